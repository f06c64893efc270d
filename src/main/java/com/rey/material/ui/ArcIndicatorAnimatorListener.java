/*
 * Commits the indicator's selection whenever its animator stops, on a normal end and on a cancel
 * alike, so a cancelled animation still leaves a settled selection; start and repeat events do
 * nothing.
 */
package com.rey.material.ui;

import android.animation.Animator;

class ArcIndicatorAnimatorListener implements Animator.AnimatorListener {
    final ArcIndicatorView indicator;

    ArcIndicatorAnimatorListener(ArcIndicatorView indicator) {
        this.indicator = indicator;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        this.indicator.commitSelection();
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        this.indicator.commitSelection();
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }
}
