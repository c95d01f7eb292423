/*
 * Runs a liveness check on the front camera's preview. onResume opens the camera and starts a
 * session; onPreviewFrame passes each frame to the session, and the session's callbacks in
 * detectionListener show the prompt for each action and end the run through onLivenessSuccess or
 * onDetectionError. The preview starts in startPreview once both the camera and the surface exist,
 * whichever comes second. The detecting flag gates every frame and callback, so nothing is handled
 * after stopDetection, and onPause and onDestroy stop detection before releasing the camera.
 */
package com.platform.yufusoft.yituface.liveness.view_controller;

import android.app.Activity;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.os.Bundle;
import android.util.Pair;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.cytalin.face.livenessdetectorsdk.detector.LivenessDetectionListener;
import com.cytalin.face.livenessdetectorsdk.detector.LivenessSession;
import com.cytalin.face.livenessdetectorsdk.detector.datatype.FrameInfo;
import com.cytalin.face.livenessdetectorsdk.detector.datatype.LivenessDetectionPackage;
import com.cytalin.face.livenessdetectorsdk.detector.datatype.LivenessResult;
import com.cytalin.face.livenessdetectorsdk.detector.datatype.LivenessStatus;
import com.cytalin.face.livenessdetectorsdk.detector.datatype.SessionConfig;
import com.platform.yufusoft.yituface.R;
import com.platform.yufusoft.yituface.ui.DetectedHintAnimator;
import com.platform.yufusoft.yituface.ui.LivenessLauncher;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

/**
 * The liveness check screen. The front camera's preview frames go into a LivenessSession; each
 * action step the session asks for is shown as a prompt, and the outcome comes to the hooks
 * onLivenessSuccess, onFrameResult, onDetectionError and onInitError, which subclasses override.
 * Detection starts in onResume and stops in onPause.
 */
public class LivenessDetectionMainActivity extends Activity
        implements Camera.PreviewCallback, SurfaceHolder.Callback {

    /**
     * The requested preview size; the size the camera actually delivers replaces it in
     * previewWidth and previewHeight.
     */
    private static final int PREVIEW_WIDTH = 640;
    private static final int PREVIEW_HEIGHT = 480;

    /** Closes the check; subclasses set what closing means. */
    protected View closeButton;

    private SurfaceView previewView;
    private SurfaceHolder previewHolder;
    private DetectedHintAnimator hintAnimator;
    private Camera camera;
    /**
     * The frame size told to the session; it keeps the requested size until openCamera reads back
     * the actual one.
     */
    private int previewWidth = PREVIEW_WIDTH;
    private int previewHeight = PREVIEW_HEIGHT;
    private LivenessSession session;
    private SessionConfig sessionConfig;
    /**
     * True only between a successful session start and stopDetection.
     */
    private boolean detecting = false;
    /**
     * The latest frame handed to the session, kept with its size so a JPEG of it can go into the
     * success result.
     */
    private byte[] lastFrame;
    private int lastFrameWidth;
    private int lastFrameHeight;
    private LivenessResult result;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cytalin_liveness_main);
        closeButton = findViewById(R.id.cytalin_close_button);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        previewView = (SurfaceView) findViewById(R.id.cytalin_camera_preview);
        previewView.getHolder().addCallback(this);
        hintAnimator = new DetectedHintAnimator(this);
        sessionConfig = new SessionConfig();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When the camera fails to open, onInitError is called and detection is not started.
        try {
            openCamera();
        } catch (Exception e) {
            onInitError(e);
            return;
        }
        startDetection();
    }

    @Override
    protected void onPause() {
        // Detection stops first, so late frames are ignored before the camera is released.
        stopDetection();
        closeCamera();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Both steps check for null, so after onPause they do nothing.
        stopDetection();
        closeCamera();
        super.onDestroy();
    }

    /**
     * Starts a new detection run: a fresh session, the first prompt shown when the session
     * announces its first action.
     */
    public void startDetection() {
        // Releases any previous session, so only one runs at a time.
        stopDetection();
        try {
            session = new LivenessSession(this, sessionConfig, detectionListener);
            session.start(LivenessLauncher.sessionId);
            // Set only after start has returned, so a failed start leaves frames ignored.
            detecting = true;
        } catch (Exception e) {
            // On failure no session is kept, and onInitError also closes the camera.
            session = null;
            onInitError(e);
        }
    }

    /**
     * Frees what the previous run kept: its result and its last camera frame.
     */
    public void release() {
        result = null;
        lastFrame = null;
    }

    /** The result of the last passed detection, or null. */
    public LivenessResult getResult() {
        return result;
    }

    /** Called once every action has passed. */
    public void onLivenessSuccess(LivenessResult livenessResult) {
        // The base hook only stores the result for getResult.
        result = livenessResult;
    }

    /**
     * Called for each processed frame with the detection's status (livenessResult null), and by
     * subclasses to hand in a result.
     */
    public void onFrameResult(LivenessStatus livenessStatus, LivenessResult livenessResult) {
        // Status-only calls with a null result leave the stored result unchanged.
        if (livenessResult != null) {
            result = livenessResult;
        }
    }

    /** The detection failed; reason is the engine's final state (3 or 4). */
    public void onDetectionError(int reason, LivenessStatus status) {
        // The base hook only makes sure the session is released.
        stopDetection();
    }

    /** The camera or the detection engine could not be started. */
    public void onInitError(Throwable e) {
        stopDetection();
        closeCamera();
    }

    /** Each camera preview frame (NV21) goes to the running session. */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // Frames that arrive while not detecting, or before a session exists, are dropped.
        if (!detecting || session == null || data == null) {
            return;
        }
        lastFrame = data;
        lastFrameWidth = previewWidth;
        lastFrameHeight = previewHeight;
        session.appendFrame(data, previewWidth, previewHeight);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        previewHolder = holder;
        // Starts the preview if the camera is already open; otherwise openCamera starts it.
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        previewHolder = holder;
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // With no surface, startPreview waits for the next surfaceCreated.
        previewHolder = null;
    }

    private void stopDetection() {
        detecting = false;
        if (session != null) {
            session.release();
            session = null;
        }
    }

    private void openCamera() {
        // An already open camera from an earlier onResume is kept.
        if (camera != null) {
            return;
        }
        int front = -1;
        Camera.CameraInfo info = new Camera.CameraInfo();
        // Takes the first front-facing camera; with none, Camera.open() gives the first
        // back-facing camera or null.
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                front = i;
                break;
            }
        }
        camera = front >= 0 ? Camera.open(front) : Camera.open();
        if (camera == null) {
            throw new IllegalStateException("no camera");
        }
        Camera.Parameters parameters = camera.getParameters();
        if (parameters != null) {
            parameters.setPreviewFormat(ImageFormat.NV21);
            // An unsupported size makes setParameters throw, and the exception reaches onInitError
            // through onResume.
            parameters.setPreviewSize(PREVIEW_WIDTH, PREVIEW_HEIGHT);
            camera.setParameters(parameters);
            // Read back so the session and the JPEG use the size the camera actually delivers.
            Camera.Size size = camera.getParameters().getPreviewSize();
            if (size != null) {
                previewWidth = size.width;
                previewHeight = size.height;
            }
        }
        // From here every preview frame goes to onPreviewFrame.
        camera.setPreviewCallback(this);
        startPreview();
    }

    private void startPreview() {
        // Needs both the camera and the surface, so whichever call comes second starts the
        // preview.
        if (camera == null || previewHolder == null) {
            return;
        }
        try {
            camera.setPreviewDisplay(previewHolder);
            camera.startPreview();
        } catch (Exception e) {
            onInitError(e);
        }
    }

    private void closeCamera() {
        if (camera != null) {
            // The callback is removed first, so no frame comes in during or after the release.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /**
     * Prompt text for the session's action code; any code other than 1, 3, 50 and 53 gets the
     * default prompt.
     */
    private static String hintFor(int action) {
        switch (action) {
            case 1:
                return "请张张嘴";
            case 3:
                return "请眨眨眼";
            case 53:
                return "请抬起下巴";
            case 50:
                return "请保持不动";
            default:
                return "请正对屏幕";
        }
    }

    /**
     * Feedback coordinates passed to the hint animator with the action: two pairs for action 3 and
     * one pair for every other action.
     */
    private static ArrayList<Pair<Double, Double>> feedbackPoints(int action) {
        ArrayList<Pair<Double, Double>> points = new ArrayList<Pair<Double, Double>>();
        if (action == 3) {
            points.add(new Pair<Double, Double>(0.6, 0.4));
            points.add(new Pair<Double, Double>(0.4, 0.4));
        } else {
            points.add(new Pair<Double, Double>(0.5, 0.6));
        }
        return points;
    }

    private byte[] lastFrameJpeg() {
        // With no frame or no size yet, an empty array rather than null goes into the result.
        if (lastFrame == null || lastFrameWidth <= 0 || lastFrameHeight <= 0) {
            return new byte[0];
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Encodes the whole NV21 frame at JPEG quality 90.
        new YuvImage(lastFrame, ImageFormat.NV21, lastFrameWidth, lastFrameHeight, null)
                .compressToJpeg(new Rect(0, 0, lastFrameWidth, lastFrameHeight), 90, out);
        return out.toByteArray();
    }

    /** Receives the session's callbacks on the UI thread. */
    private final LivenessDetectionListener detectionListener = new LivenessDetectionListener() {

        // Action from the latest onFrameDetected; the prompt in onActionChanged is chosen from it.
        private int currentAction;
        // Index from the latest onActionChanged, put into each status.
        private int currentIndex;

        @Override
        public void onFrameDetected(int action, int lastActionEnd, int state, int totalLength,
                                    FrameInfo info, ArrayList currentActions) {
            // Callbacks that arrive after stopDetection are ignored, here and in each method
            // below.
            if (!detecting) {
                return;
            }
            currentAction = action;
            // Reports status only, so the result argument is null.
            onFrameResult(new LivenessStatus(action, currentIndex, state), null);
        }

        @Override
        public void onActionChanged(int startFrameId, int endFrameId, int lastActionBegin,
                                    int index, FrameInfo info) {
            if (!detecting) {
                return;
            }
            currentIndex = index;
            // The prompt follows currentAction, so it shows the action the latest frame reported.
            hintAnimator.showHint(hintFor(currentAction));
            hintAnimator.showFeedback(currentAction, feedbackPoints(currentAction));
        }

        @Override
        public void onLivenessSuccess(LivenessDetectionPackage detectionPackage, FrameInfo info) {
            if (!detecting) {
                return;
            }
            // Built before stopDetection from the last frame and the session's verification
            // package, which is null when the session gives no package.
            LivenessResult livenessResult = new LivenessResult(lastFrameJpeg(),
                    detectionPackage == null ? null : detectionPackage.getVerificationPackage());
            // The session stops before the hook runs, so no further frames or callbacks reach it.
            stopDetection();
            // Qualified because this listener has its own onLivenessSuccess.
            LivenessDetectionMainActivity.this.onLivenessSuccess(livenessResult);
        }

        @Override
        public void onActionFail(int reason, FrameInfo info) {
            if (!detecting) {
                return;
            }
            stopDetection();
            // The fail reason serves both as the error code and as the state in the status.
            onDetectionError(reason, new LivenessStatus(currentAction, currentIndex, reason));
        }
    };
}
