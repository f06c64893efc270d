package com.rey.material.ui;

import android.view.animation.Animation;

/**
 * When the ring menu's closing animation ends: hides its centre and runs what follows the close.
 */
class CloseAnimationListener implements Animation.AnimationListener {
    final RoundMenu menu;
    final Runnable callback;

    CloseAnimationListener(RoundMenu menu, Runnable callback) {
        this.menu = menu;
        this.callback = callback;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        menu.centerMenu.setAlpha(0.0f);
        if (callback != null) {
            callback.run();
        }
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
