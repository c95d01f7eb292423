/*
 * Lets the user pick a preset amount or type one, checks it, and then starts a recharge order for
 * the card passed in by the previous screen. The chosen amount is held in the shared money field
 * as a string in the card's smaller unit (typed or picked yuan times 100), or empty when nothing
 * is chosen; the grid click handler and the text watcher both write it. On Next, the amount is
 * checked locally, then a person-account check runs, and its state code decides the next step.
 * That step is a recharge pre-check whose order details go back through CallBackUtils before the
 * app exits, a return home, or resuming an unfinished flash-recharge order. The member id and
 * phone come from the "uim" preferences, and the order number is saved there.
 */
package com.bradafen.yufunfc_uim.view.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.bradafen.common.util.CallBackUtils;
import com.bradafen.yufunfc_uim.R;
import com.bradafen.yufunfc_uim.base.BaseActivity;
import com.bradafen.yufunfc_uim.model.bean.responseBean.CardInfoResponse;
import com.bradafen.yufunfc_uim.model.bean.responseBean.CheckPersonAccountResponse;
import com.bradafen.yufunfc_uim.model.bean.responseBean.FlashRechargeResponse;
import com.bradafen.yufunfc_uim.model.bean.responseBean.RechargeVerifyResponse;
import com.bradafen.yufunfc_uim.util.UIMDataUtils;
import com.bradafen.etcsdk.utils.ETCSDKUtils;
import com.bradafen.yufunfc_uim.view.adapter.CardDenominationGridViewAdapter;
import com.bradafen.yufunfc_uim.view.customview.CheckDoubleClickListener;
import com.bradafen.etcsdk.view.CustomDialogs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BusCardRechargeActivity extends BaseActivity implements CheckDoubleClickListener.OnCheckDoubleClick {

    private GridView mCardDenominationGridView;
    private CardDenominationGridViewAdapter mAdapter;

    private String money = "";
    private EditText mOtherAmount;
    private Button mRechargeRecord;
    private Button mNext;
    private Button mTiedCardManage;
    private Button mDirectionForUse;
    private TextView mActualAmount;
    private CheckDoubleClickListener checkDoubleClickListener;
    private SpannableString mSs;
    private TextView mBalance;
    private TextView mCardNo;
    private CardInfoResponse mCardInfo;
    private TextView mTitle;
    private String mRechargeMode;
    private SharedPreferences mSharedPreferences;
    private String mMemberId;
    private String mPhone;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_bus_card_recharge);
        // Must exist before initView, which registers this listener on all four buttons.
        checkDoubleClickListener = new CheckDoubleClickListener(this);

        // Built before initView because initView sets it as the hint; the same span text is reused
        // when a grid click restores the hint. The size of 15 is in dip because the second span
        // argument is true.
        mSs = new SpannableString("请输入充值金额(必须为10的整数倍)");
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(15, true);
        mSs.setSpan(ass, 0, mSs.length() , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        initView();
        initAdapter();
        otherAmountMonitor();
        openHomeActivity(this);
    }

    private void initAdapter() {
        mAdapter = new CardDenominationGridViewAdapter(initData(), this);
        // A transparent selector leaves the highlighting of the chosen cell to the adapter's own
        // selection state.
        mCardDenominationGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        mCardDenominationGridView.setAdapter(mAdapter);
        mCardDenominationGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mAdapter.setSeclection(position);
                mAdapter.notifyDataSetChanged();
                // Clearing the field runs afterTextChanged with empty text, which empties money.
                // So the grid value is set below, after this call.
                mOtherAmount.setText("");

                // For example, position 2 is 50 yuan, so money becomes "5000".
                money = (initData().get(position) * 100) + "";
                // Hides the cursor so the field looks inactive while a preset is chosen; touching
                // the field shows it again.
                mOtherAmount.setCursorVisible(false);
                mOtherAmount.setHint(new SpannedString(mSs));

                // Runs after the field is cleared, because the watcher's onTextChanged has just
                // written "元" into this label.
                mActualAmount.setText(initData().get(position) + "元");
            }
        });
    }

    private List<Integer> initData() {
        List<Integer> data = new ArrayList<>();
        data.add(10);
        data.add(20);
        data.add(50);
        data.add(100);
        data.add(200);
        return data;
    }

    private void initView() {
        // The same "uim" preferences file is where NFC_GuideActivity stores cardInfo and this
        // screen later stores orderNo.
        mSharedPreferences = getSharedPreferences("uim", Context.MODE_PRIVATE);
        mMemberId = mSharedPreferences.getString("memberId", "");
        mPhone = mSharedPreferences.getString("phone", "");


        mCardDenominationGridView = (GridView) findViewById(R.id.CardDenominationGrid);
        mTitle = (TextView) findViewById(R.id.tv_title);
        mTitle.setText("充值");
        mBalance = (TextView) findViewById(R.id.balance);
        mCardNo = (TextView) findViewById(R.id.cardNo);
        mOtherAmount = (EditText) findViewById(R.id.other_amount);
        mOtherAmount.setHint(new SpannedString(mSs));
        mActualAmount = (TextView) findViewById(R.id.actual_amount);
        mNext = (Button) findViewById(R.id.next);
        mRechargeRecord = (Button) findViewById(R.id.recharge_record);
        mTiedCardManage = (Button) findViewById(R.id.tiedCardManage);
        mDirectionForUse = (Button) findViewById(R.id.directionForUse);

        mRechargeRecord.setOnClickListener(checkDoubleClickListener);
        mTiedCardManage.setOnClickListener(checkDoubleClickListener);
        mDirectionForUse.setOnClickListener(checkDoubleClickListener);
        mNext.setOnClickListener(checkDoubleClickListener);

        Intent intent = getIntent();
        mCardInfo = (CardInfoResponse) intent.getSerializableExtra("cardInfo");
        // NFC_GuideActivity passes "1" here; the value is forwarded unchanged to the recharge
        // pre-check.
        mRechargeMode = intent.getExtras().getString("rechargeMode");
        // The balance is parsed as an integer count of the smaller unit, the same unit money uses
        // and the one the 100000 limit below is checked in.
        mBalance.setText("余额 : " + changeF2Yuan(Integer.parseInt(mCardInfo.getWmoney())) + " 元");

        mCardNo.setText("卡号 : " + mCardInfo.getAppsid());

        mOtherAmount.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // On release the preset selection is cleared (-1 marks no cell). money is left
                // unchanged here, so a picked preset still counts until the field's text changes.
                // Returning false lets the EditText handle the touch itself.
                if (event.getAction()==MotionEvent.ACTION_UP){
                    mOtherAmount.setCursorVisible(true);
                    mAdapter.setSeclection(-1);
                    mAdapter.notifyDataSetChanged();
                }
                return false;
            }
        });
    }

    private void  otherAmountMonitor() {
        mOtherAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Mirrors the raw text into the amount label, so "30" shows "30元" and empty
                    // text shows "元".
                    mActualAmount.setText(mOtherAmount.getText() + "元");
            }

            @Override
            public void afterTextChanged(Editable s) {
                String trim = mOtherAmount.getText().toString().trim();
                if (!trim.equals("") && !trim.equals("null") && trim != null ) {
                    // Typed yuan become the stored unit: "30" gives money "3000". Empty text
                    // empties money.
                    money = (Integer.parseInt(trim) * 100) + "";
                } else {
                    money = "";
                }
                Log.e("TAG", "输入的金额:" + money);
            }
        });
    }

    @Override
    public void onCheckDoubleClick(View v) {
        int id = v.getId();
        // Back returns to the home screen and closes this one, the same as the hardware back key
        // in onKeyDown.
        if (id == R.id.iv_back) {
            startActivity(new Intent(BusCardRechargeActivity.this,NFC_UIMHomeActivity.class));
            finish();

        } else if (id == R.id.recharge_record) {
            /**
             * 点击充值记录
             */
            Intent rechargeRecordIntent = new Intent(BusCardRechargeActivity.this,RecordQueryActivity.class);
            rechargeRecordIntent.putExtra("cardInfo", mCardInfo);
            startActivity(rechargeRecordIntent);

        } else if (id == R.id.directionForUse) {
            /**
             * 点击使用说明
             */
            startActivity(new Intent(BusCardRechargeActivity.this,DirectionsForUseActivity.class));

        } else if (id == R.id.next) {

            // money is "" while nothing is picked or typed.
            if (money.equals("")) {
                showToast("请选择要充值的金额 !");
                return;
            }

            // The amount must be a non-zero multiple of 1000 in the smaller unit, which is a
            // multiple of 10 yuan. For example, typed 30 gives 3000 and passes, while typed 25
            // gives 2500, leaves 500 and is rejected.
            if ((Integer.parseInt(money) % 1000) == 0 && Integer.parseInt(money) != 0){
                // Balance plus top-up may not exceed 100000 in the smaller unit. For example, a
                // balance of 95000 plus 10000 gives 105000, which is rejected.
                if ((Integer.parseInt(mCardInfo.getWmoney()) + Integer.parseInt(money)) > 100000) {
                    showToast("充值后余额不能超过1000 !");
                    return;
                }
            }else {
                showToast("您输入的金额必须是10的整数倍且不能为0 !");
                return;
            }
            // The account check sends the card id, the platform flag and the card's open time.
            Map<String,String> map = new HashMap<>();
            map.put("appsid", mCardInfo.getAppsid());
            map.put("flag", "android");
            map.put("openCardTime",mCardInfo.getCsdate());
            UIMDataUtils.checkPersonAccount(this, gson, map, new UIMDataUtils.CallBack<Object>() {
                @Override
                public void onError(Object object) {
                    dissmissDialog();
                    String exception = (String) object;
                    showToast(exception);
                }

                @Override
                public void onSuccess(Object object) {
                     final CheckPersonAccountResponse checkPersonAccountResponse = (CheckPersonAccountResponse) object;
                    // "1" continues to the pre-check, "2" and "3" show the server message and
                    // return home, and "4" offers to resume an unfinished order; any other code
                    // does nothing further.
                    String retState = checkPersonAccountResponse.getRetState();
                    /**
                     * 当个人帐户检测状态码为1时执行充值前置操作
                     */
                    if (retState.equals("1")) {
                        // Starts from the map given by getMapTerminalNo and adds the card fields;
                        // money is the checked amount and cmoney the current balance, both in the
                        // smaller unit.
                        Map<String, String> map = getMapTerminalNo();
                        map.put("appsid", mCardInfo.getAppsid());
                        map.put("citycode", mCardInfo.getCitycode());
                        map.put("money", money);
                        map.put("cmoney", mCardInfo.getWmoney());
                        map.put("rechargeMode", mRechargeMode);
                        map.put("userId", mPhone);
                        map.put("openCardTime", mCardInfo.getCsdate());
                        UIMDataUtils.rechargeOrderPrecheck(BusCardRechargeActivity.this, gson, map, new UIMDataUtils.CallBack<Object>() {
                            @Override
                            public void onError(Object object) {
                                dissmissDialog();
                                String exception = (String) object;
                                showToast(exception);
                            }

                            @Override
                            public void onSuccess(Object object) {
                                dissmissDialog();
                               RechargeVerifyResponse rechargeVerifyResponse = (RechargeVerifyResponse) object;
                               /**
                                * 获取充值前置返回的订单号和时间
                                */
                                String orderNo = rechargeVerifyResponse.getOrderNo();
                                // The local time string goes into the callback record next to the
                                // order number.
                                String stringDate = ETCSDKUtils.getStringDate();
                                SharedPreferences.Editor edit = mSharedPreferences.edit();
                                edit.putString("orderNo", orderNo);
                                // commit writes the order number synchronously, so it is stored
                                // before exitApp runs.
                                edit.commit();

                                /**
                                 * 充值前置成功返回
                                 */
                                /**
                                 * 	回调参数：1|订单号|时间|金额|卡号|卡余额|会员ID
                                 */
                                CallBackUtils callBackUtils = new CallBackUtils();
                                // The fields are joined with "|" in the order documented above,
                                // and the amount is the money field in the smaller unit.
                                callBackUtils.getBackInter().callBack("1|" + orderNo + "|" + stringDate + "|" +
                                        money + "|" + mCardInfo.getAppsid() + "|" + mCardInfo.getWmoney() + "|" + mMemberId, 0);
                                exitApp();
                            }
                        });
                    } else if (retState.equals("2")) {
                        showToast(checkPersonAccountResponse.getRetMsg());
                        startActivity(new Intent(BusCardRechargeActivity.this, NFC_UIMHomeActivity.class));
                        finish();
                    } else if (retState.equals("3")) {
                        showToast(checkPersonAccountResponse.getRetMsg());
                        startActivity(new Intent(BusCardRechargeActivity.this, NFC_UIMHomeActivity.class));
                        finish();
                    } else if (retState.equals("4")) {
                        //有未闪充订单
                        final String orderNo = checkPersonAccountResponse.getOrderNo();
                        // This local money shadows the field, so the unfinished order's
                        // server-side amount, not the amount chosen on this screen, is sent and
                        // passed on.
                        final String money = checkPersonAccountResponse.getMoney();
                        CustomDialogs customDialogs = new CustomDialogs(BusCardRechargeActivity.this, "未闪充订单", checkPersonAccountResponse.getRetMsg(), 2, 2);
                        customDialogs.setSeleListener(new CustomDialogs.onDialogClickinstener() {
                            @Override
                            public void onDialogClick(String view) {
                                // Only the "ok" choice resumes the order; any other value leaves
                                // the screen as it is.
                                if ("ok".equals(view)) {
                                    Map<String, Object> map = new HashMap<String, Object>();
                                    map.put("appsid", mCardInfo.getAppsid());
                                    map.put("citycode", mCardInfo.getCitycode());
                                    map.put("money", money);
                                    map.put("cmoney", mCardInfo.getWmoney());
                                    map.put("step", "0");
                                    map.put("orderNo", orderNo);
                                    // The progress dialog is shown before the request, and both
                                    // callbacks dismiss it.
                                    showDialog();
                                    UIMDataUtils.goFlashRecharge(BusCardRechargeActivity.this, gson, map, new UIMDataUtils.FlashRechargeCallBack<Object>() {
                                        @Override
                                        public void onError(Object object) {
                                            dissmissDialog();
                                            String exception = (String) object;
                                            showToast(exception);
                                        }

                                        @Override
                                        public void onSuccess(Object object) {
                                            dissmissDialog();
                                            FlashRechargeResponse flashRechargeResponse = (FlashRechargeResponse) object;
                                            // Hands the order's amount, its number and the
                                            // flash-recharge response to GoFlashRechargeActivity,
                                            // then closes this screen.
                                            Intent flashRechargeIntent = new Intent(BusCardRechargeActivity.this, GoFlashRechargeActivity.class);
                                            flashRechargeIntent.putExtra("money", money);
                                            flashRechargeIntent.putExtra("orderNo", orderNo);
                                            flashRechargeIntent.putExtra("flashRecharge", flashRechargeResponse);
                                            startActivity(flashRechargeIntent);
                                            finish();
                                        }
                                    });
                                }

                            }
                        });
                        customDialogs.show();
                    }

                }
            });

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed by returning true, and it opens the home screen instead of only
        // closing this one.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            startActivity(new Intent(BusCardRechargeActivity.this,NFC_UIMHomeActivity.class));
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
