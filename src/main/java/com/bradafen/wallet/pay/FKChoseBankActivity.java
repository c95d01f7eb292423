/*
 * Lets the user pick one of their bound bank cards and passes the pick, with whatever payment
 * context the previous screen supplied, on to FKBankPayActivity. onCreate injects the views,
 * builds the add-card dialog and calls readIntentExtras, which stores the incoming extras in
 * fields and then starts the card-list query. onResume repeats that query each time the screen
 * comes to the front. A tap on a row records the card in selectedBank and buyCardParam and calls
 * goToBankPay. That method decodes the card's eight-character transFields switches and uses flags
 * and the source tag to choose which stored extras to forward.
 */
package com.bradafen.wallet.pay;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.yufuec.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.bradafen.wallet.adapter.BankCardAdapter;
import com.bradafen.wallet.api.BankCardListApi;
import com.bradafen.wallet.base.BaseActivity;
import com.bradafen.wallet.request.entity.BuyCardParam;
import com.bradafen.wallet.request.entity.PayRequest;
import com.bradafen.wallet.request.entity.PosRequest;
import com.bradafen.wallet.request.entity.QuickPayRequest;
import com.bradafen.wallet.response.entity.MrchUserDetailDto;
import com.bradafen.wallet.response.entity.PanBankBindItem;
import com.bradafen.wallet.response.entity.PayAllResponse;
import com.bradafen.wallet.response.entity.UserGetPanBankBindListResponce;
import com.bradafen.wallet.ui.FKErrorDialogActivity;
import com.bradafen.wallet.utils.AppConfig;
import com.bradafen.wallet.utils.ConfirmDialog;
import com.bradafen.wallet.utils.LogUtils2;

import java.util.ArrayList;

/**
 * 选择银行卡页面
 */

public class FKChoseBankActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener{

    @ViewInject(com.bradafen.purchase.R.id.right_tv)
    private TextView rightTv;

    /**
     * 列表控件
     */
    @ViewInject(R.id.choose_bank_list)
    private ListView mListView;


    @ViewInject(R.id.bank_null_layout)
    LinearLayout bankNullLayout;

    /**
     * 银行卡列表适配器
     */
    private BankCardAdapter adapter;

    /**
     * 添加银行卡菜单对话框
     */
    ConfirmDialog addCardMenuDialog;
    /**
     * Value of the "flags" extra, or 0 when it is absent; 999 makes goToBankPay restore savedFlags
     * and forward the extras for the calling source.
     */
    private int flags;
    private String merNo;
    boolean isSuccess = true;
    private BuyCardParam buyCardParam;
    /**
     * Flags carried inside the incoming BuyCardParam, kept apart so goToBankPay can write them
     * back into buyCardParam when flags is 999.
     */
    private int savedFlags;

    private String etcMoney;
    private QuickPayRequest quickPayRequest;
    private PayAllResponse payAllResponse;

    /**
     * 程序标题
     */
    @ViewInject(com.bradafen.etcsdk.R.id.tv_title)
    private TextView tvTitle;

    /**
     * 来源页面标记
     */
    private String source;

    /**
     * 银行卡信息
     */
    private ArrayList<PanBankBindItem> bankItems = new ArrayList<PanBankBindItem>();
    /**
     * posRequest and sessionId are taken out of buyCardParam and forwarded as separate extras only
     * for the capture_activity source.
     */
    private PosRequest posRequest;
    private MrchUserDetailDto sessionId;
    private PayRequest payRequest;

    //定义变量接收上一页面
    String number;
    /**
     * These and number are read only when source is LinePurchaseSelectCardActivity, and are passed
     * on unchanged under the same keys.
     */
    String buyBalance;
    String totalBalance;
    ArrayList<String> cards;


    /**
     * 查询绑卡列表
     */
    private void loadBankList(String internalNo) {

        // The callback replaces bankItems with the returned list, and later taps look rows up
        // there by position, so the field and the adapter must come from the same response.
        BankCardListApi.queryBankCardList(this, internalNo, new BankCardListApi.BankCardListCallback() {
            @Override
            public void onBankCardListLoaded(UserGetPanBankBindListResponce responce) {
                LogUtils2.e("error", "银行卡列表响应--" + responce.toString());
                // Only a respCode equal to this exact string updates bankItems and the views; any
                // other response leaves the previous list and visibility as they were.
                if (responce.getRespCode().equals("0000000")) {
                    bankItems = responce.getCardInfos();
                    getPayStatusInfo(false);
                    //如果列表集合为空，显示添加银行卡按钮页面
                    if (bankItems != null) {
                        // A null or empty list hides the ListView and shows bank_null_layout
                        // instead. A non-empty list does the reverse and installs a fresh adapter.
                        if (bankItems.size() == 0) {
                            mListView.setVisibility(View.GONE);
                            bankNullLayout.setVisibility(View.VISIBLE);
                        } else {
                            adapter = new BankCardAdapter(FKChoseBankActivity.this, responce.getCardInfos());
                            mListView.setAdapter(adapter);
                            mListView.setVisibility(View.VISIBLE);
                            bankNullLayout.setVisibility(View.GONE);
                        }
                    } else {
                        mListView.setVisibility(View.GONE);
                        bankNullLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * 功能: 返回
     */
    private void goBack() {
        mfinish();
    }

    /**
     * 功能:获取Intent数据
     */
    private void readIntentExtras() {
        // buyCardParam stays null when this extra is absent; onItemClick then creates a new one.
        if (getIntent().hasExtra("buyCardParam")) {
            buyCardParam = (BuyCardParam) getIntent().getSerializableExtra("buyCardParam");
            //读取需要返回的页面标记
            savedFlags = buyCardParam.getFlags();

            if (buyCardParam.getPosRequest() != null) {
                posRequest = buyCardParam.getPosRequest();
            }
            if (buyCardParam.getSessionId() != null) {
                sessionId = buyCardParam.getSessionId();
            }
        }
        /**
         * 需要返回页面的信息
         */

        if (getIntent().hasExtra("flags"))
            flags = getIntent().getIntExtra("flags", 0);
        Log.e("error", "flags=" + flags);

        /**
         * 商户号
         */
        if (getIntent().hasExtra("merNo"))
            merNo = getIntent().getStringExtra("merNo");

        // The qufens extra names the calling screen; goToBankPay compares it against fixed tags
        // when flags is 999.
        if (getIntent().hasExtra("qufens"))
            source = getIntent().getStringExtra("qufens");
        if (getIntent().hasExtra("quickPayRequest"))
            quickPayRequest = (QuickPayRequest) getIntent().getSerializableExtra("quickPayRequest");
        if (getIntent().hasExtra("allResponse"))
            payAllResponse = (PayAllResponse) getIntent().getSerializableExtra("allResponse");
        /**
         * 金额
         */
        if (getIntent().hasExtra("etcMoney"))
            etcMoney = getIntent().getStringExtra("etcMoney");

        if (getIntent().hasExtra("pcPayBean")) {
            payRequest = (PayRequest) getIntent().getSerializableExtra("pcPayBean");
            LogUtils2.i("TAG", "pcPayBean paRequest" + payRequest);
        }
        // If both pay-bean extras are present, sdmPayBean wins because it is read last.
        if (getIntent().hasExtra("sdmPayBean")) {
            payRequest = (PayRequest) getIntent().getSerializableExtra("sdmPayBean");
            LogUtils2.i("TAG", "sdmPayBean paRequest" + payRequest);
        }
        // The null check lets a missing qufens extra skip this branch.
        if (source != null && source.equals("LinePurchaseSelectCardActivity")) {
            number = getIntent().getStringExtra("number");
            buyBalance = getIntent().getStringExtra("buyBlance");
            totalBalance = getIntent().getStringExtra("totleBlance");
            cards = getIntent().getStringArrayListExtra("cards");
        }

        // The query is keyed by the merNo extra, which is null when that extra was missing.
        loadBankList(merNo);
    }

    /**
     * 功能: 弹出加卡菜单
     */
    private void showAddCardMenu() {
        // Only installs the dialog callbacks: the left button opens FKAddBankActivity and the
        // right button does nothing.
        addCardMenuDialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
            @Override
            public void onLeftClick() {
                Intent intent = new Intent(FKChoseBankActivity.this, FKAddBankActivity.class);
                startActivity(intent);
            }

            @Override
            public void onRightClick() {

            }
        });
    }

    /**
     * 功能: 选择银行卡，进行下一步，加载上次一页面标记
     */

    private void goToBankPay() {
        isSuccess = true;
        // Nothing happens unless getCertStatus parses to an integer of at least 2; below that, the
        // tap is ignored.
        if (Integer.parseInt(getCertStatus()) >= 2) {

            // onItemClick sets selectedBank just before this call. A null or empty transFields
            // stores q3 and the closed-channel message in AppConfig's static fields and opens
            // FKErrorDialogActivity instead of going on to pay.
            String transFields = selectedBank.getTransFields();
            if (TextUtils.isEmpty(transFields)) {
                AppConfig.errorCode = "q3";
                AppConfig.errorMessage = "银行通道 已关闭";
                startActivity(new Intent(FKChoseBankActivity.this, FKErrorDialogActivity.class));
            } else {

                /**
                 * 跳转银行卡页面时，传开关信息
                 */

                // 是否须验证证件
                selectedBank.setNeedCert(transFields.substring(0, 1));
                // 是否须验证证件号
                selectedBank.setNeedCertNo(transFields.substring(1, 2));
                // 是否须验证短信验证码
                selectedBank.setNeedSms(transFields.substring(2, 3));
                // 是否须验证CVV2
                selectedBank.setNeedCVN2(transFields.substring(3, 4));
                // 是否须输入银行卡有效期
                selectedBank.setNeedExpired(transFields.substring(4, 5));
                // 是否须验证密码
                selectedBank.setNeedPin(transFields.substring(5, 6));
                // 是否须输入姓名
                selectedBank.setNeedName(transFields.substring(6, 7));
                // 是否须输入手机号
                selectedBank.setNeedPhone(transFields.substring(7, 8));

                // The eight switches above each read one character, from positions 0 to 7, so
                // transFields must be at least eight long. For example, "10100110" sets needCert
                // 1, needCertNo 0, needSms 1, needCVN2 0, needExpired 0, needPin 1, needName 1 and
                // needPhone 0.
                Intent intent = new Intent(FKChoseBankActivity.this, FKBankPayActivity.class);


                intent.putExtra("flags", flags);
                // The chosen card's number and cache id go into buyCardParam, so the payment
                // screen reads the card from the same object it already receives.
                buyCardParam.setCardNo(selectedBank.getCardNo());
                buyCardParam.setCacheId(selectedBank.getCacheId());

                // setFlags below still reaches the next screen, because the extra keeps a
                // reference to buyCardParam until startActivity serializes it.
                intent.putExtra("buyCardParam", buyCardParam);
                // With flags 999, the next screen gets the flags stored inside buyCardParam rather
                // than 999, plus the source tag and the extras that source supplied. For example,
                // source PC forwards pcPayBean only when payRequest is non-null.
                if (flags == 999) {
                    buyCardParam.setFlags(savedFlags);
                    intent.putExtra("qufens", source);

                    if (source.equals("LinePurchaseSelectCardActivity")) {
                        intent.putExtra("number", number);
                        intent.putExtra("buyBlance", buyBalance);
                        intent.putExtra("totleBlance", totalBalance);

                        intent.putExtra("cards", cards);
                    } else if (source.equals("capture_activity")) {
                        if (buyCardParam.getMerchantOrderAmt() != null)
                            intent.putExtra("money", buyCardParam.getMerchantOrderAmt());
                        if (sessionId != null)
                            intent.putExtra("sessionId", sessionId);
                        if (posRequest != null)
                            intent.putExtra("posRequest", posRequest);
                    } else if (source.equals("PC")) {
                        if (payRequest != null) {
                            intent.putExtra("pcPayBean", payRequest);
                        }
                    } else if (source.equals("etcBuycard") || source.equals("siao_pay") || source.equals("buycard")) {
                        intent.putExtra("etcMoney", etcMoney);
                        intent.putExtra("quickPayRequest", quickPayRequest);
                        intent.putExtra("allResponse", payAllResponse);
                    } else if (source.equals("EC") || source.equals("WC") || source.equals("GC")) {
                        if (payRequest != null)
                            intent.putExtra("sdmPayBean", payRequest);
                    }
                } else if (null != buyCardParam && (1 == buyCardParam.getIsPerson() || 2 == buyCardParam.getIsPerson())) {
                    intent.putExtra("quickPayRequest", quickPayRequest);


                }
                startActivity(intent);

            }
        }
    }

    @OnClick({R.id.btn_return, com.bradafen.purchase.R.id.right_tv})
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        switch (viewId) {
            case R.id.btn_return:
                goBack();
                break;
            case com.bradafen.purchase.R.id.right_tv:
                showAddCardMenu();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.f_wallet_choose_bank_layout);
        ViewUtils.inject(this);

        tvTitle.setVisibility(View.VISIBLE);

        rightTv.setVisibility(View.VISIBLE);

        // Created here because onKeyDown and showAddCardMenu both use this dialog.
        addCardMenuDialog = new ConfirmDialog(this, true);

        tvTitle.setText("选择银行卡");

        // Reading the extras also starts the first card-list query.
        readIntentExtras();

        mListView.setOnItemClickListener(this);
    }


    /**
     * Card from the most recently tapped row; goToBankPay reads its transFields and card fields.
     */
    PanBankBindItem selectedBank;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position indexes bankItems, which holds the same response list the adapter was built
        // from.
        selectedBank = bankItems.get(position);
        // A BuyCardParam is created when none came with the intent, so goToBankPay can always set
        // the card number and cache id on it.
        if (null == buyCardParam) {
            buyCardParam = new BuyCardParam();
            buyCardParam.setBankBindItem(selectedBank);
        } else {
            buyCardParam.setBankBindItem(selectedBank);
        }
        goToBankPay();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            // While the add-card dialog is showing, the back key is left unhandled here; otherwise
            // it closes the screen through goBack and is consumed.
            if (addCardMenuDialog.isShowing()) {
                return false;
            }
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Returning from another screen refreshes only the pay status here; the card list is
        // reloaded in onResume, which runs right after.
        if (isNetworkConnected(this)) {
            getPayStatusInfo(false);
        } else {
            showToast("当前无网络连接");
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // onResume also runs on first show, so the list is queried here as well as from
        // readIntentExtras.
        if (isNetworkConnected(this)) {
            isSuccess = true;
            loadBankList(merNo);
        } else {
            showToast("当前无网络连接");
        }
    }
}
