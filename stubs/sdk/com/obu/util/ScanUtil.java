// Stand-in for the OBU library's ScanUtil; delegates to BleScanner.
package com.obu.util;

import android.bluetooth.BluetoothAdapter;

public class ScanUtil {

    public static void stopLeScan(BluetoothAdapter.LeScanCallback callback) {
        BleScanner.stopLeScan(callback);
    }
}
