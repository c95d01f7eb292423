/*
 * Lists FkDianzikaPageData orders. Each row shows the order number, the amount after a yuan sign,
 * the creation time and a status, plus a pay button that only unpaid orders reveal. The
 * constructor's click listener is set on every pay button, and the order is stored as the button's
 * tag so the listener can tell which order was tapped. Orders accumulate through setArrayList,
 * which appends rather than replaces, and getOrder or getItem return an entry by position.
 */
package com.bradafen.wallet.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.yufuec.R;
import com.bradafen.wallet.response.entity.FkDianzikaPageData;
import com.bradafen.wallet.utils.DateUtils;
import com.bradafen.wallet.utils.MoneyUtils;

import java.util.ArrayList;
import java.util.Date;

public class OrderAdapter extends BaseAdapter {
	/**
	 * Starts empty and is never cleared here, so the count only grows.
	 */
	private ArrayList<FkDianzikaPageData> orders = new ArrayList<>();
	View.OnClickListener clickListener;

	class ViewHolder {
		private TextView orderNoText;
		private TextView amountText;
		private TextView timeText;
		private TextView payButton;
		private TextView statusText;

	}

	private Context context;

	public OrderAdapter(Context context,View.OnClickListener clickListener) {

		this.context = context;
		this.clickListener = clickListener;

	}
	/**
	 * A position outside 0 to getCount() - 1 makes the list throw IndexOutOfBoundsException.
	 */
	public FkDianzikaPageData getOrder(int position){
		return this.orders.get(position);
	}
	@Override
	public int getCount() {
		return orders.size();
	}

	@Override
	public Object getItem(int position) {
		return getOrder(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.f_wallet_item_dianzika_ordermanager, null);

			holder.orderNoText = (TextView) convertView.findViewById(R.id.order_num_tv);
			holder.amountText = (TextView) convertView.findViewById(R.id.order_money_tv);
			holder.timeText = (TextView) convertView.findViewById(R.id.order_date_tv);
			holder.payButton = (TextView) convertView.findViewById(R.id.pay_BT);
			holder.statusText = (TextView) convertView.findViewById(R.id.order_type_content_tv);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		FkDianzikaPageData data = orders.get(position);
		holder.orderNoText.setText("订单号：" + data.getOrderNo());
		holder.amountText.setText("￥" + MoneyUtils.formatAmount(data.getOrderAmount()));
		// createTime must be a decimal string of epoch milliseconds; a null or non-numeric value
		// makes Long.parseLong throw. It is shown as a date with Chinese unit characters and the
		// time to the second.
		holder.timeText.setText(DateUtils.formatDate(new Date(Long.parseLong(data.getCreateTime())), "yyyy年MM月dd日 HH:mm:ss"));

		// Status codes are compared as strings, and a null status throws here. Only 0 shows the
		// pay button, with empty text. 1 and 5 show success, 2 payment failed, 9 expired, 3 paid
		// but card issue failed, 4 card bought but binding failed, and 6 to 8 refund pending,
		// succeeded and failed. Any other code shows 订单失败 (order failed). Each branch sets
		// visibility, so recycled rows are reset.
		if (data.getStatus().equals("1")){
			holder.payButton.setVisibility(View.GONE);
			holder.statusText.setText("支付成功");
		}else if(data.getStatus().equals("0")){
			holder.payButton.setVisibility(View.VISIBLE);
			holder.statusText.setText("");
		}else if(data.getStatus().equals("2")){
			holder.payButton.setVisibility(View.GONE);
			holder.statusText.setText("支付失败");
		}else if(data.getStatus().equals("9")){
			holder.payButton.setVisibility(View.GONE);
			holder.statusText.setText("订单已过期");
		}else if(data.getStatus().equals("3")){
			holder.payButton.setVisibility(View.GONE);
			holder.statusText.setText("支付成功,出卡失败");
		}else if(data.getStatus().equals("4")){
			holder.payButton.setVisibility(View.GONE);
			holder.statusText.setText("购卡成功,绑卡失败");
		}else if(data.getStatus().equals("5")){
			holder.payButton.setVisibility(View.GONE);
			holder.statusText.setText("订单成功");
		}else if(data.getStatus().equals("6")){
			holder.payButton.setVisibility(View.GONE);
			holder.statusText.setText("退款中");
		}else if(data.getStatus().equals("7")){
			holder.payButton.setVisibility(View.GONE);
			holder.statusText.setText("退款成功");
		}else if(data.getStatus().equals("8")){
			holder.payButton.setVisibility(View.GONE);
			holder.statusText.setText("退款失败");
		}else {
			holder.payButton.setVisibility(View.GONE);
			holder.statusText.setText("订单失败");
		}
		// The tag and listener are set on every bind, because a recycled row's button would
		// otherwise still carry the previous order.
		holder.payButton.setTag(data);
		holder.payButton.setOnClickListener(clickListener);
		return convertView;
	}
	/**
	 * Appends in the given order; a null list is ignored without a refresh, and orders already
	 * present are not deduplicated.
	 */
	public void setArrayList(ArrayList<FkDianzikaPageData> arrayList) {
		if (arrayList != null){
			for (FkDianzikaPageData order:arrayList){
				orders.add(order);
			}
			notifyDataSetChanged();
		}

	}
}
