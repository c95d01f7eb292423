/*
 * Keeps the wheel's position as currentItem plus a pixel scrollOffset. Drags and fling steps both
 * go through scrollBy, which turns any offset past half an item into item steps. When the finger
 * lifts, a fast release starts a Scroller fling, and computeScroll feeds its progress to scrollBy
 * as per-frame deltas. A slow release, or the end of a fling, calls justify, which zeroes the
 * offset. startScrolling and justify share the scrolling flag, so each scroll yields one
 * onScrollStarted and one onScrollFinished. Non-cyclic wheels stop at the first and last items.
 */
package com.bradafen.wallet.wheels.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical picker wheel: shows VISIBLE_ITEMS items of its adapter with the current one in the
 * middle band. Dragging or flinging moves it; when it stops it snaps to the nearest item and the
 * scroll listeners hear onScrollFinished. Cyclic wheels wrap around at both ends.
 */
public class WheelView extends View {

    private static final int VISIBLE_ITEMS = 5;

    private WheelAdapter adapter;
    private boolean cyclic;
    private int currentItem;
    private final List<WheelScrollListener> scrollListeners = new ArrayList<WheelScrollListener>();

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    private final Scroller scroller;
    /**
     * 36 dp in pixels; for example, density 2 gives 72 px. It sets the band height and the default
     * view height.
     */
    private final int itemHeight;

    /** Pixel offset of the drawing from the current item, within (-itemHeight, itemHeight). */
    private int scrollOffset;
    private float lastY;
    private boolean scrolling;
    private android.view.VelocityTracker velocityTracker;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        float density = getResources().getDisplayMetrics().density;
        itemHeight = (int) (36 * density);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
                getResources().getDisplayMetrics()));
        textPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(Color.LTGRAY);
        linePaint.setStrokeWidth(density);
        scroller = new Scroller(context);
    }

    public WheelAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        // A shorter adapter clamps currentItem to its last index, and an empty one gives 0. For
        // example, currentItem 30 with a new count of 28 becomes 27.
        if (adapter != null && currentItem >= adapter.getItemsCount()) {
            currentItem = Math.max(0, adapter.getItemsCount() - 1);
        }
        scrollOffset = 0;
        requestLayout();
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void addScrollListener(WheelScrollListener listener) {
        scrollListeners.add(listener);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        int count = itemCount();
        if (count == 0) {
            return;
        }
        if (index < 0 || index >= count) {
            if (!cyclic) {
                return;
            }
            // Wraps a cyclic index. For example, with count 12, -1 becomes ((-1 % 12) + 12) % 12 =
            // 11 and 13 becomes 1. On a non-cyclic wheel, an out-of-range index is ignored.
            index = ((index % count) + count) % count;
        }
        currentItem = index;
        scrollOffset = 0;
        invalidate();
    }

    private int itemCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            // Only when the width is unconstrained: two digit widths more than the longest item.
            // For example, a maximum length of 4 gives six widths of "0".
            int chars = adapter == null ? 4 : Math.max(2, adapter.getMaximumLength());
            width = (int) (textPaint.measureText("0") * (chars + 2));
        }
        // Defaults to five item heights; an EXACTLY spec replaces this and an AT_MOST spec caps
        // it.
        int height = itemHeight * VISIBLE_ITEMS;
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        } else if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
            height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = itemCount();
        int centerY = getHeight() / 2;
        // The two lines bounding the middle band are drawn even when there are no items.
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);
        if (count == 0) {
            return;
        }
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // ascent is negative and descent positive, so this offset puts the text's vertical centre
        // on y.
        float baseline = -(fm.ascent + fm.descent) / 2f;
        // half is 3, so items -3..3 are drawn, one more on each side than the five visible bands,
        // so that rows shifted in by scrollOffset are filled.
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (cyclic) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            String text = adapter.getItem(index);
            if (text == null) {
                continue;
            }
            float y = centerY + i * itemHeight + scrollOffset;
            // Only the centre item is black, and only while the wheel is at rest on it.
            textPaint.setColor(i == 0 && scrollOffset == 0 ? Color.BLACK : Color.GRAY);
            canvas.drawText(text, getWidth() / 2f, y + baseline, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no items, touches are consumed but nothing scrolls; scrollBy's cyclic modulo needs
        // a nonzero count.
        if (itemCount() == 0) {
            return true;
        }
        if (velocityTracker == null) {
            velocityTracker = android.view.VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                lastY = event.getY();
                // Stops a scrolling parent from taking over the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                startScrolling();
                // A downward drag gives a positive dy, which moves toward earlier items.
                scrollBy((int) (event.getY() - lastY));
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000);
                int velocity = (int) velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                // Velocity is in px per second, so the fling threshold is two item heights per
                // second, for example 144 px/s with 72 px items.
                if (Math.abs(velocity) > itemHeight * 2) {
                    startScrolling();
                    lastFlingY = 0;
                    // The fling starts at 0 and is bounded to ±itemHeight × count, so one fling
                    // travels at most count items. lastFlingY is reset so computeScroll's first
                    // delta is measured from 0.
                    scroller.fling(0, 0, 0, velocity, 0, 0, -itemHeight * itemCount(), itemHeight * itemCount());
                    postInvalidateOnAnimation();
                } else {
                    justify();
                }
                break;
        }
        return true;
    }

    /**
     * The last Scroller y that computeScroll turned into a delta.
     */
    private int lastFlingY;

    @Override
    public void computeScroll() {
        // Each frame passes only the change since the previous frame to scrollBy, and when the
        // fling ends, justify snaps the wheel onto an item.
        if (!scroller.isFinished() && scroller.computeScrollOffset()) {
            int y = scroller.getCurrY();
            scrollBy(y - lastFlingY);
            lastFlingY = y;
            if (scroller.isFinished()) {
                justify();
            } else {
                postInvalidateOnAnimation();
            }
        }
    }

    /** Moves the wheel by dy pixels (down = earlier items), stepping currentItem as it passes. */
    private void scrollBy(int dy) {
        int count = itemCount();
        scrollOffset += dy;
        // The threshold is half an item. For example, with itemHeight 72, an offset of 40 steps to
        // the previous item and leaves -32. A non-cyclic wheel at item 0 keeps the offset at 36 or
        // less and stops.
        while (scrollOffset > itemHeight / 2) {
            if (!cyclic && currentItem == 0) {
                scrollOffset = Math.min(scrollOffset, itemHeight / 2);
                break;
            }
            currentItem = cyclic ? (currentItem - 1 + count) % count : currentItem - 1;
            scrollOffset -= itemHeight;
        }
        while (scrollOffset < -itemHeight / 2) {
            if (!cyclic && currentItem == count - 1) {
                scrollOffset = Math.max(scrollOffset, -itemHeight / 2);
                break;
            }
            currentItem = cyclic ? (currentItem + 1) % count : currentItem + 1;
            scrollOffset += itemHeight;
        }
        invalidate();
    }

    private void startScrolling() {
        if (!scrolling) {
            scrolling = true;
            for (WheelScrollListener l : scrollListeners) {
                l.onScrollStarted(this);
            }
        }
    }

    /** Snaps onto the current item and reports the end of a scroll. */
    private void justify() {
        scroller.forceFinished(true);
        // Dropping the offset is enough to snap, because scrollBy has already kept it within half
        // an item of currentItem, so currentItem is the nearest item.
        scrollOffset = 0;
        invalidate();
        // The finish event fires only after a start; a tap with no move and no fling fires
        // neither.
        if (scrolling) {
            scrolling = false;
            for (WheelScrollListener l : scrollListeners) {
                l.onScrollFinished(this);
            }
        }
    }
}
