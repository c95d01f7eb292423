/*
 * Shows a payment QR code and barcode for a chosen card and waits on a push socket for the payment
 * result. onCreate starts the socket client on its own thread, picks the card (the stored default
 * pay card, else the first entry of the "cards" extra), then asks the server for the card's
 * balance and code data. Message 99 then sends the "102C" subscription and starts the heartbeat.
 * Server replies and socket events all pass through the shared handler: what 1 draws the codes, 3
 * handles a link notice or a payment push, and 4 shows a socket error. A payment push is
 * acknowledged with "102D", decoded, and opens FKPaySuccessActivity; picking another card in the
 * popup reruns the balance and code requests.
 */
package com.bradafen.wallet.card;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.yufuec.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.bradafen.common.encrypt.WalletEncryptUtils;
import com.bradafen.wallet.adapter.CityAdapter;
import com.bradafen.wallet.base.BaseActivity;
import com.bradafen.wallet.callback.ActivityResultView;
import com.bradafen.wallet.entity.CardAmoundDetail;
import com.bradafen.wallet.entity.CardDetailResponce;
import com.bradafen.wallet.entity.FCQrCodePayMentInfo;
import com.bradafen.wallet.http.UserHttpTask;
import com.bradafen.wallet.life.FKPaySuccessActivity;
import com.bradafen.wallet.ui.FKMainActivity;
import com.bradafen.wallet.utils.BarcodeUtils;
import com.bradafen.wallet.utils.LogUtils2;
import com.bradafen.wallet.utils.MoneyUtils;
import com.bradafen.wallet.utils.SharedPrefsUtil;
import com.bradafen.wallet.view.CustomDialogs;
import com.bratenix.platform.session.ScreenStateMonitor;
import com.bratenix.platform.session.SocketCallback;
import com.bratenix.platform.session.SocketClient;

import java.io.IOException;
import java.util.ArrayList;

public class FCQrCodePaymentActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Window attributes shared by the popup code: opening the card list dims the window to alpha
     * 0.5 and dismissPopup puts it back to 1.0.
     */
    private WindowManager.LayoutParams windowParams;
    @ViewInject(R.id.applogo)
    private ImageView applogo;
    @ViewInject(R.id.btn_return)
    private View btn_return;
    @ViewInject(com.bradafen.purchase.R.id.qr_title_LL)
    private View qr_title_LL;
    @ViewInject(R.id.sel_card_LL)
    private View sel_card_LL;
    @ViewInject(R.id.select_tv)
    private TextView select_tv;
    @ViewInject(R.id.selectyue_tv)
    private TextView selectyue_tv;

    private PopupWindow popupWindow;
    private  CityAdapter popupAdapter;
    private TextView popTitle;
    private View view;

    @ViewInject(R.id.refersh)
    private RelativeLayout refersh;//二维码刷新
    @ViewInject(R.id.qr_code_IV)
    private ImageView qr_code_IV;//二维码
    @ViewInject(R.id.tiao_code_IV)
    private ImageView tiao_code_IV;//条形码
    private CustomDialogs dialog;//    提示框

    /**
     * Replaced in onCreate by the "cards" intent extra; the popup list is built from it.
     */
    ArrayList<String> cardNumbers = new ArrayList<>();//福卡的卡号
    /**
     * Card number used by every balance, code and refresh request; stays "" when there is neither
     * a stored default card nor any card in the extra.
     */
    private String selectCard="";//选择福卡的卡号
    /**
     * Written by getQrcodeInfo's success callback and read by handler case 1, so message 1 is only
     * sent after this has been parsed.
     */
    private CardDetailResponce fcQrCodePayMentResponce;
    /**
     * Assigned on the socket thread, so it is null until the client is built; every user checks
     * for null first.
     */
    private SocketClient pushClient;
    private ScreenStateMonitor linkWatcher;

    /**
     * Volatile because onDestroy sets it on the main thread while the socket thread reads it right
     * after connecting.
     */
    private volatile boolean destroyed = false;

    /**
     * Heartbeat period in milliseconds, also the delay before the first heartbeat.
     */
    private Integer refreshInterval = 30000;
    /**
     * starttime and endtime throttle refresh taps to one request per 2000 ms.
     */
    private long starttime = 0;
    private long endtime = 0;

    /**
     * 心跳线程
     */
    private Runnable heartbeatTask = new Runnable() {
        @Override
        public void run() {
            // Reposts itself before sending, so the 30 s cadence survives a send that throws; it
            // stops only when removed from the handler.
            handler.postDelayed(this, refreshInterval);
            try {
                if (pushClient != null) {
                    pushClient.sendHeartbeat("");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * 2C CMD
     */
    private Runnable subscribeTask = new Runnable() {
        @Override
        public void run() {
            try {
                if (pushClient != null) {
                    // Posted once from message 99 and not rescheduled; if the socket is not built
                    // yet nothing is sent, and handler case 3 can send "102C" again on a link
                    // notice.
                    pushClient.sendMessage("102C", getLoginUserIds());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.f_wallet_code_payment_layout);
        ViewUtils.inject(this);
        qr_title_LL.setVisibility(View.VISIBLE);
        // The socket connects on a background thread, so pushClient may still be null while the
        // rest of onCreate runs.
        startPushClient();

        cardNumbers = getIntent().getStringArrayListExtra("cards");
        btn_return.setOnClickListener(this);
        refersh.setOnClickListener(this);
        sel_card_LL.setOnClickListener(this);
        linkWatcher = new ScreenStateMonitor(this);
        // FLAG_SECURE keeps the window content out of screenshots and non-secure displays.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        registerLinkListener();

        // Captured before initPopup, which writes these attributes back; the popup code later
        // changes and reapplies the same object.
        windowParams = getWindow().getAttributes();
        initPopup();
        // A stored default pay card wins; otherwise the first card of the extra is used, e.g.
        // ["6222 0000 1234", "6222 0000 5678"] gives "6222 0000 1234".
        String str = SharedPrefsUtil.getString2(this, "spdata", "defaultPayCard");
        if (TextUtils.isEmpty(str)) {
            if (cardNumbers.size() > 0) {
                selectCard = cardNumbers.get(0);
            }
        } else {
            selectCard = str;
        }
        checkQueryInfo(selectCard);

        getQrcodeInfo(selectCard);
        // Starts the subscription and the heartbeat on the main thread through the handler.
        handler.sendEmptyMessage(99);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // A screenBrightness of 1 sets this window to full brightness while the codes are shown.
        params.screenBrightness = 1;
        getWindow().setAttributes(params);
    }


    /**
     * 查询当前福卡的余额
     */
    void checkQueryInfo(String cardno) {
        // Spaces are stripped from the card number before the request is built.
        CardAmoundDetail cardAmoundDetail = new CardAmoundDetail(cardno.replace(" ", ""));
        String jsonValue1 = gson.toJson(cardAmoundDetail);
        BaseRequest(jsonValue1, new ActivityResultView(this) {

            @Override
            public void setOKData(String json) {
                baseDissmissDialog();
                CardDetailResponce response = gson.fromJson(json, CardDetailResponce.class);
                if (response.getRespCode().equals("0000000")) {
                    selectyue_tv.setVisibility(View.VISIBLE);
                    // The label shows the last four characters of selectCard, e.g. "6222 0000
                    // 1234" gives "福卡(1234)".
                    select_tv.setText("福卡(" + selectCard.substring(selectCard.length() - 4, selectCard.length()) + ")");
                    // The shown balance is balance plus realNameAmount in fen, so "1250" and "750"
                    // give "20.00". Either field failing to parse as a number throws here.
                    selectyue_tv.setText("" + MoneyUtils.formatAmount(""+(Double.parseDouble(response.getBalance())+Double.parseDouble(response.getRealNameAmount()))));
                } else {
                    showToast(response.getRespDesc());
                }

            }

            @Override
            public void setNoData(String json) {
                // No data, a server error and a connection failure all hide the balance line and
                // leave the card label unchanged.
                baseDissmissDialog();
                selectyue_tv.setVisibility(View.GONE);
            }

            @Override
            public void setErrorData(String json, String code) {
                baseDissmissDialog();
                selectyue_tv.setVisibility(View.GONE);
            }

            @Override
            public void setConnectDesc(String cause) {
                baseDissmissDialog();
                selectyue_tv.setVisibility(View.GONE);

            }
        });
    }


    /**
     * Rebuilt each time the popup is opened: mode 2 or 3 fills the list from cardNumbers, and only
     * mode 3, the one onClick passes, changes the card on an item tap.
     */
    private void setupCardPopup(final int mode) {
        //从布局文件中获取popup中的控件;
        ListView listview = (ListView) view.findViewById(R.id.pop_listview);
        TextView cancleText = (TextView) view.findViewById(R.id.pop_title);
        switch (mode) {
            case 2:
            case 3:
                cancleText.setText("选择付款的福卡");
                popupAdapter = new CityAdapter(this, cardNumbers);
                listview.setAdapter(popupAdapter);
                break;
        }
        listview.setAdapter(popupAdapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, final int position, long arg3) {
                switch (mode) {
                    case 3:
                        // The new card's balance and codes are requested at once; it is stored as
                        // the default card only after a payment succeeds.
                        selectCard = popupAdapter.getCityList().get(position);
                        checkQueryInfo(selectCard);
                        getQrcodeInfo(selectCard);
                        break;
                }
                dismissPopup();
            }
        });
        view.setFocusableInTouchMode(true);
        view.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_MENU && popupWindow.isShowing()) {
                    dismissPopup();
                    return true;
                }
                return false;
            }
        });
        // Routes every way of closing the popup through dismissPopup so the dimmed window is
        // restored.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                dismissPopup();
            }
        });

        view.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A touch reaching the popup's root view closes it; returning false leaves the
                // event unconsumed.
                dismissPopup();
                return false;
            }
        });
        view.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && popupWindow.isShowing()) {
                    dismissPopup();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * 获得调条形码二维码的参数
     *
     * @param cardNo
     */
    private void getQrcodeInfo(String cardNo) {
        // Sends the login user ids and the card number; the reply goes to the callbacks below.
        FCQrCodePayMentInfo fcQrCodePayMentInfo = new FCQrCodePayMentInfo();
        fcQrCodePayMentInfo.setUserId(getLoginUserIds());
        fcQrCodePayMentInfo.setCardNo(cardNo);
        String jsonValue1 = gson.toJson(fcQrCodePayMentInfo);
        UserHttpTask register = new UserHttpTask(new ActivityResultView(this) {

            @Override
            public void setErrorData(String json, String code) {
                baseDissmissDialog();
                // Code "5008770" shows a dialog whose confirm button closes this screen; any other
                // error code is only logged.
                if (code.equals("5008770")) {
                    dialog = new CustomDialogs(FCQrCodePaymentActivity.this, "您还未设置默认卡\n请去【电子卡】设置", 2, 1);
                    dialog.setSeleListener(new CustomDialogs.onDialogClickinstener() {

                        @Override
                        public void setForgetClick(View view) {

                        }

                        @Override
                        public void onDialogClick(String SuccessNot) {
                            dialog.dismiss();
                            mfinish();

                        }
                    });
                    dialog.show();
                } else {
                    LogUtils2.e("error", "----" + json + code);
                }
            }

            @Override
            public void setOKData(String json) {
                super.setOKData(json);

                fcQrCodePayMentResponce = gson.fromJson(json, CardDetailResponce.class);

                if (fcQrCodePayMentResponce.getRespCode().equals("0000000")) {
                    //发送异步消息
                    handler.sendEmptyMessage(1);
                } else {
                    showToast(fcQrCodePayMentResponce.getRespDesc());
                }
            }
        });
        register.execute(jsonValue1);
    }

    private void dismissPopup() {
        popupWindow.dismiss();
        // Undoes the 0.5 alpha set when the popup was shown.
        windowParams.alpha = 1.0f;
        getWindow().setAttributes(windowParams);
    }

    private void initPopup() {
        getWindow().setAttributes(windowParams);
        view = View.inflate(this, R.layout.menu_layout, null);
        // Full-width popup 750 px tall, shown at the bottom; focusable so it receives key events.
        popupWindow = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, 750);
        popupWindow.setAnimationStyle(R.style.AnimBottom);
        popupWindow.update();
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        view.setFocusableInTouchMode(true);
        popTitle = (TextView) view.findViewById(R.id.pop_title);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_return://返回
                // Goes to the main screen rather than back through the activity stack.
                openActivity(FKMainActivity.class);
                finish();
                break;

            case R.id.refersh://刷新二维码
                // The first tap requests at once and records the time; later taps are honoured
                // only 2000 ms after the last honoured one, e.g. taps at 0, 1500 and 2100 ms
                // request at 0 and 2100.
                if (starttime > 0) {
                    endtime = System.currentTimeMillis();
                    if (endtime - starttime >= 2000) {
                        getQrcodeInfo(selectCard);
                        starttime = endtime;
                    }
                } else {
                    starttime = System.currentTimeMillis();
                    getQrcodeInfo(selectCard);
                }
                break;
            case R.id.sel_card_LL://弹出框  选择付款的福卡
                // Dims and shows only when not already showing; the list is rebound from
                // cardNumbers either way.
                if (!popupWindow.isShowing()) {
                    windowParams.alpha = 0.5f;
                    getWindow().setAttributes(windowParams);
                    popupWindow.showAtLocation(sel_card_LL, Gravity.BOTTOM, 0, 0);
                }
                setupCardPopup(3);
                break;
        }
    }

    /**
     * Re-requests code data for the card selected when it runs, not when it was scheduled.
     */
    class QrCodeRefresher implements Runnable {

        @Override
        public void run() {
            getQrcodeInfo(selectCard);
        }
    }

    private void startPushClient() {
        // Building and initializing SocketClient run off the main thread; its callbacks turn data
        // into message 3 and errors into message 4 so UI work happens on the main thread.
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    pushClient = new SocketClient(getLoginUserIds(),new SocketCallback() {
                        @Override
                        public void close(String msg) {

                        }
                        @Override
                        public void onData(String msg) {
                            try {
                                Message msg1 = Message.obtain();
                                msg1.what = 3;
                                msg1.obj = msg;
                                handler.sendMessage(msg1);
                            }catch (Exception e){
                                Message msg1 = Message.obtain();
                                msg1.what = 3;
                                msg1.obj = msg;
                                handler.sendMessage(msg1);
                            }
                        }
                        @Override
                        public void onError(String msg) {
                            Message msg1 = Message.obtain();
                            msg1.what = 4;
                            msg1.obj = msg;
                            handler.sendMessage(msg1);
                        }

                    });
                    pushClient.initialize();
                    // If onDestroy ran while this thread was connecting, it found no client or
                    // closed it too early, so the new client is closed here.
                    if (destroyed) {
                        pushClient.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    private void registerLinkListener() {
        // On screen off, a background thread closes and reconnects the socket and drops pending
        // heartbeat and subscribe tasks; on unlock the heartbeat restarts after refreshInterval.
        linkWatcher.start(new ScreenStateMonitor.ScreenListener() {

            @Override
            public void onScreenOn() {
            }

            @Override
            public void onScreenOff() {
                if (pushClient != null) {//如果通道还存在
                    new Thread(new Runnable() {

                        @Override
                        public void run() {
                            try {
                                pushClient.close();
                                pushClient.reconnect();
                                handler.removeCallbacks(heartbeatTask);
                                handler.removeCallbacks(subscribeTask);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();
                }
            }

            @Override
            public void onUserPresent() {
                handler.removeCallbacks(heartbeatTask);
                handler.postDelayed(heartbeatTask, refreshInterval);
            }
        });
    }

    /**
     * Created without a Looper argument, so it runs on the thread that builds the activity, the
     * main thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    baseShowDialog();
                    break;
                case 1://===正常交易
                    if (fcQrCodePayMentResponce.getRespCode().equals("0000000")) {
                        applogo.setVisibility(View.VISIBLE);
                        // Codes are drawn only when both trackStr and qrCode are present: a 100 dp
                        // square QR code and a 300 by 60 dp barcode.
                        if (fcQrCodePayMentResponce.getTrackStr() != null && fcQrCodePayMentResponce.getQrCode() != null) {
                            qr_code_IV.setImageBitmap(BarcodeUtils.createQrCode(fcQrCodePayMentResponce.getQrCode(), MoneyUtils.dip2px(FCQrCodePaymentActivity.this, 100), MoneyUtils.dip2px(FCQrCodePaymentActivity.this, 100)));
                            tiao_code_IV.setImageBitmap(BarcodeUtils.createBarcodeBitmap(FCQrCodePaymentActivity.this, fcQrCodePayMentResponce.getTrackStr(), MoneyUtils.dip2px(FCQrCodePaymentActivity.this, 300), MoneyUtils.dip2px(FCQrCodePaymentActivity.this, 60), true, true, true));
                            // Each successful draw schedules one more code request 60 s later,
                            // which on success draws and schedules again.
                            handler.postDelayed(new QrCodeRefresher(), 60000);
                        }
                    } else {
                        showToast(fcQrCodePayMentResponce.getRespDesc());
                    }
                    break;
                case 4:
                    showToast(msg.obj.toString());
                    break;
                case 99:
                    handler.post(subscribeTask);
                    handler.postDelayed(heartbeatTask, refreshInterval);
                    break;
                case 3:
                    String result = msg.obj.toString();
                    // "linksuccess" is the socket's connect notice; any other text is treated as a
                    // payment push.
                    if (result.equals("linksuccess")) {
                        if (pushClient != null) {
                            try {
                                // "102C" goes out only while the static flag is set, and the flag
                                // is cleared after the check either way.
                                if (SocketClient.connected) {  //如果已经连接上长连接告诉命令通道
                                    pushClient.sendMessage("102C", getLoginUserIds());
                                }
                                SocketClient.connected = false; //表示已经发送句了
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        // Push data is expected as "seq|...|1|payload". For "A123|x|1|abc" the
                        // sequence is "A123", indexOf finds "|1|" at 6 and gout becomes "1|abc",
                        // the "1|body|sign" frame WalletEncryptUtils.decode expects. Without "|1|", indexOf
                        // returns -1 and gout is the whole message.
                        String[] firstSplit = result.split("\\|");
                        String transactionSeq = firstSplit[0];
                        int ind = result.indexOf("|1|");
                        String gout = result.substring(ind + 1, result.length());

                        try {
                            if (pushClient != null) {
                                // "102D" with the transaction sequence acknowledges the push
                                // before it is decoded.
                                pushClient.sendMessage("102D", transactionSeq);
                            }
                            //==再解密
                            String okstr = WalletEncryptUtils.decode(gout);
                            Bundle data = new Bundle();
                            data.putString("okstr", okstr);
                            data.putString("qufen", "capture_activity");
                            // The card used for this payment becomes the default chosen by
                            // onCreate next time.
                            SharedPrefsUtil.putString(FCQrCodePaymentActivity.this,"spdata","defaultPayCard",selectCard);
                            openActivity(FKPaySuccessActivity.class, data);
                            finish();
                        } catch (IOException e) {
                            // A decoding failure is only logged and the screen stays open.
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
            }
        }
    };

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        Log.i("TAG", "onDestroy");
        // Set before closing so a socket thread still connecting closes its own client.
        destroyed = true;
        super.onDestroy();
        if (pushClient != null)
            pushClient.close();
        if (linkWatcher != null) {
            linkWatcher.stop();
        }
        // Resets the static flag shared with SocketClient so the next screen starts without a
        // pending link notice.
        SocketClient.connected = false; //表示已经发送句了
        // Drops the heartbeat, subscription, 60 s refreshes and queued messages so none runs after
        // destruction.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes to the main screen, the same as btn_return.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            openActivity(FKMainActivity.class);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
