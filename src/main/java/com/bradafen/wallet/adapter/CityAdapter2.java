/*
 * Shows a plain list of city names from a caller-supplied list of City, reusing rows through a
 * view holder. getItem returns null, so getCities is the way to find the City at a tapped
 * position.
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

public class CityAdapter2 extends BaseAdapter {
    Context context;
    ArrayList<City> cities;

    public CityAdapter2(Context context, ArrayList<City> cities) {
        this.context = context;
        this.cities = cities;
    }

    /**
     * Returns the list the adapter reads from, so the caller can index it by position.
     */
    public ArrayList<City> getCities() {
        return cities;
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
        CityViewHolder holder;
        if (convertView == null) {
            holder = new CityViewHolder();
            // A row is inflated only when no recycled view is given. Its text view is kept in a
            // holder stored as the tag.
            convertView = View.inflate(context, R.layout.item_city_layout, null);
            holder.cityText = (TextView) convertView.findViewById(R.id.city_tv);


            convertView.setTag(holder);
        } else {
            holder = (CityViewHolder) convertView.getTag();
        }

        // A null name leaves the text untouched, so a recycled row keeps the name of the city it
        // showed before.
        if (cities.get(position).getCityName() != null) {
            holder.cityText.setText(cities.get(position).getCityName());
        }
        return convertView;
    }

    static class CityViewHolder {
        TextView cityText;
    }

}
