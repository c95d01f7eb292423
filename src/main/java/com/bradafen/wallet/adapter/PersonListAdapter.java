/*
 * Shows contacts as rows with a photo, a name and a number with its spaces removed. The list comes
 * from the caller and is read directly on every bind. Because areAllItemsEnabled returns false,
 * the ListView asks isEnabled for each row instead of assuming that every row can be clicked.
 */
package com.bradafen.wallet.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.yufuec.R;
import com.bradafen.wallet.entity.Person;

import java.util.ArrayList;

public class PersonListAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<Person> list;

    public PersonListAdapter(Context context, ArrayList<Person> list) {
        mContext = context;
        this.list = list;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PersonViewHolder holder = null;

        if (convertView == null) {
            holder = new PersonViewHolder();
            // Inflating with a null parent means that the layout parameters of the XML root are
            // not applied to the row.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.f_wallet_colorlist, null);
            holder.imageView = (ImageView) convertView.findViewById(R.id.color_image);
            holder.titleView = (TextView) convertView.findViewById(R.id.color_title);
            holder.textView = (TextView) convertView.findViewById(R.id.color_text);
            convertView.setTag(holder);
        } else {
            holder = (PersonViewHolder) convertView.getTag();
        }

        Person person = list.get(position);

        holder.titleView.setText(person.getName());
        // Spaces are removed for display, so a number stored as "12 34 56" shows as "123456".
        holder.textView.setText(person.getNumber().replace(" ", ""));

        if (person.getPhoto() != null) {
            holder.imageView.setImageBitmap(person.getPhoto());
        } else {
            // The image is cleared because a recycled row may still show the previous contact's
            // photo.
            holder.imageView.setImageDrawable(null);
        }

        return convertView;
    }

    /**
     * Holds the three row views, found once and then reused from the view's tag.
     */
    static class PersonViewHolder {
        ImageView imageView = null;
        TextView titleView = null;
        TextView textView = null;
    }

}
