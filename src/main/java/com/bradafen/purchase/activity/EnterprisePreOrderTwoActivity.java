/*
 * Lets an enterprise user build a purchase of cards as rows of face value and count, shows running
 * totals, and passes the order on to a confirmation screen. On start it fetches the member's auth
 * data, then the card-fee rules. The list header holds the amount and count inputs; rows are added
 * there and changed through the adapter's plus and minus buttons, a long press or the adapter's
 * remove callback. Each change goes through updateTotal, which recomputes totals into shared
 * fields and preOrder and posts them to the handler for the footer. The commit button decides
 * whether real-name authentication is needed before moving on.
 */
package com.bradafen.purchase.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradafen.baselib.callback.ActivityResultCallback;
import com.bradafen.baselib.util.AppConfig;
import com.bradafen.baselib.util.AppLogger;
import com.bradafen.baselib.util.NumberFormatUtils;
import com.bradafen.baselib.util.ResourceUtils;
import com.bradafen.baselib.entity.RequestBaseEntity;
import com.bradafen.baselib.view.CustomDialogs;
import com.bradafen.baselib.view.MyGridView;
import com.bradafen.purchase.R;
import com.bradafen.purchase.adapter.AmountGridAdapter;
import com.bradafen.purchase.adapter.EnterpriseOrderAdapter;
import com.bradafen.purchase.base.PubBaseActivity;
import com.bradafen.purchase.view.PurchaseView;
import com.bradafen.purchase.util.PurchaseConfig;
import com.bradafen.purchase.entity.req.EnterprisePreOrderBean;
import com.bradafen.purchase.entity.req.PreToOrderBean;
import com.bradafen.wallet.response.entity.GetExpenseFeeResponse;
import com.bradafen.wallet.response.entity.UserManagerPayStatusRsp;

import java.util.ArrayList;
import java.util.List;

public class EnterprisePreOrderTwoActivity extends PubBaseActivity implements
		View.OnClickListener, PurchaseView {

	private ImageView backImage;
	private TextView tvTitle;
	private Button selectAmountButton, paymentButton, commitButton;
	private TextView totalView, exitView, kaTotalView, buyHintView,
			addAmountView;
	private View footerView, selectMoneyLayout;
	/**
	 * orderList is the list the adapter displays; tempOrderList is a rebuilt copy used only by the
	 * plus button.
	 */
	private ArrayList<EnterprisePreOrderBean> orderList, tempOrderList;
	private EnterprisePreOrderBean currentOrder;
	private EnterpriseOrderAdapter orderAdapter;
	private ListView orderListView;
	private EditText moneyInput, cardNumInput, countInput;
	private MyGridView amountGridView;
	private String money;
	private PreToOrderBean preOrder;
	/**
	 * totalAmount, zhangshu and cardMoney are written by updateTotal: the sum of face value times
	 * count, the total card count, and the summed fee for rows under the fee limit. Because
	 * cardMoney is an int, each += of a float fee is narrowed back to an int.
	 */
	private float totalAmount;
	private int zhangshu;
	private int cardMoney;
	public UserManagerPayStatusRsp payStatus;
	private RelativeLayout relativeLayout;
	private GetExpenseFeeResponse expenseFee;
	/**
	 * Set only in queryUserInfo; read by the commit check and copied into preOrder.
	 */
	private boolean isRealNameAuthed;
	/**
	 * clickedPosition comes from the plus or minus view's tag; deletePosition comes from a long
	 * press, already shifted past the header row.
	 */
	private int clickedPosition;
	private int deletePosition;
	private AlertDialog confirmDialog;
	private String realName, realNameNum;

	// 1: real-name authentication required, 2: not required, 0: reset after a count change
	private int needRealNameState = 2;
	private boolean hasSelectedCards = false;

	/**
	 * Positive button removes the row at deletePosition outright (isDetele true drops it whatever
	 * its count); negative button just closes the dialog.
	 */
	DialogInterface.OnClickListener deleteDialogListener = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {

			switch (which) {
			case DialogInterface.BUTTON1:// (-1)
				decreaseOrder(deletePosition, true);
				break;
			case DialogInterface.BUTTON2:// (-2)
				confirmDialog.dismiss();
				break;
			}
		}
	};

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			float total = (float) msg.obj;
			switch (msg.what) {
			case 0:
				totalView.setText(NumberFormatUtils.formatAmountNoGrouping(Float.parseFloat(""
						+ total)) + "元");
				kaTotalView.setText(NumberFormatUtils.formatAmountNoGrouping(Float
						.parseFloat("" + cardMoney))
						+ "元");
				addAmountView.setText(NumberFormatUtils.formatAmountNoGrouping(Float
						.parseFloat("" + (total + cardMoney)))
						+ "元");
				break;
			}
		}
	};

	/**
	 * Builds a new list on each call; its order must match the grid adapter, because grid clicks
	 * index into it by position.
	 */
	private List<String> getAmountOptions() {
		List<String> amounts = new ArrayList<String>();
		amounts.add("100");
		amounts.add("200");
		amounts.add("300");
		amounts.add("500");
		amounts.add("1000");
		amounts.add("2000");
		amounts.add("3000");
		amounts.add("4000");
		amounts.add("5000");
		return amounts;
	}

	/**
	 * Clears the amount input after the dialog closes only when id is 1; any other id just closes
	 * it.
	 */
	private void showCardDialog(int gravity, int type, String content, int id) {
		final int value = id;
		final CustomDialogs dialog = new CustomDialogs(this, content, gravity,
				type);
		dialog.setSeleListener(new CustomDialogs.onDialogClickinstener() {
			@Override
			public void setForgetClick(View arg0) {

			}

			@Override
			public void onDialogClick(String str) {
				dialog.dismiss();
				switch (value) {
				case 1:
					moneyInput.setText("");
					break;
				}

			}
		});
		dialog.show();
	}

	/**
	 * Drops the first character while the text is longer than one character and starts with 0.
	 * Each delete fires afterTextChanged again, so "007" becomes "07", then "7"; a lone "0" is
	 * kept.
	 */
	private void limitLeadingZero(EditText editText) {
		editText.addTextChangedListener(new TextWatcher() {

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
				String inputText = s.toString();
				if (s.toString().length() > 1 && inputText.startsWith("0")) {
					s.delete(0, 1);
				}
			}
		});
	}

	/**
	 * type goes to openPayOrReal: 3 for opening a pay account, 4 for real-name, as
	 * checkRealNameOrAccount uses them. Name and ID are null if user info has not loaded yet.
	 */
	private void showConfirmDialog(String msgInfo, final int type) {
		new AlertDialog.Builder(this).setTitle("提示").setMessage(msgInfo)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								openPayOrReal(type,
										payStatus != null ? payStatus.getAuthName() : null,
										payStatus != null ? payStatus.getIdNo() : null);
								dialog.dismiss();
							}
						})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						}).create().show();
	}

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(ResourceUtils.getLayoutId(this,
				"activity_enterprise_pre_order_two"));
		init();
		tvTitle.setVisibility(View.VISIBLE);
		tvTitle.setText("购买福卡");
		backImage.setVisibility(View.GONE);
		// Starts with an empty bean so later setters work even when no extra is passed.
		preOrder = new PreToOrderBean();
		if (getIntent().hasExtra("preToOrderBean")) {
			preOrder = (PreToOrderBean) getIntent().getSerializableExtra(
					"preToOrderBean");
		}
		// queryUserInfo chains into queryExpenseFee on success, so both loads run only when a
		// network is present.
		if(isNetworkConnected(this)){
			queryUserInfo();
		}else{
			showToast("当前无网络连接");
		}
		limitLeadingZero(countInput);
		backImage.setOnClickListener(this);
		findViewById(R.id.zengjiayihang_LL).setOnClickListener(this);
		selectAmountButton.setOnClickListener(this);
		setupListViews();
		showListOnly();
		setListeners();
		setupAmountGrid();
	}

	/**
	 * Looks up the views of the main layout and wires the commit, exit and long-press handlers.
	 */
	private void init() {
		tvTitle = (TextView) findViewById(ResourceUtils.getViewId(this, "tv_title"));
		backImage = (ImageView) findViewById(ResourceUtils.getViewId(this, "btn_return"));
		orderListView = (ListView) findViewById(ResourceUtils.getViewId(this, "trends_LL_LV"));
		addAmountView = (TextView) findViewById(ResourceUtils.getViewId(this, "add_amound_TV"));
		countInput = (EditText) findViewById(ResourceUtils.getViewId(this, "wubaiyuan_count_ET"));
		exitView = (TextView) findViewById(ResourceUtils.getViewId(this, "cardlist_exit"));
		selectAmountButton = (Button) findViewById(ResourceUtils.getViewId(this, "Select_amount_Bt"));
		commitButton = (Button) findViewById(ResourceUtils.getViewId(this, "commit_order_BT"));
		relativeLayout = (RelativeLayout) findViewById(ResourceUtils.getViewId(this, "relativeLayout1"));
		commitButton.setOnClickListener(this);
		exitView.setOnClickListener(this);
		orderListView
				.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

					@Override
					public boolean onItemLongClick(AdapterView<?> parent,
							View view, int position, long id) {
						// the list has a header view, so shift the position by one
						deletePosition = position - 1;
						confirmDialog = new AlertDialog.Builder(
								EnterprisePreOrderTwoActivity.this).create();
						confirmDialog.setTitle("提示");
						confirmDialog.setMessage("您确定要删除这条吗");

						confirmDialog.setButton("确定", deleteDialogListener);
						confirmDialog.setButton2("取消", deleteDialogListener);
						confirmDialog.show();
						// Returning false leaves the long press unconsumed.
						return false;
					}
				});
	}

	/**
	 * Sets isRealNameAuthed true only when authName or idNo is non-empty and authLevel parses to 2
	 * or more. For example, authName set with level "1" gives false. A non-numeric authLevel would
	 * make parseInt throw. After success it always goes on to queryExpenseFee.
	 */
	private void queryUserInfo() {
		RequestBaseEntity baseEntity = new RequestBaseEntity(getDeviceIdentifier(),
				"QueryMemUserInfo.Req");

		BaseRequest(gson.toJson(baseEntity), new ActivityResultCallback(this) {

			@Override
			public void setOKData(String data) {
				AppLogger.info("TAG", "queryMemberUserInfo--->" + data);
				baseDissmissDialog();
				payStatus = gson.fromJson(data, UserManagerPayStatusRsp.class);

				if (payStatus != null) {
					if ((payStatus.getAuthName() != null && !payStatus
							.getAuthName().equals(""))
							|| (payStatus.getIdNo() != null && !payStatus
									.getIdNo().equals(""))) {
						if (payStatus.getAuthLevel() != null) {
							if (Integer.parseInt(payStatus.getAuthLevel()) >= 2) {// 已实名认证
								isRealNameAuthed = true;
							} else {
								isRealNameAuthed = false;
							}
						} else {
							isRealNameAuthed = false;
						}
					} else {
						isRealNameAuthed = false;
					}
				} else {
					isRealNameAuthed = false;
				}
				queryExpenseFee();
			}

		});
	}

	/**
	 * Money watcher: cuts input to two decimals ("12.345" to "12.34"), turns a lone "." into "0.",
	 * and collapses a leading zero not followed by a dot to "0" ("05" to "0"). Each setText runs
	 * the watcher again.
	 */
	private void setListeners() {
		moneyInput.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (s.toString().contains(".")) {

					// keep at most two decimal places
					if (s.length() - 1 - s.toString().indexOf(".") > 2) {
						s = s.toString()
								.subSequence(0,
										s.toString().indexOf(".") + 3);
						moneyInput.setText(s);
						moneyInput.setSelection(s.length());
					}
				}
				// substring(0) is the whole trimmed text, so this matches only when the input is
				// exactly ".".
				if (s.toString().trim().substring(0).equals(".")) {
					s = "0" + s;
					moneyInput.setText(s);
					moneyInput.setSelection(2);
				}

				if (s.toString().startsWith("0")
						&& s.toString().trim().length() > 1) {
					if (!s.toString().substring(1, 2).equals(".")) {
						moneyInput.setText(s.subSequence(0, 1));
						moneyInput.setSelection(1);
						return;
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// money is what the payment button validates, so it always mirrors the field's
				// latest text.
				money = moneyInput.getText().toString();
			}
		});

		// Puts the chosen amount, formatted with pattern "0", into the input, moves the cursor to
		// the end, highlights the clicked cell and resets the other children.
		amountGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				moneyInput.setText(NumberFormatUtils.formatWithPattern(getAmountOptions().get(
						position), "0"));
				moneyInput.setSelection(moneyInput.getText().length());
				for (int i = 0; i < parent.getCount(); i++) {
					View mm = parent.getChildAt(i);
					if (position == i) {
						view.setBackgroundResource(R.drawable.shaixuan_select);
					} else {
						mm.setBackgroundResource(R.drawable.shaixuan_normal);
					}
				}
			}
		});
	}

	private void setupAmountGrid() {
		AmountGridAdapter adapter = new AmountGridAdapter(getAmountOptions(),
				this);
		amountGridView.setAdapter(adapter);
	}

	private void goBack() {
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the screen directly without any confirmation.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * The header (amount panel) and footer (totals) are added before setAdapter, which older
	 * ListView versions require for header and footer views.
	 */
	private void setupListViews() {
		orderList = new ArrayList<EnterprisePreOrderBean>();
		orderAdapter = new EnterpriseOrderAdapter(this, orderList, this, this);
		orderAdapter
				.setOnOrderRemovedListener(new EnterpriseOrderAdapter.OnOrderRemovedListener() {

					@Override
					public void onOrderRemoved(EnterprisePreOrderBean order) {
						orderAdapter.removeItem(order);
						orderList.remove(order);
						// cardMoney is zeroed here and rebuilt by updateTotal only when expenseFee
						// has loaded.
						cardMoney=0;
						// Once the last row is gone, commit is blocked again until a new row is
						// added.
						if (orderList.size() == 0) {
							hasSelectedCards = false;
							showListOnly();
						}
						updateTotal(orderList);
					}
				});
		footerView = View.inflate(this,
				ResourceUtils.getLayoutId(this, "activity_enterprise_pre_order_two_fooater"), null);
		totalView = (TextView) footerView.findViewById(ResourceUtils.getViewId(this, "total_TV"));
		kaTotalView = (TextView) footerView
				.findViewById(ResourceUtils.getViewId(this, "ka_total_TV"));
		orderListView.addFooterView(footerView);
		selectMoneyLayout = View.inflate(this,
				ResourceUtils.getLayoutId(this, "enterprise_selectmoney_layout"), null);
		buyHintView = (TextView) selectMoneyLayout
				.findViewById(ResourceUtils.getViewId(this, "buy_hint_tv1"));
		moneyInput = (EditText) selectMoneyLayout
				.findViewById(ResourceUtils.getViewId(this, "selectmoney_addinputs"));
		cardNumInput = (EditText) selectMoneyLayout
				.findViewById(ResourceUtils.getViewId(this, "selectmoney_cardnum"));
		amountGridView = (MyGridView) selectMoneyLayout
				.findViewById(ResourceUtils.getViewId(this, "selectmoney_gridview1"));
		paymentButton = (Button) selectMoneyLayout
				.findViewById(ResourceUtils.getViewId(this, "selectmoney_payment_TV"));
		paymentButton.setOnClickListener(this);
		orderListView.addHeaderView(selectMoneyLayout);
		if (orderList.size() > 0) {
			footerView.setVisibility(View.VISIBLE);
		} else {
			footerView.setVisibility(View.GONE);
		}
		orderListView.setAdapter(orderAdapter);
		// Runs with an empty list at startup: the footer is hidden and zero totals are posted.
		updateTotal(orderList);
	}

	/**
	 * Hides the input panel (relativeLayout) and keeps the list visible; showInputPanel shows
	 * both.
	 */
	private void showListOnly() {
		relativeLayout.setVisibility(View.GONE);
		orderListView.setVisibility(View.VISIBLE);
	}

	// asks the user to open a pay account first, or else to do real-name authentication
	private void checkRealNameOrAccount() {
		// parseInt throws if PurchaseConfig.phoneNumber is not numeric. A value of 1 or more
		// offers real-name only when needRealNameState is not 2; otherwise it offers to open a pay
		// account.
		if (Integer.parseInt(PurchaseConfig.phoneNumber) >= 1) {
			if (needRealNameState != 2) {
				showConfirmDialog("是否去实名认证？", 4);
			}
		} else {
			showConfirmDialog("是否去开通支付账户？", 3);
		}
	}

	private void showInputPanel() {
		relativeLayout.setVisibility(View.VISIBLE);
		orderListView.setVisibility(View.VISIBLE);
	}

	/**
	 * Copies the card count, rows, need-state as a string and auth flag into preOrder. Totals and
	 * fee were already stored by updateTotal. Name and ID are overwritten from payStatus only when
	 * both are non-null.
	 */
	private void goToOrderConfirm() {
		preOrder.setZhangshu(zhangshu);
		preOrder.setOrderList(orderAdapter.getList());
		preOrder.setIsNeedRealName(needRealNameState + "");
		preOrder.setRealName(isRealNameAuthed);
		if (payStatus != null && payStatus.getAuthName() != null
				&& payStatus.getIdNo() != null) {
			preOrder.setRealName(payStatus.getAuthName());
			preOrder.setRealNameNum(payStatus.getIdNo());
		}
		Intent intent = new Intent(EnterprisePreOrderTwoActivity.this,
				EnterpriseGoukaXinXiActivity.class);
		intent.putExtra("preToOrderBean", preOrder);
		startActivity(intent);
	}

	/**
	 * Limit and fee come in fen: the hint shows them through formatFenWithUnit, and updateTotal
	 * divides by 100 to get yuan.
	 */
	private void queryExpenseFee() {
		RequestBaseEntity baseEntity = new RequestBaseEntity(getDeviceIdentifier(),
				"GetExpenseFee.Req");
		BaseRequest(gson.toJson(baseEntity), new ActivityResultCallback(this) {

			@Override
			public void setOKData(String data) {
				String limitAmount = null;
				String lessFee = null;
				baseDissmissDialog();
				AppLogger.error("error", "工本费" + data);
				expenseFee = gson.fromJson(data, GetExpenseFeeResponse.class);
				if (expenseFee != null) {
					if (expenseFee.getLimitAmount() != null)
						limitAmount = NumberFormatUtils.formatFenWithUnit(
								expenseFee.getLimitAmount(), "0");
					if (expenseFee.getLessFee() != null)
						lessFee = NumberFormatUtils.formatFenWithUnit(expenseFee.getLessFee(), "0");
					getGetTextConfValue("gongbenfei", limitAmount, lessFee,
							buyHintView);
				}
			}
		});
	}

	/**
	 * Rebuilds the list without the row at index, except when decrementing a row with count above
	 * 1, which stays with count minus one. So minus on a count of 1 removes the row, and a delete
	 * always removes it. An index outside the list leaves every row in place. Totals are computed
	 * on the new list before it replaces orderList.
	 */
	private void decreaseOrder(int index, boolean isDetele) {
		ArrayList<EnterprisePreOrderBean> order = new ArrayList<EnterprisePreOrderBean>();
		int len = orderList.size();
		for (int i = 0; i < len; i++) {
			if (i == index) {
				if (orderList.get(i).getOrder_count() > 1 && !isDetele) {
					currentOrder = orderList.get(index);
					if(orderList.get(index).getOrder_count()<=0){
						return;
					}
					currentOrder.setOrder_count(orderList.get(index)
							.getOrder_count() - 1);
					order.add(currentOrder);
				}
			} else {
				order.add(orderList.get(i));
			}
		}
		updateTotal(order);
		orderList = order;
		orderAdapter.setList(orderList);
		orderAdapter.notifyDataSetChanged();
	}

	// recomputes the card total, the card count and the fee for low-value cards
	public void updateTotal(ArrayList<EnterprisePreOrderBean> orderList) {
		totalAmount = 0;
		zhangshu = 0;
		if (orderList.size() > 0) {
			footerView.setVisibility(View.VISIBLE);
		} else {
			footerView.setVisibility(View.GONE);
		}
		// Example: rows 100×3 and 500×2 give totalAmount 1300 and zhangshu 5.
		for (EnterprisePreOrderBean order : orderList) {
			float mTotalAmount = order.getOrder_amound()
					* order.getOrder_count();
			order.setTotal(mTotalAmount);
			totalAmount += mTotalAmount;
			zhangshu += order.getOrder_count();
		}
		// Only rows whose face value is below the limit pay a fee of count times fee, stored per
		// row in subCost. cardNum restarts at 0 for each row. Example: limit "30000" and fee "500"
		// fen, i.e. 300 and 5 yuan; the 100×3 row costs 15, the 500 row nothing, so cardMoney is
		// 15.
		if (expenseFee != null) {
			float limitAmount = Float.parseFloat(expenseFee.getLimitAmount())/100;
			cardMoney = 0;
			for (EnterprisePreOrderBean order : orderList) {
				int cardNum = 0;
				float fee = Float.parseFloat(expenseFee.getLessFee())/100;
				if (order.getOrder_amound() < limitAmount) {
					cardNum += order.getOrder_count();
					AppLogger.error("error", "小于300元的张数有" + cardNum);
					float subCost = cardNum * fee;
					order.setSubCost(subCost);
					cardMoney += subCost;
				}
			}
		}
		AppLogger.info("TAG", "cardMoney--->" + cardMoney);
		// The footer is updated later, when the main looper handles the message, not inside this
		// call.
		Message msg = handler.obtainMessage();
		msg.obj = totalAmount;
		msg.what = 0;
		handler.sendMessage(msg);
		preOrder.setTotal(totalAmount);
		preOrder.setCardMoney(cardMoney);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			final Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		AppLogger.error("error", requestCode + "");
		switch (resultCode) {
		case Activity.RESULT_OK:
			// 实名成功
			AppConfig.userName = "2";
			realName = intent.getStringExtra("realName");
			realNameNum = intent.getStringExtra("realNameNum");
			preOrder.setRealName(realName);
			preOrder.setRealNameNum(realNameNum);
			preOrder.getCompanyUsersLoginResp().setRealName(realName);
			preOrder.getCompanyUsersLoginResp().setIdentityNo(realNameNum);
			break;
		default:
			break;
		}

	}

	@Override
	public void onClick(View v) {

		int viewId = v.getId();
		if (viewId == R.id.btn_return) {
			goBack();
		} else if (viewId == R.id.item_jiahao_IV) {
			// Zeroing needRealNameState forces the commit check to decide it again. The row object
			// is changed in place, so updateTotal(orderList) already sees the new count before the
			// list is swapped. Counts stop at 999: 998 becomes 999, and 999 stays.
			cardMoney=0;
			needRealNameState = 0;
			clickedPosition = (Integer) v.getTag(R.id.item_jiahao_IV);
			tempOrderList = new ArrayList<EnterprisePreOrderBean>();
			for (int i = 0; i < orderList.size(); i++) {
				if (i == clickedPosition) {
					currentOrder = orderList.get(clickedPosition);
					if (orderList.get(clickedPosition).getOrder_count() < 999) {
						currentOrder.setOrder_count(orderList.get(
								clickedPosition).getOrder_count() + 1);
					}
					tempOrderList.add(currentOrder);
				} else {
					tempOrderList.add(orderList.get(i));
				}
			}
			updateTotal(orderList);
			orderList = tempOrderList;
			orderAdapter.setList(orderList);
			orderAdapter.notifyDataSetChanged();
		} else if (viewId == R.id.item_jianhao_IV) {
			cardMoney=0;
			needRealNameState = 0;
			clickedPosition = (Integer) v.getTag(R.id.item_jianhao_IV);
			decreaseOrder(clickedPosition, false);
		} else if (viewId == R.id.Select_amount_Bt) {
			// nothing to do
		} else if (viewId == R.id.commit_order_BT) {
			// A row above 1000 from an unauthenticated user sets state 1 and stops the loop; any
			// other row sets 2. So [2000, 100] ends at 1, and [100, 2000] also ends at 1. A total
			// above 10000 then overrides the result on auth alone.
			if (hasSelectedCards) {
				for (EnterprisePreOrderBean order : orderAdapter.getList()) {
					if (order.getOrder_amound() > 1000) {
						if (isRealNameAuthed) {
							needRealNameState = 2;
						} else {
							needRealNameState = 1;
							break;
						}
					} else {
						needRealNameState = 2;
					}
				}
				if (totalAmount > 10000) {
					if (isRealNameAuthed) {
						needRealNameState = 2;
					} else {
						needRealNameState = 1;
					}
				}
				Log.e("error", "isNeedRealName" + needRealNameState
						+ "customState" + isRealNameAuthed);
				// State 2, or an authenticated user, goes straight to confirmation; otherwise the
				// user is offered an account or real-name step.
				if (totalAmount > 0) {
					if (needRealNameState == 2) {
						goToOrderConfirm();
					} else {
						if (!isRealNameAuthed) {
							checkRealNameOrAccount();
						} else {
							goToOrderConfirm();
						}
					}
				} else {
					showToast("还没有选择要买的福卡");
				}
			} else {
				showToast("请您选好卡面和张数后，点击【购买新面值】按钮，再进行下一步操作。");
			}

		} else if (viewId == R.id.cardlist_exit) {
			exit();
		} else if (viewId == R.id.selectmoney_payment_TV) {
			// Checks in order: amount present and non-zero, at most 5000 (above that a dialog
			// clears the input), then count present and non-zero. parseFloat and parseInt throw on
			// text they cannot parse.
			if (TextUtils.isEmpty(money)) {
				showToast("请输入或选择卡面值");
				return;
			}
			float valueMoney = Float.parseFloat(money);
			if (valueMoney == 0) {
				showToast("请输入或选择卡面值");
				return;
			}
			if (valueMoney > 5000) {
				showCardDialog(2, 1, "您输入的购卡金额大于卡余额最大限额，请重新输入卡面额度",
						1);
				return;
			} else if (TextUtils.isEmpty(cardNumInput.getText())) {
				showToast("请输入数量");
				return;
			} else {
				String numStr = cardNumInput.getText().toString();
				int valueNum = Integer.parseInt(numStr);
				if (valueNum == 0) {
					showToast("请输入数量");
					return;
				}
				currentOrder = new EnterprisePreOrderBean();
				// merge into an existing row with the same face value, else append a new row
				if (orderList.size() > 0) {
					for (int i = 0; i < orderList.size(); i++) {
						EnterprisePreOrderBean curOrder = orderList.get(i);
						if (curOrder.getOrder_amound() == valueMoney) {
							currentOrder.setOrder_amound(valueMoney);
							currentOrder.setOrder_count(curOrder
									.getOrder_count() + valueNum);
							orderList.set(i, currentOrder);
							break;
						} else {
							if (i == orderList.size() - 1) {
								currentOrder.setOrder_count(valueNum);
								currentOrder.setOrder_amound(valueMoney);
								orderList.add(currentOrder);
								break;
							}
						}
					}

				} else {
					currentOrder.setOrder_count(valueNum);
					currentOrder.setOrder_amound(valueMoney);
					orderList.add(currentOrder);
				}
				orderAdapter.setList(orderList);
				orderAdapter.notifyDataSetChanged();
				// Commit stays blocked until at least one row has been added here.
				hasSelectedCards = true;
				updateTotal(orderList);
				showInputPanel();
			}
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		if(isNetworkConnected(this)){
			queryUserInfo();
		}else{
			showToast("网络异常,请稍后重试!");
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}
}
