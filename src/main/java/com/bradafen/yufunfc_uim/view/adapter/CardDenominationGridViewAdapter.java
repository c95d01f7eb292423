/*
 * Backs the grid of recharge amounts: each cell shows its amount followed by 元, and the cell whose
 * position equals the stored selection gets inverted colours (blue background, white text) while
 * every other cell gets a white background with blue text. setSeclection only stores the position,
 * and getView reads it the next time a cell is bound, so the caller has to get the grid redrawn.
 */
package com.bradafen.yufunfc_uim.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bradafen.yufunfc_uim.R;

import java.util.List;

/**
 * The recharge amounts (yuan) to pick from; the selected one is highlighted, -1 selects none.
 */
public class CardDenominationGridViewAdapter extends BaseAdapter {

    private List<Integer> amounts;
    private Context context;
    /**
     * -1 matches no position, so no cell is highlighted until a selection is set.
     */
    private int selection = -1;

    public CardDenominationGridViewAdapter(List<Integer> amounts, Context context) {
        this.amounts = amounts;
        this.context = context;
    }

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
        TextView amount;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_card_denomination, parent, false);
            amount = (TextView) convertView.findViewById(R.id.denomination);
            // The TextView itself is the tag, so a recycled cell gets it back from getTag without
            // another findViewById.
            convertView.setTag(amount);
        } else {
            amount = (TextView) convertView.getTag();
        }
        amount.setText(amounts.get(position) + "元");
        // Both branches set both colours because a recycled cell still carries the colours of the
        // cell it last showed.
        if (position == selection) {
            amount.setBackgroundColor(Color.parseColor("#3F8EF0"));
            amount.setTextColor(Color.WHITE);
        } else {
            amount.setBackgroundColor(Color.WHITE);
            amount.setTextColor(Color.parseColor("#3F8EF0"));
        }
        return convertView;
    }
}
