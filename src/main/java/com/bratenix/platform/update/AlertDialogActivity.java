/*
 * Shows an AlertDialogFragment and acts on its two buttons through DialogFragmentClickImpl. The
 * positive button opens the file named by the filePath extra with the system package installer;
 * the negative button closes the activity.
 */
package com.bratenix.platform.update;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;

public class AlertDialogActivity extends Activity implements DialogFragmentClickImpl {
    private String filePath = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra must be present: installApp passes it straight to new File, which throws on
        // null.
        filePath = getIntent().getStringExtra("filePath");
        showAlertDialog();
    }
    /**
     * 显示提示框
     */
    private void showAlertDialog() {
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        // Any earlier fragment with the same tag is removed in this transaction, so recreating the
        // activity does not stack a second dialog.
        Fragment prev = getFragmentManager().findFragmentByTag("tag");
        if (prev != null) {
            ft.remove(prev);
        }
        AlertDialogFragment newFragment = new AlertDialogFragment();
        newFragment.show(ft, "tag");
    }
    @Override
    public void doPositiveClick() {
        installApp(filePath);
    }

    @Override
    public void doNegativeClick() {
        finish();
    }

    /**
     * 安装应用
     * @param fileName
     */
    private void installApp(String fileName) {
        Intent mIntent = new Intent();
        // 设置intent的Action属性
        mIntent.setAction(Intent.ACTION_VIEW);
        // 设置intent的data和Type属性。
        mIntent.setDataAndType( Uri.fromFile(new File(fileName)), "application/vnd.android.package-archive");
        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // 跳转
        startActivity(mIntent);
    }
}
