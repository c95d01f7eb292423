/*
 * Feeds a list of invoice content names, one GetInvoiceType per row. A tapped row's position is
 * reported to InvoiceTypeSelectListener. The caller maps that position back to an item through the
 * same list, which setData can swap out.
 */
package com.bradafen.purchase.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bradafen.purchase.R;
import com.bradafen.wallet.response.entity.GetInvoiceType;

import java.util.List;

/**
 * 发票内容列表 (弹窗): 点一行通过 InvoiceTypeSelectListener 报告其位置。
 */
public class InvoiceTypeAdapter extends BaseAdapter {

    public interface InvoiceTypeSelectListener {
        void onInvoiceTypeSelected(int postion);
    }

    private List<GetInvoiceType> data;
    private Context context;
    private InvoiceTypeSelectListener listener;

    public InvoiceTypeAdapter(List<GetInvoiceType> data, Context context) {
        this.data = data;
        this.context = context;
    }

    /**
     * Does not redraw, so notifyDataSetChanged must follow. Positions reported afterwards index
     * into the new list.
     */
    public void setData(List<GetInvoiceType> data) {
        this.data = data;
    }

    public void setInvoiceTypeSelectListener(InvoiceTypeSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        TextView nameText;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.f_wallet_item_invoice_type, parent, false);
            nameText = (TextView) convertView.findViewById(R.id.invoice_type_name_tv);
            // The name TextView is the tag, so recycled rows skip findViewById.
            convertView.setTag(nameText);
        } else {
            nameText = (TextView) convertView.getTag();
        }
        nameText.setText(data.get(position).getInvoiceName());
        // Rebound on every getView so a recycled row reports its current position. With no
        // listener set, taps do nothing.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onInvoiceTypeSelected(position);
                }
            }
        });
        return convertView;
    }
}
