/*
 * Lists the runtime permissions the card-purchase flow asks for and tests whether one is still
 * ungranted. Once a request is refused, it shows a dialog that can open the app's system settings
 * page; onPermissionDenied only forwards to showPermissionTip.
 */
package com.bradafen.baselib.util;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;

/**
 * 购卡流程所需的运行时权限 (设备标识、拍照上传证件、保存图片) 及被拒后的提示。
 */
public class PermissionUtils {

    public static final String[] PERMISSIONS = new String[]{
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /** true when the permission is not granted yet */
    public static boolean lacksPermission(Context context, String permission) {
        // Any result other than PERMISSION_GRANTED counts as lacking.
        return ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED;
    }

    /** Tells the user the permission is missing and offers the app's settings page. */
    public static void showPermissionTip(final Activity activity) {
        // No dialog is built for an activity that is already finishing.
        if (activity.isFinishing()) {
            return;
        }
        // The cancel button has no listener, so it only closes the dialog.
        new AlertDialog.Builder(activity)
                .setTitle("权限申请")
                .setMessage("当前应用缺少必要权限，请在设置-应用-权限中开启后重试")
                .setNegativeButton("取消", null)
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens the system details page of this app, addressed by a "package:" URI
                        // of its own package name, where the user can turn the permission on.
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.parse("package:" + activity.getPackageName()));
                        activity.startActivity(intent);
                    }
                }).show();
    }

    public static void onPermissionDenied(Activity activity) {
        showPermissionTip(activity);
    }
}
