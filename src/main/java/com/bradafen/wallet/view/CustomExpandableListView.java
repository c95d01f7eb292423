/*
 * Lets an ExpandableListView inside a scrolling parent measure tall enough to hold every group and
 * child row, rather than a clipped, internally scrolled height.
 */
package com.bradafen.wallet.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ExpandableListView;

/**
 * 以MeasureSpec.AT_MOST模式测量高度，使ExpandableListView的高度为自身item总高度，不显示滚动条
 */

public class CustomExpandableListView extends ExpandableListView {

    public CustomExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE shifted right by two still fits in the size bits of a MeasureSpec, and
        // with AT_MOST the list measures all its rows and takes their total height.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }
}
