package app.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import java.util.List;

/**
 * The suggestions under a search box (an AutoCompleteTextView): the words it is given, in
 * the row layout given (whose root is the TextView). Its filter keeps them as they are: they
 * were already picked for what was typed.
 */
public class SuggestionAdapter extends ArrayAdapter<String> {

    private final Filter filter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            results.count = getCount();
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            notifyDataSetChanged();
        }
    };

    public SuggestionAdapter(Context context, int layout) {
        super(context, layout);
    }

    /** Shows these words instead of those shown. */
    public void setItems(List<String> words) {
        setNotifyOnChange(false);
        clear();
        addAll(words);
        setNotifyOnChange(true);
    }

    public String getSuggestion(int position) {
        return getItem(position);
    }

    @Override
    public Filter getFilter() {
        return filter;
    }
}
