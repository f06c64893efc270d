/*
 * Hides the scan screen's floating button when the list scrolls down and shows it again when it
 * scrolls up.
 */
package app.dictionary.ui;

import androidx.recyclerview.widget.RecyclerView;

class FabScrollListener extends RecyclerView.OnScrollListener {
    final ScanFragment fragment;
    FabScrollListener(ScanFragment fragment){
        this.fragment=fragment;
    }
    @Override
    public void onScrolled(final RecyclerView recyclerView, final int dx, final int dy) {
        // Only vertical moves beyond the fragment's threshold count, which is 4 px by default, so
        // a dy of 3 changes nothing.
        if (Math.abs(dy)> fragment.scrollThreshold) {
            if (dy > 0) {
                fragment.fab.hide(true);
            } else {
                fragment.fab.show(true);
            }
        }

    }
}
