/*
 * Every frame of the ring's rotation animator calls invalidate, so the ring is redrawn at each
 * animated value.
 */
package com.rey.material.ui;

import android.animation.ValueAnimator;

/**
 * Redraws the ring as its rotation animates.
 */
class QuizTemplates implements ValueAnimator.AnimatorUpdateListener {
    final RingMenuView ring;

    QuizTemplates(RingMenuView ring) {
        this.ring = ring;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        ring.invalidate();
    }
}
