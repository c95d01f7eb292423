// Stand-in for the OBU library's BleScanner: Bluetooth LE scanning through the default BluetoothAdapter.
package com.obu.util;

import android.bluetooth.BluetoothAdapter;
import android.util.Log;

public class BleScanner {

    private static final String TAG = "BleScanner";

    /** Turns Bluetooth on when the device has it and it is off. */
    public static boolean enable() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            Log.w(TAG, "no Bluetooth adapter");
            return false;
        }
        return adapter.isEnabled() || adapter.enable();
    }

    /** Starts a scan; results arrive on callback until stopLeScan. */
    public static boolean scan(BluetoothAdapter.LeScanCallback callback) {
        return startLeScan(callback);
    }

    public static boolean startLeScan(BluetoothAdapter.LeScanCallback callback) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || !adapter.isEnabled()) {
            Log.w(TAG, "Bluetooth off, no scan");
            return false;
        }
        return adapter.startLeScan(callback);
    }

    public static void stopLeScan(BluetoothAdapter.LeScanCallback callback) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null && adapter.isEnabled()) {
            adapter.stopLeScan(callback);
        }
    }
}
