/*
 * Saves one camera frame in a short-lived, lowest-priority thread, writing it under savePath
 * through the native session manager in up to three forms chosen by the session config: the native
 * frame save, the raw bytes tagged raw, and a JPEG tagged jpg. Each write is named by fileIndex as
 * a string. A null manager makes the thread exit without saving, and any exception is logged with
 * the frame id.
 */
package com.cytalin.face.livenessdetectorsdk.worker;

import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;

import com.cytalin.face.livenessdetectorsdk.detector.datatype.FrameData;
import com.cytalin.face.livenessdetectorsdk.detector.datatype.SessionConfig;
import com.cytalin.face.livenessdetectorsdk.nativecode.session_manager.SessionManager;
import com.cytalin.libcommon.utility.LogUtil;

import java.io.ByteArrayOutputStream;

/**
 * 单帧保存
 */
public class SaveFrameWorker extends Thread {

    private SessionManager verifier;
    private FrameData frame;
    private String savePath;
    private int fileIndex;
    private SessionConfig config;

    /**
     * @Title: SaveFrameWorker
     */
    public SaveFrameWorker(SessionManager verifier, SessionConfig config, FrameData frame, String savePath,
            int fileIndex) {
        this.verifier = verifier;
        this.frame = frame;
        this.savePath = savePath;
        this.fileIndex = fileIndex;
        this.config = config;
    }

    /**
     * 保存单帧
     * @Title: 保存单帧
     */
    @Override
    public void run() {
        LogUtil.info("SaveFrameWorker", "In save buffer thread");

        // Checked before anything else, so config and frame are not touched when there is no
        // manager.
        if (verifier == null) {
            LogUtil.warn("SaveFrameWorker", "verifier is null, not save image");
            return;
        }

        // Lowers this thread's own priority once it is running, so saving yields to other threads.
        this.setPriority(Thread.MIN_PRIORITY);

        try {
            LogUtil.debug("SaveFrameWorker",
                    "[SAVE FRAME]================> Call Native SaveFrame with frameId#"
                            + frame.frameId + " to path: " + savePath
                            + ", imageConfigForVerify: "
                            + FrameData.imageConfigForVerify);
            if (config.saveFrame) {
                verifier.saveFrame(frame.data,
                        FrameData.imageConfigForVerify,
                        frame.frameId, frame.timestamp, savePath,
                        String.valueOf(fileIndex));
            }

            if (config.saveRawFrame) {
                verifier.saveImageData(frame.data,
                        frame.frameId, frame.timestamp, savePath,
                        String.valueOf(fileIndex), "raw");
            }

            /**
             * convert YUV to JPEG
             */
            if (config.saveJpegFrame) {
                // The bytes are read as NV21 with width and height from the shared image config,
                // and the full frame rectangle is compressed at quality 100.
                byte[] data = frame.data;
                YuvImage yuvimage =
                        new YuvImage(data, ImageFormat.NV21,
                                FrameData.imageConfigForVerify.getImageWidth(),
                                FrameData.imageConfigForVerify.getImageHeight(), null);
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // 创建一个输出流，用来存放压缩后的的数据
                int w = yuvimage.getWidth();
                int h = yuvimage.getHeight();
                // 压缩。
                boolean checkForCompress = yuvimage.compressToJpeg(new Rect(0, 0, w, h), 100,
                        baos);
                // A failed compression is only logged; whatever bytes reached the stream are still
                // saved.
                if (!checkForCompress) {
                    LogUtil.warn("SaveFrameWorker", "存jpg失败");
                }
                byte[] jdata = baos.toByteArray();
                verifier.saveImageData(jdata,
                        frame.frameId, frame.timestamp, savePath,
                        String.valueOf(fileIndex), "jpg");
            }
        } catch (Exception e) {
            LogUtil.errorWithException("SaveFrameWorker",
                    "failed to save frame, frame id: " + frame.frameId, e);
        }

        LogUtil.debug("SaveFrameWorker", "exit save buffer thread");
    }
}
