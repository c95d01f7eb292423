// Stand-in for the cytalin liveness SDK's LivenessDetectionPackage: the packed liveness images for server verification.
package com.cytalin.face.livenessdetectorsdk.detector.datatype;

public class LivenessDetectionPackage {

    public String verificationPackage;

    public LivenessDetectionPackage(String verificationPackage) {
        this.verificationPackage = verificationPackage;
    }

    public String getVerificationPackage() {
        return verificationPackage;
    }
}
