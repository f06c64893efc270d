/*
 * Limits redraws of the indicator during a float animation: it invalidates only when the animated
 * value has moved more than 0.5 from the last value that caused a redraw.
 */
package com.rey.material.ui;

import android.animation.ValueAnimator;

class ArcIndicatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public Float lastValue;
    final ArcIndicatorView indicator;

    ArcIndicatorUpdateListener(ArcIndicatorView indicator) {
        this.indicator = indicator;
        this.lastValue = 0F;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        // The animator must yield Float values or the casts throw. Example: with lastValue 10.2, a
        // value of 10.6 is 0.4 away and is skipped, while 10.8 is 0.6 away, redraws and becomes
        // lastValue.
        if (Math.abs((Float) animator.getAnimatedValue() - lastValue) > 0.5f) {
            lastValue = (Float) animator.getAnimatedValue();
            this.indicator.invalidate();
        }
    }
}
