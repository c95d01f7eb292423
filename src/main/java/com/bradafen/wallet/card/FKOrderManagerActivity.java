/*
 * Shows the logged-in user's card orders in a paged list and lets the user act on each row: pay an
 * unpaid order, confirm receipt of a delivered one, view its logistics page, or open its detail
 * screen. loadOrders sends the order query for currentPage. On success it keeps the reply in
 * ordersResp, and onLoadMore checks that reply's page count before asking for the next page. Row
 * actions come back from the adapter through a PageDataListener built in initAdapter, so
 * setupListView and initAdapter must run before the first loadOrders in onCreate. A confirmed
 * receipt resets paging to the first page and reloads.
 */
package com.bradafen.wallet.card;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.android.yufuec.R;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.bradafen.wallet.adapter.OrderManagerAdapter;
import com.bradafen.wallet.base.BaseActivity;
import com.bradafen.wallet.callback.ActivityResultView;
import com.bradafen.wallet.callback.PageDataListener;
import com.bradafen.wallet.entity.HtmlCallEtcBuy;
import com.bradafen.wallet.etc.FKEtcOrderActivity;
import com.bradafen.wallet.request.entity.BuyCardParam;
import com.bradafen.wallet.request.entity.GetConfirmReceiptBusinessReq;
import com.bradafen.wallet.request.entity.GetOrdersBusinessReq;
import com.bradafen.wallet.response.entity.GetOrdersBusinessResp;
import com.bradafen.wallet.response.entity.GetOrdersBusinessRespData;
import com.bradafen.wallet.response.entity.PageData;
import com.bradafen.wallet.response.entity.ResponseBaseEntity;
import com.bradafen.wallet.ui.FKProtocolActivity;
import com.bradafen.wallet.utils.AppConfig;
import com.bradafen.wallet.utils.ConfirmDialog;
import com.bradafen.wallet.utils.DateUtils;
import com.bradafen.wallet.utils.LogUtils2;
import com.bratenix.platform.xlistview.XListView;

/**
 * 订单管理
 */
public class FKOrderManagerActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener, XListView.IXListViewListener{

	@ViewInject(R.id.ordermanager_mlist)
	private XListView orderListView;
	@ViewInject(com.bradafen.etcsdk.R.id.tv_title)
	private TextView tvTitle;
	private OrderManagerAdapter orderAdapter;
	/**
	 * Latest successful order reply; it is null until the first load succeeds, and onLoadMore
	 * refuses to page while it is null.
	 */
	private GetOrdersBusinessResp ordersResp;
	private int currentPage = 1; // 请求第几页的数据
	private int pageSize = 10; // 每页10项数据

	/**
	 * Routes the empty-result notice through the main looper: what 1 shows a no-more-orders toast,
	 * and other codes are ignored. Both the load callback and onLoadMore post it.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				showToast("暂时无更多订单");
				break;

			default:
				break;
			}
		}
	};
	
	/**
	 * Asks the user to confirm first. Cancelling does nothing. Confirming starts payment only for
	 * orders with status 5 and pay mode 2, so for other unpaid rows the dialog just closes.
	 */
	private void checkAndBuyCard(final PageData data){
		new ConfirmDialog(FKOrderManagerActivity.this).show(new ConfirmDialog.ConfirmListener() {
			
			@Override
			public void onCancel() {
				
			}
			
			@Override
			public void onConfirm() {
				if(data.getOrderStatus() == 5 && data.getPayMode() == 2){
					buyCard(data);
				}
			}
		});
	}

	/**
	 * Builds the payment hand-off for the ETC order screen: order type 1 marks a personal buyer
	 * (1), anything else is 2, and both parcels carry the same rounded total.
	 */
	private void buyCard(PageData data) {
		BuyCardParam pCardParam = new BuyCardParam();
		pCardParam.setFlags(5);
		if(data.getOrderType() == 1){
			pCardParam.setIsPerson(1);
		}else{
			pCardParam.setIsPerson(2);
		}
		HtmlCallEtcBuy pCallEtcBuy = new HtmlCallEtcBuy();
		// All three amounts are scaled by 100 and summed before rounding. For example, card total
		// 100.5, cost 20 and delivery 10 give 10050 + 2000 + 1000 = 13050, sent as "13050".
		float pCost = data.getCardTotalPrice() * 100;
		float pDeliver = data.getDeliverFee() * 100;
		float pMoney = pCost + data.getCost() * 100 + pDeliver;

		pCardParam.setMerchantOrderAmt(Math.round(pMoney) + "");
		pCallEtcBuy.setOrderDate(data.getOrderDate());
		pCallEtcBuy.setMerchantOrderAmt(Math.round(pMoney) + "");
		pCallEtcBuy.setMerchantOrderId(data.getOrderCode());
		pCallEtcBuy.setPayParentId(data.getOrderCode());
		pCallEtcBuy.setPerson(pCardParam.getIsPerson());
		Bundle bundle = new Bundle();
		// The receiving screen reads these keys; tag 5 matches the flag set on the card
		// parameters.
		bundle.putInt("tags", 5);
		bundle.putString("qufens", "buycard");
		bundle.putSerializable("callEtcBuy", pCallEtcBuy);
		bundle.putSerializable("buyCardParam", pCardParam);
		openActivity(FKEtcOrderActivity.class, bundle);
	}

	/**
	 * Binds the adapter whose row buttons call back here; the list footer starts hidden until a
	 * pull-up shows it.
	 */
	private void initAdapter() {
		orderAdapter = new OrderManagerAdapter(FKOrderManagerActivity.this,
				new PageDataListener() {

					@Override
					public void onError(String url) {
						// The adapter supplies only a path, which is appended to the configured
						// logistics base URL and shown in the protocol page.
						Bundle b = new Bundle();
						b.putString("url", AppConfig.LOGISTICS_URL + url);
						b.putString("status", "0");
						b.putString("title", "查看物流");
						openActivity(FKProtocolActivity.class, b);
					}

					@Override
					public void onPageData(PageData pageData) {
						// Pay status 0 means unpaid and goes to the payment dialog. Status 1 means
						// paid, and only delivery modes 1 and 3 have receipt handling: deliver
						// status 2 confirms receipt, and 5 only reports that the order was already
						// signed for.
						switch (pageData.getPayStatus()) {
						case 0:
							// pay
							checkAndBuyCard(pageData);
							break;
						case 1:
							if(pageData.getDeliverMode() == 1 || pageData.getDeliverMode()==3){
								if(pageData.getDeliverStatus() == 2){
									confirmReceipt(pageData.getOrderCode(),getLoginPhoneNumbers());
								}else if(pageData.getDeliverStatus() == 5){
									showToast("该订单已签收");
								}
							}
							break;

						default:
							break;
						}
					}
				});
		orderListView.setAdapter(orderAdapter);
		orderListView.hideFooterView();
	}

	/**
	 * 加载订单列表
	 */
	private void loadOrders() {
		// Serialises Date fields with this pattern; the reply is parsed with the base class's gson
		// instead.
		Gson gsond = new GsonBuilder()
				.setDateFormat(
						"yyyy-MM-dd HH:mm:ss")
				.create();
		GetOrdersBusinessReq pGetOrdersBusinessReq = new GetOrdersBusinessReq(
				getDeviceId_2(), "GetOrdersBusiness.Req");
		// Filters are sent as given: empty order code and contact, status -1 and card type 0. The
		// time window runs from a fixed start to the current time, and paging uses currentPage and
		// pageSize.
		pGetOrdersBusinessReq.setOrderCode("");
		pGetOrdersBusinessReq.setMobile(getLoginPhoneNumbers());
		pGetOrdersBusinessReq.setOrderStatus("-1");
		pGetOrdersBusinessReq.setCardType("0");
		pGetOrdersBusinessReq.setOrderStartTime("2016-02-01 00:00:00");
		pGetOrdersBusinessReq.setOrderEndTime(DateUtils.getStringDate());
		pGetOrdersBusinessReq.setLinkMan("");
		pGetOrdersBusinessReq.setPageSize(pageSize + "");
		pGetOrdersBusinessReq.setCurrentPage(currentPage + "");
		LogUtils2.i("TAG", gsond.toJson(pGetOrdersBusinessReq));
		this.BaseRequest(gsond.toJson(pGetOrdersBusinessReq),
				new ActivityResultView(FKOrderManagerActivity.this) {

					@Override
					public void setOKData(String result) {
						FKOrderManagerActivity.this.baseDissmissDialog();
						LogUtils2.i("TAG", result);
						GetOrdersBusinessRespData pBeris = FKOrderManagerActivity.this.gson
								.fromJson(result,
										GetOrdersBusinessRespData.class);
						// A null reply or any code other than 0000000 leaves the list and
						// ordersResp unchanged.
						if (pBeris != null && pBeris.getRespCode().equals("0000000")) {
							// Refreshes payment status with false here, whereas onRestart passes
							// true.
							FKOrderManagerActivity.this.getPayStatusInfo(false);
							ordersResp = pBeris.getData();
							if (null != ordersResp.getPageData()
									&& ordersResp.getPageData().size() != 0) {
								// A non-empty page is handed to the adapter. An empty or null page
								// hides the list and posts the no-more-orders message.
								orderListView.setVisibility(View.VISIBLE);
								orderAdapter.setArrayList(ordersResp
										.getPageData());
							} else {
								orderListView.setVisibility(View.GONE);
								handler.sendEmptyMessage(1);
							}
						}

					}
				});
	}

	@Override
	@OnClick(R.id.btn_return)
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.btn_return:
			closePage();
			break;
		}
	}
	private void closePage() {
		mfinish();
	}
	/**
	 * 重置ListView状态
	 */
	private void resetListState() {
		orderListView.stopRefresh();
		orderListView.stopLoadMore();
		orderListView.setRefreshTime("刚刚");
	}

	private void setupListView() {
		// Only pull-up loading is enabled and pull-down refresh is off, so paging is driven by
		// onLoadMore.
		orderListView.setPullLoadEnable(true);
		orderListView.setPullRefreshEnable(false);
		orderListView.setXListViewListener(this);
		orderListView.setOnItemClickListener(this);
	}

	/**
	 * 确认收货
	 * @param orderCode
	 * @param mobile
	 */
	private void confirmReceipt(String orderCode,String mobile){
		GetConfirmReceiptBusinessReq pGetConfirmReceiptBusinessReq = new GetConfirmReceiptBusinessReq(getDeviceId_2(), "GetConfirmReceiptBusiness.Req");
		pGetConfirmReceiptBusinessReq.setOrderCode(orderCode);
		pGetConfirmReceiptBusinessReq.setMobile(mobile);
		LogUtils2.i("TAG", gson.toJson(pGetConfirmReceiptBusinessReq));
		this.BaseRequest(gson.toJson(pGetConfirmReceiptBusinessReq), new ActivityResultView(this){

			@Override
			public void setOKData(String result) {
				LogUtils2.i("TAG", result);
				FKOrderManagerActivity.this.baseDissmissDialog();
				final ResponseBaseEntity entity = FKOrderManagerActivity.this.gson.fromJson(result, ResponseBaseEntity.class);
				// On success the list is emptied and the page counter goes back to 1, so the
				// reload starts from the first page.
				if(entity != null && entity.getRespCode().equals("0000000")){
					showToast("收货成功");
					orderAdapter.getItems().clear();
					currentPage = 1;
					loadOrders();
				}
			}
			
		});
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.f_wallet_order_manager);
		ViewUtils.inject(this);
		tvTitle.setVisibility(View.VISIBLE);
		tvTitle.setText("订单管理");
		setupListView();
		initAdapter();
		loadOrders();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Bundle pBundle = new Bundle();
		// The list position is one ahead of the adapter index, so position 1 opens item 0's
		// detail.
		pBundle.putString("orderCode", orderAdapter.getPageData(position - 1)
				.getOrderCode());
		openActivity(FKOrderDetialActivity.class, pBundle);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consuming the back key after closing keeps the default handling from also running.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			closePage();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onLoadMore() {
		// Advances the page before checking it. Without a stored reply the increment is undone and
		// a toast shown. A total count of -1 skips loading. When the new page passes the page
		// count, for example page 4 of 3, loading stops and the no-more toast appears.
		currentPage++;
		if (ordersResp != null) {
			if (ordersResp.getTotalCount() != -1) {
				if (currentPage > ordersResp.getPageCount()) {
					orderListView.stopLoadMore();
					handler.sendEmptyMessage(1);
					return;
				}
				loadOrders();
				resetListState();
			}
		} else {
			currentPage--;
			showToast("当前不支持查询此信息");
		}
		// Reached on every path except the early return past the last page.
		orderListView.hideFooterView();
	}

	@Override
	public void onRefresh() {
		resetListState();
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		// Pay status is fetched again with true when the user comes back to this screen, but only
		// while a network is connected.
		if (this.isNetworkConnected(this)) {
			getPayStatusInfo(true);
		} else {
			showToast("当前无网络连接");
		}
	}
}
