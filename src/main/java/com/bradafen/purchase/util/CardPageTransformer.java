/*
 * Turns each ViewPager page about its vertical axis by up to 35 degrees in proportion to its
 * offset, pivoting on the edge that faces the current page.
 */
package com.bradafen.purchase.util;

import android.support.v4.view.ViewPager;
import android.view.View;

public class CardPageTransformer implements ViewPager.PageTransformer {

    //最大旋转角度
    private float maxRotation = 35;

    /**
     * position is the page's offset in page widths; e.g. -0.5 gives rotationY -17.5 with the final
     * pivot on the right edge, and 0.5 gives 17.5 about the left edge.
     */
    @Override
    public void transformPage(View page, float position) {

        //设置旋转中心点的纵坐标为控件中心
        page.setPivotY(page.getHeight() / 2);
        //位置小于-1，页面完全在左侧
        if (position < -1) {
            // Offsets below -1 keep the same -35 degrees as -1 itself.
            page.setRotationY(maxRotation * -1);
            //以右边缘为旋转中心
            page.setPivotX(page.getWidth());
        } else if (position <= 1) {//-1~1之间，页面正在滑动
            //旋转角度
            page.setRotationY(maxRotation * position);
            //旋转位置
            if (position < 0) {
                page.setPivotX(page.getWidth() * (0.5f * -position + 0.5f));
                //以右边缘为旋转中心
                page.setPivotX(page.getWidth());
            } else {
                page.setPivotX(page.getWidth() * (0.5f * (1 - position)));
                //以左边缘为旋转中心
                page.setPivotX(0);
            }
        } else {//位置大于1，页面完全在右侧
            page.setRotationY(maxRotation * 1);
            //以左边缘为旋转中心
            page.setPivotX(0);
        }
    }
}
