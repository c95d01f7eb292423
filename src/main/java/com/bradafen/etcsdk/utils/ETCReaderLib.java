/*
 * Puts two Bluetooth card back ends behind one object: a BluetoothReader, chosen with supplierType
 * 1, and an ObuManager, chosen with supplierType 2. init creates both together, and each call then
 * picks one by supplierType. APDU and reset calls return the reply as bytes or a hex string, or
 * null when the back end reports failure or the type is neither 1 nor 2. Wrapper callbacks keep
 * two volatile flags current: isConnected follows connect and lost events, and used decides
 * whether a lost connection is only logged or passed on to the caller. init must run before most
 * methods, and setDevice must run before Connect.
 */
package com.bradafen.etcsdk.utils;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.util.Log;

import com.codec.hex.HexUtils;
import com.zalratec.bluetooth.BluetoothReader;

import etc.obu.service.ConnectStatusCallback;
import etc.obu.service.ObuManager;
import etc.obu.service.ServiceStatus;

import java.util.ArrayList;
import java.util.List;

public class ETCReaderLib {

    /**
     * Set by setDevice and read by Connect. Its toString, which on Android is the MAC address, is
     * what the reader connects to.
     */
    private BluetoothDevice bluetoothDevice;

    /**
     * Created by the first getInstace call. The public constructor can still make separate
     * instances.
     */
    private static ETCReaderLib instance = null;

    private BluetoothReader mPlkReaderLeLib = null;

    public ObuManager deviceInit = null;

    private Context mContext;

    /**
     * Written by both callback wrappers and by Close, so IsConnectedBlue(1) reports whichever back
     * end changed it last.
     */
    private volatile boolean isConnected = false;

    /**
     * It is true from Connect until Close or Disconnect. While it is true, a lost connection is
     * only logged and never reaches the caller's callback.
     */
    private volatile boolean used = true;

    private volatile String address;

    public ETCReaderLib(){
    }

    /**
     * Only logs. It neither throws nor reconnects, so commands still go to a back end that has
     * dropped. For the ObuManager, status "01" is read as disconnected.
     */
    private void checkConnected(){
        if(mPlkReaderLeLib!=null&&!isConnected){
            LogUtils.e("TAG","连接断开");
        }
        if(deviceInit!=null&&deviceInit.checkConnectStatus().equals("01")){
            LogUtils.e("TAG","连接断开");
        }
    }

    public static ETCReaderLib getInstace(){
        if(instance==null) instance = new ETCReaderLib();
        return instance;
    }

    // supplierType 1: PLK reader, 2: OBU device service
    public byte[] Apdu(byte[] apdu, int timeout,int supplierType){
        byte[] result = null;
        checkConnected();
        // supplierType 1 needs init first, because the reader field is not null-checked here.
        if(supplierType==1){
            result = mPlkReaderLeLib.sendAndAwaitResponse(apdu,timeout);
        }
        else if(supplierType==2){
            // The ObuManager takes hex text. A service code of 0 is success, and its info is
            // decoded back to bytes; any other code leaves the result null.
            ServiceStatus status = deviceInit.cardCommand(HexUtils.bytes2hex(apdu),timeout);
            if(status.getServiceCode()==0){
                result = HexUtils.hex2bytes(status.getServiceInfo());
            }
        }
        return result;
    }

    public String ApduStr(String apdu, int timeout,int supplierType) {
        String result = null;
        checkConnected();
        if(supplierType==1){
            result = mPlkReaderLeLib.ApduStr(apdu,timeout);
        }
        else if(supplierType==2){
            // Same as Apdu, but the hex strings pass through without conversion.
            ServiceStatus status = deviceInit.cardCommand(apdu,timeout);
            if(status.getServiceCode()==0){
                result = status.getServiceInfo();
            }
        }
        return result;
    }

    public void Close() {
        // The flags are cleared before the reader closes, so a lost event fired during shutdown
        // sees used as false and is forwarded to the caller.
        isConnected = false;
        used = false;
        if(mPlkReaderLeLib !=null){
            mPlkReaderLeLib.Close();
            deviceInit.disconnect();
            // Only the reader is nulled. A later init therefore sees it null and builds a new
            // reader and a new ObuManager.
            mPlkReaderLeLib = null;
        }
    }

    public void Connect(int supplierType) {
        // Needs setDevice first. The reader connects by address string, while the ObuManager takes
        // the device object. Nothing happens if that back end was never created.
        String add = bluetoothDevice.toString();
        if(supplierType==1){
            if(mPlkReaderLeLib !=null){
                address = add;
                used = true;
                mPlkReaderLeLib.connect(add);
            }
        }
        else if(supplierType==2){
            if(deviceInit!=null){
                address = add;
                used = true;
                deviceInit.connectDevice(bluetoothDevice);
            }
        }
    }

    public void Deactivate() {
        if(mPlkReaderLeLib !=null){
            mPlkReaderLeLib.Deactivate();
        }
    }

    public void Disconnect() {
        if(mPlkReaderLeLib !=null){
            // Only the reader is disconnected. The ObuManager side and isConnected are left as
            // they are.
            used = false;
            mPlkReaderLeLib.Disconnect();
        }
    }

    public void GetAtr() {
        if(mPlkReaderLeLib !=null){
            checkConnected();
            mPlkReaderLeLib.GetAtr();
        }
    }

    public byte[] GetAtr(int timeout) {
        checkConnected();
        // Not null-checked, unlike the no-argument GetAtr, so init must come first.
        return mPlkReaderLeLib.GetAtr(timeout);
    }

    public String GetAtrStr(int timeout,int supplierType) {
        String result = null;
        checkConnected();
        if(supplierType==1){
            result = mPlkReaderLeLib.GetAtrStr(timeout);
        }
        else if(supplierType==2){
            // For the ObuManager, a card reset gives the ATR text in the service info when the
            // code is 0.
            ServiceStatus status = deviceInit.cardReset(timeout);
            Log.e("TAG",status.getMessage()+"///////"+status.getServiceInfo());
            if(status.getServiceCode()==0){
                result = status.getServiceInfo();
            }
        }
        return result;
    }

    public List<BluetoothDevice> GetScanResult() {
        if(mPlkReaderLeLib !=null){
            return mPlkReaderLeLib.GetScanResult();
        }
        // Returns an empty list, never null, before init or after Close.
        return new ArrayList<BluetoothDevice>();
    }

    public void HexPrint(String s, byte[] bytes) {
        if(mPlkReaderLeLib !=null){
            mPlkReaderLeLib.HexPrint(s,bytes);
        }
    }

    public boolean IsConnectedBlue(int supplierType) {
        boolean connect = false;
        if(supplierType==1){
            if(isConnected){
                connect = true;
                LogUtils.e("TAG","IsConnectedBlue:true");
            }
            else{
                LogUtils.e("TAG","IsConnectedBlue:false");
                connect = false;
            }
        }
        else if(supplierType==2){
            // ObuManager status "00" means connected. Any other status, like a supplierType other
            // than 1 or 2, gives false.
            if(deviceInit.checkConnectStatus().equals("00")){
                connect = true;
            }
        }
        return connect;
    }

    public boolean Open() {
        return mPlkReaderLeLib.Open();
    }

    /**
     * Both back ends scan when both exist.
     */
    public void ScanDevice() {
        if(mPlkReaderLeLib !=null){
            mPlkReaderLeLib.ScanDevice();
        }
        if(deviceInit!=null){
            deviceInit.scan();
        }
    }

    public boolean SetCharacteristicNotification(BluetoothGattCharacteristic mNotifyCharacteristic, boolean enabled) {
        return mPlkReaderLeLib.SetCharacteristicNotification(mNotifyCharacteristic,enabled);
    }

    public void SetConnectStatusCallback(ConnectStatusCallback callback){
        // Wraps the callback so isConnected and used are applied before the caller sees an event.
        // It is ignored if called before init.
        if(deviceInit!=null) deviceInit.setCallback(new ConnectStatusCallbackWraper(callback));
    }

    public void SetPlkReaderLeCallback(BluetoothReader.ReaderCallback callback) {
        if(mPlkReaderLeLib !=null){
            mPlkReaderLeLib.SetPlkReaderLeCallback(new PlkReaderLeLibCallbackWraper(callback));
        }
    }

    public void StopScanDevice() {
        if(mPlkReaderLeLib !=null){
            mPlkReaderLeLib.StopScanDevice();
        }
    }

    public void Test() {
        if(mPlkReaderLeLib !=null){
            mPlkReaderLeLib.Test();
        }
    }

    /**
     * Equality holds for the instance itself and otherwise delegates to the reader; hash delegates
     * to the reader, or is 0 before init and after Close.
     */
    public boolean equals(Object o) {
        return this == o || (mPlkReaderLeLib != null && mPlkReaderLeLib.equals(o));
    }

    /**
     * Turns a decimal amount string into exactly 8 hex digits. For example, "100" becomes "64" and
     * then "00000064". Values above 4294967295 give more than 8 digits, and negative values give
     * 16 digits ("-100" gives "ffffffffffffff9c"); both throw IllegalArgumentException.
     * Non-numeric text throws NumberFormatException from Long.valueOf.
     */
    public String fixAmount(String amount) {
        String str = Long.toHexString(Long.valueOf(amount));
        if(str.length() > 8 || str.length() == 0) {
            throw new IllegalArgumentException();
        }
        else {
            // left-pad with zeros to 8 hex digits
            int len = 8-str.length();
            while(len>0){
                str="0"+str;
                len--;
            }
            return str;
        }
    }

    /**
     * Passes every reader event on to the caller's callback. Only the connection events also
     * update the outer flags.
     */
    private class PlkReaderLeLibCallbackWraper implements BluetoothReader.ReaderCallback{

        private BluetoothReader.ReaderCallback wraper;

        public PlkReaderLeLibCallbackWraper(BluetoothReader.ReaderCallback wraper) {
            this.wraper = wraper;
        }

        public void ApduCb(byte[] bytes) {
            wraper.ApduCb(bytes);
        }

        public void ConnectCb(boolean isConnected) {
            // The outer class is named here because the parameter hides the field with the same
            // name.
            ETCReaderLib.this.isConnected = isConnected;
            wraper.ConnectCb(isConnected);
        }

        public void ConnectLostCb() {
            isConnected = false;
            // A loss during an active session is only logged, and the caller is told only after
            // Close or Disconnect has set used to false.
            if(used){
                LogUtils.e("TAG","设备失去连接，请重新启动设备进行连接");
            }
            else{
                wraper.ConnectLostCb();
            }
        }

        public void EventCb(byte[] bytes) {
            wraper.EventCb(bytes);
        }

        public void GetAtrCb(byte[] bytes) {
            wraper.GetAtrCb(bytes);
        }

        public void ScanResultCb(BluetoothDevice device, int i) {
            wraper.ScanResultCb(device, i);
        }

    }

    public int hashCode() {
        return mPlkReaderLeLib != null ? mPlkReaderLeLib.hashCode() : 0;
    }

    /**
     * Builds both back ends if either one is missing, then opens the reader. Once both exist,
     * further calls only replace the stored context.
     */
    public void init(Context context) {
        mContext =context;
        if(mPlkReaderLeLib ==null||deviceInit==null){
            mPlkReaderLeLib = new BluetoothReader(mContext);
            deviceInit = new ObuManager(mContext);
            mPlkReaderLeLib.Open();
        }
    }

    public void setDevice(BluetoothDevice device){
        this.bluetoothDevice=device;
    }

    /**
     * Disconnects only the ObuManager. The reader, the flags and the object itself stay in place,
     * so Connect(2) can be used again.
     */
    public void stopDeviceInit(){
        if(deviceInit!=null){
            deviceInit.disconnect();
            LogUtils.e("TAG","deviceInit:关闭了");
        }
    }

    public String toString() {
        // Delegates to the reader, so it needs init and must not be called after Close.
        return mPlkReaderLeLib.toString();
    }


    /**
     * Wraps ObuManager callbacks in the same way the reader wrapper does.
     */
    private class ConnectStatusCallbackWraper implements ConnectStatusCallback{

        private ConnectStatusCallback wraper;

        public ConnectStatusCallbackWraper(ConnectStatusCallback wraper) {
            this.wraper = wraper;
        }

        public void ConnectCb(ServiceStatus serviceStatus) {
            // Marks the device connected on every ConnectCb, whatever the ServiceStatus holds.
            isConnected = true;
            wraper.ConnectCb(serviceStatus);
        }

        public void ConnectLostCb() {
            isConnected = false;
            if(used){
                LogUtils.e("TAG","设备失去连接，请重新启动设备进行连接");
            }
            else{
                wraper.ConnectLostCb();
            }

        }
    }

}
