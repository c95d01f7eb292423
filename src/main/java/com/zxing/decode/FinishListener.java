/*
 * Closes the given activity when a dialog is clicked, when a dialog is cancelled, or when it is
 * run as a task, as the inactivity timer does.
 */
package com.zxing.decode;

import android.app.Activity;
import android.content.DialogInterface;

public final class FinishListener
    implements DialogInterface.OnClickListener, DialogInterface.OnCancelListener, Runnable {

  private final Activity activity;

  public FinishListener(Activity activity) {
    this.activity = activity;
  }

  public void onCancel(DialogInterface dialogInterface) {
    run();
  }

  public void onClick(DialogInterface dialogInterface, int i) {
    run();
  }

  public void run() {
    activity.finish();
  }

}
