// Stand-in for the PLK BLE reader library's callback: the same callbacks as the in-tree BluetoothReader.ReaderCallback.
package com.plkreader.le.callback;

import com.zalratec.bluetooth.BluetoothReader;

public interface PlkReaderLeCallback extends BluetoothReader.ReaderCallback {
}
