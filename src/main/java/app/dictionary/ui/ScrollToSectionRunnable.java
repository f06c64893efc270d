package app.dictionary.ui;

import android.view.View;

import com.mobtop.android.azerbaijani.R;

class ScrollToSectionRunnable implements Runnable {
    private final BackgroundFeaturesFragment parent;
    private final int id;
    final View scroller;

    ScrollToSectionRunnable(BackgroundFeaturesFragment parent, int id, View scroller) {
        this.parent = parent;
        this.id = id;
        this.scroller = scroller;
    }

    @Override
    public void run() {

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
        }

        View view = parent.rootView.findViewById(rem);
        if (view == null) return;

        view.post(
                new ScrollToViewRunnable(this, view)
        );

    }
}
