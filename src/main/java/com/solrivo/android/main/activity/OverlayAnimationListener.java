/*
 * Chains two animations: when the overlay animation ends, the activity's last highlighted view is
 * restarted with the highlight animation.
 */
package com.solrivo.android.main.activity;

import android.view.animation.Animation;

class OverlayAnimationListener implements Animation.AnimationListener {
    private ActivityWordMatching activity;

    OverlayAnimationListener(ActivityWordMatching activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // lastHighlighted must already be set when this fires, or a NullPointerException is
        // thrown.
        activity.lastHighlighted.clearAnimation();
        activity.lastHighlighted.startAnimation(activity.highlightAnimation);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
