/*
 * Shows a pending card-load order, with its amount and card number from the Intent, and lets the
 * user start the load. onCreate reads the extras before initViews, because initViews writes the
 * amount and card number into its text views.
 */
package com.bradafen.etcsdk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradafen.etcsdk.R;
import com.bradafen.etcsdk.utils.BaseActivity;
import com.bradafen.etcsdk.utils.ETCSDKUtils;

/**
 * 未圈存订单
 */
public class YufuetcWeiQuanCunOrder extends BaseActivity{
	
	private String amt;
	private String etcCardNo;
	private String etcOrderId;//订单号
	private String selectedDevAddr;
	
	private ImageView returnBtn;
	private TextView titleTv;
	private TextView reWriteTitle;
	private TextView rightTitle;
	private TextView amtText;
	private TextView cardNoText;
	private Button confirmBtn;

	/**
	 * 初始化页面
	 */
	public void initViews() {	
		returnBtn = (ImageView) findViewById(R.id.etc_btn_return);
		titleTv = (TextView) findViewById(R.id.etcservice_title);
		reWriteTitle = (TextView) findViewById(R.id.reringwrite_title);
		rightTitle = (TextView) findViewById(R.id.etc_title_right_tv);
		amtText = (TextView) findViewById(R.id.tv2);
		cardNoText = (TextView) findViewById(R.id.tv4);
		confirmBtn = (Button) findViewById(R.id.gerenzc_queding);
		
		amtText.setText(ETCSDKUtils.fenToYuan(amt));
        cardNoText.setText(etcCardNo);
        
        titleTv.setVisibility(View.GONE);
        reWriteTitle.setVisibility(View.VISIBLE);
        rightTitle.setVisibility(View.GONE);
        
        returnBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Return only finishes; this screen has no key override, so Back behaves the same
				// by default.
				finish();
			}
		});
        
        confirmBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Starts the card-reader flow for this order with style "-1" and no count or phone
				// extras, then finishes, so Back from the reader does not come back here.
				Intent intent = new Intent(YufuetcWeiQuanCunOrder.this, YufuetcRechargeBabyReadCard.class);
				intent.putExtra("types", "支付成功");
				intent.putExtra("etcOrderId", etcOrderId);
				intent.putExtra("amt", amt);
				intent.putExtra("mSelectedDevAddr", selectedDevAddr);
				intent.putExtra("style", "-1");
				startActivity(intent);
				finish();
			}
		});
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yufuetc_weiquancunorder);
		amt = getIntent().getStringExtra("amt");
		etcCardNo = getIntent().getStringExtra("etcCardNo");
		etcOrderId = getIntent().getStringExtra("etcOrderId");
		selectedDevAddr=getIntent().getStringExtra("mSelectedDevAddr");
		
		initViews();
	}
	
}
