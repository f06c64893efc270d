/*
 * Reveals the indicator linked to the middle arc by making it fully opaque once the middle arc's
 * show animation ends, so the indicator appears only after the arc has grown in; with no linked
 * indicator it does nothing.
 */
package com.rey.material.ui;

import android.view.View;
import android.view.animation.Animation;

class ArcMiddleShowListener implements Animation.AnimationListener {
    final ArcMiddleView middleView;

    ArcMiddleShowListener(ArcMiddleView middleView) {
        this.middleView = middleView;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        View indicator = this.middleView.indicator;
        if (indicator != null) {
            indicator.setAlpha(1.0f);
        }
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
