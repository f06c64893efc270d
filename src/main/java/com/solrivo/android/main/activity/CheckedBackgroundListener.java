/*
 * Keeps the agree button's look in step with a compound button. Checking it gives the button the
 * enabled round-border background, and unchecking it gives the disabled one.
 */
package com.solrivo.android.main.activity;

import android.widget.CompoundButton;

import com.mobtop.android.azerbaijani.R;

class CheckedBackgroundListener implements CompoundButton.OnCheckedChangeListener {
    private DemoActivity activity;

    CheckedBackgroundListener(DemoActivity activity) {
        this.activity = activity;
    }

    /**
     * Only the background drawable is swapped here; this listener never changes the agree button's
     * enabled flag.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            activity.agreeButton.setBackground(
                    activity.getResources()
                            .getDrawable(R.drawable
                                    .round_button_background_boarder_enable_welcome_screen));
        } else {
            activity.agreeButton.setBackground(
                    activity.getResources()
                            .getDrawable(R.drawable
                                    .round_button_background_boarder_enable_welcome_screen_disable));
        }
    }
}
