/*
 * Runs a flash recharge that passes card commands and replies back and forth with the server in
 * three rounds, then shows the new balance. The starting response, amount, order number and card
 * details come from the launching intent; the order number and card info fall back to the "uim"
 * preferences. The stored "type" value picks the card path. Type 1 waits for a tag tapped on the
 * phone's NFC and drives it through IsoDep in readNFCACard, while type 2 starts goFlashRecharge on
 * the first resume and sends each command through mETCReaderLib. Each round sends the current
 * command list, requires every reply to end in 9000, and posts the replies to get the next list; a
 * final step of "-2" counts as success. A worker thread animates progress through a main-thread
 * handler, which writes the success text when it reaches 100.
 */
package com.bradafen.yufunfc_uim.view.activity;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.czp.library.ArcProgress;
import com.czp.library.OnTextCenter;
import com.bradafen.yufunfc_uim.R;
import com.bradafen.yufunfc_uim.base.BaseActivity;
import com.bradafen.yufunfc_uim.model.bean.responseBean.CardInfoResponse;
import com.bradafen.yufunfc_uim.model.bean.responseBean.FlashRechargeResponse;
import com.bradafen.yufunfc_uim.util.NFC_UIMUtils;
import com.bradafen.yufunfc_uim.util.SimpleUtils;
import com.bradafen.yufunfc_uim.util.UIMDataUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 闪充界面
 */
public class GoFlashRechargeActivity extends BaseActivity implements View.OnClickListener {
    private TextView mTitle;
    private ImageView mBack;
    /**
     * Card type read from the "types" preference in onCreate and passed with every command to
     * mETCReaderLib.ApduStr on the type 2 path.
     */
    private int types;
    /**
     * Path selector from the "type" preference: 1 uses the phone's NFC tag dispatch and 2 uses
     * mETCReaderLib; with any other value, neither onStart nor onResume starts an exchange.
     */
    private int mType;
    private SharedPreferences mSharedPreferences;
    /**
     * Replies of the current round, one single-entry map from command hex to reply hex per
     * command, in send order; each round clears it and posts it under "apdu".
     */
    private List<Map<String, String>> list;
    /**
     * Latest server response; its command list, step and tradeno drive the next round, and each
     * successful callback in the first two rounds replaces it.
     */
    private FlashRechargeResponse mFlashRechargeResponse;
    /**
     * Parsed from the mCardInfo JSON; every post reads appsid, citycode and wmoney from it.
     */
    private CardInfoResponse mCardInfoResponse;
    private String mMoney;
    private String mOrderNo;
    private String mCardInfo;
    /**
     * Command batch of the current round, always taken from mFlashRechargeResponse just before
     * sending.
     */
    private List<FlashRechargeResponse.OutApduBean> mApdu;
    private TextView mStart;
    private ArcProgress mArcProgress;
    /**
     * Balance string from the final response's hmoney; the handler reads it only when progress
     * reaches 100.
     */
    private String mBalance;
    private TextView mDescription;
    private Button mRecharge;
    /**
     * Both NFC fields are set in onStart only when mType is 1, so for other types they stay null
     * and foreground dispatch is skipped.
     */
    public PendingIntent mPendingIntent;
    public NfcAdapter mNfcAdapter;

    /**
     * Opened in readNFCACard and reused by read in all three rounds, including inside the server
     * callbacks.
     */
    private IsoDep isoDep = null;

    /**
     * Once set, nothing in this class resets it.
     */
    private boolean mFlashStarted = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_flash_recharge);

        //读取默认使用的卡片类型
        mSharedPreferences = getSharedPreferences("uim", Context.MODE_PRIVATE);
        // "types" is a separate key from the "type" key read in initIntent; it defaults to 0 when
        // absent.
        types = mSharedPreferences.getInt("types", 0);

        //调用初始化硬件方法
        mETCReaderLib.init(this);

        initView();

        // Must run after mSharedPreferences is assigned, because the orderNo and cardInfo
        // fallbacks read from it.
        initIntent();

        openHomeActivity(this);

    }

    /**
     * Extras win over preferences. orderNo and cardInfo fall back to saved strings, defaulting to
     * "", while money and flashRecharge stay null when their extras are absent.
     */
    private void initIntent() {
        if (getIntent().hasExtra("money")) {
            mMoney = getIntent().getExtras().getString("money");
        }
        if (getIntent().hasExtra("flashRecharge")) {
            mFlashRechargeResponse = (FlashRechargeResponse) getIntent().getExtras().getSerializable("flashRecharge");
        }

        if (getIntent().hasExtra("orderNo")) {
            mOrderNo = getIntent().getExtras().getString("orderNo");
        } else {
            mOrderNo = mSharedPreferences.getString("orderNo", "");
        }

        if (getIntent().hasExtra("cardInfo")) {
            mCardInfo = getIntent().getExtras().getString("cardInfo");
        } else {
            mCardInfo = mSharedPreferences.getString("cardInfo", "");
        }
        // gson parses whichever cardInfo string was found, from the intent or from preferences.
        mCardInfoResponse = gson.fromJson(mCardInfo, CardInfoResponse.class);

        // Read here in onCreate, so the value is set before onStart and onResume branch on it.
        mType = mSharedPreferences.getInt("type", 0);
    }

    private void initView() {
        mTitle = (TextView) findViewById(R.id.tv_title);
        mBack = (ImageView) findViewById(R.id.iv_back);

        mStart = (TextView) findViewById(R.id.start);

        mArcProgress = (ArcProgress) findViewById(R.id.loading);
        mArcProgress.setOnCenterDraw(new OnTextCenter());

        mDescription = (TextView) findViewById(R.id.description);

        mRecharge = (Button) findViewById(R.id.recharge);

        mTitle.setText("闪充");

        // Both stay hidden until needed: an exchange start shows mStart, and the handler shows
        // mRecharge only at 100.
        mRecharge.setVisibility(View.GONE);
        mStart.setVisibility(View.GONE);

        mRecharge.setOnClickListener(this);
        mBack.setOnClickListener(this);

        // Created empty so the first clear call in either exchange has a list to work on.
        list = new ArrayList<>();
        mApdu = new ArrayList<>();
    }

    @Override
    public void onClick(View v) {
        // The back icon and the recharge button do the same thing: open the home activity and
        // finish this one.
        switch (v.getId()) {
            default:
                break;

            case R.id.iv_back:
                startActivity(new Intent(GoFlashRechargeActivity.this, NFC_UIMHomeActivity.class));
                finish();
                break;

            case R.id.recharge:
                startActivity(new Intent(GoFlashRechargeActivity.this, NFC_UIMHomeActivity.class));
                finish();
                break;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String action = intent.getAction();
        // Any of the three NFC discovery actions hands the tag to readNFCACard. For type 1 such
        // intents are expected because onResume enables foreground dispatch with a PendingIntent
        // aimed at this class.
        if (NfcAdapter.ACTION_NDEF_DISCOVERED.equals(action)
                || NfcAdapter.ACTION_TECH_DISCOVERED.equals(action)
                || NfcAdapter.ACTION_TAG_DISCOVERED.equals(action)) {
            Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
            readNFCACard(tag);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Dispatch is only disabled for type 1, the only case in which onStart creates an adapter
        // for onResume to enable.
        if (mType == 1) {
            if (mNfcAdapter != null)
                mNfcAdapter.disableForegroundDispatch(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Passing null filters and tech lists dispatches every discovered tag to mPendingIntent
        // while this screen is in front.
        if (mNfcAdapter != null) {
            mNfcAdapter.enableForegroundDispatch(this, mPendingIntent, null, null);
        }

        // Type 2 needs no tag tap, so the exchange starts straight away. It starts only on the
        // first resume, so coming back to this screen does not start it again.
        if (mType == 2) {
            mStart.setVisibility(View.VISIBLE);
            mDescription.setText("闪充开始 , 请将卡片贴于手机背面NFC感应区3-6S , 正在读卡时中途请勿移开卡片 , 如果闪充失败请在记录查询页面重新闪充 .");
            if (!mFlashStarted) {
                mFlashStarted = true;
                goFlashRecharge();
            }
        } else {
            mDescription.setText("闪充开始 ,正在读卡时中途请勿移开卡片 , 如果闪充失败请在记录查询页面再次进行闪充 !");
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (mType == 1) {
            // getDefaultAdapter returns null on a device without NFC, so the settings check and
            // dispatch are both skipped there.
            mNfcAdapter = NfcAdapter.getDefaultAdapter(GoFlashRechargeActivity.this);
            // Targets this same class, so a scanned tag is delivered back to this activity as a
            // new intent carrying EXTRA_TAG.
            mPendingIntent = PendingIntent.getActivity(this, 0, new Intent(this, getClass()), 0);
            checkNFCFunction();
        }
    }

    private void checkNFCFunction() {
        // NFC exists but is switched off, so the system NFC settings screen opens; nothing waits
        // for the user's choice, and onResume enables dispatch again on return.
        if (mNfcAdapter != null && !mNfcAdapter.isEnabled()) {
            startActivity(new Intent(Settings.ACTION_NFC_SETTINGS));
        }
    }


    /**
     * Runs the three-round exchange over the tapped tag. Progress shows 0 to 25 at the start, and
     * each failure stops the arc at a fixed point: 50 if the first post fails, 75 if the second
     * fails, 90 if the third fails, and 98 if the third returns a step other than "-2". Only
     * success reaches 100.
     */
    private void readNFCACard(Tag tag) {

        startProrgress(mArcProgress, 0, 25);

        mStart.setVisibility(View.VISIBLE);

        // The first batch comes from the response passed in the launching intent.
        mApdu = mFlashRechargeResponse.getOutApdu();

        try {

            // connect is the only call here that can raise IOException, because read catches its
            // own and returns null, so the catch below handles a failed connection.
            isoDep = IsoDep.get(tag);
            isoDep.connect();

            list.clear();
            for (FlashRechargeResponse.OutApduBean apdu : mApdu) {

                String result = read(apdu.getAPDUDATA(), isoDep);
                // The last four hex characters are the card's status word. Any value other than
                // 9000, or a null reply from read, dismisses the dialog and returns home without
                // posting this round.
                if (result == null || !result.substring(result.length() - 4, result.length()).equals("9000")) {
                    dissmissDialog();
                    returnNFC_UIMHomeActivity();
                    return;
                } else {
                    Log.e("TAG", "指令1:" + apdu.getAPDUDATA() + ",结果1:" + result);
                    Map<String, String> map = new HashMap<>();
                    map.put(apdu.getAPDUDATA(), result);
                    list.add(map);
                }
            }

            // step and tradeno are copied from the response that supplied this round's commands,
            // and cmoney is the card's wallet money from the parsed card info.
            Map<String, Object> map = new HashMap<>();
            map.put("appsid", mCardInfoResponse.getAppsid());
            map.put("citycode", mCardInfoResponse.getCitycode());
            map.put("money", mMoney);
            map.put("cmoney", mCardInfoResponse.getWmoney());
            map.put("step", mFlashRechargeResponse.getStep());
            map.put("orderNo", mOrderNo);
            map.put("tradeno", mFlashRechargeResponse.getTradeno());
            // The next round clears and refills this same list object.
            map.put("apdu", list);

            UIMDataUtils.goFlashRecharge(this, gson, map, new UIMDataUtils.FlashRechargeCallBack<Object>() {
                @Override
                public void onSuccess(Object data) {

                    // The second batch of commands comes from the first round's response.
                    mFlashRechargeResponse = (FlashRechargeResponse) data;

                    mApdu = mFlashRechargeResponse.getOutApdu();

                    list.clear();
                    for (FlashRechargeResponse.OutApduBean apdu : mApdu) {

                        String result = read(apdu.getAPDUDATA(), isoDep);
                        if (result == null || !result.substring(result.length() - 4, result.length()).equals("9000")) {
                            dissmissDialog();
                            returnNFC_UIMHomeActivity();
                            return;
                        } else {
                            Map<String, String> map = new HashMap<>();
                            map.put(apdu.getAPDUDATA(), result);
                            list.add(map);
                        }

                    }

                    Map<String, Object> map = new HashMap<>();
                    map.put("appsid", mCardInfoResponse.getAppsid());
                    map.put("citycode", mCardInfoResponse.getCitycode());
                    map.put("money", mMoney);
                    map.put("cmoney", mCardInfoResponse.getWmoney());
                    map.put("step", mFlashRechargeResponse.getStep());
                    map.put("orderNo", mOrderNo);
                    map.put("tradeno", mFlashRechargeResponse.getTradeno());
                    map.put("apdu", list);

                    UIMDataUtils.goFlashRecharge(GoFlashRechargeActivity.this, gson, map, new UIMDataUtils.FlashRechargeCallBack<Object>() {
                        @Override
                        public void onSuccess(Object data) {

                            // The third and last batch of commands comes from the second round's
                            // response.
                            mFlashRechargeResponse = (FlashRechargeResponse) data;

                            mApdu = mFlashRechargeResponse.getOutApdu();

                            list.clear();
                            for (FlashRechargeResponse.OutApduBean apdu : mApdu) {

                                String result = read(apdu.getAPDUDATA(), isoDep);
                                if (result == null || !result.substring(result.length() - 4, result.length()).equals("9000")) {
                                    dissmissDialog();
                                    returnNFC_UIMHomeActivity();
                                    return;
                                } else {
                                    Map<String, String> map = new HashMap<>();
                                    map.put(apdu.getAPDUDATA(), result);
                                    list.add(map);
                                }

                            }

                            Map<String, Object> map = new HashMap<>();
                            map.put("appsid", mCardInfoResponse.getAppsid());
                            map.put("citycode", mCardInfoResponse.getCitycode());
                            map.put("money", mMoney);
                            map.put("cmoney", mCardInfoResponse.getWmoney());
                            map.put("step", mFlashRechargeResponse.getStep());
                            map.put("orderNo", mOrderNo);
                            map.put("tradeno", mFlashRechargeResponse.getTradeno());
                            map.put("apdu", list);

                            UIMDataUtils.goFlashRecharge(GoFlashRechargeActivity.this, gson, map, new UIMDataUtils.FlashRechargeCallBack<Object>() {
                                @Override
                                public void onSuccess(Object data) {
                                    FlashRechargeResponse response = (FlashRechargeResponse) data;
                                    // A step of "-2" is the only success outcome. The arc runs
                                    // from 26 to 100, and reaching 100 makes the handler show the
                                    // balance.
                                    if (response.getStep().equals("-2")) {
                                        startProrgress(mArcProgress, 26, 100);
                                        // Set right after the thread starts. The thread needs 75
                                        // steps of about 10 ms each, roughly 750 ms, before it
                                        // posts 100, which is the only value at which the handler
                                        // reads mBalance.
                                        mBalance = response.getHmoney();
                                    } else {
                                        // Stopping at 98 keeps the handler's success branch from
                                        // running, and the server's own message is shown.
                                        startProrgress(mArcProgress, 26, 98);
                                        mStart.setText("闪充结束");
                                        mDescription.setText("闪充失败 , 请到记录查询界面重新闪充 !");
                                        showToast(response.getResMsg());
                                    }
                                }

                                @Override
                                public void onError(Object data) {
                                    // The error payload is cast to String and shown as a toast;
                                    // each error callback does this, differing only in the
                                    // progress end point.
                                    startProrgress(mArcProgress, 26, 90);
                                    mStart.setText("闪充结束");
                                    mDescription.setText("闪充失败 , 请到记录查询界面重新闪充 !");
                                    String msg = (String) data;
                                    showToast(msg);
                                }
                            });


                        }

                        @Override
                        public void onError(Object data) {
                            // A failure on the second post stops the arc at 75.
                            startProrgress(mArcProgress, 26, 75);
                            mStart.setText("闪充结束");
                            mDescription.setText("闪充失败 , 请到记录查询界面重新闪充 !");
                            String msg = (String) data;
                            showToast(msg);
                        }
                    });

                }

                @Override
                public void onError(Object data) {
                    // A failure on the first post stops the arc at 50.
                    startProrgress(mArcProgress, 26, 50);
                    mStart.setText("闪充结束");
                    mDescription.setText("闪充失败 , 请到记录查询界面重新闪充 !");
                    String msg = (String) data;
                    showToast(msg);
                }
            });

        } catch (IOException e) {
            e.printStackTrace();
            mStart.setText("闪充结束");
            mDescription.setText("闪充失败 , 请到记录查询界面重新闪充 !");
        }
    }

    /**
     * Converts the hex command to bytes, sends it over the connected IsoDep, and turns the reply
     * back into a hex string. On IOException it prints the trace and returns null, which the
     * callers treat as a failed command.
     */
    private String read(String apdu, IsoDep isoDep) {

        String result = null;
        byte[] send = SimpleUtils.hex2bytes(apdu);
        try {
            byte[] resultByte = isoDep.transceive(send);
            result = NFC_UIMUtils.bytesToHexString(resultByte);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return result;
    }


    /**
     * Same three-round exchange as readNFCACard, but it sends each command through
     * mETCReaderLib.ApduStr with the stored card type. Failure points here are 50, 70, 90 and 95.
     * Its body acts only when mType is 2, which is also the only case in which onResume calls it.
     */
    private void goFlashRecharge() {

        startProrgress(mArcProgress, 0, 25);

        mApdu = mFlashRechargeResponse.getOutApdu();

        if (mType == 2) {
            list.clear();

            for (FlashRechargeResponse.OutApduBean apdu : mApdu) {
                // When mETCReaderLib is null the loop sends nothing and adds nothing, and the
                // round continues with whatever the list then holds.
                if (mETCReaderLib != null) {
                    String result = mETCReaderLib.ApduStr(apdu.getAPDUDATA(), types);
                    Log.e("TAG", "指令1:" + apdu.getAPDUDATA() + " , 结果1:" + result);
                    // A reply must end in the 9000 status word; any other reply, or null, returns
                    // home without posting.
                    if (result == null || !result.substring(result.length() - 4, result.length()).equals("9000")) {
                        dissmissDialog();
                        returnNFC_UIMHomeActivity();
                        return;
                    } else {
                        Log.e("TAG", "指令2:" + apdu.getAPDUDATA() + " , 结果2:" + result);
                        Map<String, String> map = new HashMap<>();
                        map.put(apdu.getAPDUDATA(), result);
                        list.add(map);
                    }
                }
            }

            Map<String, Object> map = new HashMap<>();
            map.put("appsid", mCardInfoResponse.getAppsid());
            map.put("citycode", mCardInfoResponse.getCitycode());
            map.put("money", mMoney);
            map.put("cmoney", mCardInfoResponse.getWmoney());
            map.put("step", mFlashRechargeResponse.getStep());
            map.put("orderNo", mOrderNo);
            map.put("tradeno", mFlashRechargeResponse.getTradeno());
            map.put("apdu", list);

            UIMDataUtils.goFlashRecharge(this, gson, map, new UIMDataUtils.FlashRechargeCallBack<Object>() {
                @Override
                public void onSuccess(Object data) {

                    // The second batch of commands for the reader comes from the first round's
                    // response.
                    mFlashRechargeResponse = (FlashRechargeResponse) data;

                    mApdu = mFlashRechargeResponse.getOutApdu();

                    list.clear();
                    for (FlashRechargeResponse.OutApduBean apdu : mApdu) {
                        if (mETCReaderLib != null) {
                            String result = mETCReaderLib.ApduStr(apdu.getAPDUDATA(), types);
                            Log.e("TAG", "指令1:" + apdu.getAPDUDATA() + " , 结果1:" + result);
                            if (result == null || !result.substring(result.length() - 4, result.length()).equals("9000")) {
                                dissmissDialog();
                                returnNFC_UIMHomeActivity();
                                return;
                            } else {
                                Log.e("TAG", "指令:" + apdu.getAPDUDATA() + " , 结果:" + result);
                                Map<String, String> map = new HashMap<>();
                                map.put(apdu.getAPDUDATA(), result);
                                list.add(map);
                            }
                        }
                    }

                    Map<String, Object> map = new HashMap<>();
                    map.put("appsid", mCardInfoResponse.getAppsid());
                    map.put("citycode", mCardInfoResponse.getCitycode());
                    map.put("money", mMoney);
                    map.put("cmoney", mCardInfoResponse.getWmoney());
                    map.put("step", mFlashRechargeResponse.getStep());
                    map.put("orderNo", mOrderNo);
                    map.put("tradeno", mFlashRechargeResponse.getTradeno());
                    map.put("apdu", list);

                    UIMDataUtils.goFlashRecharge(GoFlashRechargeActivity.this, gson, map, new UIMDataUtils.FlashRechargeCallBack<Object>() {
                        @Override
                        public void onSuccess(Object data) {

                            // The third batch comes from the second round's response; after that,
                            // the server's step decides the outcome.
                            mFlashRechargeResponse = (FlashRechargeResponse) data;

                            mApdu = mFlashRechargeResponse.getOutApdu();

                            list.clear();
                            for (FlashRechargeResponse.OutApduBean apdu : mApdu) {
                                if (mETCReaderLib != null) {
                                    String result = mETCReaderLib.ApduStr(apdu.getAPDUDATA(), types);
                                    Log.e("TAG", "指令1:" + apdu.getAPDUDATA() + " , 结果1:" + result);
                                    if (result == null || !result.substring(result.length() - 4, result.length()).equals("9000")) {
                                        dissmissDialog();
                                        returnNFC_UIMHomeActivity();
                                        return;
                                    } else {
                                        Log.e("TAG", "指令2:" + apdu.getAPDUDATA() + " , 结果2:" + result);
                                        Map<String, String> map = new HashMap<>();
                                        map.put(apdu.getAPDUDATA(), result);
                                        list.add(map);
                                    }
                                }
                            }

                            Map<String, Object> map = new HashMap<>();
                            map.put("appsid", mCardInfoResponse.getAppsid());
                            map.put("citycode", mCardInfoResponse.getCitycode());
                            map.put("money", mMoney);
                            map.put("cmoney", mCardInfoResponse.getWmoney());
                            map.put("step", mFlashRechargeResponse.getStep());
                            map.put("orderNo", mOrderNo);
                            map.put("tradeno", mFlashRechargeResponse.getTradeno());
                            map.put("apdu", list);

                            UIMDataUtils.goFlashRecharge(GoFlashRechargeActivity.this, gson, map, new UIMDataUtils.FlashRechargeCallBack<Object>() {
                                @Override
                                public void onSuccess(Object data) {

                                    FlashRechargeResponse response = (FlashRechargeResponse) data;
                                    // As on the tag path, "-2" is the only step treated as
                                    // success.
                                    if (response.getStep().equals("-2")) {
                                        startProrgress(mArcProgress, 26, 100);
                                        mBalance = response.getHmoney();
                                    } else {
                                        // 95 stays below 100, so the handler shows no success
                                        // text.
                                        startProrgress(mArcProgress, 26, 95);
                                        mStart.setText("闪充结束");
                                        mDescription.setText("闪充失败 , 请到记录查询界面重新闪充 !");
                                        showToast(response.getResMsg());
                                    }
                                }

                                @Override
                                public void onError(Object data) {
                                    startProrgress(mArcProgress, 26, 90);
                                    mStart.setText("闪充结束");
                                    mDescription.setText("闪充失败 , 请到记录查询界面重新闪充 !");
                                    String msg = (String) data;
                                    showToast(msg);
                                }
                            });
                        }

                        @Override
                        public void onError(Object data) {
                            // A failure on the second post stops the arc at 70 on this path.
                            startProrgress(mArcProgress, 26, 70);
                            mStart.setText("闪充结束");
                            mDescription.setText("闪充失败 , 请到记录查询界面重新闪充 !");
                            String msg = (String) data;
                            showToast(msg);
                        }
                    });


                }

                @Override
                public void onError(Object data) {
                    // A failure on the first post stops the arc at 50.
                    startProrgress(mArcProgress, 26, 50);
                    mStart.setText("闪充结束");
                    mDescription.setText("闪充失败 , 请到记录查询界面重新闪充 !");
                    String msg = (String) data;
                    showToast(msg);
                }
            });
        }

    }


    /**
     * Each call starts a new thread that counts from i to m inclusive, one message about every 10
     * ms. For example, 26 to 100 sends 75 messages over roughly 750 ms.
     */
    public void startProrgress(ArcProgress arcProgress, int i, int m) {
        ProgressThread progressThread = new ProgressThread(arcProgress, i, m);
        new Thread(progressThread).start();
    }

    /**
     * Created in a field initializer while the activity is constructed on the main thread, so
     * handleMessage runs on that thread's looper and may update views.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            mArcProgress.setProgress(msg.what);
            // Only the success paths request an end of 100, so this branch runs just after a "-2"
            // step.
            if (msg.what == 100) {
                mStart.setText("闪充结束");
                mRecharge.setVisibility(View.VISIBLE);
                mDescription.setTextSize(22);
                mDescription.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                // mBalance is parsed as an integer and passed through changeF2Yuan before it is
                // shown.
                mDescription.setText("闪充成功 , 卡片余额 : ¥" + changeF2Yuan(Integer.parseInt(mBalance)) + "元");
            }
        }

    };

    private class ProgressThread implements Runnable {
        int start;
        int end;
        private ArcProgress progressBar;

        public ProgressThread(ArcProgress progressBar, int i, int m) {
            this.progressBar = progressBar;
            this.start = i;
            this.end = m;
        }

        @Override
        public void run() {
            // The start field is the counter itself. The loop stops early once the activity is
            // finishing, so no further progress is posted after leaving the screen.
            while (start <= end && !isFinishing()) {
                Message msg = new Message();
                msg.what = start;
                msg.obj = progressBar;
                // Sleeping before each send sets the pace; the message value is the progress
                // shown.
                SystemClock.sleep(10);
                handler.sendMessage(msg);
                start++;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key behaves like the back icon and is consumed by returning true, so
        // the default back handling does not also run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            startActivity(new Intent(GoFlashRechargeActivity.this, NFC_UIMHomeActivity.class));
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
