/*
 * Shows and loads the wallpaper settings screen. The layout is inflated once, kept in rootView and
 * reused, and onCreateView sizes its labels from AppSettings. loadSettings then fills every widget
 * from PreferenceStore values through the show and update methods. The host ActivitySettings keeps
 * a reference to this fragment and supplies the requested tab, a handler for deferred loading and
 * the sort option labels. Scrolling to a section, drawing the background preview and clearing the
 * system wallpaper are all deferred through view posts or a worker thread.
 */
package app.dictionary.ui;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Checkable;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import background.BackgroundRenderer;
import background.BackgroundSource;

import com.mobtop.android.azerbaijani.R;
import com.solrivo.android.main.activity.ActivitySettings;
import com.solrivo.android.main.utility.AppSettings;
import com.solrivo.android.main.utility.Defaults;
import com.solrivo.android.main.utility.PreferenceStore;
import com.solrivo.android.main.utility.Util;

/**
 * The show and update methods can be called again from outside to refresh one widget after a
 * single preference changes, since each one reads its preference fresh.
 */
public class WallpaperSettingsFragment extends Fragment {
    /**
     * Assigned in onCreate, before onCreateView reads its title, subtitle and description sizes.
     */
    AppSettings settings;
    /**
     * Set once by onCreateView and reused when the view is created again; every show and update
     * method reads widgets through it, so they need onCreateView to have run first.
     */
    View rootView;
    /**
     * Created lazily by getImageSource or loadBackground; both assign a BackgroundRenderer, which
     * the cast in loadBackground depends on.
     */
    BackgroundSource imageSource;
    /**
     * Holds a dp value until onCreateView passes it through Util.dpToPx; the early return for an
     * existing rootView stops an already converted value from being converted again.
     */
    int sizeMode=6;
    int orientationMode=1;

    /**
     * Stores the tab index under "k101", then checks the one matching button and unchecks the
     * other four. The index must be 0 to 4; anything else throws at tabActive[tab] after the
     * preference has already been written.
     */
    public void selectTab(int tab) {

        PreferenceStore.putInt(getActivity(), "k101", tab);
        // The array order sets the index mapping: 0 favorite, 1 history, 2 log, 3 toefl, 4 gre.
        CompoundButton[] tabs = new CompoundButton[]{
                (com.rey.material.widget.CompoundButton) rootView.findViewById(R.id.rb_favorite),
                (com.rey.material.widget.CompoundButton) rootView.findViewById(R.id.rb_history),
                (com.rey.material.widget.CompoundButton) rootView.findViewById(R.id.rb_log),
                (com.rey.material.widget.CompoundButton) rootView.findViewById(R.id.rb_toefl),
                (com.rey.material.widget.CompoundButton) rootView.findViewById(R.id.rb_gre)
        };

        // Every entry starts false, so exactly one button ends up checked. For tab 2 the flags are
        // false, false, true, false, false, and only rb_log is checked.
        boolean[] tabActive = new boolean[5];
        tabActive[tab] = true;

        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setChecked(tabActive[i]);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * Shares the lazily created imageSource with loadBackground, so both use the same renderer.
     */
    public BackgroundSource getImageSource() {
        if (imageSource == null) {
            imageSource = new BackgroundRenderer(getActivity());
        }
        return imageSource;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        settings = AppSettings.getInstance(getActivity());
    }

    /**
     * The first post waits for the scroller's pending layout. Section numbers map to view ids: 49,
     * 50 and 51 keep layout_usual, and unlisted numbers become id 0.
     */
    public void scrollToSection(final int section) {
        final View scroller = rootView.findViewById(R.id.scroller);
        scroller.post(new Runnable() {
            public void run() {
                // Links without a matching section resolve to no view and are ignored
                int id = R.id.layout_usual;
                // Worked cases: 45 gives layout_english, 50 gives layout_usual, and 42 falls to 0,
                // which finds no view and returns.
                if (section == 40) id = R.id.set_wall_paper_layout;
                else if (section == 41) id = R.id.wallpaper_source;
                else if (section == 44 || section == 45 || section == 46)
                    id = R.id.layout_english;
                else if (section == 47) id = R.id.wlp_background;
                else if (section == 48) id = R.id.wall_text_settings;
                else if (section != 49 && section != 50 && section != 51)
                    id = 0;
                final View target = rootView.findViewById(id);
                if (target == null) return;
                // The second post lets the target finish its layout, so getTop gives its final
                // offset inside its parent before the scroll is applied.
                target.post(new Runnable() {
                    public void run() {
                        scroller.setScrollY(target.getTop());
                    }
                });
            }
        });
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((ActivitySettings) getActivity()).wallpaperFragment = this;
        // Returning the cached view keeps the settings already shown and skips a second px
        // conversion and text sizing.
        if (rootView != null) {
            return rootView;
        }
        sizeMode = Util.dpToPx(getResources(), sizeMode);
        orientationMode = Util.dpToPx(getResources(), orientationMode);

        rootView = inflater.inflate(R.layout.wal_setting, container, false);
        Util.leaveTouchToRows(rootView);

        // A requested tab of -1 or 3 loads settings at once; any other value defers the load by 30
        // ms on the activity's handler.
        final int tab = ((ActivitySettings) getActivity()).getRequestedTab();

        // When another tab was requested, the settings are loaded shortly afterwards
        if (tab == -1 || tab == 3) loadSettings();
        else {
            ((ActivitySettings) getActivity()).getHandler().postDelayed(new Runnable() {
                public void run() {
                    try {
                        // The fragment may be detached during the 30 ms delay, so the load is
                        // skipped rather than run without an activity.
                        if (getActivity() == null) return;
                        loadSettings();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 30);
        }

        ((TextView) rootView.findViewById(R.id.set_as)).setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.settingTitleSize);
        ((TextView) rootView.findViewById(R.id.short_description)).setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.settingSubTitleSize);


        // Section headings use the title size and secondary lines the subtitle size, paired row by
        // row below.
        TextView tv_favorite = ((TextView) rootView.findViewById(R.id.walpaper_favorite));
        TextView tv_history = ((TextView) rootView.findViewById(R.id.walpaper_history));
        TextView tv_gre = ((TextView) rootView.findViewById(R.id.walpaper_gree));
        TextView tv_toefl = ((TextView) rootView.findViewById(R.id.walpaper_toefl));
        TextView tv_log = ((TextView) rootView.findViewById(R.id.walpaper_logview));


        tv_favorite.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.settingTitleSize);
        tv_history.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.settingSubTitleSize);


        tv_gre.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.settingTitleSize);
        tv_toefl.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.settingSubTitleSize);


        tv_log.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.settingTitleSize);

        TextView tv_time_frame = ((TextView) rootView.findViewById(R.id.tv_time_frame));

        TextView tv_sort_frame = ((TextView) rootView.findViewById(R.id.tv_sort_frame));

        tv_time_frame.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.settingTitleSize);
        tv_sort_frame.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.settingTitleSize);


        TextView tv_english_meaning = ((TextView) rootView.findViewById(R.id.include_english_meaning));
        TextView tv_exmaple = ((TextView) rootView.findViewById(R.id.include_example));
        tv_english_meaning.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.settingTitleSize);
        tv_exmaple.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.settingSubTitleSize);

        // Each max row pairs a subtitle-sized label with a description-sized value whose text is
        // set later by the matching show method.
        TextView tv_wall_max_textview = ((TextView) rootView.findViewById(R.id.wall_max_verb));
        TextView tv_wall_max_textview_options = ((TextView) rootView.findViewById(R.id.max_verb));
        tv_wall_max_textview.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.settingSubTitleSize);
        tv_wall_max_textview_options.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.settingDescriptionSize);

        TextView tv_wall_max_noun = ((TextView) rootView.findViewById(R.id.wall_max_noun));
        TextView tv_wall_max_noun_options = ((TextView) rootView.findViewById(R.id.max_noun));
        tv_wall_max_noun.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.settingSubTitleSize);
        tv_wall_max_noun_options.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.settingDescriptionSize);


        TextView tv_maxadj = ((TextView) rootView.findViewById(R.id.wall_max_adjective));
        TextView tv_maxadj_options = ((TextView) rootView.findViewById(R.id.max_adj));
        tv_maxadj.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.settingSubTitleSize);
        tv_maxadj_options.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.settingDescriptionSize);


        TextView tv_max_adverb = ((TextView) rootView.findViewById(R.id.wall_max_adverb));
        TextView tv_max_adverb_options = ((TextView) rootView.findViewById(R.id.max_adverb));
        tv_max_adverb.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.settingSubTitleSize);
        tv_max_adverb_options.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.settingDescriptionSize);


        TextView tv_synonyem = ((TextView) rootView.findViewById(R.id.include_synonym));
        TextView tv_max_synonyem = ((TextView) rootView.findViewById(R.id.max_synonym));
        tv_synonyem.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.settingSubTitleSize);

        TextView tv_antomym = ((TextView) rootView.findViewById(R.id.include_antonym));
        TextView tv_max_antomym = ((TextView) rootView.findViewById(R.id.max_antonym));
        tv_antomym.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.settingSubTitleSize);


        // The margin labels and their numeric values all use the subtitle size.
        TextView tv_topmargin = ((TextView) rootView.findViewById(R.id.top_margin));
        TextView tv_bottommargin = ((TextView) rootView.findViewById(R.id.bottom_margin));

        TextView tv_margin_top = ((TextView) rootView.findViewById(R.id.margin_top));
        TextView tv_margin_bottom = ((TextView) rootView.findViewById(R.id.margin_bottom));

        TextView tv_background = ((TextView) rootView.findViewById(R.id.background));
        TextView tv_textsize = ((TextView) rootView.findViewById(R.id.text_size));


        tv_topmargin.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.settingSubTitleSize);
        tv_bottommargin.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.settingSubTitleSize);


        tv_margin_top.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.settingSubTitleSize);
        tv_margin_bottom.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.settingSubTitleSize);


        tv_background.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.settingSubTitleSize);

        tv_textsize.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.settingSubTitleSize);

        // The three update trigger options are headings and use the title size.
        TextView tv_screen_on = ((TextView) rootView.findViewById(R.id.tv_screen_on));
        TextView tv_onSwipe = ((TextView) rootView.findViewById(R.id.tv_onSwipe));
        TextView tv_periodically = ((TextView) rootView.findViewById(R.id.tv_periodically));
        tv_screen_on.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.settingTitleSize);
        tv_onSwipe.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.settingTitleSize);
        tv_periodically.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.settingTitleSize);

        // These are the interval text and its unit label; loadSettings fills in both texts.
        TextView tv_time_each_interval = ((TextView) rootView.findViewById(R.id.et_time));
        TextView tv_time_units = ((TextView) rootView.findViewById(R.id.btn_unit));

        tv_time_each_interval.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.settingSubTitleSize);
        tv_time_units.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.settingSubTitleSize);

        // Settings are either loaded already or arrive through the delayed runnable after this
        // view is attached.
        return rootView;
    }


    /**
     * Reflects whether the app's own wallpaper is currently active, as reported by Util. The
     * switch is used through Checkable, so any checkable widget fits.
     */
    public void updateWallpaperSwitch() {
        Checkable swc_mat = ((Checkable) rootView.findViewById(R.id.switch_wallpaper_enable));
        boolean isActive = Util.isOwnWallpaperActive(getActivity());
        swc_mat.setChecked(isActive);
    }


    /**
     * Posted so the view has been measured and the rendered bitmap matches its width and height.
     * If "k31" is on (defaulting to Defaults.useImageBackground), the renderer draws only when
     * getImage(-1) returns an image; otherwise the view gets the colour in "K10", defaulting to
     * opaque black.
     */
    public void loadBackground() {
        final View background = rootView.findViewById(R.id.wlp_background);
        background.post(new Runnable() {
            public void run() {
                // The post can run after the fragment is detached, and the preference reads need
                // the activity.
                if (getActivity() == null) return;
                try {
                    if (PreferenceStore.getBoolean(getActivity(), "k31", Defaults.useImageBackground(getActivity()))) {
                        if (imageSource == null) {
                            imageSource = new BackgroundRenderer(getActivity());
                        }
                        if (imageSource.getImage(-1) != null) {
                            BackgroundRenderer wallpaperAgent = (BackgroundRenderer) imageSource;
                            Bitmap bitmap = wallpaperAgent.renderBitmap(background.getMeasuredWidth(), background.getMeasuredHeight());
                            Resources resources = getResources();
                            byte[] mm = Util.keyBytes;
                            // A null bitmap clears the background instead of wrapping nothing in a
                            // drawable.
                            BitmapDrawable theDrawable = bitmap == null ? null : new BitmapDrawable(resources, bitmap);
                            background.setBackground(theDrawable);
                        }
                    } else {
                        background.setBackgroundColor(PreferenceStore.getInt(getActivity(), "K10", 0xff000000));
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        });


    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * Colours the status sample text with "K11", defaulting to white; a failure is printed and the
     * old colour stays.
     */
    public void updateStatusColor() {
        try {
            ((TextView) rootView.findViewById(R.id.text_status)).setTextColor(PreferenceStore.getInt(getActivity(), "K11", Color.WHITE));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Detaches the cached rootView from its old container so the next onCreateView can hand it to
     * a new one; Android refuses to add a view that still has a parent.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (rootView == null) return;
        ViewParent parentViewGroup = rootView.getParent();
        if (parentViewGroup == null) return;
        try {
            ((ViewGroup) parentViewGroup).removeView(rootView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Reads "K12", defaulting to Util.getSampleTextSize, and applies that pixel size to both the
     * status and title samples so the preview stays consistent.
     */
    public void updateTextSizes() {
        int k12 = PreferenceStore.getInt(getActivity(), "K12", Util.getSampleTextSize(getActivity()));
        TextView tv = (TextView) rootView.findViewById(R.id.text_status);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, k12);
        tv = ((TextView) rootView.findViewById(R.id.text_title));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, k12);
    }

    /**
     * Reads "K7" with a default of 5; zero or a negative count shows "All". For example, 3 shows
     * "3" and 0 shows "All". The noun, verb and adverb rows follow the same rule.
     */
    public void showMaxAdjective() {
        int maxverb = PreferenceStore.getInt(getActivity(), "K7", 5);
        String verb = maxverb > 0 ? maxverb + "" : "All";
        ((TextView) rootView.findViewById(R.id.max_adj)).setText(verb);
    }

    public void showMaxAdverb() {
        int maxverb = PreferenceStore.getInt(getActivity(), "K6", 5);
        String verb = maxverb > 0 ? maxverb + "" : "All";
        ((TextView) rootView.findViewById(R.id.max_adverb)).setText(verb);
    }


    /**
     * Pushes every stored preference into the widgets and needs rootView and an attached activity.
     * It runs either directly from onCreateView or from the delayed runnable.
     */
    public void loadSettings() {
        View scrollview = rootView.findViewById(R.id.scroller);
        final byte[] mm = Util.keyBytes;
        updateWallpaperSwitch();

        showSynonymToggle();
        showEnglishToggle();


        showExampleToggle();
        showAntonymToggle();
        showPeriodicToggle();
        showSwipeToggle();
        showScreenOnToggle();
        showMaxNoun();

        showMaxVerb();
        showMaxAdverb();

        showMaxAdjective();
        showMarginTop();
        showMarginBottom();

        updateTextSizes();
        loadBackground();
        updateStatusColor();
        applyTitleColors();
        showInterval();

        // The unit is stored as a seconds multiplier: 1 shows seconds, 60 shows minutes, and any
        // other value, such as 3600 or 0, shows hours. The default is 1.
        int selectedTimeUnit = PreferenceStore.getInt(getActivity(), "timeunit", 1);
        if (selectedTimeUnit == 1)
            ((TextView) (rootView.findViewById(R.id.btn_unit))).setText(getString(R.string.second));
        else if (selectedTimeUnit == 60)
            ((TextView) (rootView.findViewById(R.id.btn_unit))).setText(getString(R.string.minute));
        else ((TextView) (rootView.findViewById(R.id.btn_unit))).setText(getString(R.string.hour));


        showMaxAntonym();
        showMaxSynonym();
        // Re-selects the saved tab, defaulting to 1 (history); selectTab writes the same value
        // back to "k101".
        selectTab(PreferenceStore.getInt(getActivity(), "k101", 1));
        showTimeFrame(PreferenceStore.getInt(getActivity(), "k102", 0));
        // The wallpaper action row stays visible only when the launching intent carries a "tab"
        // extra.
        if (!getActivity().getIntent().hasExtra("tab")) {
            rootView.findViewById(R.id.set_wall_paper_layout).setVisibility(View.GONE);
        }
        // The saved index, defaulting to 0, selects a label from the activity's sort options.
        showSortOrder(PreferenceStore.getInt(getActivity(), "b14", 0));
    }


    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Reads "K3", defaulting to unchecked.
     */
    public void showAntonymToggle() {
        boolean us = PreferenceStore.getBoolean(getActivity(), "K3", false);
        ((CompoundButton) rootView.findViewById(R.id.cb_antonym)).setChecked(us);
    }

    /**
     * Returns early when the layout has no max_antonym view. Reads "k35" with a default of 8; zero
     * or below shows "All".
     */
    public void showMaxAntonym() {
        TextView theTextView = (TextView) rootView.findViewById(R.id.max_antonym);
        if (theTextView == null) return;
        int maxAntonym = PreferenceStore.getInt(getActivity(), "k35", 8);
        String theText = maxAntonym > 0 ? maxAntonym + "" : "All";
        theTextView.setText(theText);
    }

    /**
     * Shows the stored "K9" value times ten, so the default of 2 displays "20".
     */
    public void showMarginBottom() {
        ((TextView) rootView.findViewById(R.id.margin_bottom)).setText("" + PreferenceStore.getInt(getActivity(), "K9", 2) * 10);
    }

    /**
     * Reads "K4", defaulting to false. The checkbox and the english_layout block move together, so
     * the dependent options are visible only while the box is checked.
     */
    public void showEnglishToggle() {
        boolean us = PreferenceStore.getBoolean(getActivity(), "K4", false);
        if (us) {
            ((CompoundButton) rootView.findViewById(R.id.cb_english)).setChecked(true);
            rootView.findViewById(R.id.english_layout).setVisibility(View.VISIBLE);
        } else {
            ((CompoundButton) rootView.findViewById(R.id.cb_english)).setChecked(false);
            rootView.findViewById(R.id.english_layout).setVisibility(View.GONE);
        }
    }

    /**
     * Reads "K1", defaulting to unchecked.
     */
    public void showExampleToggle() {
        boolean us = PreferenceStore.getBoolean(getActivity(), "K1", false);
        ((CompoundButton) rootView.findViewById(R.id.cb_example)).setChecked(us);
    }

    /**
     * Reads "K24" with a default of 5; zero or below shows "All".
     */
    public void showMaxNoun() {
        int maxverb = PreferenceStore.getInt(getActivity(), "K24", 5);
        String verb = maxverb > 0 ? maxverb + "" : "All";
        ((TextView) rootView.findViewById(R.id.max_noun)).setText(verb);
    }


    /**
     * Reads "screenon", defaulting to unchecked.
     */
    public void showScreenOnToggle() {
        boolean us = PreferenceStore.getBoolean(getActivity(), "screenon", false);
        ((CompoundButton) rootView.findViewById(R.id.cb_screen_on)).setChecked(us);
    }


    /**
     * Reads "eachinterval", defaulting to checked.
     */
    public void showPeriodicToggle() {
        boolean us = PreferenceStore.getBoolean(getActivity(), "eachinterval", true);
        ((CompoundButton) rootView.findViewById(R.id.cb_periodic)).setChecked(us);
    }

    /**
     * Reads "K2", defaulting to unchecked.
     */
    public void showSynonymToggle() {
        boolean us = PreferenceStore.getBoolean(getActivity(), "K2", false);
        ((CompoundButton) rootView.findViewById(R.id.cb_synonym)).setChecked(us);
    }

    /**
     * Returns early when max_synonym is missing. Reads "k34" with a default of 8; zero or below
     * shows "All".
     */
    public void showMaxSynonym() {
        TextView theTextView = (TextView) rootView.findViewById(R.id.max_synonym);
        if (theTextView == null) return;
        int maxAntonym = PreferenceStore.getInt(getActivity(), "k34", 8);
        String theText = maxAntonym > 0 ? maxAntonym + "" : "All";
        theTextView.setText(theText);
    }


    /**
     * Shows only the number from "time", so the default of 10 displays "On Every 10"; the unit
     * label is set separately in loadSettings.
     */
    public void showInterval() {
        ((TextView) rootView.findViewById(R.id.et_time)).setText("On Every " + PreferenceStore.getInt(getActivity(), "time", 10));
    }

    /**
     * The index picks a label from Util.getDateRangeLabels and must lie within that array.
     */
    public void showTimeFrame(int timeFrame) {
        TextView tv_time_frame = (TextView) rootView.findViewById(R.id.tv_time_frame);
        CharSequence[] timeLabels = Util.getDateRangeLabels();
        tv_time_frame.setText("Time Frame - " + timeLabels[timeFrame]);
    }

    /**
     * Reads "k39", where the default of -1 is the ARGB int for opaque white. The same colour goes
     * to the title text and tints both symbol images.
     */
    public void applyTitleColors() {
        ((TextView) rootView.findViewById(R.id.text_title)).setTextColor(PreferenceStore.getInt(getActivity(), "k39", -1));
        byte[] mm = Util.keyBytes;
        ((ImageView) rootView.findViewById(R.id.symbol_left)).setColorFilter(PreferenceStore.getInt(getActivity(), "k39", -1));
        ((ImageView) rootView.findViewById(R.id.symbol_right)).setColorFilter(PreferenceStore.getInt(getActivity(), "k39", -1));
    }


    /**
     * Shows "K8" times ten, falling back to Defaults.getTopMargin when the key is unset.
     */
    public void showMarginTop() {
        ((TextView) rootView.findViewById(R.id.margin_top)).setText("" + PreferenceStore.getInt(getActivity(), "K8", Defaults.getTopMargin(getActivity())) * 10);
    }

    /**
     * Reads "K5" with a default of 5; zero or below shows "All".
     */
    public void showMaxVerb() {
        int maxverb = PreferenceStore.getInt(getActivity(), "K5", 5);
        String verb = maxverb > 0 ? maxverb + "" : "All";
        ((TextView) rootView.findViewById(R.id.max_verb)).setText(verb);
    }


    /**
     * The host activity supplies the labels, and sortedBy must be a valid index into them.
     */
    public void showSortOrder(int sortedBy) {
        CharSequence[] orderCodes = ((ActivitySettings) getActivity()).getSortOptions();

        ((TextView) rootView.findViewById(R.id.tv_sort_frame)).setText("Sort Order - " + orderCodes[sortedBy].toString());
    }

    /**
     * Reads "swiping", defaulting to checked.
     */
    public void showSwipeToggle() {
        boolean us = PreferenceStore.getBoolean(getActivity(), "swiping", true);
        ((CompoundButton) rootView.findViewById(R.id.cb_swipe)).setChecked(us);
    }


    /**
     * Returns early without an activity, when detached, or before a view exists. The label
     * switches to "Removing.." at once, while the clear runs on a new thread off the UI thread.
     */
    public void clearWallpaper() {
        if (getActivity() == null) return;
        if (isDetached()) return;
        if (rootView == null) return;
        try {
            ((TextView) rootView.findViewById(R.id.set_as)).setText("Removing..");
        } catch (Exception e) {
            e.printStackTrace();
        }
        new Thread(new Runnable() {
            public void run() {
                try {
                    byte[] mm = Util.keyBytes;
                    // The inner catch lets the label still be restored when clearing the wallpaper
                    // fails.
                    try {
                        WallpaperManager wallpaperManager = WallpaperManager.getInstance(getActivity());
                        wallpaperManager.clear();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {

                    // If the fragment has been detached by now, getActivity() returns null; the
                    // resulting exception is caught and printed, and the label is not restored.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                ((TextView) rootView.findViewById(R.id.set_as)).setText("Live Wallpaper");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

    }
}
