// Stand-in for the cytalin liveness SDK's native SessionManager (the liveness engine). It has no face model: it takes
// the frames it is given and passes each requested action after SessionConfig.framesPerAction frames, keeping the
// frame that ended each action as that action's liveness image. A frame that comes later than
// SessionConfig.actionTimeoutMillis after the first frame of its action (by the frames' timestamps) ends the session
// timed out (state 4). encryptPackage only packs (Base64 JSON), it does not encrypt. Every method is synchronized:
// the detector worker and the UI thread share one instance.
package com.cytalin.face.livenessdetectorsdk.nativecode.session_manager;

import android.util.Base64;

import com.cytalin.face.livenessdetectorsdk.detector.datatype.ImageConfig;
import com.cytalin.face.livenessdetectorsdk.detector.datatype.SessionConfig;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class SessionManager {

    private static final int STATE_IN_PROGRESS = 1;
    private static final int STATE_PASSED = 2;
    private static final int STATE_TIMED_OUT = 4;
    private static final int RECENT_FRAMES = 5;

    private final SessionConfig config;
    private final int[] actions;
    private final int[] actionEnds;
    private final List<NativeImage> livenessImages = new ArrayList<NativeImage>();
    private final LinkedList<NativeImage> recentFrames = new LinkedList<NativeImage>();
    private int currentIndex = 0;
    private int framesInAction = 0;
    private long actionStart = 0;
    private int totalFrames = 0;
    private int state = STATE_IN_PROGRESS;
    private boolean released = false;

    public SessionManager(SessionConfig config) {
        this.config = config;
        this.actions = config.actionList == null || config.actionList.length == 0
                ? new int[]{1} : config.actionList.clone();
        this.actionEnds = new int[actions.length];
    }

    /**
     * Takes one NV21 frame and answers the session's state as JSON (see LivenessFrameResult). Frames
     * after the session finished, or after release, leave the state unchanged.
     */
    public synchronized String appendFrame(byte[] data, ImageConfig imageConfig, int frameId, long timestamp,
                                           int threshold, String option) {
        boolean changed = false;
        int width = imageConfig.getImageWidth();
        int height = imageConfig.getImageHeight();
        if (!released && state == STATE_IN_PROGRESS && data != null && framesInAction > 0
                && timestamp - actionStart > config.actionTimeoutMillis) {
            state = STATE_TIMED_OUT;
        }
        if (!released && state == STATE_IN_PROGRESS && data != null) {
            if (framesInAction == 0) {
                actionStart = timestamp;
            }
            totalFrames++;
            framesInAction++;
            NativeImage image = new NativeImage(data.clone(), width, height,
                    width / 4, height / 4, width / 2, height / 2);
            recentFrames.addLast(image);
            while (recentFrames.size() > RECENT_FRAMES) {
                recentFrames.removeFirst();
            }
            if (framesInAction >= Math.max(1, config.framesPerAction)) {
                actionEnds[currentIndex] = frameId;
                livenessImages.add(image);
                framesInAction = 0;
                if (currentIndex == actions.length - 1) {
                    state = STATE_PASSED;
                } else {
                    currentIndex++;
                    changed = true;
                }
            }
        }
        try {
            JSONObject result = new JSONObject();
            result.put("return_value", 0);
            result.put("state", state);
            result.put("current_action_index", currentIndex);
            result.put("action_list", toArray(actions));
            result.put("action_end_list", toArray(actionEnds));
            result.put("total_length", totalFrames);
            JSONArray current = new JSONArray();
            current.put(actions[currentIndex]);
            result.put("current_actions", current);
            result.put("is_action_changed", changed);
            result.put("first_metric", state == STATE_PASSED ? 1.0
                    : (double) framesInAction / Math.max(1, config.framesPerAction));
            result.put("second_metric", state == STATE_PASSED ? 1.0
                    : (double) currentIndex / actions.length);
            result.put("third_metric", brightness(data, width * height));
            result.put("fourth_metric", currentIndex);
            return result.toString();
        } catch (JSONException e) {
            return "";
        }
    }

    /** Copies of the frames that ended each passed action. */
    public synchronized NativeImageList getLivenessImages() {
        return copies(livenessImages, livenessImages.size());
    }

    /** Copies of up to count of the latest frames. */
    public synchronized NativeImageList getFanpaiClsImages(int count) {
        return copies(recentFrames, count);
    }

    public synchronized boolean hasFanpaiImages() {
        return !recentFrames.isEmpty();
    }

    /** Copies of up to count of the latest frames, with the face box (the frame's centre half). */
    public synchronized NativeImageList getFanpaiImages(int count) {
        return copies(recentFrames, count);
    }

    /** Packs the session id, the device/app JSON and both image lists into one Base64 JSON text. */
    public synchronized String encryptPackage(String sessionId, String deviceInfo, String livenessJpegs,
                                              String fanpaiJpegs, int version) {
        try {
            JSONObject pack = new JSONObject();
            pack.put("session_id", sessionId);
            pack.put("version", version);
            pack.put("info", new JSONObject(deviceInfo));
            pack.put("liveness", new JSONObject(livenessJpegs));
            pack.put("fanpai_cls", new JSONObject(fanpaiJpegs));
            return Base64.encodeToString(pack.toString().getBytes("UTF-8"), Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }

    public synchronized void saveToFile(byte[] data, String path, String fileName) {
        write(data, path, fileName);
    }

    public synchronized void saveFrame(byte[] data, ImageConfig imageConfig, int frameId, long timestamp,
                                       String path, String fileName) {
        write(data, path, fileName + "_" + imageConfig.getImageWidth() + "x" + imageConfig.getImageHeight() + ".nv21");
    }

    public synchronized void saveImageData(byte[] data, int frameId, long timestamp, String path,
                                           String fileName, String type) {
        write(data, path, fileName + "." + type);
    }

    public synchronized void release() {
        released = true;
        livenessImages.clear();
        recentFrames.clear();
    }

    private static NativeImageList copies(List<NativeImage> source, int count) {
        List<NativeImage> out = new ArrayList<NativeImage>();
        int start = Math.max(0, source.size() - Math.max(0, count));
        for (int i = start; i < source.size(); i++) {
            NativeImage image = source.get(i);
            if (image.getData() != null) {
                out.add(new NativeImage(image.getData().clone(), image.getWidth(), image.getHeight(),
                        image.getFaceX(), image.getFaceY(), image.getFaceWidth(), image.getFaceHeight()));
            }
        }
        return new NativeImageList(out);
    }

    private static JSONArray toArray(int[] values) {
        JSONArray array = new JSONArray();
        for (int v : values) {
            array.put(v);
        }
        return array;
    }

    private static double brightness(byte[] data, int lumaLength) {
        if (data == null || lumaLength <= 0) {
            return 0;
        }
        int n = Math.min(lumaLength, data.length);
        long sum = 0;
        int step = Math.max(1, n / 1024);
        int samples = 0;
        for (int i = 0; i < n; i += step) {
            sum += data[i] & 0xFF;
            samples++;
        }
        return samples == 0 ? 0 : sum / (255.0 * samples);
    }

    private static void write(byte[] data, String path, String fileName) {
        if (data == null) {
            return;
        }
        File dir = new File(path == null || path.length() == 0 ? System.getProperty("java.io.tmpdir") : path);
        dir.mkdirs();
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(new File(dir, fileName));
            out.write(data);
        } catch (IOException e) {
            // nothing saved
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
