/*
 * Shows HuiLvExchangeRateRsp entries as rows, each an icon taken from a resource id plus a name.
 * The list is not passed to the constructor: setList assigns it, and getCount treats a missing
 * list as empty.
 */
package com.bradafen.wallet.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.yufuec.R;
import com.bradafen.wallet.response.entity.HuiLvExchangeRateRsp;

import java.util.ArrayList;

public class ExchangeRateAdapter extends BaseAdapter {


    static class ViewHolder {
        ImageView imageView;
        TextView nameText;

    }

    Context context;

    ArrayList<HuiLvExchangeRateRsp> list;

    public ExchangeRateAdapter(Context context) {
        this.context = context;

    }

    @Override
    public int getCount() {
        // When no list was set, an empty one is created, so getList then returns it instead of
        // null, and the count is 0.
        if (list == null) {
            list = new ArrayList<>();
            return 0;
        }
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
        ViewHolder holder = null;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.f_wallet_huilv_ls_item, null);
            holder.imageView = (ImageView) convertView
                    .findViewById(R.id.img);
            holder.nameText = (TextView) convertView
                    .findViewById(R.id.tv);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // getImgId must be a drawable resource id, otherwise getDrawable throws; it is drawn as
        // the image view's background, not as its image content.
        holder.imageView.setBackgroundDrawable( context.getResources().getDrawable(list.get(position).getImgId())) ;
        holder.nameText.setText( list.get(position).getName());

        return convertView;
    }

    public ArrayList<HuiLvExchangeRateRsp> getList() {
        return list;
    }

    /**
     * Only the reference is stored; notifyDataSetChanged must be called afterwards for the rows to
     * update.
     */
    public void setList(ArrayList<HuiLvExchangeRateRsp> list) {
        this.list = list;
    }
}
