/*
 * Lists promotions from one response, showing each one's name, special text, address, discount and
 * picture, with two taps per row: the special text expands or collapses, and the discount view
 * opens a phone popup for that promotion. The list and the picture server prefix are read once
 * from the response in the constructor. Rows are recycled through PromotionViewHolder. The popup
 * is built once and shared by every row, so the dial button uses the number set by the last tap.
 */
package com.bradafen.wallet.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.yufuec.R;
import com.bumptech.glide.Glide;
import com.bradafen.wallet.response.entity.GetAllPromotion;
import com.bradafen.wallet.response.entity.GetAllPromotionResp;
import com.bradafen.wallet.view.TellPhonePopupWindow;

import java.util.ArrayList;

public class PromotionListAdapter extends BaseAdapter {

    private Activity activity;
    private ArrayList<GetAllPromotion> list;
    /**
     * Prefix joined in front of each promotion's picture name to form the load address.
     */
    String picServer;
    View.OnClickListener onClickListener;
    LayoutInflater inflater;
    TellPhonePopupWindow phonePopup;
    /**
     * One flag for the whole adapter, read and flipped by the listener of every row.
     */
    Boolean singleLine = true;
    /**
     * promotionResps is dereferenced at once, so it must not be null; its list may be, and then no
     * rows are shown.
     */
    public PromotionListAdapter(Activity activity, GetAllPromotionResp promotionResps, View.OnClickListener onClickListener) {
        this.activity = activity;
        this.list = promotionResps.getList();
        this.picServer = promotionResps.getPicServer();
        this.onClickListener = onClickListener;
        inflater = LayoutInflater.from(activity);
        // phoneDialogListener is a field initializer, which runs before this body, so it is
        // already set here.
        phonePopup = new TellPhonePopupWindow(activity,phoneDialogListener);
    }

    @Override
    public int getCount() {
        return list == null? 0: list.size();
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
        PromotionViewHolder holder = null;

        if (convertView == null) {
            holder = new PromotionViewHolder();
            convertView = View.inflate(activity, R.layout.f_wallet_item_around_tuijian, null);
            holder.typeView = (TextView) convertView.findViewById(R.id.tuijian_type);
            holder.discountTextView = (TextView) convertView.findViewById(R.id.zhekou_tv);
            holder.name = (TextView) convertView.findViewById(R.id.tuijian_name);
            holder.addressView = (TextView) convertView.findViewById(R.id.tuijian_adress);
            holder.discountView = (TextView) convertView.findViewById(R.id.tuijian_zhekou);
            holder.iconView = (ImageView) convertView.findViewById(R.id.tuijian_img);
            convertView.setTag(holder);
        } else {
            holder = (PromotionViewHolder) convertView.getTag();
        }
        // Name, special text and address are written on every bind, recycled or not, so each row
        // shows the promotion at its own position.
        final GetAllPromotion promotion = list.get(position);
        holder.name.setText(promotion.getName());
        holder.typeView.setText(promotion.getSpecial());
        holder.addressView.setText(promotion.getAddress());
        if (promotion.getDiscount() != null) {
            holder.discountTextView.setText(promotion.getDiscount());
        }
        if (promotion.getDefPic() != null) {
            // Plain concatenation, e.g. prefix "p/" and picture "a.jpg" load "p/a.jpg".
            Glide.with(activity).load(picServer + promotion.getDefPic()).placeholder(0).into(holder.iconView);
        } else {
            // No picture: drop any pending load and clear the recycled row's image.
            Glide.with(activity).load((String) null).placeholder(0).into(holder.iconView);
        }
        // A new listener is attached on each bind, replacing the one from the row's previous
        // position.
        holder.typeView.setOnClickListener(new EllipsizeToggleListener(position,holder.typeView));
        // promotion is final, so this listener keeps the promotion bound here and shows that
        // promotion's phone number.
        holder.discountView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activity.getCurrentFocus() != null) {
                    InputMethodManager imm = (InputMethodManager) activity.getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                phonePopup.settexts(promotion.getPhone());
                phonePopup.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        });
        return convertView;
    }
    /**
     * Switches a TextView between one ellipsized line and full wrapped text. The state is the
     * shared singleLine flag, so a tap follows on from the last tap on any row: after one row is
     * expanded, the first tap on another row sets that row to a single ellipsized line.
     */
    public class EllipsizeToggleListener implements View.OnClickListener{
        TextView type;
        int position;
        public EllipsizeToggleListener(int position,TextView type) {
            this.position = position;
            this.type = type;
        }

        @Override
        public void onClick(View v) {
            if (singleLine){
                singleLine = false;
                type.setEllipsize(null);
                type.setSingleLine(singleLine);
            }else {
                singleLine = true;
                type.setEllipsize(TextUtils.TruncateAt.END);
                type.setSingleLine(singleLine);
            }
        }
    }
    /**
     * btn_phonenum only dismisses; btn_phoneboda hands the popup's number to the dialer with
     * ACTION_DIAL, which shows the number without placing the call, then dismisses.
     */
    private View.OnClickListener phoneDialogListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_phonenum:
                    phonePopup.dismiss();
                    break;
                case R.id.btn_phoneboda:

                    Uri uri = Uri.parse("tel:" + phonePopup.getText());
                    Intent intentphone = new Intent(Intent.ACTION_DIAL, uri);
                    activity.startActivity(intentphone);
                    phonePopup.dismiss();

                    break;
            }
        }
    };

    // 单个元素view，使用viewholder包裹
    static class PromotionViewHolder {
        TextView typeView;
        TextView discountTextView;
        TextView discountView;
        TextView name;
        TextView addressView;
        ImageView iconView;
    }

}
