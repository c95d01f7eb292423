/*
 * Builds a yes/no dialog and sends each button press to the matching method on the hosting
 * activity; the fragment keeps no state of its own.
 */
package com.bratenix.platform.update;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

/**
 * Asks whether to install the downloaded update. The answer goes to the hosting activity, which
 * must implement DialogFragmentClickImpl.
 */
public class AlertDialogFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The back key and taps outside the dialog do not close it, so the user has to pick a
        // button.
        setCancelable(false);
        return new AlertDialog.Builder(getActivity())
                .setTitle("升级提醒")
                .setIcon(R.drawable.icon_update)
                .setMessage("新版本已下载完成，是否立即安装？")
                .setPositiveButton("安装", new DialogInterface.OnClickListener() {
                    // The activity is cast at click time, so a host that does not implement
                    // DialogFragmentClickImpl fails here with a ClassCastException.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ((DialogFragmentClickImpl) getActivity()).doPositiveClick();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ((DialogFragmentClickImpl) getActivity()).doNegativeClick();
                    }
                })
                .create();
    }
}
