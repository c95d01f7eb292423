// Stand-in for the cytalin liveness SDK's image configuration: the size of the NV21 frames given to the session.
package com.cytalin.face.livenessdetectorsdk.detector.datatype;

public class ImageConfig {

    private final int imageWidth;
    private final int imageHeight;

    public ImageConfig(int imageWidth, int imageHeight) {
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    @Override
    public String toString() {
        return imageWidth + "x" + imageHeight;
    }
}
