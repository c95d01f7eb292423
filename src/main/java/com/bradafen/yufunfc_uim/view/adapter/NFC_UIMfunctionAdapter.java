/*
 * Binds a list of NFC_UIMfunction entries to grid cells, each an icon image over a name. A
 * ViewHolder kept in the view tag lets recycled cells skip the view lookups. A null list shows an
 * empty grid.
 */
package com.bradafen.yufunfc_uim.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradafen.yufunfc_uim.R;
import com.bradafen.yufunfc_uim.model.bean.NFC_UIMfunction;

import java.util.List;

/**
 * Cells of the transit-card home grid: icon over name.
 */
public class NFC_UIMfunctionAdapter extends BaseAdapter {

    private Context context;
    private List<NFC_UIMfunction> functions;

    public NFC_UIMfunctionAdapter(Context context, List<NFC_UIMfunction> functions) {
        this.context = context;
        this.functions = functions;
    }

    @Override
    public int getCount() {
        // A null list counts as zero cells, so getItem and getView, which index the list directly,
        // are only reached for a non-null list.
        return functions == null ? 0 : functions.size();
    }

    @Override
    public Object getItem(int position) {
        return functions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_nfc_uim_function, parent, false);
            holder = new ViewHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.function_icon);
            holder.name = (TextView) convertView.findViewById(R.id.function_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        NFC_UIMfunction function = functions.get(position);
        // getIcon is used as a drawable resource id.
        holder.icon.setImageResource(function.getIcon());
        holder.name.setText(function.getName());
        return convertView;
    }

    /**
     * Holds the two child views found once at inflation; it is stored as the tag of every inflated
     * cell.
     */
    static class ViewHolder {
        ImageView icon;
        TextView name;
    }
}
