/*
 * Draws a translucent black quarter ring scaled to the screen. The constructor turns scaled outer
 * and inner radii into a mid radius and a stroke width. onMeasure makes the view a square the size
 * of the outer radius. onDraw centers the circle on a bottom corner, chosen by direction, so only
 * the quarter inside the bounds shows.
 */
package com.rey.material.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import app.ui.ScreenUtil;

public class ArcMiddleView extends View {
    public ArcIndicatorView indicator;

    public int outerRadius = 240;
    public int radius = 170;
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public int ringAlpha = 180;

    // 1: ring centered on the bottom-left corner, otherwise on the bottom-right corner
    public int direction = 1;

    public ArcMiddleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setLayerType(View.LAYER_TYPE_HARDWARE, new Paint());

        float s = ScreenUtil.getScreenScale(context);

        // At scale 1, outer is 380 and inner is 110, so radius is 245 and the stroke is 270 wide;
        // a stroke straddles its path, so the ring spans 245 - 135 = 110 to 245 + 135 = 380.
        this.outerRadius = (int) (380 * s + 0.5f);
        int inner = (int) (110 * s + 0.5f);
        this.radius = (int) ((this.outerRadius + inner) / 2f);

        paint.setStrokeWidth(this.outerRadius - inner);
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
        // The parent's specs are ignored, so the outer edge of the ring just reaches the view's
        // top and side.
        setMeasuredDimension(this.outerRadius, this.outerRadius);
    }
}
