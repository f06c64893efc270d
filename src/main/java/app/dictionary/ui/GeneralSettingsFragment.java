/*
 * Builds the general settings page once and reuses the same inflated view on later calls, filling
 * its checkboxes, radio rows and labels from PreferenceStore values. onCreateView registers the
 * fragment with ActivitySettings, inflates the layout, sets pixel text sizes from AppSettings and
 * runs refreshSettings, either at once or 30 ms later when the activity asked for a tab other than
 * 0 or -1. The activity can call refreshSettings, refreshSuggestions or updateWordLimit to re-read
 * stored values into the cached view. scrollToSection maps a section number to a layout and
 * scrolls to it, and onDestroyView detaches the cached view so the next onCreateView can hand it
 * to a new container.
 */
package app.dictionary.ui;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.mobtop.android.azerbaijani.R;
import com.solrivo.android.main.activity.ActivitySettings;
import com.solrivo.android.main.utility.AppSettings;
import com.solrivo.android.main.utility.Defaults;
import com.solrivo.android.main.utility.PreferenceStore;
import com.solrivo.android.main.utility.Util;

public class GeneralSettingsFragment extends Fragment {

    /**
     * Cached across view recreations; every helper looks up its views here, so none may run before
     * onCreateView has set it.
     */
    View rootView;

    /**
     * These start in dp and are turned into pixels only on the first inflation, because the early
     * return in onCreateView skips the conversion on later calls.
     */
    int savedPosition = 6;
    int savedMode = 1;


    // Scrolls the given scroller to the layout that belongs to a settings section
    private class RunnabeWithSeption implements Runnable{
        /**
         * Set by scrollToSection before the runnable is posted.
         */
        int section;
        View scroller;

        @Override
        public void run() {
            // A section with no case keeps 0; the null check below ends the run when the lookup
            // finds no view.
            int resId = 0;
            switch (section){
                // Sections 21 and 22 share the suggestions layout as their target.
                case 21:
                case 22:
                    resId = R.id.layout_suggestions;
                    break;
                case 0:
                    resId = R.id.speak_meaning_after_english;
                    break;
                case 23:
                    resId = R.id.layout_speech_pronunciation;
                    break;
                case 6:
                    resId = R.id.layout_include_other_app;
                    break;
                case 18:
                    resId = R.id.layout_history_list_on_suggestions;
                    break;
                case 19:
                    resId = R.id.layout_voice_search_top_word;
                    break;
                case 20:
                    resId = R.id.layout_tts_warning_dialog;
                    break;
            }

            final View view = rootView.findViewById(resId);
            if(view==null){
                return;
            }

            // Posting again defers reading getTop until the target has been laid out; getTop is
            // relative to the view's parent, so the scroll offset is that parent-relative
            // position.
            view.post(new Runnable() {
                @Override
                public void run() {
                    scroller.setScrollY(view.getTop());

                }
            });

        }
    }

    /**
     * Obtained in onCreate, which runs before onCreateView, so the pixel sizes are ready when the
     * text views are sized.
     */
    AppSettings textSizes;


    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {

    }


    /**
     * A checkbox missing from the layout is skipped; otherwise its state is the stored boolean, or
     * defValue when the key is unset.
     */
    private void setCheckboxFromPref(int idRes, String key, boolean defValue) {
        CompoundButton cb = (CompoundButton) rootView.findViewById(idRes);
        if (cb == null) return;

        cb.setChecked(PreferenceStore.getBoolean(getActivity(), key, defValue));
    }

    /**
     * The stored type -1 means no suggestion; any other value indexes suggestionTypeNames shifted
     * by one, so a stored 2 with suffix "app" shows "Suggestion (app): " followed by
     * suggestionTypeNames[3].
     */
    private void setSuggestionText(String prefKey, String suffix, int textViewId) {
        int id = PreferenceStore.getInt(getActivity(), prefKey, Defaults.defaultSuggestionType);
        if (id == -1) {
            TextView tv = (TextView) rootView.findViewById(textViewId);
            tv.setText("No Suggestion (" + suffix + ")");
        } else {
            TextView tv = (TextView) rootView.findViewById(textViewId);
            tv.setText("Suggestion (" + suffix + "): " + Defaults.suggestionTypeNames[id + 1]);
        }
    }

    /**
     * Checks exactly one of the three buttons and clears the other two. checked_rbNum must be 0 to
     * 2, or the array write throws before any button changes. If a lookup fails, the remaining
     * slots stay null, and the loop stops at the first null button, leaving the later ones
     * untouched.
     */
    public void setRadioChecked(int checked_rbNum, View v) {
        CompoundButton[] radios = new CompoundButton[3];
        try {
            radios[0] = (CompoundButton) v.findViewById(R.id.rb_1);
            radios[1] = (CompoundButton) v.findViewById(R.id.rb_2);
            radios[2] = (CompoundButton) v.findViewById(R.id.rb_3);

        } catch (Exception e) {
            e.printStackTrace();
        }
        boolean[] checkes = new boolean[3];
        checkes[checked_rbNum] = true;
        for (int i = 0; i < 3; i++) {
            try {

                radios[i].setChecked(checkes[i]);
                radios[i].invalidate();

            } catch (Exception e) {
                break;
            }
        }

    }

    public void applySpeechPronunciation() {
        // With "b32" unset, the default 2 checks the third button.
        int selectedRadio = PreferenceStore.getInt(getActivity(), "b32", 2);

        setRadioChecked(selectedRadio, rootView.findViewById(R.id.speech_pronunciation));
    }

    public void applyKeyboardSelection() {

        // With "b27" unset, the selection falls back to Util.getWidgetState.
        int selectedRadio = PreferenceStore.getInt(getActivity(), "b27", Util.getWidgetState(getActivity()));

        setRadioChecked(selectedRadio, rootView.findViewById(R.id.key_board));

    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        textSizes=AppSettings.getInstance(getActivity());

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((ActivitySettings)getActivity()).generalFragment=this;
        // The cached view is returned without redoing the dp conversion, the refresh or the text
        // sizing, which were already applied to it. The registration with the activity above still
        // happens on every call.
        if (rootView != null) return rootView;

        savedPosition = Util.dpToPx(getResources(), savedPosition);
        savedMode = Util.dpToPx(getResources(), savedMode);

        rootView = inflater.inflate(R.layout.fragment_general, container, false);
        Util.leaveTouchToRows(rootView);
        // For a requested tab other than 0 or -1, the refresh waits 30 ms on the activity's
        // handler. The delayed runnable does nothing if the fragment has lost its activity, and it
        // logs any exception instead of letting it propagate.
        if(((ActivitySettings)getActivity()).getRequestedTab()!=-1 && ((ActivitySettings)getActivity()).getRequestedTab()!=0){
            ((ActivitySettings)getActivity()).getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(getActivity()==null){
                        return;
                    }
                    try{
                        refreshSettings();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }, 30);
        }else{
            refreshSettings();
        }

        // Title rows use settingTitleSize and their descriptions use settingSubTitleSize, both in
        // pixels.
        TextView inAppDescription = (TextView) rootView.findViewById(R.id.tv_inapp_description);
        TextView keyboardSwitch = (TextView) rootView.findViewById(R.id.keyboard_switch);
        TextView keyboardDefault = (TextView) rootView.findViewById(R.id.keyboard_default);
        TextView keyboardInApp = (TextView) rootView.findViewById(R.id.keyboard_inapp);

        //Enable text Size
        inAppDescription.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizes.settingTitleSize);
        keyboardSwitch.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizes.settingSubTitleSize);
        keyboardDefault.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizes.settingSubTitleSize);
        keyboardInApp.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizes.settingSubTitleSize);

        TextView suggestionType = (TextView) rootView.findViewById(R.id.suggestion_type);
        TextView suggestionTypeWindow = (TextView) rootView.findViewById(R.id.suggestion_type_window);
        TextView wordLimitText = (TextView) rootView.findViewById(R.id.word_limit_text);
        TextView wordsLimit = (TextView) rootView.findViewById(R.id.words_limit);

        suggestionType.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizes.settingTitleSize);
        suggestionTypeWindow.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizes.settingTitleSize);
        wordLimitText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizes.settingTitleSize);
        wordsLimit.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizes.settingSubTitleSize);

        TextView speechPronunciationTitle = (TextView) rootView.findViewById(R.id.tv_speech_pronunciation);
        TextView speechAmerican = (TextView) rootView.findViewById(R.id.speech_american);
        TextView speechBritish = (TextView) rootView.findViewById(R.id.speech_british);
        TextView speechSystem = (TextView) rootView.findViewById(R.id.speech_system);

        speechPronunciationTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizes.settingTitleSize);
        speechAmerican.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizes.settingSubTitleSize);
        speechBritish.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizes.settingSubTitleSize);
        speechSystem.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizes.settingSubTitleSize);

        TextView allowTtsMeaning=(TextView) rootView.findViewById(R.id.allow_tts_meaning);
        TextView allowTtsMeaningDescription=(TextView) rootView.findViewById(R.id.allow_tts_meaning_description);
        allowTtsMeaning.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizes.settingTitleSize);
        allowTtsMeaningDescription.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizes.settingSubTitleSize);

        TextView includeMeaningFromOtherApp=(TextView) rootView.findViewById(R.id.include_meaning_from_other_app);
        TextView includeMeaningFromOtherAppDescription=(TextView) rootView.findViewById(R.id.include_meaning_from_other_app_description);
        includeMeaningFromOtherApp.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizes.settingTitleSize);
        includeMeaningFromOtherAppDescription.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizes.settingSubTitleSize);

        TextView voiceSearchTopWord=(TextView) rootView.findViewById(R.id.voice_search_top_word);
        TextView voiceSearchTopWordDescription=(TextView) rootView.findViewById(R.id.voice_search_top_word_description);
        voiceSearchTopWord.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizes.settingTitleSize);
        voiceSearchTopWordDescription.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizes.settingSubTitleSize);
        
        TextView historyListWhileSearching=(TextView) rootView.findViewById(R.id.history_list_while_searching);
        TextView historyListWhileSearchingDescription=(TextView) rootView.findViewById(R.id.history_list_while_searching_description);
        historyListWhileSearching.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizes.settingTitleSize);
        historyListWhileSearchingDescription.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizes.settingSubTitleSize);
        
        TextView ttsWarningToast=(TextView) rootView.findViewById(R.id.tts_warning_toast);
        TextView ttsWarningToastDescription=(TextView) rootView.findViewById(R.id.tts_warning_toast_desciption);
        ttsWarningToast.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizes.settingTitleSize);
        ttsWarningToastDescription.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizes.settingSubTitleSize);
        

        return rootView;
    }
    /**
     * With keyboardMode 1 the in-app keyboard row is always hidden. Otherwise it is checked only
     * while still visible: the radio selection is applied when a keyboard is available, or else
     * the row and its description are hidden, so later refreshes skip it.
     */
    public void refreshSettings(){
        // applyKeyboardSelection
        if (Defaults.keyboardMode == 1) {

                rootView.findViewById(R.id.layout_inapp_keyboard).setVisibility(View.GONE);
        }else{

            if(rootView.findViewById(R.id.layout_inapp_keyboard).getVisibility()!= View.GONE){
                if(Util.isKeyboardAvailable(getActivity())) {
                    applyKeyboardSelection();
                }else{
                    rootView.findViewById(R.id.layout_inapp_keyboard).setVisibility(View.GONE);
                    rootView.findViewById(R.id.tv_inapp_description).setVisibility(View.GONE);
                }
            }
        }
        // The two suggestion labels read different keys, "b12" for the app and "b44" for the
        // window.
        setSuggestionText("b12", "app", R.id.suggestion_type);
        setSuggestionText("b44", "window", R.id.suggestion_type_window);
        updateWordLimit();


        applySpeechPronunciation();

        // The defaults differ per key: "a9" and "a16" show as checked when unset, and the rest
        // show as unchecked.
        setCheckboxFromPref(R.id.cb_allow_tts_meaning, "b4", false);
        setCheckboxFromPref(R.id.cb_pre_populated,  "a10", false);

        setCheckboxFromPref( R.id.cb_include_meaning_from_other, "a9", true);
        setCheckboxFromPref( R.id.cb_tts_warning_text, "a16", true);
        setCheckboxFromPref( R.id.cb_voice_search_top_result, "a17", false);
        setCheckboxFromPref( R.id.cb_exit_warning_dialog, "a11", false);

    }



    @Override
    public void onDestroy() {
        super.onDestroy();
    }



    /**
     * Needs rootView, so it must follow onCreateView. Posting to the scroller lets pending layout
     * passes run before the section's view is looked up.
     */
    public void scrollToSection(int section) {
        RunnabeWithSeption runnableWithSection=new RunnabeWithSeption();
        runnableWithSection.section=section;
        final View scroller = rootView.findViewById(R.id.scroller);
        runnableWithSection.scroller=scroller;
        scroller.post(runnableWithSection);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The cached view must leave its old parent, since ViewGroup.addView throws
        // IllegalStateException for a child that already has one, and onCreateView returns this
        // same view to the next container.
        if (rootView==null) {
            return;
        }
        ViewParent parent=rootView.getParent();
        if (parent==null) {
            return;
        }
        try {
            ((ViewGroup) parent)
                    .removeView(rootView);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Updates only the two suggestion labels, leaving the other settings as they are.
     */
    public void refreshSuggestions() {
        setSuggestionText("b12", "app", R.id.suggestion_type);
        setSuggestionText("b44", "window", R.id.suggestion_type_window);
    }

    public void updateWordLimit() {
        // The shown limit is 5 × (stored + 1): an unset or 0 value shows 5, and a stored 3 shows
        // 20.
        int limit = PreferenceStore.getInt(getActivity(), "K28", 0);
        ((TextView) rootView.findViewById(R.id.words_limit)).setText(""+(5 * (limit + 1)));
    }

}
