/*
 * Arranges three menu groups as the cells of a two-by-two square and turns the whole view in
 * 90-degree steps to bring one group into place. positionOf maps a step count and child index to a
 * quadrant, placeView lays out and rotates a child in that quadrant, and layoutItems applies both
 * to every child from onLayout and after each turn. animateRotation starts an animator on this
 * view's rotation, and finishRotation must run once it ends to commit targetIndex to currentIndex,
 * snap the rotation, pick selectedIndex and show that group.
 */
package com.rey.material.ui;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import app.ui.CircularMenu;

public class RingMenuView extends FrameLayout {
    /**
     * Fixed at three slots; positionOf, getQuadrantAt and the selection switches all assume
     * exactly three children in this order.
     */
    RingMenuGroup[] items = new RingMenuGroup[] {null, null, null};

    /**
     * Step the running turn heads to; finishRotation copies it into currentIndex.
     */
    public int targetIndex = 0;
    public int currentIndex = 0;
    public float dragRotation = 0;
    public ObjectAnimator animator = null;

    // 1 for the default layout, any other value mirrors it
    public int direction = 1;
    /**
     * Index into items of the group at the selected position, or -1 when none is.
     */
    public int selectedIndex = 0;

    public RingMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setLayerType(View.LAYER_TYPE_HARDWARE, new Paint());

        items[0] = new CircularMenu(context.getApplicationContext(), 0);
        items[1] = new CircularMenu(context.getApplicationContext(), 1);
        items[2] = new CircularMenu(context.getApplicationContext(), 2);
        for (int n = 0; n < this.items.length; n++)
            addView(this.items[n]);
    }

    public boolean isAnimating() {
        return animator != null;
    }

    public RingMenuGroup getSelectedItem() {
        // Returns null while a turn is in flight, which is why finishRotation clears animator
        // before asking for it.
        return (isAnimating() || selectedIndex < 0 || selectedIndex >= items.length) ? null : items[selectedIndex];
    }

    public int getBaseAngle() {
        return direction == 1 ? 90 : -90;
    }

    public int getQuadrantAt(int offset) {
        if (direction == 1) {
            int[] quadrants = {0, 1, 3};
            // Floor-modulo by 3 so negative steps wrap: currentIndex -1 with offset 0 gives -1,
            // plus 3 is 2, which picks quadrant 3.
            return quadrants[((currentIndex + offset) % 3 >= 0 ? (currentIndex + offset) % 3 : (currentIndex + offset) % 3 + 3)];
        } else {
            int[] quadrants = {3, 2, 0};
            return quadrants[((currentIndex + offset) % 3 >= 0 ? (currentIndex + offset) % 3 : (currentIndex + offset) % 3 + 3)];
        }
    }

    // quadrant (0-3) occupied by the child at the given index after the given number of rotation steps
    public int positionOf(int step, int index) {
        int[] offsets = {-1, -5, 3};
        // Each child's offset staggers it by a quarter turn of 12 units; at step 0, child 0 gives
        // turn 1 and quadrant 0, child 1 gives 5 and quadrant 1, and child 2 gives -3, wrapped to
        // 9, and quadrant 3.
        int turn = ( step - offsets[index] ) % 12;

        if (this.direction == 1) {
            return (turn >= 0 ? turn : turn + 12) / 3;
        } else {
            // The mirrored layout reverses the quadrant order, so those children land in 3, 2 and
            // 0.
            return 3 - ((turn >= 0 ? turn : turn + 12) / 3);
        }
    }

    public void placeView(View view, int quadrant) {
        // Height sets both cell sides: quadrant 0 is top right, 1 bottom right, 2 bottom left and
        // 3 top left.
        int size = view.getMeasuredHeight();

        if (this.direction == 1) {
            view.setVisibility(View.VISIBLE);

            switch (quadrant) {
                case 0:
                    view.layout(size, 0, 2 * size, size);
                    view.setRotation(0f);
                    break;
                case 1:
                    view.layout(size, size, 2 * size, 2 * size);
                    view.setRotation(90f);
                    break;
                case 2:
                    view.layout(0, size, size, 2 * size);
                    view.setRotation(180f);
                    break;
                case 3:
                    view.layout(0, 0, size, size);
                    view.setRotation(270f);
                    break;
            }
        } else {
            view.setVisibility(View.VISIBLE);

            // Mirrored children get 90 degrees more rotation than in the default layout.
            switch (quadrant) {
                case 0:
                    view.layout(size, 0, 2 * size, size);
                    view.setRotation(90f);
                    break;
                case 1:
                    view.layout(size, size, 2 * size, 2 * size);
                    view.setRotation(180f);
                    break;
                case 2:
                    view.layout(0, size, size, 2 * size);
                    view.setRotation(270f);
                    break;
                case 3:
                    view.layout(0, 0, size, size);
                    view.setRotation(0f);
                    break;
            }
        }
    }

    public void animateRotation(float rotation) {
        animator = ObjectAnimator.ofFloat(this, "rotation", this.getRotation(), rotation);
        // Duration grows with the square root of the angle still to cover and caps at 300 ms: 90
        // degrees takes 300 ms, and 22.5 degrees takes 150 ms.
        animator.setDuration(Math.min((long) (300f * (float) Math.sqrt(Math.abs(rotation - this.getRotation()) / 90f)), 300L));
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new QuizTemplates(this));
        animator.addListener(new SeekBarListener(this));
        animator.start();
    }

    public void finishRotation() {
        // The guard makes repeat calls after the turn ends do nothing.
        if (animator != null) {
            animator = null;
            currentIndex = targetIndex;
            layoutItems();
            // Snaps to an exact multiple of the base angle, e.g. step 2 in the default direction
            // gives 180 degrees.
            setRotation(getBaseAngle() * currentIndex);

            if (direction == 1) {
                // Maps the quadrant at the current step to the selected child, e.g. currentIndex 1
                // gives quadrant 1 and selects child 2.
                switch (getQuadrantAt(0)) {
                    case 0:
                        selectedIndex = 0;
                        break;
                    case 1:
                        selectedIndex = 2;
                        break;
                    case 2:
                        selectedIndex = -1;
                        break;
                    case 3:
                        selectedIndex = 1;
                        break;
                }
            } else {
                switch (getQuadrantAt(0)) {
                    case 0:
                        selectedIndex = 1;
                        break;
                    case 1:
                        selectedIndex = -1;
                        break;
                    case 2:
                        selectedIndex = 2;
                        break;
                    case 3:
                        selectedIndex = 0;
                        break;
                }
            }
            // the group turned to shows its items on their arc, where a touch finds them
            if (getSelectedItem() != null) {
                getSelectedItem().show();
            }

            invalidate();
        }
    }

    public void layoutItems() {
        for (int i = 0; i < items.length; i++) {
            placeView(items[i], positionOf(currentIndex, i));
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        // Twice the first child's size on each axis holds the two-by-two grid that placeView
        // fills.
        setMeasuredDimension(this.items[0].getMeasuredWidth() * 2, this.items[0].getMeasuredHeight() * 2);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Ignores the given bounds, since children go at fixed offsets inside this view.
        layoutItems();
    }
}
