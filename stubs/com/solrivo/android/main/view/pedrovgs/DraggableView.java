// Stand-in for pedrovgs' DraggableView (com.github.pedrovgs:draggablepanel, JCenter only, not
// served; the app carried its own copy of it under this package, with a drag hint and close()):
// a panel of two views, its first child the top view and its second the bottom view. Maximized,
// both show; dragging the top view down (or minimize()) shrinks it to the bottom right corner and
// hides the bottom view; a tap or an upward drag on the shrunk view maximizes it again, a sideways
// drag closes the panel to that side. showHint() nudges the top view to show it can be dragged.
// A DraggableListener hears of each change.
package com.solrivo.android.main.view.pedrovgs;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

public class DraggableView extends LinearLayout {

    private static final float MINIMIZED_SCALE = 0.5f;

    private DraggableListener listener;
    private boolean minimized;
    private boolean tracking;
    private boolean dragging;
    private float downX, downY;
    private final int touchSlop;

    public DraggableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setDraggableListener(DraggableListener listener) {
        this.listener = listener;
    }

    public boolean isMaximized() {
        return !minimized;
    }

    public boolean isMinimized() {
        return minimized;
    }

    /** Shows the top view full size with the bottom view under it. */
    public void maximize() {
        minimized = false;
        View top = getTopView();
        if (top != null) {
            top.setScaleX(1f);
            top.setScaleY(1f);
            top.setTranslationY(0);
        }
        if (getBottomView() != null) {
            getBottomView().setVisibility(VISIBLE);
        }
        if (listener != null) {
            listener.onMaximized();
        }
    }

    /** Shrinks the top view to the bottom right corner and hides the bottom view. */
    public void minimize() {
        minimized = true;
        if (getBottomView() != null) {
            getBottomView().setVisibility(GONE);
        }
        View top = getTopView();
        if (top != null) {
            top.setPivotX(top.getWidth());
            top.setPivotY(top.getHeight());
            top.setScaleX(MINIMIZED_SCALE);
            top.setScaleY(MINIMIZED_SCALE);
            top.setTranslationY(getHeight() - top.getBottom());
        }
        if (listener != null) {
            listener.onMinimized();
        }
    }

    public void closeToLeft() {
        closePanel();
        if (listener != null) {
            listener.onClosedToLeft();
        }
    }

    public void closeToRight() {
        closePanel();
        if (listener != null) {
            listener.onClosedToRight();
        }
    }

    /** Closes the panel (as to the right). */
    public void close() {
        closeToRight();
    }

    private void closePanel() {
        hideHint();
        setVisibility(GONE);
        minimized = false;
        View top = getTopView();
        if (top != null) {
            top.setScaleX(1f);
            top.setScaleY(1f);
            top.setTranslationY(0);
        }
        if (getBottomView() != null) {
            getBottomView().setVisibility(VISIBLE);
        }
    }

    /** Nudges the top view down and back, twice, to show it can be dragged. */
    public void showHint() {
        View top = getTopView();
        if (top == null || minimized) {
            return;
        }
        Animation nudge = new TranslateAnimation(0, 0, 0, top.getHeight() / 10f);
        nudge.setDuration(300);
        nudge.setRepeatMode(Animation.REVERSE);
        nudge.setRepeatCount(3);
        top.startAnimation(nudge);
    }

    public void hideHint() {
        View top = getTopView();
        if (top != null) {
            top.clearAnimation();
        }
    }

    private View getTopView() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    private View getBottomView() {
        return getChildCount() > 1 ? getChildAt(1) : null;
    }

    private boolean onTopView(MotionEvent event) {
        View top = getTopView();
        if (top == null) {
            return false;
        }
        if (!minimized) {
            return event.getY() >= top.getTop() && event.getY() < top.getBottom();
        }
        // the shrunk view sits in the panel's bottom right corner
        float bottom = top.getBottom() + top.getTranslationY();
        float left = top.getRight() - top.getWidth() * MINIMIZED_SCALE;
        float upper = bottom - top.getHeight() * MINIMIZED_SCALE;
        return event.getX() >= left && event.getX() < top.getRight() && event.getY() >= upper && event.getY() < bottom;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                dragging = false;
                tracking = onTopView(event);
                // a touch on the shrunk view is the panel's own
                return tracking && minimized;
            case MotionEvent.ACTION_MOVE:
                if (tracking && (Math.abs(event.getY() - downY) > touchSlop || Math.abs(event.getX() - downX) > touchSlop)) {
                    dragging = true;
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!tracking) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            float dx = event.getX() - downX;
            float dy = event.getY() - downY;
            if (Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop) {
                dragging = true;
            }
            if (minimized) {
                if (Math.abs(dx) > getWidth() / 4f && Math.abs(dx) > Math.abs(dy)) {
                    if (dx < 0) {
                        closeToLeft();
                    } else {
                        closeToRight();
                    }
                } else if (!dragging || dy < 0) {
                    maximize();
                }
            } else if (dy > getHeight() / 8f) {
                minimize();
            }
            tracking = false;
        }
        return true;
    }
}
