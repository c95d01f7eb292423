/*
 * Feeds a grid of card themes, where each cell shows a CardTypeStyleitem's name and its picture,
 * loaded from picUrl through Glide. Cells are recycled through a ViewHolder kept in the view's
 * tag. The list is held by reference and has no setter, so changes must be made to that same list,
 * followed by notifyDataSetChanged.
 */
package com.bradafen.purchase.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bradafen.purchase.R;
import com.bradafen.purchase.entity.rsp.CardTypeStyleitem;

import java.util.ArrayList;

/**
 * 卡主题网格: 每格显示主题图片和名称。
 */
public class CardTypeStyleAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<CardTypeStyleitem> data;

    public CardTypeStyleAdapter(Context context, ArrayList<CardTypeStyleitem> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        // A null list is treated as empty rather than throwing.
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.f_wallet_item_card_type_style, parent, false);
            holder = new ViewHolder();
            holder.cardImage = (ImageView) convertView.findViewById(R.id.card_type_style_iv);
            holder.nameText = (TextView) convertView.findViewById(R.id.card_type_style_name_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CardTypeStyleitem item = data.get(position);
        holder.nameText.setText(item.getStyleTypeName());
        // Glide shows the placeholder until the picture arrives. Loading into the same ImageView
        // when a cell is recycled replaces the earlier request for that view, so an old theme's
        // picture does not land in a reused cell.
        Glide.with(context).load(item.getPicUrl()).placeholder(R.drawable.fuka_loadings).into(holder.cardImage);
        return convertView;
    }

    static class ViewHolder {
        ImageView cardImage;
        TextView nameText;
    }
}
