/*
 * Runs when a BleFlowManager timer fires and acts on the owner's flowType. A scan timeout stops
 * scanning and reports failure, and a connect timeout either retries or gives up. A send timeout
 * resends the first queued frame until the shared packetBuffer's retries run out, and type 3 ends
 * the command flow. Each branch that stops cancels the owner's timer first.
 */
package com.c.ble;

import android.util.Log;

import java.util.TimerTask;

import com.obu.util.HexUtil;
import com.obu.util.LogUtil;
import com.obu.util.ScanUtil;
import etc.obu.service.ObuManager;

final class ConnectTimeoutTask extends TimerTask {
    private BleFlowManager owner;

    private ConnectTimeoutTask(BleFlowManager flowManager) {
        this.owner = flowManager;
    }

    ConnectTimeoutTask(BleFlowManager flowManager, byte ignored) {
        this(flowManager);
    }

    @Override
    public final void run() {
        if (owner.flowType == 1) {// 扫描超时
            ScanUtil.stopLeScan(owner.scanCallback);
            owner.cancelTimer();
            ObuManager.connectFlag = 2;
            owner.handleState(1, 99);
        } else if (owner.flowType == 0) {// 连接超时
            // stepCount counts the retries already made: starting from 0, three timeouts each add
            // one and re-enter state 2, and the fourth timeout ends here.
            if (owner.stepCount >= 3) {
                LogUtil.log(BleFlowManager.tag, "连接超时，重试结束！ ");
                owner.cancelTimer();
                owner.ready = false;
                // connectFlag 2 is reported only when the owner's flowState is 3 and
                // ObuManager.connectStarted is 2; every other give-up reports 3.
                if (owner.flowState == 3 && ObuManager.connectStarted == 2) {
                    ObuManager.connectFlag = 2;
                } else {
                    ObuManager.connectFlag = 3;
                }
                owner.handleState(1, 99);
            } else {
                LogUtil.log(BleFlowManager.tag, "连接超时，重试！ ");
                owner.stepCount++;
                owner.handleState(1, 2);
            }
        } else if (owner.flowType == 2) {// 重发当前帧
            // isRetryExhausted turns true once retryCount reaches maxRetries, which is 3 from the
            // CommandQueue constructor; from then on command flow step 9 runs instead of another
            // send.
            if (BleFlowManager.packetBuffer.isRetryExhausted()) {
                Log.e(BleFlowManager.tag, "重发结束");
                owner.cancelTimer();
                owner.runCmdFlow(1, 9);
            } else {
                Log.e(BleFlowManager.tag, "开始发送---第" + BleFlowManager.packetBuffer.getRetryCount() + "次");
                BleFlowManager.getInstance().sendBytes(HexUtil.frameToBytes(BleFlowManager.packetBuffer.frameText(0)));
                FrameTracer.trace();
                BleFlowManager.packetBuffer.frameAt(0);
                FrameTracer.trace();
                BleFlowManager.packetBuffer.frameAt(0);
                BleFlowManager.packetBuffer.incrementRetry();
                BleFlowManager.packetBuffer.finishIfEmpty();
            }
        } else if (owner.flowType == 3) {
            owner.cancelTimer();
            owner.runCmdFlow(1, 10);
        }
    }
}
