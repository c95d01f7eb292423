/*
 * Lists CityOrArea entries under letter headers. Each row shows the area name, plus the first
 * pinyin character as a header when it differs from the row above. Headers are worked out only
 * from adjacent items, so the list must already be sorted by pinyin for each letter to head a
 * single group. Rows are recycled, but their views are looked up on every call without a holder.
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
import com.bratenix.platform.merchant.entity.CityOrArea;

import java.util.ArrayList;

/**
 * Description: 城市指数适配器
 */
public class CityIndexAdapter extends BaseAdapter {
    private final Context context;
    /**
     * The empty list here is replaced by the constructor argument, so a null argument leaves areas
     * null.
     */
    private ArrayList<CityOrArea> areas = new ArrayList<>();

    public CityIndexAdapter(ArrayList<CityOrArea> areas, Context context) {
        this.areas = areas;
        this.context = context;
    }

    @Override
    public int getCount() {
        return areas.size();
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
        if (convertView == null)
            convertView = LayoutInflater.from(context).inflate(R.layout.f_wallet_item_city, parent, false);
        TextView tvIndex = convertView.findViewById(R.id.tv_index);
        TextView tvName = convertView.findViewById(R.id.tv_name);
        CityOrArea area = this.areas.get(position);
        String pinyin = area.getPinyin();
        // Only the first character is used; an empty pinyin makes charAt throw, and a null one
        // throws as well.
        String index = pinyin.charAt(0)+"";
        // The index letter is shown only on the first item of each letter group
        String indexText = position == 0 ? index : !TextUtils.equals(areas.get(position-1).getPinyin().charAt(0)+"", index) ? index : null;
        // Example: for pinyin beijing, baoding, changsha, the header b shows at position 0, is
        // hidden at 1, and c shows at 2. Visibility is set on every call because recycled rows
        // keep their previous state.
        tvIndex.setVisibility(indexText != null ? View.VISIBLE : View.GONE);
        tvIndex.setText(index);
        tvName.setText(area.getName());
        tvName.setBackgroundResource(R.drawable.drawable_item_bg);
        return convertView;
    }

}
