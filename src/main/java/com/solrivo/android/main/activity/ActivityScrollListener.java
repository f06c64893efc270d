/*
 * Records where each touch lands on a RecyclerView in the activity's touchPoint without consuming
 * the event, so the activity can later read the last touch coordinates.
 */
package com.solrivo.android.main.activity;

import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

class ActivityScrollListener implements RecyclerView.OnItemTouchListener {

    final WordBookActivity activity;

    ActivityScrollListener(WordBookActivity wordBookActivity) {
        activity = wordBookActivity;
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent event) {
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent event) {
        activity.touchPoint.set(event.getX(), event.getY());
        // Returning false lets the gesture reach the list's children and scrolling unchanged.
        return false;
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean flag) {
    }
}
