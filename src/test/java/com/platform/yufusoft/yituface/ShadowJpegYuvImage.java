// The device's JPEG encoder for camera frames, which Robolectric lacks (its YuvImage writes nothing).
package com.platform.yufusoft.yituface;

import android.graphics.Rect;
import android.graphics.YuvImage;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.ImageIO;

/**
 * Encodes the NV21 image's rectangle as a JPEG.
 */
@Implements(YuvImage.class)
public class ShadowJpegYuvImage {

    /**
     * Robolectric sets this to the YuvImage being shadowed; its NV21 bytes, width and height drive
     * the conversion below.
     */
    @RealObject
    private YuvImage real;

    @Implementation
    protected boolean compressToJpeg(Rect rectangle, int quality, OutputStream stream) {
        byte[] nv21 = real.getYuvData();
        int width = real.getWidth();
        int height = real.getHeight();
        BufferedImage image = new BufferedImage(rectangle.width(), rectangle.height(), BufferedImage.TYPE_INT_RGB);
        for (int y = rectangle.top; y < rectangle.bottom; y++) {
            for (int x = rectangle.left; x < rectangle.right; x++) {
                int luma = nv21[y * width + x] & 0xFF;
                // NV21 stores width*height luma bytes, then one V,U pair per 2x2 block. For (5,3)
                // at 640x480: 307200 + 1*640 + 2*2 = 307844 holds V, 307845 holds U.
                int chroma = width * height + (y / 2) * width + (x / 2) * 2;
                int v = (nv21[chroma] & 0xFF) - 128;
                int u = (nv21[chroma + 1] & 0xFF) - 128;
                // BT.601 YUV to RGB. With chroma bytes of 128, as the test's face frames have, u
                // and v are 0, so r, g and b all equal luma: a grey image.
                int r = clamp(luma + 1.402 * v);
                int g = clamp(luma - 0.344 * u - 0.714 * v);
                int b = clamp(luma + 1.772 * u);
                image.setRGB(x - rectangle.left, y - rectangle.top, (r << 16) | (g << 8) | b);
            }
        }
        try {
            // ImageIO.write returns false when no writer handles "jpg"; a write error also gives
            // false rather than throwing.
            return ImageIO.write(image, "jpg", stream);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Caps the value to 0..255 and then truncates it: 300.2 gives 255, -5 gives 0, 100.9 gives
     * 100.
     */
    private static int clamp(double value) {
        return (int) Math.max(0, Math.min(255, value));
    }
}
