/*
 * Builds an explicit Intent for the given class and starts it; a null bundle or uri is simply left
 * off the intent.
 */
package com.bradafen.wallet.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * Starts an activity with optional extras and data uri (BaseActivity.openActivity).
 */
public class ActivityNavigator {

    public static void openActivity(Activity activity, Class<?> clazz, Bundle bundle, Uri uri) {
        Intent intent = new Intent(activity, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (uri != null) {
            intent.setData(uri);
        }
        // Started from the activity's own context, so no new-task flag is needed.
        activity.startActivity(intent);
    }
}
