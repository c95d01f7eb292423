/*
 * Each loadImage call spawns its own thread, which runs download and posts the result to a Handler
 * bound to the main looper, so the callback always runs on the UI thread. download returns null on
 * a status other than 200, an undecodable body or any exception, and disconnects the connection in
 * every case.
 */
package com.bradafen.wallet.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one image on a worker thread and hands it to the callback on the main thread
 * (null when the download or decode fails).
 */
public class ImageLoader {

    public interface ImageLoadCallback {
        void onImageLoaded(Drawable drawable);
    }

    /**
     * Bound to the main looper whichever thread constructs the loader.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void loadImage(final String url, final ImageLoadCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Drawable drawable = download(url);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A null callback is allowed: the download still happens and its result is
                        // dropped.
                        if (callback != null) {
                            callback.onImageLoaded(drawable);
                        }
                    }
                });
            }
        }).start();
    }

    private Drawable download(String url) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            // Allows 15 s to connect and 15 s per read, so a stalled server ends in null instead
            // of holding the worker thread indefinitely.
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            // Any status other than 200, e.g. 404, gives null without reading the body.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = conn.getInputStream();
            // decodeStream returns null for data that is not an image, which then becomes a null
            // drawable.
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            return bitmap == null ? null : new BitmapDrawable(bitmap);
        } catch (Exception e) {
            LogUtils2.e("ImageLoader", "load failed " + url + " " + e);
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
