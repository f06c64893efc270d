/*
 * Draws a rotating selection wedge and three text labels fanned around one bottom corner of a
 * square view. The constructor scales the outline points into arcPath. onDraw rotates that path by
 * currentAngle and places labels 30 degrees apart. animateToTarget drives currentAngle toward
 * targetAngle with an ObjectAnimator. commitSelection then rounds the angle to a slot index and
 * copies it to menu. direction chooses the bottom-left corner (1) or the mirrored bottom-right
 * one.
 */
package com.rey.material.ui;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import app.ui.ScreenUtil;
import com.mobtop.android.azerbaijani.R;

public class ArcIndicatorView extends View {
    public float scale = 1.0f;
    public int textRadius = 180;
    public int textSize = 24;
    public int innerRadius = 100;
    public int outerRadius = 240;
    public int viewSize = 450;
    public Path arcPath = new Path();

    // outline of the selection highlight; a control point of (0, 0) means a straight segment
    public int[] pointX = {130, 360, 369, 326, 313, 114, 111, 120, 130};
    public int[] pointY = {5, 5, 14, 171, 174, 60, 47, 14, 5};
    public int[] controlX = {0, 0, 369, 369, 321, 0, 106, 120, 120};
    public int[] controlY = {0, 0, 5, 98, 179, 0, 55, 31, 5};

    public String[] labels = {"Tool", "Game", "Settings"};

    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    RoundMenu menu;
    int selection = 0;
    float targetAngle = 0;
    float currentAngle = 0;
    ObjectAnimator animator = null;

    // 1 for the default layout, any other value mirrors it
    int direction = 1;

    public ArcIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayerType(View.LAYER_TYPE_HARDWARE, new Paint());

        float s = ScreenUtil.getScreenScale(context);

        this.scale = s;
        // Each size is the base value times the screen scale, rounded by adding 0.5 before the int
        // cast; for example, with s = 2, textRadius becomes 490.
        this.textRadius = (int) (245.0f * s + 0.5f);
        this.textSize = (int) ((double) (36.0f * s) + 0.5);
        this.innerRadius = (int) (110.0f * s + 0.5f);
        this.outerRadius = (int) (380.0f * s + 0.5f);
        this.viewSize = (int) (960.0f * s + 0.5f);

        Path path = new Path();
        path.moveTo(this.pointX[0] * s, this.pointY[0] * s);
        // Index 0 was consumed by moveTo, so the four outline arrays must have equal length.
        for (int i = 1; i < this.pointX.length; i++) {
            if (this.controlX[i] == 0 && this.controlY[i] == 0)
                path.lineTo(this.pointX[i] * s, this.pointY[i] * s);
            else
                path.quadTo(this.controlX[i] * s, this.controlY[i] * s, this.pointX[i] * s, this.pointY[i] * s);
        }
        this.arcPath = path;

        // Order matters because label i is drawn in the i-th 30 degree slot.
        labels[0] = "Tool";
        labels[1] = "Game";
        labels[2] = "Settings";
    }

    /** The property the indicator's animator moves. */
    public void setCurrentAngle(float angle) {
        this.currentAngle = angle;
    }

    /**
     * The animator is non-null from animateToTarget until commitSelection clears it.
     */
    public boolean isAnimating() {
        return this.animator != null;
    }

    public float angleForIndex(int index) {
        // For example, index 2 gives 60, or -60 when mirrored.
        return (direction == 1 ? index : -index) * 30f;
    }

    public void animateToTarget(boolean wrap) {
        // On a wrap from the last slot back to the first, the start is moved one slot past the
        // target so the wedge slides in from outside instead of sweeping back. For example,
        // current 60 and target 0 restart at -30 and animate -30 to 0.
        if (wrap) {
            if (direction == 1) {
                if (this.currentAngle >= 60 && this.targetAngle == 0)
                    this.currentAngle = this.targetAngle - 30;
                else
                if (this.currentAngle <= 0 && this.targetAngle == 60)
                    this.currentAngle = this.targetAngle + 30;
            } else {
                if (this.currentAngle <= -60 && this.targetAngle == 0)
                    this.currentAngle = this.targetAngle + 30;
                else
                if (this.currentAngle >= 0 && this.targetAngle == -60)
                    this.currentAngle = this.targetAngle - 30;
            }
        }

        this.animator = ObjectAnimator.ofFloat(this, "currentAngle", this.currentAngle, this.targetAngle);
        // The duration is 300 ms per 30 degrees, capped at 300; a 15 degree move lasts 150 ms.
        this.animator.setDuration(Math.min((long) (Math.abs(this.targetAngle - this.currentAngle) / 30 * 300), 300));
        this.animator.setInterpolator(new DecelerateInterpolator());
        this.animator.addUpdateListener(new ArcIndicatorUpdateListener(this));
        this.animator.addListener(new ArcIndicatorAnimatorListener(this));
        this.animator.start();
    }

    public void commitSelection() {
        if (animator != null) {
            // Adding or subtracting 15 before the truncating int cast rounds to the nearest slot.
            // For example, 44 gives (59)/30 = 1, and mirrored -44 gives -(int)(-59/30) = 1.
            this.selection = direction == 1 ? (int) ((this.currentAngle + 15) / 30) : -(int) ((this.currentAngle - 15) / 30);

            if (menu != null)
                menu.selectedIndex = selection;
            animator = null;

            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        Matrix matrix = new Matrix();

        // The outline is rotated about its own origin by currentAngle plus a fixed offset, then
        // moved to the bottom-left corner. The mirrored case uses a 240 offset and the
        // bottom-right corner.
        if (direction == 1) {
            matrix.preRotate(this.currentAngle + -90f, 0, 0);
            matrix.postTranslate(0, getMeasuredHeight());
        } else {
            matrix.preRotate(this.currentAngle + 240f, 0, 0);
            matrix.postTranslate(getMeasuredWidth(), getMeasuredHeight());
        }

        Path path = new Path();
        this.arcPath.transform(matrix, path);

        paint.setColor(getResources().getColor(R.color.arc_selection_bg));
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        canvas.drawPath(path, paint);

        // The save and restore pair keeps the label rotations from leaking into later drawing.
        canvas.save();
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(textSize);
        paint.setAntiAlias(true);
        Rect rect = new Rect();

        if (direction == 1) {
            canvas.translate(0, getMeasuredHeight());
            canvas.rotate(-90, 0, 0);
            // The extra 15 degrees centres each label in its 30 degree slot, putting label i at
            // -75 + 30i.
            canvas.rotate(15, 0, 0);

            for (int i = 0; i < labels.length; i++) {
                paint.getTextBounds(labels[i], 0, labels[i].length(), rect);
                // Using a y of minus exactCenterY centres the text vertically on the radial line.
                canvas.drawText(labels[i], textRadius, 0 - rect.exactCenterY(), paint);
                canvas.rotate(30, 0, 0);
            }
        } else {
            int measuredWidth = getMeasuredWidth();
            canvas.translate(0, getMeasuredHeight());
            // Rotations pivot on the right edge so the labels fan around the bottom-right corner.
            canvas.rotate(90, measuredWidth, 0);
            canvas.rotate(-15, measuredWidth, 0);

            for (int i = 0; i < labels.length; i++) {
                paint.getTextBounds(labels[i], 0, labels[i].length(), rect);
                canvas.drawText(labels[i], measuredWidth - textRadius, 0 - rect.exactCenterY(), paint);
                canvas.rotate(-30, measuredWidth, 0);
            }
        }

        canvas.restore();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The view ignores the parent's measure specs and is always a viewSize square.
        setMeasuredDimension(viewSize, viewSize);
    }
}
