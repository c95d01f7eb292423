/*
 * Keeps a static registry of live activities so they can be finished one at a time or all at once;
 * the copy-on-write list lets finishAll iterate while activities remove themselves.
 */
package com.bradafen.baselib.util;

import android.app.Activity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 说明：用于管理Activity
 *
 */
public class ActivityManager {

    public static List<Activity> activities = new CopyOnWriteArrayList<Activity>();

    public static void addActivity(Activity act) {
        activities.add(act);
    }

    public static void removeActivity(Activity act) {
        activities.remove(act);
        act.finish();
    }

    public static void finishAll() {
        for (Activity act : activities) {
            if (null != act && !act.isFinishing()) {
                act.finish();
            }
        }
    }

}
