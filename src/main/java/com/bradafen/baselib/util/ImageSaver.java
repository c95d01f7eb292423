/*
 * Writes a bitmap as a JPEG under the external-storage yufu_images directory and returns its path,
 * or null when file creation or writing throws. The bitmap first goes through
 * BitmapUtils.compressToSize and is then encoded again at quality 90 into the file.
 */
package com.bradafen.baselib.util;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * <p>类描述: 保存图片</p>
 *
 */
public class ImageSaver {
    public static String imageDirectory = Environment.getExternalStorageDirectory() + "/yufu_images/";

    /**
     * 保存图片
     *
     * @param bitmap   图片
     * @param fileName 图片文件名
     * @return 保存后的文件路径，失败时为null
     */
    public static String saveBitmap(Bitmap bitmap, String fileName) {
        String path = Environment.getExternalStorageDirectory().toString();
        File BasFiledy = new File(path + "/yufu_images");
        // mkdirs returns false when the directory already exists, so its result decides nothing
        // here.
        boolean isCreate = BasFiledy.mkdirs();
        File file = new File(BasFiledy, fileName);
        // Any earlier file with the same name is deleted so the new image replaces it.
        if (file.exists()) {
            boolean isDelete = file.delete();
        }
        try {
            boolean isCreateFile = file.createNewFile();
            Bitmap compressToSize = BitmapUtils.compressToSize(bitmap);
            FileOutputStream fos = new FileOutputStream(file);
            try {
                compressToSize.compress(Bitmap.CompressFormat.JPEG, 90, fos);
                fos.flush();
            } finally {
                // Closing in finally releases the stream even if compress or flush throws.
                fos.close();
            }
            return file.getPath();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
}
