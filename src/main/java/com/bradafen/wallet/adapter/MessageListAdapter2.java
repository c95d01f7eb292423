/*
 * Lists transaction messages in one of two modes chosen by the constructor's type: 1 for spending
 * records and 2 for deposits and refunds. For each row, getView builds a title from the business
 * type and adds a status word from the processing result. It then fills the amount, card or
 * account number, order number, reason and date according to the mode. A refund button is shown
 * for business type 8, but it is hidden again when the result is a failure or the adapter is in
 * deposit mode. Its click listener sends an ApplyForRefund request through the hosting
 * BaseActivity, and messages are only ever added through appendMessages.
 */
package com.bradafen.wallet.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.yufuec.R;
import com.bradafen.wallet.base.BaseActivity;
import com.bradafen.wallet.callback.ActivityResultView;
import com.bradafen.wallet.request.entity.ApplyForRefund;
import com.bradafen.wallet.response.entity.MessageDetialResponse;
import com.bradafen.wallet.response.entity.ResponseBaseEntity;
import com.bradafen.wallet.utils.DateUtils;
import com.bradafen.wallet.utils.LogUtils2;
import com.bradafen.wallet.utils.MoneyUtils;
import com.bradafen.wallet.view.AlwaysMarqueeTextView;

import java.util.ArrayList;

public class MessageListAdapter2 extends BaseAdapter{
	
	/**
	 * Grows only through appendMessages; RefundClickListener reads entries from it by the row
	 * position it captured.
	 */
	ArrayList<MessageDetialResponse> messages=new ArrayList<MessageDetialResponse>();
	Context context;
	/**
	 * The title and status are fields shared by every getView call, and each bind overwrites them
	 * before it reads them.
	 */
	String titleText;
	String statusText;
	BaseActivity activity;
	/**
	 * Mode flag: 1 selects the spending path and the purchase title for business type 8, while 2
	 * selects the deposit path and the refund title.
	 */
	int type;

	public MessageListAdapter2(Context context,int type)
	{
		this.context=context;
		this.type= type;
		// The cast requires the context to be a BaseActivity. The refund request uses its device
		// id, user ids, gson instance, dialog and BaseRequest.
		activity = (BaseActivity) context;
	}

	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MessageViewHolder holder = null;
		// No recycled row is available, so inflate one and keep its views in a holder stored as
		// the tag.
		if(convertView == null)
		{
			holder=new MessageViewHolder();
			convertView=View.inflate(context, R.layout.f_wallet_item_message, null);
			holder.nameView=(TextView)convertView.findViewById(R.id.message_name);
			holder.moneyView=(TextView)convertView.findViewById(R.id.message_money);
			holder.cardNoView=(TextView)convertView.findViewById(R.id.message_kahao);
			holder.orderNoView=(TextView)convertView.findViewById(R.id.message_dingdanhao);
			holder.dateView=(TextView)convertView.findViewById(R.id.message_date);
			holder.dateView=(TextView)convertView.findViewById(R.id.message_date);
			holder.refundView=(TextView)convertView.findViewById(R.id.message_tuihuotv);
			holder.reasonView=(AlwaysMarqueeTextView)convertView.findViewById(R.id.message_yuanyin);
			convertView.setTag(holder);
		}
		else{
			holder=(MessageViewHolder)convertView.getTag();
		}
		
		MessageDetialResponse message=messages.get(position);
		
		// Each known business type sets a fixed title and hides the refund button, except type 8,
		// which shows the button and takes its title from the mode. Unknown types fall back to the
		// message's own title, or to an empty string when that title is null. Every branch sets
		// the button visibility, because a recycled row may still hold the last row's setting.
		switch (message.getBisType()) {
		case 3:
			//水费
			holder.refundView.setVisibility(View.GONE);
			titleText = "水费缴费";
			break;
		case 4:
			holder.refundView.setVisibility(View.GONE);
			//电费
			titleText = "电费缴费";
			break;
		case 5:
			//燃气费
			holder.refundView.setVisibility(View.GONE);
			
			titleText = "燃气缴费";
			break;
		case 6:
			//手机充值
			holder.refundView.setVisibility(View.GONE);
			titleText = "手机充值";
			break;
		case 8:
			//商户退款、购买
			holder.refundView.setVisibility(View.VISIBLE);
			switch (type) {
			case 1://商户支出

				titleText = "商户购买";
				break;
			case 2://存入退款

				titleText = "商户退款";
				break;

			}
			break;
		case 11:
			//公益捐赠
			holder.refundView.setVisibility(View.GONE);
			titleText = "公益捐赠";
			break;
		case 12:
			holder.refundView.setVisibility(View.GONE);
			titleText = "接受赠予";
			break;
		case 13:
			holder.refundView.setVisibility(View.GONE);
			titleText = "拒绝赠予";
			break;
		case 14:
			//加油卡业务
			holder.refundView.setVisibility(View.GONE);
			titleText = "加油代充值";
			break;
		case 17:
			//收款方
			holder.refundView.setVisibility(View.GONE);
			titleText = "收款方";
			break;
		default:
			holder.refundView.setVisibility(View.GONE);
			titleText = message.getTitle() == null ? "" : message.getTitle();
			break;

		}

		//业务状态
		switch (message.getIsOkOfBis()) {
		case 1:
			statusText = "成功";
			break;
		// A failed result hides the refund button even for type 8, so a failed order offers no
		// refund. Unknown result codes give an empty status.
		case 2:
			statusText = "失败";
			holder.refundView.setVisibility(View.GONE);
			break;
		case 3:
			statusText = "超时";
			break;
		case 4:
			statusText = "退款申请中";
			break;
		case 5:
			statusText = "已全额退款";
			break;
		default:
			statusText = "";
			break;
		}
		// When the title already contains the success word, the status is left off. Otherwise the
		// title and status are joined with two spaces, so business type 3 with result 1 shows the
		// water-fee title followed by the success word.
		if (titleText.contains("成功")){
			holder.nameView.setText(titleText);
		}else {
			holder.nameView.setText(titleText + "  " +statusText);
		}

		switch (type) {
		case 1://支出
			// The amount arrives as a decimal string. It is parsed, formatted by MoneyUtils and
			// given a yuan suffix, and an empty amount clears the view.
			if(!TextUtils.isEmpty(message.getAcount()))
				holder.moneyView.setText(MoneyUtils.formatMoney(Double.parseDouble(message.getAcount()))+" 元");
			else
				holder.moneyView.setText("");
			
			//手机号卡号
			if(TextUtils.isEmpty(message.getFukaNo()))
			{
				holder.cardNoView.setText("");

			}
			else
			{
				// The label before the number depends on the business type, such as phone number,
				// user number, card number, fuel card or ETC card; every listed case shows the
				// same value with a different label.
				switch (message.getBisType()) {
				case 1:
					holder.cardNoView.setText("手机号  :  "+message.getFukaNo());
					break;
				case 2:
					holder.cardNoView.setText("手机号  :  "+message.getFukaNo());
					break;
				case 3:
					holder.cardNoView.setText("用户号  :  "+message.getFukaNo());
					break;
				case 4:
					holder.cardNoView.setText("用户号  :  "+message.getFukaNo());
					break;
				case 5:
					holder.cardNoView.setText("用户号  :  "+message.getFukaNo());
					break;
				case 6:
					holder.cardNoView.setText("手机号  :  "+message.getFukaNo());
					break;
				case 8:
					holder.cardNoView.setText("福卡卡号  :  "+message.getFukaNo());
					break;
				case 9:
					holder.cardNoView.setText("手机号  :  "+message.getFukaNo());
					break;
				case 10:
					holder.cardNoView.setText("手机号  :  "+message.getFukaNo());
					break;
				case 11:
					holder.cardNoView.setText("手机号  :  "+message.getFukaNo());
					break;
				case 12:
					holder.cardNoView.setText("福卡卡号  :  "+message.getFukaNo());
					break;
				case 13:
					holder.cardNoView.setText("福卡卡号  :  "+message.getFukaNo());
					break;
				case 14:
					holder.cardNoView.setText("加油卡卡号  :  "+message.getFukaNo());
					break;
				case 15:
					holder.cardNoView.setText("ETC卡号  :  "+message.getFukaNo());
					break;
				case 21:
					holder.cardNoView.setText("福卡卡号  :  "+message.getFukaNo());
					break;
				case 91:
					holder.cardNoView.setText("手机号  :  "+message.getFukaNo());
					break;
				case 92:
					holder.cardNoView.setText("手机号  :  "+message.getFukaNo());
					break;
				}
			}

			//订单流水号
			if(TextUtils.isEmpty(message.getOrderId()))
				holder.orderNoView.setVisibility(View.GONE);
			else{
				// Set visible again explicitly, because a recycled row may have had its order line
				// hidden for a message without an order id.
				holder.orderNoView.setVisibility(View.VISIBLE);
				holder.orderNoView.setText("订单号    :   "+message.getOrderId());
			}
			
			// A send time that cannot be converted only prints a stack trace, and the date view
			// keeps whatever text it had.
			try {
				holder.dateView.setText("订单时间  : "+DateUtils.formatDate(message.getSendTime(), "yyyyMMddHHmmss", "yyyy年MM月dd日"));
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 2://存入
			// Deposit mode always hides the refund button, overriding what the business-type
			// switch chose above.
			holder.refundView.setVisibility(View.GONE);

			//显示金额
			if(!TextUtils.isEmpty(message.getAcount()))
				holder.moneyView.setText(MoneyUtils.formatMoney(Double.parseDouble(message.getAcount()))+" 元");
			else
				holder.moneyView.setText("");
			
			//显示卡号
			holder.cardNoView.setText("");
			
			//显示订单号
			if(!TextUtils.isEmpty(message.getOrderId()))
				holder.orderNoView.setText("订单号    :"+message.getOrderId());
			else
				holder.orderNoView.setText("");

			//显示内容
			if (!TextUtils.isEmpty(message.getContent())){
				// Deposit rows show the message content in the marquee reason view and clear it
				// when there is no content.
				holder.reasonView.setText(message.getContent());
			}else {
				holder.reasonView.setText("");
			}
			try {
				holder.dateView.setText("订单时间  : "+DateUtils.formatDate(message.getSendTime(), "yyyyMMddHHmmss", "yyyy年MM月dd日"));
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			break;

		}
		
		//退货、申请退货按钮
		holder.refundView.setOnClickListener(new RefundClickListener(position));

		return convertView;
	}

	/*
	 申请退货
	 */
	public class RefundClickListener implements View.OnClickListener {

		int position;

		public RefundClickListener(int position){
			// The position is fixed when the row is bound, and the message is looked up only when
			// the button is clicked.
			this.position = position;
		}

		@Override
		public void onClick(View v) {
				//点击申请退货
			MessageDetialResponse para = messages.get(position);
			// Without an amount, no refund request is sent.
			if (TextUtils.isEmpty(para.getAcount()))
				return;

			ApplyForRefund applyForRefundReq = new ApplyForRefund(activity.getDeviceId_2(),"ApplyForRefund.Req");
			applyForRefundReq.setOldOrderNo(para.getOrderId()); //原订单号
			// The amount is in yuan, so multiplying by 100 and rounding gives cents, sent as the
			// text of a double: "12.34" becomes 1234.0 and is sent as "1234.0".
			applyForRefundReq.setOrderPrice((double) Math.round(Double.parseDouble(para.getAcount())*100) + "");//订单金额
			applyForRefundReq.setUserId(activity.getLoginUserIds());

			LogUtils2.i("TAG",
					activity.gson
							.toJson(applyForRefundReq));

			// BaseRequest posts the JSON body and hands the reply text to setOKData of the
			// ActivityResultView given here.
			activity.BaseRequest(activity.gson
					.toJson(applyForRefundReq),
					new ActivityResultView(activity) {

						@Override
						public void setOKData(String response) {

							LogUtils2.i("TAG", response);
							// The progress dialog is closed before the reply is parsed.
							activity.baseDissmissDialog();
							ResponseBaseEntity responseBaseEntity = activity.gson
									.fromJson(response,
											ResponseBaseEntity.class);
							// Only response code 0000000 shows a toast with the response
							// description; any other code shows nothing here.
							if (responseBaseEntity.getRespCode().equals(
									"0000000")) {

								activity.showToast(responseBaseEntity.getRespDesc());
							}

						}

					});
		}
	}
	
	static class MessageViewHolder {
		TextView nameView;
		TextView moneyView;
		TextView cardNoView;
		TextView orderNoView;
		TextView dateView;
		TextView refundView;

		//退货原因
		AlwaysMarqueeTextView reasonView;
	}
	
	
	/**
	 * A null batch is ignored. Otherwise the messages are added to the end and the list is
	 * redrawn, so earlier rows keep their positions.
	 */
	public void appendMessages(ArrayList<MessageDetialResponse> new_messages)
	{
		if(new_messages!=null)
		{
			
			for(MessageDetialResponse message:new_messages)
			{
				messages.add(message);
				
			}
			notifyDataSetChanged();
			
		}
	}
}
