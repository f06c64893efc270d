package com.rey.material.ui;

import android.animation.Animator;

/**
 * When the ring's rotation ends or is cancelled: settles it on its new group.
 */
class SeekBarListener implements Animator.AnimatorListener {
    final RingMenuView ring;

    SeekBarListener(RingMenuView ring) {
        this.ring = ring;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        ring.finishRotation();
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        ring.finishRotation();
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }
}
