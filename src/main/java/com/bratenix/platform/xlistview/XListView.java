/*
 * Extends ListView with a header that grows as the list is pulled down at its top, and a footer
 * hint whose bottom padding grows as it is pulled up at its end. onTouchEvent turns each finger
 * move into header height or footer padding, scaled down by OFFSET_RADIO, and on release decides
 * whether to call startRefresh or startLoadMore. The pullRefreshing and pullLoading flags then
 * hold those states until the caller calls stopRefresh or stopLoadMore. The view is its own scroll
 * listener, so it learns the item count that shows when the footer is the last visible row, and it
 * forwards scroll events to any outside listener.
 */
package com.bratenix.platform.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView with pull-down refresh and pull-up (or tap) load-more. Pulling the header down past
 * its height and letting go calls IXListViewListener.onRefresh; pulling the footer up past
 * PULL_LOAD_MORE_DELTA, or tapping it, calls onLoadMore. The caller ends either with stopRefresh or
 * stopLoadMore. Both features start disabled until setPullRefreshEnable/setPullLoadEnable.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    /**
     * Refresh and load-more callbacks. Both run on the UI thread, from the touch that triggered
     * them.
     */
    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * Finger travel is divided by this, so a 90 px move changes the header height or footer
     * padding by 50 px.
     */
    private static final float OFFSET_RADIO = 1.8f;
    /**
     * Footer padding in pixels, not dp, that a release must exceed to load more; with OFFSET_RADIO
     * that takes a finger pull of more than 90 px.
     */
    private static final int PULL_LOAD_MORE_DELTA = 50;

    /**
     * Header and footer share these states; a state change only sets the hint text.
     */
    private static final int STATE_NORMAL = 0;
    private static final int STATE_READY = 1;
    private static final int STATE_LOADING = 2;

    /**
     * Raw Y of the previous touch event; -1 means no gesture is being tracked.
     */
    private float lastY = -1;
    private IXListViewListener listViewListener;
    private OnScrollListener scrollListener;

    private LinearLayout headerView;
    private LinearLayout headerContent;
    private TextView headerHintView;
    private TextView headerTimeView;
    /**
     * The header must be pulled taller than this 60 dp content height to be ready for refresh,
     * e.g. 120 px at density 2, which takes about 216 px of finger travel.
     */
    private int headerContentHeight;
    private int headerState = STATE_NORMAL;
    private boolean enablePullRefresh = false;
    /**
     * Set from startRefresh until stopRefresh; while set, moves no longer change the header hint
     * and a release does not collapse the header.
     */
    private boolean pullRefreshing = false;

    private LinearLayout footerView;
    private TextView footerHintView;
    private int footerState = STATE_NORMAL;
    /**
     * Extra bottom padding on the footer hint, the measure of how far it has been pulled up.
     */
    private int footerBottomMargin = 0;
    private boolean enablePullLoad = false;
    private boolean pullLoading = false;
    private boolean footerAdded = false;

    /**
     * Item count from the last onScroll, header and footer included, so position totalItemCount -
     * 1 is the footer.
     */
    private int totalItemCount;

    public XListView(Context context) {
        super(context);
        initWithContext(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWithContext(context);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initWithContext(context);
    }

    /**
     * Converts dp to pixels for this display; the cast truncates.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    private void initWithContext(Context context) {
        // The superclass listener is this view; the overriding setOnScrollListener only stores the
        // outside listener, so onScroll keeps updating totalItemCount.
        super.setOnScrollListener(this);
        headerContentHeight = dp(60);

        headerView = new LinearLayout(context);
        headerView.setOrientation(LinearLayout.VERTICAL);
        // Bottom gravity keeps the fixed-height content at the header's lower edge, so a partly
        // pulled header shows the lower part of the content first.
        headerView.setGravity(Gravity.BOTTOM);
        headerContent = new LinearLayout(context);
        headerContent.setOrientation(LinearLayout.VERTICAL);
        headerContent.setGravity(Gravity.CENTER);
        headerHintView = new TextView(context);
        headerHintView.setText("下拉刷新");
        headerHintView.setGravity(Gravity.CENTER);
        headerTimeView = new TextView(context);
        headerTimeView.setGravity(Gravity.CENTER);
        headerTimeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        headerContent.addView(headerHintView);
        headerContent.addView(headerTimeView);
        headerView.addView(headerContent, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, headerContentHeight));
        // The header starts at height 0; after this only its layout height changes.
        headerView.setLayoutParams(new AbsListView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 0));
        // Added as a non-selectable header here in the constructor, before any adapter is set.
        addHeaderView(headerView, null, false);
        setHeaderVisibleHeight(0);

        footerView = new LinearLayout(context);
        footerView.setOrientation(LinearLayout.VERTICAL);
        footerHintView = new TextView(context);
        footerHintView.setText("查看更多");
        footerHintView.setGravity(Gravity.CENTER);
        footerHintView.setPadding(0, dp(12), 0, dp(12));
        footerView.addView(footerHintView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // A tap goes through the same enabled and not-already-loading checks as a pull.
        footerView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        // The footer hint stays gone until load-more is enabled or pulled.
        showFooterContent(false);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The footer goes last, after any footer the caller added before setting the adapter.
        if (!footerAdded) {
            // Set once, so a later setAdapter call does not add the footer again.
            footerAdded = true;
            addFooterView(footerView, null, false);
        }
        super.setAdapter(adapter);
    }

    /**
     * Enables or disables pull-down refresh. Disabling hides the header.
     */
    public void setPullRefreshEnable(boolean enable) {
        enablePullRefresh = enable;
        // Only the content is hidden; the touch code leaves the header height alone while refresh
        // is disabled.
        headerContent.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Enables or disables load-more. Enabling shows the footer with its "查看更多" hint.
     */
    public void setPullLoadEnable(boolean enable) {
        enablePullLoad = enable;
        if (!enable) {
            showFooterContent(false);
        } else {
            // Clears any load left running, so the footer returns to its idle hint.
            pullLoading = false;
            setFooterState(STATE_NORMAL);
            showFooterContent(true);
        }
    }

    /**
     * Hides the footer until load-more is pulled again or setPullLoadEnable(true) is called.
     */
    public void hideFooterView() {
        showFooterContent(false);
    }

    /**
     * Ends a refresh: the header folds away.
     */
    public void stopRefresh() {
        if (pullRefreshing) {
            pullRefreshing = false;
        }
        // The hint goes back to idle before the header collapses to 0, so the next pull starts
        // from the idle text.
        setHeaderState(STATE_NORMAL);
        setHeaderVisibleHeight(0);
    }

    /**
     * Ends a load-more: the footer returns to its "查看更多" hint.
     */
    public void stopLoadMore() {
        if (pullLoading) {
            pullLoading = false;
        }
        setFooterState(STATE_NORMAL);
        // Drops any padding left over from the pull.
        setFooterBottomMargin(0);
    }

    /**
     * Text shown under the header hint, e.g. the time of the last refresh.
     */
    public void setRefreshTime(String time) {
        headerTimeView.setText(time);
    }

    public void setXListViewListener(IXListViewListener listener) {
        listViewListener = listener;
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        // Not passed to super, so this view stays the list's scroll listener and forwards events
        // to l.
        scrollListener = l;
    }

    private void showFooterContent(boolean show) {
        footerHintView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void setHeaderVisibleHeight(int height) {
        // An upward move on a half-pulled header can ask for a negative height; it is clamped to
        // 0.
        if (height < 0) {
            height = 0;
        }
        ViewGroup.LayoutParams lp = headerView.getLayoutParams();
        lp.height = height;
        headerView.setLayoutParams(lp);
    }

    private int getHeaderVisibleHeight() {
        return headerView.getLayoutParams().height;
    }

    private void setHeaderState(int state) {
        // Repeated moves in the same state leave the text alone; unlike setFooterState, this
        // returns early.
        if (state == headerState) {
            return;
        }
        switch (state) {
            case STATE_NORMAL:
                headerHintView.setText("下拉刷新");
                break;
            case STATE_READY:
                headerHintView.setText("松开刷新数据");
                break;
            case STATE_LOADING:
                headerHintView.setText("正在加载...");
                break;
            default:
                break;
        }
        headerState = state;
    }

    private void setFooterState(int state) {
        switch (state) {
            case STATE_READY:
                footerHintView.setText("松开载入更多");
                break;
            case STATE_LOADING:
                footerHintView.setText("正在加载...");
                break;
            default:
                footerHintView.setText("查看更多");
                break;
        }
        footerState = state;
    }

    private void setFooterBottomMargin(int margin) {
        // Clamped to 0 like the header height; the margin is added to the hint's 12 dp base bottom
        // padding.
        if (margin < 0) {
            margin = 0;
        }
        footerBottomMargin = margin;
        footerHintView.setPadding(0, dp(12), 0, dp(12) + margin);
    }

    private void updateHeaderHeight(float delta) {
        // The cast drops the fraction, e.g. a delta of 27.8 adds 27 px.
        setHeaderVisibleHeight((int) delta + getHeaderVisibleHeight());
        if (enablePullRefresh && !pullRefreshing) {
            // Only while idle does the hint follow the height, e.g. 130 px against a 120 px
            // content height shows the ready text.
            setHeaderState(getHeaderVisibleHeight() > headerContentHeight ? STATE_READY : STATE_NORMAL);
        }
        // Keeps the list at its first row while the header changes height.
        setSelection(0);
    }

    private void updateFooterHeight(float delta) {
        // delta is positive for an upward pull and is added to the current padding.
        int height = footerBottomMargin + (int) delta;
        // While loading, the hint keeps the loading text and only the padding follows the finger.
        if (enablePullLoad && !pullLoading) {
            showFooterContent(true);
            // E.g. padding 40 plus a delta of 15 gives 55, over 50, so the ready text shows.
            setFooterState(height > PULL_LOAD_MORE_DELTA ? STATE_READY : STATE_NORMAL);
        }
        setFooterBottomMargin(height);
    }

    private void startRefresh() {
        pullRefreshing = true;
        setHeaderState(STATE_LOADING);
        // While refreshing, the header snaps to exactly its content height, whatever height the
        // pull reached.
        setHeaderVisibleHeight(headerContentHeight);
        if (listViewListener != null) {
            listViewListener.onRefresh();
        }
    }

    private void startLoadMore() {
        // Ignored while disabled or already loading, so at most one load runs at a time.
        if (!enablePullLoad || pullLoading) {
            return;
        }
        pullLoading = true;
        showFooterContent(true);
        setFooterState(STATE_LOADING);
        if (listViewListener != null) {
            listViewListener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // If the down event never reached this method, the first event seen starts tracking and
        // gives a delta of 0.
        if (lastY == -1) {
            lastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Positive when the finger moves down.
                final float deltaY = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                // The header takes the move at the first row when it is already open or the finger
                // moves down, so an upward move on an open header shrinks it.
                if (enablePullRefresh && getFirstVisiblePosition() == 0
                        && (getHeaderVisibleHeight() > 0 || deltaY > 0)) {
                    updateHeaderHeight(deltaY / OFFSET_RADIO);
                } else if (enablePullLoad && getLastVisiblePosition() == totalItemCount - 1
                        && (footerBottomMargin > 0 || deltaY < 0)) {
                    updateFooterHeight(-deltaY / OFFSET_RADIO);
                }
                break;
            // Any other action, such as up or cancel, ends the gesture.
            default:
                lastY = -1;
                if (getFirstVisiblePosition() == 0 && getHeaderVisibleHeight() > 0) {
                    // Released taller than the content while idle, refresh starts; released
                    // shorter, the header collapses; while refreshing, the header is left as it
                    // is.
                    if (enablePullRefresh && !pullRefreshing
                            && getHeaderVisibleHeight() > headerContentHeight) {
                        startRefresh();
                    } else if (!pullRefreshing) {
                        setHeaderVisibleHeight(0);
                    }
                }
                if (footerBottomMargin > 0) {
                    // Load-more needs padding over PULL_LOAD_MORE_DELTA; the padding goes back to
                    // 0 either way.
                    if (enablePullLoad && footerBottomMargin > PULL_LOAD_MORE_DELTA) {
                        startLoadMore();
                    }
                    setFooterBottomMargin(0);
                }
                break;
        }
        // The list still handles every event, so normal scrolling goes on beside the pull.
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Kept for the footer check in onTouchEvent.
        this.totalItemCount = totalItemCount;
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
