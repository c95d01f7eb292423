/*
 * Lists ETC recharge orders, one row per record, showing status, card number, order id, balance,
 * amount and time. addRecords appends the given list to what is already held and refreshes.
 * setRecords swaps the list without refreshing. getView first clears every text field of the
 * recycled row, then fills them only when the record has a card number. Numeric status codes map
 * to fixed labels, and both money fields go through ETCSDKUtils.fenToYuan before display.
 */
package com.bradafen.etcsdk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.bradafen.etcsdk.R;
import com.bradafen.etcsdk.response.EtcQueryEtcRechargeRecordData;
import com.bradafen.etcsdk.utils.ETCSDKUtils;

import java.util.ArrayList;
import java.util.List;

public class RechargeRecordAdapter2 extends BaseAdapter {

    private Context context;
    private List<EtcQueryEtcRechargeRecordData> records = new ArrayList<EtcQueryEtcRechargeRecordData>();

    public RechargeRecordAdapter2(Context context) {
        this.context = context;
    }

    public List<EtcQueryEtcRechargeRecordData> getRecords() {
        return records;
    }

    /**
     * Appends rather than replaces, and a null list is ignored with no refresh.
     */
    public void addRecords(ArrayList<EtcQueryEtcRechargeRecordData> list) {
        if(list != null) {

            for (EtcQueryEtcRechargeRecordData record : list) {
                records.add(record);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * No notify here; the caller must refresh the list after swapping it.
     */
    public void setRecords(List<EtcQueryEtcRechargeRecordData> records) {
        this.records = records;
    }
    static class RechargeViewHolder {
        /**充值状态*/
        TextView statusText;
        /**ETC卡号*/
        TextView cardNoText;
        /**订单编号*/
        TextView orderIdText;
        /**ETC 账户余额*/
        TextView balanceText;
        /** 充值金额 */
        TextView amountText;
        /** 充值时间 */
        TextView timeText;
        Button actionButton;
    }

    @Override
    public int getCount() {
        return null == records ? 0 : records.size();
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
    public View getView(final int position, View convertView, ViewGroup parent) {

        RechargeViewHolder holder = null;
        if (convertView == null) {
            holder = new RechargeViewHolder();
            convertView = View.inflate(context, R.layout.item_yfetc_rechargeselectlist, null);
            holder.statusText = (TextView) convertView.findViewById(R.id.dingdanzhuangtai);
            holder.cardNoText = (TextView) convertView.findViewById(R.id.tv5);
            holder.orderIdText = (TextView) convertView.findViewById(R.id.tv9);
            holder.balanceText = (TextView) convertView.findViewById(R.id.tv7);
            holder.amountText = (TextView) convertView.findViewById(R.id.tv2);
            holder.timeText = (TextView) convertView.findViewById(R.id.tv1);
            holder.actionButton =(Button)convertView.findViewById(R.id.bt);
            convertView.setTag(holder);
        } else {
            holder = (RechargeViewHolder) convertView.getTag();
        }
        // Clearing first matters because rows are recycled: without it, a field missing from this
        // record would keep the previous row's value.
        holder.statusText.setText("");
        holder.cardNoText.setText("");
        holder.orderIdText.setText("");
        holder.balanceText.setText("");
        holder.amountText.setText("");
        holder.timeText.setText("");
        // A record without a card number leaves the whole row blank, even if it has status or
        // amounts.
        if(records.get(position).getETCCARDNO() != null) {
            if(records.get(position).getSTATUS() != null) {
                // STATUS must be a decimal integer string; anything else makes parseInt throw
                // NumberFormatException out of getView.
                int status = Integer.parseInt(records.get(position).getSTATUS());
                switch (status){
                    case 1:
                        holder.statusText.setText("待支付");
                        break;
                    case 2:
                        holder.statusText.setText("交易关闭");
                        break;
                    case 3:
                        holder.statusText.setText("待充值");
                        break;
                    case 4:
                        holder.statusText.setText("充值中");
                        break;
                    case 5:
                        holder.statusText.setText("圈存成功");
                        break;
                    case 6:
                        holder.statusText.setText("退款中");
                        break;
                    // Codes 1 to 6 each have their own label; 0, 7, negatives and any other number
                    // all show the refunded label.
                    default:
                        holder.statusText.setText("已退款");
                        break;

                }
            }
            if(records.get(position).getETCCARDNO() != null){
                holder.cardNoText.setText(records.get(position).getETCCARDNO());
            }

            if(records.get(position).getETCORDERID() != null){
                holder.orderIdText.setText(records.get(position).getETCORDERID());
            }

            if(records.get(position).getBALANCEAMT() != null){
                // Balance and amount are the raw record values passed through fenToYuan, unlike
                // the travel list, which shows its values as given.
                holder.balanceText.setText(ETCSDKUtils.fenToYuan(records.get(position).getBALANCEAMT()));
            }

            if(records.get(position).getAMT() != null) {
                holder.amountText.setText(ETCSDKUtils.fenToYuan(records.get(position).getAMT()));
            }
            
            if(records.get(position).getRECHARGETIME() != null) {
                holder.timeText.setText(records.get(position).getRECHARGETIME());
            }


        }

        return convertView;
    }
}
