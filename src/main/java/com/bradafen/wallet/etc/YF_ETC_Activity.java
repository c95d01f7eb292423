/*
 * Entry screen for the ETC features. onCreate reads "memberId" and "phone" from the launching
 * intent, then initView binds three image views to the single click handler. Tapping the return
 * image finishes the screen. Tapping the pet-card image opens the ETC module through
 * EtcInitUtils.openEtc, passing the package name, this activity, the phone number, an empty string
 * and "MEM480".
 */
package com.bradafen.wallet.etc;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.bradafen.etcsdk.R;
import com.bradafen.etcsdk.utils.EtcInitUtils;
import com.bradafen.wallet.base.BaseActivity;

public class YF_ETC_Activity extends BaseActivity implements View.OnClickListener{
	private ImageView mBack;
	private ImageView petCardView;
	private ImageView debitCardView;
	private String memberId;
	private String phoneNumber;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(com.android.yufuec.R.layout.f_wallet_etc_main);
		// getExtras() is used without a null check, so the activity must be started with extras.
		// Otherwise this line throws.
		memberId=getIntent().getExtras().getString("memberId");
		phoneNumber=getIntent().getExtras().getString("phone");
		initView();
	}
	
	private void initView() {
		
		mBack=(ImageView) this.findViewById(R.id.etc_return);
		petCardView=(ImageView) this.findViewById(R.id.pet_card);
		debitCardView=(ImageView) this.findViewById(R.id.debit_card);
		mBack.setOnClickListener(this);
		petCardView.setOnClickListener(this);
		debitCardView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Only the return id and the pet-card id lead to an action. Clicks on any other view are
		// ignored.
		if (id == R.id.etc_return) {
			finish();
		} else if (id == R.id.pet_card) {
			// Any exception from openEtc is logged and its message shown as a long toast, and the
			// screen stays open.
			try {
				EtcInitUtils.openEtc(getPackageName(),YF_ETC_Activity.this,phoneNumber,"","MEM480");
			} catch (Exception e) {
				Log.i("TAG",String.valueOf(e.getMessage()));
				Toast.makeText(this.getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
			}
		}
	}
}
