// Stand-in for the cytalin liveness SDK's LivenessPassListener: a listener that wants only the pass, without a package.
package com.cytalin.face.livenessdetectorsdk.detector;

import com.cytalin.face.livenessdetectorsdk.detector.datatype.FrameInfo;

public interface LivenessPassListener extends LivenessDetectionListener {

    void onLivenessPass(FrameInfo info);
}
