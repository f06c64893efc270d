package com.solrivo.android.main.activity;

import com.mobtop.android.azerbaijani.R;
import com.solrivo.android.main.fab.FloatingActionButton;

import r5.FabScrollListener;

class FabStateListener implements FabScrollListener {
    private ActivityWordMatching activity;

    FabStateListener(ActivityWordMatching activity) {
        this.activity = activity;
    }

    @Override
    public void onDragStarted() {
        ((FloatingActionButton) activity.findViewById(R.id.fab)).hide(true);
    }

    @Override
    public void onDragEnded() {
        if (activity.gameOver) {
            ((FloatingActionButton) activity.findViewById(R.id.fab)).show(true);
        } else {
            ((FloatingActionButton) activity.findViewById(R.id.fab)).hide(true);
        }
    }

    @Override
    public void onScrollStarted() {
        ((FloatingActionButton) activity.findViewById(R.id.fab)).hide(true);
    }

    @Override
    public void onScrollEnded() {
        if (activity.gameOver) {
            ((FloatingActionButton) activity.findViewById(R.id.fab)).show(true);
        } else {
            ((FloatingActionButton) activity.findViewById(R.id.fab)).hide(true);
        }
    }
}
