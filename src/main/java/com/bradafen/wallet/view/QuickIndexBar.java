/*
 * Draws the 26 letters, each centred in an equal horizontal band. onSizeChanged sets the band
 * height to the view height divided by 26, and onTouchEvent maps a touch's y to a band. touchIndex
 * is shared by drawing and touch handling: it marks the highlighted letter and makes sure a letter
 * is reported only when the finger enters a new band. Lifting or cancelling the touch clears it.
 */
package com.bradafen.wallet.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * Vertical A-Z index strip beside a city list. Touching or sliding over a letter reports it once
 * through OnLetterUpdateListener (the list then jumps to the first entry with that initial).
 */
public class QuickIndexBar extends View {

    public interface OnLetterUpdateListener {
        void onLetterUpdate(String letter);
    }

    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnLetterUpdateListener listener;
    /**
     * -1 means no letter is under the finger; otherwise it is the index into LETTERS that is drawn
     * in black.
     */
    private int touchIndex = -1;
    /**
     * Stays 0 until the first layout, and onTouchEvent ignores touches while it is 0.
     */
    private float cellHeight;

    public QuickIndexBar(Context context) {
        this(context, null);
    }

    public QuickIndexBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuickIndexBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        paint.setColor(Color.GRAY);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics()));
    }

    public void setOnLetterUpdateListener(OnLetterUpdateListener listener) {
        this.listener = listener;
    }

    public OnLetterUpdateListener getOnLetterUpdateListener() {
        return listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // For example, a height of 520 px gives 20 px per letter.
        cellHeight = h * 1.0f / LETTERS.length;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Rect bounds = new Rect();
        for (int i = 0; i < LETTERS.length; i++) {
            String letter = LETTERS[i];
            paint.getTextBounds(letter, 0, letter.length(), bounds);
            float x = getWidth() / 2f - paint.measureText(letter) / 2f;
            // Centres the letter's text bounds in band i. For example, with cellHeight 20, a
            // bounds height of 10 and i = 2, the baseline is 10 + 5 + 40 = 55.
            float y = cellHeight / 2f + bounds.height() / 2f + i * cellHeight;
            paint.setColor(i == touchIndex ? Color.BLACK : Color.GRAY);
            canvas.drawText(letter, x, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // For example, y = 55 with 20 px bands gives 2, which is "C". The cast truncates
                // toward zero, so a y just above the top edge, between -20 and 0, still gives 0. A
                // y below the bottom gives 26 or more and is rejected.
                int index = cellHeight > 0 ? (int) (event.getY() / cellHeight) : -1;
                if (index >= 0 && index < LETTERS.length && index != touchIndex) {
                    touchIndex = index;
                    if (listener != null) {
                        listener.onLetterUpdate(LETTERS[index]);
                    }
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchIndex = -1;
                invalidate();
                break;
        }
        // Always consuming the event keeps the MOVE and UP events coming to this view.
        return true;
    }
}
