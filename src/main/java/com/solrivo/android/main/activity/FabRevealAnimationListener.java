/*
 * When an animation ends, waits 500 ms and then either reveals the word-matching activity's
 * draggable view or blinks its hint. If the view is GONE, it is made visible, scaled up from zero
 * over 600 ms around a pivot from Util, and its hint is shown 500 ms after the scale ends.
 * Otherwise the hint is hidden and shown again.
 */
package com.solrivo.android.main.activity;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.solrivo.android.main.utility.Util;

class FabRevealAnimationListener implements Animation.AnimationListener {
    private ActivityWordMatching activity;

    FabRevealAnimationListener(ActivityWordMatching activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Only GONE counts as hidden here; an INVISIBLE view takes the hint-blink branch
                // and stays invisible.
                if (activity.draggableView.getVisibility() == View.GONE) {
                    activity.draggableView.setVisibility(View.VISIBLE);
                    // Both axes grow from 0 to full size around the absolute pixel pivot returned
                    // by Util.scalePivotX and Util.scalePivotY.
                    final Animation aniScale = new ScaleAnimation(0, 1, 0, 1,
                            Util.scalePivotX(activity),
                            Util.scalePivotY(activity));
                    aniScale.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            activity.uiHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // The finished scale is cleared before the hint is shown, so
                                    // the hint appears on a view with no animation attached.
                                    activity.draggableView.clearAnimation();
                                    activity.draggableView.showHint();
                                }
                            }, 500);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    aniScale.setDuration(600);
                    // Any running animation is cleared first, so the scale really starts from size
                    // 0.
                    activity.draggableView.clearAnimation();
                    activity.draggableView.startAnimation(aniScale);
                } else {
                    // Both timers start together: the hide fires at 400 ms and the show at 900 ms,
                    // so the hint is gone for 500 ms.
                    activity.uiHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            activity.draggableView.hideHint();
                        }
                    }, 400);
                    activity.uiHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            activity.draggableView.showHint();
                        }
                    }, 900);
                }
            }
        }, 500);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
