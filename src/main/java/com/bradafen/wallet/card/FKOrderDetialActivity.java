/*
 * Shows the details of one card order and offers the next action on it. onCreate reads the order
 * code from the intent, builds the purchase user info and calls requestOrderDetail. Its success
 * callback parses the response into orderBusiness and posts to handler, which runs refreshView;
 * refreshView fills every section and calls updateOrderButtons. updateOrderButtons caches the pay,
 * order and delivery status fields that onClick later reads to choose an action. That action is
 * paying an open order, buying again after an approval check, confirming receipt, or opening the
 * logistics page.
 */
package com.bradafen.wallet.card;

import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.bradafen.baselib.util.PermissionUtils;
import com.bradafen.etcsdk.R;
import com.bradafen.purchase.launch.PurchaseLauncher;
import com.bradafen.purchase.launch.PurchaseUserInfo;
import com.bradafen.wallet.adapter.OrderDetailAdapter;
import com.bradafen.wallet.base.BaseActivity;
import com.bradafen.wallet.callback.ActivityResultView;
import com.bradafen.purchase.entity.req.EnterprisePreOrderBean;
import com.bradafen.wallet.entity.HtmlCallEtcBuy;
import com.bradafen.wallet.etc.FKEtcOrderActivity;
import com.bradafen.wallet.request.entity.BuyCardParam;
import com.bradafen.wallet.request.entity.FukaOrderItem;
import com.bradafen.wallet.request.entity.GetConfirmReceiptBusinessReq;
import com.bradafen.wallet.request.entity.GetOrderBusiness;
import com.bradafen.wallet.request.entity.RequestBaseEntity;
import com.bradafen.wallet.response.entity.MandatoryResponse;
import com.bradafen.wallet.response.entity.OrderBusinessRsp;
import com.bradafen.wallet.response.entity.ResponseBaseEntity;
import com.bradafen.wallet.ui.FKProtocolActivity;
import com.bradafen.wallet.utils.AppConfig;
import com.bradafen.wallet.utils.ConfirmDialog;
import com.bradafen.wallet.utils.LogUtils2;
import com.bradafen.wallet.utils.SharedPrefsUtil;
import com.bradafen.baselib.view.MyListView;

import java.util.ArrayList;
import java.util.List;

public class FKOrderDetialActivity extends BaseActivity implements View.OnClickListener {
	@ViewInject(R.id.tv_title)
	private TextView titleTv;

	private PurchaseUserInfo purchaseManager;
	private OrderDetailAdapter orderLinesAdapter;

	@ViewInject(com.bradafen.purchase.R.id.pay_select_scrollview)
	private ScrollView scrollView;
	@ViewInject(com.bradafen.purchase.R.id.pay_select_list)
	private MyListView linesListView;
	@ViewInject(com.bradafen.purchase.R.id.pay_select_nametv)
	private TextView contactNameTv;
	@ViewInject(com.android.yufuec.R.id.pay_select_detial_phonetv)
	private TextView contactPhoneTv;
	@ViewInject(com.bradafen.purchase.R.id.pay_select_gongsitv)
	private TextView addressTv;
	/**
	 * Copied from the response in refreshView and updateOrderButtons; onClick reads them later, so
	 * they reflect the last refresh.
	 */
	private int deliverMode, deliverStatus;
	
	@ViewInject(com.android.yufuec.R.id.order_id_tv)
	private TextView orderIdTv;
	@ViewInject(com.android.yufuec.R.id.order_state_tv)
	private TextView orderStateTv;
	@ViewInject(com.android.yufuec.R.id.ems_tv)
	private TextView emsTv;
	@ViewInject(com.android.yufuec.R.id.pay_select_youjidizhitv)
	private TextView deliverAddressTv;
	@ViewInject(com.android.yufuec.R.id.youjixinxitv)
	private TextView logisticsInfoTv;
	@ViewInject(com.android.yufuec.R.id.pay_select_taitoutv)
	private TextView invoiceTitleTv;
	@ViewInject(com.android.yufuec.R.id.pay_select_fapleixingtv)
	private TextView invoiceTypeTv;
	@ViewInject(com.android.yufuec.R.id.invoice_money)
	private TextView invoiceMoneyTv;
	@ViewInject(com.android.yufuec.R.id.pay_beizhu_tv)
	private TextView remarkTv;
	@ViewInject(com.android.yufuec.R.id.order_total_tv2)
	private TextView orderTotalTv;
	@ViewInject(com.android.yufuec.R.id.order_gongben_tv2)
	private TextView orderCostTv;
	@ViewInject(com.android.yufuec.R.id.order_ems_tv2)
	private TextView orderDeliverFeeTv;
	@ViewInject(com.android.yufuec.R.id.order_ems_tv)
	private TextView orderEmsTv;
	@ViewInject(com.android.yufuec.R.id.total_money_tv)
	private TextView totalMoneyTv;
	@ViewInject(com.android.yufuec.R.id.order_time_tv)
	private TextView orderTimeTv;
	@ViewInject(com.android.yufuec.R.id.order_btn)
	private TextView orderBtn;
	private String orderCode;
	/**
	 * Null values in the response become 0, so an order with no pay status is treated as unpaid.
	 */
	private int orderStatus,payStatus,payMode;

	// 备注布局
	@ViewInject(com.android.yufuec.R.id.linear_beizhuliner)
	private RelativeLayout remarkLayout;
	@ViewInject(com.android.yufuec.R.id.linear_taitoulinear)
	private RelativeLayout invoiceTitleLayout;
	@ViewInject(com.android.yufuec.R.id.linear_leixliner)
	private RelativeLayout invoiceTypeLayout;
	@ViewInject(com.android.yufuec.R.id.linear_money)
	private RelativeLayout moneyLayout;
	/**
	 * Compared in onRequestPermissionsResult to pick the purchase flag; it keeps its default of 0
	 * unless set elsewhere.
	 */
	private int tags;
	/**
	 * Starts as an empty response object and is replaced by the parsed response in
	 * requestOrderDetail before refreshView reads getData().
	 */
	private OrderBusinessRsp orderBusiness = new OrderBusinessRsp();
	/**
	 * A field, not a local, so refreshView adds the three amounts to whatever value it already
	 * holds.
	 */
	private float total=0f;

	@ViewInject(com.android.yufuec.R.id.rela3)
	private RelativeLayout deliverLayout;
	@ViewInject(com.android.yufuec.R.id.rela4)
	private RelativeLayout invoiceRemarkLayout;
	@ViewInject(com.android.yufuec.R.id.order_btn_layout)
	private RelativeLayout orderBtnLayout;

	/**
	 * Maps each order line, in order, to one bean holding its face value, quantity and sub cost;
	 * an empty list gives an empty result.
	 */
	private ArrayList<EnterprisePreOrderBean> buildEnterpriseOrders(List<FukaOrderItem> lines) {
		ArrayList<EnterprisePreOrderBean> list = new ArrayList<EnterprisePreOrderBean>();
		for (int i = 0; i < lines.size(); i ++) {
			EnterprisePreOrderBean order = new EnterprisePreOrderBean();
			order.setOrder_amound(lines.get(i).getFaceValue());
			order.setOrder_count(lines.get(i).getQuantity());
			order.setSubCost(lines.get(i).getSubCost());
			list.add(order);
		}
		return list;
	}

	/**
	 * Asks the server whether a confirmation step is required before buying again. A msgExt of "0"
	 * shows the confirm dialog first, "1" starts the purchase at once, and any other value or
	 * response code does nothing.
	 */
	private void checkExamine(final int flags) {
		RequestBaseEntity entity = new RequestBaseEntity(getDeviceIdentifier(),"IsExamine.Req");	
		LogUtils2.e("TAG", "isExamine" + gson.toJson(entity));
		BaseRequest(gson.toJson(entity),new ActivityResultView(FKOrderDetialActivity.this) {
			@Override
			public void setOKData(String okStr) {
				super.setOKData(okStr);
				LogUtils2.e("TAG", "isExamine" + okStr);
				
				MandatoryResponse response = gson.fromJson(okStr, MandatoryResponse.class);
				if(response.getRespCode().equals("0000000")){
					if(response.getMsgExt().equals("0")){
						showConfirmDialog();
					}else if(response.getMsgExt().equals("1")){
						launchPurchase(0);
					}
				
				}
			}
		});
	}
	

	/**
	 * Flags 0 and 1 are passed to the launcher unchanged; any other value is sent as 0.
	 */
	private void launchPurchase(int flags) {
		switch (flags) {
		case 0:
			PurchaseLauncher.start(this, flags, purchaseManager);
			break;
		case 1:
			PurchaseLauncher.start(this, flags, purchaseManager);
			break;
		default:
			PurchaseLauncher.start(this, 0, purchaseManager);
			break;
		}
	}

	/**
	 * Maps delivery status -1 to 3 onto a label; any other value leaves the view's current text in
	 * place.
	 */
	private void setDeliverStatusText(TextView textView, int deliverStatus) {
		switch (deliverStatus) {
		case -1:
			textView.setText("未知");
			break;
		case 0:
			textView.setText("待发货");
			break;
		case 1:
			textView.setText("已发卡");
			break;
		case 2:
			textView.setText("待收货");
			break;
		case 3:
			textView.setText("已收货");
			break;
		default:
			break;
		}
	}

	/**
	 * Must run after orderBusiness holds a successful response, because every step dereferences
	 * getData(). deliverMode is stored first because updateDeliverInfo reads the field rather than
	 * the response.
	 */
	private void refreshView() {
		deliverMode = orderBusiness.getData().getDeliverMode();
		if(orderCode!=null&&!orderCode.equals("")){
			orderIdTv.setText("订单号:"+orderCode);
		}
		// Runs before the rest so the status fields used by onClick are set even if a later
		// section fails to render.
		updateOrderButtons();
		if(deliverMode>0){
			deliverLayout.setVisibility(View.VISIBLE);
			updateDeliverInfo();
		}else{
			deliverLayout.setVisibility(View.GONE);
		}
		if(orderBusiness.getData().getLinkMan()!=null){
			contactNameTv.setText(orderBusiness.getData().getLinkMan());
		}
		if(orderBusiness.getData().getMobile()!=null){
			contactPhoneTv.setText(orderBusiness.getData().getMobile());
		}
		if(orderBusiness.getData().getAddress()!=null&&!orderBusiness.getData().getAddress().equals("")){
			addressTv.setVisibility(View.VISIBLE);
			addressTv.setText(orderBusiness.getData().getAddress());
			addressTv.setVisibility(View.GONE);
		}else{
			addressTv.setVisibility(View.GONE);
		}
		
		// An empty or missing list hides the list view instead of attaching an empty adapter.
		if(orderBusiness.getData().getLines() != null && orderBusiness.getData().getLines().size()>0){
			linesListView.setVisibility(View.VISIBLE);
			showOrderLines(orderBusiness.getData().getLines());
		}else{
			linesListView.setVisibility(View.GONE);
		}
		if(orderBusiness.getData().getInvoiceTitle()!=null&&!orderBusiness.getData().getInvoiceTitle().equals("")){
			invoiceTitleLayout.setVisibility(View.VISIBLE);
			invoiceTitleTv.setText(orderBusiness.getData().getInvoiceTitle());
		}else{
			invoiceTitleLayout.setVisibility(View.GONE);
		}
		if(orderBusiness.getData().getInvoiceContent()!=null&&(!orderBusiness.getData().getInvoiceContent().equals(""))
				&&(!orderBusiness.getData().getInvoiceContent().equals("无"))){
			invoiceTypeLayout.setVisibility(View.VISIBLE);
			invoiceTypeTv.setText(orderBusiness.getData().getInvoiceContent());
		}else{
			invoiceTypeLayout.setVisibility(View.GONE);
		}
		if(orderBusiness.getData().getInvoicePrice()!=null){
			moneyLayout.setVisibility(View.VISIBLE);
			invoiceMoneyTv.setText(orderBusiness.getData().getInvoicePrice());
		}else{
			moneyLayout.setVisibility(View.GONE);
		}
		
		// Because && binds tighter than ||, this reads as: content present and not "无", or price
		// non-empty, or title non-empty and not "无", or remark non-empty; and, on top of that,
		// remark is null or not "无". A remark of "无" therefore hides the whole invoice and remark
		// block, even when a title is present.
		if((((orderBusiness.getData().getInvoiceContent()!=null)&&(!orderBusiness.getData().getInvoiceContent().equals(""))&&(!orderBusiness.getData().getInvoiceContent().equals("无")))
				||((orderBusiness.getData().getInvoicePrice()!=null)&&(!orderBusiness.getData().getInvoicePrice().equals("")))
				||((orderBusiness.getData().getInvoiceTitle()!=null)&&(!orderBusiness.getData().getInvoiceTitle().equals("")))&&(!orderBusiness.getData().getInvoiceTitle().equals("无"))
				||((orderBusiness.getData().getRemark()!=null)&&(!orderBusiness.getData().getRemark().equals(""))))
				&&(orderBusiness.getData().getRemark()==null||!orderBusiness.getData().getRemark().equals("无"))){
			invoiceRemarkLayout.setVisibility(View.VISIBLE);
		}else{
			invoiceRemarkLayout.setVisibility(View.GONE);
		}
		
		
		// The null check comes first, so the later equals calls only run on a non-null remark.
		if((orderBusiness.getData().getRemark()!=null&&!orderBusiness.getData().getRemark().equals("无") )&&(!orderBusiness.getData().getRemark().equals(""))){
			remarkLayout.setVisibility(View.VISIBLE);
			// 备注可能带有 "##" 分隔的前缀，只显示最后一段
			String [] msg=orderBusiness.getData().getRemark().split("##");
			remarkTv.setText(msg[msg.length-1]);
		}else{
			remarkLayout.setVisibility(View.GONE);
		}
		if(orderBusiness.getData().getCardTotalPrice()!=null){
			orderTotalTv.setText(orderBusiness.getData().getCardTotalPrice()+"元");
		}
		if(orderBusiness.getData().getCost()!=null){
			orderCostTv.setVisibility(View.VISIBLE);
			orderCostTv.setText(orderBusiness.getData().getCost()+"元");
		}else{
			orderCostTv.setVisibility(View.GONE);
		}
		if(orderBusiness.getData().getDeliverFee()!=null){
			orderDeliverFeeTv.setVisibility(View.VISIBLE);
			orderEmsTv.setVisibility(View.VISIBLE);
			orderDeliverFeeTv.setText(orderBusiness.getData().getDeliverFee()+"元");
		}else{
			orderDeliverFeeTv.setVisibility(View.GONE);
			orderEmsTv.setVisibility(View.GONE);
		}
		// Only non-null parts are added. For example, with card total 100, cost 10 and fee 5 on a
		// first refresh, total becomes 115.0 and is shown as "115.0元".
		if (orderBusiness.getData().getCardTotalPrice()!=null) {
			total += orderBusiness.getData().getCardTotalPrice();
		}
		if (orderBusiness.getData().getCost()!=null) {
			total += orderBusiness.getData().getCost();
		}
		if (orderBusiness.getData().getDeliverFee()!=null) {
			total += orderBusiness.getData().getDeliverFee();
		}
		totalMoneyTv.setText(total+"元");
		if(orderBusiness.getData().getOrderDate()!=null){
			orderTimeTv.setText("下单时间:"+orderBusiness.getData().getOrderDate());
		}
	}

	/**
	 * Created as a field during construction, so it runs refreshView on the thread that built the
	 * activity and not in the network callback. The message code is ignored.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			refreshView();
		}
	};
	

	/**
	 * The progress dialog is dismissed only inside the success callback. The view is refreshed
	 * only when the response code is "0000000"; any other code leaves the screen as it was.
	 */
	private void requestOrderDetail() {
		baseShowDialog();
		GetOrderBusiness bean = new GetOrderBusiness(getDeviceIdentifier(),"GetOrderBusiness.Req");
		bean.setOrderCode(orderCode);
		bean.setMobile(getLoginPhoneNumbers());
		
		LogUtils2.i("TAG", "doGetOrderBusiness"+gson.toJson(bean));
		BaseRequest(gson.toJson(bean),new ActivityResultView(
				FKOrderDetialActivity.this) {
			@Override
			public void setOKData(String okStr) {
				baseDissmissDialog();
				LogUtils2.i("TAG","okStr--->" + okStr);
				
				orderBusiness = gson.fromJson(okStr, OrderBusinessRsp.class);
				LogUtils2.i("TAG","okStr--->" + orderBusiness.toString());
				if (orderBusiness.getRespCode().equals("0000000")) {
					handler.sendEmptyMessage(1);
				}
			}
		});

	}
	
	/**
	 * Builds the payment request for an unpaid order and opens the order payment screen. Order
	 * type 1 is marked as a person (1) and every other type as 2.
	 */
	private void gotoBuyCard(){
		BuyCardParam buyCardParam = new BuyCardParam();
		buyCardParam.setFlags(5);
		if(orderBusiness.getData().getOrderType()==1){
			buyCardParam.setIsPerson(1);
		}else{
			buyCardParam.setIsPerson(2);
		}
		HtmlCallEtcBuy htmlCallEtcBuy=new HtmlCallEtcBuy();
		// Amounts are scaled by 100 before summing. For example, card total 100, cost 10 and fee 5
		// give a=10000, b=500 and c=11500. buyCardParam receives the float text "11500.0", while
		// htmlCallEtcBuy receives the rounded "11500".
		float a = orderBusiness.getData().getCardTotalPrice().floatValue()*100;
		float b = orderBusiness.getData().getDeliverFee()*100;
		float c = a+orderBusiness.getData().getCost()*100+b;
		buyCardParam.setMerchantOrderAmt(c+"");
		htmlCallEtcBuy.setOrderDate(orderBusiness.getData().getOrderDate());
		htmlCallEtcBuy.setMerchantOrderAmt(Math.round(c)+"");
		htmlCallEtcBuy.setMerchantOrderId(orderBusiness.getData().getOrderCode());
		htmlCallEtcBuy.setPayParentId(orderBusiness.getData().getOrderCode());
		htmlCallEtcBuy.setPerson(buyCardParam.getIsPerson());
		Bundle bundle = new Bundle();
		bundle.putInt("tags", 5);
		bundle.putString("qufens", "buycard");
		bundle.putSerializable("callEtcBuy", htmlCallEtcBuy);
		bundle.putSerializable("buyCardParam", buyCardParam);
		openActivity(FKEtcOrderActivity.class, bundle);
	}

	/**
	 * Cancelling does nothing; confirming starts the purchase with flag 0.
	 */
	private void showConfirmDialog() {
		new ConfirmDialog(FKOrderDetialActivity.this).showDialog(new ConfirmDialog.ConfirmListener() {
			@Override
			public void onCancel() {

			}

			@Override
			public void onConfirm() {
				launchPurchase(0);
			}
		});
	}
	
	
	
	/**
	 * Fills the delivery block for the mode stored by refreshView; any mode other than 1, 2 or 3
	 * leaves the texts as they are.
	 */
	private void updateDeliverInfo(){
		switch (deliverMode) {
		case 1:
			logisticsInfoTv.setText("送货上门");
			deliverAddressTv.setText("送货地址:\t"+orderBusiness.getData().getDeliverAddress());
			break;
		case 2:
			// The escaped pattern matches a literal "##". The first part is shown as the pickup
			// point name and the second as its address.
			String[] point = orderBusiness.getData().getSelfPointName().split("\\##");
			if(point!=null&&point.length>0){
				logisticsInfoTv.setText("到店自提:\t"+point[0]);
				SpannableStringBuilder style=new SpannableStringBuilder("自提地址:\t"+point[1]);      
		        ForegroundColorSpan foregroundColorSpan1=new ForegroundColorSpan(Color.rgb(107, 109, 113)) ;
		        ForegroundColorSpan foregroundColorSpan2=new ForegroundColorSpan(Color.rgb(34, 24, 21)) ;
		        // The first 6 characters are the label "自提地址:" plus the tab, coloured grey; the
		        // address after it gets the darker colour.
		        style.setSpan(foregroundColorSpan1,0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		        style.setSpan(foregroundColorSpan2,6, style.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		        deliverAddressTv.setText(style);
		        
			}else{
				deliverLayout.setVisibility(View.GONE);
			}
			break;
		case 3:
			logisticsInfoTv.setText("快递寄送");
			deliverAddressTv.setText("邮寄地址:\t"+orderBusiness.getData().getDeliverAddress());
			break;
		}
	}
	
	/**
	 * Normalises the four status values and sets the state text, the logistics link and the action
	 * button for delivery modes 1 to 3. An unpaid order shows "去支付" only when payMode is 2 and
	 * orderStatus is 5. With payMode 2 and another order status the button text is left unchanged,
	 * and with any other pay mode the whole button bar is hidden.
	 */
	private void updateOrderButtons(){
		if(orderBusiness.getData().getDeliverStatus()==null){
			deliverStatus = 0;
		}else{
			deliverStatus = orderBusiness.getData().getDeliverStatus();
		}
		if(orderBusiness.getData().getPayStatus()==null){
			payStatus = 0;
		}else{
			payStatus =  orderBusiness.getData().getPayStatus();
		}
		if(orderBusiness.getData().getPayMode()==null){
			payMode = 0;
		}else{
			payMode =  orderBusiness.getData().getPayMode();
		}
		if(orderBusiness.getData().getOrderStatus()==null){
			orderStatus = 0;
		}else{
			orderStatus =  orderBusiness.getData().getOrderStatus();
		}
		switch (orderBusiness.getData().getDeliverMode()) {
		case 1://送货上门
			// The logistics link appears only once delivery status reaches 2, for home delivery
			// and shipping; self pickup always hides it.
			if(deliverStatus>=2){
				emsTv.setVisibility(View.VISIBLE);
			}else{
				emsTv.setVisibility(View.GONE);
			}
			if(payStatus==0){
				orderStateTv.setText("未支付");
				if(payMode==2){
					switch (orderStatus) {
					case 5:
						orderBtn.setText("去支付");
						break;
					default:
						break;
					}
				}else{
					orderBtnLayout.setVisibility(View.GONE);
				}
			}else if(payStatus==1){
				orderBtn.setText("再次购买");
				setDeliverStatusText(orderStateTv, deliverStatus);
			}
			break;
		case 2://到店自提
			emsTv.setVisibility(View.GONE);
			if(payStatus==0){
				orderStateTv.setText("未支付");
				if(payMode==2){
					switch (orderStatus) {
					case 5:
						orderBtn.setText("去支付");
						break;
					default:
						break;
					}
				}else{
					orderBtnLayout.setVisibility(View.GONE);
				}
			}else if(payStatus==1){
				orderBtn.setText("再次购买");
				setDeliverStatusText(orderStateTv, deliverStatus);
			}
			
			break;
		case 3:
			if(deliverStatus>=2){
				emsTv.setVisibility(View.VISIBLE);
			}else{
				emsTv.setVisibility(View.GONE);
			}
			if(payStatus==0){
				orderStateTv.setText("未支付");
				if(payMode==2){
					switch (orderStatus) {
					case 5:
						orderBtn.setText("去支付");
						break;
					default:
						break;
					}
				}else{
					orderBtnLayout.setVisibility(View.GONE);
				}
			}else if(payStatus==1){
				orderBtn.setText("再次购买");
				setDeliverStatusText(orderStateTv, deliverStatus);
			}
			break;
		}
		
	}
	/**
	 * Sends a receipt confirmation for the order; on a "0000000" response it shows a toast and
	 * closes the screen, and otherwise it stays open.
	 */
	private void confirmReceipt(String orderCode,String mobile) {
		GetConfirmReceiptBusinessReq param = new GetConfirmReceiptBusinessReq(getDeviceIdentifier(),"GetConfirmReceiptBusiness.Req");
		param.setOrderCode(orderCode);
		param.setMobile(mobile);
		LogUtils2.i("TAG", gson.toJson(param));
		BaseRequest(gson.toJson(param),new ActivityResultView(FKOrderDetialActivity.this) {
			@Override
			public void setOKData(String okStr) {
				LogUtils2.i("TAG", okStr);
				baseDissmissDialog();
				ResponseBaseEntity baseEntity = gson.fromJson(okStr, ResponseBaseEntity.class);
				if (baseEntity!= null && baseEntity.getRespCode().equals("0000000")) {
					showToast("收货成功");
					mfinish();
				}
			}
		});
	}

	/**
	 * A new adapter is built on every refresh, replacing the previous one.
	 */
	private void showOrderLines(List<FukaOrderItem> lines) {
		orderLinesAdapter = new OrderDetailAdapter(this, buildEnterpriseOrders(lines));
		linesListView.setAdapter(orderLinesAdapter);
	}

	@OnClick({com.android.yufuec.R.id.order_btn,com.android.yufuec.R.id.btn_return,com.android.yufuec.R.id.ems_tv})
	@Override
	public void onClick(View arg0) {
		Bundle bundle = new Bundle();
		switch (arg0.getId()) {
		case com.android.yufuec.R.id.order_btn:
			switch (payStatus) {
			case 0:
				// Mirrors the condition under which updateOrderButtons labels the button "去支付", so
				// only that case starts payment.
				if(orderStatus==5&&payMode==2){
					gotoBuyCard();
				}
				break;
			case 1:
				// Buying again first needs the first permission in PermissionUtils.PERMISSIONS. If
				// it is missing, it is requested with code 18 and the purchase is left to
				// onRequestPermissionsResult; otherwise the approval check runs.
				if(orderBtn.getText().toString().equals("再次购买")){
					if(PermissionUtils.lacksPermission(FKOrderDetialActivity.this, PermissionUtils.PERMISSIONS[0])){
					 ActivityCompat.requestPermissions(this, PermissionUtils.PERMISSIONS, 18);
					}else{
						checkExamine(0);
					}
				}else{
					// Receipt confirmation applies only to delivered modes 1 and 3. Delivery
					// status 2 sends the confirmation, status 5 only shows that the order was
					// already signed for, and any other status does nothing.
					if(deliverMode ==1||deliverMode ==3){
						if(deliverStatus == 2){
							confirmReceipt(orderCode, getLoginPhoneNumbers());
						}else if(deliverStatus == 5){
							showToast("该订单已签收");
						}
					}
				}
				break;

			default:
				break;
			}
			break;
		case com.android.yufuec.R.id.btn_return:
			mfinish();
			break;
		case com.android.yufuec.R.id.ems_tv://订单物流
			// The delivery number is appended directly to the configured logistics URL for the web
			// page screen.
			bundle.putString("url",AppConfig.LOGISTICS_URL+orderBusiness.getData().getDeliverNo());
			bundle.putString("status", "0");
			bundle.putString("title", "查看物流");
			openActivity(FKProtocolActivity.class, bundle);
			break;
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before inject, since injection looks up the annotated views in
		// it.
		setContentView(com.android.yufuec.R.layout.f_wallet_order_detial);
		ViewUtils.inject(this);
		titleTv.setVisibility(View.VISIBLE);
		titleTv.setText("订单详情");
		scrollView.smoothScrollTo(0, 0);
		// Without the extra, orderCode stays null, the order number header is not set, and the
		// request is sent without a code.
		if (getIntent().hasExtra("orderCode")) {
			orderCode = getIntent().getStringExtra("orderCode");
		}
		// Built from the current login data; index 1 of the stored login state is cast to Boolean.
		// The private key comes from shared preferences.
		purchaseManager = new PurchaseUserInfo(getLoginPhoneNumbers(),
				getLoginUserIds(),
				getCertStatus(), 
				getPayStatus(), 
				(Boolean)SharedPrefsUtil.getLoginState(this)[1], 
				getClientid());
		purchaseManager.setPrivateKey(SharedPrefsUtil.getString2(this, "private_key", "pky"));
		requestOrderDetail();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Code 18 with the permission granted starts the purchase with flag 1 only when tags is 1.
		// Code 1 starts it with flag 0 only when tags is 0. Any other result, including a denial
		// for code 18, goes to the permission-denied handler.
		if (requestCode == 18 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			if(tags == 1){
				PurchaseLauncher.start(this, 1, purchaseManager);
			}
		}else if(requestCode == 1){
			if(tags == 0){
				PurchaseLauncher.start(this, 0, purchaseManager);
			}
		}else{
			PermissionUtils.onPermissionDenied(this);
		}
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Rebuilt on each return to the screen so a later purchase uses the login and pay state
		// current at that time, not the values from onCreate.
		purchaseManager = new PurchaseUserInfo(getLoginPhoneNumbers(),
				getLoginUserIds(),
				getCertStatus(), 
				getPayStatus(), 
				(Boolean)SharedPrefsUtil.getLoginState(this)[1], 
				getClientid());
		purchaseManager.setPrivateKey(SharedPrefsUtil.getString2(this, "private_key", "pky"));
	}

}
