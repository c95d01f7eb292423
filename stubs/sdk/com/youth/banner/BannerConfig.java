// Stand-in for youth Banner's BannerConfig: indicator styles and gravities taken by Banner.
package com.youth.banner;

public class BannerConfig {
    public static final int CIRCLE_INDICATOR_TITLE = 4;
    public static final int CENTER = 6;
}
