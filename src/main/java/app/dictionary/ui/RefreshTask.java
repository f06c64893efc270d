package app.dictionary.ui;

import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.mobtop.android.azerbaijani.R;

import com.solrivo.android.main.utility.DisplaySettings;

import java.util.TimerTask;

class RefreshTask extends TimerTask {


    RefreshTask(BaseHistoryFragment fragment) {
        this.fragment = fragment;
    }

    final BaseHistoryFragment fragment;

    @Override
    public void run() {
        try {
            fragment.h().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (fragment.adapter == null) {
                            BaseHistoryFragment.setupAdapter(fragment);
                        }
                        else{
                            fragment.recyclerView.w0(fragment.adapter);
                        }
                        final View empty = (fragment.rootView.findViewById(R.id.layout_no_data));
                        if (empty != null) {
                            TextView emptyText = (TextView) empty.findViewById(R.id.empty);
                            emptyText.setText(fragment.getSubtitle());
                            DisplaySettings theme = DisplaySettings.getInstance(fragment.h());
                            if (theme != null)
                                emptyText.setTextSize(TypedValue.COMPLEX_UNIT_PX,theme.emptyTextSize);
                            if (fragment.adapter != null)
                                fragment.adapter.setEmptyView(empty);
                        }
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
