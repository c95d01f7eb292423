/*
 * Shows a list of City entries by name, one TextView per row, reusing inflated rows through a
 * ViewHolder stored in each row's tag. The list is held by reference, and its size is read on
 * every getCount call.
 */
package com.bradafen.wallet.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.yufuec.R;
import com.bradafen.wallet.entity.City;

import java.util.ArrayList;

public class CityAdapter3 extends BaseAdapter {

    Context context;
    ArrayList<City> cities;

    public CityAdapter3(Context context, ArrayList<City> list){
        this.context = context;
        this.cities = list;
    }

    @Override
    public int getCount() {
        return cities.size();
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
        ViewHolder holder;
        // Only a newly inflated row looks up its TextView; a recycled row gets its holder back
        // from the tag.
        if(convertView==null){
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_city_layout,null);
            holder.cityNameText = (TextView) convertView.findViewById(R.id.city_tv);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }

      // The name is set on every bind so a recycled row never shows the city it held before.
      holder.cityNameText.setText(cities.get(position).getCityName());

        return convertView;
    }

    static class ViewHolder {
        TextView cityNameText;
    }


}
