/*
 * Builds the record list of a WordSearchActivity. It loads the records, then on the UI thread
 * inflates one record_line row per record into the given layout. Each row gets its number, title
 * and formatted count, and the row whose id matches the activity's rowId is highlighted. An empty
 * list yields a single row showing the listEmpty text. Every inflated row carries the same view
 * ids, so each view's id is set to 0 once it is filled and the next lookup reaches the new row.
 */
package com.solrivo.android.main.activity;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mobtop.android.azerbaijani.R;
import com.solrivo.android.main.utility.Util;

import format.NumberFormatter;
import app.model.CountedItem;

import java.util.List;

class RecordListRunnable implements Runnable {

    final WordSearchActivity activity;
    final LinearLayout layout;

    RecordListRunnable(WordSearchActivity activity, LinearLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public void run() {
        // The records are loaded on whatever thread calls run(); only the view changes are posted
        // with runOnUiThread.
        final List records = WordSearchActivity.loadRecords(activity);

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (records.size() == 0) {
                    LayoutInflater.from(activity.getApplicationContext()).inflate(R.layout.record_line, layout, true);
                    LinearLayout line_capa = (LinearLayout) activity.findViewById(R.id.lineSurface);

                    if (line_capa != null) {
                        if (activity.hasAccess) {
                            line_capa.setBackgroundColor(Color.parseColor("#ffffff"));
                        } else {
                            line_capa.setBackgroundColor(Color.parseColor("#000000"));
                        }
                    }

                    TextView claum = (TextView) activity.findViewById(R.id.nomRecord);

                    if (claum != null) {
                        claum.setText(activity.getResources().getString(R.string.listEmpty));
                        claum.setId(0);
                        claum.setTextColor(Util.getOverlayColor(activity));
                    }

                } else {
                    // i counts from 1 so the labels are 1-based. With three records the rows read
                    // #1, #2 and #3, while records.get(i - 1) reads indices 0 to 2.
                    for (int i = 1; i <= records.size(); ++i) {
                        CountedItem r = (CountedItem) records.get(i - 1);
                        String title = r.getTitle();
                        int count = r.getCount();
                        // The row whose id equals rowId gets the partly transparent #559acebd
                        // background; every other row gets rgb(255, 250, 250).
                        boolean isCurrent = r.getId() == activity.rowId;

                        LayoutInflater.from(activity.getApplicationContext()).inflate(R.layout.record_line, layout, true);
                        // findViewById returns the first view with this id in the hierarchy.
                        // Earlier rows already had their ids set to 0, so this finds the row just
                        // inflated.
                        LinearLayout line = (LinearLayout) activity.findViewById(R.id.lineSurface);

                        if (line != null) {
                            if (isCurrent) {
                                line.setBackgroundColor(Color.parseColor("#559acebd"));
                            } else {
                                line.setBackgroundColor(Color.rgb(255, 250, 250));
                            }
                            line.setId(0);
                        }

                        TextView idText = (TextView) activity.findViewById(R.id.idRecord);
                        idText.setTextColor(Util.getOverlayColor(activity));
                        idText.setText("#" + Integer.toString(i));
                        idText.setId(0);

                        TextView nameText = (TextView) activity.findViewById(R.id.nomRecord);
                        if (nameText != null) {
                            nameText.setText(title);
                            nameText.setId(0);
                            nameText.setTextColor(Util.getOverlayColor(activity));
                        }

                        TextView scoreText = (TextView) activity.findViewById(R.id.scoreRecord);
                        if (scoreText != null) {
                            scoreText.setText(NumberFormatter.format(count, true));
                            scoreText.setId(0);
                            scoreText.setTextColor(Util.getOverlayColor(activity));
                        }
                    }
                }
            }
        });
    }
}
