/*
 * Shows a list of StringPair rows in a RecyclerView, each inflated from conversation_item with the
 * pair's first string in one text view and its second in the other.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mobtop.android.azerbaijani.R;
import com.solrivo.android.main.activity.ConversationActivity;

import java.util.List;

import app.model.StringPair;

/**
 * The translation history: each row a sentence and its translation.
 */
public class ConversationAdapter extends RecyclerView.Adapter<ConversationAdapter.PairHolder> {

    /**
     * This is the caller's own list, not a copy, so a change to it alters getItemCount at once and
     * the caller must notify the adapter after it.
     */
    private final List<StringPair> items;
    private final LayoutInflater inflater;

    public ConversationAdapter(List<StringPair> items, ConversationActivity activity) {
        this.items = items;
        // Taken once from the activity and reused to inflate every row.
        this.inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public PairHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PairHolder(inflater.inflate(R.layout.conversation_item, parent, false));
    }

    @Override
    public void onBindViewHolder(PairHolder holder, int position) {
        // Each bind reads the pair at the position afresh, so a recycled holder shows its new
        // row's texts.
        holder.first.setText(items.get(position).getFirst());
        holder.second.setText(items.get(position).getSecond());
    }

    /**
     * The two text views are found once per inflated row, so binding doesn't search the layout
     * again.
     */
    static class PairHolder extends RecyclerView.ViewHolder {
        final TextView first;
        final TextView second;

        PairHolder(View view) {
            super(view);
            first = view.findViewById(R.id.tv_first_sentence);
            second = view.findViewById(R.id.tv_second_sentence);
        }
    }
}
