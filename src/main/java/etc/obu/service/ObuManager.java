/*
 * Drives a Bluetooth card reader through BleFlowManager: scan, connect, disconnect, card reset and
 * APDU commands. A request writes static command fields and starts a flow, then spins until a BLE
 * callback sets resetFlag or connectFlag, or until the timeout sets a failure value; cardReadDone
 * and receivedData carry the reply. businessBusy keeps a reset or command from starting while
 * another runs. Most calls return a ServiceStatus with code 0 on success and -1 otherwise;
 * connectDevice reports through the callback instead.
 */
package etc.obu.service;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.util.Log;

import com.c.ble.BleFlowManager;
import com.obu.data.DataDispatcher;
import com.obu.util.BleScanner;
import com.obu.util.HexUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ObuManager 
{
	/**
	 * 0 while a reply is awaited; 1 is success; the wait loops set 2 or 3 on timeout. Volatile: the
	 * BLE callbacks set them on another thread than the one polling them.
	 */
	public static volatile int resetFlag = 0;
	/**
	 * 0 while connecting, 1 when connected; the wait loop sets 3 on timeout, and 2 is reported as
	 * device not found.
	 */
	public static volatile int connectFlag = 0;
	public static int connectStarted = 0;
	
	public static String	logTag = "ACME";
	public static String cardClass = "";
	public static String cardParam = "";
	public static String cardInstruction = "";
	
	/**
	 * 0 at connect, 1 for an APDU command, 2 for a card reset.
	 */
	public static int commandType = 0;
	public static volatile boolean cardReadDone = false;
	public static volatile String receivedData = "";
	private static ObuManager instance = null;
	public static ArrayList scanDevices = new ArrayList();
	public static boolean scanning = false;
	public static String deviceId = "";
	public ObuCallback callback;
	private Context context = null;
	private int scanTimeout = 5000;
	private int connectTimeout = 30000;
	private long startTime = 0L;
	
	/**
	 * Set only while cardReset or cardCommand runs; a second such call meanwhile gets -1 at once.
	 */
	private boolean businessBusy = false;
	public int pendingState = 0;

	
	List scanResults = new ArrayList();
	BluetoothAdapter.LeScanCallback bleScanCallback = new BleScanCallback(this);
	private BluetoothAdapter.LeScanCallback scanCallback = new ScanResultCallback(this);
	int scanCount = 0;
	
	
	private ObuManager() {
		Log.d("test","AC接口OBUManager()");
	}

	public ObuManager(Context C) {
		Log.e("test", "AC接口OBUManager()-jar包版本V1.1.6.5");

		// context starts null on each new instance, so this setup runs once per construction.
		if (this.context == null) {
			this.context = C;

			BleFlowManager.getInstance();
			BleFlowManager.init(this.context);
			
			BleScanner.enable();

		}
	}

	/**
	 * 蓝牙搜索
	 */
	public ServiceStatus scan() {
		Log.e("test", "AC接口getScanResult()");

		ServiceStatus status = new ServiceStatus();

		// apduReady means a device is connected; scanning is refused until it is disconnected.
		if (BleFlowManager.getInstance().apduReady) {
			status.setServiceCode(-1);
			status.setServiceInfo("当前已连接到:" + BleFlowManager.getInstance().getDeviceName() + ",要获取搜索结果请先断开连接");
		} else {

			scanResults.clear();
			BleFlowManager.getInstance().disconnect();
			BleScanner.scan(scanCallback);
			// Results are counted straight after scan returns, so only entries added by then are
			// reported.
			if (scanResults.size() == 0) {
				status.setServiceCode(-1);
				status.setServiceInfo("没有搜索到设备");
			} 
			else {
				if (scanResults.size() > 1) {
					// Uses the elements' compareTo; for BluetoothDeviceInfo entries that puts the
					// strongest signal first.
					Collections.sort(scanResults);
				}
				status.setServiceCode(0);
				status.setServiceInfo("搜索到" + scanResults.size() + "个设备");
			}
		}
		return status;
	}

	public ServiceStatus cardReset(int timeout) {
		Log.e("test", "AC接口cardReset()");

		ServiceStatus status = new ServiceStatus();
		
		if (BleFlowManager.getInstance().apduReady == false) { // 未连接
			status.setServiceCode(-1);
			status.setServiceInfo("未连接");
			return status;
		}

		if (businessBusy) {
			status.setServiceCode(-1);
			status.setServiceInfo("已有业务正在进行中");
			return status;
		}
		businessBusy = true;
		try {
			try {
				// resetFlag must be cleared before the flow starts, or a value left from an
				// earlier call would end the wait at once.
				resetFlag = 0;
				commandType = 2;
				cardClass = "7531";
				cardInstruction = "A801";
				cardParam = "";
				BleFlowManager.getInstance().runCmdFlow(1,0);
			} catch (Exception e) {
				e.printStackTrace();
				// Failures are thrown as NullPointerException only to carry a message to the catch
				// below, which copies it into the status.
				throw new NullPointerException("0A01卡片复位异常");
			}
			startTime = System.currentTimeMillis();
			
			// Spins until a callback sets resetFlag or timeout milliseconds pass; with timeout
			// 3000 and no reply, resetFlag becomes 2 after about three seconds.
			while (resetFlag == 0) {
				if (System.currentTimeMillis() - startTime > timeout) {
					resetFlag = 2;
				}
			}
			Log.e("test", "while end  " + resetFlag + "  readCardFlag = " + cardReadDone);

			// Success needs both resetFlag 1 and cardReadDone; a reply without card data still
			// fails.
			if (resetFlag != 1) {
				throw new NullPointerException("卡复位超时");
			} else if (cardReadDone == true) {
				Log.e("wxobu", "AC接口接收到的数据" + receivedData);
				status.setServiceCode(0);
				status.setServiceInfo("卡复位成功");
			} else {
				throw new NullPointerException("卡片复位失败");
			}
		} catch (Exception e) {
			status.setServiceCode(-1);
			status.setMessage(e.getMessage());
			status.setServiceInfo(e.getMessage());
		}
		// Reached after the catch too, so a failed reset still frees the manager.
		businessBusy = false;
		return status;

	}

	public ServiceStatus cardCommand(String apdu, int timeout) {
		Log.e("test", "AC接口cardCommand()");
		ServiceStatus status;
		if (businessBusy) {
			status = new ServiceStatus();
			status.setServiceCode(-1);
			status.setServiceInfo("已有业务正在进行中");
		} else {
			if (BleFlowManager.getInstance().apduReady == false) {
				status = new ServiceStatus();
				status.setServiceCode(-1);
				status.setServiceInfo("连接已断开");
			} else if (!(apdu.isEmpty() || apdu.length() % 2 != 0)) {
				status = new ServiceStatus();
				cardClass = "7531";
				cardInstruction = "A300";
				businessBusy = true;
				try {
					try {
						resetFlag = 0;
						commandType = 1;
						// Frames the APDU as 01, then its byte count from HexUtil.intToHex, then
						// the APDU itself; 00A40000 has 8 characters, so the count is 4.
						BleFlowManager.apduData = "01" + HexUtil.intToHex(apdu.length() / 2, 2) + apdu;
						BleFlowManager.getInstance().runApduFlow(1, 0);
					} catch (Exception e) {
						e.printStackTrace();
						throw new NullPointerException("卡片指令异常:" + e.getMessage());
					}
					BleFlowManager.state = 1;
					startTime = System.currentTimeMillis();
					while (resetFlag == 0) {
						if (System.currentTimeMillis() - startTime > timeout) {
							resetFlag = 3;
						}
					}
					Log.e("test", "while end  " + resetFlag);
					if (resetFlag != 1) {
						throw new NullPointerException("卡片指令超时");
					}
					if (cardReadDone == true) {
						Log.e("test", "AC接口接收到的数据" + receivedData);
						status.setServiceCode(0);
						// On success the info field holds receivedData, the card's reply, rather
						// than a fixed message.
						status.setServiceInfo(receivedData);
					} else {
						throw new NullPointerException("请将卡片放好");
					}
				} catch (Exception e) {
					status.setServiceCode(-1);
					status.setServiceInfo(e.getMessage());
				}
				businessBusy = false;
			} else {
				status = new ServiceStatus();
				status.setServiceCode(-1);
				status.setServiceInfo("传入的参数不正确");
			}
		}

		return status;
	}

	/**
	 * 连接蓝牙设备
	 */
	public void connectDevice(BluetoothDevice device) {
		Log.e("test", "AC接口connectDevice(" + device.getName() + "," + device.getAddress() + ")");
		
		startTime = System.currentTimeMillis();
		boolean connectFailed = true;
		ServiceStatus status = new ServiceStatus();
		
		commandType = 0;

		Log.e(" OBUManager ", "deviceAdd" + device.getAddress());
		deviceId = HexUtil.formatAddress(device.getAddress());

		
		// Only starts a connection when none is ready; an existing connection counts as success
		// without checking the device.
		if (BleFlowManager.getInstance().apduReady == false) {
			connectStarted = 1;
			
			BleFlowManager.getInstance();
			BleFlowManager.release();
			BleFlowManager.getInstance().device = device;
			connectFlag = 0;
			BleFlowManager.getInstance().handleState(1, 2);
			Log.e("test", "nBleConnectResult2  " + connectFlag);
			long connectStartTime = System.currentTimeMillis();
			
			// Spins until a callback sets connectFlag or connectTimeout, 30000 ms, passes and sets
			// it to 3.
			while (connectFlag == 0) {
				
				if (System.currentTimeMillis() - connectStartTime > connectTimeout) {
					connectFlag = 3;
				}

			}
		
		} else {
			connectFlag = 1;
		}
		Log.e("test", "while end  " + connectFlag);
		// connectFailed is true when connectFlag is 1, which takes the success branch below.
		connectFailed = connectFlag == 1 ? true : false;

		if (connectFailed) {
			status.setServiceCode(0);
			status.setServiceInfo("连接成功");
			// callback must be set through setCallback before connecting, or these calls throw.
			callback.ConnectCb(status);
		} else {
			
			status.setServiceCode(-1);
			BleFlowManager.getInstance().apduReady = false;
			if (connectFlag == 2) {				
				disconnectDevice();
				status.setServiceCode(-1);
				status.setServiceInfo("未找到设备！");
				callback.ConnectCb(status);
			} else {
				disconnectDevice();
				status.setServiceInfo("连接失败");
				callback.ConnectCb(status);
			}
			
		}
		// Clears the shared receive buffer after every attempt, whether it succeeded or not.
		DataDispatcher.dataBuffer = "";
	}

	public void setCallback(ObuCallback callback) {
		this.callback = callback;
	}

	/**
	 * 断开连接
	 */
	public ServiceStatus disconnectDevice() {
		Log.e("test", "AC接口disconnectDevice()");

		ServiceStatus status = new ServiceStatus();
		try {
			BleFlowManager.getInstance().closeConnection();
			status.setServiceCode(0);
			status.setServiceInfo("断开成功");			

		} catch (Exception e) {
			status.setServiceCode(-1);
			status.setServiceInfo("断开失败");
		}
		// apduReady is cleared even when closing throws, so later calls see no connection.
		BleFlowManager.getInstance().apduReady = false;
		
		return status;

	}

	/**
	 * 业务检测
	 */
	public String checkConnectStatus() {
		Log.e("test", "AC接口checkConnectSataus()");
		String state;
		if (businessBusy) {
			state = "已有业务进行中";
		} else {
			state = BleFlowManager.getInstance().apduReady ? "00" : "01";
		}

		return state;

	}

	public void disconnect() {
		Log.e("test", "AC接口disconnect()");

		ServiceStatus status = new ServiceStatus();
		try {
			BleFlowManager.getInstance().closeConnection();
			status.setServiceCode(0);
			status.setServiceInfo("断开成功");			
			// Unlike disconnectDevice, reports the loss through the callback, and only when
			// closing does not throw.
			callback.ConnectLostCb();

		} catch (Exception e) {
			status.setServiceCode(-1);
			status.setServiceInfo("断开失败");
			
		}
		BleFlowManager.getInstance().apduReady = false;
		
	}
}
