/*
 * Filters the grammar list by title: the query and each title are upper-cased, and an item is kept
 * when its title contains the query, so "verb" matches "Past Verbs". A null or empty query returns
 * the full list. Android's Filter runs performFiltering on a worker thread and publishResults on
 * the UI thread, which swaps the adapter's items and refreshes it. This class only reads the
 * source list.
 */
package com.dalmelia.android.tool.grammar;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

public class QuestionFilter extends Filter {

    GrammarListAdapter adapter;
    List<GrammarItem> items;
    
    public QuestionFilter(List<GrammarItem> items, GrammarListAdapter adapter) {
        this.adapter = adapter;
        this.items = items;
        
    }
    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        FilterResults filterResults = new FilterResults();
        if (constraint != null && constraint.length() > 0) {
            constraint = constraint.toString().toUpperCase();
            ArrayList<GrammarItem> tempList = new ArrayList<GrammarItem>();

	            // keep items whose title contains the query, ignoring case
	            for (int i = 0; i < items.size(); i++) {
	                if (items.get(i).title.toUpperCase().contains(constraint)) {
	                    tempList.add(items.get(i));
	                }
	            }

            filterResults.count = tempList.size();
            filterResults.values = tempList;
        } else {
            filterResults.count = items.size();
            filterResults.values = items;
        }
        return filterResults;
    }
    @SuppressWarnings("unchecked")
    @Override
    protected void publishResults(CharSequence contraint, FilterResults results) {
        adapter.items = (ArrayList<GrammarItem>) results.values;
        adapter.notifyDataSetChanged();
    }

}
