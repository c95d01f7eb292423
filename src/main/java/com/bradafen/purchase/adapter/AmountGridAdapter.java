/*
 * Feeds a grid of face values. Each cell shows its string with 元 appended, and the selected cell
 * is drawn with a different background. The selection is a single index, with -1 meaning none.
 */
package com.bradafen.purchase.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bradafen.purchase.R;

import java.util.List;

/**
 * 面值快捷选择网格: 每格显示一个面值 (元), 选中的一格高亮, setSeclection(-1) 表示不选。
 */
public class AmountGridAdapter extends BaseAdapter {

    private List<String> amounts;
    private Context context;
    private int selection = -1;

    public AmountGridAdapter(List<String> amounts, Context context) {
        this.amounts = amounts;
        this.context = context;
    }

    /**
     * Only stores the index; the highlight moves once the caller calls notifyDataSetChanged or the
     * grid rebinds.
     */
    public void setSeclection(int position) {
        selection = position;
    }

    @Override
    public int getCount() {
        return amounts == null ? 0 : amounts.size();
    }

    @Override
    public Object getItem(int position) {
        return amounts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView amountText;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.f_wallet_item_amount_grid, parent, false);
            amountText = (TextView) convertView.findViewById(R.id.item_amount_tv);
            // The TextView itself is the tag, so recycled cells skip findViewById.
            convertView.setTag(amountText);
        } else {
            amountText = (TextView) convertView.getTag();
        }
        // An entry "100" shows as "100元".
        amountText.setText(amounts.get(position) + "元");
        // Every bind sets the background, so a recycled cell never keeps an old highlight.
        convertView.setBackgroundResource(position == selection ? R.drawable.shaixuan_select : R.drawable.shaixuan_normal);
        return convertView;
    }
}
