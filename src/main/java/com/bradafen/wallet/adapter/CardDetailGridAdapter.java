/*
 * Shows a grid of card operations from two parallel arrays, a label and an icon resource per cell,
 * and routes a tap on a label to one of five listener callbacks. The callback is picked by
 * matching words in the label text, not by position, so the arrays can be ordered freely.
 * setListener must be called before any label is tapped.
 */
package com.bradafen.wallet.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.yufuec.R;
import com.bradafen.wallet.utils.LogUtils2;

@SuppressLint("NewApi")
public class CardDetailGridAdapter extends BaseAdapter {
    private Context context;
    private String[] labels;
    private int[] icons;

    public CardDetailGridAdapter(Context context, String[] labels, int[] icons) {
        this.context = context;
        this.labels = labels;
        this.icons = icons;
    }

    /**
     * Receives the operation chosen in the grid.
     */
    CardOperationListener listener;

    public void setListener(CardOperationListener listener) {

        this.listener = listener;
    }

    public interface CardOperationListener {
        void onDetailQuery();
        void onChangePassword();
        void onDeleteCard();
        void onGiftCard();
        void onRecharge();
    }

    @Override
    public int getCount() {
        // icons is read at the same positions as labels, so it must be at least as long wherever a
        // label is non-empty.
        return labels != null ? labels.length : 0;
    }

    @Override
    public Object getItem(int position) {
        return labels[position];
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new cell is inflated on every call instead of reusing convertView.
        convertView = View.inflate(context, R.layout.f_wallet_item_fccarddetailedgridview, null);
        ImageView iconIV = (ImageView) convertView.findViewById(R.id.item_fccarddetailed_IV);
        TextView labelTV = (TextView) convertView.findViewById(R.id.item_fccarddetailed_TV);
        // The first two cells get their own drawables; every later cell gets a plain white
        // background.
        if (position == 0) {
            convertView.setBackground(context.getResources().getDrawable(R.drawable.drawable_detailed_left_up_bg));
        } else if (position == 1) {
            convertView.setBackground(context.getResources().getDrawable(R.drawable.drawable_detailed_right_upbg));
        } else {
            convertView.setBackgroundColor(Color.WHITE);
        }
        // An empty label gives a blank cell: no text and a transparent image instead of an icon.
        if (TextUtils.isEmpty(labels[position])) {
            labelTV.setText("");
            iconIV.setImageResource(com.bradafen.etcsdk.R.color.transparent);
        }
        else
        {
            labelTV.setText(labels[position]);
            iconIV.setImageResource(icons[position]);
        }
        // Only the label text responds to taps, not the icon or the rest of the cell.
        labelTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = labels[position].toString();
                LogUtils2.e("error", "text=" + text);
                // Keywords are tested in this order and only the first match fires, e.g. a label
                // containing both "充值" and "明细查询" calls onDetailQuery; tapping a blank cell does
                // nothing.
                if(!TextUtils.isEmpty(text))
                {
                    if (text.contains("明细查询")) {
                        listener.onDetailQuery();
                    } else if (text.contains("充值")) {
                        listener.onRecharge();
                    }
                    else if(text.contains("卡密码修改"))
                    {
                        listener.onChangePassword();
                    }
                    else if(text.contains("卡删除"))
                    {
                        listener.onDeleteCard();
                    }else if(text.contains("电子卡赠予"))
                    {
                        listener.onGiftCard();

                    }

                }


            }
        });
        return convertView;
    }

}
