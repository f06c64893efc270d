/*
 * One shared instance serves every TextView that uses it and keeps the state of one touch.
 * ACTION_DOWN on a span posts a long-press task after the system long-press timeout. ACTION_UP
 * cancels that task and clicks the span only if the long press hasn't fired and the finger is
 * still on the same span. Moving off the span, or ACTION_CANCEL, drops the press. Touches that
 * start off any span go to LinkMovementMethod.
 */
package app.text;

import android.os.Handler;
import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.TextView;

/**
 * Lets the words of a text (WordClickSpan) be tapped and long-pressed: a press held for the
 * long-press time goes to the word's long click, a shorter one to its click.
 */
public class LinkTouchMovementMethod extends LinkMovementMethod {
    private static LinkTouchMovementMethod instance;

    private Handler handler;
    private WordClickSpan pressedSpan;
    private Runnable longPress;
    private boolean longPressed;

    public static LinkTouchMovementMethod getInstance(Handler handler) {
        if (instance == null) {
            instance = new LinkTouchMovementMethod();
        }
        // Each call replaces the handler, so long presses are posted on the latest caller's
        // handler.
        instance.handler = handler;
        return instance;
    }

    @Override
    public boolean onTouchEvent(final TextView widget, Spannable buffer, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pressedSpan = findSpan(widget, buffer, event);
                longPressed = false;
                if (pressedSpan != null) {
                    // The task long-clicks this copy, so it acts on the span pressed by this touch
                    // even after the field is cleared or replaced.
                    final WordClickSpan span = pressedSpan;
                    longPress = new Runnable() {
                        @Override
                        public void run() {
                            // Marks the long press as done, so the ACTION_UP that ends it doesn't
                            // also click.
                            longPressed = true;
                            span.onLongClick(widget);
                        }
                    };
                    handler.postDelayed(longPress, ViewConfiguration.getLongPressTimeout());
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                cancelLongPress();
                if (pressedSpan != null) {
                    if (!longPressed && pressedSpan == findSpan(widget, buffer, event)) {
                        pressedSpan.onClick(widget);
                    }
                    pressedSpan = null;
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (pressedSpan != null && pressedSpan != findSpan(widget, buffer, event)) {
                    cancelLongPress();
                    pressedSpan = null;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                cancelLongPress();
                pressedSpan = null;
                break;
            default:
                break;
        }
        // While a span is pressed the event is consumed here; otherwise LinkMovementMethod handles
        // it.
        return pressedSpan != null || super.onTouchEvent(widget, buffer, event);
    }

    private void cancelLongPress() {
        if (longPress != null) {
            handler.removeCallbacks(longPress);
            longPress = null;
        }
    }

    private WordClickSpan findSpan(TextView widget, Spannable buffer, MotionEvent event) {
        // Moves the touch into the layout's coordinates: e.g. x 50 with 10 px left padding and no
        // scroll gives 40.
        int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
        int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
        Layout layout = widget.getLayout();
        if (layout == null) {
            return null;
        }
        int line = layout.getLineForVertical(y);
        // A touch left or right of the line's text would still map to its nearest character, so it
        // is rejected and a tap in empty space doesn't hit the line's end word.
        if (x < layout.getLineLeft(line) || x > layout.getLineRight(line)) {
            return null;
        }
        int offset = layout.getOffsetForHorizontal(line, x);
        WordClickSpan[] spans = buffer.getSpans(offset, offset, WordClickSpan.class);
        return spans.length > 0 ? spans[0] : null;
    }
}
