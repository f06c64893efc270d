package app.dictionary.ui;

import android.graphics.Point;
import android.view.View;

import com.solrivo.android.main.utility.PreferenceStore;

import app.adapter.BaseDraggableAdapter;
import app.drag.DragItemData;
import app.drag.DragShadow;
import app.model.DraggableItem;

/**
 * The result's section-order list at Home: a long press drags a section; each move stores the
 * new order (pref b57, as the display settings do) and shows the result in it.
 */
class OrderChangeListener implements BaseDraggableAdapter.OnItemActionListener {
    private final MainFragment fragment;

    OrderChangeListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSwiped(int position) {
    }

    @Override
    public void onItemLongClick(View view, DraggableItem item) {
        DragItemData data = new DragItemData(item, item.getId());
        DragShadow shadow = new DragShadow(view, new Point((int) (fragment.touchPoint.x - view.getX()),
                (int) (fragment.touchPoint.y - view.getY())));
        view.startDrag(null, shadow, data, 0);
    }

    @Override
    public void onItemMoved(int from, int to) {
        fragment.orderKeys.add(from, fragment.orderKeys.remove(to));
        PreferenceStore.putString(fragment.getActivity(), "b57", String.join(":", fragment.orderKeys));
        fragment.resetCurrentItem();
    }
}
