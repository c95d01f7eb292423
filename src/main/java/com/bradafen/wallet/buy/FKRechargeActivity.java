/*
 * Recharge screen that reads an amount, checks it against the card's limits and hands off to
 * ordering or payment. onCreate takes fromTag from a serialized BuyCardParam or a plain extra, and
 * for CaptureActivity switches to the merchant-scan layout. Both confirm buttons lead to
 * submitRecharge, which converts the amount into money and branches on fromTag: the scan screen
 * goes straight to pay-type choice, PersonFragment goes to goToPayActivity, and card recharges
 * pass balance checks before makeRechargeOrder. The real-name dialog starts a step screen with
 * request 200, and onActivityResult marks the card real-name. goBack also depends on fromTag.
 */
package com.bradafen.wallet.buy;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.yufuec.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.bradafen.purchase.entity.req.SubmitFukaOrder;
import com.bradafen.purchase.entity.rsp.NewMakeOrder;
import com.bradafen.wallet.cardmenu.FukaOrderFactory;
import com.bradafen.wallet.base.BaseActivity;
import com.bradafen.wallet.callback.ActivityResultView;
import com.bradafen.wallet.card.CaptureActivity;
import com.bradafen.wallet.entity.HtmlCallEtcBuy;
import com.bradafen.wallet.etc.FKEtcOrderActivity;
import com.bradafen.wallet.pay.FKChoosePayTypeActivity;
import com.bradafen.wallet.pay.FKChoseBankActivity;
import com.bradafen.wallet.person.FKRealNameStepActivity;
import com.bradafen.wallet.request.entity.BuyCardParam;
import com.bradafen.wallet.response.entity.MrchUserDetailDto;
import com.bradafen.wallet.utils.AppConfig;
import com.bradafen.wallet.utils.EditTextHelper;
import com.bradafen.wallet.utils.LogUtils2;
import com.bradafen.wallet.utils.MoneyUtils;
import com.bradafen.wallet.view.CustomDialogs;

import java.text.DecimalFormat;

/**
 * 充值
 */

public class FKRechargeActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Shown only in scan mode, together with inputLayout0 and topupSureBtn2, while inputLayout,
     * topupPwdEt and topupSureBtn are hidden.
     */
    @ViewInject(R.id.shangjia_LL)
    private View shangjiaLayout;
    @ViewInject(R.id.input_layout0)
    private View inputLayout0;
    @ViewInject(com.bradafen.purchase.R.id.input_layout)
    private View inputLayout;

    // 输入充值金额
    @ViewInject(R.id.topup_pwd_one_et)
    private EditText topupPwdEt;

    //商家扫码 输入的充值金额
    @ViewInject(R.id.topup_pwd_one_et1)
    private EditText topupPwdEt1;

    @ViewInject(R.id.f_topup_one_sure_btn)
    private Button topupSureBtn;

    @ViewInject(R.id.f_topup_one_sure_btn1)
    private Button topupSureBtn2;

    @ViewInject(com.bradafen.etcsdk.R.id.tv_title)
    private TextView tvTitle;
    // 上个界面，判断标记
    private String fromTag;

    /**
     * Broadcast sent when leaving to FKEntityCardActivity; onActivityResult may add a "state"
     * extra to it first.
     */
    private Intent intent;

    //确认弹出框
    private CustomDialogs dialog;
    /**
     * 金额
     **/
    private String amountText;
    private MrchUserDetailDto sessionId;
    /**
     * Amount after MoneyUtils.changeY2Fen, set by submitRecharge and later written into
     * buyCardParam as merchantOrderAmt.
     */
    private int money;

    /**
     * Stays null when the screen was started with only a "fromTag" extra, as the scan path does.
     */
    private BuyCardParam buyCardParam;

    @Override
    @OnClick({R.id.btn_return, R.id.f_topup_one_sure_btn, R.id.f_topup_one_sure_btn1})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.f_topup_one_sure_btn:
            case R.id.f_topup_one_sure_btn1:
                // 充值
                submitRecharge();
                break;
            case R.id.btn_return:
                goBack();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.f_wallet_top_one_layout);
        ViewUtils.inject(this);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("福卡充值");

        intent = new Intent("fuka.broadcast.action");

        // fromTag comes from the "buyCardParam" extra, or from a plain "fromTag" extra (CaptureActivity
        // sends only that); with neither the title falls back to "电子卡充值".
        if (getIntent().hasExtra("buyCardParam")) {
            buyCardParam = (BuyCardParam) getIntent().getSerializableExtra("buyCardParam");
            fromTag = buyCardParam.getFromTag();
        } else {
            fromTag = getIntent().getStringExtra("fromTag");
        }

        if (fromTag != null) {
            String msg = fromTag;
            if (msg.equals("FKEntityCardActivity")) {
                if (getIntent().hasExtra("position")) {
                    String position = getIntent().getStringExtra("position");
                    if (position.equals("5")) {//充值
                        tvTitle.setText("充值");
                    } else {
                        tvTitle.setText("福卡充值");
                    }

                } else {//充值
                    tvTitle.setText("福卡充值");
                }
            } else if (msg.equals("CaptureActivity")) {
                tvTitle.setText("扫码付款");
                shangjiaLayout.setVisibility(View.VISIBLE);
                inputLayout0.setVisibility(View.VISIBLE);
                topupSureBtn2.setVisibility(View.VISIBLE);
                topupPwdEt.setVisibility(View.GONE);
                topupSureBtn.setVisibility(View.GONE);
                inputLayout.setVisibility(View.GONE);
                // The merchant session is only read here and is forwarded unchanged to
                // FKChoosePayTypeActivity in submitRecharge.
                sessionId = (MrchUserDetailDto) getIntent().getExtras().getSerializable("sessionId");
            } else if (msg.equals("FCCardMannegerNewActivity")) {// 电子卡管理
                tvTitle.setText("电子卡充值");

            } else if (msg.equals("PersonFragment")) {//首页余额充值
                tvTitle.setText("余额充值");
                // Returning early means AppConfig.userId and the amount-input helper below are not
                // set up on this path.
                return;
            }
        } else {
            tvTitle.setText("电子卡充值");
        }

        AppConfig.userId = getLoginUser().getUserId();
        EditTextHelper.initAmountInput(topupPwdEt);
    }

    private void showConfirmDialog(String str, boolean isRealName) {
        dialog = new CustomDialogs(this, str, -10, 2);
        dialog.setSeleListener(new CustomDialogs.onDialogClickinstener() {
            @Override
            public void onDialogClick(String str) {
                dialog.dismiss();
                // Any answer other than "no" counts as confirmation; "no" clears the main amount
                // field so the user can enter it again.
                if (!str.equals("no")) {
                    // After the real-name step succeeds, the recharge is not resumed
                    // automatically: the user presses confirm again, and the now real-name card
                    // passes the 1000 check.
                    if (isRealName) {
                        Intent intent = new Intent(FKRechargeActivity.this, FKRealNameStepActivity.class);
                        intent.putExtra("cardNo", buyCardParam.getFukaNo());
                        intent.putExtra("isRegName", 13);
                        startActivityForResult(intent, 200);
                    } else {
                        makeRechargeOrder();
                    }
                } else {
                    topupPwdEt.setText("");
                }
            }

            @Override
            public void setForgetClick(View v) {
            }
        });
        dialog.show();
    }

    //判断金额
    private void submitRecharge() {

        // Only the scan path works without a buyCardParam.
        if (buyCardParam == null && !"CaptureActivity".equals(fromTag)) {
            // Leaves without a toast, so a PersonFragment or card launch that lacks a buyCardParam
            // does nothing on confirm.
            return;
        }
        // The scan layout has its own amount field, so the input is read from topupPwdEt1 only for
        // CaptureActivity. When fromTag is null, the amount is read from topupPwdEt.
        if("CaptureActivity".equals(fromTag)){
            amountText = topupPwdEt1.getText().toString();
        }else{
            amountText = topupPwdEt.getText().toString();
        }

        // The empty check must come first because Float.parseFloat("") would throw.
        if (amountText.equals("")) {
            showToast("请输入金额");
            return;
        }
        // Amounts such as "0" or "0.00" parse to zero and are rejected here.
        if (Float.parseFloat(amountText) == 0) {
            showToast("请输入大于0的金额");
            return;
        }
        money = MoneyUtils.changeY2Fen(amountText);

        if ("CaptureActivity".equals(fromTag)) {
            Bundle bundle = new Bundle();
            bundle.putString("qufens", "capture_activity");
            bundle.putString("money", money+"");
            bundle.putSerializable("sessionId", sessionId);
            openActivity(FKChoosePayTypeActivity.class, bundle);
        } else if("PersonFragment".equals(fromTag)){
            goToPayActivity();

        } else {
            // Only yufuCardType "0" can be recharged; any other type just gets the toast below.
            if (buyCardParam.getYufuCardType().equals("0")) {//福卡，需要验证卡内余额
                // Balance is divided by 100 before the typed amount is added, e.g. balance "95000"
                // and input "100" give 950 + 100 = 1050.
                float total = Float.parseFloat(buyCardParam.getBalance())/100 + Float.parseFloat(amountText);
                DecimalFormat df = new DecimalFormat("#.##");
                // The real-name check runs first, so an unregistered card whose total is above
                // 5000 gets the real-name dialog, not the excess message.
                if (total > 1000.0F && !buyCardParam.getIsRealNameCard()) {//记名拦截
                    Log.i("TAG", "不记名卡");
                    showConfirmDialog("非实名制卡卡余额+充值额超1000元的需要进行实名认证", true);
                } else if (total > 5000f) {//超过预付卡额度判断
                    // Example: balance "480000" and input "300" give a total of 5100, and df
                    // prints the excess as "100"; with "#.##" an excess of 100.5 prints as
                    // "100.5".
                    showConfirmDialog(" 您的卡内金额已高于预付卡5000元限额,将多余" + df.format(total - 5000f)+ "元存入网络实名账户中。", false);
                } else {
                    makeRechargeOrder();
                }
            } else {//其他付卡
                showToast("非记名卡不能充值");
            }
        }
    }

    /**
     * Stores money in buyCardParam, builds the order through FukaOrderFactory, sends it as JSON
     * through BaseRequest and, on response code "0000000", opens FKEtcOrderActivity. Any other
     * code gets no further handling here.
     */
    private void makeRechargeOrder() {
        buyCardParam.setMerchantOrderAmt(money + "");
        SubmitFukaOrder temp = FukaOrderFactory.buildFukaOrder(this, buyCardParam.getFromTag(), buyCardParam.getFukaNo(), buyCardParam.getMerchantOrderAmt(), buyCardParam.getCardStyleId(), buyCardParam.getIsRealNameCard());
        String json = gson.toJson(temp);
        LogUtils2.e("error", "doRechargeMakeOrder 充值下单参数" + json);
        BaseRequest(json, new ActivityResultView(FKRechargeActivity.this) {
            @Override
            public void setOKData(String json) {
                super.setOKData(json);
                LogUtils2.e("error", "doRechargeMakeOrder 充值下单返回" + json);
                NewMakeOrder newMakeOrder = FKRechargeActivity.this.gson.fromJson(json, NewMakeOrder.class);
                if (newMakeOrder.getRespCode().equals("0000000")) {
                    Intent intent = new Intent(FKRechargeActivity.this, FKEtcOrderActivity.class);
                    HtmlCallEtcBuy buy = new HtmlCallEtcBuy();
                    buy.setMerchantOrderAmt(Math.round(money) + "");
                    // The returned order number is used both as the merchant order id and as the
                    // pay parent id.
                    buy.setMerchantOrderId(newMakeOrder.getOrderNo());
                    buy.setPayParentId(newMakeOrder.getOrderNo());
                    buy.setPerson(buyCardParam.getIsPerson());
                    Bundle bundle = new Bundle();
                    bundle.putInt("tags", 5);
                    bundle.putString("qufens", "buycard");
                    bundle.putSerializable("callEtcBuy", buy);
                    // The full buyCardParam, including the merchantOrderAmt set above, travels on
                    // to the order screen.
                    bundle.putSerializable("buyCardParam", buyCardParam);
                    intent.putExtras(bundle);
                    FKRechargeActivity.this.startActivity(intent);
                }
            }
        });
    }

    /**
     * buyCardParam cannot be null here, because submitRecharge only reaches this method after its
     * null guard. Without a network connection nothing is opened.
     */
    private void goToPayActivity() {
        if (isNetworkConnected(FKRechargeActivity.this)) {
            Intent intent;
            // A flags value of 8 selects the bank-choice screen; any other value selects the
            // pay-type screen, and the same flags are passed along.
            if (buyCardParam.getFlags() == 8) {
                intent = new Intent(this, FKChoseBankActivity.class);
            } else {
                intent = new Intent(this, FKChoosePayTypeActivity.class);
            }
            buyCardParam.setMerchantOrderAmt(money + "");
            intent.putExtra("qufens", "buycard");
            intent.putExtra("flags", buyCardParam.getFlags());
            intent.putExtra("buyCardParam", buyCardParam);
            startActivity(intent);
        } else {
            showToast("当前无网络连接");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and routed through goBack, so fromTag decides where the user lands.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void goBack() {
        if (fromTag != null) {
            String msg = fromTag;
            // Sends the broadcast before closing, carrying "state" if a real-name step succeeded
            // during this visit.
            if (msg.equals("FKEntityCardActivity")) {
                sendBroadcast(intent);
                mfinish();
            } else if (msg.equals("CaptureActivity")) {
                // Reopens the scanner, so leaving a scan payment returns to scanning.
                openActivity(CaptureActivity.class);
                mfinish();
            } else {
                mfinish();
            }
        } else {
            mfinish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the real-name request started from showConfirmDialog is handled; cancelled results
        // or results without data are ignored.
        if (requestCode == 200 && resultCode == Activity.RESULT_OK && data != null) {
            if (data.hasExtra("state")) {
                boolean state = data.getBooleanExtra("state", false);
                if (state) {
                    showToast("卡实名成功");
                    intent.putExtra("state", state);
                    // Marking the card real-name lets the next submitRecharge pass the 1000 check.
                    buyCardParam.setIsRealNameCard(true);
                }
            }
        }
    }
}
