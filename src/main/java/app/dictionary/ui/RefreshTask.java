/*
 * Rebinds a history fragment's list when the timer fires. It moves to the UI thread, then creates
 * the adapter or reattaches the existing one. Next it fills the no-data view with the fragment's
 * subtitle at the theme's text size. Finally it gives the adapter both the empty view and the
 * recycler view. An exception is printed instead of thrown, so a failure ends the remaining steps
 * without stopping the timer thread.
 */
package app.dictionary.ui;

import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.mobtop.android.azerbaijani.R;

import com.solrivo.android.main.utility.AppSettings;

import java.util.TimerTask;

class RefreshTask extends TimerTask {


    RefreshTask(BaseHistoryFragment fragment) {
        this.fragment = fragment;
    }

    final BaseHistoryFragment fragment;

    @Override
    public void run() {
        try {
            // A TimerTask runs on the timer's background thread, so all view work is posted to the
            // UI thread. If getActivity() is null after the fragment detaches, this line throws
            // and the outer catch prints the error.
            fragment.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (fragment.adapter == null) {
                            BaseHistoryFragment.setupAdapter(fragment);
                        }
                        else{
                            fragment.recyclerView.setAdapter(fragment.adapter);
                        }
                        final View empty = (fragment.rootView.findViewById(R.id.layout_no_data));
                        if (empty != null) {
                            TextView emptyText = (TextView) empty.findViewById(R.id.empty);
                            emptyText.setText(fragment.getSubtitle());
                            AppSettings theme = AppSettings.getInstance(fragment.getActivity());
                            if (theme != null)
                                emptyText.setTextSize(TypedValue.COMPLEX_UNIT_PX,theme.emptyViewSize);
                            if (fragment.adapter != null)
                                fragment.adapter.setEmptyView(empty);
                        }
                        // This runs after the empty-view step, so the adapter already holds its
                        // empty view before it gets the list.
                        fragment.adapter.setRecyclerView(fragment.recyclerView);

                    }
                    catch (Exception e){e.printStackTrace();}
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
