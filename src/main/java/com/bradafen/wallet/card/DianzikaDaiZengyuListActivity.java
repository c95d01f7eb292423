/*
 * Lists the cards offered to the logged-in user as gifts in a grid. The list is fetched once on
 * create with a GiftWaitList.Req request for page 1, up to 100 entries. An empty or missing list
 * swaps the grid for a no-card message. Tapping an item asks for confirmation; on confirm the
 * chosen entry is passed as giftDataRsp to FCAcceptActivity and this screen closes.
 */
package com.bradafen.wallet.card;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.android.yufuec.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.bradafen.wallet.adapter.GiftRecordAdapter;
import com.bradafen.wallet.base.BaseActivity;
import com.bradafen.wallet.callback.ActivityResultView;
import com.bradafen.wallet.request.entity.ZengyucardRequest;
import com.bradafen.wallet.response.entity.ZengyuCardResponse;
import com.bradafen.wallet.utils.ConfirmDialog;

import java.io.Serializable;
import java.util.ArrayList;

public class DianzikaDaiZengyuListActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener{
	@ViewInject(R.id.btn_return)
	View btnReturn;
	private GridView cardGridView;
	private GiftRecordAdapter cardAdapter;
	@ViewInject(R.id.text_tv)
	TextView emptyText;
	ZengyuCardResponse zengyuResponse;
	@ViewInject(R.id.no_card_LL)
	View noCardLayout;
	@ViewInject(com.bradafen.etcsdk.R.id.tv_title)
	private TextView tvTitle;
	/**
	 * Raw list shared with cardAdapter. It is replaced by the response list on success and read by
	 * position when an item is confirmed.
	 */
	private ArrayList giftList = new ArrayList();
	
	ConfirmDialog dialogHelper;
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.f_wallet_zengyu_layout);
		ViewUtils.inject(this);
		cardGridView = (GridView) findViewById(R.id.chose_card_listView);
		tvTitle.setVisibility(View.VISIBLE);
		btnReturn.setOnClickListener(this);
		dialogHelper = new ConfirmDialog(this);
		tvTitle.setText("接受赠予");
		cardGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		cardAdapter = new GiftRecordAdapter(this, giftList);
		cardGridView.setAdapter(cardAdapter);
		cardGridView.setOnItemClickListener(this);
		// Without a connection no request is sent, and the grid stays empty apart from a toast.
		if(isNetworkConnected(DianzikaDaiZengyuListActivity.this))
		{
			requestGiftList();
		}else{
			showToast("当前无网络连接");
		}		
		
	}
	
	private void requestGiftList() {
		ZengyucardRequest zengyucardRequest = new ZengyucardRequest(getDeviceId_2(),
				"GiftWaitList.Req");
		zengyucardRequest.setUserId(getLoginUser().getUserId());
		zengyucardRequest.setOperType("WG");
		zengyucardRequest.setMobile(getLoginPhoneNumbers());
		// Only the first page of up to 100 gifts is fetched; no further pages are requested.
		zengyucardRequest.setCurrentPage("1");
		zengyucardRequest.setPageSize("100");
		String zengyucardRequestStr = gson.toJson(zengyucardRequest);
		BaseRequest(zengyucardRequestStr, new ActivityResultView(DianzikaDaiZengyuListActivity.this){
			@Override
			public void setOKData(String paramString)
			{
				super.setOKData(paramString);
				zengyuResponse = gson.fromJson(paramString, ZengyuCardResponse.class);
				// A null parse result leaves the screen unchanged.
				if (zengyuResponse!=null) {
					if (zengyuResponse.getList()!=null&&zengyuResponse.getList().size()!=0) {
						cardGridView.setVisibility(View.VISIBLE);
						noCardLayout.setVisibility(View.GONE);
						// The field is reassigned to the response list so that acceptGift indexes
						// the same list the adapter shows.
						giftList = zengyuResponse.getList();
						cardAdapter.setList(giftList);
					}else {
						noCardLayout.setVisibility(View.VISIBLE);
						cardGridView.setVisibility(View.GONE);
						emptyText.setText("没有被赠予的卡");
					}
				}
			}
		});
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_return:
			mfinish();
			break;

		default:
			break;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// an open dialog handles the back key itself
			if (dialogHelper.isShowing()) {
				return false;
			}
				goBack();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
	
	
	private void goBack() {
			mfinish();
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		acceptGift(position);
	}
	/**
	 * position is final so the listener can read it later; it indexes giftList as it stands at
	 * confirm time.
	 */
	private void acceptGift(final int position){
		dialogHelper.showConfirmDialog(new ConfirmDialog.ConfirmListener(){
			
			@Override
			public void onConfirm() {
				Bundle b = new Bundle();
				// The entry is cast to Serializable, so each list element must implement it or the
				// cast throws.
				b.putSerializable("giftDataRsp",(Serializable) giftList.get(position));
				openActivity(FCAcceptActivity.class,b);
				mfinish();
			}
			
			// Cancel does nothing and leaves the list as it is.
			@Override
			public void onCancel() {
			}
		});
	}
}
