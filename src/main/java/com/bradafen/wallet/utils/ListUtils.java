/*
 * One static helper measures every adapter row and writes their total, plus the dividers between
 * them, into the ListView's layout height.
 */
package com.bradafen.wallet.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * ListView helpers.
 */
public class ListUtils {

    /**
     * Sets the list's height to the sum of its rows and dividers, so a ListView inside a
     * ScrollView shows all rows.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        // With no adapter the height is left unchanged.
        if (adapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each row is built fresh with no convertView only for measuring, and measured
            // unbounded so it reports its natural height.
            View item = adapter.getView(i, null, listView);
            item.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            totalHeight += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        }
        // Dividers sit only between rows, e.g. 3 rows of 50 px with a 2 px divider give 150 + 2 ×
        // 2 = 154; an empty adapter gives 0.
        params.height = totalHeight + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
        listView.setLayoutParams(params);
    }
}
