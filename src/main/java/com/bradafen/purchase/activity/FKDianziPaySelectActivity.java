/*
 * Lets the user pick a card style by swiping a pager, enter a face value and card count (or tap a
 * quick amount), choose an invoice option, then validates the input and submits a purchase order.
 * onCreate wires the views, sets default order options in preToOrderBean, asks the server for the
 * user's real-name status, and loads the card styles into the pager and its dot row. Page swipes
 * and the invoice screen's result both write into preToOrderBean. The pay button runs
 * validateAndSubmit, which builds and sends the order; on a "0000000" reply a result broadcast is
 * sent and every managed activity is finished.
 */
package com.bradafen.purchase.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bradafen.baselib.task.AsyncRequestTask;
import com.bradafen.baselib.callback.ActivityResultCallback;
import com.bradafen.baselib.util.ActivityManager;
import com.bradafen.baselib.util.AppConfig;
import com.bradafen.baselib.util.AppLogger;
import com.bradafen.baselib.util.ResourceUtils;
import com.bradafen.baselib.entity.RequestBaseEntity;
import com.bradafen.baselib.view.MyGridView;
import com.bradafen.purchase.R;
import com.bradafen.purchase.adapter.AmountGridAdapter;
import com.bradafen.purchase.base.PubBaseActivity;
import com.bradafen.purchase.util.CardPageTransformer;
import com.bradafen.purchase.util.MoneyUtil;
import com.bradafen.purchase.util.PurchaseConfig;
import com.bradafen.wallet.request.entity.CommonRequest;
import com.bradafen.purchase.entity.req.PreToOrderBean;
import com.bradafen.purchase.entity.req.SubmitFukaOrder;
import com.bradafen.purchase.entity.rsp.CardStyleList;
import com.bradafen.wallet.response.entity.CardStyleListResponse;
import com.bradafen.purchase.entity.rsp.NewMakeOrder;
import com.bradafen.wallet.response.entity.UserManagerPayStatusRsp;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * 收银台，选择购卡 金额 张数 ，提交订单
 */

public class FKDianziPaySelectActivity extends PubBaseActivity implements
		View.OnClickListener {
	private ImageView backButton;
	private TextView tvTitle;
	private Button payButton;
	private ViewPager viewPager;
	private LinearLayout dotsLayout;
	View dotView;
	RelativeLayout viewPagerLayout;
	/**
	 * Index of the dot currently enabled, so onPageSelected can disable it before enabling the new
	 * page's dot.
	 */
	private int currentPageIndex;
	CardStyleListResponse cardStyleListResponse;
	CardStylePagerAdapter cardPagerAdapter;
	private ScrollView payScrollView;
	/**
	 * Face value of one card as typed, in yuan; read again from the input field in
	 * validateAndSubmit before use.
	 */
	private String merchantOrderAmt;
	private String cardCount;
	private SubmitFukaOrder submitOrder;
	private EditText cardValueInput, cardCountInput;
	private TextView invoiceText;
	private View invoiceLayout;
	private MyGridView chooseGridView;
	private AmountGridAdapter amountAdapter;
	/**
	 * Request code for the invoice screen, matched in onActivityResult.
	 */
	private final int invoiceRequestCode = 101;
	private PreToOrderBean preToOrderBean;
	double totalPrice;
	/**
	 * Set only by the QueryMemUserInfo reply; it stays false if that reply never arrives,
	 * including when onCreate skips the query for lack of network.
	 */
	boolean realNameAuthed = false; // 是否已实名认证
	/**
	 * Starts as an empty object so getters called before the status reply returns do not hit a
	 * null reference.
	 */
	public UserManagerPayStatusRsp userPayStatus = new UserManagerPayStatusRsp();
	/**
	 * Upper limit for one card's face value, enforced by the value watcher; maxCardValueText must
	 * show the same number because it replaces input above the limit.
	 */
	private BigDecimal maxCardValue = new BigDecimal(1000);
	private String maxCardValueText = "1000";
	/**
	 * Re-entry guard for the face-value watcher: clearing and appending to the Editable fires
	 * afterTextChanged again, and the false value makes that nested call do nothing.
	 */
	private boolean flag = true;
	String authName;
	private String mobileNum;
	private String cardTypeId;

	/**
	 * 下单成功，通知调用的应用
	 * 
	 * @param orderId
	 */
	private void notifyOrderResult(String orderId) {
		// Person code 3 plus the order amount string that buildSubmitOrder produced with
		// MoneyUtil.changeY2Fen, parsed as a float; submitOrder must already be built.
		sendResultBroadcast(3, orderId,
				Float.valueOf(submitOrder.getOrderAmount()));
	}

	/**
	 * 构造购卡下单请求数据
	 */
	private SubmitFukaOrder buildSubmitOrder() {
		SubmitFukaOrder req = new SubmitFukaOrder(getDeviceId_2(),
				"VirtualCardMakeOrder.Req");
		req.setMobile(AppConfig.walletAddress);
		req.setOrderType(0);

		// Real-name flag is 0 when one card exceeds 1000 or the total exceeds 10000, else 1; for
		// example 800 × 10 = 8000 gives 1, while 1200 × 1 gives 0.
		if ((Double.valueOf(merchantOrderAmt) > 1000)
				|| (totalPrice > 10000)) {
			req.setIsRealname(0);
		} else {
			req.setIsRealname(1);
		}
		// Content is "count,face value" with the face value passed through changeY2Fen; for
		// example count "2" and amount "50" give "2," followed by changeY2Fen("50").
		req.setOrderContent(cardCount + ","
				+ MoneyUtil.changeY2Fen(merchantOrderAmt+""));

		// totalPrice is a double, so 50 × 2 is passed to changeY2Fen as the string "100.0".
		req.setOrderAmount("" + MoneyUtil.changeY2Fen(totalPrice+""));
		req.setCardStyle(preToOrderBean.getCardStyle());
		req.setBisnessType("1");
		req.setPayMode(2);
		// Only invoice types 2 and 3 take an id from the invoice bean, so the invoice screen must
		// have set that bean for those types; every other type sends "0".
		if (preToOrderBean.getCheckTyoe() == 2
				|| preToOrderBean.getCheckTyoe() == 3) {// 不发票，则发票Id为【0】
			req.setInvoiceId(preToOrderBean.getInvoiceBean().getInvoiceId());
		} else {
			req.setInvoiceId("0");
		}
		req.setInvoiceType(preToOrderBean.getCheckTyoe() + "");
		req.setCardType("1");
		return req;
	}

	/**
	 * 下单后返回调用应用
	 * 
	 * @param person
	 * @param orderId
	 * @param total
	 */
	private void sendResultBroadcast(int person, String orderId,
			float total) {
		// The broadcast is sent before ActivityManager.finishAll so it goes out from a
		// still-running activity; code is always 2.
		Intent rtattent = new Intent("com.bradafen.purchase.receiver");
		rtattent.putExtra("code", 2);
		rtattent.putExtra("person", person);
		rtattent.putExtra("orderId", orderId);
		rtattent.putExtra("total", total);
		sendBroadcast(rtattent);
		ActivityManager.finishAll();
	}

	/**
	 * Some views are found by name through ResourceUtils and others through R.id. The grid's click
	 * listener, set in setupInputListeners, reads amountAdapter only when clicked, so creating the
	 * adapter afterwards in setupAmountGrid is in time.
	 */
	private void init() {
		invoiceLayout = findViewById(ResourceUtils.getViewId(this,
				"invoice_RL"));
		invoiceText = (TextView) findViewById(ResourceUtils.getViewId(this,
				"invoice_TV"));

		tvTitle = (TextView) findViewById(ResourceUtils.getViewId(this,
				"tv_title"));
		backButton = (ImageView) findViewById(ResourceUtils.getViewId(this,
				"btn_return"));
		payScrollView = (ScrollView) findViewById(ResourceUtils.getViewId(this,
				"pay_select_scrollview"));
		payButton = (Button) findViewById(ResourceUtils.getViewId(this,
				"pay_select_btn"));
		viewPager = (ViewPager) findViewById(ResourceUtils.getViewId(this,
				"viewpage"));
		cardValueInput = (EditText) findViewById(R.id.card_add_inputs);
		cardCountInput = (EditText) findViewById(R.id.number_et);
		chooseGridView = (MyGridView) findViewById(R.id.choose_gridview);
		viewPagerLayout = (RelativeLayout) findViewById(R.id.viewpage_ll);
		dotsLayout = (LinearLayout) findViewById(R.id.main_linear);

		backButton.setOnClickListener(this);
		payButton.setOnClickListener(this);
		invoiceLayout.setOnClickListener(this);

		setupInputListeners();
		setupAmountGrid();
	}

	/**
	 * Real-name status is false when both the auth name and the id number are empty; otherwise
	 * authLevel decides: "1" gives false and "2" or higher gives true. A missing level or a null
	 * parsed reply also gives false.
	 */
	private void queryUserPayStatus() {
		RequestBaseEntity req = new RequestBaseEntity(getDeviceId_2(),
				"QueryMemUserInfo.Req");
		BaseRequest(gson.toJson(req),
				new ActivityResultCallback(this) {

					@Override
					public void setOKData(String resultEntity) {
						AppLogger.i("TAG", "queryMemberUserInfo--->"
								+ resultEntity);
						baseDissmissDialog();
						userPayStatus = gson.fromJson(resultEntity,
								UserManagerPayStatusRsp.class);
						if(userPayStatus!=null){
							if ((userPayStatus.getAuthName() == null || userPayStatus.getAuthName().equals(""))&&(userPayStatus.getIdNo()==null||userPayStatus.getIdNo().equals(""))) {
								realNameAuthed = false;
							}else{
								if (userPayStatus.getAuthLevel() != null) {
									int i = Integer.parseInt(userPayStatus.getAuthLevel());
									if (i >= 2) {
										realNameAuthed = true;
									} else {
										realNameAuthed = false;
									}
								} else {
									realNameAuthed = false;
								}
							}
						}else{
							realNameAuthed = false;
						}

					}

				});
	}

	/**
	 * 购卡请求下单
	 */
	private void submitOrder() {
		// Shows a progress dialog and sends the order JSON on an AsyncRequestTask. Only reply code
		// "0000000" continues to notifyOrderResult; any other code just dismisses the dialog.
		Log.e("error", "tijiao订单--" + gson.toJson(submitOrder));
		baseShowDialog();
		new AsyncRequestTask(new ActivityResultCallback(this) {

			@Override
			public void setOKData(String resultEntity) {
				Log.e("error", resultEntity);
				baseDissmissDialog();
				NewMakeOrder respInfo = gson.fromJson(resultEntity,
						NewMakeOrder.class);
				if (respInfo.getRespCode().equals("0000000")) {
					notifyOrderResult(respInfo.getOrderNo());
				}
			}
		}).execute(gson.toJson(submitOrder));

	}

	/**
	 * 设置 金额 卡面值输入框监听
	 */
	private void setupInputListeners() {
		cardCountInput.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Counts above 10 are reset to "10" with the caret at the end. The setText call
				// fires this watcher again, but 10 is not above 10, so it stops there.
				if (!TextUtils.isEmpty(cardCountInput.getText().toString()
						.trim())
						&& Integer.parseInt(cardCountInput.getText().toString()
								.trim()) > 10) {
					showToast("最大数量不得超过10张");
					cardCountInput.setText("10");
					cardCountInput.setSelection(cardCountInput.getText()
							.toString().trim().length());
				}

			}
		});
		cardValueInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Runs only outside the guard. For example, "12." returns early so the user can
				// keep typing after the dot, and unparseable text returns unchanged. "1500"
				// becomes "1000" with a toast. "12.345" has its dot at index 2, leaves 3 decimals,
				// and is cut with substring(0, 5) to "12.34".
				if (!TextUtils.isEmpty(s.toString()) && flag) {
					String string = s.toString();
					int posDot = string.indexOf(".");

					BigDecimal outMoney;
					try {
						if (posDot == s.length() - 1) {
							return;
						}
						outMoney = new BigDecimal(s.toString());
					} catch (Exception e) {
						return;
					}
					// BigDecimal.compareTo returns 1 only when the input is strictly greater, so
					// exactly 1000 is kept.
					if (outMoney.compareTo(maxCardValue) == 1) {
						string = maxCardValueText;
						showToast("卡面值不能超过"+maxCardValueText+"元");
					}
					// The guard is lowered before clear and append and raised after, so the
					// rewrite is not processed twice.
					flag = false;
					s.clear();
					// 最多保留两位小数
					if (posDot > 0)
						if (string.length() - posDot - 1 > 2)
							string = string.substring(0, posDot + 3);
					s.append(string);
					flag = true;

				}

			}
		});
		// Typing a custom value clears the grid highlight by selecting -1.
		cardValueInput.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				amountAdapter.setSeclection(-1);
				amountAdapter.notifyDataSetChanged();
				cardValueInput.setFocusable(true);
			}
		});

		// 快捷 选择 金额
		chooseGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			// Highlights the tapped quick amount and writes it into the field, which runs it
			// through the face-value watcher.
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				amountAdapter.setSeclection(position);
				amountAdapter.notifyDataSetChanged();
				cardValueInput.setText(CouponHelper.getQuickAmountOptions()
						.get(position));
				merchantOrderAmt = cardValueInput.getText().toString();
				cardValueInput.setSelection(cardValueInput.getText().length());

			}
		});
	}

	// 设置快捷金额数据
	private void setupAmountGrid() {
		amountAdapter = new AmountGridAdapter(
				CouponHelper.getQuickAmountOptions(), FKDianziPaySelectActivity.this);
		chooseGridView.setAdapter(amountAdapter);
	}

	// 显示 不发票 标记
	private void showNoInvoice() {
		invoiceText.setText("不需发票");
	}

	/**
	 * Scrolls the page to the top, then forwards touches on the surrounding layout to the pager so
	 * swipes beside the centred card also turn pages. The page listener is registered before
	 * loadCardStyles fills the adapter.
	 */
	private void setupCardPager() {
		payScrollView.smoothScrollTo(0, 0);
		// 将外层布局的触摸事件交给ViewPager处理
		viewPagerLayout.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return viewPager.dispatchTouchEvent(event);

			}
		});

		// 监听卡样式选择切换
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int position) {

			}

			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				// The selected page's style id becomes the order's card style. The dot row must
				// have one child per page, as loadCardStyles builds it.
				preToOrderBean.setCardStyle(cardStyleListResponse
						.getCardStyleByTypeList().get(position).getId());
				dotsLayout.getChildAt(currentPageIndex).setEnabled(false);
				dotsLayout.getChildAt(position).setEnabled(true);
				currentPageIndex = position;
			}
		});
		loadCardStyles();
	}

	/**
	 * 选择购卡 提交购卡订单
	 */
	private void validateAndSubmit() {
		// Checks run in order: count present, value present, value above 0, then the two real-name
		// limits. A face value of 1200 or a total of 8 × 1500 without real-name status opens a
		// dialog instead of ordering.
		merchantOrderAmt = cardValueInput.getText().toString().trim();
		cardCount = cardCountInput.getText().toString().trim();
		double oded = 0;
		if (TextUtils.isEmpty(cardCount)) {
			showToast("请输入卡数量");
		} else {// 卡数量规则验证
			oded = Double.parseDouble(cardCount);
			if (TextUtils.isEmpty(merchantOrderAmt)) {
				showToast("请输入卡面值");
			} else {
				if (Double.parseDouble(merchantOrderAmt) <= 0) {
					showToast("购卡金额必须大于0");
				} else {
					double md = Double.parseDouble(merchantOrderAmt);
					if ((md > 1000) && (!realNameAuthed)) {
						// 单张面值超过1000 要实名
						if(Integer.parseInt(PurchaseConfig.phoneNumber)>=1){
							showConfirmDialog("是否去实名认证？", 4);
						}else{
							showConfirmDialog("是否去开通支付账户？", 3);
						}
					}  else if ((Double.valueOf(oded * md) > 10000)
							&& (!realNameAuthed)) {
						// 总面值超过10000 需要实名
						if(Integer.parseInt(PurchaseConfig.phoneNumber)>=1){
							showConfirmDialog("是否去实名认证？", 4);
						}else{
							showConfirmDialog("是否去开通支付账户？", 3);
						}
					}  else {// 下单付款

						// authName and mobileNum are captured from the status reply here but not
						// read again in this class.
						authName = userPayStatus.getAuthName();
						mobileNum = userPayStatus.getMobileNum();		
						// totalPrice has to be set before buildSubmitOrder, which reads it for the
						// real-name flag and the order amount.
						totalPrice = Double.valueOf(merchantOrderAmt)
								* Double.valueOf(cardCount);
						submitOrder = buildSubmitOrder();
						submitOrder();
					}
				}
			}
		}
	}

	/**
	 * Confirm calls openPayOrReal with the dialog type and the current auth name and id number;
	 * cancel only closes the dialog.
	 */
	public void showConfirmDialog(String message, final int payType) {
		new AlertDialog.Builder(this).setTitle("提示").setMessage(message)// 设置内容
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						openPayOrReal(payType,userPayStatus.getAuthName(),userPayStatus.getIdNo());// 用户选择确定后的操作
						dialog.dismiss();
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).create().show(); // 弹出对话框
	}

	/*
	 * 加载样式
	 */
	public void loadCardStyles() {

		// Requests the styles for cardTypeId, which onCreate reads from the "id" extra before this
		// runs.
		CommonRequest req = new CommonRequest(getDeviceId_2(),
				"CardStyleListByCardType.Req");
		req.setLevelType(cardTypeId);
		BaseRequest(gson.toJson(req), new ActivityResultCallback(this) {

			@Override
			public void setOKData(String okStr) {
				// The reply builds the pager adapter, keeps up to 5 pages offscreen, sets a
				// 40-pixel page margin and a CardPageTransformer, then adds one 20×20 dot per
				// style. Dots are only added, never cleared, so one load per screen is assumed.
				baseDissmissDialog();
				AppLogger.e("TAG", "okStr" + okStr);
				cardStyleListResponse = gson.fromJson(okStr,
						CardStyleListResponse.class);
				cardPagerAdapter = new CardStylePagerAdapter(
						cardStyleListResponse.getCardStyleByTypeList());
				viewPager.setAdapter(cardPagerAdapter);
				viewPager.setOffscreenPageLimit(5);
				viewPager.setPageMargin(40);
				viewPager.setPageTransformer(true, new CardPageTransformer());
				for (CardStyleList item : cardStyleListResponse
						.getCardStyleByTypeList()) {
					dotView = new View(FKDianziPaySelectActivity.this);
					dotView.setBackgroundResource(R.drawable.background);
					dotView.setEnabled(false);
					LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
							20, 20);
					// Compares by reference with the first list element, so only the first dot
					// lacks the 10-pixel left margin.
					if (item != cardStyleListResponse
							.getCardStyleByTypeList().get(0)) {
						linearParams.leftMargin = 10;
					}
					dotsLayout.addView(dotView, linearParams);
				}
				// When any style exists, the first one becomes the default card style and its dot
				// is enabled, matching page 0.
				if (cardStyleListResponse.getCardStyleByTypeList().size() > 0) {
					preToOrderBean.setCardStyle(cardStyleListResponse
							.getCardStyleByTypeList().get(0).getId());
					dotsLayout.getChildAt(0).setEnabled(true);
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a RESULT_OK reply to the invoice request is handled. The returned bean replaces
		// preToOrderBean entirely, so the card style and every other field now come from that
		// copy. Invoice types other than 1, 2 or 3 leave the label unchanged.
		if (resultCode == RESULT_OK)
			switch (requestCode) {
			case invoiceRequestCode:
				preToOrderBean = (PreToOrderBean) data.getExtras().get(
						"preToOrderBean");
				if (preToOrderBean.getCheckTyoe() == 1) {
					invoiceText.setText("不需发票");
				} else if (preToOrderBean.getCheckTyoe() == 2) {
					invoiceText.setText("电子发票");
				} else if (preToOrderBean.getCheckTyoe() == 3) {
					invoiceText.setText("纸质发票");
				}
				break;

			}
	}

	@Override
	public void onClick(View v) {
		// The invoice screen receives the current order bean and the mobile number from the status
		// reply.
		int id = v.getId();
		if (id == R.id.btn_return) {
			mfinish();
		} else if (id == R.id.pay_select_btn) {
			validateAndSubmit();
		} else if (id == R.id.invoice_RL) {
			Bundle bundle = new Bundle();
			bundle.putSerializable("preToOrderBean", preToOrderBean);
			bundle.putString("mobile", userPayStatus.getMobileNum());
			Intent intent = new Intent(this, FKInDianzikaVioceActivity.class);
			intent.putExtras(bundle);
			startActivityForResult(intent, invoiceRequestCode);
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters: init must run before tvTitle is used, and preToOrderBean must exist
		// before setupCardPager because the style load and page changes write to it. Defaults are
		// no invoice (type 1), pay mode 2 and card style "0" until styles load.
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtils.getLayoutId(this,
				"fk_dianzika_payselect"));
		init();
		tvTitle.setVisibility(View.VISIBLE);
		tvTitle.setText("购卡");
		preToOrderBean = new PreToOrderBean();
		preToOrderBean.setCheckTyoe(1);
		preToOrderBean.setPayMode(2);
		preToOrderBean.setCardStyle("0");
		showNoInvoice();
		if(isNetworkConnected(this)){
			queryUserPayStatus();
		}else{
			showToast("网络异常,请稍后重试!");
		}
		Intent intent = getIntent();
		cardTypeId = intent.getStringExtra("id");
		setupCardPager();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes through mfinish, the same path as the return button.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			mfinish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * One page per card style, each showing the style's image through Glide with the same
	 * placeholder whether or not a URL is present.
	 */
	public class CardStylePagerAdapter extends PagerAdapter {
		ArrayList<CardStyleList> array = new ArrayList<CardStyleList>();

		public CardStylePagerAdapter(ArrayList<CardStyleList> array) {
			super();
			this.array = array;
		}

		@Override
		public int getCount() {
			return array.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			CardStyleList item = array.get(position);
			// The inflated view is added to the container and returned as the page key, which is
			// why isViewFromObject compares by identity and destroyItem removes the key itself.
			View view = View.inflate(FKDianziPaySelectActivity.this,
					R.layout.payselect_viewpager_item, null);
			ImageView iv = (ImageView) view
					.findViewById(R.id.viewpage_item_iv);
			if (!TextUtils.isEmpty(item.getCardUrl())) {
				Glide.with(FKDianziPaySelectActivity.this)
						.load(item.getCardUrl())
						.placeholder(R.drawable.dianzika_zhankai_hei)
						.into(iv);
			} else {
				Glide.with(FKDianziPaySelectActivity.this)
						.load("")
						.placeholder(R.drawable.dianzika_zhankai_hei)
						.into(iv);
			}

			container.addView(view);
			return view;

		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

	}

}
