package com.yw.game.floatmenu;

import android.os.CountDownTimer;
import android.view.WindowManager;

public class FloatMenuController {
    private static double lastValue = 0.0d;
    private WindowManager.LayoutParams layoutParams;
    private FloatMenuView menuView;
    private int side;
    private CountDownTimer timer;
    private boolean stopped;
    private boolean cancelRequested;
    private WindowManager windowManager;

    private void initTimer() {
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
                this.windowManager.addView(this.menuView, this.layoutParams);
            }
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
