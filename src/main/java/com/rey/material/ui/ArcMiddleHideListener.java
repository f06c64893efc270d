/*
 * Makes the middle arc fully transparent when its hide animation ends, because a view Animation
 * does not keep its final scale and the arc would otherwise reappear at full size.
 */
package com.rey.material.ui;

import android.view.animation.Animation;

class ArcMiddleHideListener implements Animation.AnimationListener {
    final ArcMiddleView middleView;

    ArcMiddleHideListener(ArcMiddleView middleView) {
        this.middleView = middleView;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.middleView.setAlpha(0.0f);
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
