/*
 * Watches BLE scan results for the device already held in the manager's device field. On a match
 * with a non-null name, it stops the scan and posts message 1 to the manager's handler, so the
 * connection step runs on that handler's looper.
 */
package com.c.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Message;
import android.util.Log;

import com.obu.util.BleScanner;

final class ScanCallback implements BluetoothAdapter.LeScanCallback {
	private BleFlowManager manager;

	ScanCallback(BleFlowManager mana) {
		manager = mana;
	}

	@Override
	public final void onLeScan(BluetoothDevice deviceTmp, int rssi,
			byte[] broadcastRecord) {
		if (deviceTmp.getName() != null) {
			Log.e("test", "连接设备 : deviceTmp.getName() = " + deviceTmp.getName());

			// 扫描到指定的设备停止扫描
			if (deviceTmp.equals(manager.device)) {
				BleScanner.stopLeScan(manager.scanCallback);
				Message message = new Message();
				message.what = 1;
				manager.handler.sendMessage(message);
			}
		}
	}
}
