/*
 * Builds a personal-center page with a header, a masked name, menu items, a one-time overlay
 * dialog and balance and bonus amounts. onCreateView injects the views, keeps the host
 * FKMainActivity and shows the overlay until a stored preference reads "true". It asks
 * HomePageHelper for two flags that show or hide two layouts. When the pay status is at least 1,
 * loadBalance and loadTotalBonus fetch the amounts asynchronously into yueBalanceTv and jlpriceTv;
 * otherwise both views are hidden. onResume and onHiddenChanged repeat parts of this when the page
 * is shown again, and read BaseActivity.payStatus instead of getPayStatus.
 */
package com.bradafen.wallet.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.yufuec.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.bradafen.wallet.api.AccountBalanceApi;
import com.bradafen.wallet.base.BaseActivity;
import com.bradafen.wallet.callback.ActivityResultView;
import com.bradafen.wallet.cardmenu.HomePageHelper;
import com.bradafen.wallet.cardmenu.PayHelper;
import com.bradafen.wallet.http.UserHttpTask;
import com.bradafen.wallet.request.entity.FanYongJinRequest;
import com.bradafen.wallet.response.entity.AccountBalanceResponse;
import com.bradafen.wallet.response.entity.YongJinResponse;
import com.bradafen.wallet.ui.FKMainActivity;
import com.bradafen.wallet.utils.LogUtils2;
import com.bradafen.wallet.utils.MoneyUtils;
import com.bradafen.wallet.utils.ScrollViewUtils;
import com.bradafen.wallet.utils.SharedPrefsUtil;

/**
 * 个人中心模块
 */
public class MyFragment extends Fragment implements View.OnClickListener {
	private View view;
	private FKMainActivity mainActivity;
	@ViewInject(R.id.zijin_layout)
	private RelativeLayout zijinLayout;
	@ViewInject(R.id.ditui_layout)
    private RelativeLayout dituiLayout;
	@ViewInject(R.id.btn_return)
	private ImageView btnReturn;
	@ViewInject(R.id.sc_scrollview)
	private ScrollView scrollView;

	@ViewInject(R.id.my_phone)
	private TextView myPhone;
	@ViewInject(R.id.yue_balance_tv)
	private TextView yueBalanceTv;
	@ViewInject(R.id.jlprice_tv)
	private TextView jlpriceTv;
	@ViewInject(com.bradafen.etcsdk.R.id.tv_title)
	private TextView tvTitle;


	/**
	 * Sets the alpha of the whole dialog window, so at 0.8f its content is also drawn partly
	 * see-through, not only the area behind it.
	 */
	private void setDialogAlpha(Dialog dialog, float alpha) {
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		lp.alpha = alpha;
		dialog.getWindow().setAttributes(lp);  //背景透明
	}


	/**
	 * 查询账户余额
	 */
	private void loadBalance(){

		//获取账户余额
		AccountBalanceApi.queryAccountBalance(mainActivity, "001", new AccountBalanceApi.AccountBalanceCallback() {
			@Override
			public void onAccountBalanceLoaded(AccountBalanceResponse response) {
				if (response != null) {
					// Only respCode "0000000" counts as success; any other code shows respDesc in
					// a toast. The balance is divided by 100 before formatting, so "12345" becomes
					// 123.45. Double.parseDouble throws if the balance is null or not numeric.
					if (response.getRespCode().equals("0000000")) {
						yueBalanceTv.setText("¥ " + MoneyUtils.formatMoney(Double.parseDouble(response.getBalance())/100));
					} else {
						Toast.makeText(mainActivity, response.getRespDesc(), Toast.LENGTH_LONG).show();
                    }
                }
            }

            // Failures are ignored, so yueBalanceTv keeps whatever text it already had.
            @Override
			public void onError(String message) {

			}
		});
	}

	private void loadTotalBonus(){
		// The request carries the device id, the "GetTotalBonus.Req" name and the user id, and is
		// sent as JSON built with the activity's gson.
		FanYongJinRequest unbindCardRequest = new FanYongJinRequest(mainActivity.getDeviceId_2(), "GetTotalBonus.Req");
		unbindCardRequest.setUserId(mainActivity.getLoginUserIds());
		// This progress dialog is dismissed in both setErrorData and setOKData, so it closes
		// whether or not the request succeeds.
		mainActivity.baseShowDialog();
		// 执行网络请求并处理返回信息
		new UserHttpTask(new ActivityResultView(mainActivity) {
			@Override
			public void setErrorData(String errorCode, String errorMessage) {
				mainActivity.baseDissmissDialog();

			}

			@Override
			public void setOKData(String okStr) {
				LogUtils2.error("error",okStr);
				mainActivity.baseDissmissDialog();
				YongJinResponse response = (mainActivity).gson.fromJson(okStr, YongJinResponse.class);
				if (response != null) {
					if (response.getRespCode().equals("0000000")) {
						// The bonus is shown exactly as returned, without money formatting; a null
						// value shows 0.00 instead.
						if(response.getData() != null){
							jlpriceTv.setText("¥ " + response.getData());
						}else{
							jlpriceTv.setText("¥ " + "0.00");
						}
					}
				}
			}
		}).execute((mainActivity).gson.toJson(unbindCardRequest));
	}

	private void showDialog(){
		final Dialog dialog = new Dialog(mainActivity, R.style.activity_translucent);
		dialog.setContentView(R.layout.f_wallet_dialog_myperson);
		// With both cancel paths turned off, a tap on dialogImage2 is the only way to close the
		// overlay.
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		setDialogAlpha(dialog, 0.8f);
				/*--- 自定义的 View ---*/
		ImageView dialogImage2 = (ImageView) dialog.getWindow().findViewById(R.id.dialog_image2);
		dialogImage2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
			}
		});

		if (dialog != null && !dialog.isShowing()) {
			dialog.show();
		}
	}

	@Override
	@OnClick({2131756230, 2131756236, 2131756233, 2131756240, 2131756244, 2131756255, 2131756258, 2131756261,
			2131756228, 2131756264, 2131756267, 2131756251, 2131756247})
	public void onClick(View view) {
		// Every id in the @OnClick list is passed on, and HomePageHelper.onMenuItemClick chooses
		// the action by id.
		HomePageHelper.onMenuItemClick(mainActivity, view.getId());
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.f_wallet_myperson_layout, container,
				false);
		// Must come before any @ViewInject field is used; it also binds the @OnClick ids to
		// onClick.
		ViewUtils.inject(this, view);

		btnReturn.setVisibility(View.GONE);
		tvTitle.setVisibility(View.VISIBLE);
		tvTitle.setText("我的");

		// Set before any helper call below, since each of them receives mainActivity.
		mainActivity = (FKMainActivity)getActivity();


		ScrollViewUtils.scrollToTop(mainActivity, scrollView);

		//显示蒙板
		String showdialog = SharedPrefsUtil.getString2(mainActivity, "showdialog", "status");
		// A missing preference or any value other than "true" shows the overlay; storing "true"
		// right after means later creations skip it.
		if (TextUtils.isEmpty(showdialog) || !"true".equals(showdialog)) {
			showDialog();
			SharedPrefsUtil.putString(mainActivity, "showdialog", "status", "true");
		}

		PayHelper.showResultToast(8, mainActivity);

		//设置个人名称
		HomePageHelper.setMaskedName(mainActivity, myPhone);
		// The callback sets each of the two layouts independently from its own flag.
		HomePageHelper.loadPageConfig(mainActivity, new HomePageHelper.PageConfigCallback() {
			@Override
			public void onPageConfigLoaded(boolean showZijin, boolean showDitui) {
				if (showZijin) {
					zijinLayout.setVisibility(View.VISIBLE);
				} else {
					zijinLayout.setVisibility(View.GONE);
				}
				if(showDitui){
					dituiLayout.setVisibility(View.VISIBLE);
				}else {
					dituiLayout.setVisibility(View.GONE);
				}
			}
		});
		// getPayStatus is parsed as an int, so a non-numeric value throws. For example "0" hides
		// both amounts, while "1" shows them and starts both loads.
		if(Integer.parseInt(mainActivity.getPayStatus())>= 1){
			yueBalanceTv.setVisibility(View.VISIBLE);//显示余额
			jlpriceTv.setVisibility(View.VISIBLE);
			loadBalance();
			loadTotalBonus();
		}else{
			yueBalanceTv.setVisibility(View.GONE);
			jlpriceTv.setVisibility(View.GONE);
		}
		return view;
	}


	/**
	 * Runs when show or hide switches fragments; on becoming visible it reloads both amounts but
	 * leaves their visibility unchanged.
	 */
	public void onHiddenChanged(boolean hidden) {//切换到当前Fragement调用
		super.onHiddenChanged(hidden);
		if (!hidden) {
			LogUtils2.error("error", "onHiddenChanged");
			if(BaseActivity.payStatus >= 1){
				loadBalance();
				loadTotalBonus();
			}
		}
	}
	@Override
	public void onResume() {
		super.onResume();
		LogUtils2.error("error","onResume");
		//设置个人名称
		HomePageHelper.setMaskedName(mainActivity, myPhone);

		// Unlike onHiddenChanged, only the balance is reloaded here, not the total bonus.
		if(BaseActivity.payStatus >= 1){
			yueBalanceTv.setVisibility(View.VISIBLE);//显示余额
			jlpriceTv.setVisibility(View.VISIBLE);
			loadBalance();
		}else{
			yueBalanceTv.setVisibility(View.GONE);
			jlpriceTv.setVisibility(View.GONE);
		}
		HomePageHelper.loadPageConfig(mainActivity, new HomePageHelper.PageConfigCallback() {
			@Override
			public void onPageConfigLoaded(boolean showZijin, boolean showDitui) {
				if (showZijin) {
					zijinLayout.setVisibility(View.VISIBLE);
				} else {
					zijinLayout.setVisibility(View.GONE);
				}
				if(showDitui){
					dituiLayout.setVisibility(View.VISIBLE);
				}else {
					dituiLayout.setVisibility(View.GONE);
				}
			}
		});
	}
}
