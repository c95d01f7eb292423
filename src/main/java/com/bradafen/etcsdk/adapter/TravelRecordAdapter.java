/*
 * Lists ETC trips: entry and exit stations and times, card balance and amount. addRecords appends
 * to the held list and refreshes only for a non-null list. setRecords swaps the list without
 * refreshing. getView clears all six fields of the possibly recycled row, then fills them only
 * when the record has a card number. Station names have their spaces removed, and balance and
 * amount are shown as given with a currency suffix.
 */
package com.bradafen.etcsdk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bradafen.etcsdk.R;
import com.bradafen.etcsdk.response.EtcQueryEtcTravelRecordData;

import java.util.ArrayList;
import java.util.List;

/**出行记录查询适配器*/
public class TravelRecordAdapter extends BaseAdapter {

    private Context context;
    private List<EtcQueryEtcTravelRecordData> records = new ArrayList<EtcQueryEtcTravelRecordData>();

    public TravelRecordAdapter(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Appends to existing rows, so a caller loading a fresh query must empty the list first.
     */
    public void addRecords(ArrayList<EtcQueryEtcTravelRecordData> list) {
        if(list != null) {

            for (EtcQueryEtcTravelRecordData record : list) {
                records.add(record);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * No notify; the caller must refresh after swapping.
     */
    public void setRecords(List<EtcQueryEtcTravelRecordData> records) {
        this.records = records;
    }

    public List<EtcQueryEtcTravelRecordData> getRecords() {
        return records;
    }

    static class TravelViewHolder {
        /** 入口站点*/
        TextView stationInText;
        /** 出口站点*/
        TextView stationOutText;
        /** 入口时间*/
        TextView timeInText;
        /**出口时间*/
        TextView timeOutText;
        /** 余额 */
        TextView balanceText;
        /**金额*/
        TextView amountText;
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

        TravelViewHolder holder = null;
        if (convertView == null) {
            holder = new TravelViewHolder();
            convertView = View.inflate(context, R.layout.item_yfetc_gooutselectlist, null);
            holder.stationInText = (TextView) convertView.findViewById(R.id.tv1);
            holder.stationOutText = (TextView) convertView.findViewById(R.id.tv2);
            holder.timeInText = (TextView) convertView.findViewById(R.id.tv4);
            holder.timeOutText = (TextView) convertView.findViewById(R.id.tv5);
            holder.balanceText = (TextView) convertView.findViewById(R.id.tv6);
            holder.amountText = (TextView) convertView.findViewById(R.id.tv3);
            convertView.setTag(holder);
        } else {
            holder = (TravelViewHolder) convertView.getTag();
        }
        // Cleared so that a recycled row never shows the previous record's values for fields this
        // record lacks.
        holder.stationInText.setText("");
        holder.stationOutText.setText("");
        holder.timeInText.setText("");
        holder.timeOutText.setText("");
        holder.balanceText.setText("");
        holder.amountText.setText("");
        // Without a card number the row stays blank, whatever else the record holds.
        if(records.get(position).getCardNo() != null) {
            if(records.get(position).getInStationName() != null) {
                // replace removes every ordinary space, and trim also drops leading and trailing
                // control characters such as tabs; a name of " A B " becomes "AB".
                String inStation = records.get(position).getInStationName().trim().replace(" ","");
                holder.stationInText.setText(inStation);
            }

            if(records.get(position).getOutStationName() != null){
                String outStation = records.get(position).getOutStationName().trim().replace(" ","");
                holder.stationOutText.setText(outStation);
            }

            if(records.get(position).getInTime() != null){
                holder.timeInText.setText(records.get(position).getInTime());
            }

            if(records.get(position).getOutTime() != null) {
                holder.timeOutText.setText(records.get(position).getOutTime());
            }
            
            // The balance string is shown unconverted, with a label before it and the yuan sign
            // after it.
            if(records.get(position).getCardBalance() != null) {
                holder.balanceText.setText("余额:  "+records.get(position).getCardBalance() + "元");
            }
            
            if(records.get(position).getAmt() != null){
                holder.amountText.setText(records.get(position).getAmt() + "元");
            }
        }

        return convertView;
    }
}
