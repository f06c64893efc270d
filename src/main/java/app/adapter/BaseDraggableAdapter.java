/*
 * Abstract RecyclerView adapter for a reorderable list of DraggableItem rows, with each subclass
 * supplying the row layout. Drag callbacks from ItemDragListener move items in the list, hide the
 * row being dragged, and pass swipes, moves and long clicks on to an OnItemActionListener. Each
 * view holder gets an AdapterClickBridge that points back at this adapter, and its long click uses
 * that bridge to find the item and the listener. Text size comes from a static AppSettings that
 * the constructor sets, so an adapter must be built before its holders are created.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.drag.ItemDragListener;
import app.model.DraggableItem;
import com.mobtop.android.azerbaijani.R;
import com.solrivo.android.main.utility.AppSettings;

import java.util.List;

public abstract class BaseDraggableAdapter extends RecyclerView.Adapter implements ItemDragListener {
    /**
     * Shared by every instance and read in the DraggableViewHolder constructor; each adapter
     * constructor overwrites it.
     */
    public static AppSettings settings;
    private View.OnClickListener itemClickListener;
    protected List<DraggableItem> items;
    OnItemActionListener listener;
    private int selectedPosition = -1;

    public interface OnItemActionListener {
        void onItemSwiped(int i);

        void onItemLongClick(View view, DraggableItem draggableItem);

        void onItemMoved(int i, int i2);
    }

    public static class DraggableViewHolder extends RecyclerView.ViewHolder implements View.OnLongClickListener {
        ImageView iconView;
        public TextView nameView;
        private DraggableLongClickListener callback;

        interface DraggableLongClickListener {
        }

        public DraggableViewHolder(View view, DraggableLongClickListener draggableLongClickListener, View.OnClickListener onClickListener) {
            super(view);
            this.iconView = view.findViewById(R.id.icon);
            this.nameView = view.findViewById(R.id.fragment_name);
            this.callback = draggableLongClickListener;
            view.setOnLongClickListener(this);
            // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so settingTitleSize is taken in pixels.
            this.nameView.setTextSize(0, BaseDraggableAdapter.settings.settingTitleSize);
            if (onClickListener != null) {
                view.setOnClickListener(onClickListener);
            }
        }

        @Override
        public boolean onLongClick(View view) {
            // The cast holds because onCreateViewHolder always passes an AdapterClickBridge; the
            // item is looked up at the holder's current adapter position.
            AdapterClickBridge adapterClickBridge = (AdapterClickBridge) this.callback;
            int adapterPosition = getAdapterPosition();
            BaseDraggableAdapter baseDraggableAdapter = adapterClickBridge.adapter;
            baseDraggableAdapter.listener.onItemLongClick(view, baseDraggableAdapter.items.get(adapterPosition));
            return true;
        }
    }

    public BaseDraggableAdapter(List<DraggableItem> list, Context context, OnItemActionListener onItemActionListener) {
        this.items = list;
        this.listener = onItemActionListener;
        settings = AppSettings.getInstance(context);
    }

    @Override
    public void onItemDismissed(int i) {
        this.listener.onItemSwiped(i);
    }

    @Override
    public int indexOfItem(Object obj) {
        return this.items.indexOf(obj);
    }

    @Override
    public boolean moveItem(int i, int i2) {
        // Removing first shifts the later items down, and inserting at i2 then puts the item at
        // its target; for example, moving 0 to 2 in [A,B,C] gives [B,C,A].
        this.items.add(i2, this.items.remove(i));
        notifyItemMoved(i, i2);
        // The listener receives the target position first and the source position second.
        this.listener.onItemMoved(i2, i);
        return true;
    }

    @Override
    public void startDrag(int i, int i2) {
        // i2 is compared with item ids, not positions, when rows are bound; rebinding row i
        // applies the hiding.
        this.selectedPosition = i2;
        notifyItemChanged(i);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // Every holder comes from onCreateViewHolder, so the cast holds, and the typed overload
        // below does the binding.
        onBindViewHolder((DraggableViewHolder) viewHolder, i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // itemClickListener is read here, so setItemClickListener only affects holders created
        // after it is called.
        return new DraggableViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(getItemLayout(), viewGroup, false), new AdapterClickBridge(this), this.itemClickListener);
    }

    public void onBindViewHolder(DraggableViewHolder draggableViewHolder, int i) {
        // A listener that reads the view's tag gets the row position.
        draggableViewHolder.itemView.setTag(Integer.valueOf(i));
        // The item being dragged is hidden while it is moved
        draggableViewHolder.itemView.setVisibility(this.selectedPosition == this.items.get(i).getId() ? View.GONE : View.VISIBLE);
        draggableViewHolder.nameView.setText(this.items.get(i).getText());
    }

    public void setItemClickListener(View.OnClickListener onClickListener) {
        this.itemClickListener = onClickListener;
    }

    protected abstract int getItemLayout();
}
