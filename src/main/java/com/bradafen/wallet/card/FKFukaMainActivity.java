/*
 * Serves as the home screen for two modes, picked by the "isEntity" extra: fuka when it is true,
 * e-card otherwise. onCreate injects the views, shows a pay-result toast, requests pay status,
 * sets the texts, and then fills a head grid and a lower list with HomeMenus item sets chosen by
 * mode. onItemClick routes each click by parent id and mode to one of four handlers. These
 * handlers open other screens, some after a login flag check, a network check, a ConfirmDialog or
 * a runtime permission request. Both the return button and the back key open FKMainActivity and
 * finish.
 */
package com.bradafen.wallet.card;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.yufuec.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.bradafen.baselib.util.PermissionUtils;
import com.bradafen.wallet.adapter.FukaMainAdapter;
import com.bradafen.wallet.adapter.FukaMainSecondAdapter;
import com.bradafen.wallet.base.BaseActivity;
import com.bradafen.wallet.cardmenu.HomeMenus;
import com.bradafen.wallet.cardmenu.PayHelper;
import com.bradafen.wallet.person.FKLoginActivity;
import com.bradafen.wallet.request.entity.BuyCardParam;
import com.bradafen.wallet.ui.FKCommerciallisting;
import com.bradafen.wallet.ui.FKMainActivity;
import com.bradafen.wallet.ui.FKSearchAroundActivity;
import com.bradafen.wallet.utils.ConfirmDialog;
import com.bradafen.baselib.view.MyGridView;
import com.bratenix.platform.merchant.entity.HomeEntity;

/**
 * 幅卡主页界面
 */
public class FKFukaMainActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener{
	
	@ViewInject(R.id.head_gridview)
	private MyGridView headGridview;
	
	@ViewInject(R.id.better_gridview)
	private ListView betterGridview;
	@ViewInject(com.bradafen.etcsdk.R.id.tv_title)
	private TextView tvTitle;
	
	@ViewInject(R.id.show_tv)
	private TextView showTv;
	
	private FukaMainSecondAdapter headAdapter;
	private FukaMainAdapter betterAdapter;
	/**
	 * Stays false unless the extra is true. It decides both the menu sets and which click handlers
	 * run.
	 */
	private boolean isEntity;//判断是否是幅卡主页
	private Intent intent;//意图
	/**
	 * A single instance is shared by every handler and put into bundles as is. A field set by one
	 * handler, such as returnIndex 2, is therefore still set when a later handler sends it.
	 */
	private BuyCardParam buyCardParam = new BuyCardParam();
	ConfirmDialog cardDialogHelper;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.f_wallet_fuka_main_layout);
		ViewUtils.inject(this);
		// Without the extra, isEntity keeps its default of false, which means e-card mode.
		if(getIntent().hasExtra("isEntity")){
			isEntity = getIntent().getExtras().getBoolean("isEntity");
		}
		PayHelper.showResultToast(3,this);
		cardDialogHelper = new ConfirmDialog(FKFukaMainActivity.this);
		getPayStatusInfo(true);
		tvTitle.setVisibility(View.VISIBLE);
		if(isEntity){//幅卡主页
			tvTitle.setText("福卡主页");
			showTv.setText("福卡服务");
			// Both modes use two columns; only the texts differ.
			headGridview.setNumColumns(2);
		}
		else{// 电子卡主页
			tvTitle.setText("电子卡主页");
			showTv.setText("电子卡服务");
			headGridview.setNumColumns(2);
		}

		// This must run after isEntity is read, because the adapters are chosen from it.
		initGridViews();
	}

	/**
	 * 弹出确认框，确认后按 selection 跳转
	 */
	private void showCardChoiceDialog(final int selection){
		cardDialogHelper.show(new ConfirmDialog.ConfirmListener() {
			@Override
			public void onCancel() {

			}

			@Override
			public void onConfirm() {
				Bundle bundle = new Bundle();
				// Selection 0 sets flags 6 and position 0, opens the bind screen and finishes this
				// screen. Selection 1 opens the list without finishing. Any other value does
				// nothing.
				switch (selection){
					case 0:
						buyCardParam.setFlags(6);
						buyCardParam.setPosition(0);
						bundle.putSerializable("buyCardParam", buyCardParam);
						openActivity(FKBindEntityCardAtivity.class,bundle);
						finish();
						break;
					case 1:
						openActivity(DianzikaDaiZengyuListActivity.class);
						break;
				}
			}

		});
	}

	/**
	 * 处理福卡主页下方Item点击事件
	 * @param position 从0开始
	 */
	private void handleFukaBetterItem(int position){
		Bundle bundle = new Bundle();
		switch (position) {
			case 0: // 福卡余额查询
				bundle.putInt("flag", 3);
				openActivity(FuKaBalanceQuery.class,bundle);
				mfinish();
				break;
			case 1: // 绑定福卡
				// When isLogin is true, only the login screen opens. Otherwise a network
				// connection is required before the confirm dialog for selection 0 appears.
				if (isLogin){
					intent = new Intent(FKFukaMainActivity.this,FKLoginActivity.class);
					startActivity(intent);
					return;
				}
				if (!isNetworkConnected(FKFukaMainActivity.this)){
					showToast("当前无网络连接");
					return;
				}
				showCardChoiceDialog(0);
				break;
			case 2: // 买福卡
				// Flags 7 marks the buy flow here, while binding uses flags 6.
				buyCardParam.setFlags(7);
				buyCardParam.setPosition(0);
				bundle.putSerializable("buyCardParam", buyCardParam);
				openActivity(FKEntityCardActivity.class,bundle);
				finish();
				break;
			case 3:
				// Without a network connection the listing is not opened, and a location toast is
				// shown instead.
				if (isNetworkConnected(FKFukaMainActivity.this)) {
					Intent intent = new Intent(FKFukaMainActivity.this, FKCommerciallisting.class);
					intent.putExtra("flag", 2);
					intent.putExtra("FKCommerciallisting", true);
					intent.putExtra("homeItem", new HomeEntity("商场超市", "27"));
					intent.putExtra("nameAll", "0");
					startActivity(intent);
					mfinish();
				} else {
					showToast("无法获取当前位置,请稍后再试");
				}
				break;


			case 4:
				// The bundle passed here is empty.
				openActivity(FKSearchAroundActivity.class,bundle);
				break;
			case 5:
				openActivity(PayFukaPlaceActivity.class);
				break;
			case 6:
				openActivity(FukaRealNameActivity.class);
				break;

		}
	}

	/**
	 * 处理福卡主页顶部Item的点击事件
	 */
	private void handleFukaHeadItem(int position){
		switch (position){
			case 0:
				// 判断是否缺少所需权限
				if (PermissionUtils.lacksPermission(this, PermissionUtils.PERMISSIONS[0])){
					// 没有权限的情况下调用权限申请方法
					ActivityCompat.requestPermissions(this,
							PermissionUtils.PERMISSIONS,
							18);
					return;
				}
				HomeMenus.startPurchaseFlow(this, 0);
				break;
			case 1:// 福卡订单管理
				// The same isLogin check as in the lower list: when it is true, the login screen
				// opens instead of the order screen.
				if(isLogin){
					intent = new Intent(FKFukaMainActivity.this,FKLoginActivity.class);
					startActivity(intent);
					return;
				}else{
					openActivity(FKOrderManagerActivity.class);
				}
			break;
		default:
			break;
		}
	}

	private void handleDianzikaHeadItem(int position){
		Bundle bundle = new Bundle();
		switch (position) {
		case 0:
			// In e-card mode, head item 0 starts the purchase flow at position 3 after
			// confirmation, while fuka mode uses 0.
			showDianzikaChoiceDialog(3);
			break;
		case 1:
			openActivity(FKDianzikaOrderManagerActivity.class);
			break;
	}
	}

	/**
	 * 处理电子卡主界面下方变长的Item点击处理
	 */
	private void handleDianzikaBetterItem(int position){

		// Positions 4 and above are ignored before any bundle is built.
		if(position >= 4) {
			return;
		}

		Bundle bundle = new Bundle();

		switch (position) {
			case 0:
				buyCardParam.setReturnIndex(2);
				bundle.putSerializable("buyCardParam", buyCardParam);
				openActivity(FCCardMannegerNewActivity.class, bundle);
				mfinish();
				break;
			case 1:
				bundle.putBoolean("isShowRb",false);
				openActivity(DianzikaZengyuListActivity.class,bundle);
				break;
			case 2:
				openActivity(FCZengyuActivity.class);
				break;
			case 3:
				if (isLogin) {
					intent = new Intent(this, FKLoginActivity.class);
					startActivity(intent);
					return;
				}
				openActivity(FuKaECodeActivity.class);
				break;
		}
	}

	private void showDianzikaChoiceDialog(final int position){
		cardDialogHelper.show(new ConfirmDialog.ConfirmListener() {
			@Override
			public void onCancel() {

			}

			@Override
			public void onConfirm() {
				HomeMenus.startPurchaseFlow(FKFukaMainActivity.this, position);
			}
		});
	}

	private void initGridViews(){
		if(isEntity){
			headAdapter = new FukaMainSecondAdapter(this, HomeMenus.getPurchaseItems());
			betterAdapter = new FukaMainAdapter(this,HomeMenus.getHomeItems());
		}else {
			headAdapter = new FukaMainSecondAdapter(this, HomeMenus.getEcardItems());
			betterAdapter = new FukaMainAdapter(this,HomeMenus.getCardManageItems());
		}
		betterGridview.setAdapter(betterAdapter);
		betterGridview.setOnItemClickListener(this);

		headGridview.setAdapter(headAdapter);
		headGridview.setOnItemClickListener(this);
	}

	@Override
	@OnClick(R.id.btn_return)
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.btn_return:
				this.openActivity(FKMainActivity.class);
				mfinish();
				break;

			default:
				break;
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Both grids share this listener, so the parent's id tells them apart.
		switch (parent.getId()) {
		case R.id.head_gridview:
			if(isEntity){
				handleFukaHeadItem(position);
			}else{
				handleDianzikaHeadItem(position);
			}
			break;
		case R.id.better_gridview:
				if(isEntity){
					handleFukaBetterItem(position);
				}else {
					handleDianzikaBetterItem(position);
				}
			break;
		}
	}


	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// While the confirm dialog is showing, the method returns false without navigating, so
			// this screen does not consume the back press.
			if(cardDialogHelper.isShowing()){
				return false;
			}
			this.openActivity(FKMainActivity.class);
			mfinish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Pay status is refreshed when the screen returns, but only while online.
		if(isNetworkConnected(FKFukaMainActivity.this))
			getPayStatusInfo(true);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Only grantResults[0] is checked. Any other request code, or a denial, shows the
		// permission tip instead.
		if (requestCode == 18 && grantResults.length > 0
				&& grantResults[0] == PackageManager.PERMISSION_GRANTED){
			HomeMenus.startPurchaseFlow(FKFukaMainActivity.this, 0);
		}else {
			// 本地无权限,需要用户开启
			PermissionUtils.showPermissionTip(this);
		}
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}
}
