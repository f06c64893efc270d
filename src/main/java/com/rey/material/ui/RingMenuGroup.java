package com.rey.material.ui;

import android.content.Context;
import android.graphics.Point;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import app.ui.ScreenUtil;

/**
 * One group of the ring menu (a quarter of the ring): its items stand on two arcs around the
 * ring's centre, the first four on the inner arc, the rest on the outer one. They are laid
 * out near the centre, and their show animations carry them out to their arc.
 */
public class RingMenuGroup extends FrameLayout {
    public List<View> children = new ArrayList<>();
    public List<Animation> animations = new ArrayList<>();
    // how far the show animation carries an item of the inner and of the outer arc
    public int[] radii;
    // 1: the ring's centre is the group's bottom-left corner, otherwise its bottom-right one
    public int direction = 1;
    final int size;
    final int start;

    public RingMenuGroup(Context context) {
        super(context);
        float scale = ScreenUtil.getScreenScale(context);
        size = (int) (960 * scale + 0.5f);
        start = (int) (110 * scale + 0.5f);
        radii = new int[]{(int) (420 * scale + 0.5f), (int) (680 * scale + 0.5f)};
    }

    private double angleOf(int index) {
        int inner = Math.min(4, children.size());
        if (index < 4) {
            return Math.toRadians(90.0 * (index + 0.5) / inner);
        }
        return Math.toRadians(90.0 * (index - 4 + 0.5) / (children.size() - 4));
    }

    /**
     * The ring's centre, the origin of pointOf (y upwards).
     */
    public Point center() {
        return new Point(0, 0);
    }

    /**
     * Where the item's centre is laid out, from the ring's centre (y upwards).
     */
    public Point pointOf(int index) {
        double angle = angleOf(index);
        int sign = direction == 1 ? 1 : -1;
        return new Point((int) (sign * start * Math.cos(angle)), (int) (start * Math.sin(angle)));
    }

    /**
     * Makes each item's show animation, out from its place to its arc.
     */
    public void prepare() {
        animations.clear();
        for (int i = 0; i < children.size(); i++) {
            Point point = pointOf(i);
            double distance = Math.sqrt(point.x * point.x + point.y * point.y);
            int radius = radii[i < 4 ? 0 : 1];
            Animation animation = new TranslateAnimation(0, (float) (point.x * radius / distance),
                    0, (float) (-point.y * radius / distance));
            animation.setDuration(200 + 20 * i);
            animation.setFillAfter(true);
            animations.add(animation);
        }
    }

    /**
     * Carries the items out to their arc, as the menu does when it opens, unless they are there.
     */
    public void show() {
        if (children.isEmpty() || children.get(0).getAnimation() != null) {
            return;
        }
        prepare();
        for (int i = 0; i < children.size(); i++) {
            children.get(i).startAnimation(animations.get(i));
        }
    }

    /**
     * Brings the items back to their places.
     */
    public void reset() {
        for (View child : children) {
            child.clearAnimation();
        }
    }

    public void hide() {
        setAlpha(0.0f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(MeasureSpec.makeMeasureSpec(size, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(size, MeasureSpec.AT_MOST));
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int centerX = direction == 1 ? 0 : size;
        for (int i = 0; i < children.size(); i++) {
            View child = children.get(i);
            Point point = pointOf(i);
            int x = centerX + point.x - child.getMeasuredWidth() / 2;
            int y = size - point.y - child.getMeasuredHeight() / 2;
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
        }
    }
}
