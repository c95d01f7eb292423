/*
 * Shows the result screen after a payment, picking what to display from the "qufen" extra: a
 * charity donation, a scan payment or refund, an ETC purchase, a scan pay, or a utility or phone
 * recharge. onCreate builds the layout, injects the views and then calls initIntent. initIntent
 * parses the "okstr" JSON extra with the inherited gson into the response type for that case. It
 * then fills a shared set of text views, renaming their labels for each case. Most exits clear the
 * activity stack and reopen FKMainActivity; an ETC recharge also does this by itself after two
 * seconds and then opens the card-reading screen.
 */
package com.bradafen.wallet.life;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.yufuec.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.bradafen.etcsdk.activity.YufuetcRechargeBabyReadCard;
import com.bradafen.wallet.activity.ActivityStack;
import com.bradafen.wallet.base.BaseActivity;
import com.bradafen.wallet.request.entity.PosRequest;
import com.bradafen.wallet.response.entity.PayAllResponse;
import com.bradafen.wallet.response.entity.PayGongYiResponse;
import com.bradafen.wallet.response.entity.PayResultResponse;
import com.bradafen.wallet.ui.FKMainActivity;
import com.bradafen.wallet.utils.DateUtils;
import com.bradafen.wallet.utils.MoneyUtils;

public class FKPaySuccessActivity extends BaseActivity implements View.OnClickListener{

    // 公益捐助layout
    @ViewInject(R.id.gongyirela)
    private RelativeLayout gongyiLayout ;

    //通用
    @ViewInject(R.id.real_shiji)
    private RelativeLayout realShijiLayout; //实际支付金额
    @ViewInject(R.id.real_youhuiquan)
    private RelativeLayout realYouhuiquanLayout; //优惠券抵扣金额
    @ViewInject(R.id.real_cankaohao)
    private RelativeLayout realCankaohaoLayout; //参考号

    @ViewInject(R.id.fk_fanhuibtn)
    private Button fanhuiButton;

    @ViewInject(R.id.fk_jixubtn)
    private Button jixuButton;

    /**
     * Set only in the etcBuycard branch; it is kept as a field because the delayed Runnable reads
     * it after initIntent has returned.
     */
    private PayAllResponse payAllResponse; //ETC车载字段数据


    @ViewInject(R.id.paysuccess_shiji_tv)
    private TextView shijiText; //实际支付
    @ViewInject(R.id.paysuccess_youhuiquan_tv)
    private TextView youhuiquanText; //优惠券抵扣
    @ViewInject(R.id.paysuccess_cankaohao_tv)
    private TextView cankaohaoText; //参考号
    @ViewInject(R.id.paysuccess_cankaohao)
    private TextView cankaohaoLabelText; //参考号
    /**
     * Comes from another module's R class; it is shown, as the "完成" entry, only in the
     * capture_activity case.
     */
    @ViewInject(com.bradafen.purchase.R.id.tv_register)
    private TextView registerText;//完成
    @ViewInject(com.bradafen.etcsdk.R.id.tv_title)
    private TextView tvTitle;

    @ViewInject(com.bradafen.etcsdk.R.id.paysuccess_ding)
    private TextView dingText;

    @ViewInject(R.id.paysuccess_dingdanhao)
    private TextView dingdanhaoText;
    @ViewInject(R.id.paysuccess_t)
    private TextView tText;

    @ViewInject(R.id.paysuccess_time)
    private TextView timeText;
    @ViewInject(R.id.paysuccess_te)
    private TextView teText;

    @ViewInject(R.id.paysuccess_chongzhihaoma)
    private TextView chongzhihaomaText;

    @ViewInject(R.id.paysuccess_money)
    private TextView moneyText;
    @ViewInject(com.bradafen.etcsdk.R.id.paysuccess_cho)
    private TextView choText;
    @ViewInject(com.bradafen.etcsdk.R.id.paysuccess_m)
    private TextView mText;

    @ViewInject(R.id.paysuccess_name)
    private TextView nameText;

    @ViewInject(com.bradafen.etcsdk.R.id.paysuccess_msg)
    private TextView paysuccessMsgText;//支付成功提示

    /**
     * Scenario key from the "qufen" extra; it picks the branch in initIntent and gates the return
     * button in onClick.
     */
    private String qufen;
    private String merName;
    /**
     * Read only in the capture_activity POS branch, where "1" means a refund.
     */
    private String tranType;


    /**
     * Must run after ViewUtils.inject, because every branch writes to injected views. Fields are
     * shown only when present, so any view left untouched keeps its layout text.
     */
    private void initIntent() {
        String okstr = getIntent().getStringExtra("okstr");
        // The caller must supply "qufen": equals is called on it below with no null check, so a
        // missing extra throws NullPointerException.
        qufen = getIntent().getStringExtra("qufen");

        if (getIntent().hasExtra("merName")) {
            merName = getIntent().getExtras().getString("merName");
        }
        if (getIntent().hasExtra("tranType")) {
            tranType = getIntent().getExtras().getString("tranType");
        }
        // 按 qufen 区分支付场景
        if (qufen.equals("gongyi")) {  //爱心捐款成功

            tvTitle.setText("爱心捐款成功");
            String gongyiname = getIntent().getStringExtra("gongyiname");  //接受公益名字的值
            gongyiLayout.setVisibility(View.VISIBLE);
            jixuButton.setVisibility(View.GONE);

            choText.setText("支付卡号");
            mText.setText("捐款金额");
            paysuccessMsgText.setText("谢谢您,您的爱心捐款已提交");

            nameText.setText(gongyiname);
            // The donation fields are filled only when respCode equals "0000000"; any other code
            // leaves the layout defaults in place.
            PayGongYiResponse yiResponse = gson.fromJson(okstr,
                    PayGongYiResponse.class);
            if (yiResponse.getRespCode().equals("0000000")) {
                if (yiResponse.getPayTime() != null) {
                    timeText.setText(yiResponse
                            .getPayTime());//交易时间;
                }

                if (yiResponse.getCardNo() != null) {
                    chongzhihaomaText.setText(yiResponse
                            .getCardNo());//支付卡号;
                }
                if (yiResponse.getPayPrice() != null) {
                    moneyText.setText("" + MoneyUtils.toYuanText(yiResponse.getPayPrice().toString()));//支付的金额
                }
                if (yiResponse.getOrderNo() != null) {
                    dingdanhaoText.setText(yiResponse
                            .getOrderNo());//订单号
                }
            }
        } else if (qufen.equals("capture_activity")) {  //扫码支付或退款的结果
            // Both bottom buttons are hidden, so registerText is the only on-screen way out
            // besides the title-bar return button.
            fanhuiButton.setVisibility(View.GONE);
            jixuButton.setVisibility(View.GONE);
            registerText.setVisibility(View.VISIBLE);
            registerText.setText("完成");


            choText.setText("支付卡号");
            mText.setText("支付金额");

            PayResultResponse yufuresponse = null;
            PosRequest posRequest = null;
            // A payload containing the text "batchNo" is read as a PosRequest and anything else as
            // a PayResultResponse, so at most one of the two locals is set.
            if (okstr.contains("batchNo")) {
                posRequest = gson.fromJson(okstr, PosRequest.class);
            } else {
                yufuresponse = gson.fromJson(okstr, PayResultResponse.class);
            }
            if (posRequest != null) {
                dingText.setText("商户名称");

                // tranType must be non-null here, since equals is called on it directly.
                if (tranType.equals("1")) {  //退款进入的数据
                    tvTitle.setText("扫码退款成功");
                    paysuccessMsgText.setText("恭喜您,已完成退款");


                    // For a refund, the coupon and total amounts come from the POS object itself.
                    // The total row is only looked at when a non-empty coupon amount exists.
                    if (posRequest.getCardTicketAmt() != null && !posRequest.getCardTicketAmt().equals("")) {

                        mText.setText("实际支付金额");

                        realYouhuiquanLayout.setVisibility(View.VISIBLE);
                        youhuiquanText.setText(MoneyUtils.toYuanString(posRequest.getCardTicketAmt()) + "元");

                        if (posRequest.getTotalAmt() != null && !posRequest.getTotalAmt().equals("")) {

                            realShijiLayout.setVisibility(View.VISIBLE);
                            shijiText.setText(MoneyUtils.toYuanString(posRequest.getTotalAmt()) + "元");

                        }


                    }


                } else {

                    tvTitle.setText("扫码支付成功");
                    paysuccessMsgText.setText("恭喜您,已完成付款");
                    // For a payment, the coupon and total amounts come from intent extras instead.
                    // totalAmt is checked only inside the cardTicketAmt block, so a total without
                    // a coupon amount is never shown.
                    if (getIntent().hasExtra("cardTicketAmt")) {

                        mText.setText("实际支付金额");


                        String cardTicketAmt = getIntent().getExtras().getString("cardTicketAmt");
                        realYouhuiquanLayout.setVisibility(View.VISIBLE);
                        if (cardTicketAmt != null) {
                            youhuiquanText.setText(MoneyUtils.toYuanString(cardTicketAmt) + "元");
                        }

                        if (getIntent().hasExtra("totalAmt")) {
                            String totalAmt = getIntent().getExtras().getString("totalAmt");
                            realShijiLayout.setVisibility(View.VISIBLE);
                            if (totalAmt != null) {
                                shijiText.setText(MoneyUtils.toYuanString(totalAmt) + "元");
                            }
                        }

                    }


                }

                // The reference number row is shared by refund and payment and is shown whenever
                // the extra exists, even if its value is null.
                if (getIntent().hasExtra("referNo")) {

                    String referNo = getIntent().getExtras().getString("referNo");
                    realCankaohaoLayout.setVisibility(View.VISIBLE);
                    if (referNo != null) {
                        cankaohaoText.setText(referNo);
                    }

                }

                if (posRequest.getTranAmt() != null) {

                    moneyText.setText(MoneyUtils.toYuanString(posRequest.getTranAmt()) + "元");
                }
                if (merName != null) {
                    dingdanhaoText.setText(merName.trim());
                }
                if (posRequest.getCardNum() != null) {
                    chongzhihaomaText.setText(posRequest.getCardNum());
                }

                // The time is the device's current time from DateUtils, not a time carried in the
                // payload.
                timeText.setText(DateUtils.getStringDate());

            } else {

                mText.setText("消费金额");
                choText.setText("支付卡号");

                if (yufuresponse != null) {
                    // Order fields are shown only for respCode "0000000". A null yufuresponse (for
                    // example, if parsing yields nothing) leaves the layout defaults.
                    if (yufuresponse.getRespCode().equals("0000000")) {
                        if (yufuresponse.getOrderNo() != null) {
                            dingdanhaoText.setText(yufuresponse
                                    .getOrderNo());
                        }
                        if (yufuresponse.getCreateTime() != null) {
                            timeText.setText(yufuresponse
                                    .getCreateTime());
                        }
                        if (yufuresponse.getOrderPrice() != null) {
                            moneyText.setText(MoneyUtils.toYuanString(yufuresponse.getOrderPrice()) + "元");
                        }
                        if (yufuresponse.getCardNo() != null) {
                            chongzhihaomaText.setText(yufuresponse
                                    .getCardNo());
                        }
                    }


                }

            }

        } else if (qufen.equals("etcBuycard")) {   //ETC购买车载字段

            // The labels are reassigned, so the values land in views named for other things.
            // chongzhihaomaText gets the create time, moneyText the order time, dingdanhaoText the
            // price and timeText the payParentId.
            paysuccessMsgText.setText("支付成功");
            jixuButton.setVisibility(View.GONE);

            choText.setText("下单时间");
            mText.setText("交易时间");
            dingText.setText("支付金额");
            tText.setText("订单号");


            payAllResponse = gson.fromJson(okstr, PayAllResponse.class);

            if (payAllResponse != null) {

                // tags picks the title; only tags 1 also hides the return button, since that case
                // leaves the screen by itself.
                if (payAllResponse.getTags() == 1) {
                    tvTitle.setText("ETC充值");
                    fanhuiButton.setVisibility(View.GONE);

                } else if (payAllResponse.getTags() == 3) {
                    tvTitle.setText("ETC记账卡");

                } else if (payAllResponse.getTags() == 4) {
                    tvTitle.setText("ETC充值还款");
                } else {

                    tvTitle.setText("ETC购买");
                }

                if (payAllResponse.getCreateTime() != null) {
                    chongzhihaomaText.setText(payAllResponse
                            .getCreateTime());//下单时间
                }

                if (payAllResponse.getOrderTime() != null) {
                    moneyText.setText(payAllResponse
                            .getOrderTime());//交易的时间
                }
                if (payAllResponse.getOrderPrice() != null) {

                    // Only tags 1 runs the price through MoneyUtils.toYuanString. Other tags print
                    // the raw string, so an orderPrice of "100" shows as "¥100元".
                    if (payAllResponse.getTags() == 1) {
                        dingdanhaoText.setText("¥" + MoneyUtils.toYuanString(payAllResponse.getOrderPrice()) + "元");
                    } else {

                        dingdanhaoText.setText("¥" + payAllResponse.getOrderPrice() + "元");//支付的金额
                    }


                }

                if (payAllResponse.getPayParentId() != null) {
                    timeText.setText(payAllResponse
                            .getPayParentId());//订单号
                }

                if (payAllResponse.getOrderNo() != null) {

                    realCankaohaoLayout.setVisibility(View.VISIBLE);
                    cankaohaoLabelText.setText("支付流水号");
                    cankaohaoText.setText(payAllResponse
                            .getOrderNo());//流水号
                }


            }


            // This runs outside the null-checked block above, so it repeats the null check before
            // reading getTags.
            if (payAllResponse != null && payAllResponse.getTags() == 1) {

                // A no-argument Handler posts to the looper of the thread that created it, which
                // here is the thread running onCreate. The task fires 2000 ms later.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The stack is cleared and the main screen opened before the card-reading
                        // activity starts, so the card reader ends up on top of the main screen.
                        ActivityStack.finishAll();
                        openMainTab();
                        // 跳转到ETC读卡页面
                        Intent intent = new Intent(FKPaySuccessActivity.this, YufuetcRechargeBabyReadCard.class);
                        intent.putExtra("types", "支付成功");
                        intent.putExtra("memberId", payAllResponse.getMemberId());
                        intent.putExtra("etcOrderId", payAllResponse.getEtcOrderId());
                        intent.putExtra("amt", payAllResponse.getAmt());
                        intent.putExtra("style", payAllResponse.getStyle());
                        intent.putExtra("mSelectedDevAddr", payAllResponse.getmSelectedDevAddr());
                        startActivity(intent);
                    }
                }, 2000);

            }

        } else if (qufen.equals("siao_pay")) {

            // The labels are renamed for this layout: choText shows the paid amount, mText the
            // payee, dingText the time, tText the pay method and teText the order number.
            tvTitle.setText("扫码支付");
            paysuccessMsgText.setText("恭喜您,已完成支付");
            gongyiLayout.setVisibility(View.VISIBLE);
            jixuButton.setVisibility(View.GONE);

            realCankaohaoLayout.setVisibility(View.VISIBLE);

            teText.setText("订单号");
            choText.setText("付款全额");
            mText.setText("收款方");
            dingText.setText("交易时间");
            tText.setText("支付方式");

            cankaohaoLabelText.setText("交易说明");

            // This result is not null-checked before use, unlike the etcBuycard branch. getMerName
            // is written even when it is null.
            PayAllResponse yufuresponse = gson.fromJson(okstr, PayAllResponse.class);

            if (yufuresponse.getPayParentId() != null) {

                nameText.setText(yufuresponse.getPayParentId());
            }


            if (yufuresponse.getOrderPrice() != null) {
                chongzhihaomaText.setText(MoneyUtils.toYuanString(yufuresponse.getOrderPrice()) + "元");
            }


            moneyText.setText(yufuresponse.getMerName());//商家名称


            if (yufuresponse.getOrderTime() != null) {
                dingdanhaoText.setText(yufuresponse
                        .getOrderTime());//交易的时间
            }

            // Appending "" turns getType() into text whatever its type. Codes "2", "1" and "0" map
            // to fixed labels, and any other value, for example "5", is shown as is.
            String types = yufuresponse.getType() + "";
            if (types.equals("2")) {

                timeText.setText("福卡支付");
            } else if (types.equals("1")) {

                timeText.setText("电子卡支付");
            } else if (types.equals("0")) {

                timeText.setText("余额支付");
            } else {

                timeText.setText(types);//交易方式
            }

            cankaohaoText.setText("扫码付款");//交易说明


        } else {

            // WC, EC and GC only change the title. Any other qufen is treated as a phone recharge,
            // which also renames two labels and the continue button.
            if (qufen.equals("WC")) {

                tvTitle.setText("水费支付成功");

            } else if (qufen.equals("EC")) {

                tvTitle.setText("电费支付成功");

            } else if (qufen.equals("GC")) {

                tvTitle.setText("燃气支付成功");

            } else {

                tvTitle.setText("手机充值成功");
                mText.setText("充值金额");
                choText.setText("充值号码");
                jixuButton.setText("继续充值");
            }

            PayResultResponse yufuresponse = gson.fromJson(okstr, PayResultResponse.class);
            if (yufuresponse.getRespCode().equals("0000000")) {

                if (yufuresponse.getBankAcctDate() != null) {
                    timeText.setText(yufuresponse
                            .getBankAcctDate());//交易时间;
                }

                if (yufuresponse.getChargeKey() != null) {
                    chongzhihaomaText.setText(yufuresponse
                            .getChargeKey());//充值号码
                }
                if (yufuresponse.getPayAmount() != null) {
                    // payAmount must be numeric: Double.parseDouble throws NumberFormatException
                    // on anything else, and it happens inside onCreate.
                    moneyText.setText("¥ " + MoneyUtils.formatAmount(Double.parseDouble(yufuresponse.getPayAmount())) + " 元");//支付的金额
                }
                if (yufuresponse.getBankBillNo() != null) {
                    dingdanhaoText.setText(yufuresponse
                            .getBankBillNo());//订单号
                }
            }
        }
    }


    @Override
    @OnClick(value = {R.id.btn_return, R.id.tv_register, R.id.fk_fanhuibtn, R.id.fk_jixubtn, R.id.wancheng_msg})
    public void onClick(View v) {

        switch (v.getId()) {

            // 完成返回首页
            case R.id.btn_return:
                ActivityStack.finishAll();
                openMainTab();
                break;

            // The case constant comes from the other module's R class, matching the view that
            // registerText was injected from.
            case com.bradafen.purchase.R.id.tv_register:
                ActivityStack.finishAll();
                openMainTab();

                break;
            case R.id.fk_fanhuibtn: //返回

                // Does nothing when qufen is null, so the button then has no effect.
                if (qufen != null) {
                    ActivityStack.finishAll();
                    openMainTab();


                }

                break;

            case R.id.fk_jixubtn:
                // Opens the main screen without clearing the stack, so this screen and the ones
                // below it stay alive.
                openMainTab();
                break;
            case R.id.wancheng_msg: //完成
                ActivityStack.finishAll();
                openMainTab();

                break;

            default:
                break;
        }
    }

    /**
     * 打开首页
     */
    private void openMainTab() {

        // Passes index 2 under "index", the same value the recharge screen sends; FKMainActivity
        // decides what it means.
        Bundle bundle = new Bundle();
        bundle.putInt("index", 2);
        openActivity(FKMainActivity.class, bundle);

    }

    /**
     * The order matters: the content view must exist before ViewUtils.inject looks up views, and
     * the injected views must exist before initIntent fills them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fk_paysuccess);
        ViewUtils.inject(this);
        tvTitle.setVisibility(View.VISIBLE);
        initIntent();

    }

    /**
     * Back clears the stack but, unlike the buttons, opens no new screen. Returning true consumes
     * the key so the default finish does not also run.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            ActivityStack.finishAll();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }


}
