/*
 * Reports screen on, screen off and unlock events from system broadcasts to one listener. start
 * stores the listener, registers the receiver and then reports the current power state at once, so
 * the listener learns the state without waiting for the next broadcast. stop unregisters the same
 * receiver object. Android throws when unregistering a receiver that is not registered, so stop
 * must follow a start. Each broadcast goes to the listener that start last stored.
 */
package com.bratenix.platform.session;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.PowerManager;

public class ScreenStateMonitor {
    private Context mContext;
    private ScreenReceiver receiver;
    private ScreenListener listener;

    /**
     * screen状态广播接收者
     */
    private class ScreenReceiver extends BroadcastReceiver {

        private String lastAction = null;

        @Override
        public void onReceive(Context context, Intent intent) {
            lastAction = intent.getAction();
            if (Intent.ACTION_SCREEN_ON.equals(lastAction)) {   //开屏
                listener.onScreenOn();
            } else if (Intent.ACTION_SCREEN_OFF.equals(lastAction)) {  //锁屏
                listener.onScreenOff();
            } else if (Intent.ACTION_USER_PRESENT.equals(lastAction)) { //解锁
                listener.onUserPresent();
            }
        }
    }

    /**
     * screen状态的接口
     */
    public interface ScreenListener {
        void onScreenOn();

        void onScreenOff();

        void onUserPresent();
    }

    public ScreenStateMonitor(Context context) {
        mContext = context;
        receiver = new ScreenReceiver();
    }


    /**
     * screen是否处于点灭状态
     */
    @SuppressLint("NewApi")
    private void notifyScreenState() {
        // A null context skips the initial report; registerReceiver and unregisterReceiver also do
        // nothing in that case.
        if (mContext == null) {
            return;
        }
        PowerManager pm = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);
        // Only on or off is reported here; lock state is not checked, so onUserPresent comes only
        // from a later broadcast.
        if (pm.isScreenOn()) {
            if (listener != null) {
                listener.onScreenOn();
            }
        } else {
            if (listener != null) {
                listener.onScreenOff();
            }
        }
    }

    /**
     * 注册广播
     */
    private void registerReceiver() {
        if (mContext == null) {
            return;
        }
        // All three actions share one filter and one receiver object, so stop removes them all
        // with a single unregister call.
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        mContext.registerReceiver(receiver, filter);
    }

    /**
     * 解除广播
     */
    private void unregisterReceiver() {
        if (mContext == null) {
            return;
        }
        mContext.unregisterReceiver(receiver);
    }

    /**
     * 开始监听
     */
    public void start(ScreenListener listener) {
        // The listener is set before registration, so a broadcast that arrives right after
        // registerReceiver already finds it.
        this.listener = listener;
        registerReceiver();
        notifyScreenState();
    }

    /**
     * 停止监听
     */
    public void stop() {
        unregisterReceiver();
    }
}
