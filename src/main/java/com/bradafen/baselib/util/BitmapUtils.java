/*
 * Loads images downsampled for display and shrinks them to a JPEG of about 100 KB.
 * loadScaledBitmap reads only the bounds first, picks a sample size from the longer side, decodes
 * the file, then passes the result to compressToSize. ImageSaver also calls compressToSize before
 * writing files. scaleBitmap works on its own and resizes to exact pixel dimensions.
 */
package com.bradafen.baselib.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/**
 * <p>类描述: 图片工具类</p>
 */
public class BitmapUtils {

    /**
     * 压缩到固定大小(100K)
     */
    static Bitmap compressToSize(Bitmap image) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();//输出流
        image.compress(Bitmap.CompressFormat.JPEG, 100, out);
        int options = 100;
        // Integer KB division: lowers JPEG quality by 10 per pass, starting at 100, until the
        // output is at most 100 KB or quality reaches 0. For example, 150000 bytes / 1024 = 146 KB
        // triggers another pass.
        while (out.toByteArray().length / 1024 > 100 && options > 0) { // 保存的图片大小 100K
            out.reset();
            options -= 10;
            image.compress(Bitmap.CompressFormat.JPEG, options, out);
        }
        return BitmapFactory.decodeStream(new ByteArrayInputStream(out.toByteArray()), null, null);
    }

    /**
     * 对图片进行缩放
     *
     * @param filePath 图片路径
     */
    public static Bitmap loadScaledBitmap(String filePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode fills outWidth and outHeight without allocating pixels, so the flag
        // must be cleared again before the real decode below.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        options.inJustDecodeBounds = false;
        int outWidth = options.outWidth;
        int outHeight = options.outHeight;
        // Landscape images over 480 wide scale by width and portrait images over 800 tall scale by
        // height; for example, 1920x1080 gives 1920/480 = 4. Square images always use 1.
        if (outWidth > outHeight && outWidth > 480) {
            options.inSampleSize = options.outWidth / 480;
        } else if (outWidth < outHeight && outHeight > 800) {
            options.inSampleSize = options.outHeight / 800;
        } else {
            options.inSampleSize = 1;
        }
        if (options.inSampleSize <= 0) {
            options.inSampleSize = 1;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
        if (bitmap != null) {
            bitmap = compressToSize(bitmap);
        }
        return bitmap;
    }

    /**
     * 把图片缩放到指定宽高 (像素)
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        // A null bitmap or a non-positive size returns the input unchanged instead of calling
        // createScaledBitmap.
        if (bitmap == null || width <= 0 || height <= 0) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

}
