/*
 * Reserves room for a red star by widening the left padding at construction. On each draw the star
 * goes into that room, on the text's baseline.
 */
package com.bradafen.baselib.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView for a required field's label: a red star (*) is drawn in front of the text.
 */
public class StartCustomTextView extends TextView {

    private static final String STAR = "*";
    private final Paint starPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public StartCustomTextView(Context context) {
        super(context);
        init();
    }

    public StartCustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public StartCustomTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        starPaint.setColor(Color.RED);
        // The star keeps the text size the view has at construction.
        starPaint.setTextSize(getTextSize());
        // Rounded up so the reserved room is never narrower than the star.
        int starWidth = (int) Math.ceil(starPaint.measureText(STAR));
        setPadding(getPaddingLeft() + starWidth, getPaddingTop(), getPaddingRight(), getPaddingBottom());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float starWidth = starPaint.measureText(STAR);
        float baseline = getBaseline();
        // Drawn just left of the padded text start, which is where the added width lies.
        canvas.drawText(STAR, getPaddingLeft() - starWidth, baseline, starPaint);
    }
}
