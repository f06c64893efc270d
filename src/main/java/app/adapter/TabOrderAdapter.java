/*
 * Binds tab-order rows in the draggable list. The base adapter binds first, then the title text
 * size from settings and each item's icon resource are applied.
 */
package app.adapter;

import android.content.Context;
import android.util.TypedValue;

import com.mobtop.android.azerbaijani.R;

import app.model.DraggableItem;

import java.util.List;

public class TabOrderAdapter extends BaseDraggableAdapter {

    public TabOrderAdapter(List<DraggableItem> items, Context context, OnItemActionListener listener) {
        super(items, context, listener);
    }

    @Override
    public void onBindViewHolder(DraggableViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // The text size is in pixels, read from the shared settings.
        holder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.settingTitleSize);
        holder.iconView.setImageResource(items.get(position).getIconRes());
    }

    @Override
    protected int getItemLayout() {
        return R.layout.item_tab_order;
    }

}
