// Stand-in for Fresco's entry point: the app shows no Fresco views, so initialize has nothing to set up.
// Fresco is served, but only as AARs whose image pipeline loads native libraries built for Android devices.
package com.facebook.drawee.backends.pipeline;

import android.content.Context;

public class Fresco {

    public static void initialize(Context context) {
    }
}
