// Stand-in for the cytalin liveness SDK's liveness result: what a passed detection hands back.
package com.cytalin.face.livenessdetectorsdk.detector.datatype;

public class LivenessResult {

    /** JPEG of the face captured when the last action passed. */
    public byte[] faceJpeg;
    /** The packed liveness images for server verification (may be null). */
    public String verificationPackage;

    public LivenessResult(byte[] faceJpeg, String verificationPackage) {
        this.faceJpeg = faceJpeg;
        this.verificationPackage = verificationPackage;
    }
}
