/*
 * Loads the history's sessions on a background thread and shows them on the main thread as
 * two-line rows. Each session is a long array holding start time, end time and word count, in that
 * order. When the word database cannot be opened, the list is simply empty.
 */
package com.solrivo.android.main.activity;

import android.os.Bundle;
import android.text.format.DateUtils;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import androidx.appcompat.app.AppCompatActivity;

import com.mobtop.android.azerbaijani.R;
import com.solrivo.android.main.utility.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.adapter.HistoryAdapter3;
import database.WordDatabase;

/**
 * Manage Sessions: the lookup sessions of the history (wn_history_new), newest first, as the
 * History tab's session choice groups them (HistoryAdapter3.loadSessions): when each one
 * ran and how many words were looked up in it.
 */
public class SessionActivity extends AppCompatActivity {

    ListView sessionList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Util.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sessions);
        sessionList = (ListView) findViewById(R.id.session_list);
        // Set before loading starts, so the empty view stands in whenever the list has no rows.
        sessionList.setEmptyView(findViewById(R.id.session_empty));
        new Thread(new Runnable() {
            @Override
            public void run() {
                WordDatabase database = Util.openWordDatabase(SessionActivity.this);
                // A null database gives an empty list, so showSessions still runs and the list
                // still gets its adapter.
                final List<long[]> sessions = database == null ? new ArrayList<long[]>() : HistoryAdapter3.loadSessions(database);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Building the adapter here keeps every view change on the main thread.
                        showSessions(sessions);
                    }
                });
            }
        }).start();
    }

    /** One row a session: its time ("Mar 5, 2024, 14:30 – 14:52") and its number of words. */
    void showSessions(List<long[]> sessions) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (long[] session : sessions) {
            Map<String, String> row = new HashMap<>();
            String time = Util.formatDateTime(this, session[0]).toString();
            // A session of a single lookup has the same start and end, so only its start is shown;
            // otherwise the end is appended as a time of day only.
            if (session[1] != session[0]) {
                time += " – " + DateUtils.formatDateTime(this, session[1], DateUtils.FORMAT_SHOW_TIME);
            }
            row.put("time", time);
            // Only a count of exactly 1 is singular, so 0 gives "0 words".
            row.put("count", session[2] + (session[2] == 1 ? " word" : " words"));
            rows.add(row);
        }
        sessionList.setAdapter(new SimpleAdapter(this, rows, android.R.layout.simple_list_item_2,
                new String[]{"time", "count"}, new int[]{android.R.id.text1, android.R.id.text2}));
    }
}
