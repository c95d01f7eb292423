/*
 * Shows the result of a successful card load: card number, plate, loaded amount and card balance
 * from the Intent, plus a paging banner fetched over the network. onCreate must read the extras
 * before initViews, because initViews writes them into the text views. The return button, the
 * consume button and the Back key each open EtcHomeMainActivity with the phone number and finish
 * this screen, so none of them returns to the screens behind it.
 */
package com.bradafen.etcsdk.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bradafen.etcsdk.R;
import com.bradafen.etcsdk.adapter.BannerImageHolder;
import com.bradafen.etcsdk.response.EtcHomeBannerData;
import com.bradafen.etcsdk.utils.BaseActivity;
import com.bradafen.etcsdk.utils.ETCSDKUtils;
import com.bradafen.etcsdk.utils.EtcHomeDataUtils;

import java.util.List;

/**
 * 圈存处理成功
 */
public class YufuetcRingWriteSuccess extends BaseActivity{
    
	private String etcCardNo;//etc卡号
	private String amt;//金额	
	private String cardBalance;//余额
	private String vehiclePlateNo;//车牌号	
	private String selectedDevAddr;
	
	private TextView cardNoText;
	private TextView plateText;
	private TextView amtText;
	private TextView balanceText;
	private Button consumeBtn;
	private ImageView returnBtn;
	private TextView titleTv;
	private TextView payResultTitle;
	private TextView rightTitle;
	
	private ConvenientBanner banner;
    
	/**
	 * Starts as an empty string, but readIntentExtras overwrites it with the extra's value, which
	 * may be null.
	 */
	private String phone = "";
	
	/**
	 * 加载banner网络图片
	 */
	private void loadBanner() {
		// The banner list is requested asynchronously, and the pager is configured only inside
		// onSuccess, so it stays empty until a list arrives.
		EtcHomeDataUtils.getBannerList(YufuetcRingWriteSuccess.this, "2", new EtcHomeDataUtils.CallBack() {

			@Override
			public void onSuccess(final List<EtcHomeBannerData> banners) {
				banner.setCanLoop(true);
				// Pages loop, show two-state indicator dots centred horizontally and turn every
				// 2000 ms.
				banner.setPages(new CBViewHolderCreator() {
					@Override
					public Object createHolder() {
						return new BannerImageHolder();
					}
				}, banners)
				.setPointViewVisible(true)
				.setPageIndicator(new int[]{R.drawable.banner_normal,R.drawable.banner_select})
				.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
				.startTurning(2000L)
				.setOnItemClickListener(new OnItemClickListener() {
					@Override
					public void onItemClick(int position) {
						//跳转到办卡链接
					    EtcHomeDataUtils.openYufuetcBuyCardActivity(YufuetcRingWriteSuccess.this, banners.get(position).getLinkAddress(), 2);
					}
				});
			}
		});
	}
	
	/**
	 * 绑定按钮事件
	 */
	private void bindClickListeners() {
		returnBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(YufuetcRingWriteSuccess.this, EtcHomeMainActivity.class);
				intent.putExtra("phone", phone);
				startActivity(intent);
				finish();
			}
		});
		
		consumeBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(YufuetcRingWriteSuccess.this, EtcHomeMainActivity.class);
				intent.putExtra("phone", phone);
				startActivity(intent);
				finish();
			}
		});
	}
	
	/**
	 * 获取Intent相关参数
	 */
	private void readIntentExtras() {
		// The preferences are opened up front but consulted only for the phone fallback below.
		SharedPreferences setting = getSharedPreferences("sptest", MODE_PRIVATE);
		etcCardNo = getIntent().getStringExtra("etcCardNo");
		vehiclePlateNo=getIntent().getStringExtra("vehiclePlateNo"); 
		amt = getIntent().getStringExtra("amt");
		cardBalance = getIntent().getStringExtra("cardBalance");
		selectedDevAddr=getIntent().getStringExtra("mSelectedDevAddr"); 
		phone = getIntent().getStringExtra("phone");
		// The stored phone is used only when the extra is an empty string; a missing extra leaves
		// phone null and skips this fallback.
		if ("".equals(phone)) {
			phone = setting.getString("phone", "");
		}
	}
	
	public void initViews() {
		banner=(ConvenientBanner) findViewById(R.id.banner);
		returnBtn = (ImageView) findViewById(R.id.etc_btn_return);
		titleTv = (TextView) findViewById(R.id.etcservice_title);
		payResultTitle = (TextView) findViewById(R.id.payresult_title);
		rightTitle = (TextView) findViewById(R.id.etc_title_right_tv);
		cardNoText = (TextView) findViewById(R.id.tv2);
		plateText=(TextView) findViewById(R.id.tv3);
		amtText = (TextView) findViewById(R.id.tv4);
		balanceText = (TextView) findViewById(R.id.tv5);
		consumeBtn=(Button) findViewById(R.id.xiaofeitv);
		
		titleTv.setVisibility(View.GONE);
		payResultTitle.setVisibility(View.VISIBLE);
		rightTitle.setVisibility(View.GONE);
		
		cardNoText.setText(etcCardNo);
		plateText.setText(vehiclePlateNo);
		// Amount and balance arrive as strings and go through ETCSDKUtils.fenToYuan before
		// display; card number and plate are shown as received.
		amtText.setText(ETCSDKUtils.fenToYuan(amt));
		balanceText.setText(ETCSDKUtils.fenToYuan(cardBalance));
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yufuetc_ringwritesuccess);
		readIntentExtras();
		initViews();
		bindClickListeners();
		loadBanner();
	}

	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	if (keyCode == KeyEvent.KEYCODE_BACK) {
    		Intent intent = new Intent(YufuetcRingWriteSuccess.this, EtcHomeMainActivity.class);
			intent.putExtra("phone", phone);
			startActivity(intent);
			finish();
    		return true;
    	} else {
    		return super.onKeyDown(keyCode, event);
    	}
    }
}
