/*
 * Shows a card's type, number and balance, lists its recharge records, and lets the user start a
 * recharge for one of those records. Card data comes either from the launching Intent or from the
 * "uim" preferences, and initView loads it before anything reads it. The record adapter's callback
 * stores the chosen order number and amount and reveals the button. Clicking the button sends
 * those values with the card data to UIMDataUtils.goFlashRecharge and, on success, hands
 * everything to GoFlashRechargeActivity.
 */
package com.bradafen.yufunfc_uim.view.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.bradafen.yufunfc_uim.R;
import com.bradafen.yufunfc_uim.base.BaseActivity;
import com.bradafen.yufunfc_uim.model.bean.responseBean.CardInfoResponse;
import com.bradafen.yufunfc_uim.model.bean.responseBean.FlashRechargeResponse;
import com.bradafen.yufunfc_uim.model.bean.responseBean.RechargeRecordResponse;
import com.bradafen.yufunfc_uim.util.UIMDataUtils;
import com.bradafen.yufunfc_uim.view.adapter.RechargeRecordAdapter;
import com.bradafen.yufunfc_uim.view.customview.CheckDoubleClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *
 * <记录查询页面>
 */

public class RecordQueryActivity extends BaseActivity {
    private TextView mTitle;
    private TextView mCardType;
    private TextView mCardNum;
    private TextView mCardBalance;
    private ListView mRechargeRecord;
    private Button mGoFlashRecharge;
    /**
     * The empty list from initView is only a placeholder; a successful record query replaces it
     * with the server's list.
     */
    private List<RechargeRecordResponse.RechargeRecordBean> mRechargeRecordList;
    private RechargeRecordAdapter mAdapter;
    private SharedPreferences mSharedPreferences;
    private CardInfoResponse mCardInfoResponse;
    /**
     * Holds mCardInfoResponse as JSON so it can be forwarded as a string extra.
     */
    private String mCardInfo;
    /**
     * mMoney and mOrderNo stay null until the adapter callback fires with item 1.
     */
    private String mMoney;
    private String mOrderNo;

    /**
     * This method only registers the listener. The request map is built at click time, so it uses
     * whatever mMoney and mOrderNo hold at that moment.
     */
    private void goFlashRecharge() {
        mGoFlashRecharge.setOnClickListener(new CheckDoubleClickListener(new CheckDoubleClickListener.OnCheckDoubleClick() {
            @Override
            public void onCheckDoubleClick(View v) {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("appsid", mCardInfoResponse.getAppsid());
                map.put("citycode", mCardInfoResponse.getCitycode());
                map.put("money", mMoney);
                // cmoney carries the card's wmoney balance field as its raw string; step is always
                // the constant "0".
                map.put("cmoney", mCardInfoResponse.getWmoney());
                map.put("step", "0");
                map.put("orderNo", mOrderNo);
                showDialog();
                UIMDataUtils.goFlashRecharge(RecordQueryActivity.this, gson, map, new UIMDataUtils.FlashRechargeCallBack<Object>() {
                    @Override
                    public void onError(Object message) {
                        dissmissDialog();
                        showToast((String) message);
                    }

                    @Override
                    public void onSuccess(Object s) {
                        dissmissDialog();
                        FlashRechargeResponse flashRechargeResponse = (FlashRechargeResponse) s;
                        Intent intent = new Intent(RecordQueryActivity.this, GoFlashRechargeActivity.class);
                        intent.putExtra("money", mMoney);
                        intent.putExtra("orderNo", mOrderNo);
                        intent.putExtra("cardInfo", mCardInfo);
                        intent.putExtra("flashRecharge", flashRechargeResponse);
                        startActivity(intent);
                        finish();
                    }
                });
            }
        }));
    }

    private void initView() {
        mRechargeRecordList = new ArrayList<>();
        mTitle = findViewById(R.id.tv_title);
        mTitle.setText("记录查询");
        mCardType = findViewById(R.id.cardType);
        mCardNum = findViewById(R.id.cardNum);
        mCardBalance = findViewById(R.id.cardBalance);
        mRechargeRecord = findViewById(R.id.rechargeRecord);
        mGoFlashRecharge = findViewById(R.id.goFlashRecharge);
        // The Intent extra takes precedence. Without it, the card is read back from the JSON saved
        // under "cardInfo" in the "uim" preferences.
        if (getIntent().hasExtra("cardInfo")) {
            mCardInfoResponse = (CardInfoResponse) getIntent().getExtras().getSerializable("cardInfo");
            mCardInfo = gson.toJson(mCardInfoResponse);
        } else {
            mSharedPreferences = getSharedPreferences("uim", MODE_PRIVATE);
            mCardInfo = mSharedPreferences.getString("cardInfo", "");
            mCardInfoResponse = gson.fromJson(mCardInfo, CardInfoResponse.class);
        }
        mCardType.setText(mCardInfoResponse.getCardtype());
        mCardNum.setText(mCardInfoResponse.getAppsid());
        // wmoney is parsed as an integer before changeF2Yuan. A non-numeric value throws
        // NumberFormatException and stops onCreate.
        mCardBalance.setText("¥" + changeF2Yuan(Integer.parseInt(mCardInfoResponse.getWmoney())) + "元");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_record_query);
        // initView must run first, because both the click handler and the record query read
        // mCardInfoResponse.
        initView();
        goFlashRecharge();
        UIMDataUtils.getRechargeRecord(this, gson, mCardInfoResponse.getAppsid(), new UIMDataUtils.CallBack<Object>() {
            @Override
            public void onError(Object message) {
                dissmissDialog();
                showToast((String) message);
            }

            @Override
            public void onSuccess(Object o) {
                dissmissDialog();
                RechargeRecordResponse rechargeRecordResponse = (RechargeRecordResponse) o;
                mRechargeRecordList = rechargeRecordResponse.getRechargeRecord();
                mAdapter = new RechargeRecordAdapter(mRechargeRecordList, RecordQueryActivity.this, new RechargeRecordAdapter.CallBack() {
                    @Override
                    public void callBack(int item, String orderNo, int money) {
                        if (item == 1) {
                            mGoFlashRecharge.setVisibility(View.VISIBLE);
                            mOrderNo = orderNo;
                            mMoney = money + "";
                        }
                    }
                });
                mRechargeRecord.setAdapter(mAdapter);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean keyup = false;
        switch (keyCode) {
            // Back opens NFC_UIMHomeActivity and finishes this page. It returns true so the
            // default back handling does not also run.
            case KeyEvent.KEYCODE_BACK:
                startActivity(new Intent(RecordQueryActivity.this, NFC_UIMHomeActivity.class));
                finish();
                keyup = true;
                break;
            default:
                keyup = super.onKeyDown(keyCode, event);
                break;
        }
        return keyup;
    }
}
