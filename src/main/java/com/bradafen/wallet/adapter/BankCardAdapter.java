/*
 * Binds a list of PanBankBindItem rows into bank-choice list rows. getView reuses a recycled row
 * through a ViewHolder kept in the view's tag, loads the bank icon with Glide, and builds a label
 * from the bank name, the card type and the last four card digits. It also shows the
 * per-transaction and daily limits. The list is held by reference, and getCount reads its size on
 * every call, so changes the caller makes to it appear once the adapter is notified.
 */
package com.bradafen.wallet.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.yufuec.R;
import com.bumptech.glide.Glide;
import com.bradafen.wallet.response.entity.PanBankBindItem;
import com.bradafen.wallet.utils.MoneyUtils;

import java.util.ArrayList;

public class BankCardAdapter extends BaseAdapter {

    /**
     * holder is a field rather than a local, so each getView call overwrites it; its value only
     * means something inside the current call.
     */
    ViewHolder holder = null;
    private ArrayList<PanBankBindItem> bankList;
    private Context context;

    static class ViewHolder {
        ImageView logoImage;
        TextView bankNameText;
        TextView limitText;

    }

    public BankCardAdapter(Context context, ArrayList<PanBankBindItem> bankList) {
        this.bankList = bankList;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list passed to the constructor makes this throw.
        return bankList.size();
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
        // A new row is inflated and its three child views are looked up once; a recycled row gives
        // back the same holder from its tag, so findViewById runs only on creation.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context,
                    R.layout.f_wallet_chose_bank_list_item_layout, null);
            holder.bankNameText = (TextView) convertView
                    .findViewById(R.id.chosebank_name);
            holder.logoImage = (ImageView) convertView
                    .findViewById(R.id.choose_bank_img);
            holder.limitText = (TextView) convertView
                    .findViewById(R.id.choosebank_num);
            convertView.setTag(holder);
        } else {

            holder = (ViewHolder) convertView.getTag();
        }
        // A row with no icon URL gets an empty load, which clears the image.
        if(!TextUtils.isEmpty(bankList.get(position).getIconURL())){
            Glide.with(context)
                    .load(
                            bankList.get(position).getIconURL())
                    .placeholder(0).into(holder.logoImage);
        } else {
            Glide.with(context).load((String) null).placeholder(0).into(holder.logoImage);
        }
        // bankType stays empty for a null account type or for any code other than P1 (shown as
        // 储蓄卡, savings card) and P2 (信用卡, credit card), so the label is then just the name and
        // tail.
        String bankType = "";
        if (bankList.get(position).getAccountType()!=null){
            if (bankList.get(position).getAccountType().equals("P1")){
                bankType ="储蓄卡";
            }else if (bankList.get(position).getAccountType().equals("P2")){
                bankType = "信用卡";
            }
        }
        if (!TextUtils.isEmpty(bankList.get(position).getCardNo())){
            // tail is the last four characters: card number 6222021234567890 gives 7890, and with
            // P2 the label reads <bank name>信用卡(尾号7890). A non-empty number shorter than four
            // characters makes substring throw.
            String tail = bankList.get(position).getCardNo().substring(bankList.get(position).getCardNo().length()-4,bankList.get(position).getCardNo().length());
            holder.bankNameText.setText(bankList.get(position).getBankName()+bankType+"(尾号"+tail+")");
        } else {
            // The text is cleared rather than left alone, because a recycled row would otherwise
            // keep the previous card's label.
            holder.bankNameText.setText("");
        }


        // Both limits must be present; if either is null the text is cleared, so a recycled row
        // does not keep another card's limits.
        if(bankList.get(position).getCardDayAmount()!=null&&bankList.get(position).getPerCardAmount()!=null)
        {holder.limitText.setText("该卡单笔最高限额为"+ MoneyUtils.formatAmount(bankList.get(position).getPerCardAmount())
                + "元,日累计最高限额为"+ MoneyUtils.formatAmount(bankList.get(position).getCardDayAmount())
                + "元");
        } else {
            holder.limitText.setText("");
        }
            return convertView;
    }

}
