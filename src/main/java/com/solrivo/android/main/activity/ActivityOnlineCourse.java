package com.solrivo.android.main.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.mobtop.android.azerbaijani.R;
import com.solrivo.android.main.utility.Util;

/**
 * Online course (the main screen's menu for frequent users, and a Home card): the screen
 * under its title; no course is offered.
 */
public class ActivityOnlineCourse extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Util.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_course);
    }
}
