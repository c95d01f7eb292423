/*
 * Shows the user's coupons in three tabs, each backed by a new NotUsedCouponsFragment whose coupon
 * status (1, 2 or 3) decides what it lists, all shown in the same frame container. onCreate picks
 * the entry mode from the isCardPay extra. In pay mode it hides the tab bar, shows a right-hand
 * skip action and reads posRequest and qufens from the intent. Otherwise it opens on status 1 with
 * the tabs visible. The skip action forwards posRequest, qufens and the transaction amount to
 * FKChoosePayTypeActivity and then closes this screen, and onResume uses the static
 * needAmountUpdate flag to fold any coupon amount back into posRequest.
 */
package com.bradafen.wallet.card;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.yufuec.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.bradafen.wallet.base.BaseActivity;
import com.bradafen.wallet.fragment.NotUsedCouponsFragment;
import com.bradafen.wallet.pay.FKChoosePayTypeActivity;
import com.bradafen.wallet.request.entity.PosRequest;

/**
 * 卡券
 *
 */

public class CardCouponsActivity extends BaseActivity implements View.OnClickListener {
    @ViewInject(R.id.card_coupos_line_one)
    private ImageView lineOneImage;
    @ViewInject(R.id.card_coupos_line_two)
    private ImageView lineTwoImage;
    @ViewInject(R.id.card_coupos_line_three)
    private ImageView lineThreeImage;

    @ViewInject(R.id.card_coupos_title_text_one)
    private TextView titleTextOne;
    @ViewInject(R.id.card_coupos_title_text_two)
    private TextView titleTextTwo;
    @ViewInject(R.id.card_coupos_title_text_three)
    private TextView titleTextThree;

    @ViewInject(R.id.card_coupons_rl_one)
    private View tabOneLayout;
    @ViewInject(R.id.card_coupons_rl_two)
    private View tabTwoLayout;
    @ViewInject(R.id.card_coupons_rl_three)
    private View tabThreeLayout;

    @ViewInject(R.id.btn_return)
    private View btnReturn;
    @ViewInject(R.id.title_above_LL)
    private LinearLayout titleAboveLayout;

    @ViewInject(com.bradafen.etcsdk.R.id.tv_title)
    private TextView tvTitle;
    @ViewInject(com.bradafen.purchase.R.id.title_right_tv)
    private TextView titleRightText;
    /**
     * A new instance replaces this on every tab switch; the previous fragment is not reused.
     */
    private NotUsedCouponsFragment couponsFragment;
    /**
     * Static, so every instance shares it and it outlives this activity; this class only reads it,
     * in onResume.
     */
    public static boolean needAmountUpdate = false;

    /**
     * True only when the launching intent carries isCardPay set to true; otherwise it stays false
     * and the normal coupon list is shown.
     */
    public boolean isCardPay = false;

    /**
     * The return button and the back key both route here, so they close the screen the same way.
     */
    private void goBack() {
        mfinish();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Each tab case builds a new fragment and shows it under its own tag. It then
            // highlights its own underline and title and resets the other two to transparent and
            // black. The three cases differ only in status, tag and which tab is highlighted.
            case R.id.card_coupons_rl_one://未使用
                couponsFragment = new NotUsedCouponsFragment();
                couponsFragment.setCouponStatus(1);
                display(couponsFragment, "not_used_coupons",
                        R.id.coupons_frame_layout);
                lineOneImage.setBackgroundColor(getResources().getColor(com.bradafen.etcsdk.R.color.f_textview1_color));
                titleTextOne.setTextColor(getResources().getColor(com.bradafen.etcsdk.R.color.f_textview1_color));
                lineTwoImage.setBackgroundColor(getResources().getColor(com.bradafen.etcsdk.R.color.transparent));
                titleTextTwo.setTextColor(getResources().getColor(com.bradafen.etcsdk.R.color.black));
                lineThreeImage.setBackgroundColor(getResources().getColor(com.bradafen.etcsdk.R.color.transparent));
                titleTextThree.setTextColor(getResources().getColor(com.bradafen.etcsdk.R.color.black));
                break;
            case R.id.card_coupons_rl_two://已使用
                couponsFragment = new NotUsedCouponsFragment();
                couponsFragment.setCouponStatus(2);
                display(couponsFragment, "used_coupons",
                        R.id.coupons_frame_layout);
                lineOneImage.setBackgroundColor(getResources().getColor(com.bradafen.etcsdk.R.color.transparent));
                titleTextOne.setTextColor(getResources().getColor(com.bradafen.etcsdk.R.color.black));
                lineTwoImage.setBackgroundColor(getResources().getColor(com.bradafen.etcsdk.R.color.f_textview1_color));
                titleTextTwo.setTextColor(getResources().getColor(com.bradafen.etcsdk.R.color.f_textview1_color));
                lineThreeImage.setBackgroundColor(getResources().getColor(com.bradafen.etcsdk.R.color.transparent));
                titleTextThree.setTextColor(getResources().getColor(com.bradafen.etcsdk.R.color.black));
                break;
            case R.id.card_coupons_rl_three://已过期
                couponsFragment = new NotUsedCouponsFragment();
                couponsFragment.setCouponStatus(3);
                display(couponsFragment, "over_coupons",
                        R.id.coupons_frame_layout);
                lineOneImage.setBackgroundColor(getResources().getColor(com.bradafen.etcsdk.R.color.transparent));
                titleTextOne.setTextColor(getResources().getColor(com.bradafen.etcsdk.R.color.black));
                lineTwoImage.setBackgroundColor(getResources().getColor(com.bradafen.etcsdk.R.color.transparent));
                titleTextTwo.setTextColor(getResources().getColor(com.bradafen.etcsdk.R.color.black));
                lineThreeImage.setBackgroundColor(getResources().getColor(com.bradafen.etcsdk.R.color.f_textview1_color));
                titleTextThree.setTextColor(getResources().getColor(com.bradafen.etcsdk.R.color.f_textview1_color));
                break;
            case R.id.btn_return:
                goBack();
                break;
            // Skip action, made visible only in pay mode. The money extra is the current
            // transaction amount, which onResume may already have raised by the coupon amount.
            case com.bradafen.purchase.R.id.title_right_tv:
                Bundle bundle1 = new Bundle();
                bundle1.putSerializable("posRequest", posRequest);
                bundle1.putString("qufens", qufens);
                bundle1.putString("money", posRequest.getTranAmt());
                Intent intent = new Intent(CardCouponsActivity.this, FKChoosePayTypeActivity.class);
                intent.putExtras(bundle1);
                startActivity(intent);
                mfinish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.f_wallet_activity_card_coupons);
        // Fills the @ViewInject fields; every view access below needs this to run after
        // setContentView.
        ViewUtils.inject(this);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("卡券");
        btnReturn.setOnClickListener(this);
        titleRightText.setOnClickListener(this);
        tabOneLayout.setOnClickListener(this);
        tabTwoLayout.setOnClickListener(this);
        tabThreeLayout.setOnClickListener(this);
        // The first tab is highlighted up front to match the status-1 fragment shown on the
        // default paths.
        lineOneImage.setBackgroundColor(getResources().getColor(com.bradafen.etcsdk.R.color.f_textview1_color));
        titleTextOne.setTextColor(getResources().getColor(com.bradafen.etcsdk.R.color.f_textview1_color));
        // Three paths: isCardPay true enters pay mode, isCardPay present but false shows the
        // normal list, and a missing extra does the same. Only the present-but-false path hides
        // the skip text explicitly.
        if (getIntent().hasExtra("isCardPay")) {
            isCardPay = getIntent().getExtras().getBoolean("isCardPay", false);
            if (isCardPay) {
                titleRightText.setVisibility(View.VISIBLE);
                titleRightText.setText("跳过");
                // The tab bar is hidden in pay mode, so the user cannot switch status on this
                // path.
                titleAboveLayout.setVisibility(View.GONE);
                if (getIntent().hasExtra("posRequest"))
                    posRequest = (PosRequest) getIntent().getExtras().getSerializable("posRequest");
                qufens = getIntent().getExtras().getString("qufens");
                // the coupon status shown depends on the transaction type
                couponsFragment = new NotUsedCouponsFragment();
                // Type "0" shows status 1 and type "1" shows status 2; any other type never calls
                // setCouponStatus, so the fragment keeps its own default.
                if (posRequest.getTranType().equals("0")){
                    couponsFragment.setCouponStatus(1);
                }else if (posRequest.getTranType().equals("1")){
                    couponsFragment.setCouponStatus(2);
                }

                // The tag stays not_used_coupons even when status 2 is shown.
                display(couponsFragment, "not_used_coupons",
                        R.id.coupons_frame_layout);
            } else {//我的卡卷
                titleRightText.setVisibility(View.GONE);
                titleAboveLayout.setVisibility(View.VISIBLE);
                couponsFragment = new NotUsedCouponsFragment();
                couponsFragment.setCouponStatus(1);
                display(couponsFragment, "not_used_coupons",
                        R.id.coupons_frame_layout);
            }
        } else {//我的卡卷
            titleAboveLayout.setVisibility(View.VISIBLE);
            couponsFragment = new NotUsedCouponsFragment();
            couponsFragment.setCouponStatus(1);
            display(couponsFragment, "not_used_coupons",
                    R.id.coupons_frame_layout);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed so that it always closes through goBack rather than the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }

    }

    /**
     * Set from the intent only in pay mode; onResume and the skip action both read it.
     */
    public PosRequest posRequest;
    public String qufens;

    @Override
    public void onResume() {
        super.onResume();
        // When the flag is set, the coupon amount is added back onto the transaction amount and
        // the coupon fields are cleared. For example, CardTicketAmt "500" and TranAmt "1500" give
        // TranAmt "2000", with CardTicketAmt, TotalAmt and CouponNo emptied. Null or empty strings
        // count as 0, and any other non-numeric text makes parseInt throw.
        if (needAmountUpdate) {

            int actualAmount = 0;
            if (posRequest.getCardTicketAmt() != null && !posRequest.getCardTicketAmt().equals("")) {
                actualAmount = Integer.parseInt(posRequest.getCardTicketAmt());
            }
            int trandsAmount = 0;
            if (posRequest.getTranAmt() != null && !posRequest.getTranAmt().equals("")) {
                trandsAmount = Integer.parseInt(posRequest.getTranAmt());
            }
            trandsAmount = actualAmount + trandsAmount;
            posRequest.setTranAmt("" + trandsAmount);
            // Because CardTicketAmt is cleared, a later resume while the flag is still set adds 0,
            // so the amount is not raised twice.
            posRequest.setCardTicketAmt("");
            posRequest.setTotalAmt("");
            posRequest.setCouponNo("");
        }
    }
}
