/*
 * Shows a grid of cards (FuKa), with each cell holding the card's front image and its balance
 * formatted by MoneyUtils. Cells are reused through a view holder, and each bind either fills or
 * clears every field it shows. getItem returns null and getItemId returns 0 for every position, so
 * callers must read the card from the list themselves.
 */
package com.bradafen.wallet.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.yufuec.R;
import com.bumptech.glide.Glide;
import com.bradafen.wallet.entity.FuKa;
import com.bradafen.wallet.utils.MoneyUtils;

import java.util.ArrayList;

public class CardBalanceAdapter2 extends BaseAdapter {
    private Context context;
    /**
     * The caller's list is kept as given, and getCount reads its size on every call.
     */
    private ArrayList<FuKa> list;
    private int index = -1;

    public CardBalanceAdapter2(Context context, ArrayList<FuKa> list) {


        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {

        return list.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {

        CardBalanceViewHolder holder;
        if (convertView == null) {
            holder = new CardBalanceViewHolder();
            // A cell is inflated only when no recycled view is offered. Its child views are kept
            // in the holder set as the tag.
            convertView = View.inflate(context, R.layout.f_wallet_zengyu_item_gridview, null);

            holder.balanceText = (TextView) convertView.findViewById(R.id.yue_amound_tv);
            holder.amountText = (TextView) convertView.findViewById(R.id.amound_tv);

            holder.cardImage = (ImageView) convertView.findViewById(R.id.grid_item_img);

            convertView.setTag(holder);

        } else {
            holder = (CardBalanceViewHolder) convertView.getTag();
        }
        // The same formatted balance goes into both text views. A null balance clears both,
        // so a recycled cell does not show the previous card's figures.
        if (list.get(position).getBalance() != null) {
            holder.balanceText.setText(MoneyUtils.formatBalance(list.get(position).getBalance()));
            holder.amountText.setText(MoneyUtils.formatBalance(list.get(position).getBalance()));

        } else {
            holder.balanceText.setText("");
            holder.amountText.setText("");
        }
        // The image is loaded only when the URL is non-null. Otherwise the recycled ImageView
        // is cleared of the previous card's image.
        if(list.get(position).getCardFrontImp() != null) {
            // placeholder(0) sets no placeholder image, so the cell stays blank until the image
            // arrives.
            Glide.with(context).load(list.get(position).getCardFrontImp()).placeholder(0).into(holder.cardImage);

        } else {
            // Clearing cancels any load still pending for this view, so an image requested for an
            // earlier card cannot appear in this cell later.
            Glide.clear(holder.cardImage);
            holder.cardImage.setImageDrawable(null);
        }

        return convertView;
    }

    class CardBalanceViewHolder {
        TextView balanceText;
        TextView amountText;
        ImageView cardImage;
    }

}
