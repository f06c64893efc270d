package floating;

import android.view.View;

/**
 * What the user does with a FloatingView: a tap, a long press (with the touch's screen
 * position), and closing it.
 */
public interface FloatingListener {
    void onClick(View view, float rawX, float rawY);

    void onLongClick(View view, float rawX, float rawY);

    void onDestroyed();
}
