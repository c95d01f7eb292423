/*
 * Runs an ETC card top-up through a Bluetooth reader. It reads the card's ATR, then its number,
 * plate and balance, and sends the card-side init command whose reply feeds a recharge request to
 * the server. Control moves between reader callbacks, a main-thread Handler and short worker
 * threads: a non-null ATR posts MSG_CONNECT_RESULT, appendLog posts MSG_LOG, and that starts
 * readCardInfo, readCardNo, readBalance and runRechargeFlow. With readState 0 the flow requests a
 * key, writes it, sets readState to 1 and reruns to confirm. Fields carry values between steps,
 * and a missing card reply returns to the ETC home screen.
 */
package com.bradafen.etcsdk.activity;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;

import com.codec.util.HexUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalratec.lib.callback.PlkReaderLeCallback;
import com.bradafen.common.bean.RequestParameter;
import com.bradafen.common.bean.ResponseBean;
import com.bradafen.etcsdk.R;
import com.bradafen.etcsdk.response.EtcEtcRechargeConfirmResponse;
import com.bradafen.etcsdk.response.EtcEtcRechargeResponse;
import com.bradafen.etcsdk.utils.ActivityUtils;
import com.bradafen.etcsdk.utils.BaseActivity;
import com.bradafen.etcsdk.utils.ConstantsInner;
import com.bradafen.etcsdk.utils.ETCReaderLib;
import com.bradafen.etcsdk.utils.LogUtils;
import com.bradafen.etcsdk.utils.RemoteService;

import etc.obu.service.ConnectStatusCallback;
import etc.obu.service.ServiceStatus;

import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.Map;

/**
 * 圈存：读卡信息
 */
public class YufuetcRechargeBabyReadCard extends BaseActivity implements PlkReaderLeCallback {
    /**
     * Reader address: "0" until onCreate copies the intent's mSelectedDevAddr. Both ConnectCb
     * versions save it under the same key in the sptest preferences.
     */
    String selectedDevAddr = "0";
    ETCReaderLib reader;
    String phone;
    /**
     * Phase flag. It is 0 before the server's key is written and 1 once refreshBalance has run.
     * runRechargeFlow calls requestRecharge at 0 and confirmRecharge at 1, and ConnectLostCb
     * reconnects only at 0.
     */
    private int readState = 0;
    SharedPreferences prefs;
    /**
     * Set true only when onReadResult gets a non-null ATR, and cleared on link loss and in
     * onDestroy. Worker threads read it, and both the MSG_LOG thread and the key-writing thread go
     * home instead of using the card when it is false.
     */
    volatile boolean connected = false;
    private volatile boolean destroyed = false;
    /**
     * Filled in order by readCardInfo, readCardNo and readBalance, while orderId comes from the
     * intent. cardBalance holds a decimal string, not hex.
     */
    String etcCardNo, plateNo, cardBalance, orderId;
    /**
     * Replaced by each requestRecharge or confirmRecharge call before its request is sent.
     */
    private BaseActivity.AbstractRequestCallback requestCallback;
    private static final int MSG_START = 0x100001;
    private static final int MSG_CONNECT_RESULT = 0x100002;
    private static final int MSG_DISCONNECT = 0x100003;
    /**
     * Posted by appendLog. Handling it starts the worker thread that reads the card, so every
     * appendLog call launches a read attempt.
     */
    private static final int MSG_LOG = 0x12345;
    /**
     * Command hex string returned by the recharge request. sendApduKey sends it to the card and
     * keeps the reply as rechargeCheckNo for the confirm request.
     */
    String apduKey;
    private String rechargeCheckNo;
    private int deviceType;
    private volatile boolean stopped = false;
    /**
     * Recharge request counter passed to the failure page. It is 0 for types "支付成功", taken from
     * the intent's count extra for "圈存失败", and incremented before each requestRecharge.
     */
    int count = 0;
    /**
     * With "1", onCreate connects to the reader after a 4500 ms delay. Any other value reads the
     * ATR at once on a worker thread.
     */
    String style;
    /**
     * rechargeNo, consumeNo, randomNum and mac1 are hex substrings cut from the init command
     * replies in runRechargeFlow and sent to the server.
     */
    private String rechargeNo;
    private String consumeNo;
    private String randomNum;
    private String mac1;
    /**
     * Registered as the reader's connect status callback. Its methods repeat the activity's own
     * ConnectCb and ConnectLostCb, except that it does not stop scanning.
     */
    private ConnectStatusListener connectListener = new ConnectStatusListener();
    String amount;
    private String types;

    /**
     * Reads the session values from the intent and preferences, points the shared reader's
     * callbacks at this activity and connectListener, shows the progress dialog and starts the
     * first step.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yufuetc_rechargebabyreadcard);
        prefs = getSharedPreferences("sptest", Context.MODE_PRIVATE);
        phone = prefs.getString("phone", "");
        setConnectedMac(true);
        types = getIntent().getStringExtra("types");
        // types is dereferenced directly, so the intent must carry it. Any value other than the
        // two below leaves count at its field default of 0.
        if (types.equals("支付成功")) {
            count = 0;
        } else {
            if (types.equals("圈存失败")) {
                count = getIntent().getExtras().getInt("count");
            }
        }
        style = getIntent().getStringExtra("style");
        selectedDevAddr = getIntent().getStringExtra("mSelectedDevAddr");
        orderId = getIntent().getStringExtra("etcOrderId");
        // deviceType comes from the type preference (0 when absent) and goes to every reader call.
        // The disconnect handling reacts only when it equals 1.
        deviceType = prefs.getInt("type", 0);
        amount = getIntent().getStringExtra("amt");
        reader = ETCReaderLib.getInstace();
        // The reader comes from getInstace, so both callbacks are registered again here to reach
        // this activity.
        reader.init(getApplicationContext());
        reader.SetPlkReaderLeCallback(this);
        reader.SetConnectStatusCallback(connectListener);
        baseShowDialog();
        if (!stopped) {
            // With style "1" the reader is connected first and the read starts from a ConnectCb.
            // Otherwise GetAtrStr, given a 3000 ms timeout, runs on a new thread instead of the
            // main one.
            if ("1".equals(style)) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        reader.Connect(deviceType);
                    }
                }, 4500);
            } else {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        startCardRead(true);
                    }
                }).start();
            }
        }
    }

    @Override
    public void onDestroy() {
        // The flags are set before super.onDestroy so that worker threads and reader callbacks still
        // running see destroyed and connected=false.
        baseDissmissDialog();
        stopped = true;
        destroyed = true;
        connected = false;
        super.onDestroy();
    }

    // 读卡信息解析方法
    private void readCardInfo() {
        // Runs on the MSG_LOG worker thread. Three commands are sent and only the last reply is
        // checked. Its final four hex characters are the status word and are cut off:
        // "0102030405060708090A9000" gives etcCardNo "0102030405060708090A".
        if (reader != null) {
            String answer = reader.ApduStr("00A40000023F00", 2000, deviceType);
            answer = reader.ApduStr("00A40000021001", 1500, deviceType); //ADF
            answer = reader.ApduStr("00B0950A0A", 1500, deviceType); //卡号
            // A null reply, or one of four characters or fewer, returns to the ETC home screen.
            if (answer == null) {
                // 无卡提示
                ActivityUtils.returnEtcHomeActivity(YufuetcRechargeBabyReadCard.this, phone);
            } else if(answer.length() > 4){
                etcCardNo = answer.substring(0, answer.length() - 4);
                LogUtils.e("TAG", "卡号：" + etcCardNo);
                // Parse and index errors thrown further down the read chain (readCardNo,
                // readBalance, runRechargeFlow) are caught here, printed, and return to the ETC
                // home screen.
                try {
                    readCardNo();
                } catch(Exception e) {
                    e.printStackTrace();
                    ActivityUtils.returnEtcHomeActivity(YufuetcRechargeBabyReadCard.this, phone);
                }
            } else {
                ActivityUtils.returnEtcHomeActivity(YufuetcRechargeBabyReadCard.this, phone);
            }
        } else {
            // 无卡提示
            ActivityUtils.returnEtcHomeActivity(YufuetcRechargeBabyReadCard.this, phone);
        }
    }

    /**
     * Same steps as the activity's own callbacks, for status reported through the connect status
     * interface.
     */
    public class ConnectStatusListener implements ConnectStatusCallback {

        /**
         * status is not inspected. Any report saves the address and starts the ATR read on a new
         * thread, and a failed read reports through onReadResult.
         */
        @Override
        public void ConnectCb(ServiceStatus status) {
            if (destroyed) {
                return;
            }
            // commit writes synchronously, so the address is stored before the read thread starts.
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("mSelectedDevAddr", selectedDevAddr);
            editor.commit();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    startCardRead(true);
                }
            }).start();
        }

        /**
         * For deviceType 1 the handler shows the disconnect and opens home. While readState is
         * still 0, a reconnect is also started from this callback.
         */
        @Override
        public void ConnectLostCb() {
            if (destroyed) {
                return;
            }
            LogUtils.e("TAG", "蓝牙连接被断开");
            connected = false;
            if (deviceType == 1) {
                handler.sendEmptyMessage(MSG_DISCONNECT);
                if (!connected) {
                    if (readState == 0) {
                        reader.Connect(deviceType);
                    }
                }
            }
        }
    }

    /**
     * Card replies are taken from the return values of ApduStr and Apdu, so these asynchronous
     * callbacks do nothing.
     */
    @Override
    public void ApduCb(byte[] data) {

    }

    /**
     * Stops the scan, stores the address and starts the ATR read on a worker thread. success is
     * not inspected, so a failed connect also leads to a read that reports through onReadResult.
     */
    @Override
    public void ConnectCb(boolean success) {
        if (destroyed) {
            return;
        }
        reader.StopScanDevice();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("mSelectedDevAddr", selectedDevAddr);
        editor.commit();
        new Thread(new Runnable() {
            @Override
            public void run() {
                startCardRead(true);
            }
        }).start();
    }

    /**
     * Same handling as ConnectStatusListener.ConnectLostCb, for link loss reported through the
     * reader's own callback.
     */
    @Override
    public void ConnectLostCb() {
        if (destroyed) {
            return;
        }
        LogUtils.e("TAG", "蓝牙连接被断开");
        connected = false;
        if (deviceType == 1) {
            handler.sendEmptyMessage(MSG_DISCONNECT);
            if (!connected) {
                if (readState == 0) {
                    reader.Connect(deviceType);
                }
            }
        }
    }


    @Override
    public void EventCb(byte[] data) {

    }

    @Override
    public void GetAtrCb(byte[] atr) {

    }

    @Override
    public void ScanResultCb(BluetoothDevice device, int code) {

    }

    /**
     * Called twice per top-up: from readBalance with readState 0 and from refreshBalance with
     * readState 1. It sends a first init command and reads the version byte, then sends the
     * command chosen by selectCardVersion. A second init command follows, built from amount and
     * the terminal number, and a reply ending in 9000 lets the UI thread choose the server call.
     */
    void runRechargeFlow() {
        if (reader != null) {
            // These four replies are not checked; only the init replies below decide whether the
            // flow goes on.
            String answer = reader.ApduStr("00A40000023F00", 2000, deviceType);
            answer = reader.ApduStr("00A40000021001", 2000, deviceType); //ADF
            answer = reader.ApduStr("00B0950000", 2000, deviceType);
            answer = reader.ApduStr("805C000204", 2000, deviceType); //读取余额
            String initPraise = "805001020B" + "01" + "000000" + "00" + "0200" + "00000000" + "0F";
            byte[] answer2 = reader.Apdu(HexUtils.hex2bytes(initPraise), 2000, deviceType);
            if (answer2 != null) {
                // Chars 8 to 12 of the hex reply are bytes 4 and 5. A reply shorter than 12 chars
                // throws, and the exception reaches readCardInfo's catch on the first pass or the
                // catch in requestRecharge's thread on the second.
                consumeNo = HexUtils.bytes2hex(answer2).substring(8, 12);
                LogUtils.e("TAG", "消费流水号:" + consumeNo);
            } else {
                // 无卡提示
                ActivityUtils.returnEtcHomeActivity(YufuetcRechargeBabyReadCard.this, phone);
                return;
            }
            answer = reader.ApduStr("00A40000021001", 2000, deviceType);
            answer = reader.ApduStr("00B0950901", 2000, deviceType);
            // The same read is sent twice. The bytes from this second send are used, and their
            // first byte (two hex chars) is the card version.
            byte[] cardRead = reader.Apdu(HexUtils.hex2bytes("00B0950901"), 2000, deviceType);
            if (cardRead != null) {
                String cardVersion = HexUtils.bytes2hex(cardRead).substring(0, 2);
                LogUtils.e("TAG", "卡片版本号:" + cardVersion);
                String terminalNo = lastLe(cardVersion);
                selectCardVersion(cardVersion);
                // Rebuilt on each pass from the current amount, passed through reader.fixAmount,
                // with the value from lastLe appended at the end.
                initPraise = "805000020B" + "01" + reader.fixAmount(amount) + "02" + "0000000000" + terminalNo;
                answer2 = reader.Apdu(HexUtils.hex2bytes(initPraise), 2000, deviceType);
                if (answer2 != null) {
                    String answer2Str = HexUtils.bytes2hex(answer2);
                    if (answer2Str.length() >= 4) {
                        // Worked split for a 36-char reply of 16 data bytes plus 9000: rechargeNo
                        // is chars 8 to 12, randomNum chars 16 to 24, and mac1 chars 24 to 32,
                        // everything from 24 up to the status word.
                        if (answer2Str.substring(answer2Str.length() - 4).equals("9000")) {
                            rechargeNo = answer2Str.substring(8, 12);
                            randomNum = answer2Str.substring(16, 24);
                            mac1 = answer2Str.substring(24).substring(0, answer2Str.substring(24).length() - 4);
                            LogUtils.e("TAG", "圈存流水号:" + rechargeNo);
                            LogUtils.e("TAG", "随机数:" + randomNum);
                            LogUtils.e("TAG", "交易押码mac1:" + mac1);
                            // The server calls start on the UI thread. readState picks request or
                            // confirm, and count rises only on the request path.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (1 == readState) {
                                        // 充值确认接口
                                        confirmRecharge();
                                    } else {
                                        if (readState == 0) {
                                            count++;
                                            requestRecharge();   // 充值请求接口
                                        }
                                    }
                                }
                            });
                        } else {
                            ActivityUtils.returnEtcHomeActivity(YufuetcRechargeBabyReadCard.this, phone);
                            return;
                        }
                    } else {
                        ActivityUtils.returnEtcHomeActivity(YufuetcRechargeBabyReadCard.this, phone);
                        return;
                    }
                } else {
                    ActivityUtils.returnEtcHomeActivity(YufuetcRechargeBabyReadCard.this, phone);
                    return;
                }
            } else {
                ActivityUtils.returnEtcHomeActivity(YufuetcRechargeBabyReadCard.this, phone);
                return;
            }
        }
    }

    /**
     * Sends one of two fixed commands by version byte: "10" or "11" take the first, and any other
     * value, such as "20", takes the second. The reply is discarded.
     */
    private void selectCardVersion(String cardver) {
        if ("10".equals(cardver) || "11".equals(cardver)) {
            reader.Apdu(HexUtils.hex2bytes("0020000003123456"), 2000, deviceType);
        } else {
            reader.Apdu(HexUtils.hex2bytes("0020000006313233343536"), 2000, deviceType);
        }
    }

    /**
     * Writes no log. It posts MSG_LOG with the text, and the handler ignores the text and starts a
     * card-read thread.
     */
    void appendLog(String message) {
        Message msg = handler.obtainMessage(MSG_LOG);
        msg.obj = message;
        msg.sendToTarget();
    }

    /**
     * Receives the ATR read by startCardRead. null means no card answered: types 1 and 2 show
     * their own toast on the UI thread and open home, and other types do nothing. A non-null ATR
     * marks the reader connected and posts MSG_CONNECT_RESULT with arg1 1.
     */
    public void onReadResult(String result, final int type) {

        if (result == null) {
            if (type == 1) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToast("读卡失败，请蓝牙盒子和卡放在一起");
                        baseDissmissDialog();
                        ActivityUtils.openHomeActivity(YufuetcRechargeBabyReadCard.this, phone);
                    }
                });

            } else if (type == 2) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToast("读卡失败，请重新插入ETC卡");
                        baseDissmissDialog();
                        ActivityUtils.openHomeActivity(YufuetcRechargeBabyReadCard.this, phone);
                    }
                });
            }
        } else {
            // connected must be set before the message is posted, because the MSG_LOG thread reads
            // it to decide between reading the card and going home.
            connected = true;
            Message msg = handler.obtainMessage(MSG_CONNECT_RESULT);
            msg.arg1 = 1;
            msg.sendToTarget();
        }
    }

    /**
     * Blocks the calling thread for the ATR read with a 3000 ms timeout, which is why each caller
     * starts it on a new thread.
     */
    public void startCardRead(boolean scan) {
        onReadResult(reader.GetAtrStr(3000, deviceType), deviceType);
    }

    /**
     * Built during field initialisation on the main thread, so its no-argument constructor binds
     * it to the main looper and every message is handled there.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // The card commands block, so readCardInfo runs on a new thread. If connected was
                // cleared meanwhile, the user is sent home unless the activity is already
                // destroyed.
                case MSG_LOG:
                    new Thread(new Runnable() {
                        public void run() {
                            if (connected) {
                                readCardInfo();
                            } else {
                                if (!destroyed) {
                                    // 无卡提示
                                    ActivityUtils.returnEtcHomeActivity(YufuetcRechargeBabyReadCard.this, phone);
                                }
                            }
                        }
                    }).start();
                    break;
                // onReadResult always sets arg1 to 1, and either branch calls appendLog, so the
                // card read starts whatever the value.
                case MSG_CONNECT_RESULT:
                    if (0 == msg.arg1) {
                        appendLog("Connect 失败\r\n");
                    } else {
                        appendLog("Connect 成功\r\n");
                    }
                    break;
                // appendLog here also posts MSG_LOG, whose thread returns to the ETC home screen
                // because connected is false. This case also shows a toast and opens the home
                // activity.
                case MSG_DISCONNECT:
                    appendLog("Disconnect 连接断开\r\n");
                    if (!connected) {
                        showToast("蓝牙连接断开");
                        baseDissmissDialog();
                        ActivityUtils.openHomeActivity(YufuetcRechargeBabyReadCard.this, phone);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Selects the application, reads the file and takes the plate with readCardInformation at
     * offset 28, length 12. The throws clause lets a decoding error reach readCardInfo's catch,
     * and readBalance then runs on the same thread.
     */
    void readCardNo() throws UnsupportedEncodingException {
        if (reader != null) {
            String answer = reader.ApduStr("00A40000021001", 2000, deviceType); //ADF
            byte[] cardRead = reader.Apdu(HexUtils.hex2bytes("00B0950000"), 2000, deviceType);
            if (cardRead != null) {
                //车牌号
                plateNo = readCardInformation(cardRead, 28, 12);
                LogUtils.e("TAG", "车牌号：" + plateNo);
                readBalance();
            } else {
                // 无卡提示
                ActivityUtils.returnEtcHomeActivity(YufuetcRechargeBabyReadCard.this, phone);
            }
        } else {
            // 无卡提示
            ActivityUtils.returnEtcHomeActivity(YufuetcRechargeBabyReadCard.this, phone);
        }
    }

    /**
     * Sends the server-supplied command to the card. Any non-null reply becomes rechargeCheckNo
     * and the flow moves to refreshBalance; the status word is not examined.
     */
    void sendApduKey() {
        rechargeCheckNo = reader.ApduStr(apduKey, 2000, deviceType);
        if (rechargeCheckNo != null) {
            refreshBalance();
        } else {
            // 无卡提示
            ActivityUtils.returnEtcHomeActivity(YufuetcRechargeBabyReadCard.this, phone);
        }
    }

    /**
     * Runs on the UI thread after the first pass of runRechargeFlow and posts the balance,
     * sequence numbers, random number and mac1 to etcRecharge.do. On an OK reply the returned
     * apduKey is written on a worker thread. A transport error opens the failure page with the
     * current count.
     */
    public void requestRecharge() {
        requestCallback = new AbstractRequestCallback() {
            @Override
            public void onError(ResponseBean response) {
                baseDissmissDialog();
                ActivityUtils.openYufuetcRingWriteDefault(YufuetcRechargeBabyReadCard.this, count, style, amount, phone, selectedDevAddr, orderId);
            }

            @Override
            public void onSuccess(String content) {
                LogUtils.e("error", "EtcEtcRechargeResponse" + content.replace("\\", "").replace(" ", ""));
                // Backslashes and spaces are stripped before parsing, so spaces inside string
                // values are removed too.
                EtcEtcRechargeResponse etcEtcRechargeResponse = new Gson().fromJson(content.replace("\\", "").replace(" ", ""), new TypeToken<EtcEtcRechargeResponse>() {
                }.getType());
                if (etcEtcRechargeResponse != null) {
                    if (ConstantsInner.OKResponce.equals(etcEtcRechargeResponse.getRetCode())) {
                        apduKey = etcEtcRechargeResponse.getApduKey();
                        new Thread() {
                            @Override
                            public void run() {
                                try {
                                    if (connected) {
                                        // Exceptions thrown while writing the key or rereading the
                                        // balance are caught here and open the failure page.
                                        sendApduKey();
                                    } else {
                                        // 无卡提示
                                        ActivityUtils.returnEtcHomeActivity(YufuetcRechargeBabyReadCard.this, phone);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            baseDissmissDialog();
                                            ActivityUtils.openYufuetcRingWriteDefault(YufuetcRechargeBabyReadCard.this, count, style, amount, phone, selectedDevAddr, orderId);
                                        }
                                    });
                                }
                            }
                        }.start();
                    } else {
                        baseDissmissDialog();
                        showToast(etcEtcRechargeResponse.getRetMsg());
                    }
                }
            }
        };

        Map<String, String> map1 = getMapTerminalNo();
        map1.put("phone", phone);
        map1.put("etcOrderId", orderId);
        map1.put("keyIndex", "01");
        // Round-trips the decimal balance through Long, so "1000" is sent as "1000". A non-numeric
        // value throws here, before anything is sent.
        map1.put("cardBalance", String.valueOf(Long.parseLong(cardBalance)));
        map1.put("rechargeNo", rechargeNo);
        map1.put("consumeNo", consumeNo);
        map1.put("randomNum", randomNum);
        map1.put("mac1", mac1);
        List<RequestParameter> encList = RemoteService.getInstance().getEncString(YufuetcRechargeBabyReadCard.this, map1, "");
        RemoteService.getInstance().invoke(YufuetcRechargeBabyReadCard.this, ConstantsInner.EtcAdress + "etcRecharge.do", encList, requestCallback);
    }

    /**
     * Runs on the UI thread after the second pass, with rechargeCheckNo from sendApduKey. Status
     * "01" opens the success page with the card data and finishes this activity, and "02" opens
     * the failure page. Any other status is only logged and leaves the user here with the dialog
     * closed.
     */
    public void confirmRecharge() {

        requestCallback = new AbstractRequestCallback() {
            @Override
            public void onError(ResponseBean response) {
                baseDissmissDialog();
                showToast(response.getRetMsg());
            }

            @Override
            public void onSuccess(String content) {
                baseDissmissDialog();
                LogUtils.e("error", "etcEtcRechargeConfirmResponse  " + content.replace("\\", "").replace(" ", ""));
                EtcEtcRechargeConfirmResponse etcEtcRechargeConfirmResponse = new Gson().fromJson(content.replace("\\", "").replace(" ", ""), new TypeToken<EtcEtcRechargeConfirmResponse>() {
                }.getType());
                if (etcEtcRechargeConfirmResponse != null) {
                    if (ConstantsInner.OKResponce.equals(etcEtcRechargeConfirmResponse.getRetCode())) {
                        if ("01".equals(etcEtcRechargeConfirmResponse.getStatus())) {
                            // 跳转圈存成功页面
                            Intent intent = new Intent(YufuetcRechargeBabyReadCard.this, YufuetcRingWriteSuccess.class);
                            intent.putExtra("etcCardNo", etcCardNo);
                            intent.putExtra("vehiclePlateNo", plateNo);
                            intent.putExtra("amt", amount);
                            intent.putExtra("cardBalance", cardBalance);
                            intent.putExtra("mSelectedDevAddr", selectedDevAddr);
                            intent.putExtra("phone", phone);
                            startActivity(intent);
                            YufuetcRechargeBabyReadCard.this.finish();
                        } else if ("02".equals(etcEtcRechargeConfirmResponse.getStatus())) {
                            //跳转圈存失败页面
                            ActivityUtils.openYufuetcRingWriteDefault(YufuetcRechargeBabyReadCard.this, count, style, amount, phone, selectedDevAddr, orderId);
                        } else {
                            LogUtils.e("TAG", "充值执行中");
                        }
                    } else {
                        showToast(etcEtcRechargeConfirmResponse.getRetMsg());
                    }
                }
            }
        };
        Map<String, String> map1 = getMapTerminalNo();
        map1.put("phone", phone);
        map1.put("etcOrderId", orderId);
        map1.put("etcCardNo", etcCardNo);
        // This is the balance reread by refreshBalance after the key was written.
        map1.put("cardBalance", cardBalance);
        map1.put("rechargeCheckNo", rechargeCheckNo);
        map1.put("rechargeNo", rechargeNo);
        map1.put("consumeNo", consumeNo);
        List<RequestParameter> encList = RemoteService.getInstance().getEncString(YufuetcRechargeBabyReadCard.this, map1, "");
        RemoteService.getInstance().invoke(YufuetcRechargeBabyReadCard.this, ConstantsInner.EtcAdress + "etcRechargeConfirm.do", encList, requestCallback);
    }

    /**
     * Converts the hex balance before the status word to decimal: "000003E89000" becomes
     * "000003E8", which becomes "1000". It then starts the first pass of runRechargeFlow. Eight
     * hex digits above 7FFFFFFF make Integer.parseInt throw, which reaches readCardInfo's catch.
     */
    void readBalance() {
        if (reader != null) {
            String answer = reader.ApduStr("00A40000021001", 2000, deviceType); //ADF
            answer = reader.ApduStr("805C000204", 2000, deviceType); //读取余额
            if (answer != null) {
                //余额
                cardBalance = answer.substring(0, answer.length() - 4);
                cardBalance = "" + Integer.parseInt(cardBalance, 16);
                LogUtils.e("TAG", "余额2：" + cardBalance);
                runRechargeFlow();
            } else {
                // 无卡提示
                ActivityUtils.returnEtcHomeActivity(YufuetcRechargeBabyReadCard.this, phone);
            }
        } else {
            // 无卡提示
            ActivityUtils.returnEtcHomeActivity(YufuetcRechargeBabyReadCard.this, phone);
        }
    }

    /**
     * Same read and conversion as readBalance, on the thread started in requestRecharge, whose
     * catch handles its errors. Setting readState to 1 first makes the second pass call
     * confirmRecharge instead of sending another request.
     */
    void refreshBalance() {
        String answer = reader.ApduStr("00A40000021001", 2000, deviceType); //ADF
        answer = reader.ApduStr("805C000204", 2000, deviceType); //读取余额
        if (answer == null) {
            // 无卡提示
            ActivityUtils.returnEtcHomeActivity(YufuetcRechargeBabyReadCard.this, phone);
            return;
        }
        //余额
        cardBalance = answer.substring(0, answer.length() - 4);
        cardBalance = "" + Integer.parseInt(cardBalance, 16);
        LogUtils.e("TAG", "新余额：" + cardBalance);
        readState = 1;
        runRechargeFlow();
    }

    /**
     * Back opens the home activity and consumes the key, so the default back handling, which would
     * finish this activity, does not run.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ActivityUtils.openHomeActivity(YufuetcRechargeBabyReadCard.this, phone);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
