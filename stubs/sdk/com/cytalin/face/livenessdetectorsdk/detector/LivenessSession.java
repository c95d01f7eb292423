// Stand-in for the cytalin liveness SDK's LivenessSession: queues camera frames for the detector worker and owns the
// (stand-in) native session. It posts the listener's callbacks on the thread that created it.
package com.cytalin.face.livenessdetectorsdk.detector;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;

import com.cytalin.face.livenessdetectorsdk.detector.datatype.FrameData;
import com.cytalin.face.livenessdetectorsdk.detector.datatype.FrameQueue;
import com.cytalin.face.livenessdetectorsdk.detector.datatype.ImageConfig;
import com.cytalin.face.livenessdetectorsdk.detector.datatype.SessionConfig;
import com.cytalin.face.livenessdetectorsdk.detector.utility.AppInfoUtil;
import com.cytalin.face.livenessdetectorsdk.nativecode.session_manager.SessionManager;
import com.cytalin.face.livenessdetectorsdk.worker.LivenessDetectorWorker;
import com.cytalin.face.livenessdetectorsdk.worker.SaveFrameWorker;

public class LivenessSession {

    private final Handler handler;
    private final LivenessDetectionListener listener;
    private final SessionConfig config;
    private final FrameQueue frameQueue;
    private SessionManager sessionManager;
    private LivenessDetectorWorker worker;
    private int nextFrameId = 1;

    /** Must be created on a thread with a Looper (the UI thread): callbacks are posted there. */
    public LivenessSession(Context context, SessionConfig config, LivenessDetectionListener listener) {
        AppInfoUtil.init(context);
        this.handler = new Handler();
        this.listener = listener;
        this.config = config == null ? new SessionConfig() : config;
        this.frameQueue = new FrameQueue(this.config.frameQueueSize);
    }

    /** Opens the session and starts the detector worker. */
    public synchronized void start(String sessionId) {
        release();
        FrameData.imageConfigForVerify = null;
        sessionManager = new SessionManager(config);
        nextFrameId = 1;
        worker = new LivenessDetectorWorker(this, sessionId);
        worker.start();
    }

    /**
     * Queues one NV21 camera frame of the given size, stamped with the time since boot. Frames given before start()
     * are dropped.
     */
    public synchronized void appendFrame(byte[] nv21, int width, int height) {
        if (worker == null || nv21 == null) {
            return;
        }
        ImageConfig current = FrameData.imageConfigForVerify;
        if (current == null || current.getImageWidth() != width || current.getImageHeight() != height) {
            FrameData.imageConfigForVerify = new ImageConfig(width, height);
        }
        FrameData frame = new FrameData(nv21.clone(), nextFrameId++, SystemClock.elapsedRealtime());
        frameQueue.addFrame(frame);
        if (config.saveFrame || config.saveRawFrame || config.saveJpegFrame) {
            new SaveFrameWorker(sessionManager, config, frame, config.savePath, frame.frameId).start();
        }
    }

    /** Stops the worker and frees the session. The session can be started again. */
    public synchronized void release() {
        if (worker != null) {
            worker.interrupt();
            worker = null;
        }
        frameQueue.clear();
        if (sessionManager != null) {
            sessionManager.release();
            sessionManager = null;
        }
    }

    public Handler getHandler() {
        return handler;
    }

    public LivenessDetectionListener getListener() {
        return listener;
    }

    public FrameQueue getFrameQueue() {
        return frameQueue;
    }

    public SessionManager getSessionManager() {
        return sessionManager;
    }

    public SessionConfig getSessionConfig() {
        return config;
    }
}
