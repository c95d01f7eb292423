/*
 * Draws a tinted band behind a translucent status bar. On KitKat and later the constructor checks
 * the theme's windowTranslucentStatus attribute and the window's translucent-status flag; if
 * either is set it adds a hidden view of status-bar height at the top of the decor view.
 * Visibility and colour calls change that view and do nothing when the window is not translucent.
 * The static setStatusBarColor builds a helper, shows its view and colours it, so each call adds
 * another view.
 */
package com.bradafen.wallet.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.res.TypedArray;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

public class StatusBarHelper {
	private boolean isTranslucent;
    private View statusBarView;
    private boolean isVisible;

    /**
     * 对statusBar着色时，activity的theme需设置
     * <item name="android:windowTranslucentStatus">true</item>
     * 或窗口带有FLAG_TRANSLUCENT_STATUS
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public StatusBarHelper(Activity activity) {
        Window window = activity.getWindow();
        ViewGroup decorViewGroup = (ViewGroup) window.getDecorView();
        // Below KitKat isTranslucent stays false, so no view is added and later calls do nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //测试windowTranslucentStatus属性是否设置
            int[] attrsArray = {android.R.attr.windowTranslucentStatus};
            TypedArray typedArray = activity.obtainStyledAttributes(attrsArray);
            try {
                isTranslucent = typedArray.getBoolean(0, false);
            } finally {
                // The attribute array is recycled even if reading it throws.
                typedArray.recycle();
            }
            // The window flag alone is enough, even when the theme attribute is false.
            if ((window.getAttributes().flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0) {
                isTranslucent = true;
            }
        }

        if (isTranslucent) {
            addStatusBarView(activity, decorViewGroup);
        }
    }

    private int getStatusBarHeight(Activity activity) {
        int height = 0;
        // Looks up the platform's "status_bar_height" dimension by name; if it is missing the
        // height stays 0 and the band has no height.
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            height = activity.getResources().getDimensionPixelSize(resourceId);
        }
        return height;
    }

    private void addStatusBarView(Activity activity, ViewGroup decorViewGroup) {
    	  statusBarView = new View(activity);
          FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight(activity));
          params.gravity = Gravity.TOP;
          statusBarView.setLayoutParams(params);
          // Starts as black with alpha 0x99, about 60% opaque, and stays hidden until
          // setStatusBarVisible(true).
          statusBarView.setBackgroundColor((0x99 << 24) | (0x00 << 16) | (0x00 << 8) | (0x000));
          statusBarView.setVisibility(View.GONE);

          // Added last with top gravity, so the band lies over the top of the content.
          decorViewGroup.addView(statusBarView);
	}

    public void setStatusBarVisible(boolean isVisible) {
        this.isVisible = isVisible;
        if (isTranslucent) {
            // statusBarView exists only when isTranslucent is true, so this check keeps the call
            // off a null view.
            statusBarView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Tints the status bar of a translucent-status activity with a colour resource.
     */
    @SuppressWarnings("deprecation")
    public static void setStatusBarColor(Activity activity, int colorRes) {
        StatusBarHelper helper = new StatusBarHelper(activity);
        helper.setStatusBarVisible(true);
        // getColor turns the resource id into the colour value the instance method expects; this
        // deprecated overload is why the warning is suppressed.
        helper.setStatusBarColor(activity.getResources().getColor(colorRes));
    }

    @SuppressWarnings("deprecation")
    public void setStatusBarColor(int statusBarColor) {
        if (isTranslucent) {
            // Takes an ARGB colour value, not a resource id.
            statusBarView.setBackgroundColor(statusBarColor);
        }
    }
}
