/*
 * Watches touches on the tab list without consuming them. It copies each event's coordinates into
 * the fragment's touchPoint, so a later long press knows where the finger was.
 */
package app.dictionary.ui;

import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

class TouchTracker implements RecyclerView.OnItemTouchListener {
    final TabOrderFragment fragment;
    TouchTracker(TabOrderFragment fragment){
        this.fragment=fragment;
    }
    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {

        fragment.touchPoint.set(e.getX(), e.getY());

        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
