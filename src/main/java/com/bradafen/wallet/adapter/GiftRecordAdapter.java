/*
 * Shows a grid of gift operations. Each cell holds the operated card number, spaced by
 * CommonUtils.formatWithSpaces, and the operation amount prefixed with the yuan sign. It uses the
 * same cell layout as the card balance grid but fills the title and amount views. The image view
 * is looked up, but no image is set in this code. setList replaces the list and redraws, and
 * getItem returns null for every position.
 */
package com.bradafen.wallet.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.yufuec.R;
import com.bradafen.wallet.response.entity.GiftDataRsp;
import com.bradafen.wallet.utils.CommonUtils;
import com.bradafen.wallet.utils.MoneyUtils;

import java.util.ArrayList;

public class GiftRecordAdapter extends BaseAdapter {
    private Context context;
    /**
     * The list given to the constructor or to setList is used directly, with no copy.
     */
    private ArrayList<GiftDataRsp> list;
    private int index = -1;

    public GiftRecordAdapter(Context context, ArrayList<GiftDataRsp> list) {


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

        GiftRecordViewHolder holder;
        if (convertView == null) {
            holder = new GiftRecordViewHolder();
            // A cell is inflated only when none is recycled. Its views are kept in the holder set
            // as the tag.
            convertView = View.inflate(context, R.layout.f_wallet_zengyu_item_gridview, null);

            holder.titleText = (TextView) convertView.findViewById(R.id.grid_item_tv);
            holder.amountText = (TextView) convertView.findViewById(R.id.amound_tv);

            holder.giftImage = (ImageView) convertView.findViewById(R.id.grid_item_img);

            convertView.setTag(holder);

        } else {
            holder = (GiftRecordViewHolder) convertView.getTag();
        }

        // Both texts are set on every bind, so recycled cells never show another operation's card
        // or amount.
        holder.titleText.setText(CommonUtils.formatWithSpaces(list.get(position).getOperCard()));
        // The amount is formatted by MoneyUtils.formatAmount and prefixed with the full-width yuan
        // sign.
        holder.amountText.setText("￥" + MoneyUtils.formatAmount(list.get(position).getOperAmount()));

        return convertView;
    }

    class GiftRecordViewHolder {
        TextView titleText;
        ImageView giftImage; // 礼物的图像
        TextView amountText;
    }

    /**
     * Replaces the whole list with the caller's list and redraws every cell from it.
     */
    public void setList(ArrayList<GiftDataRsp> items) {
        list = items;
        notifyDataSetChanged();
    }
}
