package app.dictionary.ui;

import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Keeps where the finger touches the result's section-order list, so a dragged section is held
 * where it was touched.
 */
class OrderListListener implements RecyclerView.OnItemTouchListener {
    private final MainFragment fragment;

    OrderListListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView recyclerView, @NonNull MotionEvent e) {
        fragment.touchPoint.set(e.getX(), e.getY());
        return false;
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView recyclerView, @NonNull MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
