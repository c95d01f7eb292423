/*
 * Places a FloatMenuView as a non-focusable, translucent application window in the top-left corner
 * of an Activity. Two seconds after show(), it tilts the view to one side with a dark backing. The
 * constructor ties cleanup to that Activity's destruction through a lifecycle callback. show()
 * then adds the view and lazily builds the countdown timer. The timer callbacks read the stopped,
 * cancelRequested and side fields when they fire, so changes made before the countdown ends still
 * take effect.
 */
package com.yw.game.floatmenu;

import android.app.Activity;
import android.app.Application;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.WindowManager;

import java.util.List;

public class FloatMenuController {
    private static double lastValue = 0.0d;
    private WindowManager.LayoutParams layoutParams;
    private FloatMenuView menuView;
    private int side;
    private CountDownTimer timer;
    private boolean stopped;
    private boolean cancelRequested;
    private WindowManager windowManager;

    /** The floating ball over the activity's window, showing the first item's icon. */
    public FloatMenuController(final Activity activity, List<FloatItem> items) {
        this.windowManager = activity.getWindowManager();
        // Only the first item's icon is drawn; an empty list gives the ball no bitmap.
        this.menuView = new FloatMenuView(activity, items.isEmpty() ? null : items.get(0).icon);
        this.layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        this.layoutParams.gravity = Gravity.START | Gravity.TOP;
        final Application app = activity.getApplication();
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityDestroyed(Activity a) {
                // Destruction of any other activity is ignored.
                if (a != activity) {
                    return;
                }
                // Unregisters itself first, then cancels any pending timer. It removes the view
                // only if it is still attached, since removing an unattached view would throw.
                app.unregisterActivityLifecycleCallbacks(this);
                if (FloatMenuController.this.timer != null) {
                    FloatMenuController.this.timer.cancel();
                }
                if (FloatMenuController.this.menuView.getParent() != null) {
                    FloatMenuController.this.windowManager.removeViewImmediate(FloatMenuController.this.menuView);
                }
            }

            @Override
            public void onActivityCreated(Activity a, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity a) {
            }

            @Override
            public void onActivityResumed(Activity a) {
            }

            @Override
            public void onActivityPaused(Activity a) {
            }

            @Override
            public void onActivityStopped(Activity a) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity a, Bundle outState) {
            }
        });
    }

    private void initTimer() {
        // Runs for 2000 ms with 10 ms ticks. Ticks only poll cancelRequested, so a cancel takes
        // effect within about one tick instead of at the end.
        this.timer = new CountDownTimer(2000, 10) {
            @Override // android.os.CountDownTimer
            public void onTick(long millisUntilFinished) {
                if (FloatMenuController.this.cancelRequested) {
                    FloatMenuController.this.timer.cancel();
                }
            }

            @Override // android.os.CountDownTimer
            public void onFinish() {
                if (FloatMenuController.this.cancelRequested) {
                    FloatMenuController.this.timer.cancel();
                } else if (!FloatMenuController.this.stopped) {
                    // side 0, the field default, selects status 1, which shifts the view left and
                    // rotates it -45 degrees. Any other value selects status 2, the mirror image.
                    if (FloatMenuController.this.side == 0) {
                        FloatMenuController.this.menuView.setStatus(1);
                        FloatMenuController.this.menuView.setDrawDarkBg(true);
                    } else {
                        FloatMenuController.this.menuView.setStatus(2);
                        FloatMenuController.this.menuView.setDrawDarkBg(true);
                    }
                }
            }
        };
    }

    public void show() {
        try {
            if (this.windowManager != null && this.layoutParams != null && this.menuView != null) {
                // If the view is already attached, addView throws; the catch below logs it, and
                // the timer start is skipped.
                this.windowManager.addView(this.menuView, this.layoutParams);
            }
            // The timer is created on the first show() and reused afterwards.
            if (this.timer != null) {
                this.timer.start();
            } else {
                initTimer();
                this.timer.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
