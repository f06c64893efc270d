/*
 * Settings screen that hosts six swipeable pages (general, display, background features,
 * wallpaper, tab order and theme) in a ViewPager under a tab strip, and receives the click
 * callbacks that the pages' layouts route to the activity. Most handlers read a flag or number
 * from PreferenceStore, write the new value back, and then ask the owning page fragment to redraw
 * that row. Handlers that affect background work also call Util.toggleService on DictionaryService
 * so the service picks up the change. Option lists run through showOptionDialog, keyed by an
 * integer dialog id that must match in its build switch and its save switch. Values that change
 * the main screen are captured in onCreate and compared in handleBackExit, which decides whether
 * to return RESULT_OK with a "changed" extra.
 */
package com.solrivo.android.main.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import ads.TemplateAdManager;
import callback.ChoiceListener;
import callback.QuickReturnCallback;
import app.dictionary.ui.BackgroundFeaturesFragment;
import app.dictionary.ui.DisplaySettingsFragment;
import app.dictionary.ui.GeneralSettingsFragment;
import app.dictionary.ui.TabOrderFragment;
import app.dictionary.ui.ThemeChangerFragment;
import app.dictionary.ui.ThemeGridFragment;
import app.dictionary.ui.WallpaperSettingsFragment;
import app.model.SettingValue;

import com.astuetz.PagerSlidingTabStrip;
import com.mobtop.android.azerbaijani.R;
import com.rey.material.app.SimpleDialog;
import com.rey.material.widget.CheckBox;
import com.solrivo.android.main.ads.admob.InterstitialAdManager;
import com.solrivo.android.main.service.DictionaryService;
import com.solrivo.android.main.utility.AppSettings;
import com.solrivo.android.main.utility.Defaults;
import com.solrivo.android.main.utility.NewUtil;
import com.solrivo.android.main.utility.PreferenceStore;
import com.solrivo.android.main.utility.SettingsRegistry;
import com.solrivo.android.main.utility.Util;
import com.solrivo.android.main.view.ColorPickerView;
import com.solrivo.android.main.view.MyAutoComplete;

import java.util.Calendar;

/**
 * Implements QuickReturnCallback only through getTabStrip. The fragment fields below are assigned
 * inside SettingsPagerAdapter.getItem, which shares state with the click handlers that dereference
 * them.
 */
public class ActivitySettings extends AppCompatActivity implements QuickReturnCallback {

    public static final int DEFAULT_INDEX = 0;

    /**
     * These page references are null until the pager first creates the matching page, so a handler
     * that calls into a page fragment assumes that page has already been built by the adapter.
     */
    public GeneralSettingsFragment generalFragment;
    public DisplaySettingsFragment displayFragment;
    public WallpaperSettingsFragment wallpaperFragment;
    public ThemeChangerFragment themeFragment;
    public ThemeGridFragment auxFragment;
    public TabOrderFragment tabFragment;
    /**
     * Selects which fragment getItem builds for page 5: true gives ThemeChangerFragment, false
     * gives ThemeGridFragment; onPreviewChangeClick flips it and rebuilds the adapter.
     */
    boolean previewMode;
    /**
     * Snapshot of preference "b50" taken in onCreate with the same default of 2 that
     * handleBackExit uses, so an untouched value never counts as a change.
     */
    int savedMode = 2;

    /**
     * Built by a delayed task one second after onCreate and released in onDestroy; setupSearchView
     * reads its keys to fill the suggestion adapter.
     */
    SettingsRegistry searchIndex;
    ArrayAdapter searchAdapter;

    private LinearLayout tabContainer;
    AutoCompleteTextView searchView;
    PagerSlidingTabStrip tabStrip;
    ViewPager viewPager;
    private BackgroundFeaturesFragment floatingFragment;
    /**
     * Snapshot of preference "b52" from onCreate; handleBackExit finishes with a change result
     * when the stored value no longer equals it.
     */
    public int savedB52;
    /**
     * Snapshots of "kl00" and "k99" read in onCreate with the same defaults handleBackExit uses,
     * so a difference means the user actually changed the value.
     */
    private boolean savedIconicTab;
    private boolean savedFixedSearch;
    /**
     * Held so showWallpaperPreview and the permission callback can reach views inside the
     * currently open background color dialog; it is assigned only in onWallBackgroundClick.
     */
    AlertDialog colorPickerDialog;
    /**
     * Page to open at start: the "tab" intent extra when present, otherwise 3; a value of -1
     * leaves the pager on its first page.
     */
    int requestedTab = -1;
    /**
     * Content view for the date-range dialog (id 37), inflated before the dialog is built so
     * onBuildDone can attach it and the positive handler can read its two DatePickers.
     */
    View dialogView;
    /**
     * Bound to the main looper in onCreate; it runs the overlay-permission poll, the delayed
     * search setup and the delayed wallpaper chooser launch.
     */
    private Handler handler;
    private TemplateAdManager adTemplate;

    /**
     * Returns the strip created in setupTabs; it is null before onCreate reaches setupTabs.
     */
    @Override
    public PagerSlidingTabStrip getTabStrip() {
        return tabStrip;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);
        // Request 108 returns from SuggestionTypeActivity for either "b12" or "b44", and in both
        // cases the general page reloads its suggestion row.
        if (requestCode == 108) {
            generalFragment.refreshSuggestions();
            return;
        }
        // Request 107 returns from the wallpaper chooser, so the wallpaper page re-reads whether
        // its switch should show as on.
        if (requestCode == 107) {
            wallpaperFragment.updateWallpaperSwitch();
            return;
        }
        // Request 100 returns from the overlay settings screen: the poll is stopped first so it
        // cannot toggle the service a second time, then the service is toggled once here.
        if (requestCode == 100) {
            try {
                handler.removeCallbacks(overlayCheckTask);
            } catch (Exception ignored) {
                ignored.printStackTrace();
            }
            Util.toggleService(ActivitySettings.this, DictionaryService.class);
        }
    }

    /**
     * Posted on handler every second by pollOverlayPermission; onActivityResult and onDestroy
     * remove it so the poll ends with the screen.
     */
    Runnable overlayCheckTask = new Runnable() {
        @Override
        public void run() {
            pollOverlayPermission();
        }
    };

    // Re-checks every second until the overlay permission is granted, then restarts the service
    private void pollOverlayPermission() {
        try {
            // Removing any queued copy first keeps at most one pending check, even when
            // pollOverlayPermission is entered from both a click handler and the task itself.
            handler.removeCallbacks(overlayCheckTask);
            // The SDK check keeps canDrawOverlays from running before API 23; below that the
            // method only re-posts, and its callers reach it only on API 23 and above.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Settings.canDrawOverlays(this)) {
                Util.toggleService(ActivitySettings.this, DictionaryService.class);
                return;
            }
            // Not granted yet, so the check runs again in 1000 ms and repeats until permission
            // arrives or the callbacks are removed.
            handler.postDelayed(overlayCheckTask, 1000L);
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }

    /**
     * Swaps the open color dialog between its color grid and its image preview, then has the
     * wallpaper page reload its background; colorPickerDialog must already be showing.
     */
    private void showWallpaperPreview(boolean isChecked) {
        if (isChecked) {
            colorPickerDialog.findViewById(R.id.color_layout).setVisibility(View.GONE);
            colorPickerDialog.findViewById(R.id.icon).setVisibility(View.VISIBLE);
        } else {
            colorPickerDialog.findViewById(R.id.color_layout).setVisibility(View.VISIBLE);
            colorPickerDialog.findViewById(R.id.icon).setVisibility(View.GONE);
        }
        // Reloaded in both branches because switching between color and image changes what the
        // wallpaper page draws.
        wallpaperFragment.loadBackground();
    }

    /**
     * Returns RESULT_OK with "changed" set to true so the calling screen knows to rebuild;
     * handleBackExit reaches this only when a snapshot value differs.
     */
    private void finishWithChanges() {
        Intent intent = new Intent();
        intent.putExtra("changed", true);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Jumps from a picked search suggestion to its setting: closes the search bar, switches the
     * pager to the setting's page and scrolls that page to the setting. The key must exist in
     * SettingsRegistry.settingsMap, since a missing entry leaves settingValue null.
     */
    static void openSettingByKey(ActivitySettings settings, String key) {
        try {
            Util.hideKeyboard(settings, settings.searchView);
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
        try {
            settings.onSearchBackClick(null);
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }

        try {
            // Clearing the launch extras drops the "tab" extra; when getExtras returns null the
            // exception is caught and the jump still happens.
            settings.getIntent().getExtras().clear();
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
        // Each SettingValue carries the pager page and an index within that page, for example page
        // 1 with index 4 selects the display page and scrolls to its fifth item.
        SettingValue settingValue = SettingsRegistry.settingsMap.get(key);
        settings.viewPager.setCurrentItem(settingValue.getPage());
        int section = settingValue.getIndex();
        // Pages 0 to 3 each scroll to the section; on pages 4 and 5 only the page switch happens.
        if (settings.viewPager.getCurrentItem() == 2) {
            settings.floatingFragment.scrollToSection(section);
        } else if (settings.viewPager.getCurrentItem() == 0) {
            settings.generalFragment.scrollToSection(section);
        } else if (settings.viewPager.getCurrentItem() == 1) {
            settings.displayFragment.scrollToView(section);
        } else if (settings.viewPager.getCurrentItem() == 3) {
            settings.wallpaperFragment.scrollToSection(section);
        }
    }

    /**
     * Margin choices run from 0 in steps of 10 up to half the screen height, for example a height
     * of 1920 gives 1920 / 2 / 10 = 96 items labelled "0" to "950". The saved preference is the
     * chosen index, not the pixel label.
     */
    private CharSequence[] buildMarginOptions() {
        int count = Util.getScreenHeight(this) / 2 / 10;
        CharSequence[] items = new CharSequence[count];
        for (int index = 0; index < count; index++) {
            items[index] = "" + (index * 10);
        }
        return items;
    }

    /**
     * Thirty-one entries where index 0 is "All" and index n is "n", so the selected index doubles
     * as the stored limit and 0 means no limit.
     */
    private CharSequence[] buildMeaningOptions() {
        CharSequence[] items = new CharSequence[31];
        items[0] = "All";
        for (int index = 1; index <= 30; index++) {
            items[index] = "" + index;
        }
        return items;
    }

    /**
     * Opens a time picker seeded from the clicked TextView's 12-hour text, stores the picked time
     * under timeKey and writes it back to the display page in 12-hour form. The clicked view must
     * be a TextView whose text parses as "hh:mm aa".
     */
    private void pickTimeFor(View clickedView, final int textViewId, final String timeKey) {
        TextView textView = (TextView) clickedView;
        // Converting to 24-hour text lets the split below yield the hour and minute ints, for
        // example "07:30 PM" becomes "19:30", giving 19 and 30.
        String time = Util.reformatDate(textView.getText().toString(), "hh:mm aa", "HH:mm");
        String[] timeParts = time.split(":");

        Util.showTimePicker(this, Integer.parseInt(timeParts[0]),
                Integer.parseInt(timeParts[1]), new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker tp, int hour, int minute) {
                        // The stored value comes from readPickerTime and is later reformatted from
                        // "HH:mm" to "hh:mm aa" for display, so the preference holds the 24-hour
                        // form.
                        String value = readPickerTime(ActivitySettings.this, tp);
                        PreferenceStore.putString(ActivitySettings.this, timeKey, value);
                        displayFragment.setTextView(textViewId, Util.reformatDate(value, "HH:mm", "hh:mm aa"));
                    }
                });
    }

    /**
     * Keeps the tab strip visible and styled as the pager moves, and shows the theme preview
     * toggle only on the theme page.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Any vertical translation on the strip is reset while swiping, so the tabs come back
            // into place when the user changes page.
            tabStrip.setTranslationY(0);
        }

        @Override
        public void onPageSelected(int position) {
            Util.applySelectionStyle(position, tabContainer, false, ActivitySettings.this);
            // Page 5 is the theme page; the preview changer button exists only there because
            // onPreviewChangeClick rebuilds that page.
            if (position == 5) {
                findViewById(R.id.preview_changer).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.preview_changer).setVisibility(View.GONE);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate and setContentView so every inflated view
        // picks it up.
        Util.applyTheme(this);
        super.onCreate(savedInstanceState);
        Util.setFullScreenForOrientation(this);
        Util.applyKeepScreenOn(this);
        Util.applyWindowFlags(this);
        try {
            getSupportActionBar().hide();
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
        setContentView(R.layout.activity_setting);
        handler = new Handler(Looper.getMainLooper());
        TextView textview = findViewById(R.id.title);
        textview.setText("Customization");
        // Without a "tab" extra the screen opens on page 3, the wallpaper page.
        if (getIntent().hasExtra("tab")) {
            requestedTab = getIntent().getIntExtra("tab", -1);
        } else {
            requestedTab = 3;
        }
        // Snapshot values use the same keys and defaults as handleBackExit; changing a default in
        // one place but not the other makes every exit report a change.
        savedIconicTab = PreferenceStore.getBoolean(this, "kl00", Defaults.iconicTab);
        savedFixedSearch = PreferenceStore.getBoolean(this, "k99", Defaults.DEFAULT_ENABLED);
        savedB52 = PreferenceStore.getInt(getApplicationContext(), "b52", 0);
        previewMode = true;

        savedMode = PreferenceStore.getInt(this, "b50", 2);

        setupTabs();

        // Build the search data a second after start-up
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Until this runs, searchView and searchAdapter are null, which is why
                // clearSearchText and onDestroy check for null before using them.
                searchIndex = new SettingsRegistry(ActivitySettings.this);
                setupSearchView(ActivitySettings.this);
            }
        }, 1000L);

        // With the default of 3 this always jumps unless the intent explicitly passes -1.
        if (requestedTab != -1) {
            viewPager.setCurrentItem(requestedTab);
        }
        // The ad loads into templateContainer; onResume resumes it and onDestroy destroys it.
        adTemplate = new TemplateAdManager(this, null, (ViewGroup) findViewById(R.id.templateContainer));
    }

    /**
     * Binds the search box to the suggestion keys of searchIndex and attaches the item-click, key,
     * editor-action and text-change listeners. It must run after searchIndex is built, which the
     * delayed task in onCreate ensures.
     */
    static void setupSearchView(final ActivitySettings settings) {
        AutoCompleteTextView view = settings.findViewById(R.id.auto_text);
        settings.searchView = view;
        if (view != null) {
            view.setHint("Search setting ....");
            settings.searchAdapter = new ArrayAdapter<>(settings,
                    R.layout.item_suggestion_for_mobtop, settings.searchIndex.getKeys());

            settings.searchView.setAdapter(settings.searchAdapter);
            // A threshold of 1 shows suggestions from the first typed character.
            settings.searchView.setThreshold(1);

            if (settings.searchView != null) {
                settings.searchView.setOnItemClickListener(new SettingsItemClickListener(settings));
            }

            // The layout's auto_text view must be a MyAutoComplete, otherwise this cast throws.
            if (settings.searchView != null) {
                ((MyAutoComplete) settings.searchView).setKeyEventListener(new SettingsKeyListener(settings));
            }

            if (settings.searchView != null) {
                settings.searchView.setOnEditorActionListener(new SettingsEditorActionListener(settings));
            }

            if (settings.searchView != null) {
                settings.searchView.addTextChangedListener(new SettingsSearchTextWatcher(settings));
            }
        }
    }

    /**
     * Reads the picker's hour and minute with the accessor that exists on the running API and
     * formats them through Util.formatTime.
     */
    static String readPickerTime(ActivitySettings settings, TimePicker picker) {
        int hour;
        int minute;
        // getHour and getMinute exist only from API 23, so older devices use the deprecated
        // getCurrentHour and getCurrentMinute.
        if (Build.VERSION.SDK_INT < 23) {
            hour = picker.getCurrentHour();
            minute = picker.getCurrentMinute();
        } else {
            hour = picker.getHour();
            minute = picker.getMinute();
        }
        return Util.formatTime(hour, minute);
    }

    /**
     * Does nothing when the search box is not built yet or already empty; otherwise drops focus
     * before clearing so the box is not left active.
     */
    public void clearSearchText() {
        if (searchView == null) {
            return;
        }
        if (searchView.getText().toString().isEmpty()) {
            return;
        }
        searchView.clearFocus();
        searchView.setText("");
    }

    /**
     * Creates a fresh SettingsPagerAdapter and wires the strip to the pager; onPreviewChangeClick
     * calls it again so page 5 is rebuilt with the other theme fragment.
     */
    private void setupTabs() {
        tabStrip = findViewById(R.id.tabs);
        viewPager = findViewById(R.id.pager);
        SettingsPagerAdapter adapter = new SettingsPagerAdapter(getSupportFragmentManager());

        viewPager.setAdapter(adapter);

        tabStrip.setAllCaps(false);
        tabStrip.setMessengerStyle(PreferenceStore.getBoolean(this, "k99", false));
        tabStrip.setMessengerStyle(PreferenceStore.getBoolean(this, "k99", false));
        tabStrip.setShouldExpand(true);
        tabStrip.setTextSize(Util.dpToPx(getResources(), getResources().getInteger(R.integer.pager_tab_strip_text)));
        tabStrip.setUnderlineHeight(Util.dpToPx(getResources(), 0));
        tabStrip.setUnderlineHeight(1);
        tabStrip.setDividerColor(getResources().getColor(android.R.color.transparent));
        tabStrip.setIndicatorHeight(Util.dpToPx(getResources(), 3));
        tabStrip.setOnPageChangeListener(pageChangeListener);
        tabStrip.setViewPager(viewPager);

        // The strip's first child is the row of tab views, which Util.applySelectionStyle restyles
        // whenever the selected page changes.
        tabContainer = (LinearLayout) tabStrip.getChildAt(0);
        Util.applySelectionStyle(0, tabContainer, false, this);
    }

    /**
     * Passes the currently stored "k99" value to the display page, which updates checkbox
     * cb_fixed_searchbar and the stored value together.
     */
    public void onFixedSearchLayoutClick(View view) {
        displayFragment.toggleSetting(PreferenceStore.getBoolean(this, "k99", false), R.id.cb_fixed_searchbar, "k99");
    }

    /**
     * Builds and shows a single-choice rey.material dialog for the given id: the second switch
     * fills the items and marks the stored selection, and the builder's positive action stores the
     * chosen index under that id's key and refreshes the matching row. Ids handled by only one of
     * the two switches show or save nothing for the other half.
     */
    public void showOptionDialog(final int dialogId) {
        int themeId;
        // The light dialog style is used with the standard layout, otherwise the dark one.
        if (Util.isStandardLayout(this)) {
            themeId = R.style.SimpleDialogLight;
        } else {
            themeId = R.style.SimpleDialog;
        }
        SimpleDialog.Builder builder = new SimpleDialog.Builder(themeId) {
            @Override
            protected void onBuildDone(com.rey.material.app.Dialog dialog) {
                super.onBuildDone(dialog);
                // Only the date-range dialog uses a custom body; dialogView is inflated in the
                // case 37 branch below before the dialog fragment is shown.
                if (dialogId == 37) dialog.contentView(dialogView);
            }

            @Override
            public void onNegativeActionClicked(com.rey.material.app.DialogFragment dialog) {
                super.onNegativeActionClicked(dialog);
            }

            @Override
            public void onPositiveActionClicked(com.rey.material.app.DialogFragment dialog) {
                super.onPositiveActionClicked(dialog);
                ActivitySettings activity = ActivitySettings.this;
                // The index refers to the items array that the same id supplied below, so the two
                // switches must stay in matching order.
                int selectedos = getSelectedIndex();
                switch (dialogId) {
                    case 0:
                        // Meaning-limit cases store the chosen index, which equals the limit, and
                        // fall back to 5 (or 8 for synonym and antonym limits) when the index is
                        // negative.
                        PreferenceStore.putInt(activity.getApplicationContext(), "K18", selectedos < 0 ? 5 : selectedos);
                        activity.displayFragment.updateMaxNoun();
                        break;
                    case 1:
                        PreferenceStore.putInt(activity.getApplicationContext(), "K19", selectedos < 0 ? 5 : selectedos);
                        activity.displayFragment.updateMaxVerb();
                        break;
                    case 2:
                        PreferenceStore.putInt(activity.getApplicationContext(), "K21", selectedos < 0 ? 5 : selectedos);
                        activity.displayFragment.updateMaxAdj();
                        break;
                    case 3:
                        PreferenceStore.putInt(activity.getApplicationContext(), "K20", selectedos < 0 ? 5 : selectedos);
                        activity.displayFragment.updateMaxAdverb();
                        break;
                    case 5:
                        PreferenceStore.putInt(activity.getApplicationContext(), "k32", selectedos < 0 ? 8 : selectedos);
                        activity.displayFragment.updateMaxSynonym();
                        break;
                    case 6:
                        PreferenceStore.putInt(activity.getApplicationContext(), "k33", selectedos < 0 ? 8 : selectedos);
                        activity.displayFragment.updateMaxAntonym();
                        break;
                    case 17:
                        // The index from getSortOptions is stored as is, so 0 is "Word Asc" and 4
                        // is "Random Order".
                        PreferenceStore.putInt(activity.getApplicationContext(), "b14", selectedos);
                        activity.wallpaperFragment.showSortOrder(selectedos);
                        break;
                    case 7:
                        // Stores the list index, not the label; index 3 stands for the label "20"
                        // built in case 7 below.
                        PreferenceStore.putInt(activity.getApplicationContext(), "K28", selectedos);
                        activity.generalFragment.updateWordLimit();
                        break;
                    case 26:
                        PreferenceStore.putInt(activity.getApplicationContext(), "K7", selectedos);
                        activity.wallpaperFragment.showMaxAdjective();
                        break;
                    case 27:
                        PreferenceStore.putInt(activity.getApplicationContext(), "K6", selectedos);
                        activity.wallpaperFragment.showMaxAdverb();
                        break;
                    case 28:
                        PreferenceStore.putInt(activity.getApplicationContext(), "K8", selectedos);
                        activity.wallpaperFragment.showMarginTop();
                        break;
                    case 29:
                        PreferenceStore.putInt(activity.getApplicationContext(), "K9", selectedos);
                        activity.wallpaperFragment.showMarginBottom();
                        break;
                    case 30:
                        // Stores the real text size: the base size from Util.fitTextSize on the
                        // long phrase plus the index, matching the labels built in case 30 below
                        // where item i reads i + base.
                        PreferenceStore.putInt(activity.getApplicationContext(), "K12", Util.fitTextSize(activity.getApplicationContext(), "destroy completely; damage irreparably;") + selectedos);
                        activity.wallpaperFragment.updateTextSizes();
                        break;
                    case 31:
                        PreferenceStore.putInt(activity.getApplicationContext(), "k34", selectedos < 0 ? 8 : selectedos);
                        activity.wallpaperFragment.showMaxSynonym();
                        break;
                    case 32:
                        PreferenceStore.putInt(activity.getApplicationContext(), "k35", selectedos < 0 ? 8 : selectedos);
                        activity.wallpaperFragment.showMaxAntonym();
                        break;
                    case 33: {
                        // Maps the choice to a unit in seconds: 0 to 1, 1 to 60, 2 to 3600; any
                        // other index stores 0.
                        int unit = 0;
                        if (selectedos == 0) {
                            unit = 1;
                        } else if (selectedos == 1) {
                            unit = 60;
                        } else if (selectedos == 2) {
                            unit = 3600;
                        }
                        PreferenceStore.putInt(activity, "timeunit", unit);
                        // The unit is read back, so the button label follows the stored value; 1
                        // shows seconds, 60 minutes and anything else hours.
                        unit = PreferenceStore.getInt(activity, "timeunit", 1);

                        if (unit == 1) {
                            ((TextView) activity.findViewById(R.id.btn_unit)).setText(activity.getString(R.string.second));
                        } else if (unit == 60) {
                            ((TextView) activity.findViewById(R.id.btn_unit)).setText(activity.getString(R.string.minute));
                        } else {
                            ((TextView) activity.findViewById(R.id.btn_unit)).setText(activity.getString(R.string.hour));
                        }

                        // Recomputes "timetotal" as unit times amount, for example 10 with minutes
                        // gives 600; the wallpaper fragment must be attached because its activity
                        // is used as the context.
                        Fragment fragment = activity.wallpaperFragment;
                        int storedUnit = PreferenceStore.getInt(fragment.getActivity(), "timeunit", 1);
                        int time = PreferenceStore.getInt(fragment.getActivity(), "time", 10);
                        PreferenceStore.putInt(fragment.getActivity(), "timetotal", storedUnit * time);
                        break;
                    }
                    case 34: {
                        // Item i holds the amount i + 1, so amounts run from 1 to 59.
                        PreferenceStore.putInt(activity, "time", selectedos + 1);
                        activity.wallpaperFragment.showInterval();
                        activity.wallpaperFragment.showInterval();

                        int unit = PreferenceStore.getInt(activity, "timeunit", 1);
                        // "timetotal" is recomputed here as well so it always equals "time" times
                        // "timeunit", for example 5 with 3600 gives 18000.
                        PreferenceStore.putInt(activity, "timetotal", PreferenceStore.getInt(activity, "time", 10) * unit);
                        break;
                    }
                    case 35:
                        PreferenceStore.putInt(activity.getApplicationContext(), "K5", selectedos);
                        activity.wallpaperFragment.showMaxVerb();
                        break;
                    case 36:
                        PreferenceStore.putInt(activity.getApplicationContext(), "K24", selectedos);
                        activity.wallpaperFragment.showMaxNoun();
                        break;
                    case 37: {
                        // Start is the From date at the start of its day and end is the To date at
                        // the end of its day, so picking the same date on both covers that whole
                        // day.
                        DatePicker fromPicker = (DatePicker) activity.dialogView.findViewById(R.id.date_from);
                        Calendar fromCalendar = Calendar.getInstance();
                        Util.setCalendarDate(fromCalendar, fromPicker);
                        Util.setStartOfDay(fromCalendar);
                        long timeStart = fromCalendar.getTimeInMillis();
                        DatePicker toPicker = (DatePicker) activity.dialogView.findViewById(R.id.date_to);
                        Calendar toCalendar = Calendar.getInstance();
                        Util.setCalendarDate(toCalendar, toPicker);
                        Util.setEndOfDay(toCalendar);
                        long timeEnd = toCalendar.getTimeInMillis();
                        // An end before the start shows a toast and returns without saving,
                        // leaving the stored range unchanged.
                        if (timeEnd < timeStart) {
                            Util.showToast(activity, "Invalid time range, end date less than start date!!", Toast.LENGTH_LONG);
                            return;
                        }
                        // Index 8 of the range list marks a custom range, kept with its bounds in
                        // "k103" and "k104".
                        PreferenceStore.putInt(activity, "k102", 8);
                        PreferenceStore.putLong(activity, "k103", timeStart);
                        PreferenceStore.putLong(activity, "k104", timeEnd);
                        activity.wallpaperFragment.showTimeFrame(8);
                        break;
                    }
                    case 38:
                        // Choosing index 8, the custom entry, opens the date-range dialog instead
                        // and saves nothing here; case 37 stores 8 once the dates are confirmed.
                        if (selectedos == 8) {
                            activity.showOptionDialog(37);
                            return;
                        }
                        PreferenceStore.putInt(activity, "k102", selectedos);
                        activity.wallpaperFragment.showTimeFrame(selectedos);
                        break;
                    case 39:
                        PreferenceStore.putInt(activity.getApplicationContext(), "a28", selectedos < 0 ? 5 : selectedos);
                        activity.displayFragment.updateMaxBasicVerb();
                        break;
                    case 40:
                        PreferenceStore.putInt(activity.getApplicationContext(), "a27", selectedos < 0 ? 5 : selectedos);
                        activity.displayFragment.updateMaxBasicNoun();
                        break;
                    case 41:
                        PreferenceStore.putInt(activity.getApplicationContext(), "a29", selectedos < 0 ? 5 : selectedos);
                        activity.displayFragment.updateMaxBasicAdj();
                        break;
                    case 42:
                        PreferenceStore.putInt(activity.getApplicationContext(), "a30", selectedos < 0 ? 5 : selectedos);
                        activity.displayFragment.updateMaxBasicAdverb();
                        break;
                    case 43:
                        PreferenceStore.putInt(activity.getApplicationContext(), "a31", selectedos < 0 ? 5 : selectedos);
                        activity.displayFragment.updateMaxBasicRelevant();
                        break;
                    default:
                        break;
                }
            }
        };
        // Fills the list for each id and preselects the stored index; the defaults here must match
        // those used by the save switch above.
        switch (dialogId) {
            case 0:
                builder.items(buildMeaningOptions(), PreferenceStore.getInt(this, "K18", 5));
                SettingsFieldSetter.applyFields(builder, "Max noun meaning", "OK", "CANCEL");
                break;
            case 1:
                builder.items(buildMeaningOptions(), PreferenceStore.getInt(this, "K19", 5));
                SettingsFieldSetter.applyFields(builder, "Max verb meaning", "OK", "CANCEL");
                break;
            case 2:
                builder.items(buildMeaningOptions(), PreferenceStore.getInt(this, "K21", 5));
                SettingsFieldSetter.applyFields(builder, "Max adjective meaning", "OK", "CANCEL");
                break;
            case 3:
                builder.items(buildMeaningOptions(), PreferenceStore.getInt(this, "K20", 5));
                SettingsFieldSetter.applyFields(builder, "Max adverb meaning", "OK", "CANCEL");
                break;
            case 5:
                builder.items(buildMeaningOptions(), PreferenceStore.getInt(this, "k32", 8));
                SettingsFieldSetter.applyFields(builder, "Show Max Synonym", "OK", "CANCEL");
                break;
            case 6:
                builder.items(buildMeaningOptions(), PreferenceStore.getInt(this, "k33", 8));
                SettingsFieldSetter.applyFields(builder, "Show Max Antonym", "OK", "CANCEL");
                break;
            case 7: {
                // 101 choices labelled 5 to 505 in steps of 5, so index i shows (i + 1) * 5.
                CharSequence[] sequences = new CharSequence[101];

                for (int indexInteger = 0, rate = 5; indexInteger <= 100; indexInteger++, rate += 5) {
                    sequences[indexInteger] = rate + "";
                }
                builder.items(sequences, PreferenceStore.getInt(this, "K28", 0));
                SettingsFieldSetter.applyFields(builder, "Max word suggestions", "OK", "CANCEL");
                break;
            }
            case 17:
                try {
                    // Failures while building this list are caught and reported with a toast, and
                    // the dialog is still shown afterwards.
                    final int sortOrderSelected = PreferenceStore.getInt(this, "b14", 0);
                    builder.items(getSortOptions(), sortOrderSelected);
                    builder.title("Select Sort Criteria");
                    builder.positiveAction("OK");
                    builder.negativeAction("CANCEL");
                } catch (final Exception e) {
                    Util.showToast(this, "Please try again", Toast.LENGTH_LONG);
                }
                break;
            case 26:
                builder.items(buildMeaningOptions(), PreferenceStore.getInt(this, "K7", 5));
                SettingsFieldSetter.applyFields(builder, "Max adjective meaning", "OK", "CANCEL");
                break;
            case 27:
                builder.items(buildMeaningOptions(), PreferenceStore.getInt(this, "K6", 5));
                SettingsFieldSetter.applyFields(builder, "Max adverb meaning", "OK", "CANCEL");
                break;
            case 28:
                // The top margin default comes from Defaults.getTopMargin and is used directly as
                // the preselected index.
                builder.items(buildMarginOptions(), PreferenceStore.getInt(this, "K8", Defaults.getTopMargin(this)));
                SettingsFieldSetter.applyFields(builder, "setWall top margin for Favorite", "OK", "CANCEL");
                break;
            case 29:
                builder.items(buildMarginOptions(), PreferenceStore.getInt(this, "K9", 2));
                SettingsFieldSetter.applyFields(builder, "setWall bottom margin for Favorite", "OK", "CANCEL");
                break;
            case 30: {
                String word = "destroy completely; damage irreparably;";
                // Item i shows the size count + i and the list length is the short phrase's fitted
                // size minus count; for example a base of 12 and a short-phrase size of 30 give 18
                // items labelled 12 to 29.
                int count = Util.fitTextSize(this, word);
                int index = Util.fitTextSize(this, "destroy complete") - count;
                CharSequence[] items = new CharSequence[index];

                for (int i = 0; i < index; i++) {
                    items[i] = (i + count) + "";
                }
                builder.items(items, PreferenceStore.getInt(this, "K12", Util.fitTextSize(this, word + "destroy")) - count);
                SettingsFieldSetter.applyFields(builder, "setWall Favorite text size", "OK", "CANCEL");
                break;
            }
            case 31:
                builder.items(buildMeaningOptions(), PreferenceStore.getInt(this, "k34", 8));
                SettingsFieldSetter.applyFields(builder, "Show Max Synonym", "OK", "CANCEL");
                break;
            case 32:
                builder.items(buildMeaningOptions(), PreferenceStore.getInt(this, "k35", 8));
                SettingsFieldSetter.applyFields(builder, "Show Max Antonym", "OK", "CANCEL");
                break;
            case 33: {
                // Converts the stored unit in seconds back to a list index: 60 to 1, 3600 to 2,
                // anything else to 0.
                int count = PreferenceStore.getInt(this, "timeunit", 1);

                if (count == 60) {
                    count = 1;
                } else if (count == 3600) {
                    count = 2;
                } else {
                    count = 0;
                }
                int time = PreferenceStore.getInt(this, "time", 10);
                builder.items(new CharSequence[]{time + " " + getString(R.string.second), time + " " + getString(R.string.minute), time + " " + getString(R.string.hour)}, count);
                SettingsFieldSetter.applyFields(builder, "setWall time", "OK", "CANCEL");
                break;
            }
            case 34: {
                // 59 items, each labelled with the amount and the currently stored unit, for
                // example "5 minute" when the unit is 60.
                CharSequence[] items = new CharSequence[59];

                int count = PreferenceStore.getInt(this, "timeunit", 1);
                String unit = getString(R.string.second);
                if (count == 60) {
                    unit = getString(R.string.minute);
                } else if (count == 3600) {
                    unit = getString(R.string.hour);
                }
                for (int i = 1; i <= 59; i++) {
                    items[i - 1] = i + " " + unit;
                }
                // The stored amount is one more than its index, so the default of 10 preselects
                // index 9.
                builder.items(items, PreferenceStore.getInt(this, "time", 10) - 1);
                SettingsFieldSetter.applyFields(builder, "setWall time", "OK", "CANCEL");
                break;
            }
            case 35:
                builder.items(buildMeaningOptions(), PreferenceStore.getInt(this, "K5", 5));
                SettingsFieldSetter.applyFields(builder, "Max verb meaning", "OK", "CANCEL");
                break;
            case 36:
                builder.items(buildMeaningOptions(), PreferenceStore.getInt(this, "K24", 5));
                SettingsFieldSetter.applyFields(builder, "Max noun meaning", "OK", "CANCEL");
                break;
            case 37:
                builder.title("Select date range-(From & To)");
                builder.positiveAction("OK");
                builder.negativeAction("CANCEL");
                // Inflated fresh on each open, so the pickers do not keep the previous dialog's
                // dates.
                dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_date_reange, null);
                break;
            case 38:
                builder.items(Util.getDateRangeLabels(), PreferenceStore.getInt(this, "k102", 0));
                SettingsFieldSetter.applyFields(builder, "Select date range", "OK", "CANCEL");
                break;
            case 39:
                builder.items(buildMeaningOptions(), PreferenceStore.getInt(this, "a28", 5));
                SettingsFieldSetter.applyFields(builder, "Max Verb meaning", "OK", "CANCEL");
                break;
            case 40:
                builder.items(buildMeaningOptions(), PreferenceStore.getInt(this, "a27", 5));
                SettingsFieldSetter.applyFields(builder, "Max noun meaning", "OK", "CANCEL");
                break;
            case 41:
                builder.items(buildMeaningOptions(), PreferenceStore.getInt(this, "a29", 5));
                SettingsFieldSetter.applyFields(builder, "Max adjective meaning", "OK", "CANCEL");
                break;
            case 42:
                builder.items(buildMeaningOptions(), PreferenceStore.getInt(this, "a30", 5));
                SettingsFieldSetter.applyFields(builder, "Max adverb meaning", "OK", "CANCEL");
                break;
            case 43:
                builder.items(buildMeaningOptions(), PreferenceStore.getInt(this, "a31", 5));
                SettingsFieldSetter.applyFields(builder, "Max relevant meaning", "OK", "CANCEL");
                break;
            default:
                break;
        }

        // Showing can throw when the state is already saved; the exception is printed and no
        // dialog appears.
        DialogFragment dialog = com.rey.material.app.DialogFragment.newInstance(builder);
        try {
            dialog.show(getSupportFragmentManager(), null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getRequestedTab() {
        return requestedTab;
    }

    /**
     * Swaps the title bar for the search bar and opens the keyboard on the search box;
     * onSearchBackClick reverses these steps.
     */
    public void onGoClick(View view) {
        findViewById(R.id.title).setVisibility(View.INVISIBLE);
        findViewById(R.id.search_layout).setVisibility(View.VISIBLE);
        findViewById(R.id.top_right).setVisibility(View.INVISIBLE);
        EditText searchInput = (EditText) findViewById(R.id.auto_text);
        searchInput.requestFocus();
        Util.showKeyboard(this, searchInput);
    }

    /**
     * Clears the query, hides the keyboard between two soft-input mode changes and restores the
     * title bar; any exception is printed and the rest is skipped.
     */
    public void onSearchBackClick(View view) {
        try {
            clearSearchText();
            getWindow().setSoftInputMode(50);
            Util.hideKeyboard(this, findViewById(R.id.auto_text));
            getWindow().setSoftInputMode(34);
            findViewById(R.id.title).setVisibility(View.VISIBLE);
            findViewById(R.id.search_layout).setVisibility(View.INVISIBLE);
            findViewById(R.id.tv_clear_action).setVisibility(View.INVISIBLE);
            findViewById(R.id.top_right).setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Swaps the theme page between its two fragments by removing the one now shown, flipping
     * previewMode, rebuilding the adapter and returning to page 5.
     */
    public void onPreviewChangeClick(View view) {
        Fragment shownTheme = previewMode ? themeFragment : auxFragment;
        if (shownTheme != null) {
            // FragmentPagerAdapter reattaches an existing fragment for a page instead of calling
            // getItem, so the old theme fragment is removed synchronously first to force getItem
            // to build the other one.
            getSupportFragmentManager().beginTransaction().remove(shownTheme).commitNow();
        }
        previewMode = !previewMode;
        setupTabs();
        viewPager.setCurrentItem(5);
    }

    public void onHeaderSelectionClick(View view) {
        themeFragment.showMenu(view, true);
    }

    public void onTabSelectionClick(View view) {
        themeFragment.showMenu(view, false);
    }

    /**
     * Returns early when the theme page has not been created yet.
     */
    public void onSelectThemeClick(View view) {
        if (themeFragment == null) {
            return;
        }
        themeFragment.saveThemePreferences();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        try {
            // Any failure resuming the ad is caught and printed, so it cannot stop the screen from
            // resuming.
            adTemplate.resume();
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        TemplateAdManager template = adTemplate;
        if (template != null) {
            template.destroy();
        }
        try {
            handler.removeCallbacks(overlayCheckTask);
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
        SettingsRegistry registry = searchIndex;
        // The adapter is cleared only when the registry exists; both are null if the screen closes
        // within the first second.
        if (registry != null) {
            registry.clear();
            searchIndex = null;
            ArrayAdapter adapter = searchAdapter;
            if (adapter != null) {
                adapter.clear();
            }
            searchAdapter = null;
        }
        super.onDestroy();
    }

    /*
     * Hardware button clicked event.
     */
    @Override
    public void onBackPressed() {
        handleBackExit();
    }

    public void onBackClick(View view) {
        handleBackExit();
    }

    /**
     * The top back button first closes an open search bar; only a second press leaves the screen.
     */
    public void onTopBackClick(View view) {
        if (findViewById(R.id.search_layout).getVisibility() == View.VISIBLE) {
            onSearchBackClick(null);
            return;
        }
        handleBackExit();
    }

    // Reports a change to the caller when a setting that affects the main screen was altered
    private void handleBackExit() {
        Util.hideKeyboard(this, searchView);

        // Current values are read with the same keys and defaults as the onCreate snapshot; any
        // difference ends the screen with a change result.
        boolean kl00 = PreferenceStore.getBoolean(this, "kl00", Defaults.iconicTab);
        boolean k99 = PreferenceStore.getBoolean(this, "k99", Defaults.DEFAULT_ENABLED);
        int savedMode1 = PreferenceStore.getInt(this, "b50", 2);
        try {
            if (kl00 != savedIconicTab || k99 != savedFixedSearch
                    || savedMode1 != savedMode) {
                finishWithChanges();
                return;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // The tab order is compared with the order held by the tab page, so a reordered tab list
        // also reports a change; it is skipped when that page was never created.
        String order = PreferenceStore.getString(this, "k97", "0:3:4:1:2:5:6");

        try {
            TabOrderFragment tabOrder = tabFragment;
            if (tabOrder != null && !order.equals(tabOrder.sortOrder)) {
                finishWithChanges();
                return;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Theme id "b52" is compared with savedB52 last.
        int theme = PreferenceStore.getInt(this, "b52", 0);
        try {
            if (theme != savedB52) {
                finishWithChanges();
                return;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // An interstitial may be shown only on the path where nothing changed, just before an
        // ordinary finish.
        InterstitialAdManager.getOrCreate(ActivitySettings.this).showIfAllowed();
        finish();
    }

    /**
     * Creates each page and stores it in the activity field that the click handlers use; page
     * titles and fragments follow the same position order.
     */
    public class SettingsPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {
        public SettingsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return "Search";
                case 1:
                    return getString(R.string.display);
                case 2:
                    return getString(R.string.background_features);
                case 3:
                    return getString(R.string.walpaper);
                case 4:
                    return getString(R.string.tab);
                default:
                    return getString(R.string.theme);
            }
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    generalFragment = new GeneralSettingsFragment();
                    return generalFragment;
                case 1:
                    displayFragment = new DisplaySettingsFragment();
                    return displayFragment;
                case 2:
                    floatingFragment = new BackgroundFeaturesFragment();
                    return floatingFragment;
                case 3:
                    wallpaperFragment = new WallpaperSettingsFragment();
                    return wallpaperFragment;
                case 4:
                    tabFragment = new TabOrderFragment();
                    return tabFragment;
                case 5:
                    // Page 5 depends on previewMode, which onPreviewChangeClick flips before
                    // rebuilding the adapter.
                    if (previewMode) {
                        themeFragment = new ThemeChangerFragment();
                        return themeFragment;
                    }
                    auxFragment = new ThemeGridFragment();
                    return auxFragment;
                default:
                    themeFragment = new ThemeChangerFragment();
                    return themeFragment;
            }
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        }

        @Override
        public int getCount() {
            return 6;
        }
    }

    public void onMaxSynonymClick(View view) {
        showOptionDialog(5);
    }

    public void onWordsLimitClick(View view) {
        showOptionDialog(7);
    }

    public void onMaxAntonymClick(View view) {
        showOptionDialog(6);
    }

    /**
     * Display toggles pass the stored value and its default to toggleSetting, which owns the
     * checkbox; the defaults here must match the display page's own.
     */
    public void alter_word_state(View view) {
        boolean isEnabledState = PreferenceStore.getBoolean(this, "k82", Defaults.saveWordState);
        displayFragment.toggleSetting(isEnabledState, R.id.cb_save_word_state, "k82");
    }

    public void alterQuoteClick(View view) {
        boolean isEnabledState = PreferenceStore.getBoolean(this, "k83", Defaults.saveQuoteState);
        displayFragment.toggleSetting(isEnabledState, R.id.cb_save_quote_state, "k83");
    }

    public void alterQuestionState(View view) {
        boolean isEnabledState = PreferenceStore.getBoolean(this, "k84", Defaults.saveQuestionState);
        displayFragment.toggleSetting(isEnabledState, R.id.cb_save_question_state, "k84");
    }

    public void alterHistoryState(View view) {
        boolean isEnabledState = PreferenceStore.getBoolean(this, "b30", Defaults.saveHistoryState);
        displayFragment.toggleSetting(isEnabledState, R.id.cb_save_history_state, "b30");
    }

    public void alterCopyText(View view) {
        boolean isEnabled = PreferenceStore.getBoolean(this, "b26", true);
        displayFragment.toggleSetting(isEnabled, R.id.cb_save_copy_text_state, "b26");
    }

    public void onEnglishFontClick(View view) {
        showOptionDialog(15);
    }

    public void onEnglishStyleClick(View view) {
        showOptionDialog(16);
    }

    public void onTextSizeBangla(View view) {
        showOptionDialog(8);
    }

    public void onBanglaStyleClick(View view) {
        showOptionDialog(14);
    }

    public void onBanglaFontClick(View view) {
        showOptionDialog(13);
    }

    public void onTextSizeBanglaList(View view) {
        showOptionDialog(11);
    }

    public void onTextSizeEnglish(View view) {
        showOptionDialog(9);
    }

    public void onTextSizeEnglishList(View view) {
        showOptionDialog(12);
    }

    public void onTextSizeBanglaToEnglish(View view) {
        showOptionDialog(44);
    }

    public void onBanglaToEnglishStyleClick(View view) {
        showOptionDialog(46);
    }

    public void onBanglaToEnglishFontClick(View view) {
        showOptionDialog(45);
    }

    public void onBasicNounClick(View view) {
        showOptionDialog(40);
    }

    public void onBasicVerbClick(View view) {
        showOptionDialog(39);
    }

    public void onBasicAdjectiveClick(View view) {
        showOptionDialog(41);
    }

    public void onBasicAdverbClick(View view) {
        showOptionDialog(42);
    }

    /**
     * Checkbox handlers of this shape flip the stored value into the checkbox and then save the
     * checkbox state, so the view and the preference end up equal.
     */
    public void onIncludeOtherAppClick(View view) {
        CheckBox cb = (CheckBox) view.findViewById(R.id.cb_include_meaning_from_other);
        cb.setChecked(!PreferenceStore.getBoolean(this, "a9", true));
        PreferenceStore.putBoolean(this, "a9", cb.isChecked());
    }

    public void onPrepopulatedSearchHistoryClick(View view) {
        CheckBox cb = (CheckBox) view.findViewById(R.id.cb_pre_populated);
        cb.setChecked(!PreferenceStore.getBoolean(this, "a10", false));
        PreferenceStore.putBoolean(this, "a10", cb.isChecked());
    }

    public void onAllowMeaningClick(View view) {
        CheckBox cb = (CheckBox) view.findViewById(R.id.cb_allow_tts_meaning);
        cb.setChecked(!PreferenceStore.getBoolean(this, "b4", false));
        PreferenceStore.putBoolean(this, "b4", cb.isChecked());
    }

    /**
     * Auto-backup toggles flip the stored flag, update the background page's checkbox and restart
     * the service so it reads the new schedule state.
     */
    public void onAllowAutoBackupSDClick(View view) {
        boolean newState = !PreferenceStore.getBoolean(this, "b5", false);
        PreferenceStore.putBoolean(this, "b5", newState);
        floatingFragment.setCheckedById(R.id.cb_auto_backup_sdcard, newState);
        Util.toggleService(this, DictionaryService.class);
    }

    public void onAllowAutoBackupDropBoxClick(View view) {
        boolean newState = !PreferenceStore.getBoolean(this, "b46", false);
        PreferenceStore.putBoolean(this, "b46", newState);
        floatingFragment.setCheckedById(R.id.cb_auto_backup_dropbox, newState);
        Util.toggleService(this, DictionaryService.class);
    }

    public void onAllowAutoBackupGoogleDriveClick(View view) {
        boolean newState = !PreferenceStore.getBoolean(this, "b48", false);
        PreferenceStore.putBoolean(this, "b48", newState);
        floatingFragment.setCheckedById(R.id.cb_auto_backup_google_drive, newState);
        Util.toggleService(this, DictionaryService.class);
    }

    public void onAutoDarkModeClick(View view) {
        CheckBox cb = (CheckBox) view.findViewById(R.id.cb_auto_dark_mode);
        cb.setChecked(!PreferenceStore.getBoolean(this, "b54", false));
        PreferenceStore.putBoolean(this, "b54", cb.isChecked());
    }

    public void onDarkModeStartTimeClick(View clickedView) {
        pickTimeFor(clickedView, R.id.d_start_time, "b55");
    }

    public void onDarkModeEndTimeClick(View clickedView) {
        pickTimeFor(clickedView, R.id.d_end_time, "b56");
    }

    /**
     * The chosen index is stored in "b49" as 0 daily, 1 weekly or 2 monthly, then the page label
     * updates and the service restarts.
     */
    public void autoBackupScheduleClick(View view) {
        NewUtil.showChoiceDialog(ActivitySettings.this, "Auto back up schedule", "OK", "CANCEL", new CharSequence[]{
                "Schedule - Daily",
                "Schedule - Weekly",
                "Schedule - Monthly"
        }, PreferenceStore.getInt(this, "b49", 0), new ChoiceListener() {
            @Override
            public void onChoice(int choice) {
                PreferenceStore.putInt(ActivitySettings.this, "b49", choice);
                floatingFragment.setBackupSchedule(choice);
                Util.toggleService(ActivitySettings.this, DictionaryService.class);
            }
        });
    }

    public void onStartupKeyBoardEnableClick(View view) {
        CheckBox cb = (CheckBox) view.findViewById(R.id.cb_start_up_key_board);
        cb.setChecked(!PreferenceStore.getBoolean(this, "k62", Defaults.DEFAULT_ENABLED));
        PreferenceStore.putBoolean(this, "k62", cb.isChecked());
    }

    public void onVoiceSearchTopResult(View view) {
        CheckBox cb = (CheckBox) view.findViewById(R.id.cb_voice_search_top_result);
        cb.setChecked(!PreferenceStore.getBoolean(this, "a17", false));
        PreferenceStore.putBoolean(this, "a17", cb.isChecked());
    }

    public void onShowTTSWarning(View view) {
        CheckBox cb = (CheckBox) view.findViewById(R.id.cb_tts_warning_text);
        cb.setChecked(!PreferenceStore.getBoolean(this, "a16", true));
        PreferenceStore.putBoolean(this, "a16", cb.isChecked());
    }

    public void onShowExitWarningDialogClick(View view) {
        CheckBox cb = (CheckBox) view.findViewById(R.id.cb_exit_warning_dialog);
        cb.setChecked(!PreferenceStore.getBoolean(this, "a11", false));
        PreferenceStore.putBoolean(this, "a11", cb.isChecked());
    }

    public void onShowFamilyFriendlyAdsClick(View view) {
        CheckBox cb = (CheckBox) view.findViewById(R.id.cb_family_friendly_ads);
        cb.setChecked(!PreferenceStore.getBoolean(this, "b51", false));
        PreferenceStore.putBoolean(this, "b51", cb.isChecked());
    }

    /**
     * The clicked view's tag must be an integer string; it becomes the stored pronunciation type
     * and parseInt throws otherwise.
     */
    public void onSpeechPronunciationClick(View view) {

        int speechType = Integer.parseInt(view.getTag().toString());

        PreferenceStore.putInt(this, "b32", speechType);
        generalFragment.applySpeechPronunciation();
    }

    public void onKeyboardTypeClick(View view) {
        int keyboardType = Integer.parseInt(view.getTag().toString());

        PreferenceStore.putInt(this, "b27", keyboardType);
        generalFragment.applyKeyboardSelection();

        // Keyboard type 2 needs the overlay permission on API 23 and above; the settings screen
        // opens with request 100 and onActivityResult handles the return, with no poll started
        // here.
        if (keyboardType == 2 && Build.VERSION.SDK_INT >= 23 && !Settings.canDrawOverlays(this)) {
            Intent in = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
            startActivityForResult(in, 100);
        }
    }

    /**
     * Both suggestion rows open the same screen and tell it which preference to edit through
     * "TYPE_KEY"; request 108 makes the general page refresh afterwards.
     */
    public void onSuggestionClick(View view) {
        Intent intent = new Intent(this, SuggestionTypeActivity.class);
        intent.putExtra("TYPE_KEY", "b12");
        startActivityForResult(intent, 108);
    }

    public void onSuggestionWindowClick(View view) {
        Intent intent = new Intent(this, SuggestionTypeActivity.class);
        intent.putExtra("TYPE_KEY", "b44");
        startActivityForResult(intent, 108);
    }

    public void onAntonymParagrapStyle(View clickedView) {
        com.rey.material.widget.CompoundButton radioButton = (com.rey.material.widget.CompoundButton) clickedView.findViewById(R.id.antonym_paragraph_style);
        // Clicking the style that is already checked does nothing, so the flag is written only on
        // a real change.
        if (radioButton.isChecked()) {
            return;
        }
        PreferenceStore.putBoolean(this, "k56", true);
        // AppSettings keeps its own copy of the display flags, so it reloads after every change to
        // "k53" to "k56" for other screens to see it.
        AppSettings.getInstance(this).loadDisplayFlags(this);

        if (displayFragment == null) return;

        displayFragment.updateAntonymStyle();
    }

    public void onAntonymListStyle(View clickedView) {
        com.rey.material.widget.CompoundButton radioButton = (com.rey.material.widget.CompoundButton) clickedView.findViewById(R.id.antonym_list_style);
        if (radioButton.isChecked()) {
            return;
        }
        PreferenceStore.putBoolean(this, "k56", false);
        AppSettings.getInstance(this).loadDisplayFlags(this);

        if (displayFragment == null) return;

        displayFragment.updateAntonymStyle();
    }

    public void onSynonymeParagrapStyle(View clickedView) {
        com.rey.material.widget.CompoundButton radioButton = (com.rey.material.widget.CompoundButton) findViewById(R.id.synonym_paragraph_style);
        if (radioButton.isChecked()) {
            return;
        }
        PreferenceStore.putBoolean(this, "k55", true);

        ((com.rey.material.widget.CompoundButton) findViewById(R.id.synonym_list_style)).setChecked(false);
        ((com.rey.material.widget.CompoundButton) findViewById(R.id.synonym_paragraph_style)).setChecked(true);
        // Both radio buttons are set by hand so exactly one stays checked, then the cached display
        // flags reload.
        AppSettings.getInstance(this).loadDisplayFlags(this);

    }

    public void onSynonymeListStyle(View clickedView) {
        com.rey.material.widget.CompoundButton radioButton = (com.rey.material.widget.CompoundButton) findViewById(R.id.synonym_list_style);
        if (radioButton.isChecked()) {
            return;
        }
        PreferenceStore.putBoolean(this, "k55", false);

        ((com.rey.material.widget.CompoundButton) findViewById(R.id.synonym_list_style)).setChecked(true);
        ((com.rey.material.widget.CompoundButton) findViewById(R.id.synonym_paragraph_style)).setChecked(false);
        AppSettings.getInstance(this).loadDisplayFlags(this);

    }

    /**
     * Grouping stores the opposite of the checkbox's current state, and the display page then
     * redraws the checkbox from the stored value.
     */
    public void onAntonymGroupedClick(View clickedView) {
        PreferenceStore.putBoolean(this, "b58", !((com.rey.material.widget.CompoundButton) findViewById(R.id.cb_group_antonym)).isChecked());
        displayFragment.updateAntonymGroup();
    }

    public void onSynonymGroupedClick(View clickedView) {
        PreferenceStore.putBoolean(this, "b59", !((com.rey.material.widget.CompoundButton) findViewById(R.id.cb_group_synonym)).isChecked());
        displayFragment.updateSynonymGroup();
    }

    /**
     * Flips the stored flag directly, using true as the default when it was never set.
     */
    public void onAntonymMeaningAttached(View clickedView) {
        PreferenceStore.putBoolean(this, "k53", !PreferenceStore.getBoolean(this, "k53", true));
        AppSettings.getInstance(this).loadDisplayFlags(this);
        displayFragment.updateAntonymAttached();
    }

    public void onSynonymMeaningAttached(View clickedView) {
        PreferenceStore.putBoolean(this, "k54", !PreferenceStore.getBoolean(this, "k54", true));
        AppSettings.getInstance(this).loadDisplayFlags(this);

        if (displayFragment == null) return;

        displayFragment.updateSynonymAttached();
    }

    public void onSearchResultOrderClick(View clickedView) {
        PreferenceStore.putBoolean(this, "a34", !PreferenceStore.getBoolean(this, "a34", false));

        if (displayFragment == null) return;

        displayFragment.updateSearchOrderToggle();
    }

    public void onCustomAnimationClick(View clickedView) {
        PreferenceStore.putBoolean(this, "a37", !PreferenceStore.getBoolean(this, "a37", false));
        if (displayFragment == null) return;

        displayFragment.updateCustomAnimation();
    }

    /**
     * The three orientation rows pass 1, 2 and 0 to the display page, which stores and shows the
     * choice.
     */
    public void onPortraitOrientationClick(View clickedView) {
        displayFragment.onFontSizeChanged(1);
    }

    public void onLandscapeOrientationClick(View clickedView) {
        displayFragment.onFontSizeChanged(2);
    }

    public void onDefaultOrientationClick(View clickedView) {
        displayFragment.onFontSizeChanged(0);
    }

    /**
     * The checkbox is flipped first and its new state is then written to "K22", so the view and
     * the preference stay equal.
     */
    public void onEnglishCheckClick(View view) {
        ((com.rey.material.widget.CompoundButton) findViewById(R.id.cb_english))
                .setChecked(!((com.rey.material.widget.CompoundButton) findViewById(R.id.cb_english)).isChecked());
        if (((com.rey.material.widget.CompoundButton) findViewById(R.id.cb_english)).isChecked()) {
            PreferenceStore.putBoolean(this, "K22", true);
        } else {
            PreferenceStore.putBoolean(this, "K22", false);
        }
    }

    public void onTranslationCheckClick(View view) {
        PreferenceStore.putBoolean(this, "a32",
                !PreferenceStore.getBoolean(this, "a32", true));
        displayFragment.updateBasicRelevantToggle();
    }

    public void onClickSynonym(View view) {
        PreferenceStore.putBoolean(this, "K16",
                !((com.rey.material.widget.CompoundButton) findViewById(R.id.cb_synonym)).isChecked());
        displayFragment.updateSynonymToggle();
    }

    /**
     * Computes the new state once and applies it to both the preference and the checkbox.
     */
    public void onExampleClick(View view) {
        boolean r1 = !((com.rey.material.widget.CompoundButton) findViewById(R.id.cb_example)).isChecked();
        PreferenceStore.putBoolean(this, "K15", r1);

        ((com.rey.material.widget.CompoundButton) findViewById(R.id.cb_example)).setChecked(r1);
    }

    public void onAntonymClick(View view) {
        PreferenceStore.putBoolean(this, "K17",
                !((com.rey.material.widget.CompoundButton) findViewById(R.id.cb_antonym)).isChecked());
        displayFragment.updateAntonymToggle();

    }

    public void onNounClick(View view) {
        showOptionDialog(0);
    }

    public void onVerbClick(View view) {
        showOptionDialog(1);
    }

    public void onAdjectiveClick(View view) {
        showOptionDialog(2);
    }

    public void onAdverbClick(View view) {
        showOptionDialog(3);
    }

    public void onBasicRelevantClick(View view) {
        showOptionDialog(43);
    }

    public Handler getHandler() {
        return handler;
    }

    /**
     * Sets the background features fragment reference.
     */
    public void setFloatingFragment(BackgroundFeaturesFragment fragment) {
        this.floatingFragment = fragment;
    }

    // ==================== Click handlers for background features ====================

    public void onActionWindowClick(View view) {
        // "a19" holds the instant-copy mode 0, 1 or 2; clicking the mode already chosen returns
        // without any change.
        if (PreferenceStore.getInt(this, "a19", 0) == 0) {
            return;
        }
        floatingFragment.onInstantCopyOptionSelected(0, view);
    }

    public void onActionAppClick(View view) {
        if (PreferenceStore.getInt(this, "a19", 0) == 1) {
            return;
        }
        floatingFragment.onInstantCopyOptionSelected(1, view);
    }

    public void onActionNotificationClick(View view) {
        if (PreferenceStore.getInt(this, "a19", 0) == 2) {
            return;
        }
        floatingFragment.onInstantCopyOptionSelected(2, view);
    }

    public void onTopClick(View view) {
        floatingFragment.onWindowPositionOptionSelected(0, view);
    }

    public void onCenterClick(View view) {
        floatingFragment.onWindowPositionOptionSelected(1, view);
    }

    public void onBottomClick(View view) {
        floatingFragment.onWindowPositionOptionSelected(2, view);
    }

    public void onActionApplicationClick(View view) {
        floatingFragment.onFloatingIconOptionSelected(1);
    }

    public void onActionInstantWindowClick(View view) {
        floatingFragment.onFloatingIconOptionSelected(0);
    }

    /**
     * Only the window option is skipped when it is already chosen; the application and
     * notification options always call through.
     */
    public void onShareWindowClick(View view) {
        if (PreferenceStore.getInt(this, "b42", 0) == 0) {
            return;
        }
        floatingFragment.onShareTextOptionSelected(0, view);
    }

    public void onShareApplicationClick(View view) {
        floatingFragment.onShareTextOptionSelected(1, view);
    }

    public void onShareNotificationClick(View view) {
        floatingFragment.onShareTextOptionSelected(2, view);
    }

    /**
     * Word-of-day source indices: 0 favorites, 1 history, 2 TOEFL list, 3 GRE list.
     */
    public void onWordOfDayFromFavoirte(View view) {
        floatingFragment.onWordOfDaySourceSelected(0);
    }

    public void onWordOfDayFromHistory(View view) {
        floatingFragment.onWordOfDaySourceSelected(1);
    }

    public void onWordOfDayFromToefl(View view) {
        floatingFragment.onWordOfDaySourceSelected(2);
    }

    public void onWordOfDayFromGre(View view) {
        floatingFragment.onWordOfDaySourceSelected(3);
    }

    /**
     * The checkbox shows the new state before it is saved, then the service restarts to pick up
     * the change.
     */
    public void onWordOfTheDayClick(View clickedView) {
        boolean isEnabled = PreferenceStore.getBoolean(this, "k46",
                Defaults.wordOfDayEnabledDefault);
        ((com.rey.material.widget.CompoundButton) clickedView.findViewById(R.id.cb_word_of_day)).setChecked(!isEnabled);
        PreferenceStore.putBoolean(this, "k46", !isEnabled);
        Util.toggleService(this, DictionaryService.class);
    }

    /**
     * The picker opens at the current time, and the chosen time is added to the background page as
     * a new entry.
     */
    public void onCreateNewWordOfDay(View clickedView) {
        Calendar cal = Calendar.getInstance();
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        int minute = cal.get(Calendar.MINUTE);

        Util.showTimePicker(this, hour, minute, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker tp, int chosenHour, int chosenMinute) {
                floatingFragment.addItem(readPickerTime(ActivitySettings.this, tp), true);
            }
        });
    }

    /**
     * The clicked view's tag must be an Integer naming the entry, and its text must be in "hh:mm
     * aa" form, since both are parsed to seed the picker.
     */
    public void setTimeClick(View clickedView) {
        final int id = (Integer) clickedView.getTag();
        TextView textView = (TextView) clickedView;

        String currentTime = textView.getText().toString();
        currentTime = Util.reformatDate(currentTime, "hh:mm aa", "HH:mm");

        String[] timeParts = currentTime.split(":");

        Util.showTimePicker(this, Integer.parseInt(timeParts[0]),
                Integer.parseInt(timeParts[1]), new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker tp, int hour, int minute) {
                        floatingFragment.addItemById(id, readPickerTime(ActivitySettings.this, tp));
                    }
                });
    }

    public void saveHistoryFromInstantScanning(View clickedView) {
        boolean isEnabled = PreferenceStore.getBoolean(this, "k79", true);
        floatingFragment.setCheckedAndSave(isEnabled, R.id.cb_save_history, "k79");
    }

    public void saveParagraphHistoryFromInstantScanning(View clickedView) {
        boolean isEnabled = PreferenceStore.getBoolean(this, "k86", false);
        floatingFragment.setCheckedAndSave(isEnabled, R.id.cb_save_paragraph_history, "k86");
    }

    public void onInstantScanningClick(View clickedView) {
        boolean available = true;
        // Above API 28 the feature is blocked: an explanation dialog shows and nothing is saved.
        if (Build.VERSION.SDK_INT > 28) {
            Util.showSimpleDialog(this, "Not available in Android 10 and above", "Copy Text is disabled by GOOGLE on your device OS.\n\nFor alternate solution, please check 'show floating icon' and check 'Open with copied text'. on internet browser, after copying a word click on floating icon", "OK", null, null);
            available = false;
        }
        if (!available) {
            return;
        }

        // isEnabled is the value before the click; setCheckedAndSave stores the new state, so
        // !isEnabled is what the user just turned on.
        boolean isEnabled = PreferenceStore.getBoolean(this, "k67", false);
        floatingFragment.setCheckedAndSave(isEnabled, R.id.cb_instant_scanning, "k67");
        // Turning the feature on without overlay permission starts the poll before opening
        // settings, so the service restarts as soon as permission is granted even before the
        // result comes back.
        if (Build.VERSION.SDK_INT >= 23 && !isEnabled) {
            if (!Settings.canDrawOverlays(this)) {
                Intent in = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
                pollOverlayPermission();
                startActivityForResult(in, 100);
            } else {
                Util.toggleService(this, DictionaryService.class);
            }
        } else {
            Util.toggleService(this, DictionaryService.class);
        }
        // The dependent rows are shown when the feature was just turned on and hidden when it was
        // turned off.
        displayFragment.setViewVisible(!isEnabled, true, findViewById(R.id.layout_instant_scanning).findViewById(R.id.parent_layout));
    }

    public void onMoveOnTouchClick(View clickedView) {
        boolean isEnabled = PreferenceStore.getBoolean(this, "k111", true);
        floatingFragment.setCheckedAndSave(isEnabled, R.id.cb_touch_move, "k111");
        // The local broadcast lets a running service component reload its settings without a
        // restart.
        Intent intentService = new Intent("com.shihab.servicecomponent.updated");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intentService);
    }

    /**
     * Keep-running needs the service restarted so the new choice takes effect at once.
     */
    public void onKeepRunningClick(View clickedView) {
        CheckBox cb = (CheckBox) clickedView.findViewById(R.id.cb_keep_running);
        cb.setChecked(!PreferenceStore.getBoolean(this, "b13", true));
        PreferenceStore.putBoolean(this, "b13", cb.isChecked());
        Util.toggleService(this, DictionaryService.class);
    }

    /**
     * Follows the same permission flow as instant scanning; the background page's view must exist
     * because its layout is searched for the dependent rows.
     */
    public void onFloatingIconClick(View clickedView) {
        boolean isEnabled = PreferenceStore.getBoolean(this, "k108", false);
        floatingFragment.setCheckedAndSave(isEnabled, R.id.cb_floating_icon, "k108");
        if (Build.VERSION.SDK_INT >= 23 && !isEnabled) {
            if (!Settings.canDrawOverlays(this)) {
                Intent in = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
                pollOverlayPermission();
                startActivityForResult(in, 100);
            } else {
                Util.toggleService(this, DictionaryService.class);
            }
        } else {
            Util.toggleService(this, DictionaryService.class);
        }
        BackgroundFeaturesFragment fragment = floatingFragment;
        fragment.animateVisibility(!isEnabled, true, fragment.getView().findViewById(R.id.layout_floating_icon).findViewById(R.id.parent_layout));
    }

    /**
     * The clicked view's tag must be an integer string, which becomes the floating keyboard
     * option.
     */
    public void onFloatingKeyboardClick(View clickedView) {
        floatingFragment.onFloatingKeyboardOptionSelected(Integer.parseInt(clickedView.getTag().toString()));
    }

    public void onOpenWithCopiedText(View clickedView) {
        boolean isEnabled = PreferenceStore.getBoolean(this, "b33", true);
        floatingFragment.setCheckedAndSave(isEnabled, R.id.cb_open_with_copied, "b33");
    }

    public void onSingleWordClick(View clickedView) {
        boolean isEnabled = PreferenceStore.getBoolean(this, "k70", false);
        floatingFragment.setCheckedAndSave(isEnabled, R.id.cb_single_word, "k70");
    }

    /**
     * "kl00" is one of the values handleBackExit compares with its onCreate snapshot.
     */
    public void onIconicTabClick(View view) {
        boolean iconicTab = PreferenceStore.getBoolean(this, "kl00", Defaults.iconicTab);
        displayFragment.toggleSetting(iconicTab, R.id.cb_iconic_tab, "kl00");
    }

    public void onScreenOnOrOffClick(View view) {
        boolean screenOrOff = PreferenceStore.getBoolean(this, "k36", false);
        displayFragment.toggleSetting(screenOrOff, R.id.cb_screen_on_or_off, "k36");
    }

    public void onBottomFabOptionClick(View view) {
        boolean isBottom = PreferenceStore.getBoolean(this, "k77", Defaults.bottomFabAction);
        displayFragment.toggleSetting(isBottom, R.id.cb_bottom_fab_action, "k77");
    }

    public void onTouchOutsideClick(View view) {
        boolean isOnOrOff = PreferenceStore.getBoolean(this, "k68", true);
        floatingFragment.setCheckedAndSave(isOnOrOff, R.id.cb_touch_outside, "k68");
    }

    /**
     * The delete and done buttons carry the entry's index as an Integer tag.
     */
    public void deleteNotification(View view) {
        floatingFragment.deleteItemAt((Integer) view.getTag());
    }

    public void onNotificationStateAlter(View view) {
        floatingFragment.markItemDone((Integer) view.getTag());
    }

    public void onNotificationLauncherIcon(View view) {
        boolean r2 = PreferenceStore.getBoolean(this, "k38", false);
        floatingFragment.setCheckedAndSave(r2, R.id.cb_notification, "k38");
        Util.toggleService(this, DictionaryService.class);
    }

    public void onClearClick(View view) {
        clearSearchText();
    }

    /**
     * Opens the background color picker, storing a picked color in "K10", and adds a row that
     * switches between a plain color and an image background.
     */
    public void onWallBackgroundClick(View view) {
        colorPickerDialog = ColorPickerView.showDialog(this,
                new ColorPickerView.OnColorSelectedListener() {
                    @Override
                    public void onColorSelected(int selectedColor, int index) {
                        PreferenceStore.putInt(ActivitySettings.this, "K10", selectedColor);
                        wallpaperFragment.loadBackground();
                    }
                },
                PreferenceStore.getInt(this, "K10", Color.BLACK), 0);

        // The extra row is hidden by default in the picker and is shown only for the background
        // color.
        colorPickerDialog.findViewById(R.id.extra_layout).setVisibility(View.VISIBLE);
        // "k31" is true when an image is used; its default comes from Defaults.useImageBackground.
        boolean isDefault = PreferenceStore.getBoolean(this, "k31", Defaults.useImageBackground(this));
        ((CompoundButton) colorPickerDialog.findViewById(R.id.cb)).setChecked(isDefault);

        // Called before any permission check, so the dialog first shows the layout for the stored
        // choice.
        showWallpaperPreview(isDefault);

        if (isDefault) {
            // Without read permission the request uses code 1, and onRequestPermissionsResult
            // redraws the preview when it is granted.
            if (Build.VERSION.SDK_INT >= 23 && checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                Util.showToast(this, "Wallpaper can be used as background if you grant the storage permission", Toast.LENGTH_LONG);
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
                return;
            }
            // The preview image appears only when the source returns a bitmap; on null the icon
            // stays empty.
            Bitmap bitmap = wallpaperFragment.getImageSource().getBitmap(-1);
            if (bitmap != null) {
                ((ImageView) colorPickerDialog.findViewById(R.id.icon)).setImageBitmap(bitmap);
            }
        }
    }

    /**
     * Foreground color goes to "K11" with white as default, and the status text color on the
     * wallpaper page refreshes.
     */
    public void onWallForegroundClick(View view) {
        ColorPickerView.showDialog(this,
                new ColorPickerView.OnColorSelectedListener() {
                    @Override
                    public void onColorSelected(int selectedColor, int index) {
                        PreferenceStore.putInt(ActivitySettings.this, "K11", selectedColor);
                        wallpaperFragment.updateStatusColor();
                    }
                },
                PreferenceStore.getInt(this, "K11", Color.WHITE), 0);
    }

    public void onWallAdjectiveClick(View view) {
        showOptionDialog(26);
    }

    public void onWallMaxSynonymClick(View view) {
        showOptionDialog(31);
    }

    public void onWallAdverbClick(View view) {
        showOptionDialog(27);
    }

    public void onWallTtileClick(View view) {
        ColorPickerView.showDialog(this,
                new ColorPickerView.OnColorSelectedListener() {
                    @Override
                    public void onColorSelected(int selectedColor, int index) {
                        PreferenceStore.putInt(ActivitySettings.this, "k39", selectedColor);
                        wallpaperFragment.applyTitleColors();
                    }
                },
                PreferenceStore.getInt(this, "k39", Color.WHITE), 0);
    }

    /**
     * Flags of this shape flip their stored value and then ask the wallpaper page to redraw the
     * toggle from it.
     */
    public void onWallPeriodicClick(View view) {
        PreferenceStore.putBoolean(this, "eachinterval", !PreferenceStore.getBoolean(this, "eachinterval", true));
        wallpaperFragment.showPeriodicToggle();
    }

    public void onWallTimeAmountClick(View view) {
        showOptionDialog(34);
    }

    public void onWallUnitClick(View view) {
        showOptionDialog(33);
    }

    public void onWallSwipeClick(View view) {
        PreferenceStore.putBoolean(this, "swiping", !PreferenceStore.getBoolean(this, "swiping", true));
        wallpaperFragment.showSwipeToggle();
    }

    public void onWallChangeWhileVisibleClick(View view) {
        PreferenceStore.putBoolean(this, "screenon", !PreferenceStore.getBoolean(this, "screenon", false));
        wallpaperFragment.showScreenOnToggle();
    }

    public void onWallNounClick(View view) {
        showOptionDialog(36);
    }

    public void onWallMaxAntonymClick(View view) {
        showOptionDialog(32);
    }

    public void onWallVerbClick(View view) {
        showOptionDialog(35);
    }

    public void onWallTopMarginClick(View view) {
        showOptionDialog(28);
    }

    public void onWallBottomMarginClick(View view) {
        showOptionDialog(29);
    }

    public void onWallTimeFrameClick(View view) {
        showOptionDialog(38);
    }

    public void onWallSizeClick(View view) {
        showOptionDialog(30);
    }

    public void onWallSortClick(View view) {
        showOptionDialog(17);
    }

    public void onWallSynonymClick(View view) {
        PreferenceStore.putBoolean(this, "K2", !PreferenceStore.getBoolean(this, "K2", false));
        wallpaperFragment.showSynonymToggle();
    }

    public void onWallAntonymClick(View view) {
        PreferenceStore.putBoolean(this, "K3", !PreferenceStore.getBoolean(this, "K3", false));
        wallpaperFragment.showAntonymToggle();
    }

    public void onWallEnglishClick(View view) {
        PreferenceStore.putBoolean(this, "K4", !PreferenceStore.getBoolean(this, "K4", false));
        wallpaperFragment.showEnglishToggle();
    }

    public void onWallExampleClick(View view) {
        PreferenceStore.putBoolean(this, "K1", !PreferenceStore.getBoolean(this, "K1", false));
        wallpaperFragment.showExampleToggle();
    }

    /**
     * Request 107 makes onActivityResult refresh the wallpaper switch when the chooser returns.
     */
    public void onSetLWPClick(View view) {
        Util.openWallpaperChooser(this, 107);
    }

    /**
     * When this app's wallpaper is active the switch clears it; otherwise the chooser opens after
     * a 50 ms post with request 107.
     */
    public void onWallSwitchClick(View view) {
        if (Util.isOwnWallpaperActive(this)) {
            wallpaperFragment.clearWallpaper();
        } else {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Util.openWallpaperChooser(ActivitySettings.this, 107);
                }
            }, 50L);
        }
    }

    /**
     * Wallpaper source tabs: 0 favorites, 1 history, 2 log view, 3 TOEFL, 4 GRE.
     */
    public void onWallAlterHistory(View view) {
        wallpaperFragment.selectTab(1);
    }

    public void onWallAlterFavoirte(View view) {
        wallpaperFragment.selectTab(0);
    }

    public void onWallAlterToefl(View view) {
        wallpaperFragment.selectTab(3);
    }

    public void onWallAlterLogView(View view) {
        wallpaperFragment.selectTab(2);
    }

    /**
     * The clicked view is the row inside the color dialog; its checkbox is set to the flipped
     * "k31" value before that value is saved.
     */
    public void onCurrentWallpaperImageClick(View view) {
        CompoundButton cb = (CompoundButton) view.findViewById(R.id.cb);
        cb.setChecked(!PreferenceStore.getBoolean(this, "k31", Defaults.useImageBackground(this)));
        boolean checked = ((CompoundButton) view.findViewById(R.id.cb)).isChecked();
        PreferenceStore.putBoolean(this, "k31", checked);

        // With read permission missing, the preview is not redrawn here; the permission callback
        // redraws it once access is granted.
        if (checked && Build.VERSION.SDK_INT >= 23
                && checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            Util.showToast(this, "You need to give storage reed permission to use wallpaper image as background", Toast.LENGTH_LONG);
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
            return;
        }
        showWallpaperPreview(checked);
    }

    public void onWallAlterGRE(View view) {
        wallpaperFragment.selectTab(4);
    }

    /**
     * Resets only the current page by removing its keys, so every later read falls back to its
     * default, and then has that page reload.
     */
    public void onResetClick(View clickedView) {
        if (viewPager.getCurrentItem() == 0) {
            PreferenceStore.remove(this, "b27");
            PreferenceStore.remove(this, "K28");
            /* Suggestion type reset */
            PreferenceStore.remove(this, "b12");
            /* Speech / Pronunciation type reset */
            PreferenceStore.remove(this, "b32");
            PreferenceStore.remove(this, "b4");
            PreferenceStore.remove(this, "a10");
            PreferenceStore.remove(this, "a9");
            PreferenceStore.remove(this, "a16");
            PreferenceStore.remove(this, "a17");
            generalFragment.refreshSettings();
            Util.showToast(this, "All general settings are reset", Toast.LENGTH_SHORT);

        } else if (viewPager.getCurrentItem() == 1) {
            PreferenceStore.remove(this, "k82");
            PreferenceStore.remove(this, "k83");
            PreferenceStore.remove(this, "k84");
            PreferenceStore.remove(this, "b30");
            PreferenceStore.remove(this, "b26");
            PreferenceStore.remove(this, "k37");
            PreferenceStore.remove(this, "k36");
            PreferenceStore.remove(this, "k62");
            PreferenceStore.remove(this, "k77");
            PreferenceStore.remove(this, "a11");
            PreferenceStore.remove(this, "kl00");
            PreferenceStore.remove(this, "k99");
            PreferenceStore.remove(this, "a34");
            PreferenceStore.remove(this, "b57");
            PreferenceStore.remove(this, "a37");
            /* Show synonym Max limit */
            PreferenceStore.remove(this, "k32");
            /* Show antonym MAx limit */
            PreferenceStore.remove(this, "k33");
            PreferenceStore.remove(this, "K17"); //antonym or not
            PreferenceStore.remove(this, "K16"); //synonym or not
            PreferenceStore.remove(this, "K22");
            PreferenceStore.remove(this, "K15");
            PreferenceStore.remove(this, "K21");
            PreferenceStore.remove(this, "K20");
            PreferenceStore.remove(this, "K19");
            PreferenceStore.remove(this, "k53"); //show in the meaning
            PreferenceStore.remove(this, "k54"); //show in the meaning
            PreferenceStore.remove(this, "K18"); // noun limit in meaning
            PreferenceStore.remove(this, "k55");
            PreferenceStore.remove(this, "k56");
            PreferenceStore.remove(this, "a30");
            PreferenceStore.remove(this, "a31");
            PreferenceStore.remove(this, "a29");
            PreferenceStore.remove(this, "a27");
            PreferenceStore.remove(this, "a28");
            PreferenceStore.remove(this, "a32");
            PreferenceStore.remove(this, "b55");
            PreferenceStore.remove(this, "b56");
            PreferenceStore.remove(this, "b54");
            displayFragment.bindSettings();
            Util.showToast(this, "All display settings are reset", Toast.LENGTH_SHORT);

        } else if (viewPager.getCurrentItem() == 2) {
            // The background page's reset restarts the service so it stops or starts features
            // according to the defaults.
            PreferenceStore.remove(this, "k71");
            PreferenceStore.remove(this, "a19");
            PreferenceStore.remove(this, "k67");
            PreferenceStore.remove(this, "k70");
            PreferenceStore.remove(this, "k68");
            PreferenceStore.remove(this, "k67");
            PreferenceStore.remove(this, "k79");
            PreferenceStore.remove(this, "k86");
            PreferenceStore.remove(this, "a1");
            PreferenceStore.remove(this, "k108");
            PreferenceStore.remove(this, "b40");
            PreferenceStore.remove(this, "k110");
            PreferenceStore.remove(this, "k111");
            PreferenceStore.remove(this, "k109");
            PreferenceStore.remove(this, "b33");
            PreferenceStore.remove(this, "b13");
            PreferenceStore.remove(this, "k38");
            PreferenceStore.remove(this, "k46");
            PreferenceStore.remove(this, "k94");
            PreferenceStore.remove(this, "b21");
            PreferenceStore.remove(this, "b5");
            PreferenceStore.remove(this, "b36");

            floatingFragment.initViews();
            Util.toggleService(this, DictionaryService.class);
            Util.showToast(this, "All Background Features setting are reset", Toast.LENGTH_SHORT);

        } else if (viewPager.getCurrentItem() == 3) {
            /* Reset local images */
            PreferenceStore.remove(this, "k31");
            // Removing "timetotal" together with "time" and "timeunit" keeps the derived total
            // from outliving its inputs.
            PreferenceStore.remove(this, "K3");
            PreferenceStore.remove(this, "K2");
            PreferenceStore.remove(this, "K9");
            PreferenceStore.remove(this, "K8");
            PreferenceStore.remove(this, "swiping");
            PreferenceStore.remove(this, "eachinterval");
            PreferenceStore.remove(this, "time");
            PreferenceStore.remove(this, "timetotal"); /* Timetotal is calculated */
            PreferenceStore.remove(this, "timeunit");
            PreferenceStore.remove(this, "screenon");

            PreferenceStore.remove(this, "K12");
            PreferenceStore.remove(this, "K1");
            PreferenceStore.remove(this, "K4");
            PreferenceStore.remove(this, "K7");
            PreferenceStore.remove(this, "K6");
            PreferenceStore.remove(this, "K24");
            PreferenceStore.remove(this, "k34");
            PreferenceStore.remove(this, "k35");
            PreferenceStore.remove(this, "K5");
            PreferenceStore.remove(this, "K10");
            PreferenceStore.remove(this, "K11");
            PreferenceStore.remove(this, "k39");
            PreferenceStore.remove(this, "k101");
            PreferenceStore.remove(this, "k102"); //date frame value

            wallpaperFragment.loadSettings();
            // "K14" is set to true after the wallpaper page reloads.
            PreferenceStore.putBoolean(getApplicationContext(), "K14", true);
            Util.showToast(this, "All wallpaper settings are reset", Toast.LENGTH_SHORT);

        } else if (viewPager.getCurrentItem() == 4) {
            // Without "k97" the default order "0:3:4:1:2:5:6" applies, which handleBackExit
            // compares with the tab page's order.
            PreferenceStore.remove(this, "k97");
            tabFragment.setupList();

            Util.showToast(this, "Tab order is reset", Toast.LENGTH_SHORT);
        } else if (viewPager.getCurrentItem() == 5) {
            // Removing the theme, "k99" and "kl00" returns them to their defaults; if they
            // differed from the snapshots, leaving the screen reports a change.
            PreferenceStore.remove(this, "b52");
            PreferenceStore.remove(ActivitySettings.this, "k99");
            PreferenceStore.remove(ActivitySettings.this, "kl00");

            if (themeFragment != null) {
                themeFragment.loadThemePreferences();
            }

            Util.showToast(this, "Application theme is reset", Toast.LENGTH_SHORT);
        }
    }

    /**
     * The stored value and its default of true are passed so the background page can set the
     * checkbox and save.
     */
    public void onDisableIndicatorClick(View view) {
        boolean isEnabled = PreferenceStore.getBoolean(this, "k94", true);
        floatingFragment.setCheckedAndSave(isEnabled, R.id.cb_disable_indicator, "k94");
    }

    /**
     * The quick-removal icon is drawn by the service, so the update is broadcast for it to reload.
     */
    public void onQuickRemovalIconClick(View view) {
        boolean isEnabled = PreferenceStore.getBoolean(this, "k109", false);
        floatingFragment.setCheckedAndSave(isEnabled, R.id.cb_removal_icon, "k109");
        Intent intent = new Intent("com.shihab.servicecomponent.updated");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    @Override
    public void onRequestPermissionsResult(int RC, final String[] permissions, final int[] grantedPermissions) {
        super.onRequestPermissionsResult(RC, permissions, grantedPermissions);
        // Only the first result is checked, which in both requests is WRITE_EXTERNAL_STORAGE; a
        // grant redraws the preview from "k31".
        if (RC == 1 && grantedPermissions != null && grantedPermissions.length > 0
                && grantedPermissions[0] == PackageManager.PERMISSION_GRANTED) {
            showWallpaperPreview(PreferenceStore.getBoolean(this, "k31", Defaults.useImageBackground(this)));
            return;
        }
        // A denial for request 1 only shows a toast, and "k31" keeps whatever value was saved
        // before the request.
        if (RC == 1) {
            Util.showToast(this, "Wallpaper can be used as background if you grant the storage permission", Toast.LENGTH_LONG);
        }
    }

    /**
     * The order of these labels defines the values stored in "b14": 0 is "Word Asc" through 4 for
     * "Random Order".
     */
    public CharSequence[] getSortOptions() {
        return new CharSequence[]{"Word Asc", "Word Desc", "Time Asc", "Time Desc", "Random Order"};
    }
}
