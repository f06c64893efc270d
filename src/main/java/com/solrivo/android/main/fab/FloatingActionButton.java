/*
 * Shows and hides the button by switching its visibility, playing the show or hide animation if
 * one was set and animate is true. Each call returns early when the button is already in the
 * wanted state, so repeated calls during scrolling don't restart an animation.
 */
package com.solrivo.android.main.fab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;

import androidx.appcompat.widget.AppCompatImageButton;

/**
 * A round action button floating over a list, that slides away while the list scrolls down
 * and comes back when it scrolls up.
 */
public class FloatingActionButton extends AppCompatImageButton {

    private Animation showAnimation;
    private Animation hideAnimation;

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setShowAnimation(Animation showAnimation) {
        this.showAnimation = showAnimation;
    }

    public void setHideAnimation(Animation hideAnimation) {
        this.hideAnimation = hideAnimation;
    }

    public void show(boolean animate) {
        if (getVisibility() == View.VISIBLE) {
            return;
        }
        setVisibility(View.VISIBLE);
        // Stops a hide animation that may still be running before showing.
        clearAnimation();
        if (animate && showAnimation != null) {
            startAnimation(showAnimation);
        }
    }

    public void hide(boolean animate) {
        // GONE counts as hidden too, so hide does nothing then.
        if (getVisibility() != View.VISIBLE) {
            return;
        }
        clearAnimation();
        if (animate && hideAnimation != null) {
            startAnimation(hideAnimation);
        }
        // INVISIBLE rather than GONE keeps the button's space in the layout.
        setVisibility(View.INVISIBLE);
    }
}
