package com.bradafen.common.webview;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

/**
 * Picture sources for web-page file uploads: gallery pick or camera shot, and the file path of
 * the picture that came back.
 */
public class ImageUtil {

    private static final String DIR = "/webview_upload";
    private static String lastPhotoPath;

    /** Folder that camera shots are written to. */
    public static String getDirPath() {
        return Environment.getExternalStorageDirectory().getPath() + DIR;
    }

    /** Creates the camera folder when it does not exist yet. */
    public static void fixDirPath() {
        File file = new File(getDirPath());
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    /** Gallery picker for one image. */
    public static Intent choosePicture() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        return Intent.createChooser(intent, null);
    }

    /** Camera intent that writes the full-size picture to a new file in getDirPath(). */
    public static Intent takeBigPicture() {
        fixDirPath();
        lastPhotoPath = getDirPath() + "/" + System.currentTimeMillis() + ".jpg";
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(lastPhotoPath)));
        intent.putExtra("path", lastPhotoPath);
        return intent;
    }

    /**
     * Path of the picture chosen by sourceIntent: the camera file, or the gallery item returned
     * in data.
     */
    public static String retrievePath(Context context, Intent sourceIntent, Intent data) {
        String path = null;
        if (sourceIntent != null && sourceIntent.hasExtra("path")) {
            path = sourceIntent.getStringExtra("path");
        }
        if (path == null && data != null && data.getData() != null) {
            Uri uri = data.getData();
            if ("file".equals(uri.getScheme())) {
                path = uri.getPath();
            } else {
                Cursor cursor = null;
                try {
                    cursor = context.getContentResolver().query(uri,
                            new String[]{MediaStore.Images.Media.DATA}, null, null, null);
                    if (cursor != null && cursor.moveToFirst()) {
                        path = cursor.getString(0);
                    }
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
        }
        if (path == null) {
            path = lastPhotoPath;
        }
        return path;
    }
}
