/*
 * Shows the logged-in user's electronic cards in a grid and lets the user pick cards to give away.
 * loadFukaList fills fukas from the server, and onItemClick copies each chosen card into
 * donatefks, limited to 10 cards of one face value. The gift button passes donatefks to
 * FCCardDonationActivity under request code 333, and onActivityResult shows its message. onRestart
 * clears the selection and reloads, so each return starts from fresh data.
 */
package com.bradafen.wallet.card;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.TextView;

import com.android.yufuec.R;
import com.google.gson.Gson;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.bradafen.wallet.adapter.CardSelectAdapter;
import com.bradafen.wallet.base.BaseActivity;
import com.bradafen.wallet.callback.ActivityResultView;
import com.bradafen.wallet.entity.DaizengyuFukaListRequest;
import com.bradafen.wallet.entity.FuKa;
import com.bradafen.wallet.entity.FukaListResponce;
import com.bradafen.wallet.entity.VirtualCarddGiftGroup;

import java.util.ArrayList;

/**
 * 福卡 赠予 列表
 */
public class DianzikaZengyuListActivity extends BaseActivity implements OnClickListener, OnItemClickListener{

	@ViewInject(R.id.no_card_LL)
	View no_card_LL;
	@ViewInject(R.id.zengyu_bt)
	View zengyu_bt;
	@ViewInject(R.id.btn_return)
	View btn_return;
	
	@ViewInject(R.id.chose_card_listView)
    private GridView giftcardGv;

	private CardSelectAdapter cardSelectAdapter;
	
	private Gson gson;

	@ViewInject(com.bradafen.etcsdk.R.id.tv_title)
	private TextView tv_title;

	/*
	 * 福卡 list
	 */
	private ArrayList<FuKa> fukas = new ArrayList<FuKa>();
	/*
	 * 赠予 福卡 list
	 */
	private ArrayList<FuKa> donatefks = new ArrayList<FuKa>();
	
	private void goBack(){
		mfinish();
	}
	
	/**
	 * 加载福卡列表
	 */
	private void loadFukaList() {
		
		DaizengyuFukaListRequest dctsRequest = new DaizengyuFukaListRequest();
		dctsRequest.setUserId(getLoginUserIds());
		dctsRequest.setMobile(getLoginPhoneNumbers());
		dctsRequest.setType("1");
		dctsRequest.setOwnCard("1");
		dctsRequest.setRegisterNameCard("1");
		String strReq = gson.toJson(dctsRequest);

		BaseRequest(strReq, new ActivityResultView(this) {
			
			@Override
			public void setOKData(String strData) {
				baseDissmissDialog();
				FukaListResponce dctsResponce  = gson.fromJson(strData,FukaListResponce.class);
				// Only respCode 0000000 counts as success; any other code shows respDesc and
				// leaves the grid as it was.
				if(dctsResponce.getRespCode().equals("0000000")){
					fukas = dctsResponce.getCardItems();
					// An empty or absent list hides the grid and gift button and shows the no-card
					// layout; otherwise the server list replaces fukas and the adapter's data.
					if(fukas == null || fukas.size() == 0){
						no_card_LL.setVisibility(View.VISIBLE);	
						giftcardGv.setVisibility(View.GONE);
						zengyu_bt.setVisibility(View.GONE);
					}else{
						no_card_LL.setVisibility(View.GONE);
						giftcardGv.setVisibility(View.VISIBLE);
						zengyu_bt.setVisibility(View.VISIBLE);
						cardSelectAdapter.setList(fukas);
					}		
				}else{
					showToast(dctsResponce.getRespDesc());
				}		
			}
		});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 显示赠予结果
		if (requestCode == 333 && resultCode == RESULT_OK) {
			String share = data.getStringExtra("ok");
			if (share != null) {
				showToast(share);
			}
		}
	}
	
	@Override
	public void onClick(View view) 
	{
		Bundle bundle = null;
		switch (view.getId()) {
		// 返回
		case R.id.btn_return:
			mfinish();
			break;

		case R.id.detail_bt: // 赠送卡包
			bundle = new Bundle();
			// The button's tag holds a card group; every loaded card whose face equals the group's
			// amount goes, as JSON under "fukasstr", to DianzikaZengyuChildListActivity.
			VirtualCarddGiftGroup virtualCarddGiftGroup = (VirtualCarddGiftGroup) view.getTag();
			String fekaFace = virtualCarddGiftGroup.getAmound();
			ArrayList<FuKa> newFukas = new ArrayList<FuKa>();   // 面值相同的福卡list
			for (FuKa fuKa : fukas) {
				if(fuKa.getCardFace().equals(fekaFace)){
					newFukas.add(fuKa);
				}
			}
			String newfukalistsStr = gson.toJson(newFukas);
			bundle.putSerializable("fukasstr", newfukalistsStr);
			openActivity(DianzikaZengyuChildListActivity.class,bundle);	
			break;
			
		case R.id.zengyu_bt: // 赠送按钮点击
			// onItemClick accepts only cards matching the first selected card's face, so the first
			// card's face stands for the whole selection; e.g. four chosen 100-face cards give
			// number "4" and amount "100".
			if(donatefks != null && donatefks.size()>0){
				
				// 相同面值的卡进入赠送
				VirtualCarddGiftGroup mVirtualCarddGiftGroup = new VirtualCarddGiftGroup();
				String giftNumbers = donatefks.size() + "";
				mVirtualCarddGiftGroup.setNumber(giftNumbers);
				String chanelValue = donatefks.get(0).getCardFace();
				mVirtualCarddGiftGroup.setAmound(chanelValue);

				String fukalistsdonatefksStr = gson.toJson(donatefks);
				Bundle extras = new Bundle();
				extras.putSerializable("zengyufukasStr", fukalistsdonatefksStr);
				extras.putSerializable("selectVirtualCarddGiftGroup", mVirtualCarddGiftGroup);
				Intent intent = new Intent(DianzikaZengyuListActivity.this,FCCardDonationActivity.class);
				intent.putExtras(extras);
				startActivityForResult(intent, 333);
				
			}else{
				showToast("请选择要赠予的电子卡");
			}
			break;

		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.f_wallet_zengyu_layout);
		ViewUtils.inject(this);
		
		gson = new Gson();
		
		tv_title.setVisibility(View.VISIBLE);
		
		btn_return.setOnClickListener(this);
		zengyu_bt.setOnClickListener(this);
		tv_title.setText("电子卡赠予");
		
		giftcardGv.setSelector(new ColorDrawable(Color.TRANSPARENT));// 去掉item选中的背景
		// The adapter starts on the still-empty fukas and also receives this activity;
		// loadFukaList later swaps in the server list.
		cardSelectAdapter = new CardSelectAdapter(this, fukas, this);
		giftcardGv.setAdapter(cardSelectAdapter);
		giftcardGv.setOnItemClickListener(this);
		// With no network the list is not loaded and the grid stays empty.
		if (isNetworkConnected(this)) {
			// 加载福卡列表
			loadFukaList();
		}else{
			showToast("当前无网络连接");
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		
		// Only the item at position changes; it is removed and reinserted at the same index so its
		// place in the grid holds. Selecting adds it to donatefks when nothing is selected yet, or
		// when fewer than 10 are chosen and the first shares its face; e.g. with three 100-face
		// cards chosen, a 50-face card is refused and its flag reset. Deselecting clears the flag
		// and drops it from donatefks.
		for (int i = 0; i < fukas.size(); i++) {
			
			if (i == position ){
				if(!fukas.get(i).isSelect()){ // 当前卡未选中	
					//点击item选中
					FuKa itemFK = fukas.remove(i);
					itemFK.setSelect(true);

					if(donatefks.size()>0){ // 当前已选中卡 
						
						if(TextUtils.equals(donatefks.get(0).getCardFace(), itemFK.getCardFace()) && (donatefks.size()<10)){ // 同一面值的卡且小于10张
								fukas.add(i, itemFK);
								donatefks.add(itemFK);
						}else{
							itemFK.setSelect(false);
							fukas.add(i, itemFK);
							 showToast("您最多只能选择10张面值相同的电子卡");
						}

					}else{ // 未有选中卡时
						fukas.add(i, itemFK);
						donatefks.add(itemFK);
					}
					
				}else{
					FuKa itemFK = fukas.remove(i);
					itemFK.setSelect(false);
					fukas.add(i, itemFK);
					donatefks.remove(itemFK);
				}
			}
		}
		cardSelectAdapter.setList(fukas);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Clears the old selection first so cards chosen before leaving are not counted against
		// the reloaded list.
		donatefks.clear();
		// 加载福卡列表
		loadFukaList();
	}

	
	
}
