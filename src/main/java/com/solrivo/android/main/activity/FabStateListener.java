/*
 * Shows or hides the word-matching activity's floating action button as the draggable view changes
 * state. The button is hidden when the view is maximized or closed to the left; after the view is
 * minimized or closed to the right, it appears only if the game is over.
 */
package com.solrivo.android.main.activity;

import com.mobtop.android.azerbaijani.R;
import com.solrivo.android.main.fab.FloatingActionButton;

import com.solrivo.android.main.view.pedrovgs.DraggableListener;

class FabStateListener implements DraggableListener {
    private ActivityWordMatching activity;

    FabStateListener(ActivityWordMatching activity) {
        this.activity = activity;
    }

    /**
     * Each callback looks up R.id.fab again, and that view must be a FloatingActionButton or the
     * cast fails.
     */
    @Override
    public void onMaximized() {
        ((FloatingActionButton) activity.findViewById(R.id.fab)).hide(true);
    }

    @Override
    public void onMinimized() {
        // gameOver decides here: true shows the button and false hides it. onClosedToRight uses
        // the same rule.
        if (activity.gameOver) {
            ((FloatingActionButton) activity.findViewById(R.id.fab)).show(true);
        } else {
            ((FloatingActionButton) activity.findViewById(R.id.fab)).hide(true);
        }
    }

    @Override
    public void onClosedToLeft() {
        ((FloatingActionButton) activity.findViewById(R.id.fab)).hide(true);
    }

    @Override
    public void onClosedToRight() {
        if (activity.gameOver) {
            ((FloatingActionButton) activity.findViewById(R.id.fab)).show(true);
        } else {
            ((FloatingActionButton) activity.findViewById(R.id.fab)).hide(true);
        }
    }
}
