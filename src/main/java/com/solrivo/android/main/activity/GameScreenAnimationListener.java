/*
 * When the game-screen animation ends, hides the game screen and shows its overlay, starting the
 * activity's grow animation on it.
 */
package com.solrivo.android.main.activity;

import android.view.View;
import android.view.animation.Animation;

import com.mobtop.android.azerbaijani.R;

class GameScreenAnimationListener implements Animation.AnimationListener {
    private ActivityWordMatching activity;

    GameScreenAnimationListener(ActivityWordMatching activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // GONE takes the game screen out of layout and out of touch handling before the overlay
        // appears.
        activity.findViewById(R.id.game_screen).setVisibility(View.GONE);
        activity.findViewById(R.id.game_screen).clearAnimation();

        activity.findViewById(R.id.game_screen_overlay).setVisibility(View.VISIBLE);
        activity.findViewById(R.id.game_screen_overlay).clearAnimation();
        // Clearing first lets growAnimation start from its beginning even if the overlay still had
        // an animation attached.
        activity.findViewById(R.id.game_screen_overlay).startAnimation(activity.growAnimation);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
