/*
 * Lists merchants with name, address and distance, and opens a phone popup for a merchant when its
 * phone icon is tapped. Although the class is generic, getView and the click handler cast every
 * item to CustomInfoResponceChildItem, so the list must hold only that type. The popup is built
 * once in the constructor and shared by every row; its dial button uses the number last put into
 * it.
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
import com.bradafen.wallet.view.TellPhonePopupWindow;
import com.bratenix.platform.merchant.entity.CustomInfoResponceChildItem;

import java.util.List;

public class CommercialListAdapter<T> extends BaseAdapter {
    Activity activity;
    List<T> list;
    View.OnClickListener onClickListener;
    LayoutInflater inflater;
    TellPhonePopupWindow phonePopup;
    /**
     * Overwritten by each getView call, so it holds whichever row was bound last, not a selected
     * merchant.
     */
    CustomInfoResponceChildItem currentItem;

    public CommercialListAdapter(Activity activity,List<T> list,View.OnClickListener onClickListener){
        this.activity = activity;
        this.list = list;
        this.onClickListener = onClickListener;
        inflater = LayoutInflater.from(activity);
        // phoneDialogListener is a field initializer, and those run before the constructor body,
        // so it is already set here.
        phonePopup = new TellPhonePopupWindow(activity,phoneDialogListener);
    }
    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public List<T> getList() {
        return list;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.f_wallet_commercial_item, null);
            // The holder stores itself as the view's tag, which the next line reads back for both
            // new and recycled rows.
            new CommercialViewHolder(convertView);
        }
        CommercialViewHolder holder = (CommercialViewHolder) convertView.getTag();
        currentItem = (CustomInfoResponceChildItem) getItem(position);
        holder.nameView.setText(currentItem.getCustName());
        holder.addressView.setText(currentItem.getAddress());
        if (!TextUtils.isEmpty(currentItem.getDis())){
            // The distance is multiplied by 1000 and rounded to whole metres, e.g. "1.25" gives
            // 1250, shown as "1250米"; an empty value blanks the text so a recycled row shows no
            // old distance.
            int num = Math.round(Float.parseFloat(currentItem.getDis())*1000);
            holder.distanceView.setText(num+"米");
        } else {
            holder.distanceView.setText("");
        }
        holder.telIconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides the soft keyboard first when a view has focus, before the popup is shown
                // at the bottom of the screen.
                if (activity.getCurrentFocus() != null) {
                    InputMethodManager imm = (InputMethodManager) activity.getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                // Reads the item again by position instead of using currentItem, which may belong
                // to another row by the time of the tap.
                phonePopup.settexts(((CustomInfoResponceChildItem) getItem(position)).getTel());
                phonePopup.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        });
        return convertView;
    }
    class  CommercialViewHolder{
        TextView nameView;
        TextView addressView;
        TextView distanceView;
        ImageView localIconView;
        ImageView telIconView;
        public CommercialViewHolder(View convertView){
            nameView = (TextView) convertView.findViewById(R.id.commercial_name);
            addressView= (TextView) convertView.findViewById(R.id.commercial_address);
            distanceView = (TextView) convertView.findViewById(R.id.commercial_kilometer);
            localIconView = (ImageView) convertView.findViewById(R.id.commercial_local_icon);
            telIconView = (ImageView) convertView.findViewById(R.id.commercial_tel_icon);
            convertView.setTag(this);
        }
    }
    public void appendItems(List<T> items) {
        // Does not notify the list view; call notifyDataSetChanged afterwards.
        list.addAll(items);
    }

    private View.OnClickListener phoneDialogListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // btn_phonenum only dismisses; btn_phoneboda hands the popup's number to the dialer
            // with ACTION_DIAL, which shows the number without placing the call, then dismisses.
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
}
