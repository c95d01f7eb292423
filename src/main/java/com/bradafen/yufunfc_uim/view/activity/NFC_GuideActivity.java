/*
 * Waits for an NFC card, sends it a stored list of APDU commands over IsoDep, and posts the
 * collected responses to the server to get the card's details. The command list is read from the
 * "uim" preferences as JSON in onCreate. Foreground dispatch is set up across the lifecycle: the
 * adapter and pending intent are created in onStart, dispatch is enabled in onResume and disabled
 * in onPause, and a detected tag arrives through onNewIntent. The server's card info is saved to
 * the preferences as JSON. Then the int extra "path" picks the next screen: recharge for 0, record
 * query for 1.
 */
package com.bradafen.yufunfc_uim.view.activity;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.TextView;

import com.bradafen.yufunfc_uim.R;
import com.bradafen.yufunfc_uim.base.BaseActivity;
import com.bradafen.yufunfc_uim.model.bean.responseBean.CardInfoResponse;
import com.bradafen.yufunfc_uim.model.bean.responseBean.UIMReadCardCommandResponse;
import com.bradafen.yufunfc_uim.util.NFC_UIMUtils;
import com.bradafen.yufunfc_uim.util.SimpleUtils;
import com.bradafen.yufunfc_uim.util.UIMDataUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NFC_GuideActivity extends BaseActivity {

    public PendingIntent mPendingIntent;
    public NfcAdapter mNfcAdapter;
    List<UIMReadCardCommandResponse.Command> mCommandList = new ArrayList<>();
    private TextView mTitle;
    private int mPath;
    private SharedPreferences.Editor mEdit;
    private String commandList = null;

    private void checkNFCFunction() {
        // Opens the NFC settings only when the device has NFC but it is switched off; a null
        // adapter, meaning no NFC hardware, does nothing.
        if (mNfcAdapter != null && !mNfcAdapter.isEnabled()) {
            Intent intent1 = new Intent(android.provider.Settings.ACTION_NFC_SETTINGS);
            startActivity(intent1);
        }
    }

    private void initView() {

        mTitle = (TextView) findViewById(R.id.tv_title);
        mTitle.setText("交通一卡通");
    }
    

    @Override
    protected void onResume() {
        super.onResume();

        if (mNfcAdapter != null) {
            // With null filters and tech lists, every discovered tag is dispatched to this
            // activity while it is in the foreground.
            mNfcAdapter.enableForegroundDispatch(this, mPendingIntent, null, null);
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        if (mNfcAdapter != null) {
            mNfcAdapter.disableForegroundDispatch(this);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();




        //获取默认适配器
        mNfcAdapter = NfcAdapter.getDefaultAdapter(this);
        mPendingIntent = PendingIntent.getActivity(this, 0, new Intent(this, getClass()), 0);


        // 检查NFC功能是否打开
        checkNFCFunction();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_nfc__guide);
        initView();
        goBack(this);
        SharedPreferences sharedPreferences = getSharedPreferences("uim", Context.MODE_PRIVATE);
        mEdit = sharedPreferences.edit();
        Intent intent = getIntent();
        // Only 0 and 1 lead to another screen; for any other value the card info is still saved
        // but nothing opens.
        mPath = intent.getExtras().getInt("path");
        commandList = sharedPreferences.getString("commandList", "");
        // With no stored list, mCommandList stays empty, so a card read sends no commands and
        // posts an empty apdus list.
        if (commandList != null && !commandList.equals("")) {
            mCommandList = gson.fromJson(commandList, UIMReadCardCommandResponse.class).getData();
        }
    }


    /**
     * Intent设置过滤器页面过来
     * app获取intent，然后获得里面Tag对象，
     * 再用IsoDep.get(tag)方法获得到该对象，即可读卡
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String action = intent.getAction();
        if(NfcAdapter.ACTION_NDEF_DISCOVERED.equals(action)
                || NfcAdapter.ACTION_TECH_DISCOVERED.equals(action)
                || NfcAdapter.ACTION_TAG_DISCOVERED.equals(action)){
            Tag detectedTag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);

            readNFCACard(detectedTag);
        }
    }

    /**
     *  读卡
     */
    private void readNFCACard(Tag tag) {
        IsoDep isoDep = null;
        try {

            List<Map<String, String>> data;
            isoDep = IsoDep.get(tag);
            isoDep.connect();
            // 轮询指令集卡返回的结果
            data = new ArrayList<>();
                        // Commands go out in stored order, and each kept result is a one-entry map
                        // from the command hex to its response hex.
                        for (UIMReadCardCommandResponse.Command  dataCommand: mCommandList) {
                            String apdudata = dataCommand.getAPDUDATA();
                            String result = read(apdudata, isoDep);
                            Log.e("TAG", "指令:"+apdudata+", 结果:"+result);
                            // A null result from read, a transceive failure, falls through to the
                            // failure branch, which stops the whole read.
                            if (result != null && result.substring(result.length()-4, result.length()).equals("9000")) {
                                    Map<String, String> maps = new HashMap<>();
                                maps.put(apdudata, result);
                                    data.add(maps);
                                } else {
                                    // Only an exact "6a82" response gives the unsupported-card
                                    // message; every other failure shows the generic read error.
                                    if ("6a82".equals(result)) {
                                        showToast("卡片类型不支持，请使用示例交通一卡通 !");
                                        return;
                                    }
                                    showToast("读卡失败 , 请重新插入卡片 !");
                                    return;
                                }

                        }
                    // The server receives the collected pairs under the single key "apdus".
                    Map<String, List<Map<String, String>>> map = new HashMap<>();
                    map.put("apdus", data);
                    UIMDataUtils.getCardInfo(NFC_GuideActivity.this,gson,map,new UIMDataUtils.CallBack<Object>() {
                        @Override
                        public void onError(Object object) {
                            dissmissDialog();
                            String exception = (String) object;
                            showToast(exception);
                        }

                        @Override
                        public void onSuccess(Object object) {
                            dissmissDialog();
                            CardInfoResponse cardInfoResponse = (CardInfoResponse) object;
                            String userInfoResponse = gson.toJson(cardInfoResponse);
                            // The card info is saved as JSON before navigating, so later screens
                            // can read it from the "uim" preferences.
                            mEdit.putString("cardInfo", userInfoResponse);
                            mEdit.commit();
                            if (mPath == 0) {
                                Intent rechargeinIntent = new Intent(NFC_GuideActivity.this, BusCardRechargeActivity.class);
                                rechargeinIntent.putExtra("cardInfo", cardInfoResponse);
                                // BusCardRechargeActivity reads "rechargeMode" from its extras and
                                // forwards it to the pre-check.
                                rechargeinIntent.putExtra("rechargeMode","1");
                                startActivity(rechargeinIntent);
                                finish();
                            } else if (mPath == 1) {
                                Intent recordIntent = new Intent(NFC_GuideActivity.this,RecordQueryActivity.class);
                                recordIntent.putExtra("cardInfo", cardInfoResponse);
                                recordIntent.putExtra("rechargeMode","1");
                                startActivity(recordIntent);
                                finish();
                            }
                        }
                    });
        } catch (IOException e) {
            e.printStackTrace();
            showToast(e.getMessage());
        } finally {
            // Closes the connection whether reading succeeded, failed or returned early from the
            // loop.
            if (isoDep != null) {
                try {
                    isoDep.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    showToast(e.getMessage());
                }
            }
        }
    }

    /**
     * 读IC指令
     */
    private String read(String command, IsoDep isoDep) {
        // Returns null when the exchange throws, which the caller treats as a failed command.
        String read = null;
        try {
            byte[] bytes = SimpleUtils.hex2bytes(command);
            byte[] transceive = isoDep.transceive(bytes);
            read = NFC_UIMUtils.bytesToHexString(transceive);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return read;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK){
            // Here the back key only closes this screen.
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }



}
