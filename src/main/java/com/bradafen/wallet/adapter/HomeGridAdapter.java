/*
 * Supplies the cells of a grid from HomeEntity entries, each cell an image and a name inside a
 * RelativeLayout. Cells are recycled through a ViewHolder stored in the view tag, and a null list
 * counts as zero cells. Glide receives an empty model on each bind, so no remote image is fetched
 * and the ImageView shows the per-entry drawable.
 */
package com.bradafen.wallet.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.yufuec.R;
import com.bumptech.glide.Glide;
import com.bratenix.platform.merchant.entity.HomeEntity;

import java.util.ArrayList;

public class HomeGridAdapter extends BaseAdapter {
    private ArrayList<HomeEntity> list;

    static class ViewHolder {
        ImageView imageView;
        TextView nameText;
        RelativeLayout gridBackground;
    }

    private Context context;

    public HomeGridAdapter(Context context, ArrayList<HomeEntity> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    private int clickTemp = -1;

    @SuppressLint("ResourceAsColor")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        // Only new cells are inflated and searched for their child views; a recycled cell supplies
        // its holder from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.f_wallet_home_item_layout, null);
            holder.imageView = (ImageView) convertView
                    .findViewById(R.id.item_img);
            holder.nameText = (TextView) convertView
                    .findViewById(R.id.item_tv);
            holder.gridBackground = (RelativeLayout) convertView.findViewById(R.id.homegridbg);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The row image is taken from the entity's getImg value passed to placeholder.
        Glide.with(context).load("")
                .placeholder(list.get(position).getImg())
                .into(holder.imageView);
        // The name is set on every bind so a recycled cell shows its current entry.
        holder.nameText.setText(list.get(position).getName());

        return convertView;
    }

}
