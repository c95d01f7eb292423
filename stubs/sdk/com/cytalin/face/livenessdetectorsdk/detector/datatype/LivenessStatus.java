// Stand-in for the cytalin liveness SDK's liveness status: where a detection stands when a frame
// or an error is reported.
package com.cytalin.face.livenessdetectorsdk.detector.datatype;

public class LivenessStatus {

    /** Id of the action in progress (1 mouth, 3 blink, 53 chin, 50 hold still). */
    public int action;
    /** Index of that action in the session's list. */
    public int actionIndex;
    /** 1 in progress, 2 passed, 3 or 4 failed. */
    public int state;

    public LivenessStatus(int action, int actionIndex, int state) {
        this.action = action;
        this.actionIndex = actionIndex;
        this.state = state;
    }
}
