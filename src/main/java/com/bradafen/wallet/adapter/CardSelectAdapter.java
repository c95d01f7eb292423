/*
 * Lists cards (FuKa) to choose from. Each row shows the labelled balance, the card number
 * formatted by BankCardFormatter, the front image loaded with Glide, and a check or uncheck mark
 * taken from the card's isSelect flag. The adapter only reads the selection state. Whatever
 * changes isSelect must then call setList or notifyDataSetChanged for the marks to update. getItem
 * returns null, so callers look cards up in their own list.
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
import com.bradafen.wallet.utils.BankCardFormatter;
import com.bradafen.wallet.utils.MoneyUtils;

import java.util.ArrayList;

public class CardSelectAdapter extends BaseAdapter {

    private Context context;
    /**
     * The caller's list is stored as is, and setList can later replace it.
     */
    private ArrayList<FuKa> fukas;
    private int index = -1;
    private View.OnClickListener onClickListener;

    public CardSelectAdapter(Context context, ArrayList<FuKa> fukas, View.OnClickListener onClickListener) {

        this.context = context;
        this.fukas = fukas;
        this.onClickListener = onClickListener;
    }

    @Override
    public int getCount() {

        return fukas.size();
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

        CardSelectViewHolder holder;
        if (convertView == null) {
            holder = new CardSelectViewHolder();
            // New rows are inflated only when nothing is recycled. Their child views are kept in
            // the holder set as the view tag.
            convertView = View.inflate(context, R.layout.f_wallet_zengyu_group_item_gridview, null);
            holder.amountText = (TextView) convertView.findViewById(R.id.amound_tv);
            holder.balanceText = (TextView) convertView.findViewById(R.id.yue_amound_tv);
            holder.cvv2Text = (TextView) convertView.findViewById(R.id.card_cvv2_tv);
            holder.cardImage = (ImageView) convertView.findViewById(R.id.grid_item_img);
            holder.selectIcon = (ImageView) convertView.findViewById(R.id.select_bt);
            holder.cardNumText = (TextView) convertView.findViewById(R.id.card_num_tv);

            convertView.setTag(holder);

        } else {
            holder = (CardSelectViewHolder) convertView.getTag();
        }
        // The card balance is shown with its label. When it is null the text is not set, and a
        // recycled cell keeps its old value.
        if (fukas.get(position).getBalance() != null) {
            holder.amountText.setText("卡余额:" + MoneyUtils.formatBalance(fukas.get(position).getBalance()));
        }
        // The card number is set on every bind from whatever getCardNo returns.
        holder.cardNumText.setText(BankCardFormatter.formBankCard(fukas.get(position).getCardNo()));
        // The card_style2 drawable is shown while the image loads, and each bind starts a new load
        // for this row's URL.
        Glide.with(context).load(fukas.get(position).getCardFrontImp()).placeholder(R.drawable.card_style2).into(holder.cardImage);//设置图片
        //changeSelectIcon
        if (fukas.get(position).isSelect())
            holder.selectIcon.setBackgroundResource(com.bradafen.purchase.R.drawable.check_mark);
        else
            holder.selectIcon.setBackgroundResource(com.bradafen.purchase.R.drawable.uncheck_mark);
        return convertView;
    }

    class CardSelectViewHolder {
        TextView amountText;
        ImageView selectIcon;
        TextView balanceText;
        ImageView cardImage;
        TextView cvv2Text;
        TextView cardNumText;
    }

    /**
     * Replaces the list with the caller's list, not a copy, and redraws every row from it.
     */
    public void setList(ArrayList<FuKa> items) {
        fukas = items;
        notifyDataSetChanged();
    }

}
