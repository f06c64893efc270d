package app.dictionary.ui;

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
        final List list = Util.getNotificationSchedule(activity.h());
        activity.h().runOnUiThread(new Runnable() {
            @Override public void run() {
                if (activity.h() == null)
                    return;
                activity.store = new WordOfDaySettingAdapter(activity.h(), list);
                recyclerView.m(new DividerItemDecoration(activity.h(),
                        null, Util.getDividerDrawable(activity.h())));
                recyclerView.setAdapter(activity.store);
            }
        });
    }
}
