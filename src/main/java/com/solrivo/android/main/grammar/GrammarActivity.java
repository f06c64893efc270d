package com.solrivo.android.main.grammar;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import ads.TemplateAdHelper;
import com.mobtop.android.azerbaijani.R;
import com.solrivo.android.main.ads.admob.InterstitialAdManager;
import com.solrivo.android.main.utility.Util;
import com.solrivo.android.main.view.WrapContentLinearLayoutManager;
import grammar.GrammarData;

import java.util.ArrayList;
import java.util.List;

public class GrammarActivity extends AppCompatActivity {
    GrammarAdapter adapter;
    ArrayList<GrammarItem> items = new ArrayList<>();
    private TemplateAdHelper adTemplate;

    private void showPopup(View view) {
        String dynamicShortCutText;
        final PopupMenu popupMenu = Util.createPopupMenu(this, view);
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                if (menuItem.getItemId() != 0) {
                    return false;
                }
                Util.createShortcut(GrammarActivity.this, "Grammar", R.drawable.ic_grammar, GrammarActivity.class);
                return true;
            }
        });
        if (Build.VERSION.SDK_INT >= 26 && Util.hasDynamicShortcut(this, "Grammar")) {
            dynamicShortCutText = "Remove Shortcut";
        } else {
            dynamicShortCutText = "Create Shortcut";
        }
        popupMenu.getMenu().add(1, 0, 0, dynamicShortCutText);
        popupMenu.d();
    }

    @Override
    public void onBackPressed() {
        InterstitialAdManager.getOrCreate(this).showIfAllowed();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Util.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grammar);
        Util.applyBackgroundTheme(findViewById(R.id.parent_layout), this);
        try {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        for (int i = 0; i < GrammarData.topicTitles.length; i++) {
            if (GrammarData.topicTitles[i].length == 2) {
                this.items.add(new GrammarChapterItem(GrammarData.topicTitles[i][0], GrammarData.topicTitles[i][1]));
            } else {
                this.items.add(new GrammarHeaderItem(GrammarData.topicTitles[i][0]));
            }
        }
        View viewFindViewById = findViewById(R.id.parent_layout);
        viewFindViewById.setBackgroundColor(Color.parseColor("#e0e0e0"));
        viewFindViewById.setPadding(5, 5, 5, 5);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv);
        recyclerView.z0(true);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        GrammarAdapter grammarAdapter = new GrammarAdapter(this, this.items);
        this.adapter = grammarAdapter;
        recyclerView.setAdapter(grammarAdapter);
        this.adTemplate = new TemplateAdHelper(this, null, (ViewGroup) findViewById(R.id.templateContainer));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.grammar, menu);
        Util.tintMenuIcons(this, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        if (this.adTemplate != null) {
            this.adTemplate.destroy();
        }
        super.onDestroy();
    }

    // Collapses an expanded header by removing its chapters, or expands it again from the full list.
    public void onHeaderClick(View view) {
        GrammarAdapter adapter = this.adapter;
        int position = (Integer) view.getTag();
        int indexOf = adapter.originalItems.indexOf(adapter.items.get(position));
        if (position != adapter.items.size() - 1) {
            List<GrammarItem> items = adapter.items;
            int next = position + 1;
            if (items.get(next).getViewType() != 0) {
                int size = adapter.items.size();
                for (int i = next; i < size && adapter.items.get(next).getViewType() != 0; i++) {
                    adapter.items.remove(next);
                }
                ((GrammarHeaderItem) adapter.items.get(position)).expanded = false;
                adapter.notifyDataSetChanged();
                return;
            }
        }
        int insertAt = position + 1;
        int source = indexOf + 1;
        while (source < adapter.originalItems.size() && adapter.originalItems.get(source).getViewType() != 0) {
            adapter.items.add(insertAt, adapter.originalItems.get(source));
            source++;
            insertAt++;
        }
        ((GrammarHeaderItem) adapter.items.get(position)).expanded = true;
        adapter.notifyDataSetChanged();
    }

    public void onItemClick(View view) {
        int iIntValue = ((Integer) view.getTag()).intValue();
        Intent intent = new Intent(this, GrammarElementActivity.class);
        intent.putExtra("TAB", iIntValue);
        startActivity(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.scan_copy) {
            showPopup(findViewById(R.id.scan_copy));
        } else {
            finish();
        }
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            this.adTemplate.resume();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
