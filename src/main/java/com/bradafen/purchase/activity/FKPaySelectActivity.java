/*
 * Lets the user confirm a card order and choose its delivery, invoice and payment options, then
 * submits it. The PreToOrderBean taken from the launching intent is the shared state. Each option
 * screen receives it serialized and returns a copy that replaces the field. On submit,
 * buildSubmitOrder converts the bean into a SubmitFukaOrder and postOrder sends it as JSON through
 * an AsyncRequestTask. A success response either broadcasts the order id and amount (pay mode 2)
 * or shows a notice dialog that broadcasts an exit code; both paths then call
 * ActivityManager.finishAll.
 */
package com.bradafen.purchase.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bradafen.baselib.task.AsyncRequestTask;
import com.bradafen.baselib.callback.ActivityResultCallback;
import com.bradafen.baselib.util.ActivityManager;
import com.bradafen.baselib.util.AppLogger;
import com.bradafen.baselib.util.NumberFormatUtils;
import com.bradafen.baselib.util.ResourceUtils;
import com.bradafen.baselib.view.CustomDialogs;
import com.bradafen.baselib.view.MyListView;
import com.bradafen.purchase.R;
import com.bradafen.purchase.adapter.PreOrderAdapter;
import com.bradafen.purchase.base.PubBaseActivity;
import com.bradafen.purchase.entity.req.EnterprisePreOrderBean;
import com.bradafen.wallet.request.entity.FukaOrderItem;
import com.bradafen.purchase.entity.req.PreToOrderBean;
import com.bradafen.purchase.entity.req.SubmitFukaOrder;
import com.bradafen.purchase.entity.rsp.CompanyUsersLoginResp;
import com.bradafen.wallet.response.entity.GetDeliverAddress;
import com.bradafen.purchase.entity.rsp.NewMakeOrder;
import com.bradafen.purchase.util.PurchaseConfig;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/*
 * 福卡订单确认及配送、发票、支付方式选择
 */
public class FKPaySelectActivity extends PubBaseActivity implements View.OnClickListener {

	// 组件
	private TextView nameText, phoneText, companyText, addressText, techFeeText,
			totalText;// 联系人、手机、公司、地址、技术服务费、总计
	/**
	 * Clicks on this view and on the three option rows are all routed to onClick.
	 */
	private ImageView backButton;
	private MyListView listView;
	private ScrollView scrollView;
	private TextView distributionText, invoiceText, payText, tvTitle;// 配送方式、发票、支付方式、标题
	private Button submitButton;// 提交按钮
	CustomDialogs dialog;
	private View distributionView, invoiceView, payView;

	// 数据
	private SubmitFukaOrder submitOrder;// 提交订单
	private PreOrderAdapter listAdapter;
	private PreToOrderBean preToOrderBean;// 从上一页传来的
	// 标识
	boolean distributionChosen, payChosen;
	/**
	 * Request codes passed to startActivityForResult and matched in onActivityResult, one per
	 * option screen.
	 */
	private final int REQ_DISTRIBUTION = 100, REQ_INVOICE = 101,
			REQ_PAY = 102;// 请求码
	/**
	 * Both are set by buildSubmitOrder. postFee keeps its last parsed value when the bean says
	 * postage is free.
	 */
	int postFee, cardMoneyCost;
	/**
	 * Order total in hundredths of the displayed amount, plus the post fee, as computed in
	 * buildSubmitOrder.
	 */
	float totalPrice;// 邮费、技术服务费、总计
	/**
	 * Holds the remark as the user typed it, before buildSubmitOrder strips colons, so the invoice
	 * screen can be shown the original.
	 */
	String savedRemark = "";
	/**
	 * Guards the notice dialog so that only the first of a click or the three-second timer
	 * triggers the exit.
	 */
	private final AtomicBoolean serviceExitDone = new AtomicBoolean(false);

	// 订单提交成功后发送结果广播
	private void finishWithOrder(String orderId) {
		// Reads the total from submitOrder, so buildSubmitOrder must have run first. The value
		// passed on is in hundredths, not in the displayed unit.
		int isPerson = preToOrderBean.getIsPerson();
		float money = submitOrder.getTotalPrice();
		sendResultBroadcast(isPerson, orderId, money);
	}

	// 构建提交订单传送参数
	private SubmitFukaOrder buildSubmitOrder() {
		// Each request carries the device id and the message name that the server dispatches on.
		SubmitFukaOrder order = new SubmitFukaOrder(getDeviceIdString(), "NewMakeOrderSign.Req");
		order.setLoginUserId(PurchaseConfig.userAvatar);

		// Only an isPerson value of 1 gives order type 1; every other value is sent as type 0.
		if (preToOrderBean.getIsPerson() == 1) {
			// 个人下单
			order.setOrderType(1);
		} else {
			// 集团下单
			order.setOrderType(0);
		}
		// 对备注字段做处理
		if(!TextUtils.isEmpty(preToOrderBean.getRemark())){
			// Saves the original text, then strips colons from the bean's own copy, for example
			// "a:b" becomes "ab". onClick restores the saved text before opening the invoice
			// screen.
			savedRemark = preToOrderBean.getRemark();
			preToOrderBean.setRemark(preToOrderBean.getRemark().replace(":", ""));
			Log.e("--------------", preToOrderBean.getRemark());
		}
		// 用户登录数据不为空
		CompanyUsersLoginResp companyUsersLoginResp = preToOrderBean
				.getCompanyUsersLoginResp();
		// Contact fields are copied only when non-empty. With no login response none of them is
		// set, not even the mobile fallback.
		if (companyUsersLoginResp != null) {
			if (!TextUtils.isEmpty(companyUsersLoginResp.getCompanyName())) {
				// 公司名称
				order.setCompanyName(companyUsersLoginResp.getCompanyName());
			}
			if (!TextUtils.isEmpty(companyUsersLoginResp.getPhone())) {
				// 公司电话
				order.setPhone(companyUsersLoginResp.getPhone());
			}
			if (!TextUtils.isEmpty(companyUsersLoginResp.getAddress())) {
				// 公司地址
				order.setAddress(companyUsersLoginResp.getAddress());
			}
			if (!TextUtils.isEmpty(companyUsersLoginResp.getRealName())) {
				// 用户真实姓名
				order.setLinkman(companyUsersLoginResp.getRealName());
			}
			if (!TextUtils.isEmpty(companyUsersLoginResp.getMobile())) {
				// 用户手机号
				order.setMobile(companyUsersLoginResp.getMobile());
			} else {
				// An empty login mobile falls back to PurchaseConfig.walletAddress, the same
				// fallback refreshOrderInfo shows on screen.
				order.setMobile(PurchaseConfig.walletAddress);
			}

		}

		// A missing province id is sent as "0,0,0" rather than left unset.
		if (preToOrderBean.getProvinceId() == null) {
			// 省份ID
			order.setProvinceId("0,0,0");
		} else {
			order.setProvinceId(preToOrderBean.getProvinceId());
		}

		// Maps the screen's choice id to the server's deliver mode: 1 to 2, 2 to 1, 3 to 3. Any
		// other id leaves the mode unset.
		switch (preToOrderBean.getChooseWayId()) {
		// 配送方式
		case 1:
			order.setDeliverMode(2);
			break;
		case 2:
			order.setDeliverMode(1);
			break;
		case 3:
			order.setDeliverMode(3);
			break;
		default:
			break;
		}

		// 自提点ID
		if (preToOrderBean.getGetDeliverAddress() != null) {
			// The pickup point id is a string parsed as an int. A null id, or no deliver address
			// at all, is sent as 0. A non-numeric id throws NumberFormatException.
			if (preToOrderBean.getGetDeliverAddress().getPointId() == null) {
				order.setZitiPointId(0);
			} else {
				order.setZitiPointId(Integer.parseInt(preToOrderBean
						.getGetDeliverAddress().getPointId()));
			}
		} else {
			order.setZitiPointId(0);
		}

		// 购卡类型
		order.setBookCardType(0);
		// 是否实名购卡
		if (preToOrderBean.getTotal() > 1000) {
			// 购卡总价大于1000元的需要实名购买
			order.setIsRealname(1);
			// Orders above 1000 require the login response to be present, because it is read here
			// without the null check used above.
			if (preToOrderBean.getCompanyUsersLoginResp().getIdentityNo() != null) {
				// 身份证号
				order.setIdentityno(preToOrderBean.getCompanyUsersLoginResp()
						.getIdentityNo());
				AppLogger.error("error",
						"select---  "
								+ preToOrderBean.getCompanyUsersLoginResp()
										.getIdentityNo());
			}
		} else {
			// 无需实名购卡
			order.setIsRealname(0);
		}

		// 预付订单数据
		ArrayList<EnterprisePreOrderBean> orderList = preToOrderBean
				.getOrderList();
		// Amounts are converted to hundredths. A face value of 50 becomes 5000, and a sub cost of
		// 1.5 becomes 150; the int cast truncates any further fraction.
		ArrayList<FukaOrderItem> list = new ArrayList<FukaOrderItem>();
		for (int i = 0; i < orderList.size(); i++) {
			FukaOrderItem item = new FukaOrderItem();
			item.setQuantity(orderList.get(i).getOrder_count());
			item.setFaceValue(orderList.get(i).getOrder_amound() * 100);
			item.setSubCost((int) (orderList.get(i).getSubCost() * 100));
			list.add(item);
		}
		order.setBookItems(list);

		// With an invoice bean the remark starts as "name##无". A non-null user remark then
		// replaces it, e.g. "X##hi". Without an invoice bean the remark stays unset even when one
		// was typed. No invoice at all sends an empty remark.
		if (preToOrderBean.isNeedCheck()) {
			// 是否需要发票
			if (preToOrderBean.getInvoiceBean() != null) {
				// 有发票信息，备注默认为“无”
				order.setRemark(preToOrderBean.getInvoiceBean().getInvoiceName() + "##" + "无");
			}
			if (preToOrderBean.getRemark() != null) {
				// 有备注时拼接发票名称与备注
				if(order.getRemark() != null){
					order.setRemark(preToOrderBean.getInvoiceBean().getInvoiceName() + "##" + preToOrderBean.getRemark());
				}
			}
		} else {
			order.setRemark("");
		}
		// 邮费
		if (preToOrderBean.getMoney() != null) {
			// Any value other than the free-postage marker is parsed as an integer and added to
			// the total unscaled.
			if (!preToOrderBean.getMoney().equals("免邮费")) {
				postFee = Integer.parseInt(preToOrderBean.getMoney());
				order.setPostFee(postFee);
			}
		}
		// 地址
		if (preToOrderBean.getDetialAddress() != null) {
			order.setPostAddress(preToOrderBean.getDetialAddress());
		}
		// 发票内容
		if (preToOrderBean.getCheckContent() != null) {
			order.setInvoiceTitle(preToOrderBean.getCheckContent());
		}

		// 技术服务费
		cardMoneyCost = (int) (preToOrderBean.getCardMoney() * 100);
		// 购卡总额
		totalPrice = (float) (preToOrderBean.getTotal() * 100) + order.getPostFee() + cardMoneyCost;
		// 订单总额
		order.setTotalPrice(totalPrice);
		// 技术服务费
		order.setCost(cardMoneyCost);
		// 支付方式
		order.setPayMode(preToOrderBean.getPayMode());

		// The totals above combine scaled and unscaled amounts. A total of 100.5, card money 2 and
		// post fee 10 give 10050 + 10 + 200 = 10260, which is also the value stored in cost and
		// the broadcast.
		return order;
	}

	// 发送结果页的广播
	private void sendResultBroadcast(int isPerson, String orderId, float total) {
		// Code 2 tells the receiver that a quick-pay order was created and carries what it needs
		// to continue. finishAll then closes the activity stack, this screen included.
		Intent intent = new Intent("com.bradafen.purchase.receiver");
		intent.putExtra("code", 2);
		intent.putExtra("person", isPerson);
		intent.putExtra("orderId", orderId);
		intent.putExtra("total", total);
		sendBroadcast(intent);
		ActivityManager.finishAll();
	}

	// 初始化
	private void init() {
		// 配送方式区域
		distributionView = findViewById(ResourceUtils.getViewId(this, "distribution_RL"));
		// Views are looked up by resource name, yet onClick compares against R.id constants. Both
		// must resolve to the same ids for clicks to be recognised.
		distributionText = (TextView) findViewById(ResourceUtils.getViewId(this, "distribution_TV"));
		// 发票区域
		invoiceView = findViewById(ResourceUtils.getViewId(this, "invoice_RL"));
		invoiceText = (TextView) findViewById(ResourceUtils.getViewId(this, "invoice_TV"));
		// 支付方式区域
		payView = findViewById(ResourceUtils.getViewId(this, "Pay_RL"));
		payText = (TextView) findViewById(ResourceUtils.getViewId(this, "Pay_TV"));
		// 标题
		tvTitle = (TextView) findViewById(ResourceUtils.getViewId(this, "tv_title"));
		// 返回键
		backButton = (ImageView) findViewById(ResourceUtils.getViewId(this, "btn_return"));

		scrollView = (ScrollView) findViewById(ResourceUtils.getViewId(this, "pay_select_scrollview")); // 滚动根布局
		techFeeText = (TextView) findViewById(ResourceUtils.getViewId(this, "pay_select_gongben_tv")); // 技术服务费
		totalText = (TextView) findViewById(ResourceUtils.getViewId(this, "pay_select_zongjitv")); // 总计

		nameText = (TextView) findViewById(ResourceUtils.getViewId(this, "pay_select_nametv")); // 联系人
		nameText = (TextView) findViewById(ResourceUtils.getViewId(this, "pay_select_nametv"));
		phoneText = (TextView) findViewById(ResourceUtils.getViewId(this, "pay_select_phonetv")); // 电话
		companyText = (TextView) findViewById(ResourceUtils.getViewId(this, "pay_select_gongsitv"));// 公司
		addressText = (TextView) findViewById(ResourceUtils.getViewId(this, "pay_select_dizhitv"));// 地址

		listView = (MyListView) findViewById(ResourceUtils.getViewId(this, "pay_select_list")); // 订单详情列表
		submitButton = (Button) findViewById(ResourceUtils.getViewId(this, "pay_select_btn")); // 提交按钮

		backButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		distributionView.setOnClickListener(this);
		invoiceView.setOnClickListener(this);
		payView.setOnClickListener(this);
	}

	// 提交
	private void postOrder() {
		Log.e("error", "tijiao订单--" + gson.toJson(submitOrder));

		// The progress dialog is dismissed only inside setOKData.
		baseShowDialog();
		new AsyncRequestTask(new ActivityResultCallback(this) {

			@Override
			public void setOKData(String orignData) {
				// 返回
				Log.e("error", orignData);
				baseDissmissDialog();
				// Only response code "0000000" moves the flow on. Any other code just closes the
				// progress dialog and leaves the user on this screen.
				NewMakeOrder makeOrder = gson.fromJson(orignData, NewMakeOrder.class);
				if (makeOrder.getRespCode().equals("0000000")) {
					// Branches on the pay mode in the bean at response time, which is the value
					// last returned by the pay screen or the default set in onCreate.
					switch (preToOrderBean.getPayMode()) {

					case 1:
					case 3: // 货到付款
						showServiceDialog();

						break;
					case 2: // 快捷支付，去到支付页面
						finishWithOrder(makeOrder.getOrderId());
						break;
					case 5: // 支票支付
						showServiceDialog();
						break;
					default:
						break;
					}
				}
			}
		}).execute(new String[] { gson.toJson(submitOrder) });
	}

	// 根据orderInfo更新订单信息
	private void refreshOrderInfo() {

		// Requires the bean to carry a login response, because every field below dereferences it
		// directly.
		if (!TextUtils.isEmpty(preToOrderBean.getCompanyUsersLoginResp()
				.getRealName())) { // 联系人
			nameText.setText(preToOrderBean.getCompanyUsersLoginResp()
					.getRealName());
		}
		// 接收人电话：登录用户手机号，为空时用默认手机号
		if (!TextUtils.isEmpty(preToOrderBean.getCompanyUsersLoginResp()
				.getMobile())
				&& !preToOrderBean.getCompanyUsersLoginResp().getMobile()
						.equals("")) {// 登录用户手机号
			phoneText.setText(preToOrderBean.getCompanyUsersLoginResp()
					.getMobile());
		} else {
			// Same fallback as the order mobile in buildSubmitOrder, so the screen shows the
			// number that will be sent.
			phoneText.setText(PurchaseConfig.walletAddress);
		}

		if (!TextUtils.isEmpty(preToOrderBean.getCompanyUsersLoginResp()
				.getAddress())) { // 地址
			// Prefers the login address and falls back to the bean's company address. If both are
			// empty, the layout's own text remains.
			addressText.setText(preToOrderBean.getCompanyUsersLoginResp()
					.getAddress());
		} else if (!TextUtils.isEmpty(preToOrderBean.getCompanyAddress())) {
			addressText.setText(preToOrderBean.getCompanyAddress());
		}

		if (!TextUtils.isEmpty(preToOrderBean.getCompanyUsersLoginResp()
				.getCompanyName())) { // 公司名字
			// The company name is shown only when isPerson is 1; otherwise the row is hidden.
			if (preToOrderBean.getIsPerson() == 1) {

				companyText.setText(preToOrderBean.getCompanyUsersLoginResp()
						.getCompanyName());
				companyText.setVisibility(View.VISIBLE);
			} else {

				companyText.setVisibility(View.GONE);
			}
		} else {
			companyText.setVisibility(View.GONE);
		}

		// 配送方式
		switch (preToOrderBean.getChooseWayId()) {
		case 1: { // 自提
			GetDeliverAddress deliverAddress = preToOrderBean
					.getGetDeliverAddress();
			AppLogger.info("TAG", String.valueOf(deliverAddress));
			if (deliverAddress == null)
				break;
			if (TextUtils.isEmpty(deliverAddress.getZiTiDianAddress())) {

			} else {

			}
			if (TextUtils.isEmpty(deliverAddress.getBusinessTime())) {

			} else {

			}
			break;
		}
		case 2: // 上门
			if (!TextUtils.isEmpty(preToOrderBean.getDetialAddress())) {

			}
			break;
		case 3:// 快递
			if (!TextUtils.isEmpty(preToOrderBean.getDetialAddress())) {

			}
			if (!TextUtils.isEmpty(preToOrderBean.getMoney())) {

			}
			break;

		default:
			break;
		}

		if (!TextUtils.isEmpty("" + preToOrderBean.getTotal())) { // 总计
			// Card money is truncated to whole units before being added. A total of 100.5 with
			// card money 2.8 displays "总计:102.5元".
			float totalpriceDou = (int) preToOrderBean.getCardMoney() + (float)(preToOrderBean.getTotal());
			totalText.setText("总计:" + (totalpriceDou) + "元");
		}

		// The fee row appears only for a non-zero card money, formatted by NumberFormatUtils.
		if (preToOrderBean.getCardMoney() != 0) {
			// 有技术服务费时显示服务费
			techFeeText.setVisibility(View.VISIBLE);
			techFeeText.setText("(技术服务费:"
					+ NumberFormatUtils.formatAmount(""
							+ preToOrderBean.getCardMoney()) + "元)");
		} else {
			// 无技术服务费时隐藏
			techFeeText.setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(preToOrderBean.getCheckContent())) { // 发票

		}
		if (preToOrderBean.getInvoiceBean() != null) { // 是否需要发票

		}
		if (!TextUtils.isEmpty(preToOrderBean.getRemark())) { // 备注

		}
	}

	// 设置订单列表内容
	private void setupOrderList() {
		// Scrolls to the top first, since binding a list inside a ScrollView can leave the view
		// scrolled down.
		scrollView.smoothScrollTo(0, 0); // 滑动到顶部
		listAdapter = new PreOrderAdapter(this, preToOrderBean.getOrderList());
		listView.setAdapter(listAdapter);
	}

	private void showServiceDialog() {
		// Reset each time, so that every new dialog allows exactly one exit.
		serviceExitDone.set(false);
		dialog = new CustomDialogs(this, "相关专员会在2-3个工作日联系\n您进行出卡配送事宜，如\n有问题请拨打客服电话400-555-0100", -10, 3);
		dialog.setSeleListener(new CustomDialogs.onDialogClickinstener() {

			@Override
			public void setForgetClick(View view) {

			}

			@Override
			public void onDialogClick(String strflag) {
				// compareAndSet lets only the first of the click or the timer broadcast and
				// dismiss.
				if (serviceExitDone.compareAndSet(false, true)) {
					sendExitBroadcast();

					dialog.dismiss();
				}
			}
		});
		dialog.show();
		// 3秒后自动退出
		Thread thread = new Thread() {
			@Override
			public void run() {
				try {
					// The timer runs on a plain background thread. An interrupt is only logged and
					// the exit check still runs.
					sleep(3000);

				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				// Skips the exit when the user already clicked during the wait.
				if (serviceExitDone.compareAndSet(false, true)) {
					sendExitBroadcast();

					dialog.dismiss();
				}
			};
		};
		thread.start();
	}

	/**
	 * Code 5 tells the receiver the order was placed without online payment. All tracked
	 * activities are then closed.
	 */
	public void sendExitBroadcast() {
		Intent intent = new Intent("com.bradafen.purchase.receiver");
		intent.putExtra("code", 5);
		sendBroadcast(intent);
		ActivityManager.finishAll();
	}

	// 返回结果处理
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK is handled. A cancelled screen keeps the current bean and labels.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// 配送方式返回
			case REQ_DISTRIBUTION:
				// The returned bean replaces the whole field, so earlier choices survive only if
				// the child screen carried them back.
				preToOrderBean = (PreToOrderBean) data.getExtras().get(
						"preToOrderBean");
				// Submission is allowed only after this flag is set.
				distributionChosen = true;
				switch (preToOrderBean.getChooseWayId()) {
				case 1:
					// 到店自取
					distributionText.setText("到店自取");
					break;
				case 2:
					// 送货上门
					distributionText.setText("送货上门");
					break;
				case 3:
					// 快递送卡
					distributionText.setText("快递送卡");
					break;
				default:
					break;
				}
				break;
			// 发票返回
			case REQ_INVOICE:
				preToOrderBean = (PreToOrderBean) data.getExtras().get("preToOrderBean");
				if (preToOrderBean.isNeedCheck()) {
					// Check type 3 is labelled as a paper invoice; any other type counts as
					// electronic.
					if (preToOrderBean.getCheckTyoe() == 3) {
						invoiceText.setText("纸质发票");
					} else {
						invoiceText.setText("电子发票");
					}
				} else {
					invoiceText.setText("不需发票");
				}
				break;
			// 支付返回
			case REQ_PAY:
				preToOrderBean = (PreToOrderBean) data.getExtras().get("preToOrderBean");
				Log.e("error", preToOrderBean.getPayMode() + "");
				// Modes 2 and 5 have their own labels; every other mode is labelled as cash on
				// delivery.
				if (preToOrderBean.getPayMode() == 2) {
					payText.setText("快捷支付");
				} else if (preToOrderBean.getPayMode() == 5) {
					payText.setText("支票支付");
				} else {
					payText.setText("货到付款");
				}
				break;
			default:
				break;
			}
		}
	}

	// 点击事件
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btn_return) {
			// 返回键
			mfinish();
		} else if (id == R.id.pay_select_btn) {
			// 提交按钮
			if (distributionChosen) {

				// Express delivery combined with pay mode 3 is refused with a toast; every other
				// combination builds and posts the order.
				if (preToOrderBean != null && preToOrderBean.getChooseWayId() == 3) {
					// 快递配送购卡
					if (preToOrderBean.getPayMode() == 3) {
						// 货到付款支付
						showToast("快递配送不支持货到付款");

					} else {
						submitOrder = buildSubmitOrder();
						postOrder();
					}
				} else {
					submitOrder = buildSubmitOrder();
					postOrder();
				}
			} else {
				showToast("请选择配送方式");
			}
		} else if (id == R.id.distribution_RL) {
			// 配送方式
			Bundle bundle = new Bundle();
			bundle.putSerializable("preToOrderBean", preToOrderBean);
			Intent intent = new Intent(this, FKMakeWayActivity.class);
			intent.putExtras(bundle);
			startActivityForResult(intent, REQ_DISTRIBUTION);
		} else if (id == R.id.invoice_RL) {
			// 发票
			Bundle bundle1 = new Bundle();
			// Restores the unstripped remark so the invoice screen edits what the user typed, not
			// the colon-free copy.
			if(!TextUtils.isEmpty(savedRemark)){
				preToOrderBean.setRemark(savedRemark);
			}
			bundle1.putSerializable("preToOrderBean", preToOrderBean);
			Intent intent1 = new Intent(this, FKInVioceActivity.class);
			intent1.putExtras(bundle1);
			startActivityForResult(intent1, REQ_INVOICE);
		} else if (id == R.id.Pay_RL) {
			// 支付方式选择
			payChosen = true;
			Bundle bundle3 = new Bundle();
			bundle3.putSerializable("preToOrderBean", preToOrderBean);
			Intent intent3 = new Intent(this, FKPayWayActivity.class);
			intent3.putExtras(bundle3);
			startActivityForResult(intent3, REQ_PAY);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtils.getLayoutId(this, "fk_payselect"));
		init();
		// 标题处理
		tvTitle.setVisibility(View.VISIBLE);
		tvTitle.setText("购买福卡");
		// Requires the launching intent to carry the bean, because the following lines dereference
		// it.
		if (this.getIntent().hasExtra("preToOrderBean")) {
			preToOrderBean = (PreToOrderBean) this.getIntent().getSerializableExtra("preToOrderBean");
		}

		// Defaults to no invoice and quick pay, matching the two labels set just below.
		preToOrderBean.setNeedCheck(false);
		preToOrderBean.setPayMode(2);

		invoiceText.setText("不需发票");
		payText.setText("快捷支付");

		refreshOrderInfo();
		setupOrderList();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The hardware back key takes the same exit path as the title bar's return button.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			mfinish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
