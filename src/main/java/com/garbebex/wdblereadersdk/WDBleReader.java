/*
 * Drives a Bluetooth LE card reader. OpenReader connects over GATT, finds a write characteristic
 * and a notify characteristic, and enables notifications before it marks the link connected. Each
 * command is turned into hex, posted to a dedicated handler thread, and written in chunks of 20
 * bytes; onCharacteristicWrite sends each following chunk. Notified chunks are gathered on that
 * thread until the length in the frame header is reached or 3 seconds pass, and then
 * readerRspHandler publishes the frame through mRespBuffer and clears mAPDUWait. The public calls
 * block by polling volatile flags every 10 ms, so they must not run on the handler thread, which
 * would then never process the messages they wait for.
 */
package com.garbebex.wdblereadersdk;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

public class WDBleReader {
	protected static final String TAG = WDBleReader.class.getSimpleName();
	
	/**
	 * Message codes that MyHandler.handleMessage switches on; the switch needs only that they
	 * differ from one another.
	 */
	public static final int MSG_DEBUG_APPEND_LOG = 80699153;
	public static final int MSG_BLE_SRV_STATUS_CHANGED = 60965321;
	public static final int MSG_BLE_CHAR_CHANGE = 880096157;
	public static final int MSG_APDU_ACTIVE = 65548523;
	public static final int MSG_APDU_TIMEOUT = 76508921;
	public static final int MSG_BLE_DISCOVER_SRV = 86245868;
	public static final int MSG_CONNECT_TIMEOUT = 98632014;
	public static final int MSG_SLEEP_DEVICE = 79548724;
	
	private BluetoothAdapter mblueAdapter;
	private BluetoothGatt mBleGatt;
	private BluetoothGattCharacteristic mBleWriter;
	private BluetoothGattCharacteristic mBleReader;
	private HandlerThread mhandlerThread;
	private MyHandler mHandler;
	
	/**
	 * Cleared by the GATT callbacks and the handler thread and polled by OpenReader on the
	 * caller's thread, so it is volatile.
	 */
	private volatile boolean mconnecting = false;
	private volatile boolean mConnected = false;
	private boolean mSending = false;
	
	/**
	 * The command being written and the index of its first unsent byte, shared by sendToBle and
	 * onCharacteristicWrite.
	 */
	private byte[] mSendBuffer;
	private int mSendOffset;
	/**
	 * mRespBuffer holds the last complete frame, or null after a command got no response.
	 * mRecLength is the expected frame size: the header length plus 4, or Integer.MAX_VALUE when
	 * the first chunk is too short to carry a header.
	 */
	private byte[] mRespBuffer;
	private int mRecLength;
	private Byte mNad = 0;

	/**
	 * True while sendAndWait blocks. Only readerRspHandler clears it.
	 */
	private volatile boolean mAPDUWait;
	/**
	 * Collects the notified chunks of the current response. sendCommandRaw replaces it before each
	 * command.
	 */
	private ByteArrayOutputStream recLogBuf;
	
	/**
	 * Starts the handler thread that every later message runs on; finalize quits it.
	 */
	public WDBleReader() {
		recLogBuf = new ByteArrayOutputStream(128);
		
		mhandlerThread = new HandlerThread("wdsdkHandlerThread");
		mhandlerThread.start();
        mHandler = new MyHandler(mhandlerThread.getLooper());  

		Log.d(TAG,"WDBleReader Created");
	}
	
	private BluetoothGattCallback bleGattCB = new BluetoothGattCallback() {
		@Override
		public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        	// arg2 carries newState and obj carries the gatt, so updating mBleGatt and starting
        	// discovery both happen on the handler thread.
        	mHandler.obtainMessage(MSG_BLE_SRV_STATUS_CHANGED, status, newState, gatt).sendToTarget();
			if (newState == BluetoothProfile.STATE_CONNECTED) {
				Log.i(TAG, "Connected to GATT server.");
			} else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
				Log.i(TAG, "Disconnected from GATT server.");
				// Ends OpenReader's wait loop; mConnected is not set here, so the result depends
				// on its current value.
				mconnecting = false;
			}
		}

		@Override
		public void onServicesDiscovered(BluetoothGatt gatt, int status) {        
			Log.w(TAG, "onServicesDiscovered received: " + status);
			if (status == BluetoothGatt.GATT_SUCCESS) {
		    	mHandler.obtainMessage(MSG_BLE_DISCOVER_SRV, status, 0, gatt).sendToTarget();
			} else {
				// A failed discovery ends the connect wait without setting mConnected.
				mconnecting = false;
			}
		}

		@Override
		public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
			Log.d(TAG, "onCharacteristicRead received: " + status);
		}

		@Override
		public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
			Log.d(TAG, "onCharacteristicWrite received: " + status);
			
			// Chains the chunked write. A 45-byte command: sendToBle writes bytes 0–19 and sets
			// the offset to 20, this callback writes 20–39 and then 40–44, and at offset 45
			// nothing more is sent. A failed status stops the chain, and the 3000 ms timeout then
			// ends the exchange.
			if (status == BluetoothGatt.GATT_SUCCESS) {
				if (mSendOffset < mSendBuffer.length) {
					int surl = mSendBuffer.length - mSendOffset;
					if (surl >= 20) {
						surl = 20;
					}
					byte[] sndata = Arrays.copyOfRange(mSendBuffer, mSendOffset, mSendOffset + surl);
					mSendOffset += surl;
					mBleWriter.setValue(sndata);
					mBleGatt.writeCharacteristic(mBleWriter);
					Log.d(TAG, "Continue send " + UtilTool.bytes2HEX(sndata));
				}
			}
		}

		@Override
		public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
			byte[] bleData = characteristic.getValue();
			// The chunk is handed to the handler thread, which also resets the receive buffer.
			mHandler.obtainMessage(MSG_BLE_CHAR_CHANGE, bleData == null ? null : bleData.clone()).sendToTarget();
		}
		
		@Override
		public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
			Log.d(TAG, "onDescriptorRead received: " + status);
	    }

	    @Override
	    public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
	      Log.d(TAG, "onDescriptorWrite received: " + status);
	      // Writes ENABLE_NOTIFICATION_VALUE to the descriptor after the one just written, one at
	      // a time, each waiting for this callback. An unknown descriptor gives index -1 and so
	      // next 0, which fails the check. When the list ends or a write is refused, the
	      // connection counts as complete.
	      List<BluetoothGattDescriptor> descList = descriptor.getCharacteristic().getDescriptors();
	      int next = descList.indexOf(descriptor) + 1;
	      if (next > 0 && next < descList.size()) {
	        BluetoothGattDescriptor desc = descList.get(next);
	        desc.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
	        if (gatt.writeDescriptor(desc)) {
	          return;
	        }
	      }
	      mConnected = true;
	      mconnecting = false;
	    }
	};
	
	/**
	 * Runs on wdsdkHandlerThread, so the receive buffer, the send state and mBleGatt are changed
	 * from this single thread, apart from the chaining in onCharacteristicWrite.
	 */
	private class MyHandler extends Handler {
		public MyHandler(Looper looper){
			super(looper);
		}
		
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_BLE_CHAR_CHANGE:
				byte[] bleData = (byte[]) msg.obj;
				receiveData(bleData);
				break;

			case MSG_BLE_SRV_STATUS_CHANGED:
				Log.d(TAG, "MSG_BLE_SRV_STATUS_CHANGED");
				int newState = msg.arg2;
				// Replaces the gatt that connectGatt returned with the one from the callback.
				mBleGatt = (BluetoothGatt) msg.obj;
				if (newState == BluetoothProfile.STATE_CONNECTED) {
					mBleGatt.discoverServices();
				} else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
					disconnectDevice();
				}
				break;

			case MSG_BLE_DISCOVER_SRV:
				BluetoothGattService srvs = mBleGatt.getService(UUID.fromString("0000fee9-0000-1000-8000-00805f9b34fb"));
				if (srvs != null) {
					mBleWriter = srvs.getCharacteristic(UUID.fromString("d44bc439-abfd-45a2-b575-925416129600"));
					mBleReader = srvs.getCharacteristic(UUID.fromString("d44bc439-abfd-45a2-b575-925416129601"));
					
					// A missing characteristic, like a missing service below, refreshes the cache,
					// closes the gatt and ends the connect wait with mConnected false.
					if (mBleWriter == null) {
						refreshDeviceCache(mBleGatt);
						Log.e(TAG, "Can not get Write Characteristic");
						mBleGatt.close();
						mBleGatt = null;
						mconnecting = false;
						break;
					} 
					if (mBleReader == null) {
						refreshDeviceCache(mBleGatt);
						Log.e(TAG, "Can not get Read Characteristic");
						mBleGatt.close();
						mBleGatt = null;
						mconnecting = false;
						break;
					}
					
					Log.d(TAG, "Writer: type " + mBleWriter.getWriteType() + ", " 
							+ mBleWriter.getDescriptors().size());
					Log.d(TAG, "Reader: type " + mBleReader.getWriteType() + ", " 
							+ mBleReader.getDescriptors().size());
					boolean descPending = false;
					// Notifications are enabled locally first; the remote side is switched on by
					// the descriptor writes.
					if (mBleGatt.setCharacteristicNotification(mBleReader, true)) {
						List<BluetoothGattDescriptor> descList = mBleReader.getDescriptors();
						if (descList != null && descList.size() > 0) {
							// Only the first descriptor is written here. onDescriptorWrite writes the rest.
							BluetoothGattDescriptor desc = descList.get(0);
							desc.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
							descPending = mBleGatt.writeDescriptor(desc);
						}
					}

					// mConnected is set here, or by onDescriptorWrite after the last descriptor write.
					if (!descPending) {
						mConnected = true;
						mconnecting = false;
					}
				} else {
					refreshDeviceCache(mBleGatt);
					Log.e(TAG, "Can not get BluetoothGattService");
					mBleGatt.close();
					mBleGatt = null;

					mconnecting = false;
				}
				break;
			
			case MSG_CONNECT_TIMEOUT:
				// Posted 2000 ms after connectGatt and never removed, so after a successful
				// connection it does nothing.
				if (!mConnected && mBleGatt != null) {
					refreshDeviceCache(mBleGatt);
					mBleGatt.close();
					mBleGatt = null;
					mconnecting = false;
					mConnected = false;
				}
				break;
				
			case MSG_SLEEP_DEVICE:
				if (mConnected) {
					disconnectDevice();
				}
				break;

			case MSG_DEBUG_APPEND_LOG:
				String strCmd = (String) msg.obj;
				break;

			case MSG_APDU_ACTIVE:
				// The hex string posted by sendAndWait is written from this thread.
				strCmd = (String) msg.obj;
				sendCommandRaw(strCmd);
				break;

			case MSG_APDU_TIMEOUT:
				// Reached either from the 3000 ms timeout or at once from receiveData when the
				// frame is complete.
				readerRspHandler();
				break;
			
			default:
				break;
			}
		}
	};

	/**
	 * Clears mConnected only when a gatt exists.
	 */
	private void disconnectDevice() {
		if (mBleGatt != null) {
			mBleGatt.close();
			mBleGatt = null;
			mConnected = false;
		}
	}
	
	// 获取Bluetooth, 然后连接
	public int OpenReader(Context context, String myBluetooth, String name) {
		// getRemoteDevice runs before the try, so an exception it throws for a malformed address
		// reaches the caller instead of returning 1002.
		mblueAdapter = BluetoothAdapter.getDefaultAdapter();	
		BluetoothDevice bleDev = mblueAdapter.getRemoteDevice(myBluetooth);
		try {
			disconnectDevice();
			mconnecting = true;
			mBleGatt = bleDev.connectGatt(context, false, bleGattCB);
			
	        // Bounds the wait: if the link is not up after 2000 ms, the handler closes the gatt
	        // and clears mconnecting.
	        mHandler.sendEmptyMessageDelayed(MSG_CONNECT_TIMEOUT, 2000);
	        
			while (mconnecting) {
				Thread.sleep(10);
			}
		} catch (Exception e) {
			return 1002;
		}
		
		return mConnected ? 0 : 1002;
	}
	
	public int CloseReader() {
		Log.d(TAG, "CloseCardReader");
		disconnectDevice();
		return 0;
	}
	
	/**
	 * The first chunk of a response sets the expected size from its length bytes at offset 1–2,
	 * plus 4 for the address byte, the two length bytes and the trailing check byte. A header
	 * length of 5 gives mRecLength 9. Once 9 bytes are buffered, the delayed timeout is swapped
	 * for an immediate one. If the first chunk is shorter than 3 bytes, only the timeout can end
	 * the exchange.
	 */
	private void receiveData(byte[] data) {
		try {
			if (data != null) {
				Log.d(TAG, "Receive data " + UtilTool.bytes2HEX(data));
				
				boolean first = recLogBuf.size() == 0;
				recLogBuf.write(data);
				
				if (first) {
					if (data.length >= 3) {
						mRecLength = UtilTool.bytes2shortBE(data, 1) + 4;
					} else {
						mRecLength = Integer.MAX_VALUE;
					}
				}
				if (recLogBuf.size() >= mRecLength) {
					mHandler.removeMessages(MSG_APDU_TIMEOUT);
					mHandler.sendEmptyMessage(MSG_APDU_TIMEOUT);
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * The buffer is reset and the 3000 ms timeout is armed before anything is written, so even a
	 * command that is never sent ends sendAndWait. Spaces are removed, and an odd hex length drops
	 * its last digit, so "0A1" becomes "0A". Without a writer or a gatt, nothing is sent and the
	 * timeout reports no response.
	 */
	private void sendCommandRaw(String strCmd) {
		try {
			recLogBuf.close();
			recLogBuf = new ByteArrayOutputStream(128);
		} catch (IOException e) {
			e.printStackTrace();
		}
		mHandler.removeMessages(MSG_APDU_TIMEOUT);
		mHandler.sendEmptyMessageDelayed(MSG_APDU_TIMEOUT, 3000);
		
		if (mBleWriter != null && mBleGatt != null) {
			mSending = true;
			strCmd = strCmd.trim().replaceAll(" ", "");
			if (!strCmd.isEmpty()) {
				byte[] sndata;
				if (strCmd.length() % 2 != 0) {
					strCmd = strCmd.substring(0, strCmd.length() - 1);
				}
				sndata = UtilTool.string2Bytes(strCmd);
				sendToBle(sndata);
			}
		} else {
			mSending = false;
		}
	}
	
	/**
	 * The caller supplies an already framed packet. The result is the number of bytes copied into
	 * response, or 6 for an error frame built by packetCmd.
	 */
	public int SendPacketAPDU(byte[] apdu, int apduLen, byte[] response) {
		return sendAndWait(apduLen, apdu, response);
	}

	/**
	 * Frames apdu with mNad and returns the status word. respLen[0] receives the data length
	 * without the two status bytes.
	 */
	public int SendApduCommand(byte[] apdu, int apduLen, byte[] response, int[] respLen) {
		int sw;
		String status;
		String strResponse;
		
		Log.d(TAG, UtilTool.bytes2HEX(apdu, 0, apduLen));
		
		sw = sendAPDU(mNad, apduLen, apdu, respLen, response);
		
		strResponse = UtilTool.bytes2HEX(response, 0, respLen[0]);
		
		Log.d(TAG, strResponse);
		
		status = "SW=" + Integer.toHexString(sw).toUpperCase();

		Log.d(TAG, status);

		return sw;
	}

 
	public void SetNad(byte nad) {
		mNad = nad;
	}

	/**
	 * Copies the data length given in header bytes 1–2, capped by the received length minus 3 and
	 * by both buffers. With a header length of 5 and uplen 9, min(5, 6, …) copies 5 bytes, leaving
	 * out the check byte.
	 */
	private int UnpacketResp(int uplen, byte[] respbuf, byte[] uppack) {
		int ret = (respbuf[1] & 0xFF) * 256 + (respbuf[2] & 0xFF);
		ret = Math.min(ret, Math.min(uplen - 3, Math.min(respbuf.length - 3, uppack.length)));
		if (ret < 0) {
			ret = 0;
		}
		System.arraycopy(respbuf, 3, uppack, 0, ret);
		
		return ret;
	}

	/**
	 * Builds the frame nad, length-high flag, length low byte, data, check byte, where the check
	 * byte is calXor over all the bytes before it. It returns sndatalen + 4, so datapacket must
	 * hold that many bytes.
	 */
	private int packetCmd(byte nad, int sndatalen, byte[] sndata, byte[] datapacket) {
		int packetLen = 0;
		
		datapacket[packetLen++] = nad;
		
		if (sndatalen >= 256) {
			datapacket[packetLen++] = 1;
		} else {
			datapacket[packetLen++] = 0;
		}
		
		// Byte 1 is 1 from 256 up and byte 2 holds the low byte. For example, 300 data bytes give 01
		// 2C.
		datapacket[packetLen++] = (byte) (sndatalen % 256);
		
		System.arraycopy(sndata, 0, datapacket, packetLen, sndatalen);
		packetLen += sndatalen;
		
		datapacket[packetLen++] = UtilTool.calXor(datapacket, packetLen);
		
		return packetLen;
	}
	
	/**
	 * Has three outcomes: a copied response, an error frame built locally, or a timeout frame.
	 * Every error frame carries two data bytes, so packetCmd returns 6 for it.
	 */
	private int sendAndWait(int datalen, byte[] sndata, byte[] response){	
		int sw;		

		byte nad = 0;
		byte type;
		nad = (byte) ((sndata[0]&0xf0) + (sndata[0]&0xf0) >> 4);
		if (sndata != null && datalen >= 4) {
			if (!mConnected) {
				type = 4;   // 0x04 读写器未连接
				sw = packetCmd(nad, 2, new byte[]{-107, type}, response);
			} else {
				try {
					mAPDUWait = true;
					mHandler.obtainMessage(MSG_APDU_ACTIVE, UtilTool.bytes2HEX(sndata, 0, datalen)).sendToTarget();
					
					// Ends when readerRspHandler clears mAPDUWait, which the 3000 ms timeout armed
					// in sendCommandRaw always brings about.
					while (mAPDUWait) {
						Thread.sleep(10);
					}
					if (mRespBuffer != null) {
						// When mRecLength is Integer.MAX_VALUE, only the two buffer sizes limit
						// the copy.
						int copyLen = Math.max(0, Math.min(mRecLength, Math.min(mRespBuffer.length, response.length)));
						System.arraycopy(mRespBuffer, 0, response, 0, copyLen);
						
						sw = copyLen;
					} else {
						// 0x02 timeout 3000ms
						type = 2; 
						sw = packetCmd(nad, 2, new byte[]{-107, type}, response);
					}
				} catch (Exception e1) {
					type = 1; //1 ： 等待响应时异常
					sw = packetCmd(nad, 2, new byte[]{-107, type}, response);
				}
			}
		} else {
			type = 3; //3 : 参数错误
			sw = packetCmd(nad, 2, new byte[]{-107, type}, response);
		}	
		return sw;
	}

	/**
	 * Frames the command into a 512-byte packet, waits, and unframes the reply. Data ending in 90
	 * 00 gives sw 0x9000; those two bytes are zeroed in response and excluded from resplen. A
	 * reply of at most 1 byte, or one with fewer than 2 data bytes, gives 0x6FF0.
	 */
	private int sendAPDU(byte nad, int datalen, byte[] sndata, int[] resplen, byte[] response){
		int sw;
		byte packet[] = new byte[512];
		byte respbuf[] = new byte[512];

		int getdatalen = 0;
		
		datalen = packetCmd(nad, datalen, sndata, packet);
		
		getdatalen = sendAndWait(datalen, packet, respbuf);

		if (getdatalen > 0x01) {
			// respbuf[0] is address byte
			// respbuf[1:2] is card data len
			// card return data: respbuf[3, 3 + len), its last two bytes are sw1 sw2
			getdatalen = UnpacketResp(getdatalen, respbuf, response); // got datalen when unpacket

			if (getdatalen >= 2) {
				sw = (response[getdatalen - 2] & 0x000000FF) << 8;
				sw |= response[getdatalen - 1] & 0x000000FF;
				response[getdatalen - 2] = 0; 
				response[getdatalen - 1] = 0;

				resplen[0] = getdatalen - 2;
			} else {
				sw = 0x6FF0;
				resplen[0]=0;
			}
		} else {
			sw = 0x6FF0;
			resplen[0]=0;
		}

		return sw;
	}
	
	/**
	 * Becomes true only after the notification setup finishes, not when the link first comes up.
	 */
	public boolean GetConnectState() {
		return mConnected;
	}

	@Override
	protected void finalize() {
		if (mhandlerThread != null) {
			mhandlerThread.quit(); 
		}
		Log.d(TAG,"WDBleReader finalize");
	}
	
	/**
	 * Calls the hidden BluetoothGatt refresh method through reflection. It returns false if that
	 * method is absent or throws.
	 */
	private boolean refreshDeviceCache(BluetoothGatt gatt){
	    try {
	      Method method = gatt.getClass().getMethod("refresh");
	      if (method != null) {
	        boolean refreshed = ((Boolean) method.invoke(gatt)).booleanValue();
	        Log.d(TAG, "refreshDeviceCache" + refreshed);
	        return (refreshed);
	      }
	    } catch (Exception e) {
	      Log.e(TAG, "An exception occured while refreshing device");
	    }
	    return false;
	}
	
	/**
	 * Writes only the first chunk of at most 20 bytes; onCharacteristicWrite sends the rest from
	 * mSendOffset.
	 */
	private void sendToBle(byte[] sndata) {
		int surl;
		
		mSendBuffer = sndata;
		
		if (mSendBuffer.length < 20) {
			surl = mSendBuffer.length;			
		} else {
			surl = 20;
		}
		byte[] subData = Arrays.copyOf(mSendBuffer, surl);
		mSendOffset = surl;
		
		Log.d(TAG, "Send to reader " + UtilTool.bytes2HEX(subData));
		mBleWriter.setValue(subData);
		mBleGatt.writeCharacteristic(mBleWriter);
	}
	
	/**
	 * Copies the frame out only while a sender waits. A frame that arrives after mAPDUWait is
	 * cleared is read but not stored.
	 */
	public void readerRspHandler() {
		byte[] rcdata = null;
		
		try {
			recLogBuf.flush();
			rcdata = recLogBuf.toByteArray();
			// Four bytes or fewer, or a frame cut short before its known length, count as no
			// response. mRespBuffer becomes null, and sendAndWait reports a timeout.
			if (rcdata != null && rcdata.length > 4
					&& (mRecLength == Integer.MAX_VALUE || rcdata.length >= mRecLength)) {
				String rcstr = UtilTool.bytes2HEX(rcdata);
				if (mAPDUWait) {
					// The 512-byte cap matches the respbuf that sendAPDU passes in.
					mRespBuffer = new byte[Math.min(rcdata.length, 512)];
					System.arraycopy(rcdata, 0, mRespBuffer, 0, Math.min(rcdata.length, mRespBuffer.length));
					mAPDUWait = false;
				} else {
					String strAPDUResp = rcstr.substring(6, rcstr.length() - 2);
				}
			} else {
				Log.d(TAG,"读写器指令无响应");
				if (mAPDUWait) {
					mRespBuffer = null;
					mAPDUWait = false;
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		mSending = false;
	}
}
