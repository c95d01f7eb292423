/*
 * Lets the user pick one of three payment options for an order bean passed in by the caller, and
 * hands the updated bean back as this activity's result. onCreate binds the views, then initIntent
 * reads the bean and preselects a radio from its stored pay mode. After that, onCheckedChanged
 * keeps payWay and the visible hint panels in step with each new pick. The pay button, the return
 * button and the back key all go through submitPayWay, which writes a pay mode into the bean and
 * calls commit; option 1 first runs an account check that may show an AlertView whose first button
 * leads to openPayOrReal.
 */
package com.bradafen.purchase.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnDismissListener;
import com.bigkoo.alertview.OnItemClickListener;
import com.bradafen.baselib.util.BankCardFormatter;
import com.bradafen.baselib.util.ResourceUtils;
import com.bradafen.baselib.view.CustomRadioGroup;
import com.bradafen.purchase.R;
import com.bradafen.purchase.base.PubBaseActivity;
import com.bradafen.purchase.entity.req.PreToOrderBean;
import com.bradafen.purchase.util.PurchaseConfig;

public class FKPayWayActivity extends PubBaseActivity implements
		View.OnClickListener, OnItemClickListener ,
		OnDismissListener,CustomRadioGroup.OnCheckedChangeListener {

	private TextView tvTitle;

	private ImageView backButton;

	private TextView checkTv;

	private TextView kuaijieTv;

	private CustomRadioGroup payWayRadioGroup;

	private RadioButton kuaijieRadio;

	private RadioButton checkRadio;

	private RadioButton huodaoRadio;

	private Button payButton;

	private RadioButton nullRadio;

	private TextView huodaoHintTv;

	private LinearLayout showCheckLayout;

	/**
	 * Selected option code: 1 for kuaijieRadio, 2 for checkRadio, 3 for huodaoRadio. submitPayWay
	 * switches on it, and it stays 1 when nothing else sets it.
	 */
	private int payWay = 1;

	/**
	 * Bean read from the intent extra "preToOrderBean". It is changed in place and returned by
	 * commit.
	 */
	private PreToOrderBean preToOrderBean;

	/**
	 * Last AlertView built by checkAccountAndPay. onKeyDown reads it to tell whether a dialog is
	 * on screen.
	 */
	private AlertView payDialog;

	/**
	 * Set to true by checkAccountAndPay once its first check passes. onItemClick reads it to
	 * choose open type 4 or 3.
	 */
	private boolean accountOpened;

	/**
	 * Resets all three option radios to the black text colour, then checks the given one and sets
	 * its text to white, so only that option shows the selected colour whatever was chosen before.
	 */
	private void highlightRadio(RadioButton radio) {
		kuaijieRadio.setTextColor(getResources().getColor(
				R.color.f_black_color));
		checkRadio.setTextColor(getResources().getColor(R.color.f_black_color));
		huodaoRadio.setTextColor(getResources().getColor(R.color.f_black_color));
		radio.setChecked(true);
		radio.setTextColor(getResources().getColor(R.color.f_white_color));
	}

	/**
	 * Returns the bean under the same extra key it arrived with and closes with RESULT_OK. Callers
	 * set the pay mode on the bean before calling this.
	 */
	private void commit() {
		Intent intent = new Intent();
		intent.putExtra("preToOrderBean", preToOrderBean);
		setResult(RESULT_OK, intent);
		finish();
	}

	/**
	 * Resolves each view id by name through ResourceUtils at run time. It must run after
	 * setContentView, because findViewById finds nothing before the layout is set.
	 */
	private void init() {
		tvTitle = (TextView) findViewById(ResourceUtils.getViewId(this,
				"tv_title"));
		backButton = (ImageView) findViewById(ResourceUtils.getViewId(this,
				"btn_return"));
		checkTv = (TextView) findViewById(ResourceUtils.getViewId(this,
				"check_2_tv_2"));
		kuaijieTv = (TextView) findViewById(ResourceUtils.getViewId(this,
				"kuaijie_tv"));
		payWayRadioGroup = (CustomRadioGroup) findViewById(ResourceUtils
				.getViewId(this, "pay_way_radioGroup"));
		kuaijieRadio = (RadioButton) findViewById(ResourceUtils.getViewId(this,
				"rb_kuaijie"));

		checkRadio = (RadioButton) findViewById(ResourceUtils.getViewId(this,
				"rb_check"));

		nullRadio = (RadioButton) findViewById(ResourceUtils.getViewId(this,
				"null_button"));

		huodaoRadio = (RadioButton) findViewById(ResourceUtils.getViewId(this,
				"rb_huodao"));

		huodaoHintTv = (TextView) findViewById(ResourceUtils.getViewId(this,
				"huodao_hint_tv"));
		
		showCheckLayout = (LinearLayout) findViewById(ResourceUtils.getViewId(this,
				"show_check_layout"));


		payButton = (Button) findViewById(ResourceUtils.getViewId(this,
				"pay_way_btn"));
		// Both buttons share this activity's onClick, which tells them apart by id.
		payButton.setOnClickListener(this);
		backButton.setOnClickListener(this);

		payWayRadioGroup.setOnCheckedChangeListener(this);

	}

	/**
	 * Copied from the bean in initIntent and left at 0 when no bean arrives. For option 3,
	 * submitPayWay uses it to choose pay mode 3 or 1.
	 */
	private int chooseWayId;

	/**
	 * Mirrors the bean's stored pay mode on screen: 2 selects kuaijieRadio, 5 selects checkRadio,
	 * and any other value selects huodaoRadio. With no bean, only the first radio is highlighted
	 * and payWay keeps its default of 1.
	 */
	private void initIntent() {
		if (getIntent().hasExtra("preToOrderBean")) {
			preToOrderBean = (PreToOrderBean) getIntent().getExtras()
					.getSerializable("preToOrderBean");

		}
		if(preToOrderBean != null){
			chooseWayId = preToOrderBean.getChooseWayId();

		}

		// Each branch sets payWay and the same three panels that onCheckedChanged sets for that
		// option, so the opening state matches a manual pick.
		if (preToOrderBean != null) {
			if (preToOrderBean.getPayMode() == 2) {
				highlightRadio(kuaijieRadio);
				payWay = 1;
				showCheckLayout.setVisibility(View.GONE);
				huodaoHintTv.setVisibility(View.GONE);
				kuaijieTv.setVisibility(View.VISIBLE);
			} else if (preToOrderBean.getPayMode() == 5) {
				highlightRadio(checkRadio);
				kuaijieTv.setVisibility(View.GONE);
				payWay = 2;
				huodaoHintTv.setVisibility(View.GONE);
				showCheckLayout.setVisibility(View.VISIBLE);
				checkTv.setText(BankCardFormatter
						.formBankCard("123456789012345678901"));
			} else {
				highlightRadio(huodaoRadio);
				payWay = 3;
				huodaoHintTv.setVisibility(View.VISIBLE);
				kuaijieTv.setVisibility(View.GONE);
				showCheckLayout.setVisibility(View.GONE);
			}
		} else {
			highlightRadio(kuaijieRadio);
		}

	}

	/**
	 * Translates payWay into the bean's pay mode. Option 1 goes through the account check, option
	 * 2 stores 5, and option 3 stores 3 when chooseWayId is 1, otherwise 1. Example: payWay 3 with
	 * chooseWayId 2 stores 1 and commits.
	 */
	private void submitPayWay() {
		switch (payWay) {
		case 1:
			checkAccountAndPay();
			break;
		case 2:
			preToOrderBean.setPayMode(5);
			commit();
			break;
		case 3:
			if(chooseWayId == 1){
				preToOrderBean.setPayMode(3);
			}else{
				// With chooseWayId 3, the break leaves the switch before commit, so the toast
				// shows and the screen stays open.
				if (preToOrderBean!=null && preToOrderBean.getChooseWayId() == 3) {
					showToast("快递配送不支持货到付款");
					break;
				}
				preToOrderBean.setPayMode(1);
			}
			commit();
			break;
		default:
			break;
		}
	}
	
	boolean pendingFlag = false;

	/**
	 * Parses two PurchaseConfig strings as whole numbers. If the first is at least 1, the account
	 * counts as open; if the second is then at least 2, pay mode 2 is stored and committed.
	 * Example: first 1 and second 1 shows the second dialog, while first 0 shows the third. A
	 * dialog is also the only path that reaches onItemClick.
	 */
	private void checkAccountAndPay() {
		if (Integer.parseInt(PurchaseConfig.phoneNumber) >= 1) {
			accountOpened = true;
			if (Integer.parseInt(PurchaseConfig.userName) >= 2) {
				preToOrderBean.setPayMode(2);
				commit();
			} else {
				payDialog = new AlertView("提示", "是否进行实名认证", "取消",
						new String[] { "实名认证" }, null, this,
						AlertView.Style.Alert, this)
						.setCancelable(false).setOnDismissListener(this);
				payDialog.show();
			}
		} else {
			payDialog = new AlertView("提示", "是否开通支付账户", "取消",
					new String[] { "开通账户" }, null, this,
					AlertView.Style.Alert, this)
					.setCancelable(false).setOnDismissListener(this);
			payDialog.show();
		}
	}

	@Override
	public void onItemClick(Object o, int position) {
		// Only position 0 acts, the single entry in the dialog's button array. With the account
		// open, it passes the real name and identity number from the bean's login response with
		// type 4; otherwise it passes type 3.
		if (position == 0) {
			if (accountOpened) {
				openPayOrReal(4, preToOrderBean.getCompanyUsersLoginResp()
						.getRealName(), preToOrderBean
						.getCompanyUsersLoginResp().getIdentityNo());
			} else {
				openPayOrReal(3);
			}
		}

	}

	@Override
	public void onDismiss(Object o) {
		if (payDialog != null) {
			payDialog.dismiss();
		}
	}

	/**
	 * Compares the new checked id with the three option radios and updates payWay and panel
	 * visibility to match. Any other id changes nothing.
	 */
	@Override
	public void onCheckedChanged(CustomRadioGroup group, int checkId) {
		if (checkId == kuaijieRadio.getId()) {
			highlightRadio(kuaijieRadio);
			payWay = 1;
			showCheckLayout.setVisibility(View.GONE);
			huodaoHintTv.setVisibility(View.GONE);
			kuaijieTv.setVisibility(View.VISIBLE);
		} else if (checkId == checkRadio.getId()) {
			highlightRadio(checkRadio);
			payWay = 2;
			kuaijieTv.setVisibility(View.GONE);
			huodaoHintTv.setVisibility(View.GONE);
			showCheckLayout.setVisibility(View.VISIBLE);
			checkTv.setText(BankCardFormatter
					.formBankCard("123456789012345678901"));
		} else if (checkId == huodaoRadio.getId()) {
			highlightRadio(huodaoRadio);
			payWay = 3;
			huodaoHintTv.setVisibility(View.VISIBLE);
			kuaijieTv.setVisibility(View.GONE);
			showCheckLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * The return button also calls submitPayWay instead of just finishing, so leaving this way may
	 * commit the current choice or open a dialog.
	 */
	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.pay_way_btn) {
			submitPayWay();
		} else if (id == R.id.btn_return) {
			submitPayWay();
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtils.getLayoutId(this,
				"f_wallet_pay_way_layout"));
		init();
		tvTitle.setVisibility(View.VISIBLE);
		tvTitle.setText("支付方式");

		payWayRadioGroup.setOnCheckedChangeListener(this);

		initIntent();

	}

	/**
	 * While the dialog is showing, back returns false and is not consumed here. Otherwise back
	 * submits like the buttons and is consumed.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (payDialog != null && payDialog.isShowing()) {
				return false;
			}
			submitPayWay();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

}
