/*
 * Feeds the read-only breakdown on the order confirmation screen. Each row shows an
 * EnterprisePreOrderBean's face value, its count followed by 张, and the subtotal of amount times
 * count. Rows have no click handling, and the list is held by reference with no setter.
 */
package com.bradafen.purchase.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bradafen.baselib.util.NumberFormatUtils;
import com.bradafen.purchase.R;
import com.bradafen.purchase.entity.req.EnterprisePreOrderBean;

import java.util.ArrayList;

/**
 * 订单确认页的购卡明细 (只读): 每行显示面值、张数和小计。
 */
public class PreOrderAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<EnterprisePreOrderBean> list;

    public PreOrderAdapter(Context context, ArrayList<EnterprisePreOrderBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list gives no rows instead of an exception.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.f_wallet_item_pre_order, parent, false);
            holder = new ViewHolder();
            holder.amountText = (TextView) convertView.findViewById(R.id.pre_order_amount_tv);
            holder.countText = (TextView) convertView.findViewById(R.id.pre_order_count_tv);
            holder.totalText = (TextView) convertView.findViewById(R.id.pre_order_total_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        EnterprisePreOrderBean order = list.get(position);
        holder.amountText.setText(NumberFormatUtils.formatAmountNoGrouping(order.getOrder_amound()) + "元");
        // A count of 5 shows as "5张".
        holder.countText.setText(order.getOrder_count() + "张");
        // The subtotal is worked out here, not read from the bean; amount 50 with count 4 gives
        // 200, which is then formatted and followed by 元.
        holder.totalText.setText(NumberFormatUtils.formatAmountNoGrouping(order.getOrder_amound() * order.getOrder_count()) + "元");
        return convertView;
    }

    static class ViewHolder {
        TextView amountText;
        TextView countText;
        TextView totalText;
    }
}
