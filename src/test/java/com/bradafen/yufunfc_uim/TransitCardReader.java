// Stand-in for a PLK_BLE card-reader box with a transit card on it, at Android's Bluetooth boundary
// (Robolectric's BluetoothDevice / BluetoothGatt shadows).
package com.bradafen.yufunfc_uim;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;

import org.robolectric.shadows.ShadowBluetoothGatt;

import java.io.ByteArrayOutputStream;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * It advertises to LE scans, accepts a GATT
 * connection with the box's service (write FFF1, notify FFF2), and answers the box's framed
 * protocol as com.zalratec.bluetooth.BluetoothReader speaks it: a message 6F 62 asks for the card's
 * ATR (answer 63 90 len ATR), 6F + APDU sends an APDU (answer 70 90 len reply). Messages go in
 * packets of at most 20 bytes: a start packet 00xxxxxx (xxxxxx continuation packets follow), then
 * continuations 11nnnnnn. Acknowledgements and answers arrive on the box's own thread, as over the air.
 */
final class TransitCardReader {

    private static final UUID SERVICE = UUID.fromString("0000FFF0-0000-1000-8000-00805f9b34fb");
    private static final UUID WRITE = UUID.fromString("0000FFF1-0000-1000-8000-00805f9b34fb");
    private static final UUID NOTIFY = UUID.fromString("0000FFF2-0000-1000-8000-00805f9b34fb");
    private static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    final BluetoothDevice device;
    TransitCard card; // null: no card on the box
    private final ScheduledExecutorService air = Executors.newSingleThreadScheduledExecutor();
    private final ByteArrayOutputStream message = new ByteArrayOutputStream();
    private int expected;

    TransitCardReader(String name, String address, TransitCard card) {
        this.card = card;
        device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        shadowOf(device).setName(name);
        shadowOf(device).setGattConnectionInterceptor(this::connected);
    }

    /** The box advertises: every LE scan running now hears it. */
    void advertise() {
        for (BluetoothAdapter.LeScanCallback scan : shadowOf(BluetoothAdapter.getDefaultAdapter()).getLeScanCallbacks()) {
            scan.onLeScan(device, -50, new byte[0]);
        }
    }

    private void connected(BluetoothGatt gatt) {
        ShadowBluetoothGatt shadow = shadowOf(gatt);
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic write = new BluetoothGattCharacteristic(WRITE, BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE);
        BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(NOTIFY, BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        notify.addDescriptor(new BluetoothGattDescriptor(CCCD, BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(write);
        service.addCharacteristic(notify);
        shadow.addDiscoverableService(service);
        BluetoothGattCallback app = shadow.getGattCallback();
        shadow.setGattCallback(new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int state) {
                app.onConnectionStateChange(g, status, state);
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt g, int status) {
                app.onServicesDiscovered(g, status);
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
                app.onDescriptorWrite(g, descriptor, status);
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
                byte[] packet = characteristic.getValue().clone();
                air.execute(() -> {
                    app.onCharacteristicWrite(g, characteristic, status);
                    byte[] answer = receive(packet);
                    if (answer != null) {
                        for (byte[] out : packets(answer)) {
                            notify.setValue(out);
                            app.onCharacteristicChanged(g, notify);
                        }
                    }
                });
            }
        });
        // The link comes up a moment after the app asked for it.
        air.schedule(() -> shadow.notifyConnection(device.getAddress()), 50, TimeUnit.MILLISECONDS);
    }

    /** Collects one packet; the box's answer once a whole message is in. */
    private byte[] receive(byte[] packet) {
        if ((packet[0] & 0xC0) == 0) {
            message.reset();
            expected = packet[0] & 0x3F;
        } else {
            expected--;
        }
        message.write(packet, 1, packet.length - 1);
        if (expected > 0) {
            return null;
        }
        byte[] in = message.toByteArray();
        if (in.length == 2 && in[0] == 0x6F && in[1] == 0x62) {
            return card == null ? new byte[] {0x63, 0x6F, 0} : frame(0x63, TransitCard.bytes("3B8F8001804F0CA000000306030001000000006A"));
        }
        if (in.length > 1 && in[0] == 0x6F) {
            byte[] apdu = java.util.Arrays.copyOfRange(in, 1, in.length);
            return card == null ? new byte[] {0x70, 0x6F, 0} : frame(0x70, card.transceive(apdu));
        }
        return null; // heartbeat and other messages get no answer
    }

    private static byte[] frame(int type, byte[] payload) {
        byte[] out = new byte[payload.length + 3];
        out[0] = (byte) type;
        out[1] = (byte) 0x90;
        out[2] = (byte) payload.length;
        System.arraycopy(payload, 0, out, 3, payload.length);
        return out;
    }

    private static java.util.List<byte[]> packets(byte[] data) {
        java.util.List<byte[]> out = new java.util.ArrayList<>();
        int count = (data.length - 1) / 19 + 1;
        for (int i = 0; i < count; i++) {
            int length = Math.min(19, data.length - i * 19);
            byte[] packet = new byte[length + 1];
            packet[0] = (byte) (i == 0 ? count - 1 : 0xC0 | i);
            System.arraycopy(data, i * 19, packet, 1, length);
            out.add(packet);
        }
        return out;
    }
}
