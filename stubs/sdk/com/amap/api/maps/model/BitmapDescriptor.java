// Stand-in for AMap's BitmapDescriptor: the bitmap of a marker icon.
// AMap's 3D map SDK is served, but its MapView loads native libraries built for Android devices.
package com.amap.api.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    private final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
