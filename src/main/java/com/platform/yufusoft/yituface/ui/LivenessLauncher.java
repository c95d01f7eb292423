/*
 * Starts the liveness-detection screen and holds the listener that receives its results.
 * getInstance lazily creates a shared launcher bound to the first context it receives.
 * startLiveness passes the detection type, phone number and apply number to SampleLivenessActivity
 * as intent extras. Results come back through the listener set on this launcher.
 */
package com.platform.yufusoft.yituface.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.platform.yufusoft.yituface.liveness.SampleLivenessActivity;

public class LivenessLauncher {
    /**
     * Later getInstance calls return this object and ignore their context argument.
     */
    static LivenessLauncher instance;

    private Context context;
    private LivenessListener listener;

    public interface LivenessListener {

        void onBitmapCaptured(Bitmap resultBitmap);

        void onResult(boolean success, String message, String faceId);

        void onCancel();

        /**
         * The detection itself failed (engine error or a failed action). Treated as a cancel
         * unless the listener says otherwise.
         */
        default void onDetectFailed() {
            onCancel();
        }

    }

    public static boolean isSampleRunning = false;
    public static boolean isDebugMode = false;
    public static int faceType = 0;
    public static String sessionTag = "";
    public static String sessionId = "";


    public LivenessLauncher(Context context) {
        this.context = context;
    }

    /**
     * Two threads making the first call at once could each create a launcher.
     */
    public static LivenessLauncher getInstance(Context context) {
        if (instance == null) {
            instance = new LivenessLauncher(context);
        }
        return instance;
    }

    public LivenessListener getListener() {
        return listener;
    }

    public void setListener(LivenessListener callback) {
        this.listener = callback;
    }

    /**
     * Same effect as setListener.
     */
    public void setLivenessListener(LivenessListener callback) {
        setListener(callback);
    }

    /**
     * 启动进入活体检测流程
     */
    public void startLiveness(int livenessType, String phoneNo, String applyNo) {
        Intent intent = new Intent(context, SampleLivenessActivity.class);
        intent.putExtra("facetype", livenessType);
        intent.putExtra("phoneNo", phoneNo);
        // applyNo is sent under the "deviceId" key, so the activity must read it by that name.
        intent.putExtra("deviceId", applyNo);
        context.startActivity(intent);
    }

}
