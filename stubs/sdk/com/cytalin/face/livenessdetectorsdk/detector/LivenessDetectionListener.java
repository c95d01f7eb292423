// Stand-in for the cytalin liveness SDK's LivenessDetectionListener: the callbacks a liveness session posts to its handler.
package com.cytalin.face.livenessdetectorsdk.detector;

import com.cytalin.face.livenessdetectorsdk.detector.datatype.FrameInfo;
import com.cytalin.face.livenessdetectorsdk.detector.datatype.LivenessDetectionPackage;

import java.util.ArrayList;

public interface LivenessDetectionListener {

    /** After every processed frame: the action in progress and the overall state of the session. */
    void onFrameDetected(int currentAction, int lastActionEnd, int state, int totalLength,
                         FrameInfo info, ArrayList currentActions);

    /** A new action step begins; currentIndex is its index in the session's action list. */
    void onActionChanged(int startFrameId, int endFrameId, int lastActionBegin, int currentIndex,
                         FrameInfo info);

    /** Every action passed; the package is null for a session without images. */
    void onLivenessSuccess(LivenessDetectionPackage detectionPackage, FrameInfo info);

    /** The session ended without passing; reason is the final state (3 or 4). */
    void onActionFail(int reason, FrameInfo info);
}
