// Stand-in for czp ArcProgressBar's OnTextCenter: draws the progress as "n%" in the centre of the arc.
package com.czp.library;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

public class OnTextCenter implements ArcProgress.OnCenterDraw {
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public OnTextCenter() {
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(40f);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public void draw(Canvas canvas, RectF rectF, float x, float y, float strokeWidth, int progress) {
        float baseline = y - (textPaint.descent() + textPaint.ascent()) / 2f;
        canvas.drawText(progress + "%", x, baseline, textPaint);
    }
}
