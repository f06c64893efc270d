/*
 * Shows a word list split into tabs labelled L1, L2 and so on, one per 50 entries of
 * AlphabetLetters.words. A long press on a word toggles its favorite state in the database.
 * onCreate opens the database, configures the tab strip and RecyclerView, and schedules a
 * GreListRefreshTask 10 ms later rather than filling the list itself; setupAdapter builds the
 * adapter the list uses. A quick-return scroll listener moves the tab strip, and a template ad is
 * loaded on each resume and destroyed with the activity.
 */
package com.solrivo.android.main.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.StringPairCallback;
import app.adapter.WordListAdapter3;
import ads.TemplateAdManager;
import com.astuetz.SlidingTabStrip;
import com.mobtop.android.azerbaijani.R;
import com.solrivo.android.main.itemdecorations.DividerItemDecoration;
import com.solrivo.android.main.utility.AlphabetLetters;
import com.solrivo.android.main.utility.PreferenceStore;
import com.solrivo.android.main.utility.Util;
import com.solrivo.android.main.view.WrapContentLinearLayoutManager;
import database.WordDatabase;
import app.listener.AdapterChangeListener;
import app.model.WordEntry;
import quickreturn.ItemClickCallback;

import java.util.Timer;
import java.util.TimerTask;

public class GREListActivity extends AppCompatActivity {
    /**
     * Negative offset: minus the footer height plus 4 dp, handed to the quick-return callback.
     */
    int tabStripOffset;
    SlidingTabStrip tabStrip;
    RecyclerView recyclerView;
    View quickReturnFooter;
    View englishCharLayout;
    WordListAdapter3 adapter;
    Handler handler;
    WordDatabase database;
    private TemplateAdManager templateAdHelper;

    /**
     * Needs handler and database to be set already, as onCreate does before scheduling the refresh
     * task. Whenever the adapter reports a change, it is reattached to the RecyclerView and
     * refreshed; it starts on tab 0.
     */
    protected void setupAdapter() {
        adapter = new WordListAdapter3(this, handler, database,
                new AdapterChangeListener() {
                    @Override
                    public void onChanged() {
                        // Skips the reattach when the RecyclerView has not been found yet.
                        if(recyclerView != null) {
                            try {
                                recyclerView.setAdapter(adapter);
                                adapter.refresh();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } , null, new StringPairCallback() {
            @Override
            public void onResult(String key, String value) {

            }
        });
        adapter.setOnItemClickListener(noOpClickListener);
        adapter.setOnLongClickListener(wordLongClickListener);
        adapter.setSelectedTab(0);
    }

    /**
     * Taps on rows do nothing; only long presses act.
     */
    protected View.OnClickListener noOpClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

        }
    };

    protected View.OnLongClickListener wordLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            // The view tag holds the row position, and the adapter is read one index further on:
            // tag 0 reads entry 1.
            final WordEntry entry = adapter.getWordAt((int)v.getTag()+1);
            // A missing entry still consumes the long press.
            if(entry == null) {
                return true;
            }
            try {
                // The favorite toggle touches the database, so it runs on a new thread with this
                // activity as context.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Util.toggleFavorite(entry.getWord(), entry.getMeaning(), database, GREListActivity.this);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                            }
                        });
                    }
                }).start();
            } catch (Exception e) {
            }

            // Returning true marks the long press handled, so no click follows it.
            return true;
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate so the views created afterwards use it.
        Util.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gre_list_activity);
        // getSupportActionBar can return null when the theme has no action bar; the error is
        // logged and setup continues.
        try {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Bound to the main looper, so work posted through it by the adapter runs on the UI
        // thread.
        handler = new Handler(Looper.getMainLooper());
        database = Util.openWordDatabase(this);
        tabStrip = (SlidingTabStrip) findViewById(R.id.tabs);
        tabStrip.setAllCaps(false);
        // Messenger style follows the "k99" preference, off by default.
        tabStrip.setMessengerStyle(PreferenceStore.getBoolean(this, "k99", false));
        tabStrip.setShouldExpand(true);
        tabStrip.setTextSize(Util.dpToPx(getResources(), getResources().getInteger(R.integer.pager_tab_strip_text)));
        tabStrip.setUnderlineHeight(Util.dpToPx(getResources(), 1));
        tabStrip.setDividerColor(getResources().getColor(android.R.color.transparent));
        tabStrip.setIndicatorHeight(Util.dpToPx(getResources(), 4));
        // Tab count is length/50 + 1. For example, 120 words give 3 tabs (L1 to L3), and an exact
        // multiple such as 100 also gives 3.
        final String[] tab_names = new String[AlphabetLetters.words.length / 50 + 1];
        tabStrip.setOnTabSelectedListener(new GREListTabListener(this));
        for (int i = 0; i < tab_names.length; i++) {
            tab_names[i] = "L" + (i + 1);
        }
        tabStrip.setTabTitles(tab_names);
        englishCharLayout = findViewById(R.id.english_char_layout);
        recyclerView = (RecyclerView) findViewById(R.id.rv);
        quickReturnFooter = (View)findViewById(R.id.quick_return_footer);
        quickReturnFooter.setVisibility(View.GONE);
        WrapContentLinearLayoutManager mLayoutManager = new WrapContentLinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, null, Util.getDividerDrawable(this)));
        // The list is filled by GreListRefreshTask on the Timer's thread after 10 ms, so onCreate
        // returns without waiting for it.
        final Timer time = new Timer();
        final TimerTask task = new GreListRefreshTask(this);
        time.schedule(task, 10);
        int footerHeight =  getResources().getDimensionPixelSize(R.dimen.bottom_title_and_tab_strip_height);
        int stripSize = getResources().getDimensionPixelSize(R.dimen.bottom_title_and_tab_strip_height);
        // At density 2 with a 96 px footer, 4 dp is 8 px, giving an offset of -88.
        tabStripOffset = -footerHeight + Util.dpToPx(getResources(), 4);
        // The quick-return scroll listener gets the tab strip, the offset and sticky mode, and is
        // then attached to the RecyclerView.
        ItemClickCallback.QuickReturnBuilder quickReturnBuilder = new ItemClickCallback.QuickReturnBuilder(1);
        quickReturnBuilder.setTabStrip(tabStrip);
        quickReturnBuilder.setOffset(tabStripOffset);
        quickReturnBuilder.setSticky( true);
        ItemClickCallback quickReturnFooterCallback = quickReturnBuilder.build();
        recyclerView.addOnScrollListener(quickReturnFooterCallback);
        templateAdHelper = new TemplateAdManager(this, null, (ViewGroup) findViewById(R.id.templateContainer));
    }

    @Override
    protected void onDestroy() {
        // Null only if onCreate failed before creating the ad manager.
        if(templateAdHelper != null){
            templateAdHelper.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Any options item, including the up arrow, finishes the activity.
        menuItem.getItemId();
        finish();
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // The ad reloads on each resume; a failure is logged so resuming continues.
            templateAdHelper.load();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
