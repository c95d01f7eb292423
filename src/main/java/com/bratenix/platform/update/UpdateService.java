/*
 * Each start command that carries an address raises a shared counter and downloads on its own
 * thread. In finally the thread lowers the counter, whether the download worked or not, and the
 * service stops once the count is back at zero. A command without an address only tries to stop.
 */
package com.bratenix.platform.update;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Downloads the new package from the "downUrl" extra in the background, then opens
 * AlertDialogActivity with its "filePath" so the user can install it. A failed download is only
 * logged. The service stops itself once no download is left.
 */
public class UpdateService extends Service {
    private static final String TAG = "UpdateService";
    /**
     * Counts the downloads still running; it is atomic because worker threads change it while
     * other threads read it.
     */
    private final AtomicInteger running = new AtomicInteger();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        final String downUrl = intent == null ? null : intent.getStringExtra("downUrl");
        if (downUrl == null || downUrl.length() == 0) {
            stopSelfIfIdle();
            return START_NOT_STICKY;
        }
        // The count goes up before the thread starts, so another download that ends in between
        // does not see zero and stop the service under this one.
        running.incrementAndGet();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    File file = download(downUrl);
                    Intent it = new Intent(UpdateService.this, AlertDialogActivity.class);
                    it.putExtra("filePath", file.getAbsolutePath());
                    // This flag is needed because the activity is started from a service, not from
                    // an activity's task.
                    it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(it);
                } catch (Exception e) {
                    Log.e(TAG, "download failed: " + downUrl, e);
                } finally {
                    running.decrementAndGet();
                    stopSelfIfIdle();
                }
            }
        }).start();
        // If the process is killed, the system does not restart the service to redo this command.
        return START_NOT_STICKY;
    }

    private void stopSelfIfIdle() {
        if (running.get() <= 0) {
            stopSelf();
        }
    }

    private File download(String path) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(path).openConnection();
        conn.setConnectTimeout(5000);
        conn.setReadTimeout(30000);
        // getExternalFilesDir returns null when external storage is not available; internal
        // storage is used then.
        File dir = getExternalFilesDir(null);
        if (dir == null) {
            dir = getFilesDir();
        }
        File file = new File(dir, "update.apk");
        // Opening the input stream sends the request; an error status of 400 or more throws here,
        // and the caller logs it.
        InputStream is = conn.getInputStream();
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            byte[] buffer = new byte[4096];
            int len;
            while ((len = is.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
            }
        } finally {
            // Closes the file, then the response stream, then the connection, even when the copy
            // fails.
            if (fos != null) {
                fos.close();
            }
            is.close();
            conn.disconnect();
        }
        return file;
    }
}
