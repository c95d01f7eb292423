package com.bratenix.platform.update.utils;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The download progress dialog of the update: a plain ProgressDialog.
 */
public class CustomProgressDialog extends ProgressDialog {

	public CustomProgressDialog(Context context) {
		super(context);
	}
}
