/*
 * Opens the translator's history screen: a vertical list with dividers between rows, handed to
 * ConversationLoader on a new thread so the reading runs off the main thread.
 */
package com.solrivo.android.main.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mobtop.android.azerbaijani.R;
import com.solrivo.android.main.utility.Util;

import adapter.ConversationAdapter;

/**
 * The translator's history: the last 100 translations, newest first (ConversationLoader).
 */
public class ConversationActivity extends AppCompatActivity {

    ConversationAdapter historyAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Applied before super.onCreate so the theme is in place when the layout is inflated.
        Util.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recycler_view_layout);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        // onCreate does not wait for this thread, and sets no adapter on the list itself.
        new Thread(new ConversationLoader(this, recyclerView)).start();
    }
}
