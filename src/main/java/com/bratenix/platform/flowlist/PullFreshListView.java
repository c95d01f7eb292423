/*
 * Every scroll event goes to this view first: it records the last visible row and the row count,
 * starts a load when scrolling comes to rest on the final row, and then forwards the event to the
 * caller's listener. The loading flag is set by startLoadMore and cleared by stopLoadMore or
 * setLoadEnable(false), so only one onLoadMore runs at a time. The footer text shows which of the
 * two states the list is in.
 */
package com.bratenix.platform.flowlist;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView that loads more rows at its end. When load is enabled, scrolling to the last row and
 * stopping there, or tapping the footer, calls ListViewPlusListener.onLoadMore once; the caller
 * ends it with stopLoadMore.
 */
public class PullFreshListView extends ListView implements AbsListView.OnScrollListener {

    public interface ListViewPlusListener {
        void onLoadMore();
    }

    private ListViewPlusListener listViewPlusListener;
    private OnScrollListener scrollListener;
    private TextView footerView;
    private boolean footerAdded = false;
    private boolean loadEnable = false;
    private boolean loading = false;
    private int lastVisibleItem;
    private int totalItemCount;

    public PullFreshListView(Context context) {
        super(context);
        init(context);
    }

    public PullFreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PullFreshListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // This goes to ListView's setter because this class's own setOnScrollListener only stores
        // a listener to forward to; calling the override here would leave the list with no scroll
        // callbacks at all.
        super.setOnScrollListener(this);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                getResources().getDisplayMetrics());
        footerView = new TextView(context);
        footerView.setGravity(Gravity.CENTER);
        footerView.setPadding(0, padding, 0, padding);
        footerView.setText("加载更多");
        footerView.setVisibility(View.GONE);
        footerView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The footer is added once, before the adapter reaches ListView, so later setAdapter calls
        // do not stack a second footer; while a footer exists ListView wraps the adapter in a
        // HeaderViewListAdapter. Passing false keeps the footer from being selected as a list
        // item, but its own click listener still starts loading.
        if (!footerAdded) {
            footerAdded = true;
            addFooterView(footerView, null, false);
        }
        super.setAdapter(adapter);
    }

    public void setLoadEnable(boolean enable) {
        loadEnable = enable;
        footerView.setVisibility(enable ? View.VISIBLE : View.GONE);
        if (!enable) {
            loading = false;
        }
    }

    public void setListViewPlusListener(ListViewPlusListener listener) {
        listViewPlusListener = listener;
    }

    public void stopLoadMore() {
        loading = false;
        footerView.setText("加载更多");
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        scrollListener = l;
    }

    private void startLoadMore() {
        // Idle states or footer taps that arrive while a load runs return here, so the listener
        // gets one onLoadMore per stopLoadMore.
        if (!loadEnable || loading) {
            return;
        }
        loading = true;
        footerView.setText("正在加载...");
        if (listViewPlusListener != null) {
            listViewPlusListener.onLoadMore();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // totalItemCount counts the footer too, so this fires when the very last row is on screen:
        // with 20 rows plus the footer the total is 21, and a last visible index of 20 passes 20
        // >= 20. A count of zero means onScroll has not reported yet.
        if (scrollState == SCROLL_STATE_IDLE && totalItemCount > 0
                && lastVisibleItem >= totalItemCount - 1) {
            startLoadMore();
        }
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Index of the last row on screen: a first row of 10 with 6 visible gives 15.
        this.lastVisibleItem = firstVisibleItem + visibleItemCount - 1;
        this.totalItemCount = totalItemCount;
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
