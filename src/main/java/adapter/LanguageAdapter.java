/*
 * Keeps its own copy of the LocaleItem list, filled by the constructor and replaced whole by
 * setItems, and binds each item's display name into a language_item row. Each holder's delete
 * button forwards clicks to the activity, which learns the row from the button's tag, rewritten on
 * every bind.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mobtop.android.azerbaijani.R;
import com.solrivo.android.main.activity.TranslationActivity;

import java.util.ArrayList;
import java.util.List;

import app.model.LocaleItem;

/**
 * The downloaded translation languages, each with a delete button that carries the row's
 * position as tag and calls TranslationActivity.onDeleteLanguageClick.
 */
public class LanguageAdapter extends RecyclerView.Adapter<LanguageAdapter.LanguageHolder> {

    /**
     * A private copy: later changes to the list passed in don't reach the adapter, only setItems
     * does.
     */
    private final List<LocaleItem> items = new ArrayList<>();
    private final TranslationActivity activity;

    public LanguageAdapter(List<LocaleItem> items, TranslationActivity activity) {
        this.items.addAll(items);
        this.activity = activity;
    }

    /**
     * An Integer parameter lets a view tag cast to Integer be passed straight in; it unboxes to
     * the index, so a null throws.
     */
    public LocaleItem getItem(Integer position) {
        return items.get(position);
    }

    public void setItems(List<LocaleItem> items) {
        this.items.clear();
        this.items.addAll(items);
        // Rebinds every row, so each delete tag gets its current position again after the list is
        // replaced.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public LanguageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LanguageHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.language_item, parent, false));
    }

    @Override
    public void onBindViewHolder(LanguageHolder holder, int position) {
        holder.name.setText(items.get(position).getDisplayName2());
        // Set on each bind, so the tag follows whichever row the recycled holder now shows.
        holder.delete.setTag(position);
    }

    /**
     * Not static, so its click listener can reach the adapter's activity field.
     */
    class LanguageHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final View delete;

        LanguageHolder(View view) {
            super(view);
            name = view.findViewById(R.id.tv_language);
            delete = view.findViewById(R.id.btn_delete_language);
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.onDeleteLanguageClick(v);
                }
            });
        }
    }
}
