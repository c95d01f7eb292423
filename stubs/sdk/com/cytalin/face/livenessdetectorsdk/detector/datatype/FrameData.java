// Stand-in for the cytalin liveness SDK's FrameData: one queued camera frame (NV21) with its id and time.
package com.cytalin.face.livenessdetectorsdk.detector.datatype;

public class FrameData {

    /** Size of the frames being verified; null until the session has seen its first frame. */
    public static volatile ImageConfig imageConfigForVerify;

    public byte[] data;
    public int frameId;
    public long timestamp;

    public FrameData(byte[] data, int frameId, long timestamp) {
        this.data = data;
        this.frameId = frameId;
        this.timestamp = timestamp;
    }
}
