/*
 * Shows the coupons of a CouponsListResponce as list rows: the amount in yuan, the product code, a
 * validity range, a Glide-loaded logo and a status badge. The badge depends on tag, which every
 * row shares and which is set only through updateCoupons together with new data, so one adapter
 * instance shows one status category at a time. updateCoupons replaces the whole response and
 * calls notifyDataSetChanged, which makes the list call getCount and getView again.
 */
package com.bradafen.wallet.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.yufuec.R;
import com.bumptech.glide.Glide;
import com.bradafen.wallet.entity.CoupansBean;
import com.bradafen.wallet.entity.CouponsListResponce;
import com.bradafen.wallet.utils.DateUtils;

@SuppressLint("NewApi")
public class CouponsAdapter extends BaseAdapter {

    private Context context;
    private CouponsListResponce coupons;
    /**
     * tag is 0 until updateCoupons runs; 1, 2 and 3 pick the unused, used and expired badges, and
     * any other value sets no badge, so a recycled row keeps whatever badge it had.
     */
    private int tag;

    public CouponsAdapter(Context context, CouponsListResponce coupons) {
        this.context = context;
        this.coupons = coupons;
    }

    // 更新
    public void updateCoupons(CouponsListResponce coupon, int tag) {
        this.coupons = coupon;
        this.tag = tag;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null response or coupon list makes this throw; the count is read fresh on each call.
        return coupons.getCouponUserList().size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @SuppressLint("NewApi")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.f_wallet_coupons_list,
                    null);

            holder.moneyText = (TextView) convertView
                    .findViewById(R.id.text_money_count);
            holder.codeText = (TextView) convertView
                    .findViewById(R.id.coupons_number_tv);
            holder.dateText = (TextView) convertView
                    .findViewById(R.id.date_number);
            holder.typeImage = (ImageView) convertView.findViewById(R.id.type_IV);

            holder.logoImage = (ImageView) convertView.findViewById(R.id.adapter_coupons_list_left_iv);

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        CoupansBean bean = coupons.getCouponUserList().get(position);

        // The amount in cents is shown in yuan, keeping any fraction: "1999" shows as 19.99. A null
        // or non-numeric amount throws.
        holder.moneyText.setText(java.math.BigDecimal.valueOf(Double.parseDouble(bean.getProductAmount())).movePointLeft(2).stripTrailingZeros().toPlainString());
        holder.codeText.setText(bean.getProductCode());
        // Both dates arrive as yyyy-MM-dd and are shown with dots instead of dashes, start and end
        // joined by ~.
        holder.dateText.setText(DateUtils.convertDateFormat(bean.getValidTimeStart(),"yyyy-MM-dd","yyyy.MM.dd")
                + "~" + DateUtils.convertDateFormat(bean.getValidTimeEnd(),"yyyy-MM-dd","yyyy.MM.dd"));

        // A null logo address still runs a Glide load, of an empty string, so any request still
        // bound to this recycled ImageView is replaced and the previous coupon's logo is not left
        // in place.
        if(bean.getLogoAddr() != null){
            Glide.with(context)
                    .load(
                            bean.getLogoAddr())
                    .placeholder(R.drawable.coupons_imageview).into(holder.logoImage);
        }else{
            Glide.with(context)
                    .load(
                            "")
                    .placeholder(R.drawable.coupons_imageview).into(holder.logoImage);
        }

        if (tag == 1) { // 未使用
            holder.typeImage.setBackground(context.getResources().getDrawable(R.drawable.not_used));
        } else if (tag == 2) { // 已使用
            holder.typeImage.setBackground(context.getResources().getDrawable(R.drawable.used));
        } else if (tag == 3) { // 已过期
            holder.typeImage.setBackground(context.getResources().getDrawable(R.drawable.overdue));
        }


        return convertView;
    }

    class ViewHolder {
        TextView moneyText;
        TextView codeText;
        TextView dateText;
        ImageView typeImage;
        ImageView logoImage;
    }
}
