/*
 * Shows pre-order entries, one row per entry with its amount followed by a yuan suffix and its
 * count. The list is passed in by the caller and kept by reference, and the adapter has no method
 * of its own to change it. Rows are inflated only when no recycled view is given and are reused
 * through a holder kept in the view's tag.
 */
package com.bradafen.wallet.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.yufuec.R;
import com.bradafen.purchase.entity.req.EnterprisePreOrderBean;

import java.util.ArrayList;

public class OrderDetailAdapter extends BaseAdapter {
    Context context;
    ArrayList<EnterprisePreOrderBean> orderList;

    public OrderDetailAdapter(Context context, ArrayList<EnterprisePreOrderBean> orderList) {
        this.context = context;
        this.orderList = orderList;
    }

    @Override
    public int getCount() {
        // The list from the constructor must not be null, because the count reads it directly.
        return orderList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OrderViewHolder orderViewHolder = null;
        if (convertView == null) {
            orderViewHolder = new OrderViewHolder();
            convertView = View.inflate(context, R.layout.f_wallet_order_detial_item, null);
            orderViewHolder.amountView = (TextView) convertView.findViewById(R.id.payselect_item_amount_TV);
            orderViewHolder.countView = (TextView) convertView.findViewById(R.id.payselect_item_count_ET);
            convertView.setTag(orderViewHolder);
        } else {
            orderViewHolder = (OrderViewHolder) convertView.getTag();
        }

        orderViewHolder.amountView.setText(orderList.get(position).getOrder_amound() + "元");
        // Adding an empty string turns the count into text; passing a plain int to setText would
        // make it be read as a resource id.
        orderViewHolder.countView.setText(orderList.get(position).getOrder_count() + "");

        return convertView;
    }

    static class OrderViewHolder {
        TextView amountView;
        TextView countView;
    }
}
