/*
 * Lists recommended users with a phone number and registration time per row. A month header
 * appears on the first row of each run of rows that share the same year and month. The header
 * comes from comparing each row with the one before it, so rows of one month must sit together in
 * the list; otherwise the same month gets more than one header.
 */
package com.bradafen.wallet.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.yufuec.R;
import com.bradafen.wallet.response.entity.Register;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * 我的推荐用户列表展示适配器
 */
public class RecommendAdapter extends BaseAdapter{
    private Context context;
    private ArrayList<Register> registerList;

    public RecommendAdapter(Context context, ArrayList<Register> registerList){
        this.context=context;
        this.registerList=registerList;
    }

    @Override
    public int getCount() {
        // registerList must be non-null.
        return registerList.size();
    }

    @Override
    public Object getItem(int position) {
        return registerList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflating with the parent and false applies the parent's layout params without
            // attaching the row.
            convertView = LayoutInflater.from(context).inflate(R.layout.f_wallet_item_recommend, parent, false);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.time = (TextView) convertView.findViewById(com.czp.library.R.id.time);
            holder.yearMonthText = (TextView) convertView.findViewById(R.id.year_month);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.name.setText(registerList.get(position).getSubPhone());
        holder.time.setText(registerList.get(position).getRegisterTime());
        // This is provisional: the formatted month below replaces it, and it stays the raw time
        // only if parsing fails.
        holder.yearMonthText.setText(registerList.get(position).getRegisterTime());

        //增加当前月的显示
        Register register = registerList.get(position);
        try {
            // The first seven characters are the yyyy-MM part. registerTime must be non-null and
            // at least seven characters long, because only ParseException is caught.
            String date = register.getRegisterTime().substring(0, 7);
            String str = null;
            if (position == 0) {
                // Pattern M prints the month with no leading zero, so a month part "03" is shown
                // as "3". Both formats use the default locale.
                str = new SimpleDateFormat("yyyy年M月").format(new SimpleDateFormat("yyyy-MM").parse(date));
            } else {
                // nextDate holds the month of the previous row, which decides whether this row
                // starts a new month.
                String nextDate = registerList.get(position - 1).getRegisterTime().substring(0, 7);
                if (TextUtils.equals(nextDate, date)) {
                    str = null;
                } else {
                    str = new SimpleDateFormat("yyyy年M月").format(new SimpleDateFormat("yyyy-MM").parse(date));
                }
            }
            // Visibility is reset on each bind because a recycled row may have shown a header
            // before.
            holder.yearMonthText.setVisibility(str != null ? View.VISIBLE : View.GONE);
            holder.yearMonthText.setText(str);

        } catch (ParseException e) {
            // If parsing fails, the header keeps the raw time and its previous visibility.
            e.printStackTrace();
        }

        return convertView;
    }

    static class ViewHolder {
        TextView name;
        TextView time;
        TextView yearMonthText;
    }
}
