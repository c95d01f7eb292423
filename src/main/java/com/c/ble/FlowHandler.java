/*
 * Relays message 1, posted when the scan sees the target device, into the connection state machine
 * as state 1 on this handler's looper.
 */
package com.c.ble;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

final class FlowHandler extends Handler {

	private BleFlowManager manager;

	FlowHandler(BleFlowManager mana) {
		this.manager = mana;
	}

	@Override
	public final void handleMessage(Message msg) {
Log.e("tag","handleMessage");
		switch (msg.what) {
		case 1:
			Log.e("tag","1111111111111111111111");
			manager.handleState(0, 1);
			break;
		}

		super.handleMessage(msg);
	}
}
