/*
 * Handles the Android GATT client callbacks for the OBU link and feeds their results into
 * BleFlowManager. Service discovery collects the indicate and write characteristics into
 * BleFlowManager's static fields and starts enabling indications, and descriptor-write callbacks
 * carry that on one at a time. Incoming notifications are joined into whole FE01 packets before
 * owner.onReceive gets them, and completed writes advance the chunked send flow. A disconnect
 * closes the GATT client and clears ObuManager's device id and received data, while the owner's
 * counter and lastMessage keep a partly received packet between callbacks.
 */
package com.c.ble;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.util.Log;

import java.util.List;
import java.util.UUID;

import com.obu.util.HexUtil;
import com.obu.util.LogUtil;
import etc.obu.service.ObuManager;

final class GattCallbackHandler extends BluetoothGattCallback {
    private BleFlowManager owner;

    GattCallbackHandler(BleFlowManager flowManager) {
        this.owner = flowManager;
    }

    /**
     * 获得新的数据的时候的回调
     *
     * @param gatt           GATT客户端
     * @param characteristic 特征描述对象
     */
    @Override
    public final void onCharacteristicChanged(
            final BluetoothGatt gatt,
            final BluetoothGattCharacteristic characteristic) {
        String hexString = HexUtil.bytesToHexString(characteristic.getValue());
        Log.e(BleFlowManager.tag, "onCharacteristicChanged");
        Log.e("wxrec", "接收---->" + hexString);
        HexUtil.logMessage("接收---->" + hexString);
        String sub2 = "";
        // A notification that starts with FE01 and holds at least four bytes begins a new packet,
        // and hex chars 4 to 8 carry the total packet length in bytes, the same lengthField
        // CommandQueue writes. Anything shorter, or without FE01, is appended to the packet in
        // progress.
        if (hexString.length() >= 8) {
            sub2 = hexString.substring(0, 4);
        }
        if ("FE01".equals(sub2)) {// 第一包，带整包长度
            owner.counter = HexUtil.hexToInt(hexString.substring(4, 8));
            owner.lastMessage = hexString;
        } else {
            owner.lastMessage += hexString;
            Log.e("wxauth", "len = " + owner.counter + "     (WxData.length()/2)= " + owner.lastMessage.length() / 2);
        }
        // Delivery happens once the joined hex covers counter bytes. With counter 30, a 20-byte
        // first notification gives 40 hex chars, and a 10-byte second one brings it to 60, so 30
        // bytes go to onReceive and the buffer is cleared for the next packet.
        if (owner.counter == owner.lastMessage.length() / 2) {
            Log.e("wxauth", hexString);
            byte[] returnbyte = HexUtil.hexToBytes(owner.lastMessage);
            owner.onReceive(returnbyte);
            owner.lastMessage = "";
            owner.counter = 0;
        }
    }

    /**
     * 写入Characteristic完成后的回调
     *
     * @param gatt GATT客户端
     * @param characteristic 特征描述对象
     * @param status 结果码
     */
    @Override
    public final void onCharacteristicWrite(
            final BluetoothGatt gatt,
            final BluetoothGattCharacteristic characteristic,
            final int status) {
        // A failed write is only logged and nothing is resent here.
        if (status == BluetoothGatt.GATT_SUCCESS) {
            LogUtil.log(BleFlowManager.tag, "Send GATT_SUCCESS!!!!");
            // cardClass holds a command id in hex: 4E23 is 20003 and 4E21 is 20001, the two upload
            // types that CommandQueue.buildFrames sends as a single packet. For any other class a
            // successful write moves packetBuffer to the next chunk and runs command flow step 2
            // to send it.
            if ("4E23".equals(ObuManager.cardClass)) {
                LogUtil.log(BleFlowManager.tag, "4E23 Send GATT_SUCCESS!!!!");
                owner.handleState(1, 10);
            } else if ("4E21".equals(ObuManager.cardClass)) {
                LogUtil.log(BleFlowManager.tag, "Send GATT_SUCCESS!!!!");
            } else {
                BleFlowManager.packetBuffer.advanceChunk();
                owner.runCmdFlow(1, 2);
            }
        } else {
            LogUtil.log(BleFlowManager.tag, "Send failed!!!!");
        }
    }

    /**
     * 连接状态改变的回调
     *
     * @param gatt     GATT客户端
     * @param status   操作结果
     * @param newState 最新状态
     */
    @Override
    public final void onConnectionStateChange(
            final BluetoothGatt gatt,
            final int status,
            final int newState) {
        if (newState == BluetoothProfile.STATE_CONNECTED) {
            owner.handleState(0, 3);
            LogUtil.log(BleFlowManager.tag, "连接成功的回调");
        } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
            // PacketParser sets apduReady when a 2713 reply arrives, so a disconnect is reported
            // through reportResult only after that reply; the flag is cleared again below.
            if (owner.apduReady) {
                LogUtil.log(BleFlowManager.tag, "连接失败的回调");
                owner.reportResult(2, 5);
            }
            owner.gatt.close();
            ObuManager.deviceId = "";
            ObuManager.receivedData = "";
            owner.apduReady = false;
        }
    }

    /**
     * 修改一个描述器后的回调
     *
     * @param gatt       GATT客户端
     * @param descriptor 被写入的描述器
     * @param status     操作结果
     */
    @Override
    public final void onDescriptorWrite(
            final BluetoothGatt gatt,
            final BluetoothGattDescriptor descriptor,
            final int status) {
        // Each finished descriptor write hands over to enableNextIndication, so indications are
        // switched on in sequence rather than all at once.
        BleFlowManager.enableNextIndication(gatt, true);
    }

    /**
     * 发现设备服务后的回调
     *
     * @param gatt   GATT客户端
     * @param status 设备服务状态
     */
    @Override
    public final void onServicesDiscovered(
            final BluetoothGatt gatt,
            final int status) {
        List<BluetoothGattService> servicesList = gatt.getServices();
        // The service is looked up by its 16-bit id written in the Bluetooth base UUID form;
        // substring(4, 8) of a characteristic's UUID string below picks out that same 16-bit part.
        UUID serviceUuid = UUID.fromString("0000fee7-0000-1000-8000-00805f9b34fb");
        BluetoothGattService services = gatt.getService(serviceUuid);
        if (servicesList == null || services == null) {
            owner.connected = false;
            return;
        }
        List<BluetoothGattCharacteristic> characteristicList = services.getCharacteristics();
        for (int i = 0; i < characteristicList.size(); i++) {
            BluetoothGattCharacteristic characteristic = characteristicList.get(i);
            int charaProp = characteristic.getProperties();
            if ((charaProp & BluetoothGattCharacteristic.PROPERTY_INDICATE) > 0) {
                String IUUID = characteristic.getUuid() + "";
                String WUUID = IUUID.substring(4, 8);
                if ("fec8".equals(WUUID)) {//指示 特征
                    BleFlowManager.characteristics.add(characteristic);
                }
            }
            if ((charaProp & BluetoothGattCharacteristic.PROPERTY_WRITE) > 0) {
                String IUUID = characteristic.getUuid() + "";
                String WUUID = IUUID.substring(4, 8);
                if ("fec7".equals(WUUID)) {//写特征
                    BleFlowManager.writeCharacteristic = characteristic;
                }
            }
            if ((charaProp & BluetoothGattCharacteristic.PROPERTY_READ) > 0) {
                BleFlowManager.enableNotify(characteristic);
            }
        }
        // Without at least one indicate characteristic in the static list the link is marked
        // unusable. Otherwise the one at characteristicIndex is enabled and the index is advanced
        // for the descriptor-write chain.
        if (BleFlowManager.characteristics.size() <= 0) {
            owner.connected = false;
            return;
        }
        owner.connected = true;
        BleFlowManager.enableIndication(gatt,
                (BluetoothGattCharacteristic) BleFlowManager.characteristics.get(BleFlowManager.characteristicIndex++), true);
        owner.handleState(0, 5);
        BleFlowManager.startNotifyFlow(owner, false);
    }
}
