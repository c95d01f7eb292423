/*
 * Draws the image and, while progress is below 100, lays a translucent black band over the part
 * not yet uploaded. The percentage is written in white near the centre.
 */
package com.bradafen.baselib.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that shows upload progress: the part not yet uploaded is dimmed from the top and the
 * percentage is written in the middle. Progress 0..100; at 100 the image shows plainly.
 */
public class ProcessImageView extends ImageView {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int progress = 0;

    public ProcessImageView(Context context) {
        super(context);
    }

    public ProcessImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProcessImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setProgress(int progress) {
        // Values are clamped to 0..100; postInvalidate lets upload code call this from a
        // background thread.
        this.progress = Math.max(0, Math.min(100, progress));
        postInvalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (progress >= 100) {
            return;
        }
        int width = getWidth();
        int height = getHeight();
        paint.setColor(Color.parseColor("#70000000"));
        // The band runs from the top down to height × (1 − progress/100); with a height of 200 and
        // progress 25 it covers the top 150 pixels.
        canvas.drawRect(0, 0, width, height - height * progress / 100f, paint);
        paint.setColor(Color.WHITE);
        paint.setTextSize(30);
        String text = progress + "%";
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        // Shifting left by half the text width and down by half its height puts the text roughly
        // in the middle.
        canvas.drawText(text, (width - bounds.width()) / 2f, (height + bounds.height()) / 2f, paint);
    }
}
