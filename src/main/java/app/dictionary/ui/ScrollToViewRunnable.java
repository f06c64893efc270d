/*
 * Sets the scroller's vertical scroll to the target view's top offset within its parent, after
 * both earlier posts have run.
 */
package app.dictionary.ui;

import android.view.View;

class ScrollToViewRunnable implements Runnable {
    private final ScrollToSectionRunnable parent;
    private final View view;

    ScrollToViewRunnable(ScrollToSectionRunnable parent, View view) {
        this.parent = parent;
        this.view = view;
    }

    @Override
    public void run() {
        parent.scroller.setScrollY(view.getTop());
    }
}
