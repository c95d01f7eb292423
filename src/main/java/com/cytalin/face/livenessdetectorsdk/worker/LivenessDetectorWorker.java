/*
 * Runs as a worker thread that takes frames from the session's frame queue. Each frame goes to the
 * native session manager's appendFrame, the returned text is parsed into a LivenessFrameResult,
 * and listener callbacks are posted to the session's Handler so they run on that handler's thread
 * rather than this one. For each frame, onFrameDetected is posted first, then onActionChanged
 * while the state is in progress, or a terminal callback once the state reaches 2 (pass) or 3/4
 * (fail). A terminal state clears running, after which queued frames are still taken but ignored.
 * On a pass for a plain listener, liveness images, getFanpaiClsImages images and device/app info
 * are packed into an encrypted package; buildEncryptedPackage does the same packing on demand,
 * keyed on the last seen action.
 */
package com.cytalin.face.livenessdetectorsdk.worker;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;

import com.cytalin.face.livenessdetectorsdk.detector.LivenessDetectionListener;
import com.cytalin.face.livenessdetectorsdk.detector.LivenessPassListener;
import com.cytalin.face.livenessdetectorsdk.detector.LivenessSession;
import com.cytalin.face.livenessdetectorsdk.detector.datatype.FrameData;
import com.cytalin.face.livenessdetectorsdk.detector.datatype.FrameInfo;
import com.cytalin.face.livenessdetectorsdk.detector.datatype.FrameQueue;
import com.cytalin.face.livenessdetectorsdk.detector.datatype.LivenessDetectionPackage;
import com.cytalin.face.livenessdetectorsdk.detector.datatype.LivenessFrameResult;
import com.cytalin.face.livenessdetectorsdk.detector.datatype.SessionConfig;
import com.cytalin.face.livenessdetectorsdk.detector.utility.AppInfoUtil;
import com.cytalin.face.livenessdetectorsdk.nativecode.session_manager.NativeImage;
import com.cytalin.face.livenessdetectorsdk.nativecode.session_manager.NativeImageList;
import com.cytalin.face.livenessdetectorsdk.nativecode.session_manager.SessionManager;
import com.cytalin.libcommon.utility.DeviceInfoUtil;
import com.cytalin.libcommon.utility.ImageUtil;
import com.cytalin.libcommon.utility.LibCommonParameters;
import com.cytalin.libcommon.utility.LogUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 单步活体检测结果处理类
 */
public class LivenessDetectorWorker extends Thread {
    /**
     * Taken from the session; every listener call is posted here so it runs on the handler's
     * thread, in posting order.
     */
    private Handler handler;
    /**
     * Cleared by processFrame on a terminal state; run() and processFrame both check it, so later
     * frames are taken from the queue but not processed.
     */
    private boolean running;
    private LivenessSession session;
    private FrameQueue frameQueue;
    private SessionConfig config;
    private LivenessDetectionListener listener;
    /**
     * Native session manager that scores frames, holds the collected images and builds the
     * encrypted package.
     */
    private SessionManager verifier;
    /**
     * Action code from the last in-progress frame; 0 means none yet, which makes the first action
     * change report start and end frame ids of 0.
     */
    private int previousAction = 0;
    private String sessionId = "";
    /**
     * Action code of the most recent parsed frame, read by getActionType and
     * buildEncryptedPackage.
     */
    private int actionType;

    /**
     * 
     * @Title: 构造函数
     * @param session
     */
    public LivenessDetectorWorker(LivenessSession session, String sessionId) {
        setName("LivenessDetectorWorker");
        this.session = session;
        handler = this.session.getHandler();
        listener = this.session.getListener();
        frameQueue = this.session.getFrameQueue();
        verifier = this.session.getSessionManager();
        running = true;
        this.sessionId = sessionId;
        config = session.getSessionConfig();
        // A null id is stored as an empty string, so encryptPackage is not handed null from this
        // field.
        if (this.sessionId == null) this.sessionId = "";
    }

    /**
     * 
     * @Title: 处理帧
     * @param frame
     */
    private void processFrame(FrameData frame) {
        if (running) {
            final LivenessDetectionListener listener_local = this.listener;
            if (verifier != null) {
                // The native call returns a text result; if it is empty or fails to parse, the
                // frame produces no callback and no state change.
                String result = verifier.appendFrame(frame.data, FrameData.imageConfigForVerify, frame.frameId, frame.timestamp, 70,
                        LibCommonParameters.appendFrameOption);
                final LivenessFrameResult livenessFrameResult = new LivenessFrameResult();
                LogUtil.debug("LivenessDetectorWorker", "LivenessFrameResult: " + result);
                if (!TextUtils.isEmpty(result) && livenessFrameResult.parse(result)) {
                    // Handle Return Value
                    if (livenessFrameResult.returnValue != 0) {
                        LogUtil.warn("LivenessDetectorWorker", "AppendFrame Unexpected Return Value: "
                                + livenessFrameResult.returnValue);
                    }
                    // currentActionIndex indexes actionList to get the current action code; an
                    // index out of range throws, and run() logs it and moves on to the next frame.
                    final int current_index = livenessFrameResult.currentActionIndex;
                    final int current_action = 
                            livenessFrameResult.actionList.get(current_index);
                    actionType=current_action;
                    // The last entry of actionEndList is reported as the end of the latest action;
                    // an empty list throws here, which is likewise caught in run().
                    final int last_action_end = 
                            livenessFrameResult.actionEndList.get(livenessFrameResult.actionEndList.size() - 1);
                    final int score = 
                            livenessFrameResult.state;
                    final int totalLength = 
                            livenessFrameResult.totalLength;
                    final ArrayList currentActions = livenessFrameResult.currentActions;

                    // One FrameInfo carrying the four metrics is built per frame and shared by
                    // every callback posted for it.
                    final FrameInfo info = new FrameInfo();
                    info.firstMetric = livenessFrameResult.firstMetric;
                    info.secondMetric = livenessFrameResult.secondMetric;
                    info.thirdMetric = livenessFrameResult.thirdMetric;
                    info.fourthMetric = livenessFrameResult.fourthMetric;

                    // Posted for every parsed frame, before the state check, so on the final frame
                    // it reaches the listener ahead of the pass or fail callback.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener_local != null) {
                                try {
                                    listener_local.onFrameDetected(current_action, last_action_end, score,
                                            totalLength, info, currentActions);
                                } catch (Exception e) {
                                    LogUtil.errorWithException("LivenessDetectorWorker",
                                            "Unexpected Exception", e);
                                }
                            }
                        }
                    });

                    // 状态2为成功，3、4为失败，其余为检测进行中
                    if (livenessFrameResult.state != 2
                            && livenessFrameResult.state != 3
                            && livenessFrameResult.state != 4) {
                        // Fires when the action code differs from the previous one or the native
                        // side flags a change. Example: the first frame with action 3 sees
                        // previousAction 0, so start and end are 0; a later switch to action 5 at
                        // index 1 gives prev_index 0 and reads entry 0 of actionList and
                        // actionEndList.
                        if (current_action != previousAction || livenessFrameResult.isActionChanged) {
                            int prev_index = 0;
                            if (previousAction != 0) {
                                prev_index = current_index - 1;
                                if (prev_index < 0) {
                                    LogUtil.error("LivenessDetectorWorker",
                                            "First Action should never be 'isActionChanged'.");
                                }
                            }

                            // Both values come from the entry before the current one, taken from
                            // actionList and actionEndList respectively.
                            final int start_frame_id_in_action = previousAction == 0 ? 0
                                    : livenessFrameResult.actionList.get(prev_index);
                            final int end_frame_id_in_action = previousAction == 0 ? 0
                                    : livenessFrameResult.actionEndList.get(prev_index);
                            // Same lookup as current_action, passed again as the current action's
                            // begin value together with its index.
                            final int last_action_begin = 
                                    livenessFrameResult.actionList.get(current_index);
                            handler.post(new Runnable() {

                                @Override
                                public void run() {
                                    LogUtil.debug("LivenessDetectorWorker",
                                            "[LivenessDetectorWorker] Will call onActionChanged();");
                                    if (listener_local != null) {
                                        try {
                                            listener_local.onActionChanged(start_frame_id_in_action,
                                                    end_frame_id_in_action, 
                                                    last_action_begin , current_index , info);
                                        } catch (Exception e) {
                                            LogUtil.errorWithException("LivenessDetectorWorker",
                                                    "Unexpected Exception calling onActionChanged()",
                                                    e);
                                        }
                                    }
                                }
                            });
                        }
                        // Updated only while in progress, so the change check compares against the
                        // last non-terminal frame.
                        previousAction = current_action;
                    } else {
                        LogUtil.info("LivenessDetectorWorker", "Session is Finished");
                        // Stops processing of further frames for this worker; the thread itself
                        // keeps looping until interrupted.
                        running = false;
                        if (livenessFrameResult.state == 2) {
                            // A LivenessPassListener gets onLivenessPass with only the frame info;
                            // no package is built on this path.
                            if (listener_local != null && listener_local instanceof LivenessPassListener) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        LogUtil.debug("LivenessDetectorWorker",
                                                "[LivenessDetectorWorker] Will call onLivenessSuccess();");
                                        try {
                                            ((LivenessPassListener) listener_local).onLivenessPass(info);
                                        } catch (Exception e) {
                                            LogUtil.errorWithException("LivenessDetectorWorker",
                                                    "Unexpected Exception", e);
                                        }
                                    }
                                });
                            } else {
                                LivenessDetectionPackage detectionResult = null;
                                // Action code 50 skips packing, so onLivenessSuccess receives a
                                // null package.
                                if (current_action != 50) {
                                    LogUtil.info("LivenessDetectorWorker", "Encrypt Package");
                                    String encryptedData = null;
                                    try {
                                        JSONObject jpegs = new JSONObject();
                                        JSONObject jpegs_cls = new JSONObject();

                                        JSONArray liveness_jpegList = new JSONArray();
                                        // Each liveness image is compressed to JPEG, released once
                                        // its data is read, and stored as Base64 with NO_WRAP so
                                        // the strings carry no line breaks inside the JSON.
                                        NativeImageList jpegList = verifier.getLivenessImages();
                                        for (int i = 0; i < jpegList.size(); i++) {
                                            int s_width = jpegList.get(i).getWidth();
                                            int s_height = jpegList.get(i).getHeight();
                                            byte[] jpegData = ImageUtil.compressToJpeg(jpegList.get(i).getData(), s_width,
                                                    s_height, 95);
                                            jpegList.get(i).release();
                                            liveness_jpegList.put(Base64.encodeToString(jpegData,
                                                    Base64.NO_WRAP));
                                        }
                                        jpegs.put("jpeg_list", liveness_jpegList);

                                        JSONArray fanpai_jpegList = new JSONArray();
                                        // The number of getFanpaiClsImages images requested comes
                                        // from the session config; they are packed the same way
                                        // under their own jpeg_list.
                                        NativeImageList fanpaiList = verifier.getFanpaiClsImages(config.fanpaiClsImageCount);
                                        for (int i = 0; i < fanpaiList.size(); i++) {
                                            int s_width = fanpaiList.get(i).getWidth();
                                            int s_height = fanpaiList.get(i).getHeight();
                                            byte[] jpegCls = ImageUtil.compressToJpeg(fanpaiList.get(i).getData(),
                                                    s_width, s_height, 95);
                                            if (config.saveFanpaiImage) {
                                            }
                                            fanpaiList.get(i).release();
                                            fanpai_jpegList
                                                    .put(Base64.encodeToString(jpegCls, Base64.NO_WRAP));
                                        }
                                        jpegs_cls.put("jpeg_list", fanpai_jpegList);
                                        // Device, app and getFanpaiImages data are built after
                                        // both image lists are collected.
                                        String device_info = buildPackageInfo();

                                        // The session id, device info and the two jpeg_list JSON
                                        // strings are handed to the native encryptor, which
                                        // returns the package text.
                                        encryptedData = verifier
                                                .encryptPackage(sessionId, device_info,
                                                        jpegs.toString(), jpegs_cls.toString(), 5);

                                        if (config.savePackage) {
                                            verifier.saveToFile(encryptedData.getBytes(), "", "package.package");
                                        }
                                    } catch (JSONException e) {
                                        // A JSON failure leaves encryptedData null, and a package
                                        // is still created around that null value.
                                        LogUtil.errorWithException("LivenessDetectorWorker", "Failed to pack JPEG List Json", e);
                                    }
                                    detectionResult = new LivenessDetectionPackage(encryptedData);
                                }
                                final LivenessDetectionPackage final_package = detectionResult;
                                // Delivered on the handler thread; listener_local was captured
                                // before posting, so clearing the listener field when run() ends
                                // does not affect it.
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        LogUtil.debug("LivenessDetectorWorker",
                                                "[LivenessDetectorWorker] Will call onLivenessSuccess();");
                                        if (listener_local != null) {
                                            try {
                                                listener_local.onLivenessSuccess(final_package, info);
                                            } catch (Exception e) {
                                                LogUtil.errorWithException("LivenessDetectorWorker",
                                                        "Unexpected Exception", e);
                                            }
                                        }
                                    }
                                });
                            }
                        } else {
                            // State 3 or 4 is passed through unchanged as the failure result, with
                            // a null second argument.
                            final int final_result = livenessFrameResult.state;
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    LogUtil.debug("LivenessDetectorWorker",
                                            "[LivenessDetectorWorker] Will call onActionFail();");
                                    if (listener_local != null) {
                                        try {
                                            listener_local.onActionFail(final_result, null);
                                        } catch (Exception e) {
                                            LogUtil.errorWithException("LivenessDetectorWorker",
                                                    "Unexpected Exception", e);
                                        }
                                    }
                                }
                            });
                        }
                    }
                }
            }
        }
    }



    /**
     * @Title: 构造设备、应用信息及翻拍图片的json数据
     * @return String
     */
    private String buildPackageInfo() {
        // Builds JSON text with device, app, image and face_rect keys; image and face_rect are
        // parallel arrays where entry i of each describes the same getFanpaiImages image.
        JSONObject packgInfo = new JSONObject();
        JSONArray realImageList = new JSONArray();
        JSONArray realFaceRectList = new JSONArray();
        try {

            // Device and app info are wrapped as JSON objects; if either throws, the catch below
            // returns only what was added so far, e.g. "{}" when the device step fails.
            packgInfo.put("device", new JSONObject(DeviceInfoUtil.getDeviceInfo()));
            packgInfo.put("app", new JSONObject(AppInfoUtil.getAppInfo()));
            if (verifier.hasFanpaiImages()) {
                // Passes 3 to getFanpaiImages and logs how many images came back.
                NativeImageList jpegList = verifier.getFanpaiImages(3);
                LogUtil.warn("LivenessDetectorWorker", "fanpai image list size is " + jpegList.size());

                for (int i = 0; i < jpegList.size(); i++) {
                    NativeImage on = jpegList.get(i);
                    realImageList.put(i, Base64.encodeToString(ImageUtil.compressToJpeg(on.getData(),
                            on.getWidth(), on.getHeight(), 95), Base64.NO_WRAP));
                    JSONObject json = new JSONObject();
                    json.put("x", on.getFaceX());
                    json.put("y", on.getFaceY());
                    json.put("width", on.getFaceWidth());
                    json.put("height", on.getFaceHeight());
                    realFaceRectList.put(i, json);
                    // Each native image is released after its pixels and face rectangle have been
                    // copied into the JSON.
                    on.release();
                }
            }
            packgInfo.put("image", realImageList);
            packgInfo.put("face_rect", realFaceRectList);
        } catch (Exception e) {
            LogUtil.warn("LivenessDetectorWorker", e.getLocalizedMessage());
        }

        return packgInfo.toString();
    }


    /**
     * 获取actionType
     * @return
     */
    public int getActionType(){return actionType;}


    /**
     * 构造加密包
     * 
     * @Title: 构造加密包
     */
    public LivenessDetectionPackage buildEncryptedPackage() {
        // Repeats the packing done on a pass, but keyed on actionType from the last parsed frame:
        // it returns null for action 50, and before any frame is processed actionType is 0, so
        // packing proceeds.
        LivenessDetectionPackage detectionResult = null;
        if(actionType!=50){
            LogUtil.info("LivenessDetectorWorker", "Encrypt Package");
            String encryptedData = null;
            try {
                JSONObject jpegs = new JSONObject();
                JSONObject jpegs_cls = new JSONObject();

                JSONArray liveness_jpegList = new JSONArray();
                NativeImageList jpegList = verifier.getLivenessImages();
                for (int i = 0; i < jpegList.size(); i++) {
                    int s_width = jpegList.get(i).getWidth();
                    int s_height = jpegList.get(i).getHeight();
                    byte[] jpegData = ImageUtil.compressToJpeg(jpegList.get(i).getData(), s_width,
                            s_height, 95);
                    jpegList.get(i).release();
                    liveness_jpegList.put(Base64.encodeToString(jpegData,
                            Base64.NO_WRAP));
                }
                jpegs.put("jpeg_list", liveness_jpegList);

                JSONArray fanpai_jpegList = new JSONArray();
                NativeImageList fanpaiList = verifier.getFanpaiClsImages(config.fanpaiClsImageCount);
                LogUtil.warn("LivenessDetectorWorker", "fanpai list size is "
                        + fanpaiList.size());
                for (int i = 0; i < fanpaiList.size(); i++) {
                    int s_width = fanpaiList.get(i).getWidth();
                    int s_height = fanpaiList.get(i).getHeight();
                    byte[] jpegCls = ImageUtil.compressToJpeg(fanpaiList.get(i).getData(),
                            s_width, s_height, 95);
                    // Only logs; it does not change what is packed.
                    if (jpegCls != null) {
                        LogUtil.warn("LivenessDetectorWorker", "fanpaiClsImage is not null");
                    }

                    if (config.saveFanpaiImage) {
                    }
                    fanpaiList.get(i).release();
                    fanpai_jpegList
                            .put(Base64.encodeToString(jpegCls, Base64.NO_WRAP));
                }
                jpegs_cls.put("jpeg_list", fanpai_jpegList);
                LogUtil.warn("LivenessDetectorWorker", "jpeg list size is "
                        + fanpai_jpegList.length());
                String device_info = buildPackageInfo();

                encryptedData = verifier
                        .encryptPackage(sessionId, device_info,
                                jpegs.toString(), jpegs_cls.toString(), 5);
                
                if (config.savePackage) {
                    verifier.saveToFile(encryptedData.getBytes(), "", "package.package");
                }
            } catch (JSONException e) {
                LogUtil.errorWithException("LivenessDetectorWorker", "Failed to pack JPEG List Json", e);
            }
            // As on the pass path, a JSON failure yields a package wrapping a null string.
            detectionResult = new LivenessDetectionPackage(encryptedData);
        }
        return detectionResult;
    }

    /**
     * 
     * @Title: 从帧队列循环取帧并处理
     */
    @Override
    public void run() {
        // Loops until the thread is interrupted; an InterruptedException from takeFrame ends the
        // loop directly.
        while (frameQueue != null && !isInterrupted()) {
            try {
                FrameData frame = null;
                try {
                    frame = frameQueue.takeFrame();
                } catch (InterruptedException e) {
                    break;
                }

                // Frames are skipped when processing has stopped, when the shared image config is
                // not yet set, or when the queue hands back null.
                if (running && FrameData.imageConfigForVerify != null && frame != null) {
                    processFrame(frame);
                }
            } catch (Exception e) {
                LogUtil.errorWithException("LivenessDetectorWorker",
                        "Unexpected Exception at LivenessDetectorWorker::run", e);
            }
        }
        // Drops the references to the session, listener, queue and native manager once the loop
        // exits.
        session = null;
        listener = null;
        frameQueue = null;
        verifier = null;
    }
}
