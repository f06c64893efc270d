/*
 * Builds the display settings screen: it inflates one layout, keeps it in rootView across view
 * recreation, fills every control from PreferenceStore in bindSettings, then sizes the labels in
 * applyTextSizes. The public update methods each re-read one preference and refresh one control,
 * so they can be called again after a value changes. A single-row RecyclerView shows the
 * result-order items. Long-pressing an item starts a platform drag that the DragDropHandler
 * receives, and onItemMoved rewrites orderedParts and saves it as a colon-joined string. The
 * text-size slider and the screen-rotation radio group redraw their preview text from the selected
 * index. Everything after inflation reads rootView, so bindSettings and applyTextSizes run only
 * once inflation has succeeded.
 */
package app.dictionary.ui;

import android.content.Context;
import android.graphics.Point;
import android.graphics.PointF;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.mobtop.android.azerbaijani.R;
import com.rey.material.widget.CheckBox;
import com.solrivo.android.main.activity.ActivitySettings;
import com.solrivo.android.main.utility.Defaults;
import com.solrivo.android.main.utility.AppSettings;
import com.solrivo.android.main.utility.PreferenceStore;
import com.solrivo.android.main.utility.Util;

import app.adapter.BaseDraggableAdapter;
import app.adapter.WordOrderAdapter;
import app.drag.DragDropHandler;
import app.drag.DragItemData;
import app.drag.DragShadow;
import app.model.DraggableItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Acts as the adapter's item-action listener: WordOrderAdapter receives this fragment in
 * bindSettings, and moves and long-clicks on the order list come back here.
 */
public class DisplaySettingsFragment extends Fragment implements BaseDraggableAdapter.OnItemActionListener {
    /**
     * Inflated once and reused; onCreateView returns it as-is on later calls, and onDestroyView
     * detaches it from its old parent so it can be attached again.
     */
    View rootView;
    RecyclerView orderRecyclerView;
    BaseDraggableAdapter orderAdapter;
    /**
     * Touch point subtracted from the pressed view's position in onItemLongClick to place the drag
     * shadow under the finger.
     */
    final PointF dragOffset = new PointF();
    DragDropHandler dragHelper;
    /**
     * Start as dp amounts and are turned into pixels in onCreateView, only on the call that first
     * inflates the layout, because the early return skips the conversion afterwards.
     */
    int sizeLevel = 6, modeLevel = 1;
    /**
     * Source of the pixel sizes used by applyTextSizes; taken once in onCreate, before any view
     * exists.
     */
    AppSettings textSizes;
    /**
     * Order ids as strings, in the same order the adapter shows them; onItemMoved persists exactly
     * this list.
     */
    List<String> orderedParts = new ArrayList<>();
    /**
     * Loaded in bindSettings; setViewVisible uses them, so it must not animate before bindSettings
     * has run.
     */
    private Animation showAnimation, hideAnimation;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        textSizes = AppSettings.getInstance(getActivity());
    }

    /**
     * Expects sizeIndex from 0 to 6, the range of the label array. For example, 3 shows "Text
     * Size: Standard" at the base dimension times Defaults.textScales[3].
     */
    final void updateTextSizePreview(int sizeIndex) {
        // This local array hides the AppSettings field of the same name inside this method only.
        String[] textSizes = {"Smallest", "Smaller", "Small", "Standard", "Large", "Larger", "Largest"};
        TextView sizePreview = rootView.findViewById(R.id.text_size_preview);
        sizePreview.setText(new StringBuilder("Text Size: ").append(textSizes[sizeIndex]).toString());
        float scale = Defaults.textScales[sizeIndex];
        // The size is given in raw pixels, because getDimension already returns pixels; scale
        // multiplies it directly.
        sizePreview.setTextSize(TypedValue.COMPLEX_UNIT_PX, getActivity().getResources().getDimension(R.dimen.home_screen_instant_scanning) * scale);
        // Reloads the shared settings instance after the preview, so values derived from
        // preferences are refreshed.
        AppSettings.getInstance(getActivity()).reload(getActivity());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onItemMoved(final int from, final int to) {
        orderedParts.add(from, orderedParts.remove(to));
        StringBuilder builder = new StringBuilder();
        // Joins all but the last entry with a trailing colon; the last is appended alone, so the
        // list must hold at least one entry or get(size - 1) throws.
        for (int i = 0; i < orderedParts.size() - 1; i++) {
            builder.append(orderedParts.get(i)).append(":");
        }
        builder.append(orderedParts.get(orderedParts.size() - 1));
        // Saved under the same key that bindSettings reads when it rebuilds the order list.
        PreferenceStore.putString(getActivity(), "b57", builder.toString());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    @Override
    public void onItemSwiped(int itemPosition) {

    }

    @Override
    public void onItemLongClick(final View view, DraggableItem itemModel) {
        DragItemData dragItemData = new DragItemData(itemModel, itemModel.getId());
        // The shadow's touch point is dragOffset relative to the view. For example, dragOffset
        // (120,40) with the view at x=100, y=0 gives (20,40).
        DragShadow dragShadow = new DragShadow(view, new Point((int) (dragOffset.x - view.getX()), (int) (dragOffset.y - view.getY())));
        dragShadow.onProvideShadowMetrics(new Point(), new Point());
        // No ClipData is passed; the dragged item travels only as local state (dragItemData), and
        // flags are 0.
        view.startDrag(null, dragShadow, dragItemData, 0);
    }


    /**
     * value picks one of three radio buttons (0 default, 1 portrait, 2 landscape) and the matching
     * description string. Any other value throws on values[value].
     */
    private void updateScreenRotation(int value) {
        CompoundButton[] rbs = {(com.rey.material.widget.CompoundButton) rootView.findViewById(R.id.screen_default),
                (com.rey.material.widget.CompoundButton) rootView.findViewById(R.id.screen_portrait),
                (com.rey.material.widget.CompoundButton) rootView.findViewById(R.id.screen_landscape)};
        // Exactly one entry becomes true, so the three buttons behave as a group. For example,
        // value 1 gives {false,true,false}.
        boolean[] values = {false, false, false};
        values[value] = true;
        for (int i = 0; i < 3; i++) {
            rbs[i].setChecked(values[i]);
        }
        String[] itemsVal = getResources().getStringArray(R.array.radio_group_details_text);
        TextView info = (TextView) rootView.findViewById(R.id.application_screen_rotation_description);
        info.setText(itemsVal[value]);
        // Pushes the current orientation preference to the activity after the controls are
        // updated.
        Util.applyScreenSettings(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Assumes the host activity is ActivitySettings; any other host throws a
        // ClassCastException here. It re-registers this fragment on the activity before the reuse
        // check.
        ActivitySettings activityMainClass = (ActivitySettings) getActivity();
        activityMainClass.displayFragment = this;
        if (rootView != null) return rootView;
        sizeLevel = Util.dpToPx(getResources(), sizeLevel);
        modeLevel = Util.dpToPx(getResources(), modeLevel);
        try {
            rootView = inflater.inflate(R.layout.display_setting_fragment, container, false);
            // Passed the freshly inflated root before any binding happens.
            Util.leaveTouchToRows(rootView);
        } catch (Exception e) {

            // If inflation or row setup throws, no view is returned and rootView may stay null, so
            // a later call tries to inflate again.
            return null;
        }
        // Binding has to come before sizing: bindSettings sets the texts and values that
        // applyTextSizes then only resizes.
        bindSettings();
        applyTextSizes();

        // An optional intent extra that names a section to scroll to. -1 means it is absent.
        int value = getActivity().getIntent().getIntExtra("layout_id", -1);
        if (value != -1) {
            View scrollerV = rootView.findViewById(R.id.scroller);
            // Posted rather than run now, so the scroll happens after the scroller has been
            // attached and laid out.
            scrollerV.post(new ScrollToSectionRunnable(this, value, scrollerV));
        }

        return rootView;
    }

    /**
     * Stores the index under the same key bindSettings reads for the rotation group, then redraws
     * that group with it. newSize therefore must be 0 to 2.
     */
    public void onFontSizeChanged(int newSize) {
        PreferenceStore.putInt(getActivity(), "k37", newSize);
        updateScreenRotation(newSize);
    }

    /**
     * Silently skips ids the layout doesn't contain, unlike the update methods, which dereference
     * their view directly.
     */
    private void setCheckBoxFromPref(int sid, String pref_name, boolean defaultValue) {
        CompoundButton cb = (CompoundButton) rootView.findViewById(sid);
        if (cb == null) {
            return;
        }
        cb.setChecked(PreferenceStore.getBoolean(getActivity(), pref_name, defaultValue));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * val is the control's current state, so the stored and shown value is its inverse. For
     * example, passing true saves false and unchecks the box.
     */
    public void toggleSetting(boolean val, int resource, String pref_name) {
        val = !val;
        PreferenceStore.putBoolean(getActivity(), pref_name, val);
        CompoundButton cb = (CompoundButton) rootView.findViewById(resource);
        cb.setChecked(val);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (rootView == null) return;
        ViewParent vp = rootView.getParent();
        if (vp == null) return;
        try {
            ((ViewGroup) vp).removeView(rootView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void updateSynonymToggle() {
        boolean g = PreferenceStore.getBoolean(getActivity(), "K16", true);
        com.rey.material.widget.CompoundButton cb = (com.rey.material.widget.CompoundButton) rootView.findViewById(R.id.cb_synonym);
        cb.setChecked(g);
    }

    public void updateMaxSynonym() {
        // A stored value of 0 or less is shown as "All", and anything else as the number. For
        // example, 8 shows "8" and 0 shows "All". The other max methods follow the same rule with
        // their own keys and defaults.
        int max = PreferenceStore.getInt(getActivity(), "k32", 8);
        String text = max > 0 ? "" + max : "All";
        TextView tv = rootView.findViewById(R.id.max_synonym);
        tv.setText(text);
    }

    public void updateSynonymAttached() {
        boolean g = PreferenceStore.getBoolean(getActivity(), "k54", true);
        CheckBox cb = (CheckBox) rootView.findViewById(R.id.cb_synonym_attached);
        cb.setChecked(g);
    }

    public void updateMaxVerb() {
        int max = PreferenceStore.getInt(getActivity(), "K19", 5);
        String text = max > 0 ? "" + max : "All";
        TextView tv = rootView.findViewById(R.id.max_verb);
        tv.setText(text);
    }

    public void updateMaxAdj() {
        int max = PreferenceStore.getInt(getActivity(), "K21", 5);
        String text = max > 0 ? "" + max : "All";
        TextView tv = rootView.findViewById(R.id.max_adj);
        tv.setText(text);
    }

    public void updateMaxAdverb() {
        int max = PreferenceStore.getInt(getActivity(), "K20", 5);
        String text = max > 0 ? "" + max : "All";
        TextView tv = rootView.findViewById(R.id.max_adverb);
        tv.setText(text);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void updateAntonymToggle() {
        boolean g = PreferenceStore.getBoolean(getActivity(), "K17", true);
        com.rey.material.widget.CompoundButton cb = (com.rey.material.widget.CompoundButton) rootView.findViewById(R.id.cb_antonym);
        cb.setChecked(g);
    }

    public void updateMaxAntonym() {
        int max = PreferenceStore.getInt(getActivity(), "k33", 8);
        String text = max > 0 ? "" + max : "All";
        TextView tv = rootView.findViewById(R.id.max_antonym);
        tv.setText(text);
    }

    public void updateAntonymStyle() {
        // Both style buttons read the same boolean, one directly and one negated, so exactly one
        // is checked. The default false selects the list style.
        com.rey.material.widget.CompoundButton rb = (com.rey.material.widget.CompoundButton) rootView.findViewById(R.id.antonym_paragraph_style);
        rb.setChecked(PreferenceStore.getBoolean(getActivity(), "k56", false));
        rb = rootView.findViewById(R.id.antonym_list_style);
        rb.setChecked(!PreferenceStore.getBoolean(getActivity(), "k56", false));
    }

    public void updateAntonymAttached() {
        boolean g = PreferenceStore.getBoolean(getActivity(), "k53", true);
        CheckBox cb = (CheckBox) rootView.findViewById(R.id.cb_antonym_attached);
        cb.setChecked(g);
    }

    public void updateBasicRelevantToggle() {
        // Defaults to true when the key has never been written.
        boolean g = PreferenceStore.getBoolean(getActivity(), "a32", true);
        com.rey.material.widget.CompoundButton cb = (com.rey.material.widget.CompoundButton) rootView.findViewById(R.id.cb_basic_relevant);
        cb.setChecked(g);
    }

    public void updateMaxBasicVerb() {
        int max = PreferenceStore.getInt(getActivity(), "a28", 5);
        String text = max > 0 ? "" + max : "All";
        TextView tv = rootView.findViewById(R.id.tv_basic_verb);
        tv.setText(text);
    }

    public void updateCustomAnimation() {
        CheckBox cb = (CheckBox) rootView.findViewById(R.id.cb_custom_animation);
        cb.setChecked(PreferenceStore.getBoolean(getActivity(), "a37", false));
    }

    public void updateMaxBasicAdverb() {
        int max = PreferenceStore.getInt(getActivity(), "a30", 5);
        String text = max > 0 ? "" + max : "All";
        TextView tv = rootView.findViewById(R.id.tv_basic_adverb);
        tv.setText(text);
    }

    public void updateMaxBasicRelevant() {
        int max = PreferenceStore.getInt(getActivity(), "a31", 5);
        String text = max > 0 ? "" + max : "All";
        TextView tv = rootView.findViewById(R.id.tv_basic_relevant);
        tv.setText(text);
    }

    public void updateMaxBasicAdj() {
        int max = PreferenceStore.getInt(getActivity(), "a29", 5);
        String text = max > 0 ? "" + max : "All";
        TextView tv = rootView.findViewById(R.id.tv_basic_adj);
        tv.setText(text);
    }

    public void setTextView(int resource, String time) {
        TextView tv = (TextView) rootView.findViewById(resource);
        tv.setText(time);
    }

    public void updateMaxBasicNoun() {
        int max = PreferenceStore.getInt(getActivity(), "a27", 5);
        String text = max > 0 ? "" + max : "All";
        TextView tv = rootView.findViewById(R.id.tv_basic_noun);
        tv.setText(text);
    }

    public void updateAntonymGroup() {
        // The checkbox state also drives the antonym section's visibility. GONE removes it from
        // layout, so the rows below move up rather than leaving a gap.
        boolean g = PreferenceStore.getBoolean(getActivity(), "b58", true);
        com.rey.material.widget.CompoundButton cb = (com.rey.material.widget.CompoundButton) rootView.findViewById(R.id.cb_group_antonym);
        cb.setChecked(g);
        if (g) {
            rootView.findViewById(R.id.antonym_layout).setVisibility(View.VISIBLE);
        } else {
            rootView.findViewById(R.id.antonym_layout).setVisibility(View.GONE);
        }
    }

    public void updateSynonymGroup() {
        // Same pattern as updateAntonymGroup, for the synonym section.
        boolean g = PreferenceStore.getBoolean(getActivity(), "b59", true);
        com.rey.material.widget.CompoundButton cb = (com.rey.material.widget.CompoundButton) rootView.findViewById(R.id.cb_group_synonym);
        cb.setChecked(g);
        if (g) {
            rootView.findViewById(R.id.syn_layout).setVisibility(View.VISIBLE);
        } else {
            rootView.findViewById(R.id.syn_layout).setVisibility(View.GONE);
        }
    }

    public void updateMaxNoun() {
        int max = PreferenceStore.getInt(getActivity(), "K18", 5);
        String text = max > 0 ? "" + max : "All";
        TextView tv = rootView.findViewById(R.id.max_noun);
        tv.setText(text);
    }

    /**
     * Posts the same scroll runnable onCreateView uses for the intent extra, so the scroll waits
     * for the next layout pass.
     */
    public void scrollToView(final int id) {
        View scrollerV = rootView.findViewById(R.id.scroller);
        scrollerV.post(new ScrollToSectionRunnable(this, id, scrollerV));
    }

    public void updateSearchOrderToggle() {
        CheckBox cb = (CheckBox) rootView.findViewById(R.id.cb_search_result_order);
        cb.setChecked(PreferenceStore.getBoolean(getActivity(), "a34", false));
    }

    /**
     * Reads every preference and pushes it into the inflated views. It needs rootView and
     * getActivity() non-null, and the rotation, slider and order list are set up here only.
     */
    public void bindSettings() {
        showAnimation = AnimationUtils.loadAnimation(
                getActivity(),
                R.anim.show);
        hideAnimation = AnimationUtils.loadAnimation(
                getActivity(),
                R.anim.hide);
        setCheckBoxFromPref(R.id.cb_search_result_order, "a34", false);
        setCheckBoxFromPref(R.id.cb_custom_animation, "a37", false);
        // Checkbox defaults come either from literals or from Defaults constants, and the default
        // applies only when the key is absent.
        setCheckBoxFromPref(R.id.cb_save_word_state, "k82", Defaults.saveWordState);
        setCheckBoxFromPref(R.id.cb_save_quote_state, "k83", Defaults.saveQuoteState);
        setCheckBoxFromPref(R.id.cb_save_question_state, "k84", Defaults.saveQuestionState);
        setCheckBoxFromPref(R.id.cb_save_copy_text_state, "b26", true);
        setCheckBoxFromPref(R.id.cb_save_history_state, "b30", Defaults.saveHistoryState);

        setCheckBoxFromPref(R.id.cb_family_friendly_ads, "b51", false);

        int font_id = PreferenceStore.getInt(getActivity(), "k37", 0);
        // The stored index drives the rotation radio group, with 0 as the default selection.
        updateScreenRotation(font_id);

        setCheckBoxFromPref(R.id.cb_screen_on_or_off, "k36", false);
        setCheckBoxFromPref(R.id.cb_bottom_fab_action, "k77", Defaults.bottomFabAction);
        setCheckBoxFromPref(R.id.cb_start_up_key_board, "k62", Defaults.startUpKeyboard);
        setCheckBoxFromPref(R.id.cb_fixed_searchbar, "k99", false);

        setCheckBoxFromPref(R.id.cb_auto_dark_mode, "b54", false);
        // Times are stored as 24-hour text and handed to Util.reformatDate with the HH:mm and
        // hh:mm aa patterns before display. The defaults are "18:00" and "06:00".
        String t = PreferenceStore.getString(getActivity(), "b55", "18:00");
        t = Util.reformatDate(t, "HH:mm", "hh:mm aa");
        setTextView(R.id.d_start_time, t);
        t = PreferenceStore.getString(getActivity(), "b56", "06:00");
        t = Util.reformatDate(t, "HH:mm", "hh:mm aa");
        setTextView(R.id.d_end_time, t);

        setCheckBoxFromPref(R.id.cb_iconic_tab, "kl00", Defaults.iconicTab);

        int sliderIndex = PreferenceStore.getInt(getActivity(), "b50", 3);
        SeekBar fontSlider = rootView.findViewById(R.id.slider_font_size);
        // The progress is set before the listener is attached, so this programmatic change is not
        // reported to SeekBarChangeHandler. The preview is drawn directly on the next line
        // instead.
        fontSlider.setProgress(sliderIndex);
        updateTextSizePreview(sliderIndex);
        fontSlider.setOnSeekBarChangeListener(new SeekBarChangeHandler(this));

        // Colon-separated indices into Defaults.searchOrderTitles(). A non-numeric part throws
        // NumberFormatException at parseInt, and an index past the array throws when its title is
        // read.
        String orderPrefValue = PreferenceStore.getString(getActivity(), "b57", "1:0:2:3");
        if (orderPrefValue != null) {
            orderedParts.clear();
            String[] ids = orderPrefValue.split(":");
            int[] defaultOrder = Defaults.searchOrderTitles();
            // orderedParts takes the stored strings unchanged, so it starts in step with the
            // adapter list built below.
            Collections.addAll(orderedParts, ids);
            ArrayList<DraggableItem> list = new ArrayList<>();
            for (int i = 0; i < ids.length; i++) {
                int index = Integer.parseInt(orderedParts.get(i));
                // Each item gets its title string and keeps the numeric index as its id. For
                // example, "1:0:2:3" builds titles for defaultOrder[1], [0], [2] and [3], in that
                // order.
                list.add(new DraggableItem(getString(defaultOrder[index]), index));
            }
            orderRecyclerView = rootView.findViewById(R.id.searching_result_order_rv);
            // One span in the horizontal orientation, so the items form a single scrolling row.
            StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL);
            orderRecyclerView.setLayoutManager(layoutManager);
            // Added before the drag listener, so touches on the list reach this listener as well.
            orderRecyclerView.addOnItemTouchListener(new TouchTrackingListener(this));
            WordOrderAdapter wordOrderAdapter = new WordOrderAdapter(list, getActivity(), this);
            orderAdapter = wordOrderAdapter;
            orderRecyclerView.setAdapter(wordOrderAdapter);

            // The same adapter instance is shared by the list and the drag handler, so handler
            // moves act on what is displayed.
            dragHelper = new DragDropHandler(orderRecyclerView, orderAdapter);
            dragHelper.setEnabled(true);
            orderRecyclerView.setOnDragListener(dragHelper);

        } else {
            // The order section is hidden only when the fragment's view exists and it is not
            // detached.
            if (getView() == null || isDetached()) {

            } else {
                View v = rootView.findViewById(R.id.parts_speech_layout_right);
                v.setVisibility(View.GONE);
            }
        }
        com.rey.material.widget.CompoundButton rb = (com.rey.material.widget.CompoundButton) rootView.findViewById(R.id.cb_example);
        // The example and English-details checkboxes default to checked.
        rb.setChecked(PreferenceStore.getBoolean(getActivity(), "K15", true));
        updateMaxVerb();
        updateMaxNoun();
        updateMaxAdverb();
        updateMaxAdj();

        rb = (com.rey.material.widget.CompoundButton) rootView.findViewById(R.id.cb_english);
        rb.setChecked(PreferenceStore.getBoolean(getActivity(), "K22", true));

        // The toggles are set before the groups, and each group then sets its section's visibility
        // from its own key.
        updateSynonymToggle();
        updateAntonymToggle();
        updateSynonymGroup();
        updateAntonymGroup();

        updateMaxSynonym();
        updateMaxAntonym();
        updateSynonymAttached();
        updateAntonymAttached();

        rb = (com.rey.material.widget.CompoundButton) rootView.findViewById(R.id.synonym_paragraph_style);
        // Paragraph and list style read the same key, one negated, so only one of the two is
        // checked.
        rb.setChecked(PreferenceStore.getBoolean(getActivity(), "k55", false));
        rb = (com.rey.material.widget.CompoundButton) rootView.findViewById(R.id.synonym_list_style);
        rb.setChecked(!PreferenceStore.getBoolean(getActivity(), "k55", false));

        updateAntonymStyle();
        updateMaxBasicAdj();
        updateMaxBasicAdverb();
        updateMaxBasicNoun();
        updateMaxBasicVerb();
        updateMaxBasicRelevant();
        updateBasicRelevantToggle();

        // These section titles are set from literal text here, not from resources.
        String translationText = "Parts of Speech";
        TextView translationTitle = (TextView) rootView.findViewById(R.id.translation_title);
        translationTitle.setText(translationText);
        String t2 = "Details";
        TextView englishTitle = (TextView) rootView.findViewById(R.id.title_english);
        englishTitle.setText(t2);

        View scrollerV = rootView.findViewById(R.id.scroller);
    }

    /**
     * Does nothing if v already has the target visibility, so repeated calls don't restart an
     * animation. Both animated paths need the animations loaded by bindSettings.
     */
    public void setViewVisible(boolean show, boolean slowAnim,final View v) {
        if (show) {
            if (v.getVisibility() == View.VISIBLE) return;
            v.setVisibility(View.VISIBLE);
            if (slowAnim) {
                // The view is made visible before the show animation starts, so the animation
                // plays on a drawn view.
                v.startAnimation(showAnimation);
            }
        } else {
            if (v.getVisibility() == View.GONE) return;
            if (slowAnim) {
                // When hiding with animation, v stays visible during the animation; the listener
                // sets it to GONE only when the animation ends.
                v.startAnimation(hideAnimation);
                hideAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation arg0) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation arg0) {
                    }

                    @Override
                    public void onAnimationEnd(Animation arg0) {
                        v.setVisibility(View.GONE);
                    }
                });
            } else {
                // Without animation, the view is removed from layout at once.
                v.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Sets every label on the screen to one of three pixel sizes from AppSettings: title, subtitle
     * or description. Each id looked up here must exist in the layout, since a missing one gives
     * null and the next setTextSize throws.
     */
    public void applyTextSizes() {
        TextView tv = rootView.findViewById(R.id.tv_auto_dark_mode);
        TextView tv2 = rootView.findViewById(R.id.tv_auto_dark_mode_description);
        TextView tv_d1 = rootView.findViewById(R.id.d_start_time);
        TextView tv_d2 = rootView.findViewById(R.id.d_end_time);
        TextView tv_d3 = rootView.findViewById(R.id.tv_to_text);

        // COMPLEX_UNIT_PX is used because the AppSettings sizes are applied as pixels, with no
        // further scaling by density.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizes.settingTitleSize);
        tv2.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizes.settingSubTitleSize);
        tv_d1.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizes.settingDescriptionSize);
        tv_d2.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizes.settingDescriptionSize);
        tv_d3.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizes.settingDescriptionSize);

        TextView tv1 = rootView.findViewById(R.id.search_keyboard_startapp);
        TextView tv_1 = rootView.findViewById(R.id.search_keyboard_startapp_description);
        TextView tv12 = rootView.findViewById(R.id.show_search_order);
        TextView tvd_2 = rootView.findViewById(R.id.show_search_order_details);
        tv1.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizes.settingTitleSize);
        tv_1.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizes.settingSubTitleSize);
        tv12.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizes.settingTitleSize);
        tvd_2.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizes.settingSubTitleSize);

        TextView tv18 = rootView.findViewById(R.id.remove_animation_delay);
        TextView tvd18 = rootView.findViewById(R.id.remove_animation_delay_description);
        TextView tv19 = rootView.findViewById(R.id.show_warning_dialog);
        TextView tvd19 = rootView.findViewById(R.id.show_warning_dialog_desciption);

        tv18.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizes.settingTitleSize);
        tvd18.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizes.settingSubTitleSize);
        tv19.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizes.settingTitleSize);
        tvd19.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizes.settingSubTitleSize);

        TextView ft002 = rootView.findViewById(R.id.show_family_friend_add);
        TextView ft003 = rootView.findViewById(R.id.show_family_friend_add_description);
        TextView ft004 = rootView.findViewById(R.id.fixed_search_layout);
        TextView ft005 = rootView.findViewById(R.id.iconic_tab);
        ft002.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizes.settingTitleSize);
        ft003.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizes.settingSubTitleSize);
        ft004.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizes.settingTitleSize);
        ft005.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizes.settingTitleSize);

        TextView ft0323 = rootView.findViewById(R.id.search_action_on_floating_button);
        TextView ft0323f = rootView.findViewById(R.id.search_action_on_floating_button_description);
        ft0323.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizes.settingTitleSize);
        ft0323f.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizes.settingSubTitleSize);


        TextView ft001 = rootView.findViewById(R.id.keep_screen_on);
        TextView ft0013 = rootView.findViewById(R.id.keep_screen_on_description);
        ft001.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizes.settingTitleSize);
        ft0013.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizes.settingSubTitleSize);

        // The home screen heading uses title size, and its five item labels use subtitle size.
        TextView ft00135 = rootView.findViewById(R.id.initial_home_screen);
        TextView showCopiedText = rootView.findViewById(R.id.show_copied_text);
        TextView cutFoundTop = rootView.findViewById(R.id.show_word_of_the_day);
        TextView showQuoteOfTheDay = rootView.findViewById(R.id.show_quote_of_day);
        TextView showFeaturedLetter = rootView.findViewById(R.id.show_mcq_of_the_day);
        TextView showHistoryOfTheDay = rootView.findViewById(R.id.show_history_of_the_day);
        ft00135.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizes.settingTitleSize);
        showCopiedText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizes.settingSubTitleSize);
        cutFoundTop.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizes.settingSubTitleSize);
        showQuoteOfTheDay.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizes.settingSubTitleSize);
        showFeaturedLetter.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizes.settingSubTitleSize);
        showHistoryOfTheDay.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizes.settingSubTitleSize);

        // The rotation heading is title size, its three option labels are subtitle size, and the
        // description line set by updateScreenRotation is description size.
        TextView ft0135 = rootView.findViewById(R.id.application_screen_rotation);
        TextView d = rootView.findViewById(R.id.application_screen_rotation_default);
        TextView p = rootView.findViewById(R.id.application_screen_rotation_portraint);
        TextView l = rootView.findViewById(R.id.application_screen_rotation_landscape);
        TextView i = rootView.findViewById(R.id.application_screen_rotation_description);
        ft0135.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizes.settingTitleSize);
        d.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizes.settingSubTitleSize);
        p.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizes.settingSubTitleSize);
        l.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizes.settingSubTitleSize);
        i.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizes.settingDescriptionSize);


        TextView ft = rootView.findViewById(R.id.translation_title);
        TextView ftfd = rootView.findViewById(R.id.max_verb_text);
        TextView ftjfhjsd = rootView.findViewById(R.id.tv_basic_verb);
        TextView vhkjhs = rootView.findViewById(R.id.noun_text);
        TextView hhhh = rootView.findViewById(R.id.tv_basic_noun);
        TextView vffb = rootView.findViewById(R.id.adjective_text);
        TextView bajhvff = rootView.findViewById(R.id.tv_basic_adj);
        TextView jhgjhg = rootView.findViewById(R.id.adverb_text);
        TextView ngfffdxf = rootView.findViewById(R.id.tv_basic_adverb);
        TextView bff = rootView.findViewById(R.id.relevant_text);
        TextView jdbdddhgfdg = rootView.findViewById(R.id.tv_basic_relevant);


        // In the parts-of-speech block, the row labels use subtitle size and the count values
        // filled by the updateMaxBasic methods use description size.
        ft.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizes.settingTitleSize);
        ftfd.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizes.settingSubTitleSize);
        ftjfhjsd.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizes.settingDescriptionSize);
        vhkjhs.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizes.settingSubTitleSize);
        hhhh.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizes.settingDescriptionSize);
        vffb.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizes.settingSubTitleSize);
        bajhvff.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizes.settingDescriptionSize);
        jhgjhg.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizes.settingSubTitleSize);
        ngfffdxf.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizes.settingDescriptionSize);
        bff.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizes.settingSubTitleSize);
        jdbdddhgfdg.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizes.settingDescriptionSize);


        TextView tin8 = rootView.findViewById(R.id.title_english);
        TextView t12 = rootView.findViewById(R.id.show_example);
        TextView tvgf002f = rootView.findViewById(R.id.english_max_verb_text);
        TextView tvgf = rootView.findViewById(R.id.max_verb);
        TextView t13gf2 = rootView.findViewById(R.id.english_noun_text);
        TextView tcbb3 = rootView.findViewById(R.id.max_noun);
        TextView v3b = rootView.findViewById(R.id.english_adjective_text);
        TextView tv44 = rootView.findViewById(R.id.max_adj);
        TextView t140 = rootView.findViewById(R.id.english_adverb_text);
        TextView ht = rootView.findViewById(R.id.max_adverb);


        // The English block follows the same pattern: labels are subtitle size, and the values
        // filled by the updateMax methods are description size.
        tin8.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizes.settingTitleSize);
        t12.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizes.settingTitleSize);
        tvgf002f.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizes.settingSubTitleSize);
        tvgf.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizes.settingDescriptionSize);
        t13gf2.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizes.settingSubTitleSize);
        tcbb3.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizes.settingDescriptionSize);
        v3b.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizes.settingSubTitleSize);
        tv44.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizes.settingDescriptionSize);
        t140.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizes.settingSubTitleSize);
        ht.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizes.settingDescriptionSize);


        TextView tyu = rootView.findViewById(R.id.tv_synonym);
        TextView tv0012 = rootView.findViewById(R.id.tv_group_synonym);
        // Both synonym headings use title size. Their rows below follow the subtitle and
        // description tiers.
        tyu.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizes.settingTitleSize);
        tv0012.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizes.settingTitleSize);
        TextView tv018 = rootView.findViewById(R.id.max_word_text);
        TextView tvd018 = rootView.findViewById(R.id.max_synonym);
        TextView tvd010 = rootView.findViewById(R.id.attched_meaning);
        TextView tcv0d10 = rootView.findViewById(R.id.list_view_style);
        TextView ytrt0g10 = rootView.findViewById(R.id.paragraph_view_style);

        tv018.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizes.settingSubTitleSize);
        tvd018.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizes.settingDescriptionSize);
        tvd010.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizes.settingSubTitleSize);
        tcv0d10.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizes.settingSubTitleSize);
        ytrt0g10.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizes.settingSubTitleSize);

        TextView tyu3 = rootView.findViewById(R.id.tv_antonym);
        TextView tv0012f = rootView.findViewById(R.id.tv_group_antonym);
        TextView tcv0d1f0 = rootView.findViewById(R.id.max_antonym_word);
        TextView ytrt0g1f0 = rootView.findViewById(R.id.max_antonym);
        TextView ytrt0g1fe0y = rootView.findViewById(R.id.attached_antonym);
        TextView ytrt0gufue0 = rootView.findViewById(R.id.tv_antonym_list_style);
        TextView ytrt0glue0 = rootView.findViewById(R.id.tv_antonym_paragraph_style);
        // The antonym block mirrors the synonym block: the two headings are title size, the count
        // value is description size, and the other rows are subtitle size.
        tyu3.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizes.settingTitleSize);
        tv0012f.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizes.settingTitleSize);
        tcv0d1f0.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizes.settingSubTitleSize);
        ytrt0g1f0.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizes.settingDescriptionSize);
        ytrt0g1fe0y.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizes.settingSubTitleSize);
        ytrt0gufue0.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizes.settingSubTitleSize);
        ytrt0glue0.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizes.settingSubTitleSize);

    }
}
