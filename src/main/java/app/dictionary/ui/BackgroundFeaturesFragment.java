/*
 * Builds the background-features settings screen. It inflates one retained layout, sizes its
 * labels from AppSettings, and fills each checkbox, radio group, slider and schedule label from
 * PreferenceStore. It can also scroll to a section named by the host intent. The public
 * on...Selected, setCheckedAndSave and item methods write the new value to PreferenceStore first
 * and then mirror it in the views, so rootView must already be inflated when they run. Radio
 * groups are stored as a single index and shown through setRadioGroupSelection. Word-of-day times
 * go through the store adapter.
 */
package app.dictionary.ui;

import android.app.NotificationManager;
import android.content.Context;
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
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mobtop.android.azerbaijani.R;
import com.rey.material.widget.Slider;
import com.solrivo.android.main.activity.ActivitySettings;
import com.solrivo.android.main.utility.Defaults;
import com.solrivo.android.main.utility.AppSettings;
import com.solrivo.android.main.utility.PreferenceStore;
import com.solrivo.android.main.utility.Util;

import app.adapter.WordOfDaySettingAdapter;

public class BackgroundFeaturesFragment extends Fragment {

    /**
     * Inflated once and kept across view recreations: onCreateView returns it as is when it is
     * set, and onDestroyView detaches it from its old container.
     */
    View rootView;
    /**
     * Loaded in initViews. animateVisibility only uses them when asked to animate, so any call
     * made before they are loaded must pass false.
     */
    private Animation showAnimation, hideAnimation;

    /**
     * Given in dp and turned into pixels in onCreateView, just before the first inflation.
     */
    int layoutMode = 6, themeMode = 1;

    /**
     * Supplies the title and subtitle text sizes in pixels. It is set in onCreate, which runs
     * before onCreateView reads it.
     */
    AppSettings uiSettings;
    /**
     * Adapter behind the word-of-day time list. The add, update, toggle and remove methods below
     * all call it and need it to be non-null.
     */
    WordOfDaySettingAdapter store;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

    }

    public BackgroundFeaturesFragment() {
        new PointF();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fetched here because onCreateView reads its text sizes right after inflating.
        uiSettings = AppSettings.getInstance(getActivity());
    }


    @Override
    public void onStart() {
        super.onStart();

    }


    /**
     * Posts the scroll so it runs after the current layout pass. id is the same section number
     * that the intent's layout_id extra carries, and rootView must be inflated.
     */
    public void scrollToSection(int id) {

        final View scroller = rootView.findViewById(R.id.scroller);
        scroller.post(new ScrollToSectionRunnable(this, id,scroller));
    }

    @Override
    public void onPause() {
        super.onPause();

    }


    /**
     * The clicked button's grandparent is taken as the group holding rb_1 to rb_4, so the layout
     * must keep that nesting depth. identifier is the stored index, from 0 to 3.
     */
    public void onInstantCopyOptionSelected(int identifier, View view) {
        PreferenceStore.setInt(getActivity(), "a19", identifier);
        setRadioGroupSelection(identifier, (View) view.getParent().getParent());
    }

    /**
     * Same flow as the instant-copy handler, stored under its own key.
     */
    public void onShareTextOptionSelected(int identifier, View view) {
        PreferenceStore.setInt(getActivity(), "b42", identifier);
        setRadioGroupSelection(identifier, (View) view.getParent().getParent());
    }

    public void onWindowPositionOptionSelected(int identifier, View view) {
        PreferenceStore.setInt(getActivity(), "k71", identifier);
        setRadioGroupSelection(identifier, (View) view.getParent().getParent());
    }


    /**
     * Rejects a time already in the list, with a toast showing it converted from HH:mm to hh:mm aa
     * form. Otherwise it passes the append flag on to the adapter.
     */
    public void addItem(String data, boolean append) {

        if (store.containsItem(data)) {
            Toast.makeText(getContext(), "This " + Util.reformatDate(data, "HH:mm", "hh:mm aa") + " is already added ", Toast.LENGTH_SHORT).show();
            return;
        }
        store.addItem(data, append);
    }


    /**
     * Same duplicate check as addItem, but it replaces the entry with the given id instead of
     * adding one, so editing a time to a value already listed is refused.
     */
    public void addItemById(int id, String time) {
        if (store.containsItem(time)) {
            Toast.makeText(getContext(), "This " + Util.reformatDate(time, "HH:mm", "hh:mm aa") + " is already added ", Toast.LENGTH_SHORT).show();
            return;
        }
        store.updateItem(id, time);
    }

    public void markItemDone(int position) {
        store.toggleItem(position);
    }

    /**
     * Passes the list position straight to the adapter; no range check happens here.
     */
    public void deleteItemAt(int position) {
        store.removeItem(position);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The host must be ActivitySettings, or the cast throws. The activity is told about this
        // fragment on every call, including when the kept view is reused.
        ActivitySettings activity = (ActivitySettings) getActivity();
        activity.setFloatingFragment(this);


        // Returning the kept view skips inflation and the dp conversion below, so layoutMode and
        // themeMode are not converted twice.
        if (rootView != null) {

            return rootView;
        }

        layoutMode = Util.dpToPx(getResources(), layoutMode);
        themeMode = Util.dpToPx(getResources(), themeMode);

        // An inflation failure leaves rootView null and returns no view, so a later onCreateView
        // call tries again.
        try {
            rootView = inflater.inflate(R.layout.background_features_fragment, container, false);
            Util.leaveTouchToRows(rootView);
        } catch (Exception e) {
            return null;
        }

        // Fills every control from stored preferences and starts loading the word-of-day list
        // before the labels are sized.
        initViews();


        // title
        TextView tv_title = (TextView) rootView.findViewById(R.id.background_feature_title);
        // Section headers and option titles use settingTitleSize, while hint and option lines use
        // settingSubTitleSize. Both are pixel values, hence COMPLEX_UNIT_PX.
        tv_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, uiSettings.settingTitleSize);


        // keep running


        TextView keep_running_app_by_notification = (TextView) rootView.findViewById(R.id.keep_running_app_by_notification);
        TextView keep_running_hint = (TextView) rootView.findViewById(R.id.keep_running_hint);
        TextView show_floating_icon = (TextView) rootView.findViewById(R.id.show_floating_icon);
        TextView floatingexpandable_top7 = (TextView) rootView.findViewById(R.id.floatingexpandable_top7);

        keep_running_app_by_notification.setTextSize(TypedValue.COMPLEX_UNIT_PX, uiSettings.settingTitleSize);
        keep_running_hint.setTextSize(TypedValue.COMPLEX_UNIT_PX, uiSettings.settingSubTitleSize);

        show_floating_icon.setTextSize(TypedValue.COMPLEX_UNIT_PX, uiSettings.settingTitleSize);
        floatingexpandable_top7.setTextSize(TypedValue.COMPLEX_UNIT_PX, uiSettings.settingSubTitleSize);

        TextView open_with_copied_text = (TextView) rootView.findViewById(R.id.open_with_copied_text);
        TextView quick_remover_icon = (TextView) rootView.findViewById(R.id.quick_remover_icon);
        TextView floating_icon_action = (TextView) rootView.findViewById(R.id.floating_icon_action);
        TextView floating_icon_action_application = (TextView) rootView.findViewById(R.id.floating_icon_action_application);
        TextView floating_icon_action_window = (TextView) rootView.findViewById(R.id.floating_icon_action_window);
        TextView transparency = (TextView) rootView.findViewById(R.id.transparency);


        open_with_copied_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, uiSettings.settingTitleSize);
        quick_remover_icon.setTextSize(TypedValue.COMPLEX_UNIT_PX, uiSettings.settingTitleSize);
        floating_icon_action.setTextSize(TypedValue.COMPLEX_UNIT_PX, uiSettings.settingTitleSize);

        floating_icon_action_application.setTextSize(TypedValue.COMPLEX_UNIT_PX, uiSettings.settingSubTitleSize);
        floating_icon_action_window.setTextSize(TypedValue.COMPLEX_UNIT_PX, uiSettings.settingSubTitleSize);

        transparency.setTextSize(TypedValue.COMPLEX_UNIT_PX, uiSettings.settingTitleSize);

        // floating keyboard
        TextView tv_inapp_description = (TextView) rootView.findViewById(R.id.tv_inapp_description);
        TextView tv_launch_with_sd = (TextView) rootView.findViewById(R.id.launch_with_keyboard_always);
        TextView tv_launch_without_sd = (TextView) rootView.findViewById(R.id.launch_with_keyboard_never);
        TextView tv_launch_without_copied = (TextView) rootView.findViewById(R.id.launch_with_no_copy_text);
        TextView tv_drag_keyboard = (TextView) rootView.findViewById(R.id.move_on_touch);


        tv_inapp_description.setTextSize(TypedValue.COMPLEX_UNIT_PX, uiSettings.settingTitleSize);
        tv_launch_with_sd.setTextSize(TypedValue.COMPLEX_UNIT_PX, uiSettings.settingSubTitleSize);
        tv_launch_without_sd.setTextSize(TypedValue.COMPLEX_UNIT_PX, uiSettings.settingSubTitleSize);
        tv_launch_without_copied.setTextSize(TypedValue.COMPLEX_UNIT_PX, uiSettings.settingSubTitleSize);
        tv_drag_keyboard.setTextSize(TypedValue.COMPLEX_UNIT_PX, uiSettings.settingTitleSize);

        // copy text
        TextView instant_scanning_text = (TextView) rootView.findViewById(R.id.instant_scanning_text);
        TextView tv_instant_copy_action = (TextView) rootView.findViewById(R.id.tv_instant_copy_action);
        TextView instant_copy_action_windows = (TextView) rootView.findViewById(R.id.instant_copy_action_windows);
        TextView instant_copy_action_application = (TextView) rootView.findViewById(R.id.instant_copy_action_application);
        TextView instant_copy_action_notification = (TextView) rootView.findViewById(R.id.instant_copy_action_notification);

        instant_scanning_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, uiSettings.settingTitleSize);
        tv_instant_copy_action.setTextSize(TypedValue.COMPLEX_UNIT_PX, uiSettings.settingTitleSize);

        instant_copy_action_windows.setTextSize(TypedValue.COMPLEX_UNIT_PX, uiSettings.settingSubTitleSize);
        instant_copy_action_application.setTextSize(TypedValue.COMPLEX_UNIT_PX, uiSettings.settingSubTitleSize);
        instant_copy_action_notification.setTextSize(TypedValue.COMPLEX_UNIT_PX, uiSettings.settingSubTitleSize);

        // react on

        TextView react_on_singleWord = (TextView) rootView.findViewById(R.id.react_on_singleWord);
        TextView hide_window_while_start_reading = (TextView) rootView.findViewById(R.id.hide_window_while_start_reading);
        TextView savetohistory = (TextView) rootView.findViewById(R.id.single_word_history);
        TextView savetohistory2 = (TextView) rootView.findViewById(R.id.paragraph_word_to_history);
        TextView expandable_top7 = (TextView) rootView.findViewById(R.id.expandable_top7);

        react_on_singleWord.setTextSize(TypedValue.COMPLEX_UNIT_PX, uiSettings.settingTitleSize);
        hide_window_while_start_reading.setTextSize(TypedValue.COMPLEX_UNIT_PX, uiSettings.settingTitleSize);
        savetohistory.setTextSize(TypedValue.COMPLEX_UNIT_PX, uiSettings.settingTitleSize);
        savetohistory2.setTextSize(TypedValue.COMPLEX_UNIT_PX, uiSettings.settingTitleSize);
        expandable_top7.setTextSize(TypedValue.COMPLEX_UNIT_PX, uiSettings.settingSubTitleSize);

        // window position
        TextView tv_instant_window_position = (TextView) rootView.findViewById(R.id.tv_instant_window_position);
        TextView instant_window_position_bottom = (TextView) rootView.findViewById(R.id.instant_window_position_bottom);
        TextView instant_window_position_center = (TextView) rootView.findViewById(R.id.instant_window_position_center);
        TextView instant_window_position_top = (TextView) rootView.findViewById(R.id.instant_window_position_top);

        tv_instant_window_position.setTextSize(TypedValue.COMPLEX_UNIT_PX, uiSettings.settingTitleSize);

        instant_window_position_bottom.setTextSize(TypedValue.COMPLEX_UNIT_PX, uiSettings.settingSubTitleSize);
        instant_window_position_center.setTextSize(TypedValue.COMPLEX_UNIT_PX, uiSettings.settingSubTitleSize);
        instant_window_position_top.setTextSize(TypedValue.COMPLEX_UNIT_PX, uiSettings.settingSubTitleSize);

        // share text

        TextView tv_share_text_action = (TextView) rootView.findViewById(R.id.tv_share_text_action);
        TextView share_text_action_application = (TextView) rootView.findViewById(R.id.share_text_action_application);
        TextView share_text_action_notification = (TextView) rootView.findViewById(R.id.share_text_action_notification);
        TextView share_text_action_window = (TextView) rootView.findViewById(R.id.share_text_action_window);

        tv_share_text_action.setTextSize(TypedValue.COMPLEX_UNIT_PX, uiSettings.settingTitleSize);

        share_text_action_application.setTextSize(TypedValue.COMPLEX_UNIT_PX, uiSettings.settingSubTitleSize);
        share_text_action_notification.setTextSize(TypedValue.COMPLEX_UNIT_PX, uiSettings.settingSubTitleSize);
        share_text_action_window.setTextSize(TypedValue.COMPLEX_UNIT_PX, uiSettings.settingSubTitleSize);

        // word of day

        TextView tv_notification_interval_enabled_setting = (TextView) rootView.findViewById(R.id.word_of_the_day_setting);
        TextView tv_notification_interval_enabled_setting_desc = (TextView) rootView.findViewById(R.id.word_of_the_day_setting_description);

        tv_notification_interval_enabled_setting.setTextSize(TypedValue.COMPLEX_UNIT_PX, uiSettings.settingTitleSize);
        tv_notification_interval_enabled_setting_desc.setTextSize(TypedValue.COMPLEX_UNIT_PX, uiSettings.settingSubTitleSize);

        // disable indicator
        TextView showDisableIndicator = (TextView) rootView.findViewById(R.id.show_disable_indicatpr);
        showDisableIndicator.setTextSize(TypedValue.COMPLEX_UNIT_PX, uiSettings.settingTitleSize);


        TextView dictionaryWordOfDay = (TextView) rootView.findViewById(R.id.word_of_day_from_favorite);
        TextView commonWordOfDay = (TextView) rootView.findViewById(R.id.word_of_day_from_gre);
        TextView recentWordOfDay = (TextView) rootView.findViewById(R.id.word_of_day_from_toefl);
        TextView customWordOfDay = (TextView) rootView.findViewById(R.id.word_of_day_from_history);

        dictionaryWordOfDay.setTextSize(TypedValue.COMPLEX_UNIT_PX, uiSettings.settingSubTitleSize);
        commonWordOfDay.setTextSize(TypedValue.COMPLEX_UNIT_PX, uiSettings.settingSubTitleSize);
        recentWordOfDay.setTextSize(TypedValue.COMPLEX_UNIT_PX, uiSettings.settingSubTitleSize);
        customWordOfDay.setTextSize(TypedValue.COMPLEX_UNIT_PX, uiSettings.settingSubTitleSize);

        // removal notification

        TextView sensitivity_title = (TextView) rootView.findViewById(R.id.show_application_on_notification);
        TextView showApplicationOnNotification = (TextView) rootView.findViewById(R.id.cb_notification_details);

        sensitivity_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, uiSettings.settingTitleSize);
        showApplicationOnNotification.setTextSize(TypedValue.COMPLEX_UNIT_PX, uiSettings.settingSubTitleSize);


        // auto backup

        TextView auto_backup_tv_title = (TextView) rootView.findViewById(R.id.backup_in_sd_card);

        TextView tv_review_this_app_text_google_drive = (TextView) rootView.findViewById(R.id.backup_in_sd_card_google_drive);
        TextView tv_review_this_app_text_dropbox = (TextView) rootView.findViewById(R.id.backup_in_sd_card_drop_box);
        TextView tv_review_this_app_text_sd = (TextView) rootView.findViewById(R.id.backup_in_sd_card_sdcard);

        auto_backup_tv_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, uiSettings.settingTitleSize);

        tv_review_this_app_text_google_drive.setTextSize(TypedValue.COMPLEX_UNIT_PX, uiSettings.settingSubTitleSize);
        tv_review_this_app_text_dropbox.setTextSize(TypedValue.COMPLEX_UNIT_PX, uiSettings.settingSubTitleSize);
        tv_review_this_app_text_sd.setTextSize(TypedValue.COMPLEX_UNIT_PX, uiSettings.settingSubTitleSize);

        TextView tv_auto_backup_schedule = (TextView) rootView.findViewById(R.id.auto_backup_schedule);
        tv_auto_backup_schedule.setTextSize(TypedValue.COMPLEX_UNIT_PX, uiSettings.settingSubTitleSize);


        // scroll view data
        int scrollTo = activity.getIntent().getIntExtra("layout_id", -1);


        // layout_id is -1 when the intent carries no target section. Any other value scrolls once
        // the view is attached.
        if (scrollTo != -1) {

            // Opening section 36 also cancels notification id 3.
            if (scrollTo == 36)
                ((NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE)).cancel(3);

            final View scroller = rootView.findViewById(R.id.scroller);
            scroller.post(new ScrollToSectionRunnable(this, scrollTo, scroller));
        }


        return rootView;


    }

    /**
     * Checks only the button at index identifier among rb_1 to rb_4 inside view and unchecks the
     * others. identifier must be 0 to 3, because any other value makes values[identifier] throw
     * before the loop starts.
     */
    public void setRadioGroupSelection(int identifier, View view) {


        CompoundButton radioBtn1 = null;
        CompoundButton radioBtn2 = null;
        CompoundButton radioBtn3 = null;
        CompoundButton radioBtn4 = null;
        // A control with one of these ids that is not a CompoundButton throws ClassCastException
        // here. The error is logged, and that button and every later one stay null.
        try {
            radioBtn1 = (CompoundButton) view.findViewById(R.id.rb_1);
            radioBtn2 = (CompoundButton) view.findViewById(R.id.rb_2);
            radioBtn3 = (CompoundButton) view.findViewById(R.id.rb_3);
            radioBtn4 = (CompoundButton) view.findViewById(R.id.rb_4);
        } catch (Exception e) {

            e.printStackTrace();

        }


        CompoundButton[] buttons = {radioBtn1
                , radioBtn2
                , radioBtn3
                , radioBtn4
        };
        boolean[] values = new boolean[4];
        // For example, identifier 2 gives {false, false, true, false}, so only rb_3 ends up
        // checked.
        values[identifier] = true;


        // A group with fewer than four buttons leaves null slots. The first null throws, the catch
        // ends the loop, and every button before it has already been set.
        for (int i = 0; i < values.length; i++) {

            try {
                // invalidate requests a redraw so the new checked state shows at once.
                buttons[i].setChecked(values[i]);
                buttons[i].invalidate();
            } catch (Exception ignored) {
                break;
            }
        }

    }

    /**
     * check is the current state; its opposite is both saved under key and shown. For example,
     * check true stores false and unchecks the control with that id.
     */
    public void setCheckedAndSave(boolean check, int id, String key) {

        PreferenceStore.setBoolean(getActivity(), key, !check);
        CompoundButton cb = (CompoundButton) rootView.findViewById(id);
        cb.setChecked(!check);
    }

    /**
     * Only changes the view and saves nothing. The control must be a com.rey.material
     * CompoundButton, not the android.widget type cast to elsewhere.
     */
    public void setCheckedById(int id, boolean is_checked) {

        com.rey.material.widget.CompoundButton cb = (com.rey.material.widget.CompoundButton) rootView.findViewById(id);
        cb.setChecked(is_checked);
    }


    /**
     * Reads each setting from PreferenceStore and pushes it into rootView. The last argument of
     * each read is the value shown while nothing is stored yet.
     */
    public void initViews() {

        View layout_instant_scanning = rootView.findViewById(R.id.layout_instant_scanning);


        // This block runs before the animations below are loaded, so its animateVisibility call
        // passes animate as false.
        if (layout_instant_scanning != null) {
            TextView instant_scanning_text = (TextView) layout_instant_scanning.findViewById(R.id.instant_scanning_text);
            instant_scanning_text.setText("Enable Copy Text");

            boolean enableCopytext = PreferenceStore.getBoolean(getActivity(), "k67", false);
            // View.findViewById also matches the view itself, so the inner lookup of
            // layout_instant_scanning returns the same layout. Its parent_layout is shown only
            // while k67 is true.
            animateVisibility(enableCopytext, false, layout_instant_scanning.findViewById(R.id.layout_instant_scanning).findViewById(R.id.parent_layout));
        }


        showAnimation = AnimationUtils.loadAnimation
                (getActivity(), R.anim.show);
        hideAnimation = AnimationUtils.loadAnimation
                (getActivity(), R.anim.hide);


        // word of the day

        setCheckBoxFromPref(R.id.cb_word_of_day, "k46", Defaults.wordOfDayEnabledDefault);

        // keep running
        setCheckBoxFromPref(R.id.cb_keep_running, "b13", true);

        // transparency

        int maxTrans = 50;
        // With no stored value the transparency defaults to 50. That number sets both the
        // indicator image's alpha and the slider position.
        int traDepth = PreferenceStore.getInt(getActivity(), "a1", maxTrans);
        ImageView image_indicator = (ImageView) rootView.findViewById(R.id.image_indicator);
        Util.setImageWithAlpha(getActivity(), image_indicator, traDepth);

        Slider slider = (Slider) rootView.findViewById(R.id.slider);


        // The false argument skips the slider's move animation while the stored value is restored.
        slider.setValue(traDepth, false);
        // Later slider moves are handled by SliderIndicatorListener, which is given this fragment.
        slider.setOnPositionChangeListener(new SliderIndicatorListener(this));

        // floating action

        setRadioGroupSelection(PreferenceStore.getInt(getActivity(), "k110", 0), rootView.findViewById(R.id.layout_floating_icon));
        setRadioGroupSelection(PreferenceStore.getInt(getActivity(), "b40", 0), rootView.findViewById(R.id.layout_floating_keyboard));

        setCheckBoxFromPref(R.id.cb_floating_icon, "k108", false);
        setCheckBoxFromPref(R.id.cb_removal_icon, "k109", false);
        setCheckBoxFromPref(R.id.cb_open_with_copied, "b33", true);
        setCheckBoxFromPref(R.id.cb_touch_move, "k111", true);


        // copy text
        setRadioGroupSelection(PreferenceStore.getInt(getActivity(), "a19", 0), rootView.findViewById(R.id.instant_copy_action));
        setRadioGroupSelection(PreferenceStore.getInt(getActivity(), "k71", 0), rootView.findViewById(R.id.instant_window_position));
        setRadioGroupSelection(PreferenceStore.getInt(getActivity(), "b42", 0), rootView.findViewById(R.id.share_text_action));
        setRadioGroupSelection(PreferenceStore.getInt(getActivity(), "b36", 2), rootView.findViewById(R.id.word_of_day_source));


        TextView keep_running_hint = (TextView) rootView.findViewById(R.id.keep_running_hint);
        keep_running_hint.setText("If floating icon or Copy Text features stop working please check this option.\n\nIt will show a notification.For some device background features may not run smoothly without a foreground notificaiton.\n\nTo hide the notification go to app settings and uncheck 'Background Features' notification.");

        setCheckBoxFromPref(R.id.cb_instant_scanning, "k67", false);
        setCheckBoxFromPref(R.id.cb_single_word, "k70", false);

        setCheckBoxFromPref(R.id.cb_touch_outside, "k68", true);
        setCheckBoxFromPref(R.id.cb_save_history, "k79", true);
        setCheckBoxFromPref(R.id.cb_save_paragraph_history, "k86", false);

        // Shows the floating-icon options only while k108 is true, without animation, matching the
        // cb_floating_icon state restored just below.
        animateVisibility(PreferenceStore.getBoolean(getActivity(), "k108", false), false, rootView.findViewById(R.id.layout_floating_icon).findViewById(R.id.parent_layout));

        setCheckBoxFromPref(R.id.cb_disable_indicator, "k94", true);

        setCheckBoxFromPref(R.id.cb_notification, "k38", false);


        // auto backup setting
        setCheckBoxFromPref(R.id.cb_auto_backup_sdcard, "b5", false);
        setCheckBoxFromPref(R.id.cb_auto_backup_dropbox, "b46", false);
        setCheckBoxFromPref(R.id.cb_auto_backup_google_drive, "b48", false);
        // The stored schedule index runs from 0 to 2; with nothing stored, the first label is
        // shown.
        setBackupSchedule(PreferenceStore.getInt(getActivity(), "b49", 0));

        if (rootView != null) {
            RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.word_of_day_setting_rv);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

            // The word-of-day list is filled on a new thread, so this method returns without
            // waiting for it. The runnable receives this fragment and the RecyclerView.
            new Thread(new PopulateWordsRunnable(this, recyclerView)).start();
        }


    }

    /**
     * An id not found in rootView is skipped instead of throwing.
     */
    public void setCheckBoxFromPref(int id, String key, boolean defaultValue) {

        CompoundButton cb = (CompoundButton) rootView.findViewById(id);
        if (cb == null) return;
        boolean result = PreferenceStore.getBoolean(getActivity(), key, defaultValue);
        cb.setChecked(result);
    }

    /**
     * Shows or hides view, optionally using the loaded animations. A view already in the target
     * state is left alone, so no animation restarts.
     */
    public void animateVisibility(boolean hasVisible, boolean animate, final View view) {

        if (hasVisible) {
            if (view.getVisibility() == View.VISIBLE) {
                return;
            }
            view.setVisibility(View.VISIBLE);

            if (animate) {

                view.startAnimation(showAnimation);
            }
        } else {
            // A view that is only INVISIBLE counts as shown here and still gets hidden.
            if (view.getVisibility() == View.GONE) {
                return;
            }
            if (animate) {

                view.startAnimation(hideAnimation);
                // The listener goes on the shared hideAnimation object and replaces any earlier
                // one. GONE is applied only when the animation ends, so the animation plays on a
                // visible view.
                hideAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        view.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });

            } else {
                view.setVisibility(View.GONE);
            }
        }
    }

    public void onFloatingKeyboardOptionSelected(int identifier) {


        PreferenceStore.setInt(getActivity(), "b40", identifier);

        // Finds the keyboard group inside the floating-icon section and marks the chosen index
        // there.
        View view = rootView.findViewById(R.id.layout_floating_icon).findViewById(R.id.layout_floating_keyboard);
        setRadioGroupSelection(identifier, view);
    }

    public void onWordOfDaySourceSelected(int identifier) {


        PreferenceStore.setInt(getActivity(), "b36", identifier);

        View view = rootView.findViewById(R.id.word_of_day_source);
        setRadioGroupSelection(identifier, view);
    }

    public void onFloatingIconOptionSelected(int identifier) {
        PreferenceStore.setInt(getActivity(), "k110", identifier);

        View view = rootView.findViewById(R.id.layout_floating_icon);
        setRadioGroupSelection(identifier, view);
    }


    /**
     * schedule indexes the labels: 0 is Daily, 1 is Weekly and 2 is Monthly. Any other value
     * throws, but only when the label view exists.
     */
    public void setBackupSchedule(int schedule) {

        CharSequence[] items = {
                "Schedule - Daily", "Schedule - Weekly", "Schedule - Monthly"
        };
        TextView tv = (TextView) rootView.findViewById(R.id.auto_backup_schedule);
        if (tv != null) {
            tv.setText(items[schedule]);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();


        // Detaching the kept rootView from its old container lets the next onCreateView return it
        // into a new one. Android refuses to add a view that still has a parent.
        if (rootView == null) return;
        ViewParent parent = rootView.getParent();
        if (parent == null) {
            return;
        }

        // Errors during removal are only logged.
        try {
            ((ViewGroup) parent).removeView(rootView);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }
}
