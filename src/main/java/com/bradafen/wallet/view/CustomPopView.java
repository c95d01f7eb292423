/*
 * Shows a drop-down menu anchored under a view, listing two entries from string resources followed
 * by any the caller appends. The constructor inflates the layout, binds the list to an adapter
 * over the same string list, and builds a PopupWindow of fixed width with content height. Callers
 * register the item listener, call showAsDropDonw to display the menu and dismis to close it.
 */
package com.bradafen.wallet.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.yufuec.R;

import java.util.ArrayList;

public class CustomPopView {
    private Context context;
    private ListView lvPop;
    private ArrayList<String> popContent;
    private PopupWindow popupWindow;

    public CustomPopView(Context context) {
        this.context = context;
        popContent = new ArrayList<>();
        popContent.add(context.getResources().getString(R.string.f_wallet_card_manager_buy_card));
        popContent.add(context.getResources().getString(R.string.f_wallet_card_manager_get_donate));
        View inflate = LayoutInflater.from(context).inflate(R.layout.f_wallet_pop_layout, null);
        lvPop = (ListView) inflate.findViewById(R.id.lv_pop);
        lvPop.setAdapter(new PopAdapter(popContent));
        popupWindow = new PopupWindow(inflate, context.getResources().getDimensionPixelSize(R.dimen.custom_pop_width), ViewGroup.LayoutParams.WRAP_CONTENT);
        // A non-null background lets the popup dismiss on outside touches and the back key on
        // older platform releases.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

    }

    /**
     * Appends to the same list the adapter reads, after the two default entries, so positions in
     * the item listener include them.
     */
    public void addItem(String str) {
        popContent.add(str);
    }

    public void addItems(String[] strs) {
        for (String str : strs) {
            popContent.add(str);
        }
    }

    public void dismis() {
        popupWindow.dismiss();
    }

    public void setItemClickListener(AdapterView.OnItemClickListener listener) {
        lvPop.setOnItemClickListener(listener);
    }


    public void showAsDropDonw(View view) {
        // Offsets the popup 10 px to the right of the anchor and down by the menu offset
        // dimension.
        popupWindow.showAsDropDown(view, 10, context.getResources().getDimensionPixelSize(R.dimen.custom_pop_menu_yoff));//相对于锚点视图的位置。
        // These are set after showing, so update() is needed to apply focus and outside-touch
        // handling to the window already on screen.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
    }

    private class PopAdapter extends BaseAdapter {
        private ArrayList<String> array;

        public PopAdapter(ArrayList<String> array) {
            this.array = array;
        }

        @Override
        public int getCount() {
            return array.size();
        }

        @Override
        public Object getItem(int i) {
            return array.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The position doubles as the id, so ids shift if entries are added in front.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder vh;
            // New rows are inflated once and keep their title view in a holder; recycled rows
            // reuse it and only get new text.
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.f_wallet_pop_item_layout, null);
                vh = new ViewHolder();
                view.setTag(vh);
                vh.tvTitle = (TextView) view.findViewById(R.id.tv_title_pop_item);
            } else {
                vh = (ViewHolder) view.getTag();
            }
            vh.tvTitle.setText(String.valueOf(getItem(i)));
            return view;
        }

        private final class ViewHolder {
            TextView tvTitle;
        }
    }
}
