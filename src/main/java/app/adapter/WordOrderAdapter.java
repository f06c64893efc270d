package app.adapter;

import android.content.Context;

import com.mobtop.android.azerbaijani.R;

import app.model.DraggableItem;

import java.util.List;

/**
 * The display settings' list of meaning sections, dragged into the order the search results show them.
 */
public class WordOrderAdapter extends BaseDraggableAdapter {

    public WordOrderAdapter(List<DraggableItem> items, Context context, OnItemActionListener listener) {
        super(items, context, listener);
    }

    @Override
    protected int getItemLayout() {
        return R.layout.item_word_order;
    }
}
