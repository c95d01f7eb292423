// Stand-in for a Bluetooth LE reader device (shared by the ETC OBU reader and the transit-card readers' tests),
// at the Bluetooth boundary that Robolectric shadows.
package com.bradafen.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * While it is on it answers every LE scan of the app with
 * its name, it accepts the app's GATT connection (its services are then discovered), it sees every write of the
 * app and it notifies the app. Like a radio link, everything the device does runs on its own thread, a few
 * milliseconds after the event. A subclass speaks the reader's protocol: onWrite gets each written value,
 * notifyApp sends one.
 */
public abstract class BleDeviceStandIn {

    public final BluetoothDevice device;
    protected final ScheduledExecutorService radio = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "ble-device");
        thread.setDaemon(true);
        return thread;
    });
    private final Set<BluetoothAdapter.LeScanCallback> answered = new HashSet<>();
    private volatile boolean on = true;
    private volatile BluetoothGatt gatt;
    private volatile BluetoothGattCallback app;
    /** Delay of each delivery over the link, in milliseconds. */
    protected int linkDelay = 15;

    protected BleDeviceStandIn(String name, String address) {
        device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        ShadowBluetoothDevice shadow = Shadow.extract(device);
        shadow.setName(name);
        shadow.setGattConnectionInterceptor(this::accept);
        radio.scheduleWithFixedDelay(this::advertise, 0, 50, TimeUnit.MILLISECONDS);
    }

    /** The GATT services the device offers. */
    protected abstract List<BluetoothGattService> services();

    /** One value the app wrote to a characteristic (on the device's thread, in the order written). */
    protected abstract void onWrite(BluetoothGattCharacteristic characteristic, byte[] value);

    /** The app enabled notifications or indications of a characteristic. */
    protected void onSubscribed(BluetoothGattDescriptor descriptor) {
    }

    /** Sends value to the app as a notification of the characteristic, after the link delay. */
    protected void notifyApp(final BluetoothGattCharacteristic characteristic, final byte[] value) {
        radio.schedule(() -> {
            BluetoothGattCallback callback = app;
            if (on && callback != null) {
                characteristic.setValue(value);
                callback.onCharacteristicChanged(gatt, characteristic);
            }
        }, linkDelay, TimeUnit.MILLISECONDS);
    }

    private void later(Runnable delivery) {
        radio.schedule(delivery, linkDelay, TimeUnit.MILLISECONDS);
    }

    /** Switches the device off: no more answers to scans, and a connection is lost. */
    public void switchOff() {
        on = false;
        BluetoothGatt current = gatt;
        if (current != null) {
            radio.execute(current::disconnect);
        }
    }

    public void switchOn() {
        on = true;
    }

    /** A service with the given characteristics. */
    protected static BluetoothGattService service(String uuid, BluetoothGattCharacteristic... characteristics) {
        BluetoothGattService service = new BluetoothGattService(java.util.UUID.fromString(uuid), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        for (BluetoothGattCharacteristic characteristic : characteristics) {
            service.addCharacteristic(characteristic);
        }
        return service;
    }

    /** A characteristic with its properties; notifying ones get the client configuration descriptor 2902. */
    protected static BluetoothGattCharacteristic characteristic(String uuid, int properties) {
        BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(java.util.UUID.fromString(uuid), properties,
                BluetoothGattCharacteristic.PERMISSION_READ | BluetoothGattCharacteristic.PERMISSION_WRITE);
        if ((properties & (BluetoothGattCharacteristic.PROPERTY_NOTIFY | BluetoothGattCharacteristic.PROPERTY_INDICATE)) != 0) {
            characteristic.addDescriptor(new BluetoothGattDescriptor(java.util.UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"),
                    BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        }
        return characteristic;
    }

    private void advertise() {
        List<BluetoothAdapter.LeScanCallback> scanning;
        try {
            ShadowBluetoothAdapterAccess access = new ShadowBluetoothAdapterAccess();
            scanning = access.leScanCallbacks();
        } catch (RuntimeException e) {
            return;
        }
        answered.retainAll(scanning);
        if (!on) {
            return;
        }
        for (BluetoothAdapter.LeScanCallback callback : scanning) {
            if (answered.add(callback)) {
                callback.onLeScan(device, -52, new byte[0]);
            }
        }
    }

    /** A new GATT connection of the app to this device: its services become discoverable and the link comes up. */
    private void accept(final BluetoothGatt connection) {
        final ShadowBluetoothGatt shadow = Shadow.extract(connection);
        final BluetoothGattCallback appCallback = shadow.getGattCallback();
        for (BluetoothGattService service : services()) {
            shadow.addDiscoverableService(service);
        }
        // The shadow answers at once, on the caller's thread; a device answers later, over the link.
        shadow.setGattCallback(new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
                later(() -> appCallback.onConnectionStateChange(g, status, newState));
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt g, int status) {
                later(() -> appCallback.onServicesDiscovered(g, status));
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
                final byte[] value = characteristic.getValue() == null ? new byte[0] : characteristic.getValue().clone();
                radio.execute(() -> onWrite(characteristic, value));
                later(() -> appCallback.onCharacteristicWrite(g, characteristic, status));
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
                later(() -> {
                    appCallback.onDescriptorWrite(g, descriptor, status);
                    onSubscribed(descriptor);
                });
            }

            @Override
            public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
                later(() -> appCallback.onCharacteristicRead(g, characteristic, status));
            }
        });
        gatt = connection;
        app = appCallback;
        if (on) {
            radio.schedule(() -> {
                if (gatt == connection) {
                    connection.connect();// the shadow reports the connection to the callback above
                }
            }, linkDelay, TimeUnit.MILLISECONDS);
        }
    }

    /** Reads the adapter shadow's scan callbacks (a copy, the app may change them meanwhile). */
    private static final class ShadowBluetoothAdapterAccess {
        List<BluetoothAdapter.LeScanCallback> leScanCallbacks() {
            org.robolectric.shadows.ShadowBluetoothAdapter shadow = Shadow.extract(BluetoothAdapter.getDefaultAdapter());
            return new ArrayList<>(shadow.getLeScanCallbacks());
        }
    }
}
