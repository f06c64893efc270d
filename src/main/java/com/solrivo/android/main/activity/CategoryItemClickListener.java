/*
 * Uses the tapped TextView's text as the query of a HistoryAdapter, then asks the activity to show
 * its empty message. Other adapter types get no query but still reach showEmptyMessage.
 */
package com.solrivo.android.main.activity;

import android.view.View;
import android.widget.TextView;

import app.adapter.HistoryAdapter;

class CategoryItemClickListener implements View.OnClickListener
{
    final CategoryActivity activity;

    CategoryItemClickListener(CategoryActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        final TextView textView = (TextView) v;
        if (activity.adapter instanceof HistoryAdapter) {
            ((HistoryAdapter)activity.adapter).setQuery(textView.getText().toString());
        }
        activity.showEmptyMessage();
    }
}
