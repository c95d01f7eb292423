// Stand-in for the cytalin liveness SDK's FrameQueue: a bounded frame queue; when full the oldest frame is dropped.
package com.cytalin.face.livenessdetectorsdk.detector.datatype;

import java.util.concurrent.LinkedBlockingQueue;

public class FrameQueue {

    private final LinkedBlockingQueue<FrameData> queue;

    public FrameQueue(int capacity) {
        queue = new LinkedBlockingQueue<FrameData>(Math.max(1, capacity));
    }

    public void addFrame(FrameData frame) {
        while (!queue.offer(frame)) {
            queue.poll();
        }
    }

    /** Blocks until a frame is queued. */
    public FrameData takeFrame() throws InterruptedException {
        return queue.take();
    }

    public void clear() {
        queue.clear();
    }
}
