/*
 * Lists ETC card numbers with their plates and offers a delete button per row. addRecords replaces
 * the contents with a copy of the given list and refreshes. getView shows the card number grouped
 * in fours. A delete click sends a message through CopyOfCallBackUtils: "2", a pipe, then the card
 * number with its spaces removed.
 */
package com.bradafen.etcsdk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.bradafen.etcsdk.R;
import com.bradafen.etcsdk.response.EtcQueryEtcCardRecordData;
import com.bradafen.etcsdk.utils.CopyOfCallBackUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 卡号与车牌记录的适配器
 */

public class CardRecordAdapter extends BaseAdapter {

    private Context context;
    private List<EtcQueryEtcCardRecordData> records = new ArrayList<EtcQueryEtcCardRecordData>();
    CardRecordViewHolder viewHolder = null;

    public CardRecordViewHolder getViewHolder() {
        return viewHolder;
    }

    public void setViewHolder(CardRecordViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    public CardRecordAdapter(Context context) {
        this.context = context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Clears before copying, so passing null empties the list and still notifies.
     */
    public void addRecords(ArrayList<EtcQueryEtcCardRecordData> list) {
        records.clear();
        if (list != null) {

            for (EtcQueryEtcCardRecordData record : list) {
                records.add(record);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Swaps the list reference without notifying; the caller must refresh, and later addRecords
     * calls clear and fill this list.
     */
    public void setRecords(List<EtcQueryEtcCardRecordData> records) {
        this.records = records;
    }

    public Context getContext() {
        return context;
    }

    public List<EtcQueryEtcCardRecordData> getRecords() {
        return records;
    }

    static class CardRecordViewHolder {
        TextView cardNoText;
        TextView plateText;
        ImageButton deleteButton;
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


        // The shared field is overwritten on each bind, so afterward getViewHolder returns only
        // the last bound row's holder.
        viewHolder = null;
        if (null == convertView) {
            viewHolder = new CardRecordViewHolder();
            convertView = View.inflate(context, R.layout.item_yfetc_etccardsearchlist, null);
            viewHolder.cardNoText = (TextView) convertView.findViewById(R.id.tv1);
            viewHolder.plateText = (TextView) convertView.findViewById(R.id.tv2);
            viewHolder.deleteButton = (ImageButton) convertView.findViewById(R.id.ib1);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (CardRecordViewHolder) convertView.getTag();
        }
        viewHolder.cardNoText.setText("");
        viewHolder.plateText.setText("");
        // 取出记录
        if (records.get(position).getEtcCardNo() != null) {
            if (records.get(position).getEtcCardNo() != null) {
                String etcCardNo = records.get(position).getEtcCardNo();
                StringBuilder builder = new StringBuilder(etcCardNo);
                // 每4位插入一个空格
                for ( int i = 4; i <= etcCardNo.length()-1; i+=5) {
                    builder.insert(i,' ');
                }
                viewHolder.cardNoText.setText(builder.toString());
            }
            if (records.get(position).getVehiclePlate() != null) {
                viewHolder.plateText.setText(records.get(position).getVehiclePlate());
            }
        }

        // Copied into a final local because the listener must keep this row's holder, while the
        // field changes with every later bind.
        final CardRecordViewHolder rowHolder = viewHolder;
        viewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CopyOfCallBackUtils utils = new CopyOfCallBackUtils();
                // Reads the displayed text rather than the record and strips the grouping spaces.
                // A row with no card number sends "2|".
                String cardNo = rowHolder.cardNoText.getText().toString().trim().replace(" ", "");
                utils.getBackInter().callBack("2" +"|"+ cardNo);
            }
        });
        return convertView;
    }
}
