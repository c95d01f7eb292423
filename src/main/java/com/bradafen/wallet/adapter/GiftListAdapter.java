/*
 * Lists gift records (GiftDataRsp) in one of two modes, chosen by the tag string. With the tag
 * "zengyu", a row shows gifts sent: the recipient, the count from getGiftNum and a status line
 * from the status code. With any other tag, a row shows gifts received: the sender, the count from
 * getSuccessNum and a fixed received message. setData changes the list and the mode together and
 * redraws. In each row the action text holds the record as its view tag, so the shared click
 * listener can get the tapped record with getTag.
 */
package com.bradafen.wallet.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.yufuec.R;
import com.bradafen.wallet.response.entity.GiftDataRsp;
import com.bradafen.wallet.utils.DateUtils;
import com.bradafen.wallet.utils.MoneyUtils;

import java.util.ArrayList;
import java.util.Date;

/**
 * 赠予明细
 */
public class GiftListAdapter extends BaseAdapter {

    Context context;
    View.OnClickListener onClickListener;
    String tag;
    /**
     * Starts empty, so getCount is 0 until setData supplies records.
     */
    private ArrayList<GiftDataRsp> gifts = new ArrayList<>();

    /**
     * The tag must not be null, because getView calls tag.equals on every bind.
     */
    public GiftListAdapter(Context context, String string, View.OnClickListener onClickListener) {
        this.context = context;
        tag = string;
        this.onClickListener = onClickListener;
    }

    /**
     * The list and the mode are replaced together before the redraw, so no row is bound with a new
     * list in the old mode.
     */
    public void setData(ArrayList<GiftDataRsp> gifts, String tag) {
        this.gifts = gifts;
        this.tag = tag;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {

        return gifts.size();
    }

    @Override
    public Object getItem(int position) {

        return gifts.get(position);
    }

    @Override
    public long getItemId(int position) {

        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        GiftListViewHolder holder;
        if (convertView == null) {
            holder = new GiftListViewHolder();
            convertView = View.inflate(context, R.layout.f_wallet_item_zengyu, null);

            holder.actionText = (TextView) convertView.findViewById(R.id.type_tv);
            holder.cardNumText = (TextView) convertView.findViewById(R.id.zengyu_kahao);
            holder.moneyText = (TextView) convertView.findViewById(R.id.ordermanager_money);
            holder.timeText = (TextView) convertView.findViewById(R.id.zengyu_time);
            holder.statusText = (TextView) convertView.findViewById(R.id.zengyu_moneytype);
            convertView.setTag(holder);

        } else {
            holder = (GiftListViewHolder) convertView.getTag();
        }
        GiftDataRsp data = gifts.get(position);

        // The mode is checked on every bind, so a setData with a different tag changes each row on
        // its next redraw.
        if (tag.equals("zengyu")) {

            holder.cardNumText.setText(data.getToUser());

            // operTime must be a decimal string of milliseconds since the epoch. Long.parseLong
            // throws NumberFormatException for null or any other text. The formatted date goes
            // into moneyText, and the amount line goes into timeText.
            holder.moneyText.setText(DateUtils.formatDate(new Date(Long.parseLong(data.getOperTime())), "yyyy年MM月dd日 HH:mm:ss"));
            holder.actionText.setText("查看");
            // The amount line is the formatted card face, then 元电子卡*, then the gift count. For
            // example, a giftNum of 3 ends the text with *3.
            holder.timeText.setText(MoneyUtils.formatAmount(data.getCardFace()) + "元电子卡*" + data.getGiftNum());

            // Codes "0" and "1" show the same text, and "5" and "6" both show expired. Any other
            // code, including null, clears the status text.
            if (data.getStatus() != null && data.getStatus().equals("0")) {
                holder.statusText.setText("对方未打开您的礼物24小时将退回");
            } else if (data.getStatus() != null && data.getStatus().equals("1")) {
                holder.statusText.setText("对方未打开您的礼物24小时将退回");
            } else if (data.getStatus() != null && data.getStatus().equals("2")) {
                holder.statusText.setText("对方已领取到礼物");
            } else if (data.getStatus() != null && (data.getStatus().equals("5") || data.getStatus().equals("6"))) {
                holder.statusText.setText("已过期");
            } else {
                holder.statusText.setText("");
            }

        } else {
            // Received rows show the sender and use getSuccessNum rather than getGiftNum as the
            // count.
            holder.cardNumText.setText(data.getFromUser());

            holder.moneyText.setText(DateUtils.formatDate(new Date(Long.parseLong(data.getOperTime())), "yyyy年MM月dd日 HH:mm:ss"));

            holder.statusText.setText("您已接收到礼物");
            holder.actionText.setText("详情");

            holder.timeText.setText(MoneyUtils.formatAmount(data.getCardFace()) + "元电子卡*" + data.getSuccessNum());
        }
        // The record is stored on the action view so the shared listener can tell rows apart. The
        // listener is set again on every bind.
        holder.actionText.setTag(data);
        holder.actionText.setOnClickListener(onClickListener);
        return convertView;
    }

    class GiftListViewHolder {
        TextView moneyText;
        TextView actionText;
        TextView cardNumText;
        TextView timeText;
        TextView statusText;
    }
}
