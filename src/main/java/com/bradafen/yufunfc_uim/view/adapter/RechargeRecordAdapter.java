/*
 * Binds recharge records to list rows showing order time, money, order number and a state label.
 * The constructor also scans the records once and reports to the callback the first one in state
 * "1", so the screen can offer to write it to the card. Rows reuse a ViewHolder kept in the view
 * tag.
 */
package com.bradafen.yufunfc_uim.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bradafen.yufunfc_uim.R;
import com.bradafen.yufunfc_uim.model.bean.responseBean.RechargeRecordResponse.RechargeRecordBean;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Rows of the recharge record list: time, amount, order number and state. The callback hears
 * the first order still waiting to be written to the card (state 1), with its number and amount,
 * so the screen can offer the flash recharge.
 */
public class RechargeRecordAdapter extends BaseAdapter {

    private List<RechargeRecordBean> records;
    private Context context;
    private CallBack callBack;

    public RechargeRecordAdapter(List<RechargeRecordBean> records, Context context, CallBack callBack) {
        this.records = records;
        this.context = context;
        this.callBack = callBack;
        // The scan happens only here, so the callback fires at most once per adapter. It does not
        // fire when no record is in state "1" or when the list or callback is null.
        if (records != null && callBack != null) {
            for (RechargeRecordBean record : records) {
                // Comparing from the literal means a record with a null state is skipped instead
                // of throwing.
                if ("1".equals(record.getState())) {
                    callBack.callBack(1, record.getOrderNo(), record.getMoney());
                    break;
                }
            }
        }
    }

    @Override
    public int getCount() {
        return records == null ? 0 : records.size();
    }

    @Override
    public Object getItem(int position) {
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_recharge_record, parent, false);
            holder = new ViewHolder();
            holder.time = (TextView) convertView.findViewById(R.id.record_time);
            holder.money = (TextView) convertView.findViewById(R.id.record_money);
            holder.orderNo = (TextView) convertView.findViewById(R.id.record_order_no);
            holder.state = (TextView) convertView.findViewById(R.id.record_state);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        RechargeRecordBean record = records.get(position);
        holder.time.setText(record.getOrderTime());
        // Money is read as hundredths of a yuan: 1050 shows as 10.50元 and 5 as 0.05元.
        holder.money.setText(new DecimalFormat("0.00").format(record.getMoney() / 100.0) + "元");
        holder.orderNo.setText(record.getOrderNo());
        holder.state.setText(stateText(record.getState()));
        return convertView;
    }

    /**
     * Maps state 1 to waiting for flash recharge, 2 to success and 3 to failure. Null or any other
     * code gives an empty label.
     */
    private static String stateText(String state) {
        if ("1".equals(state)) {
            return "待闪充";
        } else if ("2".equals(state)) {
            return "充值成功";
        } else if ("3".equals(state)) {
            return "充值失败";
        }
        return "";
    }

    static class ViewHolder {
        TextView time;
        TextView money;
        TextView orderNo;
        TextView state;
    }

    /**
     * The constructor always passes 1 as item, together with the order number and the money in
     * hundredths.
     */
    public interface CallBack {
        void callBack(int item, String orderNo, int money);
    }
}
