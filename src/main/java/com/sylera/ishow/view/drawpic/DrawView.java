/*
 * Draws one path with one stroke paint, so each instance is a single layer of a drawing. Callers
 * extend the path with moveTo and lineTo, then invalidate to repaint, and pathRest clears it. It
 * also records a scale derived from its height whenever its size changes.
 */
package com.sylera.ishow.view.drawpic;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.View;

public class DrawView extends View {
    private Paint mPaint;
    private Path  mPath;
    private float scale;
    

    public DrawView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public DrawView(Context context) {
        super(context);
        initPaint();
    }

    private void initPaint() {

        mPaint = new Paint();
        mPath = new Path();
        // Stroke style with round joins draws lines along the path rather than filling the shapes
        // it encloses.
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setDither(true);
        mPaint.setAntiAlias(true);
    }

    public void lineTo(float x, float y) {
        if (mPath != null) {
            mPath.lineTo(x, y);
        }
    }

    public void moveTo(float x, float y) {
        if (mPath != null) {
            mPath.moveTo(x, y);
        }
    }
    /**
     * @return the scale
     */
    public float getScale() {
        return scale;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The whole path is redrawn each time, so every point added since the last reset stays
        // visible.
        canvas.drawPath(mPath, mPaint);
    }
   
    /**
     * @param scale the scale to set
     */
    public void setScale(float scale) {
        this.scale = scale;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // scale relative to a drawing height of 313
        setScale(h / 313f);
    }
    public void pathRest() {
        if (mPath != null) {
            mPath.reset();
        }
    }

    public void setPaintAlpha(int alpha) {
        if (mPaint != null) {
            mPaint.setAlpha(alpha);
        }
    }

    public void setPaintColor(int color) {
        if (mPaint != null) {
            mPaint.setColor(color);
        }
    }
    public void setPaintWidth(float width) {
        if (mPaint != null) {
            mPaint.setStrokeWidth(width);
        }
    }
    public void setXfermode(PorterDuff.Mode mode) {
        if (mPaint != null) {
            mPaint.setXfermode(new PorterDuffXfermode(mode));
        }
    }

}
