package com.bradafen.wallet.utils;

import android.app.Activity;

import com.bradafen.baselib.util.PermissionUtils;

/**
 * The wallet's name for baselib's PermissionUtils (PERMISSIONS, lacksPermission, showPermissionTip).
 */
public class PermissionUtil extends PermissionUtils {

    public static void handlePermissionDenied(Activity activity) {
        onPermissionDenied(activity);
    }
}
