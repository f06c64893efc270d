/*
 * Shows one grammar chapter, chosen by the TAB extra (2 when absent), as a ViewPager of
 * GrammarFragment pages. There is one page per label in that chapter's row of
 * GrammarData.topicLabels. onCreate wires the pager to a PagerSlidingTabStrip, then hides the
 * strip and shows button_layout. The exercise and quiz handlers on those buttons open
 * MobtopGrammarElementActivity for the same chapter. The page listener restyles the selected tab,
 * and onTabSelected moves the pager to a chosen tab.
 */
package com.solrivo.android.main.grammar;

import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import ads.TemplateAdHelper;
import com.astuetz.PagerSlidingTabStrip;
import com.mobtop.android.azerbaijani.R;
import com.solrivo.android.main.utility.Defaults;
import com.solrivo.android.main.utility.PreferenceStore;
import com.solrivo.android.main.utility.Util;
import grammar.GrammarData;
import grammar.GrammarFragment;

public class GrammarElementActivity extends AppCompatActivity implements ActionBar.TabListener {
    PagerSlidingTabStrip tabStrip;
    ViewPager pager;
    private TemplateAdHelper adTemplate;
    private LinearLayout tabContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before the layout is inflated so the inflated views use this theme.
        Util.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grammar_element);
        ((DrawerLayout) findViewById(R.id.drawer_layout)).setDrawerLockMode(1);
        try {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        new Handler(Looper.getMainLooper());
        this.tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        // When preference kl00 is true (its default comes from Defaults.iconicTab), these four
        // icons are placed on the tabs.
        if (PreferenceStore.getBoolean(this, "kl00", Defaults.iconicTab)) {
            this.tabStrip.setTabIcons(new int[]{R.drawable.ic_home_black_24dp, R.drawable.ic_list_black_24dp, R.drawable.ic_quiz_24dp, R.drawable.ic_mcq_24});
        }
        this.pager = (ViewPager) findViewById(R.id.pager);
        SectionsPagerAdapter sectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
        this.pager.setAdapter(sectionsPagerAdapter);
        this.tabStrip.setAllCaps(false);
        this.tabStrip.setShouldExpand(true);
        // Sizes come from dp values converted to pixels, so the strip scales with screen density.
        this.tabStrip.setTextSize(Util.dpToPx(getResources(), getResources().getInteger(R.integer.pager_tab_strip_text)));
        this.tabStrip.setUnderlineColor(getResources().getColor(R.color.gray8));
        this.tabStrip.setUnderlineHeight(Util.dpToPx(getResources(), 1));
        this.tabStrip.setDividerColor(getResources().getColor(android.R.color.transparent));
        this.tabStrip.setIndicatorHeight(Util.dpToPx(getResources(), 4));
        // setViewPager makes the strip the pager's own listener, so the page listener is handed to
        // the strip, which passes page events on to it.
        this.tabStrip.setOnPageChangeListener(this.pageChangeListener);
        this.tabStrip.setViewPager(this.pager);
        // The strip's first child is the row of tab views that setViewPager has just filled. Tab 0
        // gets the selected style because the pager starts on page 0.
        LinearLayout linearLayout = (LinearLayout) this.tabStrip.getChildAt(0);
        this.tabContainer = linearLayout;
        Util.applySelectionStyle(0, linearLayout, false, this);
        // The strip stays configured but hidden, and the buttons in button_layout take its place.
        this.tabStrip.setVisibility(View.GONE);
        findViewById(R.id.button_layout).setVisibility(View.VISIBLE);
        this.adTemplate = new TemplateAdHelper(this, null, (ViewGroup) findViewById(R.id.templateContainer));
    }

    @Override
    protected void onDestroy() {
        if (this.adTemplate != null) {
            this.adTemplate.destroy();
        }
        super.onDestroy();
    }

    public void onExerciseClick(View view) {
        Intent intent = new Intent(this, MobtopGrammarElementActivity.class);
        // Passes the chapter on with the same default of 2. INDEX_POSTION 1 picks entry 1 of that
        // chapter's GrammarData.topicFileNames row.
        intent.putExtra("CHAPTER_POSITION", getIntent().getIntExtra("TAB", 2));
        intent.putExtra("INDEX_POSTION", 1);
        startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        finish();
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    public void onQuizClick(View view) {
        Intent intent = new Intent(this, MobtopGrammarElementActivity.class);
        intent.putExtra("CHAPTER_POSITION", getIntent().getIntExtra("TAB", 2));
        // INDEX_POSTION 2 picks entry 2 of the chapter's topicFileNames row.
        intent.putExtra("INDEX_POSTION", 2);
        startActivity(intent);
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

    @Override
    @TargetApi(11)
    public void onTabSelected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {
        // Tab positions map one-to-one onto pager pages.
        this.pager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {
    }

    public void onVerticalBarClick(View view) {
    }

    @Override
    public void onTabReselected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {
    }

    public class SectionsPagerAdapter extends FragmentPagerAdapter {
        public SectionsPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls getItem only when the FragmentManager holds no fragment
            // for a position, so each call builds a new fragment for that chapter and page.
            return new GrammarFragment(GrammarElementActivity.this.getIntent().getIntExtra("TAB", 2), position);
        }

        @Override
        public int getCount() {
            // TAB must be a valid row index of topicLabels. An empty row gives a pager with no
            // pages.
            return GrammarData.topicLabels[GrammarElementActivity.this.getIntent().getIntExtra("TAB", 2)].length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // This label is also the text on the matching tab of the strip.
            return GrammarData.topicLabels[GrammarElementActivity.this.getIntent().getIntExtra("TAB", 2)][position];
        }
    }
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Holds the strip at its resting vertical offset while pages scroll.
            GrammarElementActivity.this.tabStrip.setTranslationY(0.0f);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageSelected(int position) {
            // Keeps the highlighted tab in step with both swipes and taps.
            Util.applySelectionStyle(position, GrammarElementActivity.this.tabContainer, false, GrammarElementActivity.this);
        }
    };
}
