// Stand-in for the cytalin liveness SDK's NativeImageList: a list of images handed out by the native session.
package com.cytalin.face.livenessdetectorsdk.nativecode.session_manager;

import java.util.ArrayList;
import java.util.List;

public class NativeImageList {

    private final List<NativeImage> images;

    public NativeImageList(List<NativeImage> images) {
        this.images = new ArrayList<NativeImage>(images);
    }

    public int size() {
        return images.size();
    }

    public NativeImage get(int index) {
        return images.get(index);
    }
}
