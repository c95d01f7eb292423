/*
 * Draws the floating ball: an optional dark backing disc, an inner circle, the icon centred on
 * top, and a red badge dot that can hold a number. mStatus picks the pose. Status 0 is upright and
 * may scale, flip or spin from animProgress and rotationAngle. Statuses 1 and 2 shift the ball 40%
 * of its width sideways and tilt it 45 degrees. onDraw records the pose in lastStatus, which
 * places the badge in status 0. setStatus and setDrawDarkBg request a redraw; the other setters
 * take effect on the next draw.
 */
package com.yw.game.floatmenu;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;

public class FloatMenuView extends View {
    private static final String TAG = FloatMenuView.class.getSimpleName();
    private Paint mPaint;
    private Matrix mMatrix;
    private Camera camera;
    private Bitmap bitmap;
    private boolean flipping;
    private int bgRadius;
    private int circleRadius;
    private int dotRadius;
    private int numDotRadius;
    private String dotNum;
    private boolean drawNum;
    private float animProgress;
    private float rotationAngle;
    private boolean animating;
    private int lastStatus;
    private int mStatus;
    public boolean drawDarkBg;
    private Paint bgPaint;
    private int bgColor;
    private int dotOffset;
    private float alpha;

    public FloatMenuView(Context context, Bitmap bitmap) {
        super(context);
        // Sizes are in dp scaled by density; at density 2 the backing radius is 52 px, the inner
        // circle 40 px and the badge offset 24 px.
        float density = context.getResources().getDisplayMetrics().density;
        this.bitmap = bitmap;
        this.mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.mPaint.setTextSize(10 * density);
        this.bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.mMatrix = new Matrix();
        this.camera = new Camera();
        this.bgRadius = (int) (26 * density);
        this.circleRadius = (int) (20 * density);
        this.dotRadius = (int) (4 * density);
        this.numDotRadius = (int) (8 * density);
        this.dotOffset = (int) (12 * density);
        this.bgColor = 0x99000000;
    }

    @Override // android.view.View
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Integer division happens before the float conversion, so a 105 px width gives an origin
        // of 52, not 52.5.
        float originX = getWidth() / 2;
        float originY = getHeight() / 2;
        canvas.save();
        this.camera.save();
        if (this.mStatus == 0) {
            if (this.lastStatus != 0) {
                canvas.restore();
                this.camera.restore();
                canvas.save();
                this.camera.save();
            }
            if (this.animating) {
                // Scale is 1 plus animProgress, so a progress of 0.25 draws the ball at 125%
                // around its centre.
                double current = this.animProgress + 1.0f;
                canvas.scale((float) current, (float) current, getWidth() / 2, getHeight() / 2);
                if (this.flipping) {
                    this.camera.save();
                    // The flip turns about the X axis by animProgress times 720 degrees, two full
                    // turns at progress 1. The translates move the pivot to the view centre.
                    this.camera.rotateX(this.animProgress * 720.0f);
                    this.camera.getMatrix(this.mMatrix);
                    this.mMatrix.preTranslate(-(getWidth() / 2), -(getHeight() / 2));
                    this.mMatrix.postTranslate(getWidth() / 2, getHeight() / 2);
                    canvas.concat(this.mMatrix);
                    this.camera.restore();
                } else {
                    // Without flipping, rotationAngle counts 60-degree steps, so a value of 1.5
                    // rotates by 90 degrees.
                    canvas.rotate(this.rotationAngle * 60.0f, getWidth() / 2, getHeight() / 2);
                }
            }
        } else if (this.mStatus == 1) {
            // For a 104 px wide view, this shifts the ball about 41.6 px left before the tilt.
            canvas.translate((-getWidth()) * 0.4f, 0.0f);
            canvas.rotate(-45.0f, getWidth() / 2, getHeight() / 2);
        } else if (this.mStatus == 2) {
            canvas.translate(getWidth() * 0.4f, 0.0f);
            canvas.rotate(45.0f, getWidth() / 2, getHeight() / 2);
        }
        canvas.save();
        // The backing and inner circles are skipped while animating, leaving only the icon and the
        // badge.
        if (!this.animating) {
            if (this.drawDarkBg) {
                this.bgPaint.setColor(this.bgColor);
                canvas.drawCircle(originX, originY, this.bgRadius, this.bgPaint);
                this.mPaint.setColor(-1711276033);
            } else {
                this.mPaint.setColor(-1);
            }
            if (this.alpha != 0.0f) {
                // An alpha of 0 counts as unset and keeps the colour's own alpha; 0.5 becomes 127.
                this.mPaint.setAlpha((int) (this.alpha * 255.0f));
            }
            canvas.drawCircle(originX, originY, this.circleRadius, this.mPaint);
        }
        canvas.restore();
        // setColor also resets the paint's alpha, so the icon is drawn without the alpha applied
        // to the circle.
        this.mPaint.setColor(-1);
        if (this.bitmap != null) {
            canvas.drawBitmap(this.bitmap, (int) (originX - (this.bitmap.getWidth() / 2)), (int) (originY - (this.bitmap.getHeight() / 2)), this.mPaint);
        }
        if (!TextUtils.isEmpty(this.dotNum)) {
            // The badge shows only for a non-empty dotNum, and drawNum picks the larger radius
            // that fits the number text.
            int rad = this.drawNum ? this.numDotRadius : this.dotRadius;
            this.mPaint.setColor(-65536);
            // Status 1 puts the badge up and right of centre, and status 2 puts it up and left. In
            // status 0 the side follows the previous pose, so two upright frames in a row draw no
            // badge.
            if (this.mStatus == 1) {
                canvas.drawCircle(originX + this.dotOffset, originY - this.dotOffset, rad, this.mPaint);
                if (this.drawNum) {
                    this.mPaint.setColor(-1);
                    // Centres the text on the dot: x moves back by half the measured width, and
                    // the baseline drops by half the adjusted text height.
                    canvas.drawText(this.dotNum, (originX + this.dotOffset) - (textWidth(this.dotNum, this.mPaint) / 2.0f), (originY - this.dotOffset) + (textHeight(this.dotNum, this.mPaint) / 2.0f), this.mPaint);
                }
            } else if (this.mStatus == 2) {
                canvas.drawCircle(originX - this.dotOffset, originY - this.dotOffset, rad, this.mPaint);
                if (this.drawNum) {
                    this.mPaint.setColor(-1);
                    canvas.drawText(this.dotNum, (originX - this.dotOffset) - (textWidth(this.dotNum, this.mPaint) / 2.0f), (originY - this.dotOffset) + (textHeight(this.dotNum, this.mPaint) / 2.0f), this.mPaint);
                }
            } else if (this.lastStatus == 1) {
                canvas.drawCircle(originX + this.dotOffset, originY - this.dotOffset, rad, this.mPaint);
                if (this.drawNum) {
                    this.mPaint.setColor(-1);
                    canvas.drawText(this.dotNum, (originX + this.dotOffset) - (textWidth(this.dotNum, this.mPaint) / 2.0f), (originY - this.dotOffset) + (textHeight(this.dotNum, this.mPaint) / 2.0f), this.mPaint);
                }
            } else if (this.lastStatus == 2) {
                canvas.drawCircle(originX - this.dotOffset, originY - this.dotOffset, rad, this.mPaint);
                if (this.drawNum) {
                    this.mPaint.setColor(-1);
                    canvas.drawText(this.dotNum, (originX - this.dotOffset) - (textWidth(this.dotNum, this.mPaint) / 2.0f), (originY - this.dotOffset) + (textHeight(this.dotNum, this.mPaint) / 2.0f), this.mPaint);
                }
            }
        }
        canvas.restore();
        this.camera.restore();
        // Recorded after drawing, so the next frame's badge placement can use this frame's pose.
        this.lastStatus = this.mStatus;
    }

    @Override // android.view.View
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The view is always a square of twice bgRadius, overriding whatever the super call
        // measured.
        int width = this.bgRadius * 2;
        setMeasuredDimension(width, width);
    }

    private float textHeight(String text, Paint paint) {
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        // Shrinks the bounds height by a factor of 1.1, so 11 px glyph bounds give 10 px; it is
        // used only to centre badge text vertically.
        return bounds.height() / 1.1f;
    }

    private float textWidth(String text, Paint paint) {
        return paint.measureText(text);
    }

    public int getStatus() {
        return this.mStatus;
    }

    public void setStatus(int status) {
        this.mStatus = status;
        // Any status change stops the animated pose, and a tilted status also forces the dark
        // backing on.
        this.animating = false;
        if (this.mStatus != 0) {
            setDrawNum(this.drawNum);
            this.drawDarkBg = true;
        }
        invalidate();
    }

    /**
     * Requests no redraw, so the change shows only on the next invalidate.
     */
    public void setDrawNum(boolean drawNum) {
        this.drawNum = drawNum;
    }

    public void setDrawDarkBg(boolean drawDarkBg) {
        this.drawDarkBg = drawDarkBg;
        invalidate();
    }

    /**
     * Like setDrawNum and setBitmap, this requests no redraw.
     */
    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
