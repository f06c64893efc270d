/*
 * Once the animation it listens to ends, sets the activity's instantResult view to GONE so that it
 * stays hidden; start and repeat events are ignored.
 */
package com.solrivo.android.main.activity;

import android.view.View;
import android.view.animation.Animation;

class HideViewListener implements Animation.AnimationListener {
    ActivityWordMatching activity;

    HideViewListener(ActivityWordMatching activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.instantResult.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
