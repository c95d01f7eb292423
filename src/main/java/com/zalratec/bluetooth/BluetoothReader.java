/*
 * Drives a BLE card reader over one GATT service: it scans for devices, connects, turns on
 * notifications for one characteristic and exchanges framed commands through another. sendFramed
 * splits outgoing byte arrays into 20-byte packets that each start with a one-byte header, and
 * sendPackets writes them one at a time, waiting on writeLock for each write acknowledgement.
 * onFrameReceived reassembles incoming notifications, and dispatchMessage routes them to
 * ReaderCallback or to a thread blocked in sendAndAwaitResponse or GetAtr(int). Open must succeed
 * before scanning or connecting. A connection is reported ready only after the notification
 * descriptor write completes, and that write also starts a heartbeat timer.
 */
package com.zalratec.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

public class BluetoothReader {
	public static final UUID SERVICE_UUID = UUID.fromString("0000FFF0-0000-1000-8000-00805f9b34fb");
	private BluetoothAdapter bluetoothAdapter;
	private BluetoothGatt gatt;
	private BluetoothManager bluetoothManager;
	public ReaderCallback callback;

	private final UUID notifyCharacteristicUuid = UUID.fromString("0000FFF2-0000-1000-8000-00805f9b34fb");
	private final UUID writeCharacteristicUuid = UUID.fromString("0000FFF1-0000-1000-8000-00805f9b34fb");
	private final UUID cccdUuid = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

	/**
	 * Receives connection, scan and data events. Methods can be called on the GATT callback
	 * thread, and ConnectCb(true) is called on a separate short-lived thread.
	 */
	public interface ReaderCallback
	{
		public void ConnectCb(boolean result);
		public void ConnectLostCb();
		public void ScanResultCb(BluetoothDevice device,int rssi);
		public void EventCb(byte[] data);
		public void ApduCb(byte[] apdu);
		public void GetAtrCb(byte[] atr);
	}

	public int sdkVersion = 0;

	public void SetPlkReaderLeCallback(ReaderCallback callback)
	{
		this.callback = callback;
	}
	private Context mContext = null;
	
	private List<BluetoothDevice> scanResults = null;
	private boolean scanning = false;
	
	public BluetoothReader(Context context)
	{
		mContext = context;
		// Parsed from the string form of the platform API level.
		sdkVersion = Integer.parseInt(Build.VERSION.SDK);
	}

	private List<BluetoothDevice> foundDevices = null;
	
	/**
	 * Devices are compared by hardware address, so a device that advertises many times is reported
	 * only once per scan.
	 */
	private boolean containsDevice(BluetoothDevice device)
	{
		if(foundDevices == null)
			return false;
		
		for(BluetoothDevice dev : foundDevices)
		{
			if(dev.getAddress().equals(device.getAddress()))
				return true;
		}
		return false;
	}

    Timer timer = null;
    HeartbeatTask timerTask = null;
    int idleCounter = 0;
    private Object atrLock = new Object();
    private Object apduLock = new Object();

    /**
     * Ticks once per second after a 5 second delay. Any send or received notification resets
     * idleCounter, so the heartbeat frame goes out only after more than 60 quiet ticks.
     */
    class HeartbeatTask extends TimerTask
    {
        public void run()
        {
            idleCounter++;
 
            if(idleCounter > 60)
            {
                idleCounter = 0;
                // send heartbeat frame
                byte[] data = new byte[1];
                data[0] = (byte)0x01;
                sendFramed(data);
            }
        }
    }

	private BluetoothAdapter.LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback()
	{
		public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord)
		{
			// Only the first advertisement from each address during a scan reaches ScanResultCb.
			if(!containsDevice(device))
			{
				if(foundDevices == null)
				{
					foundDevices = new ArrayList<BluetoothDevice>();
				}
				foundDevices.add(device);
				if(scanResults == null)
					scanResults = new ArrayList<BluetoothDevice>();
				scanResults.add(device);
				
				if(callback != null)
				{
					callback.ScanResultCb(device, rssi);
				}
			}
		}
	};
	
	private final BluetoothGattCallback gattCallback = new BluetoothGattCallback()
	{
		@Override
		public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic)
		{
			idleCounter = 0;
			byte[] data = characteristic.getValue();
			
			// Only the notify characteristic carries reader frames, and each notification is one
			// packet of a possibly multi-packet frame.
			if(characteristic.getUuid().equals(notifyCharacteristicUuid))
			{
				onFrameReceived(data);
			}
		}

		@Override
		public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status)
		{
		}

		@Override
		public void onCharacteristicWrite(BluetoothGatt gatt, 
			BluetoothGattCharacteristic characteristic, int status)
		{
			// Clears the flag and wakes sendPackets, which is blocked in writeLock.wait for this
			// acknowledgement.
			if(characteristic.getUuid().equals(writeCharacteristicUuid))
			{
				synchronized(writeLock)
				{
					waitingWriteAck = false;
					writeLock.notify();
				}
			}
		}

		@Override
		public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState)
		{
			if(newState == BluetoothProfile.STATE_CONNECTED)
			{
				// Discovery starts for every connection on this callback, including connections
				// that are not the held gatt; onServicesDiscovered tells them apart.
				gatt.discoverServices();
			}
			else if(newState == BluetoothProfile.STATE_DISCONNECTED)
			{
			    // Only the connection currently held in gatt stops the heartbeat and reports
			    // ConnectLostCb, or ConnectCb(false) if the connection never completed. Any other
			    // connection, such as a probe connection, is just closed.
			    if(BluetoothReader.this.gatt == gatt)
			    {
			        stopHeartbeat();
			    }
				if((BluetoothReader.this.gatt == gatt) && (callback != null))
				{
					if(connectReported)
						callback.ConnectLostCb();
					else
						callback.ConnectCb(false);
				}
				
				gatt.close();
			}
		}

		@Override
		public void onDescriptorWrite(BluetoothGatt gatt, 
				BluetoothGattDescriptor descriptor, int status) {
		
			super.onDescriptorWrite(gatt, descriptor, status);
			
			// On success for the notify characteristic the link counts as ready, and a later
			// disconnect then reports ConnectLostCb instead of ConnectCb(false).
			if (BluetoothGatt.GATT_SUCCESS == status)
			{
				BluetoothGattCharacteristic thermometerCharact = descriptor.getCharacteristic();
				if (thermometerCharact.getUuid().equals(notifyCharacteristicUuid)) {
					connectReported = true;
					if (callback != null)
					{
						// Reports success from a new thread after a 100 ms sleep, not directly on
						// the GATT callback thread.
						new Thread(new Runnable() {
							  @Override
							  public void run() {
								    try {
										Thread.sleep(100);
									} catch (InterruptedException e) {
										e.printStackTrace();
									}
							      callback.ConnectCb(true);
							  }
							}).start();
						
						}
				} 	
			}
	        // Runs for every descriptor write, whatever its status. startHeartbeat first cancels
	        // any running timer, so repeated calls leave only one.
	        startHeartbeat();
		}

		@Override
		public void onServicesDiscovered(BluetoothGatt gatt, int status)
		{
			if(BluetoothReader.this.gatt == gatt)
			{
				BluetoothReader.this.gatt = gatt;
				BluetoothGattService theService = BluetoothReader.this.gatt.getService(SERVICE_UUID); 
				if(theService != null)
				{
					BluetoothGattCharacteristic theCharacteristic = theService.getCharacteristic(notifyCharacteristicUuid); 
					SetCharacteristicNotification(theCharacteristic, true);
				}
				else
				{
					// No reader service: dropping the link reports the failure as ConnectCb(false).
					gatt.disconnect();
				}
			}
			else
			{
				// For a connection that is not the held one, the device is added to scanResults
				// only if it exposes both the notify and the write characteristic, and it is then
				// disconnected.
				BluetoothGattService theService = gatt.getService(SERVICE_UUID);
				if(theService != null)
				{
					BluetoothGattCharacteristic notifyChar = theService.getCharacteristic(notifyCharacteristicUuid); 
					BluetoothGattCharacteristic writeChar = theService.getCharacteristic(writeCharacteristicUuid); 
					if((notifyChar != null) && (writeChar != null))
					{
						if(scanResults == null)
							scanResults = new ArrayList<BluetoothDevice>();
						scanResults.add(gatt.getDevice());

						gatt.disconnect();
					}
				}
			}
		}
	};

	/**
	 * Enables notifications locally and writes the enable value to the client configuration
	 * descriptor. Data flows
	 * only after the device accepts the descriptor write, which is reported through
	 * onDescriptorWrite.
	 */
	public boolean SetCharacteristicNotification(BluetoothGattCharacteristic characteristic, 
			boolean enabled)
	{
		// Uses the gatt field, so a connection must be held. The return value only tells whether a
		// characteristic was given, not whether any descriptor write was started.
		if(characteristic == null)
		{
			return false;
		}
		
		gatt.setCharacteristicNotification(characteristic, enabled);
		List<BluetoothGattDescriptor> descriptors = characteristic.getDescriptors();
		
		for (BluetoothGattDescriptor descriptor : descriptors)
		{
			// Only the client configuration descriptor is written; the characteristic's other
			// descriptors are skipped.
			if(!cccdUuid.equals(descriptor.getUuid()))
				continue;
			byte[] val = enabled ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
				: BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE;
			descriptor.setValue(val);
			gatt.writeDescriptor(descriptor);
		}
		return true;
	}
	
	public boolean Open()
	{
		// The manager is looked up once and kept, but the adapter is fetched again on every call.
		if(bluetoothManager == null)
		{
			bluetoothManager = (BluetoothManager)mContext.getSystemService(Context.BLUETOOTH_SERVICE);
			if(bluetoothManager == null)
			{
				return false;
			}
		}
		
		bluetoothAdapter = bluetoothManager.getAdapter();
		if(bluetoothAdapter == null)
		{
			return false;
		}
		
		return true;
	}
	
	public void Close()
	{
		Disconnect();
	}

	public void ScanDevice()
	{
		// Clears both device lists so the new scan reports devices again. bluetoothAdapter is used
		// unchecked, so Open must have succeeded first.
		if(scanning == false)
		{
			scanning = true;
			scanResults = null;
			foundDevices = null;
			bluetoothAdapter.stopLeScan(mLeScanCallback);
			bluetoothAdapter.startLeScan(mLeScanCallback);
		}
	}
	
	public void StopScanDevice()
	{
		bluetoothAdapter.stopLeScan(mLeScanCallback);
		scanning = false;
	}
	
	public List<BluetoothDevice> GetScanResult()
	{
		return scanResults;
	}
	
	private Object writeLock = new Object();
	private boolean waitingWriteAck;
	private boolean connectReported;
	
	public boolean connect(String address)
	{
		if(bluetoothAdapter == null || address == null)
		{
			return false;
		}
		
		BluetoothDevice device = bluetoothAdapter.getRemoteDevice(address);
		if(device == null)
		{
			return false;
		}

		// Any earlier connection is closed before the new one. Because gatt then points at the new
		// object, callbacks from the old one fail the identity checks in the callback.
		if(gatt != null)
		{
			gatt.close();
			gatt = null;
		}

		// Reset so that a failure before notifications are enabled is reported as
		// ConnectCb(false).
		connectReported = false;
		gatt = device.connectGatt(mContext, false, gattCallback);
		return true;
	}

	/**
	 * Starts one characteristic write of up to 20 bytes. The acknowledgement arrives later through
	 * onCharacteristicWrite.
	 */
	boolean writeChunk(byte[] data)
	{
		if(gatt == null)
			return false;
		
		BluetoothGattService theService = gatt.getService(SERVICE_UUID); 
		if(theService == null)
		{
			return false;
		}
		
		BluetoothGattCharacteristic thermometerCharact = 
				theService.getCharacteristic(writeCharacteristicUuid); 

		if(thermometerCharact == null)
		{
			return false;
		}
		
		thermometerCharact.setValue(data); 
	
		gatt.writeCharacteristic(thermometerCharact); 
		  	
		return true;
	}
	
	
    byte[] receiveBuffer = new byte[512];
    byte[] atr;

    /**
     * Each packet starts with a header byte. Top bits 00 start a frame and give in the low 6 bits
     * how many continuation packets follow. Top bits 11 mark a continuation packet whose low 6
     * bits must equal its 1-based position. Any other pattern is rejected.
     */
    void onFrameReceived(byte[] data)
    {
        if(data == null || data.length == 0)
        {
            return;
        }

        if(0x00 == (data[0] & 0xC0))
        {
            // Frames are assembled in the 512-byte receiveBuffer, and any packet that would
            // overflow it is dropped.
            if(data.length - 1 > receiveBuffer.length)
            {
                Log.i("TAG", "非法的数据帧");
                return;
            }
            expectedFrames = data[0] & 0x3F;
            receivedFrames = 0;
            System.arraycopy(data, 1, receiveBuffer, 0, data.length - 1);
            frameLength = data.length - 1;
        }
        else if(0xC0 == (data[0] & 0xC0))
        {
            receivedFrames++;

            // A packet out of sequence is dropped, but receivedFrames has already moved on, so the
            // rest of that frame cannot complete.
            if(receivedFrames != (data[0] & 0x3F))
            {
                Log.i("TAG", "错误，包序号不对:" + (data[0] & 0x3F) + "期望:" + receivedFrames);
                return;
            }

            if(frameLength < 0 || frameLength + data.length - 1 > receiveBuffer.length)
            {
                Log.i("TAG", "非法的数据帧");
                return;
            }

            System.arraycopy(data, 1, receiveBuffer, frameLength, data.length - 1);
            frameLength += data.length - 1;
        }
        else
        {
            Log.i("TAG", "非法的数据帧");
            return;
        }

        // A start packet with header 0x00 completes at once. For example, header 0x02 followed by
        // 0xC1 and 0xC2 completes on the third packet.
        if(receivedFrames == expectedFrames)
        {
            byte[] frame = new byte[frameLength];

            System.arraycopy(receiveBuffer, 0, frame, 0, frame.length);

            dispatchMessage(frame);
        }
    }
 

    int frameLength;
    int expectedFrames;
    int receivedFrames;

    /**
     * For example, 40 bytes give count = 39/19+1 = 3 and lastLength = 40%19 = 2, so packets has
     * 3*20-20+2+1 = 43 bytes. The headers are 0x02 at offset 0, 0xC1 at 20 and 0xC2 at 40, and
     * sendPackets writes them as 20, 20 and 3 bytes.
     */
    boolean sendFramed(byte[] data)
    {
        idleCounter = 0;
        if(data == null || 0 == data.length)
        {
            return false;
        }

        byte[] packets;
        int count = (data.length - 1) / 19 + 1;
        // payload of the last packet is a full 19 bytes when the data divides evenly
        int lastLength = data.length % 19 != 0 ? data.length % 19 : 19;

        packets = new byte[count * 20 - 20 + lastLength + 1];
        for(int i = 0; i < count; i++)
        {
            // 第一包为起始包
            if(0 == i)
            {
                // The start header holds the number of continuation packets, masked to 6 bits, and
                // its top two bits are 00.
                packets[i * 20] = (byte)(count - 1 & 0x3F);
            }
            else
            {
                packets[i * 20] = (byte)((i & 0x3F) | 0xC0); // 每个中间包的最高两位为11
            }

            if(i < count - 1)
            {
                System.arraycopy(data, i * 19, packets, i * 20 + 1, 19);
            }
            else
            {
                System.arraycopy(data, i * 19, packets, i * 20 + 1, lastLength);
            }
        }
        return sendPackets(packets);
    }



    /**
     * apduLock is held while the command is sent. dispatchMessage must take the same lock to store
     * the response, so it can only do so once wait releases it, and a fast reply is not lost. A
     * timeout of 0 waits without limit. The result is null on timeout, on interruption or when the
     * reply fails the check in dispatchMessage.
     */
    public byte[] sendAndAwaitResponse(byte[] cmd, int timeout)
    {
    	byte[] ret = null;
        synchronized(apduLock)
        {
        	apduResponse = null;
            sendCommand(cmd);

            try
            {
                apduLock.wait(timeout);
            }
            catch(InterruptedException e)
            {
    			e.printStackTrace();
    			Log.i("TAG", "err:" + e.toString());
                return ret;
            }

            ret = apduResponse;
            return ret;
        }
    }

    /**
     * Works like sendAndAwaitResponse but uses atrLock and the atr field, which dispatchMessage
     * fills from a message whose first byte is 99.
     */
    public byte[] GetAtr(int timeout)
    {
    	byte[] ret = null;
        synchronized(atrLock)
        {
            atr = null;
            sendCommand(new byte[] { (byte)0x62 });

            try
            {
                atrLock.wait(timeout);
            }
            catch(InterruptedException e)
            {
                e.printStackTrace();
                Log.i("TAG", "err:" + e.toString());
                return ret;
            }
            ret = atr;
            return ret;
        }
    }

    public void Deactivate()
    {
    	sendCommand(new byte[] { 0x6E });
    }

    /**
     * Does not wait. The result arrives only through GetAtrCb and the atr field.
     */
    public void GetAtr()
    {
    	sendCommand(new byte[] { (byte)0x62 });
    }

    /**
     * writeLock is held for the whole packet stream, so packets from concurrent senders such as
     * the heartbeat never interleave. Each wait gives up after 5 seconds. The result is true only
     * if the last write was acknowledged.
     */
    boolean sendPackets(byte[] packets)
    {
        int total = packets.length;
        byte[] pkt = null;
        int i = 0;

        synchronized(writeLock)
        {
            while(total > 0)
            {
                if(total > 20)
                {
                    pkt = new byte[20];
                    System.arraycopy(packets, i * 20, pkt, 0, 20);
                }
                else
                {
                    pkt = new byte[total];
                    System.arraycopy(packets, i * 20, pkt, 0, total);
                }

                i++;
                total -= pkt.length;

                writeChunk(pkt);

                // Setting the flag after starting the write is fine because onCharacteristicWrite
                // needs writeLock and can only get it once wait releases it.
                waitingWriteAck = true;
                try
                {
                    writeLock.wait(5000);
                }
                catch(InterruptedException e)
                {
                    e.printStackTrace();
                    return false;
                }
            }

            return !waitingWriteAck;
        }
    }
    
	/**
	 * Expects an uppercase hex digit; hexToBytes uppercases its input first.
	 */
	private static byte hexCharToNibble(char ch)
    {
        return (byte)"0123456789ABCDEF".indexOf(ch);
    }

    /**
     * Gives two lowercase hex digits per byte, so {0x0A, (byte)0xFF} becomes "0aff". Returns null
     * for null or empty input, not an empty string.
     */
    public static String bytesToHex(byte[] bytes) {		
		String stmp="";
		StringBuilder sb = new StringBuilder("");  
		if (bytes != null && bytes.length > 0) {
			
			for (int n = 0; n < bytes.length; n++) {  
				stmp = Integer.toHexString(bytes[n] & 0xFF);  
				sb.append((stmp.length()==1)? "0"+stmp : stmp);  
			}  
			return sb.toString();  
		}
		
		return null;
	}
	 
	public void sendCommand(byte[] cmd)
	{
		// Every command is prefixed with 0x6F before framing.
		byte[] data = new byte[cmd.length+1];
	        data[0] = (byte)0x6F;

        System.arraycopy(cmd, 0, data, 1, cmd.length);
		sendFramed(data);
	}

	public static byte[] hexToBytes(String str) {
        if (str == null || str.equals("")) {
            return null;
        }
        // Spaces are removed and the string is uppercased, so "1a 2B" becomes "1A2B" and then the
        // bytes 0x1A and 0x2B. An odd trailing character is ignored because the length is halved.
        str=str.replace(" ", "").toUpperCase();
        
        byte[] bytes = new byte[str.length() / 2];
        char[] atr = str.toCharArray();
        int index = 0;

        for (int n = 0; n < bytes.length; n++) {
        	
        	bytes[n] = (byte)((hexCharToNibble(atr[index]) << 4) | (hexCharToNibble(atr[index + 1])));	
        	index += 2;
		}
        
        return bytes;
    }
	
    byte[] apduResponse;

	public String ApduStr(String str,int timeout)
	{
		byte[] buf = hexToBytes(str);
		// A null reply turns into null from bytesToHex.
		return bytesToHex(sendAndAwaitResponse(buf, timeout));
	}
	
	public String GetAtrStr(int timeout)
	{
		byte[] buf = GetAtr(timeout);
		if(buf == null)
			return null;
		return bytesToHex(buf);
   }
	
	/**
	 * Sends 256 bytes whose first byte is 0x50. That gives 255/19+1 = 14 packets, the last one
	 * carrying 256%19 = 9 payload bytes.
	 */
	public void Test()
	{
		byte[] buf = new byte[256];
		for(int i = 0; i < 256; i++)
			buf[i] = (byte)(i&0xFF);
		buf[0] = 0x50;
		sendFramed(buf);
	}
	
	/**
	 * Appends each byte as two uppercase hex digits and a space to start, then logs the result.
	 */
	public void HexPrint(String start,byte[] test)
	{
		if(test != null)
		{
    	for(int i = 0; i < test.length; i++)
    		start += String.format("%02X ", test[i]);
    	Log.i("TAG", start);
	}
	}
	
   void dispatchMessage(byte[] message)
    {
        if(message == null || message.length == 0)
        {
            return;
        }

        // The first byte selects the handler. Types not listed here are ignored.
        switch(message[0] & 0xFF)
        {
            case 0x02:      // reader event
            {
            	if (callback != null) {
					byte[] event = new byte[message.length-1];
					System.arraycopy(message, 1, event, 0, message.length-1);
					
					callback.EventCb(event);
		
            	}

                break;
            }
            case 112:
            {
                byte[] apdu = null;
                // -112 is the signed value of byte 0x90. The payload starts after the first three
                // bytes.
                if(message.length >= 3 && -112 == message[1])
                {
                    apdu = new byte[message.length - 3];
                    System.arraycopy(message, 3, apdu, 0, apdu.length);
                    if(callback != null)
                    {
                        callback.ApduCb(apdu);
                    }
                }

                // The waiter is notified even when the reply fails the check, so
                // sendAndAwaitResponse returns null at once instead of waiting for its timeout.
                synchronized(apduLock)
                {
                    apduResponse = apdu;
                    apduLock.notify();
                }
                break;
            }
            case 99:
            {
                byte[] getAtr = null;
                if(message.length >= 3 && -112 == message[1])
                {
                    // response success;
                    getAtr = new byte[message.length - 3];
                    System.arraycopy(message, 3, getAtr, 0, getAtr.length);
                    if(callback != null)
                    {
                        callback.GetAtrCb(getAtr);
                    }
                }

                // As with APDU replies, a rejected message still wakes the GetAtr(int) waiter,
                // which then gets null.
                synchronized(atrLock)
                {
                    atr = getAtr;
                    atrLock.notify();
                }
                break;
            }
        }
    }

    void startHeartbeat()
    {
        stopHeartbeat();
        timer = new java.util.Timer();
        timerTask = new HeartbeatTask();
        // First run after 5 seconds, then once per second.
        timer.schedule(timerTask, 5000, 1000);
    }

    /**
     * Cancels both the task and the timer thread, and is safe to call when no timer is running.
     */
    void stopHeartbeat()
    {
        if(timer != null)
        {
            if(timerTask != null)
            {
                timerTask.cancel();
                timerTask = null;
            }
            timer.cancel();
            timer = null;
        }
    }
    
    public void Disconnect()
    {
    	
        stopHeartbeat();
        // gatt is cleared after close, so any later disconnect callback for this link fails the
        // identity check and reports neither ConnectLostCb nor ConnectCb(false).
        if(gatt != null)
        {
            gatt.disconnect();
            gatt.close();
            gatt = null;
        }
    }

}
