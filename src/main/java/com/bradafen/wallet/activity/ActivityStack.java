/*
 * Keeps a static, shared list of activities that callers register so they can be closed together:
 * finishAll spares FKMainActivity instances, exitApp finishes every entry and then ends the
 * process, and removeActivity drops and finishes a single one.
 */
package com.bradafen.wallet.activity;

import android.app.Activity;

import com.bradafen.wallet.ui.FKMainActivity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Activity栈管理
 */
public class ActivityStack {

    /**
     * CopyOnWriteArrayList iterates over a snapshot, so the loops below are not disturbed if the
     * list changes while activities are being finished.
     */
    public static List<Activity> activities = new CopyOnWriteArrayList<>();

    // 入栈
    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    /**
     * 结束所有的activity
     */
    public static void finishAll() {
        for (Activity activity : activities) {
            if (activity != null && !activity.isFinishing() && !(activity instanceof FKMainActivity)) {
                activity.finish();
            }
        }

        // The list is emptied even of a skipped FKMainActivity, so that activity is no longer
        // tracked afterwards.
        activities.clear();
    }

    /**
     * 退出栈中所有的activity
     */
    public static void exitApp(){
         for (Activity activity : activities) {
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
        System.exit(0); // 退出程序
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
        activity.finish();
    }
}
