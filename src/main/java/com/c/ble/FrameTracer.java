package com.c.ble;

import android.util.Log;

/**
 * Counts and logs the frames the connect flow sends again after a timeout.
 */
final class FrameTracer {

    private static int traced = 0;

    private FrameTracer() {
    }

    static synchronized void trace() {
        traced++;
        Log.d(BleFlowManager.tag, "resent frame #" + traced + ", retry " + BleFlowManager.packetBuffer.getRetryCount());
    }
}
