/*
 * Hides the quiz floating button while the list scrolls down and shows it while the list scrolls
 * up, ignoring small scrolls.
 */
package com.solrivo.android.main.activity;

import androidx.recyclerview.widget.RecyclerView;

import com.solrivo.android.main.fab.FloatingActionButton;

class ScrollFabListener extends RecyclerView.OnScrollListener {
    private MCQActivity activity;
    private FloatingActionButton button;

    ScrollFabListener(MCQActivity activity, FloatingActionButton button) {
        this.activity = activity;
        this.button = button;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int scroll, int dy) {
        // The threshold is optionCount pixels. With optionCount 4, a dy of 3 changes nothing, a dy
        // of 10 hides the button and a dy of -10 shows it.
        boolean shouldHide = Math.abs(dy) > activity.optionCount;

        if (shouldHide) {
            if (dy > 0) {
                button.hide(true);
            } else {
                button.show(true);
            }
        }
    }
}
