/*
 * Reads the card through the reader library and turns the responses into card info. onCreate loads
 * the reader type and the saved command list from "uim", then initView starts a worker thread that
 * resets the card with GetAtrStr. A null reset result shows a toast and closes the screen.
 * Otherwise MSG_CONNECTED is posted; its handler posts MSG_LOG, and MSG_LOG sends every command's
 * APDU and uploads the responses to UIMDataUtils.getCardInfo. The volatile flags are shared by the
 * worker thread and the main thread; they make the read run once and stop it after onDestroy.
 */
package com.bradafen.yufunfc_uim.view.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.TextView;

import com.bradafen.yufunfc_uim.R;
import com.bradafen.yufunfc_uim.base.BaseActivity;
import com.bradafen.yufunfc_uim.model.bean.responseBean.CardInfoResponse;
import com.bradafen.yufunfc_uim.model.bean.responseBean.UIMReadCardCommandResponse;
import com.bradafen.yufunfc_uim.model.bean.responseBean.UIMReadCardCommandResponse.Command;
import com.bradafen.yufunfc_uim.util.UIMDataUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 读卡界面
 */
public class NFC_UIMReadCardActivity extends BaseActivity {

    private TextView mTitle;
    private TextView mPrompt;
    private SharedPreferences mSharedPreferences;
    private SharedPreferences.Editor mEdit;
    /**
     * Stays 0 until the first read starts; setting it to 1 makes any later MSG_LOG skip the read.
     */
    private int readTime = 0;
    private int types;
    private int mPath;  // 判断是充值还是查询
    /**
     * Written on the worker thread in AtrStr and read on the main thread in the handler, which is
     * why it is volatile.
     */
    private volatile boolean isDeviceReady = false;
    private volatile boolean isfinish = false;
    private volatile boolean isRead = false;
    /**
     * Replaced in onCreate by the list parsed from the saved "commandList" JSON.
     */
    private List<Command> mCommands = new ArrayList<>();

    /**
     * Message codes for mHandler; only MSG_CONNECTED and MSG_LOG have cases, and any other code
     * falls to default.
     */
    private static final int MSG_BASE = 0x100001;
    private static final int MSG_CONNECTED = 0x100002;
    private static final int MSG_LOG = 0x12345;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        //去掉标题栏
        window.requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_nfc__uimread_card);
        mSharedPreferences = getSharedPreferences("uim", Context.MODE_PRIVATE);
        // With the key missing this is 0, so neither prompt below is set and 0 is passed as the
        // reader type.
        types = mSharedPreferences.getInt("types", 0);
        String commandListJson = mSharedPreferences.getString("commandList", "");
        // The JSON was stored by NFC_UIMHomeActivity after it fetched the read-card commands.
        UIMReadCardCommandResponse response = gson.fromJson(commandListJson, UIMReadCardCommandResponse.class);
        mCommands = response.getData();
        initView();
        openHomeActivity(this);
    }

    /**
     * 初始化View
     */
    private void initView() {
        mTitle = (TextView) findViewById(R.id.tv_title);
        mPrompt = (TextView) findViewById(R.id.tv);
        if (types == 1) {
            mPrompt.setText("请将卡片正确插入蓝牙读卡器卡槽中 !");
        } else if (types == 2) {
            mPrompt.setText("请将卡片与蓝牙读卡器放在一起 !");
        }
        mTitle.setText("连接蓝牙读卡器");
        // 0 leads to the recharge screen and 1 to record query after a successful read; any other
        // value leaves the screen open on success.
        mPath = getIntent().getExtras().getInt("path");
        // The library must be initialized before the worker thread below calls GetAtrStr.
        mETCReaderLib.init(this);
        if (!isRead && !isDeviceReady) {
            new Thread(new Runnable() {
                public void run() {
                    // Runs on a separate thread; AtrStr reaches the UI only through runOnUiThread
                    // and mHandler.
                    AtrStr(true, types);
                }
            }).start();
        }
    }

    /**
     * Despite its name, this logs nothing: it posts MSG_LOG, and handling MSG_LOG is what actually
     * reads the card.
     */
    void AppendLog(String msg) {
        Message msgObj = mHandler.obtainMessage(MSG_LOG);
        msgObj.obj = msg;
        msgObj.sendToTarget();
    }


    /**
     * bTalk is passed on as arg1 of MSG_CONNECTED, and type selects both the failure message and
     * the reader mode.
     */
    public void AtrStr(boolean bTalk, int type) {
        String ATR = mETCReaderLib.GetAtrStr(type);
        Log.e("TAG", "卡复位结果:" + ATR);
        // A null reset result means the card did not answer; for a type other than 1 or 2 nothing
        // is shown and the screen stays open.
        if (ATR == null) {
            if (type == 1) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        showToast("读卡失败，请将卡片正确插入蓝牙读卡器卡槽 !");
                        disConnectDevice();
                        finish();
                    }
                });
            } else if (type == 2) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        showToast("读卡失败，请将蓝牙盒子和卡片放在一起 !");
                        disConnectDevice();
                        finish();
                    }
                });
            }
        } else {
            // Set before the message is sent, so the handler's readiness check already sees true.
            isDeviceReady = true;

            Message msg = mHandler.obtainMessage(MSG_CONNECTED);
            msg.arg1 = bTalk ? 1 : 0;
            msg.sendToTarget();

        }
    }

    /**
     * The no-argument Handler binds to the looper of the thread that builds this activity, so
     * these cases run on the main thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_CONNECTED: {
                    // Both branches post MSG_LOG, so the read starts whatever arg1 is.
                    if (msg.arg1 != 0) {
                        AppendLog("Connect 成功\r\n");
                    } else {
                        AppendLog("Connect 失败\r\n");
                    }

                }
                break;
                case MSG_LOG: {
                    // Example: the first MSG_LOG after a reset finds the device ready and readTime
                    // 0, so it reads and sets readTime to 1; a second MSG_LOG fails this test and,
                    // unless the page is finished, goes back to the home screen.
                    if (isDeviceReady && !isfinish && readTime < 1) {
                        // 只发一次
                        readTime = 1;
                        String resultApdu;
                        List<Map<String, String>> commands = new ArrayList<Map<String, String>>();
                        for (Command command : mCommands) {
                            if (mETCReaderLib != null) {
                                // Each APDU goes to the reader on the main thread, one after
                                // another, in the order the server sent them.
                                resultApdu = mETCReaderLib.ApduStr(command.getAPDUDATA(), types);
                                // The last four characters are the status word; a response ending
                                // in "9000" is kept, keyed by the APDU that produced it.
                                if (resultApdu != null && resultApdu.substring(resultApdu.length() - 4, resultApdu.length()).equals("9000")) {
                                    Log.e("TAG", "读卡指令:" + command.getAPDUDATA() + "读卡结果:" + resultApdu);
                                    Map<String, String> map = new HashMap<>();
                                    map.put(command.getAPDUDATA(), resultApdu);
                                    commands.add(map);
                                } else if ("6a82".equals(resultApdu)) {
                                    showToast("卡片类型不支持，请使用星河交通一卡通 !");
                                    Intent intent = new Intent(NFC_UIMReadCardActivity.this, NFC_UIMHomeActivity.class);
                                    startActivity(intent);
                                    finish();
                                    return;
                                } else {
                                    // Any other response stops the whole read, and the responses
                                    // already collected are dropped.
                                    returnNFC_UIMHomeActivity();
                                    return;
                                }
                            }
                        }
                        // 往后台返回结果
                        Map<String, List<Map<String, String>>> command = new HashMap<>();
                        command.put("apdus", commands);
                        UIMDataUtils.getCardInfo(NFC_UIMReadCardActivity.this, gson, command, new UIMDataUtils.CallBack<Object>() {
                            @Override
                            public void onSuccess(Object data) {
                                dissmissDialog();
                                // 保存卡信息并跳转
                                CardInfoResponse cardInfo = (CardInfoResponse) data;
                                String cardInfoJson = gson.toJson(cardInfo);
                                mEdit = mSharedPreferences.edit();
                                mEdit.putString("cardInfo", cardInfoJson);
                                mEdit.commit();
                                Log.e("TAG", "卡号 :" + cardInfo.getAppsid());
                                // Wmoney is parsed as an int and converted with changeF2Yuan only
                                // for this log line.
                                Log.e("TAG", "余额 :" + changeF2Yuan(Integer.parseInt(cardInfo.getWmoney())));
                                if (mPath == 0) {
                                    Intent intent = new Intent(NFC_UIMReadCardActivity.this, BusCardRechargeActivity.class);
                                    intent.putExtra("cardInfo", cardInfo);
                                    intent.putExtra("rechargeMode", "2");    // 2是蓝牙读卡器充值过来的
                                    startActivity(intent);
                                    finish();
                                } else if (mPath == 1) {
                                    Intent intent = new Intent(NFC_UIMReadCardActivity.this, RecordQueryActivity.class);
                                    intent.putExtra("cardInfo", cardInfo);
                                    intent.putExtra("rechargeMode", "2");    // 2是蓝牙读卡器充值过来的
                                    startActivity(intent);
                                    finish();
                                }
                            }

                            @Override
                            public void onError(Object object) {
                                dissmissDialog();
                                String errorMsg = (String) object;
                                showToast(errorMsg);
                                finish();
                            }
                        });
                    } else {
                        // Reached when the device is not ready or the read already ran; once
                        // isfinish is set, a late message does nothing.
                        if (!isfinish) {
                            Log.e("TAG", "不能执行readCardNo");
                            returnNFC_UIMHomeActivity();
                        }
                    }
                }
                break;
                default:
                    break;
            }
        }
    };

    /**
     * 屏蔽按键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back returns to a new home screen and closes this one instead of going back through
            // the reader screens.
            startActivity(new Intent(this, NFC_UIMHomeActivity.class));
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 标记页面结束，不再处理读卡结果
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Setting these after destruction makes any MSG_LOG still queued skip both the read and
        // the jump back home.
        isRead = true;
        isfinish = true;
        isDeviceReady = false;

    }
}
