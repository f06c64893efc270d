/*
 * Draws a translucent black quarter ring like the middle arc but larger. The constructor derives
 * an even stroke width and a mid radius from the scaled outer size and inner radius. onMeasure
 * makes the view a square of that size, and onDraw centers the circle on the bottom corner picked
 * by direction.
 */
package com.rey.material.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import app.ui.ScreenUtil;

public class ArcOutsideView extends View {
    public int size = 450;
    public int strokeWidth = 208;
    public int radius = 346;
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public int ringAlpha = 180;

    // 1: ring centered on the bottom-left corner, otherwise on the bottom-right corner
    public int direction = 1;

    public ArcOutsideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setLayerType(View.LAYER_TYPE_HARDWARE, new Paint());

        float s = ScreenUtil.getScreenScale(context);

        // At scale 1, size is 960 and inner is 390, so the stroke is 570 and radius is 675; the
        // ring then runs from 675 - 285 = 390 out to 960.
        this.size = (int) (960 * s + 0.5f);
        int inner = (int) (390 * s + 0.5f);
        this.strokeWidth = this.size - inner;
        // An odd width is bumped to even, e.g. 571 becomes 572, so half the stroke is a whole
        // number of pixels.
        if (this.strokeWidth % 2 == 1) this.strokeWidth++;

        this.radius = (int) ((this.size + inner) / 2f);

        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.BLACK);
        paint.setAlpha(ringAlpha);
        paint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (direction == 1)
            canvas.drawCircle(0, this.getMeasuredHeight(), this.radius, this.paint);
        else
            canvas.drawCircle(this.getMeasuredWidth(), this.getMeasuredHeight(), this.radius, this.paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(this.size, this.size);
    }
}
