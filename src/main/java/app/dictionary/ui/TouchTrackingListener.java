/*
 * Copies each intercepted touch position of a RecyclerView into the owning
 * DisplaySettingsFragment's dragOffset without consuming the event, so the owner can read the
 * latest pointer coordinates.
 */
package app.dictionary.ui;

import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

class TouchTrackingListener implements RecyclerView.OnItemTouchListener {
    final DisplaySettingsFragment owner;

    TouchTrackingListener(DisplaySettingsFragment _owner) {
        owner = _owner;
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView recyclerView, @NonNull MotionEvent e) {
        owner.dragOffset.set(e.getX(), e.getY());
        // Returning false leaves every gesture to the RecyclerView and its children, so this
        // listener only observes.
        return false;
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView recyclerView, @NonNull MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }
}
