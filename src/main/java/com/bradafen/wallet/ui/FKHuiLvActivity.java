/*
 * Converts a yuan amount into a chosen foreign currency. On start it fetches the rate list over
 * HTTP, tags known currencies with a flag drawable by name, shows the first entry, and only then
 * attaches the text watchers; the currency dialog lets the user pick another entry. Changing the
 * rate clears both outputs, and each change to the amount divides it by the rate and writes a
 * two-decimal result. The return button and back key reopen FKMainActivity with index 2 and close
 * this screen.
 */
package com.bradafen.wallet.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.yufuec.R;
import com.google.gson.Gson;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.bradafen.wallet.adapter.ExchangeRateAdapter;
import com.bradafen.wallet.base.BaseActivity;
import com.bradafen.wallet.callback.ActivityResultView;
import com.bradafen.wallet.http.UserHttpTask;
import com.bradafen.wallet.request.entity.ExchangeRateListRequest;
import com.bradafen.wallet.response.entity.ExchangeRateResponse;
import com.bradafen.wallet.response.entity.HuiLvExchangeRateRsp;
import com.bradafen.wallet.utils.LogUtils2;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class FKHuiLvActivity extends BaseActivity implements View.OnClickListener {
	ImageView currencyIcon;
	TextView currencyName;
	LinearLayout currencyLayout;
	ImageView targetIcon;
	private TextView targetName, resultText;
	@ViewInject(R.id.show_jishi)
	private EditText rateInput;
	@ViewInject(R.id.clear_img2)
	private ImageView clearRmbButton;
	private EditText rmbInput;
	private ExchangeRateAdapter currencyAdapter;
	private HuiLvExchangeRateRsp selectedRate;

	private TextWatcher amountWatcher;
	@ViewInject(com.bradafen.etcsdk.R.id.tv_title)
	private TextView tvTitle;
	/**
	 * These hold the last parsed yuan amount and its converted value; only the amount watcher
	 * writes them.
	 */
	private double rmbAmount;
	private double foreignAmount;
	/**
	 * Rounds a numeric string to exactly two decimals, so "3.14159" gives "3.14" and "7" gives
	 * "7.00"; a non-numeric string makes Double.valueOf throw NumberFormatException.
	 */
	public static String formatTwoDecimals(String str) {
		DecimalFormat df = new DecimalFormat("0.00");
		double db = Double.valueOf(str);

		return df.format(db);
	}//设置保留几位小数点

	@Override
	@OnClick({ R.id.btn_return, R.id.clear_img2, R.id.linear1 })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_return:
			backToMain();
			break;
		case R.id.clear_img2:
			rmbInput.setText("");
			break;
		case R.id.linear1:
			showCurrencyDialog();
			break;
		case R.id.clear_img1:
			resultText.setText("");
			break;
		}

	}

	private void backToMain() {
		Bundle bundle = new Bundle();
		bundle.putInt("index", 2);//汇率界面的坐标
		openActivity(FKMainActivity.class, bundle);
		mfinish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.f_wallet_huilv_main);
		ViewUtils.inject(this);
		tvTitle.setVisibility(View.VISIBLE);
		tvTitle.setText("汇率换算");

		currencyIcon = (ImageView) findViewById(R.id.img1);
		currencyName = (TextView) findViewById(R.id.tv1);
		currencyLayout = (LinearLayout) findViewById(R.id.linear1);
		targetIcon = (ImageView) findViewById(R.id.img2);
		targetName = (TextView) findViewById(R.id.tv2);
		resultText = (TextView) findViewById(R.id.et_input1);
		rmbInput = (EditText) findViewById(R.id.et_input2);


		currencyAdapter = new ExchangeRateAdapter(this);

		if(isNetworkConnected(FKHuiLvActivity.this)) {
			loadExchangeRates();
		}else {
			showToast("当前无网络连接");
		}

		currencyLayout.setOnClickListener(this);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		if(keyCode == KeyEvent.KEYCODE_BACK){
			backToMain();
			result = true;
		}else{
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	/**
	 * 弹出币种dialog
	 */
	private void showCurrencyDialog() {

		// The dialog reuses the adapter filled by the last successful request, so it lists nothing
		// before any reply.
		RelativeLayout layout = (RelativeLayout) LayoutInflater.from(this)
				.inflate(com.bradafen.purchase.R.layout.huilv_list, null);

		ListView listView = (ListView) layout.findViewById(com.bradafen.purchase.R.id.listview);
		listView.setAdapter(currencyAdapter);

		final AlertDialog b = new AlertDialog.Builder(this).setTitle("选择币种")
				.setView(layout)
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				}).create();
		b.setCanceledOnTouchOutside(false);
		b.show();

		// Picking an item copies its icon, name and rate into the screen and clears both amount
		// fields before dismissing the dialog.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {

				selectedRate = currencyAdapter
						.getList().get(position);
				currencyIcon.setBackgroundDrawable(getResources()
						.getDrawable(selectedRate.getImgId()));
				currencyName.setText(selectedRate.getName());
				rateInput.setText(selectedRate.getRate()+"");
				resultText.setText("");
				rmbInput.setText("");
				b.cancel();
			}
		});


	}

	/**
	 * 加载汇率列表
	 */
	private void loadExchangeRates() {
		// gson is not declared in this class but inherited; the same instance serializes the
		// request and parses the reply.
		gson = new Gson();
		ExchangeRateListRequest exchangeRequest = new ExchangeRateListRequest(
				getDeviceId_2(), "ExchangeRateList.Req");
		exchangeRequest.setInputData("");
		// The progress dialog opened here is closed at the start of setOKData once a reply
		// arrives.
		baseShowDialog();
		new UserHttpTask(new ActivityResultView(this) {

			@Override
			public void setOKData(String josn) {

				LogUtils2.i("TAG", josn);
				FKHuiLvActivity.this.baseDissmissDialog();
				ExchangeRateResponse response = FKHuiLvActivity.this.gson.fromJson(josn,
						ExchangeRateResponse.class);

				// Only the response code "0000000" counts as success; any other code leaves the
				// list, selection and watchers untouched.
				if ((response != null && response.getRespCode().equals(
						"0000000"))) {

					ArrayList<HuiLvExchangeRateRsp> mList = response
							.getExchangeRateList();
					// Names outside the seven listed keep the image id they arrived with; for the
					// first entry, a 0 id is replaced below by the dollar drawable.
					for(int i = 0;i<mList.size();i++){

						if(mList.get(i).getName().equals("美元")){
							mList.get(i).setImgId(R.drawable.meiyuan);
						}else if(mList.get(i).getName().equals("欧元")){
							mList.get(i).setImgId(R.drawable.ouyuan);
						}else if(mList.get(i).getName().equals("加元")){
							mList.get(i).setImgId(R.drawable.jianada);
						}else if(mList.get(i).getName().equals("新币")){
							mList.get(i).setImgId(R.drawable.xinjiapo);
						}else if(mList.get(i).getName().equals("日元")){
							mList.get(i).setImgId(R.drawable.riben);
						}else if(mList.get(i).getName().equals("韩元")){
							mList.get(i).setImgId(R.drawable.hanyuan);
						}else if(mList.get(i).getName().equals("泰铢")){
							mList.get(i).setImgId(R.drawable.taizhu);
						}
					}
					currencyAdapter.setList(mList);


					// The first entry becomes the default selection, and the watchers are attached
					// only in this success branch, so before a successful load typing in either
					// field computes nothing.
					selectedRate = currencyAdapter
							.getList().get(0);

						if (selectedRate == null) {
							FKHuiLvActivity.this.showToast("请先选择汇率");
						} else {
							currencyIcon.setBackgroundDrawable(FKHuiLvActivity.this.getResources()
									.getDrawable(selectedRate.getImgId() != 0 ? selectedRate.getImgId() : R.drawable.meiyuan));
							currencyName.setText(selectedRate.getName());
							rateInput.setText(selectedRate.getRate()+"");
							setupWatchers();
						}
					

				}
			}

		}).execute(gson.toJson(exchangeRequest));
	}


	/**
	 * 设置输入框监听器
	 */
	private void setupWatchers() {

		rateInput.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {

			}

			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {

			}

			public void afterTextChanged(Editable s) {

				// Any rate edit, including the one made when a currency is picked, empties the
				// result and the yuan field so a conversion at the old rate is not left on screen.
				resultText.setText("");
				rmbInput.setText("");
			}
		});

		amountWatcher = new TextWatcher() {

			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
				if (TextUtils.isEmpty(formatTwoDecimals(foreignAmount + ""))) {

					resultText.setText(formatTwoDecimals(foreignAmount + ""));

				}
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {

			}

			public void afterTextChanged(Editable s) {

				String inputRMB = rmbInput.getText().toString();
				String inputJishi = rateInput.getText().toString();

				// These cases mean the input is not yet a usable number: an empty field, a lone
				// "." for yuan, a rate still ending in "." such as "6.", or a rate of exactly "0".
				// The result is cleared and the clear button hidden.
				if (TextUtils.isEmpty(inputRMB) || TextUtils.isEmpty(inputJishi)
						|| inputRMB.equals(".") || inputJishi.endsWith(".")
						|| inputJishi.equals("0")) {
					resultText.setText("");
					clearRmbButton.setVisibility(View.GONE);

				} else {
					double jishi = Double.parseDouble(inputJishi);
					clearRmbButton.setVisibility(View.VISIBLE);
					String str = inputRMB;
					rmbAmount = Double.parseDouble("" + str);

					// These zero checks only show a toast; the division still runs and the check
					// below decides what is displayed.
					if (jishi == 0.0) {
						showToast("汇率不能为0");
					}
					if (rmbAmount == 0.0) {
						showToast("人民币不能为0");
					}

					// For 100 yuan at a rate of 6.5 this gives 15.3846..., shown as "15.38".
					foreignAmount = rmbAmount / jishi;

					// 0 / 0 yields NaN and a zero rate yields infinity; both clear the result
					// instead of showing it.
					if (!Double.isNaN(foreignAmount) && !Double.isInfinite(foreignAmount)) {

						resultText.setText(formatTwoDecimals(foreignAmount + ""));
					} else {
						resultText.setText("");
					}
				}

			}
		};
		rmbInput.addTextChangedListener(amountWatcher);
	}

}
