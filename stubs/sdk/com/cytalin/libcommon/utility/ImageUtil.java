// Stand-in for cytalin libcommon's ImageUtil: JPEG compression of raw camera/native images.
package com.cytalin.libcommon.utility;

import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;

import java.io.ByteArrayOutputStream;

public class ImageUtil {

    /**
     * Compresses a raw image to JPEG. The layout is told by its size: width*height*3/2 bytes is NV21,
     * width*height*4 is RGBA, width*height*3 is RGB, width*height is 8-bit grey.
     */
    public static byte[] compressToJpeg(byte[] data, int width, int height, int quality) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int pixels = width * height;
        if (data.length == pixels * 3 / 2) {
            new YuvImage(data, ImageFormat.NV21, width, height, null).compressToJpeg(new Rect(0, 0, width, height), quality, out);
            return out.toByteArray();
        }
        if (data.length < pixels) {
            throw new IllegalArgumentException("image data too short: " + data.length + " for " + width + "x" + height);
        }
        int step = data.length >= pixels * 4 ? 4 : data.length >= pixels * 3 ? 3 : 1;
        int[] argb = new int[pixels];
        for (int i = 0; i < pixels; i++) {
            int r = data[i * step] & 0xFF;
            int g = step == 1 ? r : data[i * step + 1] & 0xFF;
            int b = step == 1 ? r : data[i * step + 2] & 0xFF;
            argb[i] = 0xFF000000 | (r << 16) | (g << 8) | b;
        }
        Bitmap bitmap = Bitmap.createBitmap(argb, width, height, Bitmap.Config.ARGB_8888);
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        bitmap.recycle();
        return out.toByteArray();
    }
}
