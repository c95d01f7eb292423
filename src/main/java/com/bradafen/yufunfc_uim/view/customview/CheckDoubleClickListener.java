package com.bradafen.yufunfc_uim.view.customview;

import android.view.View;

/**
 * Click listener that ignores a second tap within one second, so a quick double tap starts a
 * request or a screen only once.
 */
public class CheckDoubleClickListener implements View.OnClickListener {

    private static final long MIN_INTERVAL = 1000;

    private final OnCheckDoubleClick checkDoubleClick;
    private long lastClickTime = 0;

    public CheckDoubleClickListener(OnCheckDoubleClick checkDoubleClick) {
        this.checkDoubleClick = checkDoubleClick;
    }

    @Override
    public void onClick(View v) {
        long now = System.currentTimeMillis();
        if (now - lastClickTime >= MIN_INTERVAL) {
            lastClickTime = now;
            checkDoubleClick.onCheckDoubleClick(v);
        }
    }

    public interface OnCheckDoubleClick {
        void onCheckDoubleClick(View v);
    }
}
