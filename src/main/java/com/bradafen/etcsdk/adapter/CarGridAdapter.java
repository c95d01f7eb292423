/*
 * Backs a grid of plate choices from a list of strings and highlights at most one cell.
 * setSelected only stores the index and does not notify, so callers must refresh the grid
 * themselves. getView reuses a recycled cell's holder from its view tag. It repaints both
 * background and text colour on every call, so a recycled cell never keeps another position's
 * highlight.
 */
package com.bradafen.etcsdk.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradafen.etcsdk.R;

import java.util.List;

/**
 * 选择车牌的baseAdapter
 */
public class CarGridAdapter extends BaseAdapter {

    private Context context;
    private List<String> items;

    public CarGridAdapter(List<String> items, Context context) {
        this.items = items;
        this.context = context;
    }

    static class CarGridViewHolder {
        TextView textView;
        RelativeLayout container;
    }

    /**
     * -1 matches no position, so no cell is highlighted until setSelected is called.
     */
    private int selectedIndex = -1;

    public void setSelected(int index) {
        selectedIndex = index;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, but getItem and getView still index the list directly.
        return null == items ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CarGridViewHolder holder;
        // A recycled cell always carries the holder attached when it was first inflated below, so
        // the cast is safe to rely on.
        if (convertView != null) {
            holder = (CarGridViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.jiayou_cargriditem, parent, false);
            holder = new CarGridViewHolder();
            holder.textView = (TextView) convertView.findViewById(R.id.car_text);
            holder.container = (RelativeLayout) convertView
                    .findViewById(R.id.caritem_rela);
            convertView.setTag(holder);
        }

        holder.textView.setText(items.get(position));
        //让未点击的item，不改变资源；只对选中的作出更改相应资源
        if (selectedIndex == position) {
            holder.container.setBackgroundResource(R.drawable.bg_grid_click);
            holder.textView.setTextColor(Color.WHITE);
        } else {
            holder.container.setBackgroundResource(R.drawable.bg_grid);
            holder.textView.setTextColor(Color.BLACK);
        }

        return convertView;
    }
}
