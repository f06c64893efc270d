/*
 * Scrolls a settings screen to a numbered section. run maps the number to a layout id, looks that
 * layout up under the fragment's root view, and posts a ScrollToViewRunnable that moves the
 * scroller. Both settings fragments can build it, since each constructor keeps only the root view,
 * the number and the scroller.
 */
package app.dictionary.ui;

import android.view.View;

import com.mobtop.android.azerbaijani.R;

class ScrollToSectionRunnable implements Runnable {
    private final View root;
    private final int id;
    /**
     * Left package-visible so that ScrollToViewRunnable can read it when it applies the scroll.
     */
    final View scroller;

    ScrollToSectionRunnable(BackgroundFeaturesFragment parent, int id, View scroller) {
        this.root = parent.rootView;
        this.id = id;
        this.scroller = scroller;
    }

    ScrollToSectionRunnable(DisplaySettingsFragment fragment, int sectionId, View scrollView) {
        this.root = fragment.rootView;
        this.id = sectionId;
        this.scroller = scrollView;
    }

    @Override
    public void run() {

        // Several numbers share a section, such as 36 and 37, or any of 11 through 16. A number
        // with no branch keeps rem at 0.
        int rem = 0;


        if (id == 34) {
            rem = R.id.layout_floating_icon;
        } else if (id == 35) {
            rem = R.id.layout_instant_scanning;
        } else if (id == 33) {
            rem = R.id.layout_keep_running;
        } else if (id == 39) {
            rem = R.id.layout_auto_backup;
        } else if (id == 36 || id == 37) {
            rem = R.id.layout_word_of_day;
        } else if (id == 1) {
            rem = R.id.layout_inapp_keyboard;
        } else if (id == 2) {
            rem = R.id.parts_speech_layout_right;
        } else if (id == 3) {
            rem = R.id.custom_animation_setting;
        } else if (id == 4) {
            rem = R.id.exit_warning;
        } else if (id == 5) {
            rem = R.id.layout_keyboard_startup;
        } else if ((id == 7) || (id == 8)) {
            rem = R.id.layout_fixed_search_layout;
        } else if (id == 9) {
            rem = R.id.layout_bottom_fab;
        } else if (id == 10) {
            rem = R.id.layout_always_screen_on;
        } else if (id >= 11 && id <= 16) {
            rem = R.id.home_setting_layout;
        } else if (id == 17) {
            rem = R.id.layout_screen_rotation;
        } else if (id == 24) {
            rem = R.id.layout_parts_of_speech;
        } else if (id == 25) {
            rem = R.id.layout_english;
        } else if (id == 26) {
            rem = R.id.layout_grouped_synonym;
        } else if (id == 27) {
            rem = R.id.layout_grouped_antonym;
        }

        View view = root.findViewById(rem);
        if (view == null) return;

        // Posting again defers the scroll until the section's view has been laid out, so its top
        // offset is current.
        view.post(
                new ScrollToViewRunnable(this, view)
        );

    }
}
