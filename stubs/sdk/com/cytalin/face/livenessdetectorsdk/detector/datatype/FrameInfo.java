// Stand-in for the cytalin liveness SDK's FrameInfo: the per-frame measures reported with each callback.
package com.cytalin.face.livenessdetectorsdk.detector.datatype;

public class FrameInfo {

    /** Progress of the current action, 0..1. */
    public double firstMetric;
    /** Progress of the whole session, 0..1. */
    public double secondMetric;
    /** Mean brightness of the frame, 0..1. */
    public double thirdMetric;
    /** Index of the current action. */
    public double fourthMetric;
}
