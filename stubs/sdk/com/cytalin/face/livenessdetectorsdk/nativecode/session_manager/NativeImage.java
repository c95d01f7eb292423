// Stand-in for the cytalin liveness SDK's NativeImage: an image held by the native session (NV21) and its face box.
package com.cytalin.face.livenessdetectorsdk.nativecode.session_manager;

public class NativeImage {

    private byte[] data;
    private final int width;
    private final int height;
    private final int faceX;
    private final int faceY;
    private final int faceWidth;
    private final int faceHeight;

    public NativeImage(byte[] data, int width, int height, int faceX, int faceY, int faceWidth, int faceHeight) {
        this.data = data;
        this.width = width;
        this.height = height;
        this.faceX = faceX;
        this.faceY = faceY;
        this.faceWidth = faceWidth;
        this.faceHeight = faceHeight;
    }

    /** The NV21 bytes; null after release(). */
    public byte[] getData() {
        return data;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getFaceX() {
        return faceX;
    }

    public int getFaceY() {
        return faceY;
    }

    public int getFaceWidth() {
        return faceWidth;
    }

    public int getFaceHeight() {
        return faceHeight;
    }

    public void release() {
        data = null;
    }
}
