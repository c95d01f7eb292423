/*
 * The nearest section row at or above the top visible row is kept as a separate view that the list
 * does not hold as a child, and it is painted over the list after the children. Scroll events pass
 * from ListView to PullFreshListView for load-more, then to the listener set in init, which
 * recomputes the pinned view and its offset, and last to the caller's listener. updatePinnedView
 * writes the pinned view, its adapter position and its offset on every scroll, and dispatchDraw
 * reads them.
 */
package com.bratenix.platform.flowlist;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;

/**
 * A PullFreshListView whose section rows stay pinned at the top while their section scrolls. The
 * adapter tells which view types are sections through PinnedSectionListAdapter; the next section
 * pushes the pinned one up as it arrives.
 */
public class PullStickyListView extends PullFreshListView {

    public interface PinnedSectionListAdapter extends ListAdapter {
        boolean isItemViewTypePinned(int viewType);
    }

    private View pinnedView;
    private int pinnedPosition = -1;
    private int pinnedOffset;
    private OnScrollListener userScrollListener;

    public PullStickyListView(Context context) {
        super(context);
        init();
    }

    public PullStickyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PullStickyListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // This call lands in PullFreshListView's override, which stores the listener as the one it
        // forwards to, so load-more tracking still runs ahead of it.
        super.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (userScrollListener != null) {
                    userScrollListener.onScrollStateChanged(view, scrollState);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                updatePinnedView(firstVisibleItem, visibleItemCount);
                if (userScrollListener != null) {
                    userScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
            }
        });
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        userScrollListener = l;
    }

    private PinnedSectionListAdapter pinnedAdapter() {
        ListAdapter adapter = getAdapter();
        // Because of the footer that PullFreshListView adds, getAdapter returns a wrapper, so the
        // caller's adapter is unwrapped first; any other adapter turns pinning off.
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        return adapter instanceof PinnedSectionListAdapter ? (PinnedSectionListAdapter) adapter : null;
    }

    private boolean isPinned(PinnedSectionListAdapter adapter, int position) {
        if (position < 0 || position >= adapter.getCount()) {
            return false;
        }
        int type = adapter.getItemViewType(position);
        // Positions outside the adapter, such as the footer, and negative view types are never
        // pinned.
        return type >= 0 && adapter.isItemViewTypePinned(type);
    }

    private void updatePinnedView(int firstVisibleItem, int visibleItemCount) {
        PinnedSectionListAdapter adapter = pinnedAdapter();
        // Removing the header rows turns the list position into an adapter position.
        int first = firstVisibleItem - getHeaderViewsCount();
        if (adapter == null || visibleItemCount == 0 || first < 0 || first >= adapter.getCount()) {
            pinnedView = null;
            pinnedPosition = -1;
            return;
        }
        int section = first;
        // This walks up from the top row to the closest section row; a top row that is itself a
        // section is the one pinned.
        while (section >= 0 && !isPinned(adapter, section)) {
            section--;
        }
        if (section < 0) {
            pinnedView = null;
            pinnedPosition = -1;
            return;
        }
        if (section != pinnedPosition || pinnedView == null) {
            // A new view is built only when the section changes, reusing the old pinned view as
            // the convert view. Because the list never lays it out, it is measured here to the
            // list's inner width at its natural height.
            pinnedView = adapter.getView(section, pinnedPosition >= 0 ? pinnedView : null, this);
            pinnedPosition = section;
            int widthSpec = MeasureSpec.makeMeasureSpec(
                    getWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
            int heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            pinnedView.measure(widthSpec, heightSpec);
            pinnedView.layout(0, 0, pinnedView.getMeasuredWidth(), pinnedView.getMeasuredHeight());
        }
        // The next section row pushes the pinned one up once it reaches its bottom edge.
        pinnedOffset = 0;
        // Child i is position first + i. Only the first section row below the top is checked: with
        // a pinned height of 40 and that row's top at 25, the offset is 25 - 40 = -15; a top of 40
        // or more leaves it at 0.
        for (int i = 1; i < visibleItemCount; i++) {
            int position = first + i;
            if (isPinned(adapter, position)) {
                View next = getChildAt(i);
                if (next != null && next.getTop() < pinnedView.getHeight()) {
                    pinnedOffset = next.getTop() - pinnedView.getHeight();
                }
                break;
            }
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (pinnedView != null) {
            canvas.save();
            // Drawing after the children puts it over the top rows; it is shifted by the padding,
            // pushed up by a negative offset and clipped to its own size.
            canvas.translate(getPaddingLeft(), getPaddingTop() + pinnedOffset);
            canvas.clipRect(0, 0, pinnedView.getWidth(), pinnedView.getHeight());
            drawChild(canvas, pinnedView, getDrawingTime());
            canvas.restore();
        }
    }
}
