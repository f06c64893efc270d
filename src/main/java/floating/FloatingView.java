package floating;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.solrivo.android.main.utility.PreferenceStore;
import com.solrivo.android.main.utility.Util;

/**
 * A small view floating over other apps in its own overlay window (the floating icon): a tap
 * and a long press go to the listener, dragging moves it (when movable, pref k111), and it is
 * closed with its quick-removal icon (pref k109) or by dropping it on the close target shown
 * at the bottom of the screen while it is dragged. Hidden while not active (the app is in the
 * foreground).
 */
public class FloatingView {

    /**
     * Sets up a FloatingView.
     */
    public static class Builder {
        final Context context;
        View content;
        FloatingListener listener;
        int closeIcon;
        int background;
        boolean movable;
        boolean sticky;
        boolean clickable;
        int x;
        int y;

        public Builder(Context context) {
            this.context = context;
        }

        /** The view shown (the icon). */
        public Builder setContent(View content) {
            this.content = content;
            return this;
        }

        public Builder setListener(FloatingListener listener) {
            this.listener = listener;
            return this;
        }

        /** The drawable of the quick-removal icon and of the close target. */
        public Builder setCloseIcon(int drawable) {
            this.closeIcon = drawable;
            return this;
        }

        public Builder setBackground(int drawable) {
            this.background = drawable;
            return this;
        }

        /** Whether it may be dragged (as long as pref k111 allows). */
        public Builder setMovable(boolean movable) {
            this.movable = movable;
            return this;
        }

        /** Whether it goes to the nearer side of the screen when dropped. */
        public Builder setSticky(boolean sticky) {
            this.sticky = sticky;
            return this;
        }

        /** Whether the content takes the clicks itself; if not, they go to the listener. */
        public Builder setClickable(boolean clickable) {
            this.clickable = clickable;
            return this;
        }

        /** Where it first shows, from the top left of the screen (px). */
        public Builder setPosition(int x, int y) {
            this.x = x;
            this.y = y;
            return this;
        }

        public FloatingView build() {
            return new FloatingView(this);
        }
    }

    final Context context;
    final WindowManager windowManager;
    final FloatingListener listener;
    final FrameLayout root;
    final View content;
    final ImageView closeView;
    final ImageView target;
    final WindowManager.LayoutParams params;
    final WindowManager.LayoutParams targetParams;
    final boolean canMove;
    final boolean sticky;
    final int touchSlop;
    boolean movable;
    boolean active = true;
    boolean shown;
    boolean targetShown;
    boolean dragging;
    float downX, downY, lastX, lastY;
    int startX, startY;

    FloatingView(Builder builder) {
        context = builder.context;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        listener = builder.listener;
        content = builder.content;
        canMove = builder.movable;
        sticky = builder.sticky;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        int iconSize = Util.dpToPx(context.getResources(), 48);
        int closeSize = Util.dpToPx(context.getResources(), 20);

        root = new FrameLayout(context);
        if (builder.background != 0) {
            root.setBackgroundResource(builder.background);
        }
        content.setClickable(builder.clickable);
        root.addView(content, new FrameLayout.LayoutParams(iconSize, iconSize));
        closeView = new ImageView(context);
        closeView.setImageResource(builder.closeIcon);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                destroy();
            }
        });
        root.addView(closeView, new FrameLayout.LayoutParams(closeSize, closeSize, Gravity.TOP | Gravity.END));
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) listener.onClick(view, lastX, lastY);
            }
        });
        root.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (listener != null) listener.onLongClick(view, lastX, lastY);
                return true;
            }
        });
        root.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                return onDrag(view, event);
            }
        });

        int type = Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        params = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, type,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP | Gravity.START;
        params.x = builder.x;
        params.y = builder.y;

        int targetSize = Util.dpToPx(context.getResources(), 64);
        target = new ImageView(context);
        target.setImageResource(builder.closeIcon);
        target.setScaleType(ImageView.ScaleType.CENTER);
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(0x99000000);
        target.setBackground(circle);
        targetParams = new WindowManager.LayoutParams(targetSize, targetSize, type,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                PixelFormat.TRANSLUCENT);
        targetParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        targetParams.y = targetSize / 2;
        refresh();
    }

    /**
     * Adds it to the screen (unless it is there or not active).
     */
    public void show() {
        if (shown || !active) {
            return;
        }
        try {
            windowManager.addView(root, params);
            shown = true;
        } catch (Exception e) {
            // no overlay permission
            e.printStackTrace();
        }
    }

    /**
     * Takes it off the screen.
     */
    public void dismiss() {
        hide();
        showTarget(false);
    }

    /**
     * Keeps it on the screen after the screen changed size (a rotation).
     */
    public void reposition() {
        int maxX = Math.max(0, Util.getScreenWidth(context) - root.getWidth());
        int maxY = Math.max(0, Util.getScreenHeight(context) - root.getHeight());
        params.x = Math.max(0, Math.min(params.x, maxX));
        params.y = Math.max(0, Math.min(params.y, maxY));
        if (sticky) {
            params.x = params.x + root.getWidth() / 2 < Util.getScreenWidth(context) / 2 ? 0 : maxX;
        }
        update();
    }

    /**
     * Shows it when active, hides it while not (the app is in the foreground).
     */
    public void setActive(boolean active) {
        this.active = active;
        if (active) {
            show();
        } else {
            hide();
        }
    }

    /**
     * Takes up the settings again: move on touch (k111), the quick-removal icon (k109) and
     * the icon's opacity (a1).
     */
    public void refresh() {
        movable = canMove && PreferenceStore.getBoolean(context, "k111", true);
        closeView.setVisibility(PreferenceStore.getBoolean(context, "k109", false) ? View.VISIBLE : View.GONE);
        if (content instanceof ImageView) {
            Util.setImageWithAlpha(context, (ImageView) content, PreferenceStore.getInt(context, "a1", 50));
        }
    }

    private void hide() {
        if (!shown) {
            return;
        }
        try {
            windowManager.removeView(root);
        } catch (Exception e) {
            e.printStackTrace();
        }
        shown = false;
    }

    private void destroy() {
        dismiss();
        if (listener != null) listener.onDestroyed();
    }

    private void update() {
        if (!shown) {
            return;
        }
        try {
            windowManager.updateViewLayout(root, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showTarget(boolean show) {
        if (show == targetShown) {
            return;
        }
        try {
            if (show) {
                windowManager.addView(target, targetParams);
            } else {
                windowManager.removeView(target);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        targetShown = show;
    }

    /**
     * Whether a point of the screen is on the close target.
     */
    private boolean isOnTarget(float rawX, float rawY) {
        float centerX = Util.getScreenWidth(context) / 2f;
        float centerY = Util.getScreenHeight(context) - targetParams.y - targetParams.height / 2f;
        return Math.abs(rawX - centerX) < targetParams.width && Math.abs(rawY - centerY) < targetParams.height;
    }

    /**
     * Moves it with the finger once the finger went past the touch slop; a tap or a long
     * press is left to the view's own click handling.
     */
    boolean onDrag(View view, MotionEvent event) {
        lastX = event.getRawX();
        lastY = event.getRawY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX;
                downY = lastY;
                startX = params.x;
                startY = params.y;
                dragging = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && movable && Math.hypot(lastX - downX, lastY - downY) > touchSlop) {
                    dragging = true;
                    view.cancelLongPress();
                    view.setPressed(false);
                    showTarget(true);
                }
                if (dragging) {
                    params.x = startX + (int) (lastX - downX);
                    params.y = startY + (int) (lastY - downY);
                    update();
                }
                return dragging;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!dragging) {
                    return false;
                }
                dragging = false;
                showTarget(false);
                if (isOnTarget(lastX, lastY)) {
                    destroy();
                } else {
                    reposition();
                }
                return true;
        }
        return false;
    }
}
