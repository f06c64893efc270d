/*
 * Result callback that, on the UI thread, refreshes the category list and then restores the title
 * from the intent's "title" extra, but only when the HistoryAdapter's current query is a number. A
 * different adapter type (the cast fails) or a null query stops right after the refresh.
 */
package com.solrivo.android.main.activity;

import app.adapter.HistoryAdapter;
import callback.ResultListener;

class CategoryTitleUpdater implements ResultListener
{
    final CategoryActivity activity;

    CategoryTitleUpdater(CategoryActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onResult(Object... args)
    {
        if (activity.adapter != null)
        {
            activity.runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    activity.adapter.notifyDataSetChanged();
                    String filter;
                    try {
                        filter = ((HistoryAdapter)activity.adapter).getQuery();
                        if (filter == null) {
                            return;
                        }
                    } catch (Exception e) {
                        return;
                    }
                    try {
                        // a non-numeric filter throws here and leaves the title unchanged
                        Integer.parseInt(filter);
                        String title = activity.getIntent().getStringExtra("title");
                        // A missing or empty extra keeps the current title. For example, query
                        // "12" with title "Verbs" calls updateTitle("Verbs"), while " 12" fails to
                        // parse and changes nothing.
                        if (title != null && !title.equals(""))
                        {
                            activity.updateTitle(title);
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }
}
