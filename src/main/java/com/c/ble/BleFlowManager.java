/*
 * Drives one Bluetooth LE link to a device through three state machines kept in one shared
 * instance. handleState scans, connects, discovers services and sends the handshake commands.
 * runCmdFlow turns the command held in ObuManager's cardClass, cardInstruction and cardParam into
 * frames and writes them in 20-byte chunks. runApduFlow packs a list of APDUs into one such
 * command and gathers the reply. onReceive joins multi-part payloads before dispatching them, and
 * reportResult turns each outcome into ObuManager's done and reset flags, sometimes starting the
 * next APDU step. The flows share one set of statics, so they carry one link and one command at a
 * time.
 */
package com.c.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.obu.data.DataDispatcher;
import com.obu.util.BleScanner;
import com.obu.util.HexUtil;
import com.obu.util.LogUtil;
import com.c.packet.CommandFrame;
import com.c.packet.CommandQueue;
import com.c.packet.PacketParser;
import etc.obu.service.ObuManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

public class BleFlowManager {
	/**
	 * Write target for sendBytes; each outgoing chunk is placed in its value just before the
	 * write.
	 */
	static BluetoothGattCharacteristic writeCharacteristic;

	private static int cmdStep;
	private static BleFlowManager instance;
	final static String tag = BleFlowManager.class.getSimpleName();

	/**
	 * Connect timeout in milliseconds that state 2 of handleState arms before each connection
	 * attempt.
	 */
	private static int delayMillis = 5000;

	/**
	 * Start of the span being timed; runCmdFlow and onReceive log the time since it and then move
	 * it forward.
	 */
	private static long previousTime = 0;
	private static long currentTime = 0;

	/**
	 * Holds the frame and chunk cursors that runCmdFlow advances while sending.
	 */
	public static CommandQueue packetBuffer = new CommandQueue();
	/**
	 * Frames built for the current command in step 0 of runCmdFlow; if building throws, the
	 * previous command's frames stay.
	 */
	private static List cmdPackets = new ArrayList();
	/**
	 * Hex APDU list read by runApduFlow: a count byte, then each APDU prefixed by its own length
	 * byte.
	 */
	public static String apduData = "";

	public static int state;
	/**
	 * Characteristics whose indications enableNextIndication turns on one by one;
	 * characteristicIndex points at the next one.
	 */
	static ArrayList characteristics = new ArrayList();
	static byte characteristicIndex = 0;
	/**
	 * Payload parts gathered by onReceive until the part that ends a multi-part message arrives.
	 */
	private static String responseBuffer = "";
	private Context context;
	BluetoothGatt gatt = null;

	private int apduStep;

	public BluetoothDevice device = null;
	boolean connected = false;
	public boolean ready = false;
	public boolean apduReady = false;
	private String lastReceived = "";
	private Timer timer = null;
	private TimerTask timerTask = null;

	int stepCount = 0;
	int flowType = 0;

	public Handler handler = new FlowHandler(this);

	BluetoothAdapter.LeScanCallback scanCallback = new ScanCallback(this);

	private ArrayList frames = new ArrayList();
	/**
	 * Chooses what step 2 of runApduFlow does: 0 collects the reply, any other value reports a
	 * failed result.
	 */
	private int responseFlag = 0;
	private int apduIndex = 0;
	private int apduCount = 0;
	private int responseCount = 0;
	private List apduList;
	private StringBuilder resultBuilder;
	String lastMessage = "";
	int counter = 0;
	public int flowState;

	/**
	 * Replaces any running timer with a fresh timeout task. Type 2 runs it at once and then every
	 * interval, so startTimer(300, 2) fires at 0, 300 and 600 ms; other types wait one interval
	 * first. Returns 0 once scheduled.
	 */
	private int startTimer(int interval, int type) {
		this.cancelTimer();
		this.timerTask = new ConnectTimeoutTask(this, (byte) 0);
		this.timer = new Timer();
		this.flowType = type;

		if (this.timerTask.scheduledExecutionTime() < 1) {
			if (type == 2) {
				this.timer.schedule(this.timerTask, 0, interval);
			} else {
				this.timer.schedule(this.timerTask, interval, interval);
			}
			return 0;
		} else {
			return 1;
		}
	}

	private BleFlowManager() {
		new ArrayList<String>();
	}

	public static BleFlowManager getInstance() {
		if (instance == null) {
			instance = new BleFlowManager();
		}

		return instance;
	}

	/**
	 * Joins the frame fields into one hex string and cuts it into 40-hex-char (20-byte) pieces,
	 * the last one possibly shorter; returns null when the joined string is empty.
	 */
	private ArrayList buildFrames(CommandQueue info) {
		CommandQueue sendPacketInfo = new CommandQueue();
		ArrayList sendBuff = new ArrayList();
		String strData = null;

		// Commands 4E21 and 4E23 carry no handle, extra or trailer fields.
		if (!"4E21".equals(info.getCommandId())
				&& !"4E23".equals(info.getCommandId())) {
			strData = info.getMagic() + info.getVersion()
					+ info.getLengthField() + info.getCommandId()
					+ info.getHandle() + info.getExtra() + info.getPayload()
					+ info.getTrailer();
		} else {
			strData = info.getMagic() + info.getVersion()
					+ info.getLengthField() + info.getCommandId()
					+ info.getPayload();
		}

		if (strData.isEmpty() || "".equals(strData)) {
			return null;
		}

		// Split the hex string into chunks of 20 bytes (40 hex chars)
		int i = 0;
		int nNum = 0;
		// Chunk count is the byte length divided by 20, rounded up: 45 bytes (90 hex chars) give 3
		// chunks of 40, 40 and 10 chars.
		nNum = strData.length() / 2 % 20 == 0 ? strData.length() / 2 / 20
				: strData.length() / 2 / 20 + 1;

		for (i = 0; i < nNum; i++) {
			// With fewer than 20 bytes left, the remainder goes out whole as the last chunk.
			if (strData.length() / 2 < 20) {
				int nN = 20 - strData.length() / 2;
				for (int j = 0; j < nN; j++) {

				}

				sendBuff.add(strData);
			} else {
				sendBuff.add(strData.substring(0, 40));
				strData = strData.substring(40, strData.length());
			}
		}

		return sendBuff;
	}

	/**
	 * Keeps only the first context given and ignores later calls; connectGatt in handleState uses
	 * it.
	 */
	public static void init(Context ctx) {
		if (getInstance().context == null) {
			getInstance().context = ctx;
		}

	}

	/**
	 * With no timer running it only clears the fields; always returns 0.
	 */
	final int cancelTimer() {
		if (timerTask != null) {
			timerTask.cancel();
		}

		timerTask = null;
		if (timer != null) {
			timer.cancel();
			timer.purge();
		}

		timer = null;
		return 0;
	}

	/**
	 * Turns on local notification, then writes the standard Client Characteristic Configuration
	 * descriptor (0x2902) with the indication-enable value, or the disable value when enabled is
	 * false. Returns the writeDescriptor result, false without a gatt or without that descriptor.
	 */
	static boolean enableIndication(BluetoothGatt gatt,
			BluetoothGattCharacteristic c, boolean enabled) {
		boolean success = false;

		if (gatt == null) {
			Log.w(tag, "BluetoothAdapter not initialized");
			return false;
		} else {
			gatt.setCharacteristicNotification(c, enabled);
			try {
				BluetoothGattDescriptor byServiceUuid = c.getDescriptor(UUID
						.fromString("00002902-0000-1000-8000-00805f9b34fb"));
				if (byServiceUuid != null) {
					byServiceUuid
							.setValue(enabled ? BluetoothGattDescriptor.ENABLE_INDICATION_VALUE
									: BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
					success = gatt.writeDescriptor(byServiceUuid);
				}
			} catch (NullPointerException ex) {
				ex.printStackTrace();
				success = true;
			} catch (IllegalArgumentException ex) {
				ex.printStackTrace();
				success = true;
			}

			return success;
		}
	}

	/**
	 * Each call writes at most one descriptor and moves characteristicIndex on: with three
	 * characteristics, calls one to three write indexes 0, 1 and 2, and the fourth returns true
	 * without writing.
	 */
	public static boolean enableNextIndication(BluetoothGatt gatt,
			boolean enabled) {
		if (characteristicIndex == characteristics.size()) {
			return true;
		}

		return enableIndication(gatt,
				(BluetoothGattCharacteristic) characteristics
						.get(characteristicIndex++), enabled);
	}

	public static void release() {
	}

	/**
	 * Turns on local notification for a readable characteristic of the current link. Does nothing
	 * before a gatt exists.
	 */
	static void enableNotify(BluetoothGattCharacteristic characteristic) {
		BluetoothGatt current = getInstance().gatt;
		if (current != null && characteristic != null) {
			current.setCharacteristicNotification(characteristic, true);
		}
	}

	/**
	 * Readies the link for the device's first messages once the indications are being enabled:
	 * any half-received message and joined reply parts are dropped, and the device opens the
	 * handshake (2711 auth, 2713 init) itself. With restart, the indications are enabled again
	 * from the first one.
	 */
	static void startNotifyFlow(BleFlowManager owner, boolean restart) {
		owner.lastMessage = "";
		owner.counter = 0;
		responseBuffer = "";
		owner.ready = false;
		if (restart) {
			// Restarting from index 0 writes only the first descriptor; the rest need later calls
			// of enableNextIndication.
			characteristicIndex = 0;
			enableNextIndication(owner.gatt, true);
		}
	}

	private BluetoothGattCallback gattCallback = new GattCallbackHandler(this);

	/**
	 * Connection state machine. A state that leaves looping at 1 runs the
	 * next state at once; otherwise the flow waits for the next call.
	 */
	public final void handleState(int direction, int newState) {

		// A nonzero direction forces the state; with 0 the call runs only if newState equals the
		// current state, so FlowHandler's handleState(0, 1) acts only while the flow waits in
		// state 1 after scanning started.
		if (direction != 0) {
			this.flowState = newState;
		}

		if (newState == this.flowState) {
			int looping = 1;
			// continue with looping 1 runs the next state within this call; break reaches the
			// reset below and ends the call, as does continue with looping 0.
			while (looping != 0) {
				switch (this.flowState) {

				// Closes any previous client, starts scanning and arms a 3000 ms timer, then waits
				// for the scan to find the device.
				case 0: {
					stepCount = 0;
					if (gatt != null) {
						gatt.close();
					}

					BleScanner.startLeScan(scanCallback);
					startTimer(3000, 1);
					this.flowState = 1;
					looping = 0;
					break;
				}

				case 1:
					this.flowState = 2;
					stepCount = 0;
					looping = 1;
					continue;

				// connectStarted picks the connect path: 1 is the first attempt and creates the
				// client, 3 reuses the existing client through connect(), any other value creates
				// a new client. autoConnect is false, so each is a direct connection attempt.
				case 2: {
					startTimer(delayMillis, 0);
					if (ObuManager.connectStarted == 1) {
						stepCount = 0;
						ObuManager.connectStarted = 2;
						gatt = device.connectGatt(context, false, gattCallback);
					} else if (ObuManager.connectStarted == 3) {
						gatt.connect();
						LogUtil.print(tag, "连接connect()");
					} else {
						gatt = device.connectGatt(context, false, gattCallback);
					}

					this.flowState = 3;
					looping = 0;
					continue;
				}

				case 3: {
					// Marks that a client exists, so the next pass through state 2 reconnects
					// through gatt.connect().
					PacketParser.expectedId = "";
					ObuManager.connectStarted = 3;
					this.flowState = 4;
					looping = 1;
					continue;
				}

				case 4: {
					// Waits here; the discovery result is delivered to gattCallback.
					gatt.discoverServices();
					this.flowState = 5;
					looping = 0;
					break;
				}

				case 5: {
					this.flowState = 6;
					looping = 1;
					continue;
				}

				case 6: {
					// Once connected, cancels the connect timeout and stops; when not yet
					// connected it falls into state 7, which also stops, so state 6 must be run
					// again by a later call.
					if (this.connected) {
						cancelTimer();
						LogUtil.print(tag, "连接 初始化成功");
						looping = 0;
						break;
					}
				}

				case 7: {
					looping = 0;
					continue;
				}

				// Expects receivedData as 4 hex chars followed by the device id. On a match the
				// first 4 chars plus a fixed tail become the 4E21 command body; a mismatch sets
				// connectFlag 4. Data shorter than 4 chars throws and is only logged.
				case 8: {
					// MAC check of the received data against the device id
					String strMac;
					try {
						strMac = ObuManager.receivedData.substring(4,
								ObuManager.receivedData.length());
						LogUtil.print("wxrenzheng", "Mac" + strMac
								+ "deviceMAC" + ObuManager.deviceId);

						if (ObuManager.deviceId.equals(strMac)) {
							strMac = ObuManager.receivedData.substring(0, 4);
							LogUtil.print("wxrenzheng", "MAC认证成功");

							ObuManager.cardClass = "4E21";
							ObuManager.cardInstruction = "";
							ObuManager.cardParam = strMac + "0A0208001200";

							runCmdFlow(1, 0);
							ObuManager.receivedData = "";
						} else {
							ObuManager.connectFlag = 4;
							LogUtil.print("wxrenzheng", "MAC认证失败");
						}
					} catch (Exception e) {
						e.printStackTrace();
						LogUtil.print("wxrenzheng", "MAC认证失败");
					}

					break;
				}

				// Takes hex chars 12 to 15 of receivedData as the start of the 4E23 body; empty
				// data, or data too short for that slice, sets connectFlag 5.
				case 9: {
					try {
						if (!ObuManager.receivedData.isEmpty()
								&& !"".equals(ObuManager.receivedData)) {

							String strINI = ObuManager.receivedData.substring(
									12, 16);
							LogUtil.print("wxrenzheng", "INI成功");

							ObuManager.cardClass = "4E23";
							ObuManager.cardInstruction = "";
							ObuManager.cardParam = strINI
									+ "0A02080010B42418F8AC01";
							runCmdFlow(1, 0);
							ObuManager.receivedData = "";
						} else {
							ObuManager.connectFlag = 5;
							LogUtil.print("wxrenzheng", "INI失败");
						}
					} catch (Exception e) {
						e.printStackTrace();
						ObuManager.connectFlag = 5;
						LogUtil.print("wxrenzheng", "INI失败");
					}
					break;
				}

				// Sends command 7531 with instruction A2 and no body; commandType 0 sends the
				// outcome into reportResult's flag-0 branches.
				case 10:
					ready = false;
					ObuManager.commandType = 0;

					ObuManager.cardClass = "7531";
					ObuManager.cardInstruction = "A2";
					ObuManager.cardParam = "";
					runCmdFlow(1, 0);

					break;

				// reportResult type 4 marks the read not done and sets resetFlag 2; the not-found
				// message is logged only when connectFlag is 2.
				case 99: {
					// Connection attempt failed
					cancelTimer();
					ready = false;
					if (ObuManager.connectFlag == 2) {
						Log.i(tag,
								"找不到设备" + getDeviceName() + "["
										+ (device == null ? "" : device.getAddress()) + "]");
					}
					reportResult(0, 4);
					break;
				}
				}

				looping = 0;
			}
		}
	}

	/**
	 * Writes one chunk as given; nothing is sent and no error is raised unless connected is set
	 * and content is non-null.
	 */
	public final void sendBytes(byte[] content) {
		if (this.connected && content != null) {
			if (content == null) {
				Log.e(tag, "Send failed. The content is null.");
			} else {
				Log.e("wxSend", "发送 ---> " + HexUtil.bytesToHexString(content));
				HexUtil.log("发送 ---> " + HexUtil.bytesToHexString(content));
				writeCharacteristic.setValue(content);
				getInstance().gatt.writeCharacteristic(writeCharacteristic);
			}
		}
	}

	/**
	 * Closes the client but leaves connected and the gatt field as they are; closeConnection is
	 * the path that clears connected.
	 */
	public final void disconnect() {
		stepCount = 0;
	
		if (gatt != null) {
			gatt.close();
		}

	}

	/**
	 * Command flow state machine: builds the command frames, splits each frame
	 * into 20-byte chunks and sends them one by one.
	 */
	public final void runCmdFlow(int direction, int newState) {

		Log.i("weixinsetCmd", "BleCmdFlow");
		// cmdStep always takes newState, so every call runs from that step.
		cmdStep = newState;

		if (newState == cmdStep) {
			int looping = 1;
			while (looping != 0) {
				int nNum = -1;
				switch (cmdStep) {
				case 0:
					currentTime = System.currentTimeMillis();
					Log.i(tag, "业务开始时间" + currentTime);
					previousTime = currentTime;
					try {

						// A build failure is only logged, and the old cmdPackets are sent instead;
						// commands other than 4E21 and 4E23 advance the frame sequence first.
						int strType = HexUtil
								.parseTypeCode(ObuManager.cardClass);

						Log.e("weixinsetCmd ", strType + "  strType"
								+ ObuManager.cardInstruction + "strApdu\n"
								+ ObuManager.cardParam);
						if (strType == 0x4e21 || strType == 0x4e23) {
							cmdPackets = CommandQueue.buildFrames(strType,
									ObuManager.cardInstruction,
									ObuManager.cardParam);
						} else {
							CommandFrame.advanceSequence();
							cmdPackets = CommandQueue.buildFrames(strType,
									ObuManager.cardInstruction,
									ObuManager.cardParam);
						}

					} catch (Exception e) {
						e.printStackTrace();
					}
					cmdStep = 1;
					looping = 1;
					continue;
				case 1:
					// STEP_CMD_2
					packetBuffer.setSteps(cmdPackets);
					Log.e("cmd_2", "currentPack" + packetBuffer.hasMoreFrames());

					if (packetBuffer.hasMoreFrames()) {
						Log.e("cmd_2", "STEP_CMD_2");
						nNum = packetBuffer.getFrameIndex();

						CommandQueue actinfo = (CommandQueue) cmdPackets
								.get(nNum);
						frames = buildFrames(actinfo);

						packetBuffer.setChunks(frames);
						looping = 1;
					} else {
						packetBuffer.resetFrameIndex(0);
						looping = 0;
					}
					cmdStep = 2;
					continue;
				case 2:

					Log.e("cmd_2", "STEP_CMD_3" + packetBuffer.hasMoreChunks()
							+ "fram" + packetBuffer.getChunkIndex());
					// Sends the chunk at the chunk cursor and stops, so the next chunk waits for a
					// later call at step 2. When the frame's chunks are used up, it moves to the
					// next frame, resets the chunk cursor and re-enters at step 1.
					if (packetBuffer.hasMoreChunks()) {
						nNum = packetBuffer.getChunkIndex();
						String sendData = (String) frames.get(nNum);

						Log.e("wxobu", "sendData " + sendData);
						Log.e("cmd_2", "sendData " + sendData);

						byte[] sendByte = HexUtil.hexToBytes(sendData);
						getInstance().sendBytes(sendByte);

						looping = 0;
					} else {
						packetBuffer.advanceFrame();
						packetBuffer.resetChunkIndex(0);
						runCmdFlow(1, 1);
						looping = 0;
					}
					break;
				case 3:
					// CMD_4
					Log.e("wx", "STEP_CMD_4");

					// Closes the timing and reports type 1, so commandType 1 goes on to APDU
					// result collection and 0 marks the connection done.
					currentTime = System.currentTimeMillis();
					Log.i(tag, "业务结束时间" + (currentTime - previousTime));
					previousTime = currentTime;
					int flag = ObuManager.commandType;
					String instruction = ObuManager.cardClass;
					String responseData = ObuManager.receivedData;
					reportResult(flag, 1);
					break;
				case 4:
					Log.i(tag, "STEP_CMD_5");

					cancelTimer();
					// The timeout task runs at once and then every 300 ms.
					startTimer(300, 2);

					break;
				case 5:
					// STEP_CMD_6
					Log.i(tag, "STEP_CMD_6");

					cancelTimer();
					break;
				// Steps 9 and 10 report type 3, step 8 type 6 and step 11 type 7, each after
				// cancelling the timer.
				case 9:
					Log.i(tag, "STEP_CMD_9");

					cancelTimer();
					reportResult(ObuManager.commandType, 3);
					break;
				case 10:
					Log.i(tag, "STEP_CMD_10");

					cancelTimer();
					reportResult(ObuManager.commandType, 3);
					break;
				case 8:

					Log.i(tag, "STEP_CMD_ERROR");
					cancelTimer();
					reportResult(ObuManager.commandType, 6);
					break;
				case 11:

					Log.i(tag, "STEP_CMD_ERROR");
					cancelTimer();
					reportResult(ObuManager.commandType, 7);
					break;
				}
				looping = 0;
			}

		}
	}

	/**
	 * Parses a received packet, joins multi-part payloads and passes the
	 * complete payload to the data dispatcher.
	 */
	public final void onReceive(byte[] msg) {
		// Times the reply against previousTime, then parses the hex; a parse failure is logged and
		// the packet dropped with responseBuffer unchanged.
		this.lastReceived = HexUtil.bytesToHexString(msg);
		currentTime = System.currentTimeMillis();
		LogUtil.debug("MessageBuilder", "应答时间t1=" + (currentTime - previousTime));
		previousTime = currentTime;
		Log.e("wx", "接收的总数据recall---->" + this.lastReceived);

		Object obj = null;

		try {
			Object info = PacketParser.parseFrame(this.lastReceived);
			CommandFrame msgBean = new CommandFrame();
			msgBean = (CommandFrame) info;
			obj = msgBean;

			// Page info 80 is a whole message, 00 ends a multi-part message, and anything else is
			// a middle part that is buffered without dispatch: parts with payloads A and B, then a
			// 00 part with C, dispatch ABC.
			if ("80".equals(msgBean.getPageInfo())) {
				obj = msgBean;
			} else if ("00".equals(msgBean.getPageInfo())) {
				responseBuffer = responseBuffer + msgBean.getPayload();
				msgBean.setPayload(responseBuffer);
				responseBuffer = "";
			} else {
				// More parts follow
				obj = Integer.valueOf(1);
				responseBuffer = responseBuffer + msgBean.getPayload();
			}
		} catch (Exception ex) {
			Log.e(tag, "解析异常，收到的数据不正确" + this.lastReceived);
			ex.printStackTrace();
			return;
		}

		if (obj == null) {
			Log.e(tag, "disable failed. result == null");
		} else {
			Log.e(tag, "obj=" + obj);

			// Only a CommandFrame or a CommandQueue is dispatched; the Integer marker of a
			// buffered part returns here.
			if (!(obj instanceof CommandFrame)) {
				if (obj instanceof CommandQueue) {
					try {
						DataDispatcher.getInstance().dispatch(
								((CommandQueue) obj).getPayload());
					} catch (Exception e) {
						e.printStackTrace();
					}

					// Parser state is reset only after a CommandQueue dispatch.
					PacketParser.reset();
				}
				return;
			}
			try {
				Log.e("wx", "wxMessageBeandata   ((MessageBean) obj).getDATA()");
				DataDispatcher.getInstance().dispatch(
						((CommandFrame) obj).getPayload());
			} catch (Exception ex) {
				ex.printStackTrace();
				return;
			}
		}
	}

	/**
	 * Calls disconnect rather than close, which keeps the client for gatt.connect() in state 2;
	 * connected is cleared even if disconnect throws.
	 */
	public final void closeConnection() {
		try {
			if (gatt != null)
				gatt.disconnect();
			LogUtil.print(tag, "Connnect closed.");
		} catch (Exception ex) {
			LogUtil.print(tag, "Close failed -> " + ex.getMessage());
		} finally {
			connected = false;
		}
	}

	/**
	 * Maps a result type and flag onto ObuManager's cardReadDone, resetFlag and connectFlag. Types
	 * 1 and 3 with flag 1 hand over to step 2 of runApduFlow, with responseFlag 0 to collect the
	 * reply or 1 to report failure.
	 */
	public final void reportResult(int flag, int type) {
		Log.i("test", "conFlag=" + flag + ",type=" + type);
		switch (type) {
		case 1:
			// Flag 0 ends a plain command as done; flag 2, set by runApduFlow after collecting,
			// ends an APDU run as done.
			if (flag == 0) {
				ObuManager.cardReadDone = true;
				ObuManager.resetFlag = 1;
				ObuManager.connectFlag = 1;
				break;
			} else if (flag == 1) {
				this.responseFlag = 0;
				runApduFlow(1, 2);
			} else {
				ObuManager.cardReadDone = true;
				ObuManager.resetFlag = 1;
			}
			break;
		case 2:
			ObuManager.cardReadDone = true;
			ObuManager.resetFlag = 1;
			ObuManager.connectFlag = 1;
			break;
		case 3:
			if (flag == 0) {
				ObuManager.cardReadDone = false;
				ObuManager.resetFlag = 2;
				break;
			} else if (flag == 1) {
				this.responseFlag = 1;
				runApduFlow(1, 2);
			} else {
				ObuManager.cardReadDone = false;
				ObuManager.resetFlag = 2;
			}
			break;
		case 4:
			ObuManager.cardReadDone = false;
			ObuManager.resetFlag = 2;
			break;
		case 5:
			ObuManager.cardReadDone = true;
			ObuManager.resetFlag = 1;
			break;
		case 6:
			if (flag == 0) {
				ObuManager.cardReadDone = true;
				ObuManager.resetFlag = 1;
				ObuManager.connectFlag = 1;
				break;
			} else {
				ObuManager.cardReadDone = false;
				ObuManager.resetFlag = 1;
			}

			break;
		case 7:
			// Reads hex chars 2 and 3 of receivedData, which must hold at least 4 chars. CF sets
			// connectFlag 4 and not done, 02 only clears cardReadDone, and anything else marks
			// done with connectFlag 4.
			if (flag == 0) {
				if ("CF".equals(ObuManager.receivedData.substring(2, 4))) {
					ObuManager.cardReadDone = false;
					ObuManager.resetFlag = 1;
					ObuManager.connectFlag = 4;
				} else {
					if ("02".equals(ObuManager.receivedData.substring(2, 4))) {
						ObuManager.cardReadDone = false;
						break;
					} else {
						ObuManager.cardReadDone = true;
						ObuManager.connectFlag = 4;
					}
				}
				break;
			} else {
				ObuManager.cardReadDone = false;
				ObuManager.resetFlag = 1;
			}
			break;
		}

	}

	/**
	 * APDU flow state machine: splits the APDU list, packs all APDUs into one
	 * command, sends it through the command flow and collects the results.
	 */
	public final void runApduFlow(int direction, int newState) {

		apduStep = newState;
		if (newState == apduStep) {
			int looping = 1;
			while (looping != 0) {
				int count;
				switch (apduStep) {
				case 0:
					// Without apduReady it reports type 5, which marks the read done with
					// resetFlag 1, and stops.
					if (!this.apduReady) {
						reportResult(ObuManager.commandType, 5);
						return;
					}
					byte[] byteArr = HexUtil.decodeHex(apduData);

					Log.e(tag, "APDULIST " + apduData);
					// Example: apduData 0203AABBCC01DD gives count 2 and entries 03AABBCC and
					// 01DD; each entry keeps its length byte and takes (length + 1) * 2 hex chars.
					String str = apduData.substring(2);
					int b = -1;
					this.apduIndex = 0;
					this.apduCount = byteArr[0];
					this.responseCount = 0;
					this.resultBuilder = new StringBuilder();
					this.apduList = new ArrayList();

					Log.e(tag, "nCmdNum  " + this.apduCount);

					// Each APDU is prefixed by its length byte
					for (this.apduIndex = 0; this.apduIndex < this.apduCount; this.apduIndex++) {

						b = HexUtil.parseTypeCode(str.substring(0, 2));
						Log.e(tag, "kaishi  " + str.substring(0, (b + 1) << 1));
						this.apduList.add(str.substring(0, (b + 1) << 1));
						str = str.substring((b + 1) << 1);
					}

					this.apduStep = 1;
					looping = 1;
					continue;

				// Each APDU is prefixed with its 1-based position. The body then gets a length
				// header: up to 0x50 bytes through encodeLength, up to 255 as 81 plus toHex(count,
				// 2), beyond that as 82 plus toHex(count, 4). 80 leads the whole parameter.
				case 1: // APDU命令组包
					Log.i(tag, "STEP_APDU_2 继续发送");
					this.apduStep = 2;
					String str2 = "";
					String str3 = "";
					for (b = 0; b < this.apduList.size(); ++b) {
						Log.e(tag, "strApdu " + this.apduList.get(b));
						str2 = str2 + HexUtil.toHex(b + 1, 2)
								+ (String) this.apduList.get(b);
					}

					if (str2.length() / 2 <= 0x50) {
						str3 = HexUtil.padHex(HexUtil.encodeLength(str2
								.length() / 2), 1);
					} else {
						count = str2.length() / 2;

						Log.e(tag, "strlen " + count);
						if (count <= 255) {
							str3 = "81" + HexUtil.toHex(count, 2);
						} else {
							str3 = "82" + HexUtil.toHex(count, 4);
						}
					}
					ObuManager.cardParam = "80" + str3 + str2;
					Log.e("wxflag", " OBUManager.strApdu ="
							+ ObuManager.cardParam);
					runCmdFlow(1, 0);

					// The list is cleared only after the send call returns, so step 2 later finds
					// it empty and finishes the run with a single result.
					this.apduList.clear();
					looping = 0;
					continue;

				case 2: // APDU命令数据结果接收
					// With responseFlag 0 the reply is appended; once apduList is empty it becomes
					// receivedData and is reported as type 1 with commandType 2, marking the read
					// done. A nonzero responseFlag reports type 3, marking it not done with
					// resetFlag 2.
					if (this.responseFlag == 0) {
						this.responseCount++;
						this.resultBuilder
								.append(ObuManager.receivedData);

						String s = this.resultBuilder.toString();
						Log.e(tag, "strResult=" + s);
						if (this.apduList.isEmpty()) {
							s = HexUtil.padHex(
									Integer
											.toHexString(this.responseCount),
									1)
									+ this.resultBuilder.toString();
							ObuManager.commandType = 2;
							Log
									.i(
											tag,
											new StringBuilder(
													"STEP_APDU_3 接收结束 nGoon=0")
													.toString());
							ObuManager.receivedData = this.resultBuilder.toString();
							int conType = ObuManager.commandType;
							String cardClass = ObuManager.cardClass;
							reportResult(conType, 1);
							looping = 0;
							continue;
						}

						Log.i(tag, "STEP_APDU_3 继续接收");
						this.apduStep = 1;
						looping = 1;
						continue;
					}
					ObuManager.commandType = 2;
					Log.i(tag, "STEP_APDU_3 结果不正确");
					reportResult(ObuManager.commandType, 3);
					looping = 0;
					continue;
				case 3:
					// Sends command C4 whose body is hex chars 2 and 3 of the last reply.
					ObuManager.cardClass = "C4";
					ObuManager.cardInstruction = "";
					ObuManager.cardParam = ObuManager.receivedData.substring(
							2, 4);
					getInstance().runCmdFlow(1, 0);
					break;
				}
				looping = 0;
			}

		}
	}

	/**
	 * Falls back to unknown when no device is set.
	 */
	public final String getDeviceName() {
		if (this.device == null) {
			return "unknown";
		}

		return this.device.getName();
	}
}
