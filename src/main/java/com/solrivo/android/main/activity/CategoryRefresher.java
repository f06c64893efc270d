/*
 * Result callback that ignores its args and posts notifyDataSetChanged to the UI thread, so
 * onResult may be called from any thread.
 */
package com.solrivo.android.main.activity;

import callback.ResultListener;

class CategoryRefresher implements ResultListener
{
    final CategoryActivity activity;

    CategoryRefresher(CategoryActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onResult(Object... args)
    {
        // If the adapter is null at call time, no refresh is posted.
        if (activity.adapter != null) {
            activity.runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    activity.adapter.notifyDataSetChanged();
                }
            });
        }
    }
}
