/*
 * Reports itself as always focused, so a single-line TextView set up for marquee keeps scrolling
 * its text even when another view holds focus.
 */
package com.bradafen.wallet.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 单行跑马灯 始终跑马灯
 */
public class AlwaysMarqueeTextView extends TextView {

    public AlwaysMarqueeTextView(Context context) {
        super(context);
    }

    public AlwaysMarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AlwaysMarqueeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * TextView only animates a marquee while it counts as focused, so answering true here keeps
     * the scroll running.
     */
    @Override
    public boolean isFocused() {
        return true;
    }
}
