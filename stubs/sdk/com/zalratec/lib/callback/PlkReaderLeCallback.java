// Stand-in for the zalratec reader library's callback: the same callbacks as the in-tree BluetoothReader.ReaderCallback.
package com.zalratec.lib.callback;

import com.zalratec.bluetooth.BluetoothReader;

public interface PlkReaderLeCallback extends BluetoothReader.ReaderCallback {
}
