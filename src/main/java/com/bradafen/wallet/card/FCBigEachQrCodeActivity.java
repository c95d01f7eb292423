/*
 * Shows a single code enlarged: a QR code when the "tag" extra is "qr_code_str", otherwise a
 * barcode from "tiao_code_str", and a tap on the root layout closes it. FLAG_SECURE makes Android
 * block screenshots of the window and its display on non-secure screens.
 */
package com.bradafen.wallet.card;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ImageView;

import com.android.yufuec.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.bradafen.wallet.base.BaseActivity;
import com.bradafen.wallet.utils.BarcodeUtils;
import com.bradafen.wallet.utils.MoneyUtils;

public class FCBigEachQrCodeActivity extends BaseActivity {
	
	@ViewInject(R.id.qr_code_IV1)
	private ImageView qr_code_IV;
	@ViewInject(R.id.tiao_code_IV1)
	private ImageView tiao_code_IV;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.f_wallet_activity_fcbigeachqrcodeactivity);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
		ViewUtils.inject(this);
		
		Intent intent = getIntent();
		// The "tag" extra must be present; it chooses which image view is filled and hides the
		// other. The QR code is drawn 250 dp square and the barcode 400 by 90 dp, converted to
		// pixels.
		if (intent.getStringExtra("tag").equals("qr_code_str")) {
			tiao_code_IV.setVisibility(View.GONE);
			qr_code_IV.setImageBitmap(BarcodeUtils.createQrCode(intent.getStringExtra("qr_code_str"), MoneyUtils.dp2px(this, 250), MoneyUtils.dp2px(this, 250)));
		} else {
			qr_code_IV.setVisibility(View.GONE);
			tiao_code_IV.setImageBitmap(BarcodeUtils.createBarcodeBitmap(FCBigEachQrCodeActivity.this,
					intent.getStringExtra("tiao_code_str"),
					MoneyUtils.dp2px(FCBigEachQrCodeActivity.this, 400),
					MoneyUtils.dp2px(FCBigEachQrCodeActivity.this, 90), false, false, false));
		}
		
		findViewById(R.id.all_RL).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}	
	
	

}
