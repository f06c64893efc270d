/*
 * Reads the notification schedule on whatever thread runs this task, then posts to the UI thread
 * to wrap it in an adapter, store that adapter on the fragment and attach it, with a divider
 * decoration, to the given list.
 */
package app.dictionary.ui;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.WordOfDaySettingAdapter;

import com.solrivo.android.main.itemdecorations.DividerItemDecoration;
import com.solrivo.android.main.utility.Util;

import java.util.List;

class PopulateWordsRunnable implements Runnable {

    final BackgroundFeaturesFragment activity;
    final RecyclerView recyclerView;

    PopulateWordsRunnable(BackgroundFeaturesFragment activity, RecyclerView recyclerView) {
        this.activity = activity;
        this.recyclerView = recyclerView;
    }

    @Override
    public void run() {
        final Activity host = activity.getActivity();
        // A fragment not attached to an activity yields null here, and the task ends without
        // loading anything.
        if (host == null)
            return;
        final List list = Util.getNotificationSchedule(host);
        host.runOnUiThread(new Runnable() {
            @Override public void run() {
                // Checked again because the fragment can detach between posting and this callback
                // running.
                if (activity.getActivity() == null)
                    return;
                activity.store = new WordOfDaySettingAdapter(activity.getActivity(), list);
                recyclerView.addItemDecoration(new DividerItemDecoration(activity.getActivity(),
                        null, Util.getDividerDrawable(activity.getActivity())));
                recyclerView.setAdapter(activity.store);
            }
        });
    }
}
