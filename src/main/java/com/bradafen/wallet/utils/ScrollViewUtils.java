package com.bradafen.wallet.utils;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ScrollView;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Layout helpers of the main tabs: keep a tab's top below a translucent status bar and start a
 * scrolling tab at its top.
 */
public class ScrollViewUtils {

    private static final Set<View> PADDED_VIEWS =
            Collections.newSetFromMap(new WeakHashMap<View, Boolean>());

    /** Pads the view by the status bar height when the window draws under the status bar. */
    public static void init(Activity activity, View topView) {
        if (activity == null || topView == null) {
            return;
        }
        if ((activity.getWindow().getAttributes().flags
                & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0
                && PADDED_VIEWS.add(topView)) {
            topView.setPadding(topView.getPaddingLeft(),
                    topView.getPaddingTop() + getStatusBarHeight(activity),
                    topView.getPaddingRight(), topView.getPaddingBottom());
        }
    }

    public static void setupLayout(Activity activity, View layout) {
        init(activity, layout);
    }

    /** Scrolls to the top once the content is laid out. */
    public static void scrollToTop(Activity activity, final ScrollView scrollView) {
        if (scrollView == null) {
            return;
        }
        init(activity, scrollView);
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.scrollTo(0, 0);
            }
        });
    }

    public static int getStatusBarHeight(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }
}
