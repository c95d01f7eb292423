package com.bradafen.yufunfc_uim.util;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.util.Log;

import com.garbebex.wdblereadersdk.WDBleReader;
import com.zalratec.bluetooth.BluetoothReader;

/**
 * The card-reader front of the transit-card screens. The reader type ("types") picks the backend:
 * 1 is the WD card reader with a card slot (WDBleReader, connects synchronously and Connect returns
 * the result); 2 is the PLK_BLE / FUKAETC box (BluetoothReader, whose result arrives through the
 * ReaderCallback). APDUs and replies are hex text.
 */
public class ETCReaderLib {

    private static final String TAG = "ETCReaderLib";
    private static final int TIMEOUT = 3000;

    private static ETCReaderLib instance = null;

    private Context mContext;
    private BluetoothDevice bluetoothDevice;
    private BluetoothReader mPlkReader;
    private WDBleReader mWdReader;
    private BluetoothReader.ReaderCallback callback;
    private volatile boolean connected = false;

    private ETCReaderLib() {
    }

    public static synchronized ETCReaderLib getInstace() {
        if (instance == null) {
            instance = new ETCReaderLib();
        }
        return instance;
    }

    /**
     * Creates both backends once; later calls keep them, so a connection survives screen changes.
     */
    public void init(Context context) {
        mContext = context.getApplicationContext();
        if (mPlkReader == null) {
            mPlkReader = new BluetoothReader(mContext);
            mPlkReader.Open();
            mPlkReader.SetPlkReaderLeCallback(new ReaderCallbackWrapper());
        }
        if (mWdReader == null) {
            mWdReader = new WDBleReader();
        }
    }

    public void SetPlkReaderLeCallback(BluetoothReader.ReaderCallback callback) {
        this.callback = callback;
    }

    public void setDevice(BluetoothDevice device) {
        this.bluetoothDevice = device;
    }

    /**
     * setDevice and init must come first. Type 1 blocks until the WD reader answers and returns
     * whether it is connected; type 2 only starts the connection and returns whether it started.
     */
    public boolean Connect(int types) {
        if (bluetoothDevice == null) {
            return false;
        }
        if (types == 1) {
            int ret = mWdReader.OpenReader(mContext, bluetoothDevice.getAddress(), bluetoothDevice.getName());
            connected = ret == 0;
            return connected;
        } else if (types == 2) {
            connected = false;
            return mPlkReader.connect(bluetoothDevice.getAddress());
        }
        return false;
    }

    public void DisConnect(int types) {
        connected = false;
        if (types == 1) {
            if (mWdReader != null) {
                mWdReader.CloseReader();
            }
        } else if (types == 2) {
            if (mPlkReader != null) {
                mPlkReader.Disconnect();
            }
        }
    }

    public boolean isConnected() {
        return connected;
    }

    /**
     * The card's answer to reset as hex, or null when there is no card or no reply.
     */
    public String GetAtrStr(int types) {
        if (types == 1) {
            // The WD reader powers the card with its first command; selecting the master file
            // answers when a card sits in the slot.
            return ApduStr("00A40000023F00", 1);
        } else if (types == 2) {
            return mPlkReader == null ? null : mPlkReader.GetAtrStr(TIMEOUT);
        }
        return null;
    }

    /**
     * Sends one APDU and returns the card's reply with its status word as lower-case hex (e.g.
     * "...9000"), or null on failure or no card.
     */
    public String ApduStr(String apdu, int types) {
        if (types == 1) {
            if (mWdReader == null || !mWdReader.GetConnectState()) {
                return null;
            }
            byte[] cmd = SimpleUtils.hex2bytes(apdu);
            byte[] response = new byte[512];
            int[] respLen = new int[1];
            int sw = mWdReader.SendApduCommand(cmd, cmd.length, response, respLen);
            // 0x6FF0: no usable reply; 0x95xx with no data: the reader's own error (exception,
            // time-out, parameters, not connected)
            if (sw == 0x6FF0 || (respLen[0] == 0 && (sw >> 8) == 0x95)) {
                return null;
            }
            byte[] reply = new byte[respLen[0] + 2];
            System.arraycopy(response, 0, reply, 0, respLen[0]);
            reply[respLen[0]] = (byte) (sw >> 8);
            reply[respLen[0] + 1] = (byte) sw;
            return NFC_UIMUtils.bytesToHexString(reply);
        } else if (types == 2) {
            return mPlkReader == null ? null : mPlkReader.ApduStr(apdu, TIMEOUT);
        }
        return null;
    }

    /**
     * Records the PLK connection state before the screen's callback hears of it.
     */
    private class ReaderCallbackWrapper implements BluetoothReader.ReaderCallback {

        public void ConnectCb(boolean result) {
            connected = result;
            if (callback != null) {
                callback.ConnectCb(result);
            }
        }

        public void ConnectLostCb() {
            connected = false;
            Log.e(TAG, "reader connection lost");
            if (callback != null) {
                callback.ConnectLostCb();
            }
        }

        public void ScanResultCb(BluetoothDevice device, int rssi) {
            if (callback != null) {
                callback.ScanResultCb(device, rssi);
            }
        }

        public void EventCb(byte[] data) {
            if (callback != null) {
                callback.EventCb(data);
            }
        }

        public void ApduCb(byte[] apdu) {
            if (callback != null) {
                callback.ApduCb(apdu);
            }
        }

        public void GetAtrCb(byte[] atr) {
            if (callback != null) {
                callback.GetAtrCb(atr);
            }
        }
    }
}
