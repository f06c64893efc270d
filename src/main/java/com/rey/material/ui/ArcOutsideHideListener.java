/*
 * Makes the outer arc fully transparent when its hide animation ends, since a view Animation does
 * not keep its scale-out and the arc would snap back to full size.
 */
package com.rey.material.ui;

import android.view.animation.Animation;

class ArcOutsideHideListener implements Animation.AnimationListener {
    final ArcOutsideView outsideView;

    ArcOutsideHideListener(ArcOutsideView outsideView) {
        this.outsideView = outsideView;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.outsideView.setAlpha(0.0f);
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
