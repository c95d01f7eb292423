/*
 * Collects a face value and a count for new cards, checks them against amount limits and the
 * user's verification state, then opens FKDianziPaySelectActivity with them. onCreate builds the
 * views and, when online, calls CouponHelper and queryMemberUserInfo, whose callback fills
 * userStatus and authenticated; onRestart repeats the query. The amount comes either from a grid
 * tap or from typing, and the count is capped at 10 as it is typed. The payment button's onClick
 * validates both values, then shows a confirm dialog leading to openPayOrReal or opens the next
 * page.
 */
package com.bradafen.purchase.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradafen.baselib.callback.ActivityResultCallback;
import com.bradafen.baselib.util.AppLogger;
import com.bradafen.baselib.entity.RequestBaseEntity;
import com.bradafen.baselib.view.MyGridView;
import com.bradafen.purchase.R;
import com.bradafen.purchase.adapter.AmountGridAdapter;
import com.bradafen.purchase.base.PubBaseActivity;
import com.bradafen.wallet.response.entity.UserManagerPayStatusRsp;
import com.bradafen.purchase.util.PurchaseConfig;

/**
 * 新增电子卡页面
 */
public class PurAddNewCardActivity extends PubBaseActivity implements View.OnClickListener {

	private EditText cardAmountEt;
	
	private EditText cardNumberEt;
	
	private TextView addNewCardHintTv;
	
	private MyGridView cardGrid;
	
	private ImageView youhuiquanImage;
	
	/**
	 * Starts as an empty object, so openChooseCardPage and showConfirmDialog have something to
	 * read before the query returns. Each query result replaces it.
	 */
	public UserManagerPayStatusRsp  userStatus =  new UserManagerPayStatusRsp();
	
	private AmountGridAdapter cardAdapter;
	
	/**
	 * Face value text passed to the next page. A grid tap sets it, and onClick reads it again from
	 * the input on submit.
	 */
	private String merchantOrderAmt;

	private TextView tvTitle;
	
	private View backView;  
	
	private Button paymentButton;
	
	/**
	 * Card count text read on submit and passed on under the key merchantOrdernumber.
	 */
	private String cardCount;

	private void goBack(){
		mfinish();
	
	}
	/**
	 * setListeners and initAdapter run last because they use the views bound above. The grid and
	 * field listeners use cardAdapter, which initAdapter creates before any click can happen.
	 */
	private void initView(){
		tvTitle = (TextView) findViewById(R.id.tv_title);
		addNewCardHintTv = (TextView) findViewById(R.id.add_new_card_tv_hint);
		backView = (View) findViewById(R.id.btn_return);
		paymentButton = (Button) findViewById(R.id.payment_TV);
		cardAmountEt = (EditText) findViewById(R.id.card_add_inputs);
		cardNumberEt = (EditText) findViewById(R.id.number_et);
		cardGrid = (MyGridView) findViewById(R.id.choose_gridview);
		youhuiquanImage = (ImageView) findViewById(R.id.image_youhuiquan);

		tvTitle.setVisibility(View.VISIBLE);
		tvTitle.setText("新增电子卡");
		backView.setOnClickListener(this);
		paymentButton.setOnClickListener(this);

		setListeners();

		initAdapter();
	}

	/**
	 * Stays false until queryMemberUserInfo sees a name or an id number together with a level of
	 * at least 2. onClick reads it to allow larger amounts.
	 */
	boolean authenticated = false;
	/**
	 * Posts a QueryMemUserInfo.Req built from the device id through BaseRequest. On success it
	 * closes the loading dialog, parses the reply into userStatus and recomputes authenticated.
	 * Example: empty authName, a non-empty idNo and authLevel "3" give true; authLevel "1" or null
	 * gives false.
	 */
	private void queryMemberUserInfo(){
		RequestBaseEntity entity = new RequestBaseEntity(getRequestDeviceId(),
				"QueryMemUserInfo.Req");
		String body = gson.toJson(entity);
		BaseRequest(body,new ActivityResultCallback(this) {

			@Override
			public void setOKData(String info) {
				AppLogger.info("TAG", "queryMemberUserInfo--->" + info);
				baseDissmissDialog();
				userStatus = gson.fromJson(info, UserManagerPayStatusRsp.class); 

				if(userStatus !=null) {
					// && binds tighter than ||, so the test reads as "a non-empty name or a
					// non-empty id number".
					if(userStatus.getAuthName() != null && !userStatus.getAuthName().equals("")
							|| userStatus.getIdNo() != null && !userStatus.getIdNo().equals("")){
						if(userStatus.getAuthLevel() != null){
							if(Integer.parseInt(userStatus.getAuthLevel()) >= 2) {
								authenticated = true;
							}else {
								authenticated = false;
							} 
						}else {
							authenticated = false;
						}
					}else {
						authenticated = false;
					}
				}else {
					authenticated = false;
				}
			}
		});
	}

	private void setListeners(){
		cardAmountEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				boolean b = false;
				// Done, send, or an Enter key press hides the soft keyboard and returns true to
				// mark the action handled. Any other action returns false and gets the default
				// handling.
				if (actionId == EditorInfo.IME_ACTION_DONE
						|| actionId == EditorInfo.IME_ACTION_SEND
						|| (event != null && KeyEvent.KEYCODE_ENTER == event
						.getKeyCode() && KeyEvent.ACTION_DOWN == event
						.getAction())) {
					b = true;
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(cardAmountEt.getWindowToken(),
							0);
				}
				return b;
			}
		});
		
		cardNumberEt.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {

			}
			@Override
			public void afterTextChanged(Editable s) {
				  // Caps the count at 10. Typing 12 shows a toast and resets the text to "10";
				  // that setText fires this watcher again, which sees 10 and stops.
				  if (!TextUtils.isEmpty(cardNumberEt.getText().toString().trim()) ) {
					  if (Integer.parseInt(cardNumberEt.getText().toString().trim())>10) {
						  showToast("最大数量不得超过10张");
						  cardNumberEt.setText("10");
						  // Moves the cursor to the end of the replaced text.
						  cardNumberEt.setSelection(cardNumberEt.getText().toString().trim().length());
					  }
				
				}
			}
		});
		
		cardAmountEt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Passes -1 to the adapter's selection and focuses the field, so a typed amount
				// takes over from a grid choice.
				cardAdapter.setSeclection(-1);
				cardAdapter.notifyDataSetChanged();
				cardAmountEt.setFocusable(true);
				cardAmountEt.setFocusableInTouchMode(true);
				cardAmountEt.requestFocus();
				cardAmountEt.requestFocusFromTouch();
			}
		});
		
		cardGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
									long id) {
				// The adapter and the field both read CouponHelper.getAmountOptions, so the tapped
				// position picks the matching option text, which is copied into the amount field
				// and merchantOrderAmt.
				cardAdapter.setSeclection(position);
				cardAdapter.notifyDataSetChanged();
				cardAmountEt.setText(CouponHelper.getAmountOptions().get(position));
				merchantOrderAmt = cardAmountEt.getText().toString();
				cardAmountEt.setSelection(cardAmountEt.getText().length());
			}
		});
	}
	
	private void initAdapter(){
		cardAdapter = new AmountGridAdapter(CouponHelper.getAmountOptions(),this);
		cardGrid.setAdapter(cardAdapter);
	}
	
	/**
	 * Bundles the amount and the count for FKDianziPaySelectActivity. The mobile number and name
	 * are added only when both are non-null.
	 */
	private void openChooseCardPage() {
		Bundle bundle = new Bundle();
		bundle.putString("merchantOrderAmt", merchantOrderAmt);
		bundle.putString("merchantOrdernumber", cardCount);
		if(userStatus.getMobileNum() != null && userStatus.getAuthName() != null){
			bundle.putString("mobileNum", userStatus.getMobileNum());		
			bundle.putString("authName", userStatus.getAuthName());		
		}
		openActivity(FKDianziPaySelectActivity.class,bundle);
	}


	/**
	 * When the user confirms, openType goes to openPayOrReal together with the queried name and id
	 * number. Both buttons close the dialog.
	 */
	public void showConfirmDialog(String msg,final int openType) {
		new AlertDialog.Builder(this).setTitle("提示").setMessage(msg).
		setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				openPayOrReal(openType,userStatus.getAuthName(),userStatus.getIdNo());
				dialog.dismiss();
			}
		}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		}).create().show();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btn_return) {
			goBack();
		} else if (id == R.id.payment_TV) {
			// Checks run in this order: empty count, empty amount, the two limits for unverified
			// users, then the range rule. Unverified users are stopped by a face value over 1000
			// or a total over 10000; for example, 1200 is stopped by the first test, while 5 cards
			// of 1000 total 5000 and go on.
			merchantOrderAmt = cardAmountEt.getText().toString().trim();
			cardCount = cardNumberEt.getText().toString().trim();
			if (TextUtils.isEmpty(cardCount)) {
				showToast("请输入卡数量");
			}else {
				int num = Integer.parseInt(cardCount);
				if (!TextUtils.isEmpty(merchantOrderAmt)) {
					int amount = Integer.parseInt(merchantOrderAmt);
					if(amount > 1000 && !authenticated){
						// The PurchaseConfig number chooses the dialog: 1 or more offers type 4,
						// anything lower offers type 3.
						if (Integer.parseInt(PurchaseConfig.phoneNumber) >= 1) {
							showConfirmDialog("是否去实名认证？", 4);
						} else {
							showConfirmDialog("是否去开通支付账户？", 3);
						}
					}else if (num * amount > 10000 && !authenticated){
						if (Integer.parseInt(PurchaseConfig.phoneNumber) >= 1) {
							showConfirmDialog("是否去实名认证？", 4);
						} else {
							showConfirmDialog("是否去开通支付账户？", 3);
						}
					}else {
						if (amount > 0) {
							// The amount must be a multiple of 100 from 100 to 5000. For example,
							// 300 opens the next page, while 250 or 5100 shows the toast.
							if (amount <= 5000 && amount >= 100 && amount % 100 == 0) {
								openChooseCardPage();
							}else {
								showToast("请输入100元整数倍且小于5000元的金额");
							}
						}else{
							showToast("请输入100元整数倍且小于5000元的金额");
						}
					}
				}else {
					showToast("请输入卡面值");
				}
			}
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_addneew_card_layout);
		initView();
		// The coupon check and the user query run only when online. Offline, authenticated stays
		// false.
		if (isNetworkConnected(this)) {
			CouponHelper.checkCouponStatus(this, youhuiquanImage, addNewCardHintTv);
			queryMemberUserInfo();
		}else {
			showToast("网络异常,请稍后重试!");
		}
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		// Queries again when the screen is shown anew, so a verification done elsewhere counts at
		// the next submit.
		queryMemberUserInfo();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed and handled the same way as the return button.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			goBack();
			return true;
		}else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
