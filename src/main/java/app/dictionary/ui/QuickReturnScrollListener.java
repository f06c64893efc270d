package app.dictionary.ui;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Hides the Home tab's floating button while its list scrolls down and shows it again as it
 * scrolls up.
 */
class QuickReturnScrollListener extends RecyclerView.OnScrollListener {
    private static final int SCROLL_THRESHOLD = 4;
    private final MainFragment fragment;

    QuickReturnScrollListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (fragment.fab == null || Math.abs(dy) <= SCROLL_THRESHOLD) {
            return;
        }
        if (dy > 0) {
            fragment.fab.hide(true);
        } else {
            fragment.fab.show(true);
        }
    }
}
