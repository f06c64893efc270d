package com.solrivo.android.main.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mobtop.android.azerbaijani.R;
import com.solrivo.android.main.utility.Util;

import app.adapter.OurAppsAdapter;

/**
 * Our apps: the developer's other apps; the button of one opens it, or its store page
 * when it is not installed.
 */
public class ActivityOurApps extends AppCompatActivity {

    private OurAppsAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Util.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_our_apps);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        RecyclerView list = findViewById(R.id.our_apps_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new OurAppsAdapter(this);
        list.setAdapter(adapter);
    }

    public void onDownloadClick(View view) {
        Util.openAppOrStore(adapter.getAppPackage((Integer) view.getTag()), this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
