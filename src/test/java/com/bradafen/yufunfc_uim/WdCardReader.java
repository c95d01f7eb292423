// Stand-in for the WD Bluetooth card reader with a transit card in its slot (the reader
// com.garbebex.wdblereadersdk.WDBleReader drives, names starting WDR), at Android's Bluetooth boundary.
package com.bradafen.yufunfc_uim;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import com.bradafen.ble.BleDeviceStandIn;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.List;

/**
 * Service FEE9 with the write characteristic ...9600 and the notifying ...9601. A frame either way is a
 * NAD byte, a 2-byte length, the data and the XOR of the bytes before it, sent in pieces of at most 20
 * bytes; the data of each frame written is an APDU for the card, answered with a frame of its reply.
 */
final class WdCardReader extends BleDeviceStandIn {

    private final BluetoothGattCharacteristic write = characteristic("d44bc439-abfd-45a2-b575-925416129600",
            BluetoothGattCharacteristic.PROPERTY_WRITE);
    private final BluetoothGattCharacteristic notify = characteristic("d44bc439-abfd-45a2-b575-925416129601",
            BluetoothGattCharacteristic.PROPERTY_NOTIFY);
    private final TransitCard card;
    private final ByteArrayOutputStream frame = new ByteArrayOutputStream();
    /** No card in the slot: frames written are left unanswered. */
    volatile boolean silent;

    WdCardReader(String name, String address, TransitCard card) {
        super(name, address);
        this.card = card;
    }

    @Override
    protected List<BluetoothGattService> services() {
        return Arrays.asList(service("0000fee9-0000-1000-8000-00805f9b34fb", write, notify));
    }

    @Override
    protected void onWrite(BluetoothGattCharacteristic characteristic, byte[] value) {
        frame.write(value, 0, value.length);
        byte[] in = frame.toByteArray();
        if (in.length < 3 || in.length < (in[1] & 0xFF) * 256 + (in[2] & 0xFF) + 4) {
            return;
        }
        frame.reset();
        if (silent) {
            return;
        }
        byte[] reply = card.transceive(Arrays.copyOfRange(in, 3, in.length - 1));
        byte[] out = new byte[reply.length + 4];
        out[0] = in[0];
        out[1] = (byte) (reply.length >> 8);
        out[2] = (byte) reply.length;
        System.arraycopy(reply, 0, out, 3, reply.length);
        for (int i = 0; i < out.length - 1; i++) {
            out[out.length - 1] ^= out[i];
        }
        for (int at = 0; at < out.length; at += 20) {
            notifyApp(notify, Arrays.copyOfRange(out, at, Math.min(out.length, at + 20)));
        }
    }
}
