/*
 * Shows the quiz activity's floating action button with animation, then attaches a
 * slide-from-bottom show animation and a slide-to-bottom hide animation for later calls.
 */
package com.solrivo.android.main.activity;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.mobtop.android.azerbaijani.R;
import com.solrivo.android.main.fab.FloatingActionButton;

class FabAnimationTask implements Runnable {

    private MCQActivity activity;
    private FloatingActionButton button;

    FabAnimationTask(MCQActivity activity, FloatingActionButton button) {
        this.activity = activity;
        this.button = button;
    }

    @Override
    public void run() {
        // The button is shown before the new animations are set, so this first show uses whatever
        // animation the button already had.
        button.show(true);

        try {
            Animation show = AnimationUtils.loadAnimation(activity, R.anim.show_from_bottom);
            button.setShowAnimation(show);
            Animation hide = AnimationUtils.loadAnimation(activity, R.anim.hide_to_bottom);
            button.setHideAnimation(hide);
        } catch (Exception ex) {
        }
    }
}
