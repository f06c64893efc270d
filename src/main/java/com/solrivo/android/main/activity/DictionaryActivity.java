package com.solrivo.android.main.activity;

import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.FragmentTransaction;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.provider.Settings;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.text.Editable;
import android.text.Layout;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.PopupMenu;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.adapter.EndlessQuoteAdapter;
import app.adapter.FavoritesAdapter;
import app.adapter.HistoryAdapter3;
import app.adapter.HistoryAdapter2;
import app.adapter.SuggestionAdapter;
import app.adapter.BasePagingAdapter;
import app.adapter.WordOfDayHistory;
import app.helper.DictionaryQueryHelper;
import ads.TemplateAdHelper;
import app.listener.ActionListener;
import callback.QuickReturnCallback;
import com.astuetz.PagerSlidingTabStrip;
import com.google.android.gms.samples.vision.ocrreader.OcrCaptureActivity;
import com.lantavel.KeyboardDictionary;
import com.lantavel.KeyboardViewCustom;
import com.mobtop.android.azerbaijani.R;
import com.rey.material.app.DialogFragment;
import com.rey.material.app.SimpleDialog;
import com.rey.material.widget.Button;
import com.rey.material.widget.CheckBox;
import com.rey.material.widget.CompoundButton;
import com.solrivo.android.main.utility.Defaults;
import com.solrivo.android.main.utility.AppSettings;
import com.solrivo.android.main.utility.PreferenceStore;
import com.solrivo.android.main.utility.RecentWordHistory;
import com.solrivo.android.main.utility.Util;
import com.solrivo.android.main.utility.WordHistoryNavigator;
import com.solrivo.android.main.view.MyAutoComplete;
import app.dictionary.ui.BackupRestoreFragment;
import app.dictionary.ui.BaseHistoryFragment;
import app.dictionary.ui.GraphViewFragment;
import app.dictionary.ui.HistoryFragment;
import app.dictionary.ui.MainFragment;
import app.dictionary.ui.ScanFragment;
import app.dictionary.ui.WordListFragment;
import app.dictionary.ui.WordOfDayFragment;
import app.dictionary.ui.WordSearchFragment;
import quickreturn.ItemClickCallback;
import app.ui.CircularMenu;
import app.ui.MenuManager;
import app.model.FavoriteEntry;
import models.Quote;
import app.model.WordEntry;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/**
 * Members used here but not declared in this class, such as database, handler, primaryTts,
 * secondaryTts, ttsParams, sheetContentView and drawerLayout, are inherited from
 * DBhandlerActivityActivity along with inflateSheet, dismissSheet and closeDrawer.
 */
public class DictionaryActivity extends DBhandlerActivityActivity implements ActionBar.TabListener, QuickReturnCallback,
        PopupMenu.OnMenuItemClickListener, CircularMenu.Callback {
    /**
     * Pager positions of the seven pages. The TabPagerAdapter constructor overwrites these
     * defaults from the stored tab order. Being static, they are shared by every instance of the
     * activity and keep their values after it is destroyed.
     */
    public static int homeTab = 0, commonTab = 1, importantTab = 2, historyTab = 3, favoriteTab = 4, wordsTab = 6, logTab = 5;
    public MainFragment homeFragment;
    public HistoryFragment historyFragment;
    /**
     * Maximum number of word suggestions, computed as (stored index under K28 + 1) * 5. Index 0
     * gives 5 and index 3 gives 20. loadSuggestionSettings and dialog 7 keep it in step with
     * storage.
     */
    public int suggestionLimit;
    MenuManager menuManager;
    /**
     * Adapter position of the list row whose item menu was opened last. showItemMenu sets it, and
     * the speak, open, add_update, add_favorites, del_history and del_favorites menu actions read
     * it.
     */
    int selectedIndex;
    BackupRestoreFragment importantFragment;
    WordSearchFragment commonFragment;
    GraphViewFragment favoriteFragment;
    WordOfDayFragment logFragment;
    ScanFragment scanFragment;
    PagerSlidingTabStrip tabStrip;
    ViewPager viewPager;
    ItemClickCallback quickReturnHelper;
    View clearActionView;
    View rightBackView;
    AppSettings displaySettings;
    View topRightView;
    View barsView;
    View searchLayout;
    View switchLayout;
    View backSearchView;
    /**
     * Drives the overlay keyboard: which field it types into and which layout it shows. It exists
     * only when Util.isKeyboardAvailable was true in initializeViews, so every user null-checks
     * it.
     */
    KeyboardDictionary keyboardDictionary;
    /**
     * Count currently running for the custom search sheet. startSearchCount cancels it before
     * starting a new one, so a cancelled count never reaches onPostExecute and cannot overwrite a
     * newer result.
     */
    SearchCountTask searchCountTask;
    /**
     * Split value of k97, for example "0:3:4:1:2:5:6". Entry i is parsed as the tab key shown at
     * pager position i, and titles, page names and iconic tab icons all read it.
     */
    String[] tabOrder;
    /**
     * Overlay keyboard view, built only when the in-app keyboard is available. attachKeyboard adds
     * it to windowManager; hideKeyboard and handleBackPress remove it, and they tolerate it not
     * being attached.
     */
    View keyboardView;
    WindowManager windowManager;
    WindowManager.LayoutParams keyboardParams;
    TemplateAdHelper templateAdHelper;
    private LinearLayout tabStripLayout;
    private AutoCompleteTextView searchInput;
    SuggestionAdapter suggestionAdapter;
    /**
     * Value stored under b12. In initializeViews, -1 on the Home page opens the view_bottomsheet
     * sheet. onActivityResult re-reads it after SuggestionTypeActivity returns.
     */
    int suggestionType;
    /**
     * Recognizer results kept while dialog 21 lets the user pick one. onDialogResult case 21
     * indexes into this array with the chosen position, clamping a negative position to 0.
     */
    private CharSequence[] speechChoices;
    /**
     * Copy of k99 read once in onCreate. It picks the messenger-style search views, switch
     * drawable and tab strip colours. Methods such as closeSearchPanel and setSettingsVisibility
     * read k99 again directly instead of this field.
     */
    public boolean isMessenger = false;
    /**
     * Passed together with pendingWord to homeFragment.openWord. openPendingWord's posted task
     * resets it to false after running, and the paths that set pendingWord set it to true.
     */
    public boolean fromSearch = false;
    /**
     * Adapter position that speakWord reads aloud on list pages. It starts at 1 and is set back to
     * 1 when the user stops read-aloud in onWordSpeakerClick.
     */
    protected int currentIndex = 1;
    /**
     * Text received by sharing, OCR or the clipboard. processSharedText clears it when it is a
     * single token; otherwise it stays set for the words page and is exposed through
     * getSharedText.
     */
    String sharedText = null;
    /**
     * Word waiting to be opened on Home. openPendingWord's delayed task consumes it and sets it to
     * null. It is saved under "word" in onSaveInstanceState and restored in onCreate.
     */
    String pendingWord = null;
    /**
     * True while read-aloud of a list page is running. onWordSpeakerClick toggles it, and
     * speakWord clears it when the list is empty.
     */
    boolean isSpeaking = false;
    /**
     * Returned by getSearchMode. Nothing in this class changes it after initialisation.
     */
    int searchMode = 1;
    /** How many letters the search box takes before it looks up and suggests. */
    int minSearchLength = 1;
    DictionaryQueryHelper suggestionTask;
    /** Whether a word waits for the Home tab's view to be made to open it. */
    public boolean hasPendingLaunch;
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Any vertical offset left on the tab strip is cleared as soon as a page moves, so the
            // strip is fully on screen while the user swipes between pages.
            tabStrip.setTranslationY(0);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageSelected(int position) {
            // The steps run in this order: highlight the selected tab, then run the per-page setup
            // in onTabChanged, then swap the bottom icons for that page.
            Util.applySelectionStyle(position, tabStripLayout, isMessenger, DictionaryActivity.this);
            onTabChanged(DictionaryActivity.this, position);
            updateBottomIcons();
        }

    };

    /**
     * Shows the value under a29 in the open translation sheet. A stored value of 0 or less reads
     * "All", and anything else shows the number, so 7 shows "7". The default is 5. Nothing happens
     * when no sheet is open.
     */
    private void updateBasicAdjLabel() {
        if (sheetContentView == null) {
            return;
        }
        int value = PreferenceStore.getInt(this, "a29", 5);
        String label = "All";
        if (value > 0) {
            label = value + "";
        }
        TextView tv = ((TextView) sheetContentView.findViewById(R.id.tv_basic_adj));
        tv.setText(label);
    }

    /**
     * Same display rule for a30, which dialog 33 writes: 0 becomes "All", otherwise the number,
     * default 5.
     */
    private void updateBasicAdverbLabel() {
        if (sheetContentView == null) {
            return;
        }
        int value = PreferenceStore.getInt(this, "a30", 5);
        String label = "All";
        if (value > 0) {
            label = value + "";
        }
        TextView tv = ((TextView) sheetContentView.findViewById(R.id.tv_basic_adverb));
        tv.setText(label);
    }

    /**
     * Redraws after an antonym setting changes. On the Home, common and important pages only the
     * Home fragment rebuilds its antonyms. On a list page the visible adapter redraws all its rows
     * instead.
     */
    private void refreshCurrent() {
        if (viewPager == null) return;
        int id = viewPager.getCurrentItem();
        if (id == homeTab || id == commonTab || id == importantTab) {
            if (homeFragment != null) {
                homeFragment.refreshAntonyms();
            }
        } else {
            BasePagingAdapter adapter = getCurrentAdapter();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Same display rule for a27, which dialog 31 writes: 0 becomes "All", otherwise the number,
     * default 5.
     */
    private void updateBasicNounLabel() {
        if (sheetContentView == null) {
            return;
        }
        int value = PreferenceStore.getInt(this, "a27", 5);
        String label = "All";
        if (value > 0) {
            label = value + "";
        }
        TextView tv = ((TextView) sheetContentView.findViewById(R.id.tv_basic_noun));
        tv.setText(label);
    }

    /**
     * Used after a reset. The Home fragment rebuilds fully only when Home is the current page,
     * while every list that exists is redrawn in any case.
     */
    private void refreshAfterReset() {
        if (viewPager != null && viewPager.getCurrentItem() == DictionaryActivity.homeTab) {
            if (homeFragment != null) {
                homeFragment.refreshAll();
            }
        }
        refreshAllAdapters();
    }

    /**
     * Same display rule for a31, which dialog 34 writes: 0 becomes "All", otherwise the number,
     * default 5.
     */
    private void updateBasicRelevantLabel() {
        if (sheetContentView == null) {
            return;
        }
        int value = PreferenceStore.getInt(this, "a31", 5);
        String label = "All";
        if (value > 0) {
            label = value + "";
        }
        TextView tv = ((TextView) sheetContentView.findViewById(R.id.tv_basic_relevant));
        tv.setText(label);
    }

    /**
     * Redraws after a details setting changes. On the Home, common and important pages the Home
     * fragment refreshes its details; on list pages the current adapter is notified.
     */
    private void refreshHomeItems() {
        if (viewPager == null) return;
        int id = viewPager.getCurrentItem();
        if (id == homeTab || id == commonTab || id == importantTab) {
            if (homeFragment != null) {
                homeFragment.refreshDetails();
            }
        } else {
            BasePagingAdapter adapter = getCurrentAdapter();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }

    }

    /**
     * Redraws after a synonym setting changes. On the Home, common and important pages the Home
     * fragment refreshes its synonyms; on list pages the current adapter is notified.
     */
    private void refreshHomeSuggestions() {
        if (viewPager == null) return;
        int id = viewPager.getCurrentItem();
        if (id == homeTab || id == commonTab || id == importantTab) {
            if (homeFragment != null) {
                homeFragment.refreshSynonyms();
            }
        } else {
            BasePagingAdapter adapter = getCurrentAdapter();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Same display rule for a28, which dialog 30 writes: 0 becomes "All", otherwise the number,
     * default 5.
     */
    private void updateBasicVerbLabel() {
        if (sheetContentView == null) {
            return;
        }
        int value = PreferenceStore.getInt(this, "a28", 5);
        String label = "All";
        if (value > 0) {
            label = value + "";
        }
        TextView tv = ((TextView) sheetContentView.findViewById(R.id.tv_basic_verb));
        tv.setText(label);
    }


    /**
     * Points the overlay keyboard at whichever field gains focus, and does nothing while no
     * keyboard was built. et_word gets the English layout and any other field gets the
     * setBanglaKeyboard layout. The Boolean tags mark which of the two sheet fields was edited
     * last, for applyCustomFilter.
     */
    private void setupFocusListener(final View view) {
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View focusedView, boolean hasFocus) {
                if (!hasFocus) {
                    return;
                }
                if (keyboardDictionary == null) {
                    return;
                }
                // The target is set before the sheet lookups, so the search box still receives
                // overlay input when no sheet is open and the code below throws and is ignored.
                keyboardDictionary.setCurrentFocussedView(focusedView);
                try {
                    if (sheetContentView.findViewById(R.id.et_word) == focusedView) {
                        keyboardDictionary.setEnglishKeyboard();
                        sheetContentView.findViewById(R.id.et_word).setTag(true);
                        sheetContentView.findViewById(R.id.et_meaning).setTag(false);
                    } else {
                        keyboardDictionary.setBanglaKeyboard();
                        sheetContentView.findViewById(R.id.et_word).setTag(false);
                        sheetContentView.findViewById(R.id.et_meaning).setTag(true);
                    }

                    // Focus moving between the two fields changes which column is searched, so the
                    // match count is recomputed right away.
                    applyCustomFilter();
                } catch (Exception ignore) {
                }
            }
        });
    }

    /**
     * Favorites the row at position through the current list page's adapter. onFavoriteChanged
     * then mirrors the change into the favorites page and redraws the other lists. Any failure,
     * including being on a page without a list, is ignored without a message.
     */
    private void addToFavorite(int position) {
        try {
            WordEntry entry = getCurrentFragment().getAdapter().addFavorite(position);
            onFavoriteChanged(true, entry);
            Util.showToast(this, "\"" + entry.getWord() + "\" added to favorite", Toast.LENGTH_LONG);
        } catch (Exception ignore) {
        }
    }

    private void setupTouchListener(final View view) {
        // adjust editText cursor
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View touchedView, MotionEvent event) {
                // Acts only when b27 is 2. For any other state the method returns false, so the
                // field handles the touch itself and the usual cursor placement and system
                // keyboard apply.
                int widgetState = PreferenceStore.getInt(DictionaryActivity.this, "b27", Util.getWidgetState(DictionaryActivity.this));
                if (widgetState != 2) return false;
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    EditText edittext = (EditText) touchedView;
                    Layout layout = edittext.getLayout();
                    // The touch x is shifted by the horizontal scroll so it is measured in the
                    // text layout's coordinates and not on screen.
                    float x = event.getX() + touchedView.getScrollX();
                    int offset = layout.getOffsetForHorizontal(0, x);
                    // Only the first line is measured. A touch past the end of the text puts the
                    // cursor at the end: for "cat", the offset is 3 and the selection is 3. A
                    // touch inside the text puts it one character before the computed offset. An
                    // offset of 0 leaves the selection unchanged.
                    if (offset > 0) {
                        if (x > layout.getLineMax(0)) {
                            ((EditText) touchedView).setSelection(offset);
                        } else {
                            ((EditText) touchedView).setSelection(offset - 1);
                        }
                    }

                    focusAndShowKeyboard((EditText) touchedView);
                }
                // Returning true stops the EditText's own touch handling, so it neither moves the
                // cursor again nor raises the system keyboard; focusAndShowKeyboard has already
                // chosen the keyboard.
                return true;
            }
        });
    }

    /**
     * Syncs the details checkbox with K22 (default true) and sets the sheet title. It returns when
     * no sheet is open.
     */
    private void updateEnglishSettings() {
        if (sheetContentView == null) {
            return;
        }
        ((CompoundButton) sheetContentView.findViewById(R.id.cb_english)).setChecked(PreferenceStore.getBoolean(DictionaryActivity.this, "K22", true));
        TextView tv = ((TextView) sheetContentView.findViewById(R.id.title_english));
        tv.setText("Details");
    }

    /**
     * Builds the LIKE pattern for the custom search sheet from whichever field applies and starts
     * counting matches. The checkbox precedence is: contains, then prefix plus suffix, then
     * prefix, then suffix. With none checked the query stays null, but the chosen column is still
     * passed on.
     */
    private void applyCustomFilter() {

        if (sheetContentView == null) {
            return;
        }
        CheckBox cb_prefix = (CheckBox) sheetContentView.findViewById(R.id.cb_prefix);
        CheckBox cb_contains = (CheckBox) sheetContentView.findViewById(R.id.cb_contains);
        CheckBox cb_suffix = (CheckBox) sheetContentView.findViewById(R.id.cb_suffix);
        // The sheet open is not the custom search layout, so there is nothing to filter.
        if (cb_prefix == null) {
            return;
        }
        TextView searchText = ((TextView) sheetContentView.findViewById(R.id.tv_search));
        TextView tv = ((TextView) sheetContentView.findViewById(R.id.tv_description));

        final TextView et_word = ((TextView) sheetContentView.findViewById(R.id.et_word));
        final TextView et_meaning = ((TextView) sheetContentView.findViewById(R.id.et_meaning));
        String prefix_word = et_word.getText().toString().trim();
        String prefix_meaning = et_meaning.getText().toString().trim();
        tv.setText("");
        // Both fields blank: the count runs with a null query and word-based set to true, so the
        // plain total is shown.
        if (prefix_word.isEmpty() && prefix_meaning.isEmpty()) {
            startSearchCount(searchText, null, true, null);
            return;
        }
        boolean is_word;

        try {
            // The tag set by the focus and text listeners says which field was edited last. A
            // missing tag makes the unboxing fail, and the code falls back to the meaning column.
            is_word = (Boolean) et_word.getTag();
        } catch (Exception e) {
            e.printStackTrace();
            is_word = false;
        }
        // If the last-edited field is blank while the other has text, the other field wins. For
        // example, the tag says word, the word is blank and the meaning holds "house", so the
        // meaning column is searched.
        if (is_word && prefix_word.isEmpty() && !prefix_meaning.isEmpty()) {
            is_word = false;
        }
        if (!is_word && !prefix_word.isEmpty() && prefix_meaning.isEmpty()) {
            is_word = true;
        }
        String query = null;
        String column_name = "word";
        if (!is_word) {
            column_name = "meaning";
        }
        TextView enteredTextView = et_word;
        if (!is_word) {
            enteredTextView = et_meaning;
        }
        // single quotes are doubled so the text stays inside the SQL literal
        String escapedText = enteredTextView.getText().toString().replace("'", "''");

        // With contains checked, typing o'k in the word field gives '%o''k%'. The description text
        // shows the raw input, not the escaped form.
        if (cb_contains.isChecked()) {
            tv.setText("All " + column_name + " contain " + enteredTextView.getText().toString());
            query = "'%" + escapedText + "%'";
        } else if (cb_prefix.isChecked() && cb_suffix.isChecked()) {
            tv.setText("All " + column_name + " starts with " + enteredTextView.getText().toString() + " or ends with " + enteredTextView.getText().toString());
            // This form closes the first pattern and adds a second like clause on the same column.
            // For "ab" on the word column it becomes 'ab%' or word like '%ab'.
            query = "'" + escapedText + "%' or " + column_name + " like '%" + escapedText + "'";
        } else if (cb_prefix.isChecked()) {
            tv.setText("All " + column_name + " starts with " + enteredTextView.getText().toString());
            query = "'" + escapedText + "%'";
        } else if (cb_suffix.isChecked()) {
            tv.setText("All " + column_name + " ends with " + enteredTextView.getText().toString());
            query = "'%" + escapedText + "'";
        }
        // countMatches receives the quoted pattern, which column it targets, and whether the word
        // field drove it.
        startSearchCount(searchText, query, is_word, column_name);
    }

    /**
     * Syncs the example checkbox with K15 (default true). It returns when no sheet is open.
     */
    private void updateExampleSetting() {
        if (sheetContentView == null) {
            return;
        }
        ((CompoundButton) sheetContentView.findViewById(R.id.cb_example)).setChecked(PreferenceStore.getBoolean(DictionaryActivity.this, "K15", true));
    }

    /**
     * In messenger mode (k99) only the voice button is hidden, whatever visibility was asked for.
     * Otherwise voice_input takes the given visibility and all_settings the opposite, so passing
     * GONE shows all_settings.
     */
    private void setSettingsVisibility(int visibility) {
        boolean messengerModeEnabled = PreferenceStore.getBoolean(this, "k99", false);
        if (messengerModeEnabled) {
            findViewById(R.id.voice_input).setVisibility(View.GONE);
            return;
        }
        if (visibility == View.GONE) {
            findViewById(R.id.all_settings).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.all_settings).setVisibility(View.GONE);
        }
        findViewById(R.id.voice_input).setVisibility(visibility);
    }

    /**
     * Counts only on the common and important pages, through that page's fragment. On any other
     * page a running count is still cancelled and the text view is left as it was.
     */
    private void startSearchCount(TextView view, String query, boolean word_based, String field_name) {
        if (viewPager == null) return;
        int id = viewPager.getCurrentItem();
        if (searchCountTask != null) {
            searchCountTask.cancel(true);
        }
        if (id == commonTab) {
            if (commonFragment != null) {
                searchCountTask = new SearchCountTask(commonFragment, view, query, word_based, field_name);
                searchCountTask.execute();
            }
        } else if (id == importantTab) {
            if (importantFragment != null) {
                searchCountTask = new SearchCountTask(importantFragment, view, query, word_based, field_name);
                searchCountTask.execute();
            }
        }
    }

    /**
     * Refreshes every control of the open sheet from stored preferences, including the suggestion
     * label, the word limit and the translation settings. It does this only while Home is the
     * current page.
     */
    private void updateFromHome() {
        if (viewPager.getCurrentItem() == DictionaryActivity.homeTab) {
            updateSynonymCheck();
            updateMaxSynonymLabel();
            updateSynonymAttached();
            updateSynonymStyle();
            updateMaxAntonymLabel();
            updateAntonymCheck();
            updateAntonymAttached();
            updateAntonymStyle();
            updateExampleSetting();
            updateMaxVerbLabel();
            updateMaxNounLabel();
            updateMaxAdvLabel();
            updateMaxAdjLabel();
            updateEnglishSettings();
            if (sheetContentView != null) {
                // Suggestion names are offset by one so that -1 can mean none. A stored b12 of 0
                // shows suggestionTypeNames[1], and -1 shows "No Suggestion".
                int suggestion_type = PreferenceStore.getInt(DictionaryActivity.this, "b12", Defaults.defaultSuggestionType);
                if (suggestion_type == -1) {
                    ((TextView) sheetContentView.findViewById(R.id.suggestion_type)).setText("No Suggestion");
                } else {
                    ((TextView) sheetContentView.findViewById(R.id.suggestion_type)).setText("Suggestion: " + Defaults.suggestionTypeNames[suggestion_type + 1]);
                }
            }
            updateWordsLimit();
            updateTranslationSettings();
        }

    }

    /**
     * Applies only in search bar mode 0. The language switch gets its dimension width and the back
     * arrow is hidden when the in-app keyboard exists and b27 is 0. Otherwise the switch collapses
     * to width 0 and the back arrow is shown. requestLayout applies the changed width.
     */
    private void updateSwitchLayout() {
        if (Defaults.SEARCH_BAR_MODE == 0) {
            try {
                if (Util.isKeyboardAvailable(this) && PreferenceStore.getInt(this, "b27", Util.getWidgetState(this)) == 0) {
                    switchLayout.getLayoutParams().width = (int) getResources().getDimension(R.dimen.switch_width);
                    backSearchView.setVisibility(View.GONE);
                } else {
                    switchLayout.getLayoutParams().width = 0;
                    backSearchView.setVisibility(View.VISIBLE);
                }
                searchLayout.requestLayout();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only the four list pages have adapters. Home, common, important and any unknown id give
     * null, and so does a list page whose fragment has not been created yet.
     */
    private BasePagingAdapter getAdapterForTab(int tab) {
        if (tab == favoriteTab && favoriteFragment != null) {
            return favoriteFragment.getAdapter();
        }
        if (tab == historyTab && historyFragment != null) {
            return historyFragment.getAdapter();
        }
        if (tab == logTab && logFragment != null) {
            return logFragment.getAdapter();
        }
        if (tab == wordsTab && scanFragment != null) {
            return scanFragment.getAdapter();
        }
        return null;
    }

    private void updateLanguageLabels() {
        // k88 true shows the first language label with the left indicator; false shows the second
        // label with the right indicator. Messenger mode uses its own set of views and also resets
        // the search hint.
        boolean firstLanguage = PreferenceStore.getBoolean(this, "k88", true);
        if (isMessenger) {
            TextView languageOne = (TextView) findViewById(R.id.messenger_language_one);
            TextView languageTwo = (TextView) findViewById(R.id.messenger_language_two);
            ((TextView) findViewById(R.id.auto_text_down)).setHint(Defaults.searchHint);
            if (firstLanguage) {
                languageOne.setVisibility(View.VISIBLE);
                languageTwo.setVisibility(View.GONE);
                findViewById(R.id.messenger_indicator_left).setVisibility(View.VISIBLE);
                findViewById(R.id.messenger_indicator_right).setVisibility(View.GONE);
                languageOne.setText(Defaults.LANGUAGE_ONE_LABEL);
            } else {
                languageOne.setVisibility(View.GONE);
                languageTwo.setVisibility(View.VISIBLE);
                findViewById(R.id.messenger_indicator_left).setVisibility(View.GONE);
                findViewById(R.id.messenger_indicator_right).setVisibility(View.VISIBLE);
                languageTwo.setText(Defaults.LANGUAGE_TWO_LABEL);
            }
        } else {
            TextView languageOne = (TextView) findViewById(R.id.language_one);
            TextView languageTwo = (TextView) findViewById(R.id.language_two);
            if (firstLanguage) {
                try {
                    languageOne.setVisibility(View.VISIBLE);
                    languageTwo.setVisibility(View.GONE);
                    findViewById(R.id.indicator_left).setVisibility(View.VISIBLE);
                    findViewById(R.id.indicator_right).setVisibility(View.GONE);
                    languageOne.setText(Defaults.LANGUAGE_ONE_LABEL);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    languageOne.setVisibility(View.GONE);
                    languageTwo.setVisibility(View.VISIBLE);
                    findViewById(R.id.indicator_left).setVisibility(View.GONE);
                    findViewById(R.id.indicator_right).setVisibility(View.VISIBLE);
                    languageTwo.setText(Defaults.LANGUAGE_TWO_LABEL);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Shows K18, the maximum noun meanings, where 0 reads "All". The default is 5, matching the
     * fallback dialog 0 stores.
     */
    private void updateMaxNounLabel() {
        if (sheetContentView == null) {
            return;
        }
        int value = PreferenceStore.getInt(this, "K18", 5);
        String labelToShow = "All";
        if (value > 0) {
            labelToShow = value + "";
        }
        ((TextView) sheetContentView.findViewById(R.id.max_noun)).setText(labelToShow);
    }

    /**
     * Reloads the shared AppSettings from storage and then re-reads the suggestion type and limit.
     * Call it after any preference write that views read through AppSettings, or they keep showing
     * the old values.
     */
    private void refreshSettingsState() {
        AppSettings.getInstance(this).reload(this);
        loadSuggestionSettings();
    }

    private void loadSuggestionSettings() {
        // Reads b12 and derives suggestionLimit as (K28 + 1) * 5, so stored index 2 gives 15.
        suggestionType = PreferenceStore.getInt(this, "b12", Defaults.defaultSuggestionType);
        suggestionLimit = (PreferenceStore.getInt(this, "K28", 0) + 1) * 5;
    }

    /**
     * Casts the favorites page adapter to FavoritesAdapter. It returns null until that page has
     * been created.
     */
    private FavoritesAdapter getFavoritesAdapter() {
        if (favoriteFragment == null) {
            return null;
        }
        return (FavoritesAdapter) favoriteFragment.getAdapter();
    }

    /**
     * Syncs the synonym checkbox with K16 (default true). Reading the preference first is harmless
     * when no sheet is open.
     */
    private void updateSynonymCheck() {
        boolean checked = PreferenceStore.getBoolean(this, "K16", true);
        if (sheetContentView == null) {
            return;
        }
        ((CompoundButton) sheetContentView.findViewById(R.id.cb_synonym)).setChecked(checked);
    }

    /**
     * Returns 31 choices where the list index equals the stored value: index 0 is "All" (stored as
     * 0) and index 12 is "12". The label updaters map a stored 0 back to "All".
     */
    private CharSequence[] buildMaxOptions() {
        CharSequence[] options = new CharSequence[31];
        options[0] = "All";
        for (int i = 1; i <= 30; i++) {
            options[i] = "" + i;
        }
        return options;
    }

    /**
     * Shows k32, the maximum synonyms, where 0 reads "All". The default is 8, matching the
     * fallback of dialog 5.
     */
    private void updateMaxSynonymLabel() {
        if (sheetContentView == null) {
            return;
        }
        int value = PreferenceStore.getInt(this, "k32", 8);
        String labelToShow = "All";
        if (value > 0) {
            labelToShow = value + "";
        }
        ((TextView) sheetContentView.findViewById(R.id.max_synonym)).setText(labelToShow);
    }

    /**
     * Syncs the synonym-attached checkbox with k54 (default true).
     */
    private void updateSynonymAttached() {
        if (sheetContentView == null) {
            return;
        }
        ((CheckBox) sheetContentView.findViewById(R.id.cb_synonym_attached)).setChecked(PreferenceStore.getBoolean(this, "k54", true));
    }

    /**
     * Shows K19, the maximum verb meanings, where 0 reads "All". The default is 5.
     */
    private void updateMaxVerbLabel() {
        if (sheetContentView == null) {
            return;
        }
        int value = PreferenceStore.getInt(this, "K19", 5);
        String labelToShow = "All";
        if (value > 0) {
            labelToShow = value + "";
        }
        ((TextView) sheetContentView.findViewById(R.id.max_verb)).setText(labelToShow);
    }

    /**
     * Opens the custom search sheet over the common or important page. Typing in either field
     * marks that field as last edited through the tags and recomputes the match count.
     * setTextOrHide shows or hides each field's clear button according to its text.
     */
    private void openSearchFromHome() {
        sheetContentView = inflateSheet(R.layout.custom_search);
        setupAddEditListeners();
        ((TextView) sheetContentView.findViewById(R.id.header_title)).setText("Custom Search");
        ((EditText) sheetContentView.findViewById(R.id.et_word)).addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    setTextOrHide(s, sheetContentView.findViewById(R.id.addUpdateclear_word));
                    sheetContentView.findViewById(R.id.et_word).setTag(true);
                    sheetContentView.findViewById(R.id.et_meaning).setTag(false);
                    applyCustomFilter();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
        });
        ((EditText) sheetContentView.findViewById(R.id.et_meaning)).addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Returns when the sheet has already been dismissed, since dismissal sets
                // sheetContentView to null while the field can still fire.
                View contentView = sheetContentView;
                if (contentView == null) {
                    return;
                }
                try {
                    setTextOrHide(s, contentView.findViewById(R.id.addUpdateclear_meaning));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                sheetContentView.findViewById(R.id.et_word).setTag(false);
                sheetContentView.findViewById(R.id.et_meaning).setTag(true);
                applyCustomFilter();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
        });
    }

    /**
     * Shows the suggestion limit as 5 * (K28 + 1), so a stored 2 shows 15. This matches the dialog
     * 7 labels and suggestionLimit.
     */
    private void updateWordsLimit() {
        if (sheetContentView == null) {
            return;
        }

        int pos = PreferenceStore.getInt(DictionaryActivity.this, "K28", 0) + 1;
        ((TextView) sheetContentView.findViewById(R.id.words_limit)).setText("" + 5 * pos);
    }

    /**
     * Routes an incoming intent. A word-of-the-day action is handled on its own. Plain text
     * becomes shared text. An image is run through text recognition first. Anything else falls
     * through to the startup keyboard decision. It does nothing until the pager exists.
     */
    private void handleSendIntent(Intent intent) {
        if (viewPager == null) {
            return;
        }
        if (intent == null) return;
        if (handleActionIntent(intent)) return;

        String type = intent.getType();
        if (type == null) {
            // A plain launch with no type: only the decision about showing the search keyboard
            // remains.
            setupSearchKeyboard();
            return;
        }

        if (type.equals("text/plain")) {
            sharedText = intent.getStringExtra(Intent.EXTRA_TEXT);
            processSharedText();
            return;
        }
        if (type.startsWith("image/")) {
            // An image share may carry its uri in EXTRA_STREAM or as the intent data. The first
            // one that is not null is handed to text recognition.
            Uri uri = (Uri) intent.getParcelableExtra(Intent.EXTRA_STREAM);
            if (uri == null) {
                uri = intent.getData();
            }
            if (uri != null) {
                StringBuilder recognizedText;
                try {
                    recognizedText = Util.recognizeTextFromUri(uri, this);
                } catch (SecurityException ignore) {
                    setupSearchKeyboard();
                    ignore.printStackTrace();
                    return;
                }
                if (recognizedText == null) {
                    setupSearchKeyboard();
                    return;
                }
                sharedText = recognizedText.toString();
                processSharedText();
            }
        }
        // Reached after text recognition and for unknown types. setupSearchKeyboard returns early
        // when a shared or pending word was set, so the keyboard does not open over a word about
        // to be shown.
        setupSearchKeyboard();
    }

    /**
     * With a10 off, the dropdown is cleared. With it on, recent words from RecentWordHistory are
     * offered, but only on Home and only when there is at least one.
     */
    final void loadSuggestionsIfNeeded() {
        boolean allow_suggestions = PreferenceStore.getBoolean(DictionaryActivity.this, "a10", false);
        if (!allow_suggestions) {
            setSuggestions(null);
            return;
        }
        if (homeFragment == null) return;
        if (viewPager == null) return;

        if (viewPager.getCurrentItem() != homeTab) return;
        List<String> suggestions = RecentWordHistory.getInstance(this).getWords();
        if (suggestions == null) return;
        if (suggestions.size() == 0) return;
        setSuggestions(suggestions);
    }

    /**
     * A null or empty list clears the adapter. Otherwise the items are replaced and the dropdown
     * opens. Errors, such as an adapter not yet built, are printed and not thrown.
     */
    final void setSuggestions(List<String> suggestions) {
        try {
            if (suggestions == null || suggestions.size() == 0) {
                suggestionAdapter.clear();
                suggestionAdapter.notifyDataSetChanged();
                return;
            }
            suggestionAdapter.setItems(suggestions);
            suggestionAdapter.notifyDataSetChanged();
            searchInput.showDropDown();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns true only for the "wordoftheday" action, after showing the word. Any other or
     * missing action returns false, so the caller continues.
     */
    private boolean handleActionIntent(Intent intent) {
        if (intent == null) return false;
        String action = intent.getAction();

        if (action == null) return false;

        if (action.equals("wordoftheday")) {
            showWordOfDay();
            return true;
        }

        return false;
    }

    /**
     * Adds the overlay keyboard window. It returns false when no keyboard was built or when the
     * view already has a parent, meaning it is attached. It also returns false on Android 6 and
     * later without the overlay permission, after a toast and opening the settings screen that
     * grants it.
     */
    private boolean attachKeyboard() {
        if (keyboardView == null) return false;
        if (keyboardView.getParent() != null) return false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(DictionaryActivity.this)) {
            Util.showToast(DictionaryActivity.this, "Inapp keyboard will work if you provide overlay permission", Toast.LENGTH_LONG);
            startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + getPackageName())));
            return false;
        }
        windowManager.addView(keyboardView, keyboardParams);
        return true;
    }

    /**
     * Closes the messenger search panel. The keyboard is always hidden and the window switched to
     * adjust-pan. The remaining steps run only when auto_text_view_down is not visible, which is
     * how an open panel shows in this layout.
     */
    private void hideSearchPanel() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        hideKeyboard(searchInput);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        int visibility = findViewById(R.id.auto_text_view_down).getVisibility();
        if (visibility == View.VISIBLE) {
            return;
        }
        findViewById(R.id.auto_text_view_down).setVisibility(View.VISIBLE);
        // The search text is cleared and focus moved to main_layout, so the next tap on the
        // inactive bar starts empty.
        clearSearchText();
        findViewById(R.id.main_layout).requestFocus();
        findViewById(R.id.search_inactive).setVisibility(View.VISIBLE);
        findViewById(R.id.voice_input_messenger).setVisibility(View.VISIBLE);
        clearActionView.setVisibility(View.INVISIBLE);
        rightBackView.setVisibility(View.INVISIBLE);
    }

    /**
     * Opens the search box at launch when the intent asks for it with search_keyboard or when k62
     * (default Defaults.startUpKeyboard) is set. It is skipped while a shared or pending word
     * exists. For b27 other than 2 the system keyboard is requested visible; with 2 the overlay
     * keyboard is used through showSearchInput.
     */
    private void setupSearchKeyboard() {
        if (sharedText != null || pendingWord != null) {
            return;
        }
        Intent intent = getIntent();
        boolean noSearchRequest = intent == null ? true : !intent.getBooleanExtra("search_keyboard", false);

        if (noSearchRequest && !PreferenceStore.getBoolean(DictionaryActivity.this, "k62", Defaults.startUpKeyboard)) {
            return;
        }
        int widgetState = PreferenceStore.getInt(this, "b27", Util.getWidgetState(this));
        if (widgetState != 2) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
        showSearchInput();
    }

    /**
     * Non-messenger counterpart of hideSearchPanel. After hiding the keyboard it returns when
     * top_right is already visible, because a visible top_right marks the search card as closed.
     */
    private void hideSearchCard() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        hideKeyboard(searchInput);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        int visibility = topRightView.getVisibility();
        if (visibility == View.VISIBLE) {
            return;
        }
        clearSearchText();
        searchLayout.setVisibility(View.INVISIBLE);
        topRightView.setVisibility(View.VISIBLE);
        barsView.setVisibility(View.VISIBLE);
    }

    /**
     * Handles done, go, search or enter in a field. Before anything runs, the base class may
     * consume the key through the outcome of this chain. Results are not consumed, since the
     * listener always returns false.
     */
    public void setupEditorAction(final EditText view) {
        if (view == null) return;
        view.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            // Time of the last accepted Home search, kept per listener so each field has its own
            // debounce.
            long lastActionTime;

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                try {
                    if (actionId == EditorInfo.IME_ACTION_DONE ||
                            actionId == EditorInfo.IME_ACTION_GO ||
                            actionId == EditorInfo.IME_ACTION_SEARCH ||
                            event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {

                        // On the common and important pages the action only closes the search and
                        // any open sheet, and notifies onSheetDismissed when a sheet was actually
                        // dismissed.
                        if ((viewPager.getCurrentItem() == commonTab) || (viewPager.getCurrentItem() == importantTab)) {
                            closeSearchPanel();
                            if (dismissSheet()) {
                                onSheetDismissed();
                            }
                        } else if (dismissSheet()) {
                            onSheetDismissed();
                        } else if (homeFragment != null) {
                            // Actions within 1000 ms of the last accepted one are ignored. Actions
                            // at 5000 ms and 5600 ms search only once.
                            if (System.currentTimeMillis() - lastActionTime < 1000) {
                                return false;
                            }
                            lastActionTime = System.currentTimeMillis();

                            homeFragment.searchWord(view.getText().toString());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            }
        });

    }

    /**
     * Wires both sheet fields. Touch and focus handling are added only when the in-app keyboard
     * exists; enter handling and closing on back are always added. setupDismissOnBack casts both
     * fields, so they must be MyAutoComplete views in every layout that uses this.
     */
    private void setupAddEditListeners() {
        if (Util.isKeyboardAvailable(this)) {
            setupTouchListener(sheetContentView.findViewById(R.id.et_word));
            setupTouchListener(sheetContentView.findViewById(R.id.et_meaning));
            setupFocusListener(sheetContentView.findViewById(R.id.et_word));
            setupFocusListener(sheetContentView.findViewById(R.id.et_meaning));
        }
        setupEditorAction((EditText) sheetContentView.findViewById(R.id.et_word));
        setupEditorAction((EditText) sheetContentView.findViewById(R.id.et_meaning));

        setupDismissOnBack((AutoCompleteTextView) sheetContentView.findViewById(R.id.et_word));
        setupDismissOnBack((AutoCompleteTextView) sheetContentView.findViewById(R.id.et_meaning));
    }

    /**
     * On Home the translation button replaces the speaker and all_settings is hidden. On every
     * other page the speaker is shown and the translation and OCR buttons are hidden. A failure
     * reading the pager is treated as page 0.
     */
    private void updateBottomIcons() {
        int id;
        try {
            id = viewPager.getCurrentItem();
        } catch (Exception ignore) {
            ignore.printStackTrace();
            id = 0;
        }
        if (id == homeTab) {
            findViewById(R.id.iv_speak).setVisibility(View.GONE);
            findViewById(R.id.iv_translation).setVisibility(View.VISIBLE);
            findViewById(R.id.all_settings).setVisibility(View.GONE);
        } else {
            findViewById(R.id.iv_speak).setVisibility(View.VISIBLE);
            findViewById(R.id.iv_translation).setVisibility(View.GONE);
            findViewById(R.id.iv_ocr).setVisibility(View.GONE);

        }

    }

    /**
     * Reads one word of the current list page aloud. The adapter lookup runs on a worker thread
     * and the speak call is posted back to the UI thread. With no adapter, or an empty list,
     * read-aloud ends and the speaker icon is reset.
     */
    final void speakWord() {
        final BasePagingAdapter adapter = getCurrentAdapter();
        if (adapter == null) {
            ((ImageView) findViewById(R.id.iv_speak)).setImageResource(R.drawable.ic_volume_up_white_24dp);
            return;
        }
        try {
            int len = adapter.getSize();
            if (len == 0) {
                // The empty-list message is queued with QUEUE_ADD, so it plays after anything
                // already being spoken.
                primaryTts.speak("No word added to listen. Thank you.", TextToSpeech.QUEUE_ADD, ttsParams);
                isSpeaking = false;
                ((ImageView) findViewById(R.id.iv_speak)).setImageResource(R.drawable.ic_volume_up_white_24dp);
                return;
            }
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    String word;
                    // The entry at currentIndex may be absent, and then nothing is spoken and the
                    // thread ends quietly.
                    if (adapter.getEntry(currentIndex) == null) {
                        word = null;
                    } else {
                        word = adapter.getEntry(currentIndex).getWord();
                    }
                    if (word == null) {
                        return;
                    }
                    final String w = word;
                    DictionaryActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            primaryTts.speak(w, TextToSpeech.QUEUE_ADD, ttsParams);
                        }
                    });
                }
            });
            thread.start();


        } catch (Exception e) {
            ((ImageView) findViewById(R.id.iv_speak)).setImageResource(R.drawable.ic_volume_up_white_24dp);
            // Any failure while starting, such as a missing speech engine, resets the icon and
            // asks the user to install one.
            Util.showToast(DictionaryActivity.this, "You need to install text to speech engine, Please do it to get this function working properly", Toast.LENGTH_LONG);
        }
    }

    /**
     * With K26 on (the default), confirmation goes through dialog 8 and onDialogResult clears the
     * list. With it off, the current list page is cleared at once and the history page reloads.
     */
    private void clearHistoryWithConfirm() {

        boolean shouldConfirm = PreferenceStore.getBoolean(DictionaryActivity.this, "K26", true);
        if (shouldConfirm) {
            showOptionDialog(8);
        } else {
            final BasePagingAdapter adapter = getCurrentAdapter();
            if (adapter == null) {
                return;
            }
            adapter.clearAll();
            refreshHistory();
        }
    }

    /**
     * Static, so callers pass the activity explicitly. Home opens any pending word. Common and
     * important show the settings button, clear suggestions and close the search. List pages close
     * the search, swap settings for voice and reload 200 ms later. Any exception is printed.
     */
    static void onTabChanged(DictionaryActivity dictionaryActivity, int position) {
        dictionaryActivity.setTitleForTab(position);

        try {
            if (position == homeTab) {
                dictionaryActivity.openPendingWord();
            } else if (position == commonTab) {

                dictionaryActivity.setSettingsVisibility(View.VISIBLE);
                dictionaryActivity.suggestionAdapter.clear();
                dictionaryActivity.suggestionAdapter.notifyDataSetChanged();
                if (dictionaryActivity.commonFragment != null) {
                    // Only the common page resets its search when selected; the important page
                    // keeps its list as it was.
                    dictionaryActivity.commonFragment.resetSearch();
                }
                try {
                    dictionaryActivity.closeSearchPanel();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (position == importantTab) {
                dictionaryActivity.setSettingsVisibility(View.VISIBLE);
                dictionaryActivity.suggestionAdapter.clear();
                dictionaryActivity.suggestionAdapter.notifyDataSetChanged();
                try {
                    dictionaryActivity.closeSearchPanel();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (position == favoriteTab) {
                dictionaryActivity.closeSearchPanel();
                dictionaryActivity.setSettingsVisibility(View.GONE);
                dictionaryActivity.scheduleReload();
            } else if (position == historyTab) {
                dictionaryActivity.closeSearchPanel();
                dictionaryActivity.setSettingsVisibility(View.GONE);
                dictionaryActivity.scheduleReload();
            } else if (position == logTab) {
                dictionaryActivity.closeSearchPanel();
                dictionaryActivity.setSettingsVisibility(View.GONE);
                dictionaryActivity.scheduleReload();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Redraws every list that exists. The common and important lists are refreshed by their
     * fragments; favorites, history and log by notifying their adapters. Lists whose fragments are
     * not created yet are skipped.
     */
    private void refreshAllAdapters() {
        if (commonFragment != null) {
            commonFragment.refreshList();
        }
        if (importantFragment != null) {
            importantFragment.refreshList();
        }

        RecyclerView.Adapter favoritesAdapter = getFavoritesAdapter();
        if (favoritesAdapter != null) {
            favoritesAdapter.notifyDataSetChanged();
        }

        RecyclerView.Adapter adapter = null;
        RecyclerView.Adapter historyAdapter;
        if (historyFragment == null) {
            historyAdapter = null;
        } else {
            historyAdapter = (HistoryAdapter3) historyFragment.getAdapter();
        }

        if (historyAdapter != null) {
            historyAdapter.notifyDataSetChanged();
        }

        if (logFragment != null) {
            adapter = (WordOfDayHistory) logFragment.getAdapter();
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Switches to Home if needed, shows the word of the day there, and adds it to the log list
     * when that list exists.
     */
    private void showWordOfDay() {
        if (viewPager == null) {
            return;
        }
        int id = viewPager.getCurrentItem();
        if (id != homeTab) {
            viewPager.setCurrentItem(homeTab);
        }
        if (homeFragment != null) {
            // k82 is forced to its default only while homeFragment.showWordOfDay runs and is then
            // written back, so the user's stored choice is unchanged afterwards.
            boolean bookmarked = PreferenceStore.getBoolean(this, "k82", Defaults.saveWordState);
            if (!bookmarked) {
                PreferenceStore.putBoolean(this, "k82", Defaults.saveWordState);
            }
            homeFragment.showWordOfDay();

            PreferenceStore.putBoolean(this, "k82", bookmarked);
        }

        // a Log tab whose list isn't made yet reads the new word when it is
        if (logFragment == null || logFragment.getAdapter() == null) return;
        // The word, meaning and id of the day are read from storage and added to, or updated in,
        // the log list.
        final String word = PreferenceStore.getString(this, "k44", null);
        final String meaning = PreferenceStore.getString(this, "k45", null);
        final long id2 = PreferenceStore.getLong(DictionaryActivity.this, "b37", 0L);
        FavoriteEntry x = new FavoriteEntry(word, meaning, id2);
        ((WordOfDayHistory) logFragment.getAdapter()).addOrUpdateEntry(x);
    }

    /**
     * Reloads the list page that is current when the task runs, 200 ms later, not the page that
     * was current when it was posted. On Home, common or important the task does nothing.
     */
    private void scheduleReload() {
        Runnable r = new Runnable() {
            @Override
            public void run() {
                BaseHistoryFragment fragment = getCurrentFragment();
                if (fragment == null) {

                    return;
                }
                fragment.reload();

            }
        };
        handler.postDelayed(r, 200);
    }

    /**
     * Asks Home to rebuild its sections, passing the fixed code 1001 and a list holding 2. The
     * three Home change hooks all call this.
     */
    private void loadSuggestionTypes() {
        if (homeFragment == null) {
            return;
        }

        ArrayList<Integer> taxonomy = new ArrayList<Integer>();
        taxonomy.add(2);

        homeFragment.reloadSections(1001, taxonomy);
    }

    /**
     * Reloads the favorites list from its source. It does nothing before the favorites page
     * exists.
     */
    final void refreshFavorites() {
        EndlessQuoteAdapter adapter = getFavoritesAdapter();
        if (adapter == null) {
            return;
        }
        adapter.reload();

    }

    /**
     * Redraws the fragment's whole list. Nothing happens for a fragment or adapter that does not
     * exist yet, and errors are printed.
     */
    private void notifyFragmentFavoriteChange(BaseHistoryFragment fragment, WordEntry entry, boolean isFavorite) {

        if (fragment == null) return;
        try {
            BasePagingAdapter adapter = fragment.getAdapter();
            if (adapter == null) return;
            adapter.notifyDataSetChanged();
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }
    }

    /**
     * Removes the favorite at position through the current page's adapter. From another page,
     * onFavoriteChanged also updates the favorites page and a toast is shown. On the favorites
     * page itself its adapter has already changed, so only the other lists are redrawn. Failures
     * are ignored.
     */
    private void removeFavoriteAt(int position) {


        try {
            WordEntry entry = getCurrentFragment().getAdapter().removeFavoriteAt(position);
            if (entry == null) {
                return;
            }
            int id = viewPager.getCurrentItem();
            if (id != favoriteTab) {
                onFavoriteChanged(false, entry);
                Util.showToast(DictionaryActivity.this, "\"" + entry.getWord() + "\" removed from favorite", Toast.LENGTH_LONG);

            } else {
                notifyFragmentFavoriteChange(historyFragment, entry, false);
                notifyFragmentFavoriteChange(scanFragment, entry, false);
                notifyFragmentFavoriteChange(logFragment, entry, false);
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * Reloads the history list from its source when that page exists.
     */
    final void refreshHistory() {
        EndlessQuoteAdapter adapter;
        if (historyFragment == null) {
            adapter = null;
        } else {
            adapter = (HistoryAdapter3) historyFragment.getAdapter();
        }
        if (adapter == null) {
            return;
        }
        adapter.reload();
    }

    /**
     * Reloads the log list from its source when that page exists.
     */
    final void refreshWordOfDay() {
        EndlessQuoteAdapter adapter;
        if (logFragment == null) {
            adapter = null;
        } else {
            adapter = (WordOfDayHistory) logFragment.getAdapter();
        }
        if (adapter == null) {
            return;
        }
        adapter.reload();
    }

    /**
     * Decides where shared text goes. A single token becomes pendingWord and opens on Home. Longer
     * text stays in sharedText and is handled on the words page. It shows a toast and stops if the
     * pager was never built.
     */
    private void processSharedText() {
        if (viewPager == null) {
            Util.showToast(this, "View construction did not go well", Toast.LENGTH_LONG);
            return;
        }
        if (sharedText != null) {

            // Non-breaking spaces become plain spaces before trimming, so text copied with them
            // still counts as one word.
            sharedText = sharedText.replaceAll("\u00A0", " ").trim();

            if (!sharedText.isEmpty()) {
                if (sharedText == null ? true : sharedText.trim().isEmpty()) {
                    Util.showToast(DictionaryActivity.this, "Application could not receive any text", Toast.LENGTH_LONG);
                } else if (Util.isSingleToken(sharedText)) {
                    pendingWord = sharedText;
                    fromSearch = true;
                    sharedText = null;
                }
            }
        }
        if (pendingWord != null) {
            // On Home the word opens now. Otherwise switching to Home fires onTabChanged, which
            // opens it.
            if (viewPager.getCurrentItem() == DictionaryActivity.homeTab) {
                openPendingWord();
            } else {
                viewPager.setCurrentItem(homeTab);
            }

        }
        if (sharedText == null) return;
        if (sharedText.trim().isEmpty()) return;

        int page = viewPager.getCurrentItem();
        // Longer text goes to the words page. When that page is current, the scan fragment
        // searches again and the list reloads. When it is not yet created, only the page is
        // switched and sharedText stays set.
        if (page == wordsTab) {
            closeSearchPanel();
            setSettingsVisibility(View.GONE);
            if (scanFragment != null) {
                scanFragment.searchCurrentText();
            }
            scheduleReload();
        } else {
            if (scanFragment == null) {
                viewPager.setCurrentItem(wordsTab);
            } else {
                viewPager.setCurrentItem(wordsTab);
                closeSearchPanel();
                setSettingsVisibility(View.GONE);
                if (scanFragment != null) {
                    scanFragment.searchCurrentText();
                }
                scheduleReload();
            }
        }
    }

    /**
     * Result of an OK press in showOptionDialog, where which is the selected list index. The
     * superclass's handleDialogAction gets the first chance to handle it. Count dialogs store the
     * index, refresh their label, reload AppSettings and redraw the affected section.
     */
    static void onDialogResult(DictionaryActivity dictionaryActivity, int id, int which) {
        if (dictionaryActivity.handleDialogAction(id, which)) {
            return;
        }
        switch (id) {
            // max noun meanings
            case 0: {
                // A negative index means nothing was selected, so 5 is stored, the same value as
                // the label's default.
                int val = which < 0 ? 5 : which;
                PreferenceStore.putInt(dictionaryActivity.getApplicationContext(), "K18", val);
                dictionaryActivity.updateMaxNounLabel();
                dictionaryActivity.refreshSettingsState();
                dictionaryActivity.refreshHomeItems();
                break;
            }
            // max verb meanings
            case 1: {
                int val = which < 0 ? 5 : which;
                PreferenceStore.putInt(dictionaryActivity.getApplicationContext(), "K19", val);
                dictionaryActivity.updateMaxVerbLabel();
                dictionaryActivity.refreshSettingsState();
                dictionaryActivity.refreshHomeItems();
                break;
            }
            // max adjective meanings
            case 2: {
                int val = which < 0 ? 5 : which;
                PreferenceStore.putInt(dictionaryActivity.getApplicationContext(), "K21", val);
                dictionaryActivity.updateMaxAdjLabel();
                dictionaryActivity.refreshSettingsState();
                dictionaryActivity.refreshHomeItems();
                break;
            }
            // max adverb meanings
            case 3: {
                int val = which < 0 ? 5 : which;
                PreferenceStore.putInt(dictionaryActivity.getApplicationContext(), "K20", val);
                dictionaryActivity.updateMaxAdvLabel();
                dictionaryActivity.refreshSettingsState();
                dictionaryActivity.refreshHomeItems();
                break;
            }
            // max synonyms
            case 5: {
                // Synonym and antonym counts fall back to 8, their own default.
                int val = which < 0 ? 8 : which;
                PreferenceStore.putInt(dictionaryActivity.getApplicationContext(), "k32", val);
                dictionaryActivity.updateMaxSynonymLabel();
                dictionaryActivity.refreshSettingsState();
                dictionaryActivity.refreshHomeSuggestions();
                break;
            }
            // max antonyms
            case 6: {
                int val = which < 0 ? 8 : which;
                PreferenceStore.putInt(dictionaryActivity.getApplicationContext(), "k33", val);
                dictionaryActivity.updateMaxAntonymLabel();
                dictionaryActivity.refreshSettingsState();
                dictionaryActivity.refreshCurrent();
                break;
            }
            // suggestion word limit
            case 7: {
                // The index is stored as it is, and the limit follows as (index + 1) * 5, so index
                // 9 gives 50. Old suggestions are cleared so the new limit applies to the next
                // lookup.
                PreferenceStore.putInt(dictionaryActivity.getApplicationContext(), "K28", which);
                dictionaryActivity.suggestionLimit = (which + 1) * 5;
                dictionaryActivity.updateWordsLimit();
                if (dictionaryActivity.suggestionAdapter != null) {
                    dictionaryActivity.suggestionAdapter.clear();
                    dictionaryActivity.suggestionAdapter.notifyDataSetChanged();
                }
                dictionaryActivity.refreshSettingsState();
                break;
            }
            // clear all confirmed
            case 8: {
                // Reached after confirming dialog 8. The current list page is cleared and the
                // history page reloaded.
                BasePagingAdapter adapter = dictionaryActivity.getCurrentAdapter();
                if (adapter != null) {
                    adapter.clearAll();
                    dictionaryActivity.refreshHistory();
                }
                break;
            }
            // session selection
            case 26: {
                // The cast matches the one showOptionDialog used to list the sessions, so this
                // case assumes the history adapter is current.
                BasePagingAdapter adapter = dictionaryActivity.getCurrentAdapter();
                if (adapter != null) {
                    ((HistoryAdapter3) adapter).selectSession(which);
                }
                break;
            }
            // minimum word length for shared paragraphs
            case 20: {
                // Stores the minimum word length under k78 and, when the scan fragment exists,
                // recomputes the current list on a worker thread.
                final int val = which < 0 ? 0 : which;
                PreferenceStore.putInt(dictionaryActivity.getApplicationContext(), "k78", val);
                if (dictionaryActivity.scanFragment != null) {
                    final BasePagingAdapter adapter = dictionaryActivity.getCurrentAdapter();
                    if (adapter == null) {
                        break;
                    }
                    Thread thread = new Thread(new WordListRefreshTask(dictionaryActivity, adapter));
                    thread.start();
                }

                break;
            }
            // speech recognition choice
            case 21: {
                // The chosen result is searched on the current page. Any page other than common or
                // important falls back to the Home search.
                if (which < 0) which = 0;

                if (dictionaryActivity.viewPager == null) {
                    break;
                }
                if (dictionaryActivity.viewPager.getCurrentItem() == commonTab) {
                    if (dictionaryActivity.commonFragment == null) {
                        break;
                    }
                    dictionaryActivity.commonFragment.searchWord(dictionaryActivity.speechChoices[which].toString());
                    break;
                }
                if (dictionaryActivity.viewPager.getCurrentItem() == importantTab) {
                    if (dictionaryActivity.importantFragment == null) {
                        break;
                    }
                    dictionaryActivity.importantFragment.searchWord(dictionaryActivity.speechChoices[which].toString());
                    break;
                }
                dictionaryActivity.homeFragment.searchWord(dictionaryActivity.speechChoices[which].toString());
                break;
            }
            // date range
            case 22: {
                // Index 8 is the custom range. It opens dialog 23 for picking dates instead of
                // applying a preset range.
                if (which == 8) {
                    dictionaryActivity.showOptionDialog(23);
                    break;
                }
                BasePagingAdapter adapter = dictionaryActivity.getCurrentAdapter();
                if (adapter == null) {
                    break;
                }
                adapter.setDateRange(which);
                final BaseHistoryFragment wordListFragment = dictionaryActivity.getCurrentFragment();
                if (wordListFragment == null) {
                    break;
                }
                wordListFragment.reload();
                break;
            }
            // custom date range
            case 23: {
                // The pickers belong to the layout that showOptionDialog(23) inflated into
                // sheetContentView, which onBuildDone placed in the dialog.
                DatePicker date_from = (DatePicker) dictionaryActivity.sheetContentView.findViewById(R.id.date_from);
                Calendar startDate = Calendar.getInstance();
                Util.setCalendarDate(startDate, date_from);
                // The range covers whole days: the start is moved to the beginning of its day and
                // the end to the end of its day, so picking the same date for both is valid.
                Util.setStartOfDay(startDate);
                long startDateInMills = startDate.getTimeInMillis();
                DatePicker date_to = (DatePicker) dictionaryActivity.sheetContentView.findViewById(R.id.date_to);
                Calendar endDate = Calendar.getInstance();
                Util.setCalendarDate(endDate, date_to);
                Util.setEndOfDay(endDate);
                long endDateInMills = endDate.getTimeInMillis();
                // An end before the start is rejected with a toast and nothing changes.
                if (endDateInMills < startDateInMills) {

                    Util.showToast(dictionaryActivity, "Invalid time range, end date less than start date!!", Toast.LENGTH_LONG);
                    break;
                }
                final BasePagingAdapter adapter = dictionaryActivity.getCurrentAdapter();
                if (adapter == null) {
                    break;
                }
                // 8 is the same custom index that dialog 22 uses to open this dialog.
                adapter.setCustomDateRange(8, startDateInMills, endDateInMills);
                final BaseHistoryFragment wordListFragment = dictionaryActivity.getCurrentFragment();
                if (wordListFragment == null) {
                    break;
                }
                wordListFragment.reload();
                break;
            }
            case 30: {
                int val = which < 0 ? 5 : which;
                PreferenceStore.putInt(dictionaryActivity.getApplicationContext(), "a28", val);
                dictionaryActivity.updateBasicVerbLabel();
                dictionaryActivity.refreshSettingsState();
                dictionaryActivity.refreshHomeItems();
                break;
            }
            case 31: {
                int val = which < 0 ? 5 : which;
                PreferenceStore.putInt(dictionaryActivity.getApplicationContext(), "a27", val);
                dictionaryActivity.updateBasicNounLabel();
                dictionaryActivity.refreshSettingsState();
                dictionaryActivity.refreshHomeItems();
                break;
            }
            case 32: {
                int val = which < 0 ? 5 : which;
                PreferenceStore.putInt(dictionaryActivity.getApplicationContext(), "a29", val);
                dictionaryActivity.updateBasicAdjLabel();
                dictionaryActivity.refreshSettingsState();
                dictionaryActivity.refreshHomeItems();
                break;
            }
            case 33: {
                int val = which < 0 ? 5 : which;
                PreferenceStore.putInt(dictionaryActivity.getApplicationContext(), "a30", val);
                dictionaryActivity.updateBasicAdverbLabel();
                dictionaryActivity.refreshSettingsState();
                dictionaryActivity.refreshHomeItems();
                break;
            }
            case 34: {
                int val = which < 0 ? 5 : which;
                PreferenceStore.putInt(dictionaryActivity.getApplicationContext(), "a31", val);
                dictionaryActivity.updateBasicRelevantLabel();
                dictionaryActivity.refreshSettingsState();
                dictionaryActivity.refreshHomeItems();
                break;
            }
            // sort criteria
            case 35: {
                // Applies the chosen sort order to the current list and reloads its fragment.
                BasePagingAdapter adapter = dictionaryActivity.getCurrentAdapter();
                if (adapter == null) {
                    break;
                }
                adapter.sortBy(which);
                BaseHistoryFragment wordListFragment = dictionaryActivity.getCurrentFragment();
                if (wordListFragment == null) {
                    break;
                }
                wordListFragment.reload();
                break;
            }
            default:
                break;
        }
    }

    /**
     * Without a stored order, the pager position is the key. With one, the key is
     * tabOrder[position], so position 1 of "0:3:4:1:2:5:6" shows the name of key 3.
     */
    private void setTitleForTab(int position) {
        TextView tv = ((TextView) findViewById(R.id.title));
        tv.setText(Util.getTabName(DictionaryActivity.this, tabOrder == null ? position : Integer.parseInt(tabOrder[position].trim())));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) displaySettings.upperTextSize);
    }

    private void updateMaxAdjLabel() {
        if (sheetContentView == null) {
            return;
        }
        int value = PreferenceStore.getInt(this, "K21", 5);
        String labelToShow = "All";
        if (value > 0) {
            labelToShow = value + "";
        }
        TextView tv = ((TextView) sheetContentView.findViewById(R.id.max_adj));
        tv.setText(labelToShow);
    }

    private void updateMaxAdvLabel() {
        if (sheetContentView == null) {
            return;
        }
        int value = PreferenceStore.getInt(this, "K20", 5);
        String labelToShow = "All";
        if (value > 0) {
            labelToShow = value + "";
        }
        TextView tv = ((TextView) sheetContentView.findViewById(R.id.max_adverb));
        tv.setText(labelToShow);
    }


    /**
     * Syncs the antonym checkbox with K17 (default true).
     */
    private void updateAntonymCheck() {
        boolean checked = PreferenceStore.getBoolean(DictionaryActivity.this, "K17", true);
        if (sheetContentView == null) {
            return;
        }
        ((CompoundButton) sheetContentView.findViewById(R.id.cb_antonym)).setChecked(checked);
    }

    /**
     * Builds the toast for a bulk favorite action. 0 items give "No word ...", 1 gives the quoted
     * word, and 3 with suffix "added to favorite" give "3 words added to favorite".
     */
    static void showSharedResultCount(DictionaryActivity activity, List list, String suffix) {
        String message = list.size() + " words ";
        if (list.size() == 0) {
            message = "No word ";
        } else if (list.size() == 1) {
            message = "\"" + ((WordEntry) list.get(0)).getWord() + "\" ";
        }
        Util.showToast(activity, message + suffix, Toast.LENGTH_LONG);
    }

    /**
     * Shows k33, the maximum antonyms, where 0 reads "All". The default is 8.
     */
    private void updateMaxAntonymLabel() {
        if (sheetContentView == null) {
            return;
        }
        int value = PreferenceStore.getInt(this, "k33", 8);
        String labelToShow = "All";
        if (value > 0) {
            labelToShow = value + "";
        }
        ((TextView) sheetContentView.findViewById(R.id.max_antonym)).setText(labelToShow);
    }

    /**
     * Builds the text for sharing the current list as "word - meaning" lines, sorted by
     * WordEntryComparator, followed by a footer naming the app. It returns an empty string when no
     * entry has a meaning, and assumes a current list adapter exists.
     */
    static String buildShareText(DictionaryActivity activity) {
        List<WordEntry> entries = activity.getCurrentAdapter().getItems();
        String textToSend;
        ArrayList<WordEntry> filteredEntries = new ArrayList<WordEntry>();
        // Only entries with a meaning are kept, copied as new entries into a separate list that
        // the sort then reorders.
        for (WordEntry entry : entries) {
            if (entry.getMeaning() != null && !entry.getMeaning().isEmpty()) {
                filteredEntries.add(new WordEntry(entry.getWord(), entry.getMeaning()));
            }
        }
        if (filteredEntries.size() == 0) {
            textToSend = "";
        } else {
            Collections.sort(filteredEntries, new WordEntryComparator(activity));
            StringBuilder sb = new StringBuilder();
            String appLink = activity.getString(R.string.app_name) + "-https://play.google.com/store/apps/details?id=" + activity.getPackageName();
            for (WordEntry entry : filteredEntries) {
                if (entry.getMeaning() != null && !entry.getMeaning().isEmpty()) {
                    sb.append(entry.getWord());
                    sb.append(" - ");
                    sb.append(entry.getMeaning());
                    sb.append("\n");
                }
            }
            // The footer names the app and links to its store page, built from the package name.
            StringBuilder result = sb.append("\n\nWords shared using ").append(appLink);
            filteredEntries.clear();
            textToSend = result.toString();
        }
        return textToSend;
    }

    /**
     * Syncs the antonym-attached checkbox with k53 (default true).
     */
    private void updateAntonymAttached() {
        if (sheetContentView == null) {
            return;
        }
        ((CheckBox) sheetContentView.findViewById(R.id.cb_antonym_attached)).setChecked(PreferenceStore.getBoolean(DictionaryActivity.this, "k53", true));
    }

    /**
     * Refreshes the translation sheet: the five basic count labels, the relevant checkbox from a32
     * (default true) and the title. It expects the translation sheet to be open.
     */
    public void updateTranslationSettings() {
        updateBasicVerbLabel();
        updateBasicNounLabel();
        updateBasicAdjLabel();
        updateBasicRelevantLabel();
        updateBasicAdverbLabel();
        ((CompoundButton) sheetContentView.findViewById(R.id.cb_basic_relevant)).setChecked(PreferenceStore.getBoolean(DictionaryActivity.this, "a32", true));

        TextView tv = ((TextView) sheetContentView.findViewById(R.id.translation_title));
        tv.setText("Parts of Speech");
    }

    /**
     * Syncs the inform-developer checkbox with k75 and shows or hides the attach option according
     * to how many words the user has changed.
     */
    public void updateAddWordNotice() {
        ((android.widget.CompoundButton) sheetContentView.findViewById(R.id.cb_send_developer)).setChecked(PreferenceStore.getBoolean(DictionaryActivity.this, "k75", false));
        // Counts the rows of words whose add_update is not -1. Below 5 the attach controls are
        // hidden; at 5 or more they are shown along with that count.
        int counted_entries = Util.queryCount(database, "select count(add_update) from words where add_update!=-1");
        if (counted_entries < 5) {
            sheetContentView.findViewById(R.id.cb_layout_attach).setVisibility(View.GONE);
            sheetContentView.findViewById(R.id.tv_send_file).setVisibility(View.GONE);

            return;
        }
        sheetContentView.findViewById(R.id.cb_layout_attach).setVisibility(View.VISIBLE);
        sheetContentView.findViewById(R.id.tv_send_file).setVisibility(View.VISIBLE);
        ((TextView) sheetContentView.findViewById(R.id.cb_attach_file_notification)).setText("You added/updated " + counted_entries + " words. If you attach the list, developer will review and will add/update the dictionary database on the next version");
    }


    @Override
    public View.OnLongClickListener getLongClickListener() {
        return longClickListener;
    }

    public void setupEditorActionFor(EditText view) {
        setupEditorAction(view);
    }

    @Override
    protected void onWordOfTheDay(Intent intent) {
        if (homeFragment != null && homeFragment.isWordOfDayShown()) {
            handleActionIntent(intent);
        }
    }

    /**
     * Runs the database's prefix query and shows its words as suggestions. It returns whether
     * anything was found.
     */
    public boolean searchWordsByPrefix(String prefix) {
        return runSuggestionQuery(database.findWordsByPrefix(prefix));
    }

    /** Shows the words the query finds (its first column) as the search box's suggestions. */
    public boolean runSuggestionQuery(String sql) {
        return runSuggestionQuery(database.rawQuery(sql));
    }

    /**
     * Fills the suggestion adapter with column 0 of every row and opens the dropdown. A null or
     * empty cursor leaves the adapter untouched and returns false, so the old suggestions stay.
     * The cursor is closed on both paths.
     */
    private boolean runSuggestionQuery(Cursor c) {
        if (c != null && c.moveToFirst()) {
            suggestionAdapter.clear();
            do {
                suggestionAdapter.add(c.getString(0));
            } while (c.moveToNext());
            c.close();
            suggestionAdapter.notifyDataSetChanged();
            try {
                searchInput.showDropDown();
            } catch (Exception e) {
                e.printStackTrace();

            }

            return true;
        }
        if (c != null) {
            c.close();
        }
        return false;
    }

    public void setFavoritesFragment(GraphViewFragment favoriteFragment) {
        this.favoriteFragment = favoriteFragment;
    }

    /**
     * Builds the pager, tab strip and optional overlay keyboard, then handles the launch intent
     * and starts setupBackground on a worker thread.
     */
    @Override
    public void initializeViews() {
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        String[] positions = PreferenceStore.getString(DictionaryActivity.this, "k97", "0:3:4:1:2:5:6").split(":");
        // A stored order with fewer than 7 entries is dropped and the default is used instead.
        // split itself never returns null.
        if (positions == null || positions.length < 7) {
            PreferenceStore.remove(DictionaryActivity.this, "k97");
            positions = PreferenceStore.getString(DictionaryActivity.this, "k97", "0:3:4:1:2:5:6").split(":");
        }
        tabOrder = positions;

        // With iconic tabs, icon i is the icon for the key at position i, so the order "0:3:..."
        // puts icon 3 second.
        boolean reorder_tabs = PreferenceStore.getBoolean(DictionaryActivity.this, "kl00", Defaults.iconicTab);
        if (reorder_tabs) {
            int length = Defaults.tabIcons.length;
            int[] labels = new int[length];
            for (int i = 0; i < length; i++) {
                labels[i] = Defaults.tabIcons[Integer.parseInt(tabOrder[i])];
            }
            tabStrip.setTabIcons(labels);
        }

        viewPager = (ViewPager) findViewById(R.id.pager);
        // Building the adapter rewrites the static tab ids from tabOrder, so it has to happen
        // before any code compares pages with them.
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
        boolean adapterSet = true;
        try {
            // If the pager rejects the adapter the activity finishes and the strip setup is
            // skipped, but the launch intent is still handled below.
            viewPager.setAdapter(adapter);
        } catch (Exception ignore) {
            finish();
            adapterSet = false;
        }
        if (adapterSet) {
            tabStrip.setAllCaps(false);
            tabStrip.setShouldExpand(true);

            // Style is read from k99 here, while the colours below follow the isMessenger field.
            tabStrip.setMessengerStyle(PreferenceStore.getBoolean(DictionaryActivity.this, "k99", false));
            tabStrip.setTextSize(Util.dpToPx(getResources(), getResources().getInteger(R.integer.pager_tab_strip_text)));
            tabStrip.setUnderlineHeight(Util.dpToPx(getResources(), 1));

            if (isMessenger) {
                tabStrip.setBackgroundColor(Util.getBackgroundColor(this));
                if (Util.isSeventeenMode(this)) {
                    tabStrip.setTextColor(getResources().getColor(R.color.black5PercentColor));
                    tabStrip.setIndicatorColor(getResources().getColor(R.color.black10PercentColor));
                } else {
                    tabStrip.setTextColor(getResources().getColor(R.color.white));
                    tabStrip.setIndicatorColor(getResources().getColor(R.color.gray_white));
                }

            }
            tabStrip.setDividerColor(getResources().getColor(android.R.color.transparent));
            tabStrip.setIndicatorHeight(Util.dpToPx(getResources(), 4));


            tabStrip.setOnPageChangeListener(pageChangeListener);

            tabStrip.setViewPager(viewPager);
            // The strip's first child holds the tab views that applySelectionStyle restyles on
            // each page change.
            tabStripLayout = ((LinearLayout) tabStrip.getChildAt(0));

            Util.applySelectionStyle(0, tabStripLayout, isMessenger, this);
            // A suggestion type of -1 while on Home opens the view_bottomsheet sheet, wires its
            // match button to SuggestionOpener and posts DictionaryLoader 3000 ms later.
            if (suggestionType == -1 && viewPager.getCurrentItem() == homeTab) {
                View bottomSheetView = inflateSheet(R.layout.view_bottomsheet);
                if (bottomSheetView != null) {
                    ((Button) bottomSheetView.findViewById(R.id.sheet_bt_match)).setOnClickListener(new SuggestionOpener(this));
                    handler.postDelayed(new DictionaryLoader(this), 3000);
                }
            }

            updateBottomIcons();
            setTitleForTab(0);
            if (Util.isKeyboardAvailable(this)) {
                // Overlay windows need TYPE_APPLICATION_OVERLAY from Android 8; older versions use
                // TYPE_SYSTEM_ALERT. The window is not focusable, so the activity keeps input
                // focus, and it sits at the bottom across the full width.
                int LAYOUT_FLAG = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
                keyboardParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.WRAP_CONTENT, LAYOUT_FLAG,
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
                        PixelFormat.TRANSLUCENT);
                keyboardParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                // The keyboard lives in its own window, added and removed through windowManager by
                // attachKeyboard and hideKeyboard.
                keyboardView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.keyboard_view, null);
                keyboardDictionary = new KeyboardDictionary(this, (KeyboardViewCustom) keyboardView);
            }
        }
        handleSendIntent(getIntent());
        // setupBackground runs off the UI thread, after the intent has been handled.
        Thread thd = new Thread(new Runnable() {
            @Override
            public void run() {
                setupBackground();
            }
        });
        thd.start();

    }

    /**
     * Stores the language choice under k88 and refreshes the language labels to match.
     */
    public void setSettingsCheck(boolean settingsCheck) {
        PreferenceStore.putBoolean(DictionaryActivity.this, "k88", settingsCheck);
        updateLanguageLabels();
    }

    /**
     * Closes the search when MyAutoComplete reports a back key. The view must be a MyAutoComplete
     * or the cast throws.
     */
    public void setupDismissOnBack(AutoCompleteTextView view) {
        if (view == null) return;


        ((MyAutoComplete) view).setKeyEventListener(new MyAutoComplete.KeyEventListener() {
            @Override
            public void onKeyEvent(int keyCode, KeyEvent event) {
                try {
                    if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                        closeSearchPanel();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    public void registerFragment(BackupRestoreFragment importantFragment) {
        this.importantFragment = importantFragment;
    }

    /**
     * The adapter of the current page, or null on Home, common or important, or before the pager
     * exists.
     */
    public BasePagingAdapter getCurrentAdapter() {
        if (viewPager == null) return null;
        return getAdapterForTab(viewPager.getCurrentItem());
    }

    /**
     * Continues speech from a tag. The tags compared here are the utterance ids this class puts
     * into ttsParams, such as dead_end, home_eng, common_eng and imp_eng. The sheet microphone and
     * list-item microphones are passed to the superclass.
     */
    @Override
    protected void handleMicCommand(String tag) {
        if (viewPager == null) return;
        if (tag.equals("sheet_top_mic")) {
            super.handleMicCommand(tag);
            return;
        }
        if (tag.startsWith("list_item_mic")) {
            super.handleMicCommand(tag);
            return;
        }
        int id = viewPager.getCurrentItem();
        // On list pages every tag, dead_end included, advances read-aloud through WordRotationTask
        // on the UI thread.
        if (id == favoriteTab || id == historyTab || id == logTab || id == wordsTab) {
            Runnable setOnMainThread = new WordRotationTask(DictionaryActivity.this);
            runOnUiThread(setOnMainThread);
            return;
        }
        // On the other pages dead_end stops here. Home, common and important speak the current
        // meaning with secondaryTts, tagged dead_end, so the next call stops.
        if (tag.equals("dead_end")) {
            return;
        }
        if (id == homeTab) {
            String word;
            if (homeFragment != null && homeFragment.isWordOfDayShown()) {
                // While the word of the day is shown, its meaning is read from k45 instead of from
                // the Home fragment.
                ttsParams.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "dead_end");
                word = PreferenceStore.getString(DictionaryActivity.this, "k45", null);
            } else {
                ttsParams.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "dead_end");
                word = homeFragment.getCurrentMeaning();
            }
            speakText(word, secondaryTts, ttsParams);
            return;
        }
        if (id == commonTab) {
            try {
                ttsParams.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "dead_end");
                speakText(commonFragment.getSelectedMeaning(), secondaryTts, ttsParams);
                return;
            } catch (Exception ignore) {
            }
        }

        if (id == importantTab) {
            try {
                ttsParams.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "dead_end");
                speakText(importantFragment.getSelectedMeaning(), secondaryTts, ttsParams);
            } catch (Exception ignore) {
            }
        }
    }

    /**
     * Same mapping as getAdapterForTab, but returning the fragment. It gives null for Home, common
     * and important, and needs the pager to exist.
     */
    public BaseHistoryFragment getCurrentFragment() {
        int id = viewPager.getCurrentItem();

        if (id == favoriteTab) {
            return favoriteFragment;
        }
        if (id == historyTab) {
            return historyFragment;
        }
        if (id == wordsTab) {
            return scanFragment;
        }
        if (id == logTab) {
            return logFragment;
        }

        return null;
    }

    @Override
    protected void closeSearchIfOpen() {
        if (searchInput == null) return;
        closeSearchPanel();
    }

    /**
     * True only when tab is the current page, not merely when it has been created.
     */
    public boolean isTabLoaded(int tab) {
        if (viewPager == null) return false;
        return (viewPager.getCurrentItem() == tab);
    }

    public AppSettings getDisplaySettings() {
        return this.displaySettings;
    }

    public int getSearchMode() {
        return searchMode;
    }

    public AppSettings getSearchSettings() {
        return displaySettings;
    }

    @Override
    protected void onHomeDataChanged() {
        loadSuggestionTypes();
    }

    public void setScanFragment(ScanFragment scanFragment) {
        this.scanFragment = scanFragment;
    }

    @Override
    protected void onHomeSettingsChanged() {
        loadSuggestionTypes();
    }

    public GraphViewFragment getFavoriteFragment() {
        return this.favoriteFragment;
    }

    @Override
    protected void onHomeContentChanged() {
        loadSuggestionTypes();
    }

    /**
     * Footer label for a list fragment: the fragment's type gives its page, and that page
     * adapter's date range index picks the label. An unknown fragment, or no pager, gives an empty
     * string.
     */
    public String getFooterInfo(BaseHistoryFragment fragment) {

        final int tabId;
        if (viewPager == null) {
            tabId = -1;
        } else if (fragment instanceof GraphViewFragment && this.favoriteFragment != null) {
            tabId = favoriteTab;
        } else if (fragment instanceof HistoryFragment && this.historyFragment != null) {
            tabId = historyTab;
        } else if (fragment instanceof WordOfDayFragment && this.logFragment != null) {
            tabId = logTab;
        } else if (fragment instanceof ScanFragment && this.scanFragment != null) {
            tabId = wordsTab;
        } else {
            tabId = -1;
        }
        BasePagingAdapter adapter = getAdapterForTab(tabId);
        if (adapter == null) {
            return "";
        }
        int days = adapter.getDateRange();
        // The range index selects the label directly, so index 0 gives the first label from
        // Util.getDateRangeLabels.
        final String result = Util.getDateRangeLabels()[days].toString();
        return result;
    }

    public void updateSynonymStyle() {
        if (sheetContentView == null) {
            return;
        }
        ((CompoundButton) sheetContentView.findViewById(R.id.synonym_paragraph_style)).setChecked(PreferenceStore.getBoolean(DictionaryActivity.this, "k55", false));
        ((CompoundButton) sheetContentView.findViewById(R.id.synonym_list_style)).setChecked(!PreferenceStore.getBoolean(DictionaryActivity.this, "k55", false));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return true;
    }

    public String getSharedText() {
        return this.sharedText;
    }

    public AutoCompleteTextView getSearchField() {
        return searchInput;
    }

    /**
     * Skipped when Util.hasStoredValue is true. Otherwise it tints the footer's three texts and
     * icons with the theme colour for 7, sets the background for 6 and hides the two separators. A
     * layout without text_1 is left alone.
     */
    public void applyMenuTheme(View layout) {

        if (Util.hasStoredValue(DictionaryActivity.this)) {
            return;
        }
        final TextView t1 = (TextView) layout.findViewById(R.id.text_1);
        final TextView t2 = (TextView) layout.findViewById(R.id.text_2);
        final TextView t3 = (TextView) layout.findViewById(R.id.text_3);
        final ImageView iv1 = (ImageView) layout.findViewById(R.id.icon_1);
        final ImageView iv2 = (ImageView) layout.findViewById(R.id.icon_2);
        final ImageView iv3 = (ImageView) layout.findViewById(R.id.icon_3);
        int contrastColor = Util.getThemeAccentRes(this, 7);

        int backgroundColor = Util.getThemeAccentRes(this, 6);
        if (t1 == null) return;
        t1.setTextColor(getResources().getColor(contrastColor));
        t2.setTextColor(getResources().getColor(contrastColor));
        t3.setTextColor(getResources().getColor(contrastColor));

        iv1.setColorFilter(getResources().getColor(contrastColor));
        iv2.setColorFilter(getResources().getColor(contrastColor));
        iv3.setColorFilter(getResources().getColor(contrastColor));

        layout.findViewById(R.id.quick_return_footer).setBackground(getResources().getDrawable(backgroundColor));
        layout.findViewById(R.id.view1).setVisibility(View.GONE);
        layout.findViewById(R.id.view2).setVisibility(View.GONE);
    }

    /** The Home tab's view is made: its footer takes the theme. */
    public void onHomeViewCreated(View rootView) {
        applyMenuTheme(rootView);
    }

    /** A list tab's view is made: its footer takes the theme. */
    public void attachRootView(View rootView) {
        applyMenuTheme(rootView);
    }

    public void setWordOfDayFragment(WordOfDayFragment logFragment) {
        this.logFragment = logFragment;
    }

    @Override
    public PagerSlidingTabStrip getTabStrip() {
        return tabStrip;
    }

    /**
     * Opens pendingWord on Home. If Home is not created yet, it only records in hasPendingLaunch
     * whether a word waits, and handlePendingLaunch calls this again later.
     */
    public void openPendingWord() {
        if (homeFragment == null) {
            hasPendingLaunch = pendingWord != null;
            return;
        }
        MenuManager.show();
        // When the word did not come from a search, the common page's pending word is used, or
        // else the search box text. It is dropped when Home already shows the same word.
        // fromSearch becomes true on this path.
        if (!fromSearch) {
            if (commonFragment != null) {
                String word_from_list = commonFragment.getPendingWord();
                fromSearch = true;
                if (word_from_list != null) {
                    pendingWord = word_from_list;
                } else {
                    String word_from_search_field = searchInput.getText().toString().trim();
                    if (word_from_search_field != null && !word_from_search_field.isEmpty()) {
                        pendingWord = word_from_search_field;
                    }
                }

                if (homeFragment != null && homeFragment.getCurrentWord() != null) {
                    if (pendingWord != null && homeFragment.getCurrentWord().equals(pendingWord)) {
                        pendingWord = null;
                    }
                }
            }
        }

        // Home shows the voice button again and the search closes before the word opens.
        setSettingsVisibility(View.VISIBLE);
        closeSearchPanel();
        // The open is posted 200 ms later. pendingWord is read when the task runs, so a word set
        // in between is the one opened, and fromSearch is reset afterwards.
        Runnable r = new Runnable() {
            @Override
            public void run() {
                try {
                    if (pendingWord != null) {
                        homeFragment.openWord(pendingWord, fromSearch);
                        pendingWord = null;
                    }
                    // Home's word view refreshes only once the database exists.
                    if (database != null) {
                        if (homeFragment != null) {
                            homeFragment.refreshWordView();
                        }
                    }
                    fromSearch = false;
                } catch (Exception e) {
                    e.printStackTrace();

                }

            }
        };
        handler.postDelayed(r, 200);
    }

    /** Opens the word that waited for the Home tab's view. */
    public void handlePendingLaunch() {
        hasPendingLaunch = false;
        openPendingWord();
    }

    /**
     * Messenger mode (k99) closes the bottom search panel; otherwise the top search card closes.
     */
    public void closeSearchPanel() {
        if (PreferenceStore.getBoolean(this, "k99", false)) {
            hideSearchPanel();
            return;
        }
        hideSearchCard();
    }


    /**
     * Focuses the field and picks a keyboard from b27. 1 uses the system keyboard. 2 uses the
     * overlay when it is available. 0 uses the overlay only when it is available and k88 is false.
     * Every other case, including 2 without the overlay, falls back to the system keyboard.
     */
    public void focusAndShowKeyboard(EditText et) {
        et.requestFocus();
        int widgetState = PreferenceStore.getInt(this, "b27", Util.getWidgetState(this));
        if (widgetState == 1) {
            Util.showKeyboard(DictionaryActivity.this, et);
            return;
        }
        boolean useSystemKeyboard = PreferenceStore.getBoolean(this, "k88", true);
        if ((widgetState == 2) && Util.isKeyboardAvailable(this)) {
            attachKeyboard();
            return;
        }
        if ((widgetState == 0) && Util.isKeyboardAvailable(DictionaryActivity.this) && !useSystemKeyboard) {
            attachKeyboard();
            return;
        }
        Util.showKeyboard(DictionaryActivity.this, et);
    }

    /**
     * Builds the option dialog for id. OK sends the selected index to onDialogResult, and CANCEL
     * sends it to handleActivityCode. The superclass's configureDialog handles the ids it knows.
     */
    @Override
    public void showOptionDialog(final int id) {
        final SimpleDialog.Builder builder = new SimpleDialog.Builder(
                Util.isStandardLayout(DictionaryActivity.this) ? R.style.SimpleDialogLight : R.style.SimpleDialog) {
            @Override
            public void onNegativeActionClicked(DialogFragment dialog) {
                super.onNegativeActionClicked(dialog);
                handleActivityCode(id, getSelectedIndex());
            }

            @Override
            public void onPositiveActionClicked(DialogFragment dialog) {
                super.onPositiveActionClicked(dialog);
                onDialogResult(DictionaryActivity.this, id, getSelectedIndex());
            }

            @Override
            protected void onBuildDone(com.rey.material.app.Dialog dialog) {
                super.onBuildDone(dialog);
                // the date range dialog shows the pickers inflated below
                if (id == 23) {
                    dialog.contentView(sheetContentView);
                }
            }
        };
        // configureDialog returns true for the ids the superclass sets up itself; only otherwise
        // does the switch below run.
        if (!configureDialog(id, builder)) {
            switch (id) {
                case 0: {
                    int index = PreferenceStore.getInt(DictionaryActivity.this, "K18", 5);
                    // The stored count is also its index in buildMaxOptions, so the current value
                    // is preselected. A stored 5 selects "5".
                    builder.items(buildMaxOptions(), index);
                    builder.title("Max noun meaning");
                    builder.positiveAction("OK");
                    builder.negativeAction("CANCEL");
                    break;
                }
                case 1: {
                    int index = PreferenceStore.getInt(DictionaryActivity.this, "K19", 5);
                    builder.items(buildMaxOptions(), index);
                    builder.title("Max verb meaning");
                    builder.positiveAction("OK");
                    builder.negativeAction("CANCEL");
                    break;
                }
                case 2: {
                    int index = PreferenceStore.getInt(DictionaryActivity.this, "K21", 5);
                    builder.items(buildMaxOptions(), index);
                    builder.title("Max adjective meaning");
                    builder.positiveAction("OK");
                    builder.negativeAction("CANCEL");
                    break;
                }
                case 3: {
                    int index = PreferenceStore.getInt(DictionaryActivity.this, "K20", 5);
                    builder.items(buildMaxOptions(), index);
                    builder.title("Max adverb meaning");
                    builder.positiveAction("OK");
                    builder.negativeAction("CANCEL");
                    break;
                }
                case 5: {
                    int index = PreferenceStore.getInt(DictionaryActivity.this, "k32", 8);
                    builder.items(buildMaxOptions(), index);
                    builder.title("Show Max Synonym");
                    builder.positiveAction("OK");
                    builder.negativeAction("CANCEL");
                    break;
                }
                case 6: {
                    int index = PreferenceStore.getInt(DictionaryActivity.this, "k33", 8);
                    builder.items(buildMaxOptions(), index);
                    builder.title("Show Max Antonym");
                    builder.positiveAction("OK");
                    builder.negativeAction("CANCEL");
                    break;
                }
                case 7: {
                    // 101 choices: index i shows 5 * (i + 1), so the list runs from 5 up to 505.
                    // The stored K28 index is preselected.
                    int size = 100;
                    CharSequence[] wordLimits = new CharSequence[size + 1];
                    for (int i = 0; i <= size; i++) {
                        wordLimits[i] = "" + 5 * (i + 1);
                    }
                    int index = PreferenceStore.getInt(DictionaryActivity.this, "K28", 0);
                    builder.items(wordLimits, index);
                    builder.title("Max word suggestions");
                    builder.positiveAction("OK");
                    builder.negativeAction("CANCEL");
                    break;
                }
                case 8: {
                    String message = "";
                    // The message follows the current list page. On pages not listed it stays
                    // empty.
                    int tab = viewPager.getCurrentItem();
                    if (tab == favoriteTab) {
                        message = "Do you really want to clear all favorites?";
                    } else if (tab == historyTab) {
                        message = "Do you really want to clear all history?";
                    } else if (tab == wordsTab) {
                        message = "Do you really want to clear all words?";
                    } else if (tab == logTab) {
                        message = "Do you really want to clear all log view?";
                    }
                    builder.message(message);
                    builder.title("Confirm?");
                    builder.positiveAction("OK");
                    builder.negativeAction("CANCEL");
                    break;
                }
                case 26: {
                    try {
                        HistoryAdapter3 adapter = (HistoryAdapter3) getCurrentAdapter();
                        // The preselected row is the adapter's selected session plus one.
                        builder.items(adapter.getSessionLabels(), adapter.getSelectedSession() + 1);
                        builder.title("Select a session");
                        builder.positiveAction("OK");
                        builder.negativeAction("CANCEL");
                    } catch (Exception e) {
                        Util.showToast(DictionaryActivity.this, "Please try again", Toast.LENGTH_LONG);
                    }
                    break;
                }
                case 20: {
                    builder.items(Util.getMinWordLengthOptions(), PreferenceStore.getInt(this, "k78", 0));
                    builder.title("Minimum Length Of Word");
                    builder.positiveAction("OK");
                    builder.negativeAction("CANCEL");
                    break;
                }
                case 21: {
                    builder.items(speechChoices, 0);
                    builder.title("Select from below");
                    builder.positiveAction("OK");
                    builder.negativeAction("CANCEL");
                    break;
                }
                case 22: {
                    try {
                        // The current range label gets a count of getItemCount() - 2, so 14 items
                        // show "(12)". A missing adapter throws and a retry toast is shown instead
                        // of items, though the dialog is still built.
                        int i = getCurrentAdapter().getDateRange();
                        CharSequence[] labels = Util.getDateRangeLabels();
                        int count = getCurrentAdapter().getItemCount() - 2;
                        labels[i] = labels[i] + " (" + count + ")";
                        builder.items(labels, i);
                        builder.title("Select date range");
                        builder.positiveAction("OK");
                        builder.negativeAction("CANCEL");
                    } catch (Exception e) {
                        Util.showToast(DictionaryActivity.this, "Please try again", Toast.LENGTH_LONG);
                    }
                    break;
                }
                case 23: {
                    builder.title("Select date range-(From & To)");
                    builder.positiveAction("OK");
                    builder.negativeAction("CANCEL");
                    // The date picker layout is kept in sheetContentView, so onBuildDone can show
                    // it and onDialogResult case 23 can read the dates from it.
                    sheetContentView = LayoutInflater.from(this).inflate(R.layout.dialog_date_reange, null);
                    break;
                }
                case 30: {
                    int index = PreferenceStore.getInt(DictionaryActivity.this, "a28", 5);
                    builder.items(buildMaxOptions(), index);
                    builder.title("Max Verb meaning");
                    builder.positiveAction("OK");
                    builder.negativeAction("CANCEL");
                    break;
                }
                case 31: {
                    int index = PreferenceStore.getInt(DictionaryActivity.this, "a27", 5);
                    builder.items(buildMaxOptions(), index);
                    builder.title("Max noun meaning");
                    builder.positiveAction("OK");
                    builder.negativeAction("CANCEL");
                    break;
                }
                case 32: {
                    int index = PreferenceStore.getInt(DictionaryActivity.this, "a29", 5);
                    builder.items(buildMaxOptions(), index);
                    builder.title("Max adjective meaning");
                    builder.positiveAction("OK");
                    builder.negativeAction("CANCEL");
                    break;
                }
                case 33: {
                    int index = PreferenceStore.getInt(DictionaryActivity.this, "a30", 5);
                    builder.items(buildMaxOptions(), index);
                    builder.title("Max adverb meaning");
                    builder.positiveAction("OK");
                    builder.negativeAction("CANCEL");
                    break;
                }
                case 34: {
                    int index = PreferenceStore.getInt(DictionaryActivity.this, "a31", 5);
                    builder.items(buildMaxOptions(), index);
                    builder.title("Max relevant meaning");
                    builder.positiveAction("OK");
                    builder.negativeAction("CANCEL");
                    break;
                }
                case 35: {
                    try {
                        int sort = getCurrentAdapter().getSortOrder();
                        builder.items(getCurrentFragment().getSortOptions(), sort);
                        builder.title("Select Sort Criteria");
                        builder.positiveAction("OK");
                        builder.negativeAction("CANCEL");
                    } catch (Exception e) {
                        Util.showToast(DictionaryActivity.this, "Please try again", Toast.LENGTH_LONG);
                    }
                    break;
                }
                default:
                    break;
            }

        }
        DialogFragment frag = DialogFragment.newInstance(builder);
        try {
            // A failure to show, such as after state was saved, is printed instead of crashing.
            frag.show(getSupportFragmentManager(), null);
        } catch (Exception err) {
            err.printStackTrace();
        }
    }


    /**
     * Remembers the row and runs FavoriteCheckRunnable on a worker thread with the adapter and
     * anchor. It does nothing without a current list adapter.
     */
    @TargetApi(19)
    public void showItemMenu(View anchor, int position) {
        selectedIndex = position;
        final BasePagingAdapter adapter = getCurrentAdapter();
        if (adapter == null) {
            return;
        }
        Runnable thd = new FavoriteCheckRunnable(this, adapter, anchor);
        Thread thread = new Thread(thd);
        thread.start();
    }

    /**
     * Informs the developer about an added or updated word. Nothing is sent unless k75 is set or
     * the attach box is ticked. With attach ticked, the list is built and sent on a worker thread.
     */
    public void sendAddedWordEmail(String action_title, String msg_title, String word, String meaning) {
        updateAddWordNotice();
        boolean attach_file = ((CompoundButton) sheetContentView.findViewById(R.id.cb_attach_file)).isChecked();
        boolean developerInformed = PreferenceStore.getBoolean(DictionaryActivity.this, "k75", false);
        if (!developerInformed && !attach_file) {
            return;
        }

        // For example, "Adding" gives "<app name>:Adding a word", with " - List Attached" appended
        // when attaching.
        String subject = DictionaryActivity.this.getString(R.string.app_name) + ":" + action_title + " a word";
        if (attach_file) {
            subject = subject + " - List Attached";
        }
        if (attach_file) {
            Thread thd = new Thread(new UserWordBackupRunnable(this, subject, msg_title, word, meaning));
            thd.start();
            return;
        }
        String message = "Following word " + msg_title + " with the application\n" + word + ":" + meaning;
        Util.sendMail(this, Defaults.DEVELOPER_EMAIL, subject, message);
    }

    /**
     * Opens the search box in the layout in use, closes the drawer and focuses the box with the
     * keyboard chosen by focusAndShowKeyboard. Recent-word suggestions then load if they are
     * enabled.
     */
    public void showSearchInput() {
        boolean messengerModeEnabled = PreferenceStore.getBoolean(this, "k99", false);
        if (messengerModeEnabled) {
            closeDrawer();
            findViewById(R.id.voice_input_messenger).setVisibility(View.GONE);
            findViewById(R.id.auto_text_view_down).setVisibility(View.GONE);
            rightBackView.setVisibility(View.VISIBLE);
            clearActionView.setVisibility(View.INVISIBLE);
            focusAndShowKeyboard(searchInput);
        } else {
            closeDrawer();
            if (!isMessenger) {
                barsView.setVisibility(View.INVISIBLE);
                topRightView.setVisibility(View.INVISIBLE);
                rightBackView.setVisibility(View.VISIBLE);
            }
            searchLayout.setVisibility(View.VISIBLE);
            clearActionView.setVisibility(View.INVISIBLE);
            focusAndShowKeyboard(searchInput);
        }
        loadSuggestionsIfNeeded();
    }

    /**
     * Removes the overlay keyboard, which is ignored when it is not attached. It then clears focus
     * from the view and from the field the overlay targeted, and hides the system keyboard.
     */
    public void hideKeyboard(View view) {
        try {
            windowManager.removeView(keyboardView);
        } catch (Exception ignore) {
        }
        if (view != null) {
            view.clearFocus();
        }
        if (keyboardDictionary != null) {
            View currentFocus = keyboardDictionary.getCurrentFocus();
            if (currentFocus != null) {
                currentFocus.clearFocus();
            }
        }
        Util.hideKeyboard(this, view);
    }

    @Override
    public void openSubtitleActivity() {
        Intent intent = new Intent(this, ActivitySubtitle.class);
        startActivity(intent);
    }

    public void speakLine(String text) {
        speakText(text, primaryTts, ttsParams);
    }

    /**
     * Keeps the favorites page and the other lists in step after a favorite changes. Adding
     * requires entry to be a FavoriteEntry at runtime, since it is cast.
     */
    @Override
    public void onFavoriteChanged(boolean isFavorite, WordEntry entry) {
        FavoritesAdapter adapter = getFavoritesAdapter();
        if (adapter != null) {
            if (isFavorite) {
                adapter.addFavorite((FavoriteEntry) entry);
            } else {
                adapter.removeFavorite(entry);
            }
        }
        notifyFragmentFavoriteChange(historyFragment, entry, isFavorite);
        notifyFragmentFavoriteChange(scanFragment, entry, isFavorite);
        notifyFragmentFavoriteChange(logFragment, entry, isFavorite);
    }


    /**
     * Sets the entry's word as the pending word and switches to Home, where onTabChanged opens it.
     * A null entry or a missing pager does nothing.
     */
    public void openWordEntry(WordEntry entry) {
        if (entry == null) return;
        String word = entry.getWord();
        if (viewPager != null) {
            fromSearch = true;
            pendingWord = word;
            viewPager.setCurrentItem(homeTab);
        }
    }

    /**
     * Called once a sheet closes: the stale layout reference is dropped and the common or
     * important page is told, depending on which page is current.
     */
    @Override
    protected void onSheetDismissed() {
        sheetContentView = null;

        try {
            if (viewPager == null) return;

            int id = viewPager.getCurrentItem();
            if (id == commonTab) {
                if (commonFragment != null)
                    commonFragment.onSheetClosed();
            }

            if (id == importantTab) {
                if (importantFragment != null)
                    importantFragment.onSheetClosed();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Leaves a field that is already empty alone, so its text listeners are not called for no
     * change.
     */
    public void clearSearchText() {
        if (searchInput == null) return;
        String text = searchInput.getText().toString();
        if (text.isEmpty()) return;
        searchInput.setText("");
    }

    /**
     * Reloads the favorites page only when the action reported at least one entry.
     */
    public void refreshAfterAdd(List<WordEntry> included_entries) {
        if (included_entries == null || included_entries.size() == 0) {
            return;
        }
        refreshFavorites();
    }


    /**
     * Dispatches results by request code. Code 117 returns early. Otherwise a changed flag
     * restarts the app first, whatever the code. Code 106 is checked after the main chain.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 117 comes back from SuggestionTypeActivity, and only the suggestion type is re-read.
        if (requestCode == 117) {
            suggestionType = PreferenceStore.getInt(this, "b12", Defaults.defaultSuggestionType);
            return;
        }
        if (data != null) {
            // Any other result carrying changed=true restarts the app before the request code is
            // looked at.
            boolean restart = data.getBooleanExtra("changed", false);
            if (restart) {

                Util.showToast(this, "Applied settings need reloading......", Toast.LENGTH_SHORT);
                finish();
                Util.restartApp(this);
                return;
            }
        }

        // 103 comes back from ActivitySettings. Settings reload, lists redraw, screen options and
        // the switch width are reapplied, and then Home re-applies its settings and reloads the
        // word of the day if it is shown.
        if (requestCode == 103) {
            refreshSettingsState();
            refreshAfterReset();
            Util.applyScreenSettings(this);
            updateSwitchLayout();
            if (homeFragment == null) return;
            homeFragment.applySettings();
            if (homeFragment.isWordOfDayShown()) {
                homeFragment.reloadWordOfDay();
            }
        } else if (requestCode == 116) {
            // 116 comes back from the OCR capture that onBottomFirstClick starts. The captured
            // text goes through the same path as shared text.
            if (resultCode == RESULT_OK && data != null) {
                String word = data.getStringExtra("String");
                if (word != null && !word.isEmpty()) {
                    sharedText = word;
                    processSharedText();
                } else {
                    Util.showToast(DictionaryActivity.this, "No captured text found", Toast.LENGTH_LONG);
                }
            }
        } else if (requestCode == 104) {

            try {
                // All three reloads share one try, so a failure skips the rest and shows the sync
                // error.
                if (historyFragment != null) historyFragment.reload();
                if (favoriteFragment != null) favoriteFragment.reload();
                if (logFragment != null) logFragment.reload();
            } catch (Exception e) {
                e.printStackTrace();
                Util.showToast(DictionaryActivity.this, "Error while trying to sync", Toast.LENGTH_LONG);
            }
        } else if (requestCode == 105) {
            if (favoriteFragment != null) {
                try {
                    favoriteFragment.reload();
                } catch (Exception e) {
                    e.printStackTrace();
                    Util.showToast(DictionaryActivity.this, "Error while trying to sync", Toast.LENGTH_LONG);
                }
            }
        } else if (requestCode == 100) {
            // 100 comes back from speech recognition, which onVoiceInputClick starts.
            if (resultCode == RESULT_OK && null != data) {
                if (viewPager == null) {
                    return;
                }

                ArrayList<String> text = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                if (text == null) return;
                if (text.size() <= 0) return;
                // One result, or a17 set, searches the first result on the current page. List
                // pages do nothing on this path.
                boolean setText = (text.size() == 1) || PreferenceStore.getBoolean(DictionaryActivity.this, "a17", false);
                if (setText) {
                    if (viewPager.getCurrentItem() == homeTab) {
                        if (homeFragment == null) return;
                        homeFragment.searchWord(text.get(0));

                    } else if (viewPager.getCurrentItem() == commonTab) {
                        if (commonFragment != null) {
                            commonFragment.searchWord(text.get(0));
                        }
                    } else if (viewPager.getCurrentItem() == importantTab) {
                        if (importantFragment != null) {
                            importantFragment.searchWord(text.get(0));
                        }
                    }
                    return;
                }

                // Several results are kept in speechChoices and offered in dialog 21.
                speechChoices = text.toArray(new String[text.size()]);
                showOptionDialog(21);
            } else {
                // A cancelled or failed recognition only adds a network hint when the device is
                // offline.
                if (!Util.isNetworkConnected(DictionaryActivity.this)) {

                    Util.showToast(this, "You may need to have network connection to get this feature working", Toast.LENGTH_LONG);
                }
            }
        }
        // 106 is checked outside the chain above; it reloads favorites, history and the log.
        if (requestCode == 106) {
            refreshFavorites();
            refreshHistory();
            refreshWordOfDay();
        }
    }


    /**
     * Opens the add-word sheet, sizes its texts from AppSettings and wires the fields.
     * AddWordTextWatcher reacts to the word field, and the meaning field only toggles its clear
     * button.
     */
    public void onAddOrEditClick(View v) {
        closeDrawer();
        sheetContentView = inflateSheet(R.layout.add_word_to_db);
        updateAddWordNotice();
        setupAddEditListeners();
        TextView tv_update = (TextView) sheetContentView.findViewById(R.id.tv_update);
        TextView tv_add = (TextView) sheetContentView.findViewById(R.id.tv_add);
        TextView tv_send_file = ((TextView) sheetContentView.findViewById(R.id.tv_send_file));
        TextView tv_at_file = ((TextView) sheetContentView.findViewById(R.id.attached_list));
        TextView tv_cb_attach_file_notification = ((TextView) sheetContentView.findViewById(R.id.cb_attach_file_notification));
        TextView tv_inform_developer = (TextView) sheetContentView.findViewById(R.id.inform_developer);
        final EditText et_word = (EditText) sheetContentView.findViewById(R.id.et_word);
        final EditText et_meaning = (EditText) sheetContentView.findViewById(R.id.et_meaning);
        tv_send_file.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) displaySettings.listDateSize);
        tv_add.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) displaySettings.listDateSize);
        tv_update.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) displaySettings.listDateSize);
        tv_cb_attach_file_notification.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) displaySettings.homeScreenSettingTextSize);
        tv_inform_developer.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) displaySettings.homeScreenSettingTextSize);
        tv_at_file.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) displaySettings.homeScreenSettingTextSize);
        et_meaning.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) displaySettings.homeScreenSettingTextSize);
        et_word.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) displaySettings.homeScreenSettingTextSize);
        et_word.addTextChangedListener(new AddWordTextWatcher(this, tv_update, tv_add, et_meaning));
        et_meaning.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    setTextOrHide(s, sheetContentView.findViewById(R.id.addUpdateclear_meaning));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
        });
    }

    /**
     * Toggles the favorite state of the word shown on Home.
     */
    public void onAddOrRemoveFavoriteClick(View v) {
        if (homeFragment != null) {
            homeFragment.toggleFavorite();
        }
    }

    public void onAddUpdateMeaningClearClick(View v) {
        if (sheetContentView == null) return;
        ((EditText) sheetContentView.findViewById(R.id.et_meaning)).setText("");
    }

    public void onAddUpdateWordClearClick(View v) {
        if (sheetContentView == null) return;
        ((EditText) sheetContentView.findViewById(R.id.et_word)).setText("");
    }

    /**
     * The meaning-count buttons each open their dialog id: adjective 2, adverb 3, noun 0, verb 1.
     */
    public void onAdjectiveClick(View v) {
        showOptionDialog(2);
    }

    public void onAdverbClick(View v) {
        showOptionDialog(3);
    }

    /**
     * Flips k99 and restarts this activity so onCreate builds the other search layout. The Home
     * word is put into EXTRA_TEXT of the new intent.
     */
    public void onAlterSearchBarClick(View v) {
        PreferenceStore.putBoolean(this, "k99", !PreferenceStore.getBoolean(this, "k99", false));
        try {
            finish();
            Intent i = new Intent(this, DictionaryActivity.class);
            i.putExtra(Intent.EXTRA_TEXT, homeFragment.getCurrentWord());
            startActivity(i);
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }
    }

    public void onAnsCheckClick(View v) {
        if (homeFragment == null) return;
        try {
            homeFragment.checkAnswer();
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }


    }

    /**
     * The checkbox still shows the old state, so its negation is the new value. That value is
     * stored under K17 and in AppSettings.notifyEnabled, then the box and Home's antonyms are
     * refreshed.
     */
    public void onAntonymClick(View v) {
        if (sheetContentView == null) return;
        displaySettings.notifyEnabled = !((CompoundButton) sheetContentView.findViewById(R.id.cb_antonym)).isChecked();
        PreferenceStore.putBoolean(DictionaryActivity.this, "K17", displaySettings.notifyEnabled);
        updateAntonymCheck();
        homeFragment.refreshAntonyms();
    }

    /**
     * Acts only when list style is not already selected: it stores k56 as false, checks list and
     * unchecks paragraph, so the two boxes behave like radio buttons.
     */
    public void onAntonymListStyle(View v) {
        if (sheetContentView == null) return;
        boolean checked = ((CompoundButton) sheetContentView.findViewById(R.id.antonym_list_style)).isChecked();
        if (checked) return;
        PreferenceStore.putBoolean(DictionaryActivity.this, "k56", false);
        ((CompoundButton) sheetContentView.findViewById(R.id.antonym_paragraph_style)).setChecked(false);
        ((CompoundButton) sheetContentView.findViewById(R.id.antonym_list_style)).setChecked(true);
        refreshSettingsState();

        refreshCurrent();
    }

    /**
     * Flips k53 (default true) and redraws the affected section.
     */
    public void onAntonymMeaningAttached(View v) {
        if (sheetContentView == null) return;
        PreferenceStore.putBoolean(DictionaryActivity.this, "k53", !PreferenceStore.getBoolean(DictionaryActivity.this, "k53", true));
        updateAntonymAttached();
        refreshSettingsState();

        refreshCurrent();
    }

    /**
     * Mirror of onAntonymListStyle: k56 becomes true and paragraph style is checked.
     */
    public void onAntonymParagrapStyle(View v) {
        if (sheetContentView == null) return;
        boolean checked = ((CompoundButton) sheetContentView.findViewById(R.id.antonym_paragraph_style)).isChecked();
        if (checked) return;
        PreferenceStore.putBoolean(DictionaryActivity.this, "k56", true);
        ((CompoundButton) sheetContentView.findViewById(R.id.antonym_paragraph_style)).setChecked(true);
        ((CompoundButton) sheetContentView.findViewById(R.id.antonym_list_style)).setChecked(false);
        refreshSettingsState();

        refreshCurrent();
    }

    /**
     * Removing the keys restores the defaults: 8 antonyms, shown, attached and in list style. The
     * open sheet then re-reads them, Home redraws its antonyms if it is current, and every list
     * redraws.
     */
    public void onAntonymResetClick(View v) {
        PreferenceStore.remove(DictionaryActivity.this, "k33");
        PreferenceStore.remove(DictionaryActivity.this, "K17");
        PreferenceStore.remove(DictionaryActivity.this, "k53");
        PreferenceStore.remove(DictionaryActivity.this, "k56");

        refreshSettingsState();
        updateMaxAntonymLabel();
        updateAntonymCheck();
        updateAntonymAttached();
        updateAntonymStyle();
        if (viewPager.getCurrentItem() == DictionaryActivity.homeTab) {
            if (homeFragment != null) {
                homeFragment.refreshAntonyms();
            }
        }
        refreshAllAdapters();
    }

    /**
     * Flips the attach checkbox, which sendAddedWordEmail reads.
     */
    public void onAttachFileClick(View v) {
        if (sheetContentView == null) return;
        ((CompoundButton) sheetContentView.findViewById(R.id.cb_attach_file)).setChecked(!((CompoundButton) sheetContentView.findViewById(R.id.cb_attach_file)).isChecked());
    }

    /**
     * From any other page, back first returns to Home; only on Home does the usual back handling
     * run.
     */
    @Override
    public void onBackPressed() {
        if (viewPager != null) {
            if (viewPager.getCurrentItem() != homeTab) {
                viewPager.setCurrentItem(homeTab);
                return;
            }
        }
        super.onBackPressed();
    }


    /**
     * Steps the shared word history back one word and lets Home show it. It assumes Home exists.
     */
    public void onBackwardClick(View view) {
        MainFragment fragment = homeFragment;
        WordHistoryNavigator.getInstance().movePrevious();
        fragment.onHistoryNavigated();
    }

    public void onBasicAdjectiveClick(View v) {
        showOptionDialog(32);
    }

    public void onBasicAdverbClick(View v) {
        showOptionDialog(33);
    }

    public void onBasicNounClick(View v) {
        showOptionDialog(31);
    }

    public void onBasicRelevantClick(View v) {
        showOptionDialog(34);
    }

    /**
     * Opens the settings sheet for the Home section named by the clicked view's tag and fills it
     * from storage. Section names that match none of the four groups open nothing.
     */
    public void onBasicToggleSettingsClick(View v) {
        String workingType = homeFragment.getSectionName((Integer) v.getTag());
        if (workingType.equals("English") || workingType.equalsIgnoreCase("details")) {
            sheetContentView = inflateSheet(R.layout.english_setting);
            updateExampleSetting();
            updateMaxVerbLabel();
            updateMaxNounLabel();
            updateMaxAdvLabel();
            updateMaxAdjLabel();
            updateEnglishSettings();
        } else if (workingType.equals("Synonym")) {
            sheetContentView = inflateSheet(R.layout.synonym_setting);
            updateSynonymCheck();
            updateMaxSynonymLabel();
            updateSynonymAttached();
            updateSynonymStyle();
        } else if (workingType.equals("Antonym")) {
            sheetContentView = inflateSheet(R.layout.antonym_setting);
            updateMaxAntonymLabel();
            updateAntonymCheck();
            updateAntonymAttached();
            updateAntonymStyle();
        } else if (workingType.equals("Translation") || workingType.equalsIgnoreCase("Parts of speech")) {
            sheetContentView = inflateSheet(R.layout.basic_translation_setting);
            updateTranslationSettings();
        }
    }

    /**
     * Removes the six basic translation keys, refreshes the sheet and settings, and redraws Home
     * and the lists.
     */
    public void onBasicTranslationResetClick(View v) {
        resetBasicPrefs();
        updateTranslationSettings();
        refreshSettingsState();
        refreshAfterReset();
    }

    public void onBasicVerbClick(View v) {
        showOptionDialog(30);
    }

    /**
     * What the first bottom button does depends on the page. Home and the words page start OCR
     * capture (result code 116), favorites opens GraphActivity, history opens the session dialog,
     * and any other page opens display settings.
     */
    public void onBottomFirstClick(View v) {
        if (viewPager == null) return;
        if ((viewPager.getCurrentItem() == homeTab) || (viewPager.getCurrentItem() == wordsTab)) {
            Intent intent = new Intent(this, OcrCaptureActivity.class);
            intent.putExtra("AutoFocus", true);
            intent.putExtra("UseFlash", false);
            startActivityForResult(intent, 116);
        } else if (viewPager.getCurrentItem() == favoriteTab) {
            Intent intent = new Intent(this, GraphActivity.class);
            startActivity(intent);
        } else if (viewPager.getCurrentItem() == historyTab) {
            showOptionDialog(26);
        } else {
            onDisplaySettingClick(null);
        }
    }

    /**
     * What the second bottom button does depends on the page. Home opens GREListActivity. Common
     * and important open the tab reorder in an English locale and reload their list otherwise.
     * List pages open the sort dialog.
     */
    public void onBottomSecondClick(View v) {
        if (viewPager == null) return;
        int id = viewPager.getCurrentItem();
        if (id == homeTab) {
            Intent intent = new Intent(DictionaryActivity.this, GREListActivity.class);
            startActivity(intent);
        } else if (id == commonTab) {
            if (Util.isEnglishLocale(this)) {
                onTabReorderClick(null);
            } else {
                if (commonFragment != null)
                    commonFragment.reloadList();
            }
        } else if (id == importantTab) {
            if (Util.isEnglishLocale(this)) {
                onTabReorderClick(null);
            } else {
                if (importantFragment != null)
                    importantFragment.reloadList();
            }
        } else if (id == favoriteTab || id == historyTab || id == logTab || id == wordsTab) {
            try {
                showOptionDialog(35);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * What the third bottom button does depends on the page. Home moves to the common page and
     * opens the custom search sheet. Common and important open that sheet directly. Favorites,
     * history and log open the date range dialog. The words page clears its list.
     */
    public void onBottomThirdClick(View v) {
        if (viewPager == null) return;
        int id = viewPager.getCurrentItem();
        if (id == homeTab) {
            if (homeFragment == null) return;
            viewPager.setCurrentItem(commonTab);
            openSearchFromHome();
        } else if (id == commonTab || id == importantTab) {
            openSearchFromHome();
        } else if (id == favoriteTab || id == historyTab || id == logTab) {
            showOptionDialog(22);
        } else if (id == wordsTab) {
            try {
                clearHistoryWithConfirm();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Flips k75 and refreshes the notice in the add-word sheet; failures are ignored.
     */
    public void onCbAddAndInform(View v) {
        try {
            PreferenceStore.putBoolean(DictionaryActivity.this, "k75", !PreferenceStore.getBoolean(DictionaryActivity.this, "k75", false));
            updateAddWordNotice();
        } catch (Exception ignore) {
        }
    }

    /**
     * While the drawer is open, this button closes it instead of clearing the search text.
     */
    public void onClearClick(View v) {
        DrawerLayout drawer = drawerLayout;
        if (drawer != null && drawer.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
            return;
        }
        clearSearchText();
    }

    /**
     * The checkbox still shows the old state, so its negation is the new value. It is stored under
     * K16 and in AppSettings.vibrateEnabled before the synonyms redraw.
     */
    public void onClickSynonym(View v) {
        if (sheetContentView == null) return;
        displaySettings.vibrateEnabled = !((CompoundButton) sheetContentView.findViewById(R.id.cb_synonym)).isChecked();
        PreferenceStore.putBoolean(DictionaryActivity.this, "K16", displaySettings.vibrateEnabled);
        updateSynonymCheck();
        refreshHomeSuggestions();
    }

    /**
     * Hides the keyboard before dismissing so it does not stay up over the page underneath.
     */
    public void onCloseAddEditDialog(View view) {
        if (sheetContentView == null) return;
        hideKeyboard(sheetContentView.findViewById(R.id.et_word));
        dismissSheet();
    }

    /**
     * Screen and full-screen settings are reapplied after each configuration change, such as a
     * rotation.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        Util.applyScreenSettings(DictionaryActivity.this);
        Util.setFullScreenForOrientation(this);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {

        return super.onContextItemSelected(item);
    }

    /**
     * Copies the Home quote as its title, a blank line and the indented text. Failures, such as no
     * quote, are printed.
     */
    public void onCopyQuote(View v) {
        try {
            Quote quote = homeFragment.getQuote();
            String text = quote.getTitle() + "\n\n" + "    " + quote.getText();
            text = text.trim();
            Util.copyToClipboard(this, text);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the clicked view and pastes the clipboard into the scan page. Nothing happens before
     * that page exists.
     */
    public void onCopyScannerClick(View v) {
        if (scanFragment == null) return;
        if (v != null) {
            v.setVisibility(View.GONE);
        }
        scanFragment.pasteFromClipboard();
    }

    /** Copies "word - meaning" to the clipboard. */
    void copyWord(WordEntry entry) {
        Util.copyToClipboard(this, entry.getWord() + " - " + entry.getMeaning());
    }

    /**
     * Copies the word of the day from k44 and k45 while it is shown, otherwise the word and
     * meaning on Home.
     */
    public void onCopyWordOfDayClick(View v) {
        String word;
        String meaning;
        WordEntry entry;
        if (homeFragment.isWordOfDayShown()) {
            word = PreferenceStore.getString(DictionaryActivity.this, "k44", null);
            meaning = PreferenceStore.getString(DictionaryActivity.this, "k45", null);
            entry = new WordEntry(word, meaning);
        } else {
            word = homeFragment.getCurrentWord();
            meaning = homeFragment.getCurrentMeaning();
            entry = new WordEntry(word, meaning);
        }
        copyWord(entry);
    }

    /**
     * Applies the theme and screen options, builds the layout for messenger or standard mode, and
     * wires the search box with its adapter, listeners and keyboard handling.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate and setContentView, so the views are created
        // with it.
        Util.applyTheme(DictionaryActivity.this);
        super.onCreate(savedInstanceState);
        // While the demo is shown the rest of the setup is skipped.
        if (showDemoIfNeeded()) return;
        Util.setFullScreenForOrientation(this);
        Util.applyKeepScreenOn(DictionaryActivity.this);
        Util.applyScreenSettings(DictionaryActivity.this);
        if (savedInstanceState != null) {
            // Restores the word saved by onSaveInstanceState, to be opened once Home is ready.
            pendingWord = savedInstanceState.getString("word");
        }
        try {
            getSupportActionBar().hide();
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }

        setContentView(R.layout.activity_main);
        isMessenger = PreferenceStore.getBoolean(this, "k99", false);
        updateLanguageLabels();
        displaySettings = AppSettings.getInstance(DictionaryActivity.this);
        try {
            if (isMessenger) {
                findViewById(R.id.messenger_switch_layout_inner).setBackground(Util.getIconDrawable(this, 2));
            } else {
                findViewById(R.id.switch_layout_inner).setBackground(Util.getIconDrawable(this, 0));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        loadSuggestionSettings();
        topRightView = findViewById(R.id.top_right);
        barsView = findViewById(R.id.tv_bars);
        searchLayout = findViewById(R.id.search_layout);
        // Messenger and standard layouts have separate search views. The chosen set is kept in
        // fields that the rest of the class uses without checking which layout is active.
        if (isMessenger) {
            searchInput = ((AutoCompleteTextView) findViewById(R.id.auto_text_down));
            switchLayout = findViewById(R.id.messenger_switch_layout);
            clearActionView = findViewById(R.id.tv_clear_action_bottom);
            backSearchView = findViewById(R.id.tv_back_search_messenger);
            rightBackView = findViewById(R.id.tv_right_back_down);
            searchInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) displaySettings.upperTextSize);
        } else {
            searchInput = ((AutoCompleteTextView) findViewById(R.id.auto_text));
            switchLayout = findViewById(R.id.switch_layout);
            backSearchView = findViewById(R.id.tv_back_search);
            rightBackView = findViewById(R.id.tv_right_back);
            clearActionView = findViewById(R.id.tv_clear_action);
            searchInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) displaySettings.upperTextSize);
        }

        if (searchInput != null) {
            suggestionAdapter = new SuggestionAdapter(this, R.layout.item_suggestion_for_mobtop);
            suggestionAdapter.setNotifyOnChange(true);
            searchInput.setHint(Defaults.searchHint);
            searchInput.setAdapter(suggestionAdapter);
        }
        setupDismissOnBack(searchInput);
        setupEditorAction(searchInput);
        if (searchInput != null) {
            // Picking a suggestion is handled by DictionaryItemClickListener, and typing by
            // SearchTextWatcher.
            searchInput.setOnItemClickListener(new DictionaryItemClickListener(this, searchInput));
        }
        if (searchInput != null) {

            searchInput.addTextChangedListener(new SearchTextWatcher(this, searchInput));
        }

        // Always installed on the search box. Both listeners only act when the overlay keyboard
        // exists or b27 is 2.
        setupFocusListener(searchInput);
        setupTouchListener(searchInput);
        updateSwitchLayout();
        // Ads render into templateContainer; onResume resumes this helper and onDestroy destroys
        // it.
        templateAdHelper = new TemplateAdHelper(DictionaryActivity.this, "YOUR_FACEBOOK_PLACEMENT_ID", "YOUR_ADMOB_AD_UNIT_ID",
                (ViewGroup) findViewById(R.id.templateContainer));
        View b_search_action = findViewById(R.id.b_search_action);
        // Messenger mode shows the messenger bar and the settings button and hides the top search
        // and voice buttons. Both modes collapse b_search_action to zero height.
        if (isMessenger) {

            findViewById(R.id.messenger_type_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.b_like_messenger_type_layout).setVisibility(View.GONE);
            findViewById(R.id.search).setVisibility(View.GONE);
            findViewById(R.id.voice_input).setVisibility(View.GONE);
            findViewById(R.id.all_settings).setVisibility(View.VISIBLE);
            findViewById(R.id.tabs).setVisibility(View.VISIBLE);
            findViewById(R.id.toolbar_shadow).setVisibility(View.GONE);
            b_search_action.setVisibility(View.GONE);
            ViewGroup.LayoutParams params = b_search_action.getLayoutParams();
            params.height = 0;
            b_search_action.setLayoutParams(params);
        } else {
            try {
                findViewById(R.id.messenger_type_layout).setVisibility(View.GONE);
                findViewById(R.id.b_like_messenger_type_layout).setVisibility(View.GONE);
                findViewById(R.id.search).setVisibility(View.VISIBLE);
                findViewById(R.id.voice_input).setVisibility(View.VISIBLE);
                findViewById(R.id.all_settings).setVisibility(View.GONE);
                findViewById(R.id.tabs).setVisibility(View.VISIBLE);
                findViewById(R.id.toolbar_shadow).setVisibility(View.VISIBLE);
                b_search_action.setVisibility(View.GONE);
                ViewGroup.LayoutParams params = b_search_action.getLayoutParams();
                params.height = 0;
                b_search_action.setLayoutParams(params);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Appends the tapped word to the search text and opens the search.
     */
    public void onCurrentWordClick(View view) {
        searchInput.append(((TextView) view).getText().toString().trim());
        showSearchInput();
    }

    /**
     * Searches the web for "define " followed by the Home word.
     */
    public void onCurrentWordLongClick(View v) {
        String query = "define " + homeFragment.getCurrentWord();
        webSearch(query);
    }

    public void onCustomFilterClick(View v) {
        applyCustomFilter();
    }

    /**
     * MenuManager keeps views in static fields, so they are emptied and set to null here;
     * otherwise they would still hold the views, and through them this activity, after it is
     * destroyed.
     */
    @Override
    protected void onDestroy() {
        isSpeaking = false;
        try {
            MenuManager.show();
            RelativeLayout container = MenuManager.container;
            if (container != null) {
                container.removeAllViews();
                MenuManager.container = null;
            }
            RelativeLayout menuRoot = MenuManager.menu;
            if (menuRoot != null) {
                menuRoot.removeAllViews();
                MenuManager.menu = null;
            }

            LinearLayout menuItems = MenuManager.menuView;
            if (menuItems != null) {
                menuItems.removeAllViews();
                MenuManager.menuView = null;
            }
        } catch (Exception ignore) {
        }
        if (templateAdHelper != null) {
            templateAdHelper.destroy();
        }
        if (homeFragment != null) {
            homeFragment.release();
        }
        super.onDestroy();

    }

    /**
     * Maps the tag to an action type through Home. 1005 reads the clipboard, 1010 opens the online
     * course, 1006 opens settings layout 34, and any other type opens layout 35. A missing tag
     * becomes -1.
     */
    public void onEnableInstantScanningClick(View view) {
        int choice;
        try {
            choice = (Integer) view.getTag();
        } catch (Exception e) {
            e.printStackTrace();
            choice = -1;
        }
        int type = homeFragment.getActionType(choice);
        if (type == 1005) {
            onHomeCopyScannerClick(null);
            return;
        }
        if (type == 1010) {
            Intent intent = new Intent(this, ActivityOnlineCourse.class);
            startActivity(intent);
            return;
        }
        int target = type == 1006 ? 34 : 35;
        Intent intent = new Intent(this, ActivitySettings.class);
        intent.putExtra("tab", 2);
        intent.putExtra("layout_id", target);
        startActivityForResult(intent, 103);
    }

    /**
     * Opens settings tab 2 with layout 34 on Android API levels above 28 and with layout 35
     * otherwise, expecting result 103.
     */
    public void onEnableQuickOptionClick(View view) {
        int target = Build.VERSION.SDK_INT > 28 ? 34 : 35;
        Intent intent = new Intent(this, ActivitySettings.class);
        intent.putExtra("tab", 2);
        intent.putExtra("layout_id", target);
        startActivityForResult(intent, 103);
    }

    /**
     * Toggles the checkbox first, then stores its new state under K22 and in
     * AppSettings.autoScrollEnabled, and redraws Home or the current list.
     */
    public void onEnglishCheckClick(View v) {
        if (sheetContentView == null) return;
        ((CompoundButton) sheetContentView.findViewById(R.id.cb_english)).setChecked(!((CompoundButton) sheetContentView.findViewById(R.id.cb_english)).isChecked());
        if (homeFragment == null) return;
        if (((CompoundButton) sheetContentView.findViewById(R.id.cb_english)).isChecked()) {
            PreferenceStore.putBoolean(DictionaryActivity.this, "K22", true);
            displaySettings.autoScrollEnabled = true;
        } else {
            PreferenceStore.putBoolean(DictionaryActivity.this, "K22", false);
            displaySettings.autoScrollEnabled = false;
        }
        if (viewPager == null) {
            return;
        }
        int id = viewPager.getCurrentItem();
        if (id == homeTab || id == commonTab || id == importantTab) {
            homeFragment.refreshDetails();
        } else {
            getCurrentAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Removes the six details keys, refreshes the sheet labels, redraws Home if it is current, and
     * redraws every list.
     */
    public void onEnglishResetClick(View v) {
        resetEnglishPrefs();
        refreshSettingsState();
        updateExampleSetting();
        updateMaxVerbLabel();
        updateMaxNounLabel();
        updateMaxAdvLabel();
        updateMaxAdjLabel();
        updateEnglishSettings();

        if (viewPager.getCurrentItem() == DictionaryActivity.homeTab) {
            if (homeFragment != null) {
                homeFragment.refreshDetails();
            }
        }

        refreshAllAdapters();
    }

    /**
     * Flips K15 and AppSettings.soundEnabled from the checkbox's old state, then redraws the
     * details.
     */
    public void onExampleClick(View v) {
        displaySettings.soundEnabled = !((CompoundButton) sheetContentView.findViewById(R.id.cb_example)).isChecked();
        PreferenceStore.putBoolean(DictionaryActivity.this, "K15", displaySettings.soundEnabled);
        if (sheetContentView == null) return;
        ((CompoundButton) sheetContentView.findViewById(R.id.cb_example)).setChecked(displaySettings.soundEnabled);

        refreshHomeItems();
    }

    /**
     * Steps the shared word history forward one word and lets Home show it.
     */
    public void onForwardClick(View view) {
        MainFragment fragment = homeFragment;
        WordHistoryNavigator.getInstance().moveNext();
        fragment.onHistoryNavigated();
    }

    /**
     * From a list page, moves to Home before opening the search.
     */
    public void onGoClick(View v) {
        if (this.viewPager != null) {
            int id = this.viewPager.getCurrentItem();
            if (id == favoriteTab || id == historyTab || id == logTab || id == wordsTab) {
                this.viewPager.setCurrentItem(homeTab);
            }
        }
        showSearchInput();
    }

    /**
     * Refuses to open the drawer until the pager exists and posts a wait message instead.
     */
    @Override
    public void onHamClick(View view) {
        boolean errorOccurred = false;
        if (viewPager == null) {
            handler.post(new MessageShower(DictionaryActivity.this, "Stil to generate data, please wait"));
            errorOccurred = true;
        }
        if (errorOccurred) {
            return;
        }
        super.onHamClick(view);
    }

    @Override
    public void onHelpAndFeedBackClick(View view) {
        closeDrawer();
        Intent intent = new Intent(this, ActivityHelpAndFeedBack.class);
        startActivity(intent);
        showInterstitialAd();
    }

    /**
     * The row position comes from the clicked view's tag; a view without a tag does nothing.
     */
    public void onHistoryAddToFavoriteClick(View view) {
        if (view.getTag() == null) {
            return;
        }
        addToFavorite((Integer) view.getTag());
    }

    /**
     * Deletes the row at the view's tag position on the current list. Failures are ignored.
     */
    public void onHistoryDelClick(View view) {
        try {
            getCurrentFragment().getAdapter().deleteItem((Integer) view.getTag());
        } catch (Exception ignore) {
        }
    }

    /**
     * Goes to position 0, not homeTab, and then asks Home to show its start view.
     */
    @Override
    public void onHomeClick(View v) {
        closeDrawer();
        if (viewPager == null) {
            handler.post(new MessageShower(DictionaryActivity.this, "Application encountered a problem, please try again"));
            return;
        }
        if (viewPager.getCurrentItem() != 0) {
            viewPager.setCurrentItem(0);
        }
        if (homeFragment == null) return;
        homeFragment.goHome();
    }

    /**
     * Sends the clipboard text through the shared text path. An empty clipboard gives a toast
     * instead.
     */
    public void onHomeCopyScannerClick(View view) {

        String pending_work = Util.getClipboardText(DictionaryActivity.this);
        if (pending_work == null || pending_work.trim().isEmpty()) {
            Util.showToast(DictionaryActivity.this, "You did not copy any text", Toast.LENGTH_LONG);
            return;
        }
        sharedText = pending_work;
        processSharedText();
    }

    /**
     * Speaks the quote title, followed by its text when there is one, with the first engine,
     * tagged dead_end.
     */
    public void onListenQuote(View v) {
        try {
            if (homeFragment == null) {
                return;
            }
            Quote quote = homeFragment.getQuote();
            String text = quote.getTitle();
            if (quote.getText() != null && !quote.getText().equals("")) {
                text = text + "  " + quote.getText();
            }
            ttsParams.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "dead_end");
            speakText(text.trim(), primaryTts, ttsParams);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onLogViewClick(View v) {
        viewPager.setCurrentItem(logTab);
    }

    public void onMaxAntonymClick(View v) {
        showOptionDialog(6);
    }

    public void onMaxSynonymClick(View v) {
        showOptionDialog(5);
    }

    /**
     * Speaks the Home meaning with the second engine, or asks for a speech engine to be installed
     * if it is missing.
     */
    public void onMeaningSpeakerClick(View v) {
        if (secondaryTts == null) {
            Util.showToast(DictionaryActivity.this, "You need to install text to speech engine, Please do it to get this function working properly", Toast.LENGTH_LONG);
            return;
        }
        if (viewPager == null) return;
        if (homeFragment == null) return;

        ttsParams.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "dead_end");
        speakText(homeFragment.getCurrentMeaning(), secondaryTts, ttsParams);
    }

    /**
     * Handles the items of every popup menu shown here. Row actions use selectedIndex, list
     * actions use the current page's adapter, and the remaining items forward to click handlers.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.speak: {
                if (primaryTts == null) {
                    Util.showToast(DictionaryActivity.this, "You need to install text to speech engine, Please do it to get this function working properly", Toast.LENGTH_LONG);
                } else {
                    BasePagingAdapter adapter = getCurrentAdapter();
                    if (adapter != null) {
                        try {
                            // A failed lookup still calls speakText, with null.
                            WordEntry entry = adapter.getEntry(selectedIndex);
                            speakText(entry.getWord(), primaryTts, ttsParams);
                        } catch (Exception e) {
                            e.printStackTrace();
                            speakText(null, primaryTts, ttsParams);
                        }
                    }
                }
                return true;
            }
            case R.id.open: {
                try {
                    String word = getCurrentAdapter().getEntry(selectedIndex).getWord();
                    if (viewPager != null) {
                        fromSearch = true;
                        pendingWord = word;
                        viewPager.setCurrentItem(homeTab);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
            case R.id.settings: {
                onSettingClick(null);
                return true;
            }
            case R.id.clear_all: {
                clearHistoryWithConfirm();
                return true;
            }
            case R.id.add_update: {
                // The add sheet is inflated first so its fields exist before they are filled from
                // the row.
                onAddOrEditClick(null);
                final WordEntry entry = getCurrentAdapter().getEntry(selectedIndex);
                try {
                    ((EditText) sheetContentView.findViewById(R.id.et_word)).setText(entry.getWord());
                    ((EditText) sheetContentView.findViewById(R.id.et_meaning)).setText(entry.getMeaning());
                } catch (Exception ignore) {
                    ignore.printStackTrace();
                }
                return true;
            }
            case R.id.add_favorites: {
                addToFavorite(selectedIndex);
                return true;
            }
            case R.id.add_all_favorites: {

                try {
                    // When favoriteAll reports the newly added entries, the favorites page reloads
                    // and a count toast follows.
                    getCurrentAdapter().favoriteAll(new ActionListener() {
                        @Override
                        public void onComplete(List<WordEntry> new_items) {

                            refreshAfterAdd(new_items);
                            showSharedResultCount(DictionaryActivity.this, new_items, "added to favorite");

                        }
                    });
                } catch (Exception ignore) {
                    ignore.printStackTrace();
                }

                return true;
            }
            case R.id.online_course: {
                Intent intent = new Intent(this, ActivityOnlineCourse.class);
                startActivity(intent);
                return true;
            }
            case R.id.backup_restore: {
                onBackupAndRestoreClick(null);
                return true;
            }
            case R.id.del_history: {
                try {
                    getCurrentFragment().getAdapter().deleteItem(selectedIndex);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
            case R.id.del_favorites: {
                removeFavoriteAt(selectedIndex);
                return true;
            }
            case R.id.share_word: {

                if (getCurrentAdapter() == null) {
                    return true;
                }
                List<WordEntry> entries = getCurrentAdapter().getItems();
                if (entries == null || entries.size() == 0) {
                    Util.showToast(this, "No word to share", Toast.LENGTH_LONG);
                    return true;
                }
                // The progress dialog is handed to ShareWordTask, which runs on a worker thread.
                AlertDialog progressDialog = Util.showProgressDialog(this, "Please Wait...", "Preparing Words to Share");
                Thread t = new Thread(new ShareWordTask(this, progressDialog));
                t.start();
                return true;
            }
            case R.id.enable_edit_mode:
            case R.id.disable_edit_mode: {
                try {
                    getCurrentAdapter().toggleEditMode();

                } catch (Exception ignore) {
                    ignore.printStackTrace();
                }
                return true;
            }
            case R.id.del_all_favorites: {
                try {
                    // When unfavoriteAll reports the removed entries, favorites and history reload
                    // and a count toast follows.
                    getCurrentAdapter().unfavoriteAll(new ActionListener() {
                        @Override
                        public void onComplete(List<WordEntry> deleted_items) {
                            refreshAfterAdd(deleted_items);

                            refreshHistory();
                            showSharedResultCount(DictionaryActivity.this, deleted_items, "removed from favorite");


                        }
                    });
                } catch (Exception ignore) {
                    ignore.printStackTrace();
                }

                return true;
            }
            case R.id.scan_copy: {
                onCopyScannerClick(null);
                return true;
            }
            case R.id.themes: {
                onThemeChangeClick(null);
                return true;
            }
            case R.id.display_settings: {
                onDisplaySettingClick(null);
                return true;
            }
            case R.id.wallpaper_settings: {
                onLWPSettingsClick(null);
                return true;
            }
            case R.id.id_quotes: {
                onQuoteClick(null);
                return true;
            }
            case R.id.id_flash: {
                onFlashCardClick(null);
                return true;
            }
            case R.id.id_grammar_advance: {
                onAdvanceGrammarClick(null);
                return true;
            }
            case R.id.id_grammar: {
                onGrammarClick(null);
                return true;
            }
            case R.id.id_quiz: {
                onQuizClick(null);
                return true;
            }
            case R.id.id_session: {
                onSessionClick(null);
                return true;
            }
            case R.id.id_mcq: {
                onMCQClick(null);
                return true;
            }
            case R.id.id_games: {
                onGameClick(null);
                return true;
            }
            case R.id.id_category: {
                onCategory(null);
                return true;
            }
        }
        return false;
    }

    /**
     * The new intent is handled before super. getIntent still returns the original launch intent,
     * which is what setupSearchKeyboard reads.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        handleSendIntent(intent);

        super.onNewIntent(intent);
    }

    public void onNewQuestionClick(View v) {
        if (homeFragment == null) return;
        try {
            homeFragment.nextQuestion();
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }
    }

    /**
     * Picks a new word of the day on a worker thread, then shows it on the UI thread.
     */
    public void onNewWordOfDayClick(View v) {
        Runnable r = new Runnable() {
            @Override
            public void run() {
                Util.updateWordOfDay(database, DictionaryActivity.this);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showWordOfDay();
                    }
                });
            }
        };
        new Thread(r).start();
    }


    public void onNounClick(View v) {
        showOptionDialog(0);
    }

    public void onOptionClick(View v) {
        if (homeFragment == null) return;
        try {
            homeFragment.onOptionClick(v);
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }

    }

    /**
     * Only the HistoryAdapter2 adapter is handled: its buffered text is shown in the paragraph
     * sheet with a non-clickable icon. An empty list gives a toast.
     */
    public void onParagraphClick(View v) {

        final BasePagingAdapter adapter = getCurrentAdapter();
        if (adapter == null) {
            return;
        }
        int paragraphCount = adapter.getSize();
        if (paragraphCount == 0) {
            Util.showToast(DictionaryActivity.this, "No paragraph found", Toast.LENGTH_LONG);
            return;
        }
        if (!(adapter instanceof HistoryAdapter2)) {
            return;
        }
        HistoryAdapter2 paragraphAdapter = (HistoryAdapter2) adapter;
        String paragraph = paragraphAdapter.getBufferText();

        sheetContentView = inflateSheet(R.layout.share_paragraph);
        if (sheetContentView == null) {
            return;
        }
        ((TextView) sheetContentView.findViewById(R.id.paragraph)).setText(paragraph);
        ((ImageView) sheetContentView.findViewById(R.id.icon)).setImageResource(R.drawable.ic_format_textdirection_l_to_r_white_24dp);
        sheetContentView.findViewById(R.id.icon).setClickable(false);
    }

    /**
     * Closing the search also removes the overlay keyboard window, which would otherwise stay on
     * screen after the activity leaves.
     */
    @Override
    public void onPause() {
        try {
            closeSearchPanel();
        } catch (Exception ignore) {
        }

        super.onPause();

    }

    /**
     * Stores a42 as true on a worker thread, then redraws the Home cards on the UI thread.
     */
    public void onPaymentCrossClick(View view) {

        if (homeFragment == null) return;
        Util.showToast(DictionaryActivity.this, "You will find the option from left drawer too", Toast.LENGTH_LONG);
        final Runnable r;
        r = new Runnable() {
            @Override
            public void run() {
                PreferenceStore.putBoolean(DictionaryActivity.this, "a42", true);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        homeFragment.refreshCards();
                    }
                });
            }
        };

        Thread t = new Thread(r);
        t.start();

    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Toggles the quote's score between 0 and 1. The database write runs on a worker thread, while
     * k80 and the Home icon update at once.
     */
    public void onQuoteFavoriteClick(View v) {
        try {
            final Quote quote = Util.loadSettings(this, database);
            quote.setScore(quote.getScore() == 1 ? 0 : 1);
            Runnable r = new Runnable() {
                @Override
                public void run() {
                    try {
                        Util.setQuoteBookmark(quote.getIndex(), database, quote.getScore());
                    } catch (Exception e1) {
                        e1.printStackTrace();

                        // If the write fails, the user is told to relaunch and the activity
                        // finishes.
                        Util.showToastOnMainThread(DictionaryActivity.this, "Please relaunch the app again", Toast.LENGTH_LONG);

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        });
                    }
                }
            };
            new Thread(r).start();
            PreferenceStore.putInt(this, "k80", quote.getScore());
            if (homeFragment != null) {
                homeFragment.updateQuoteFavorite(quote.getScore());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the add sheet with the Home word and meaning. With no current word it uses the stored
     * word of the day, k44 and k45.
     */
    public void onRefreshAddEditDialog(View view) {
        if (homeFragment == null) return;
        String word = homeFragment.getCurrentWord();
        if (word == null || word.isEmpty()) {

            final String w = PreferenceStore.getString(DictionaryActivity.this, "k44", null);
            final String m = PreferenceStore.getString(DictionaryActivity.this, "k45", null);
            try {
                if (w != null) {
                    ((EditText) sheetContentView.findViewById(R.id.et_word)).setText(w);
                }
                if (m != null) {

                    ((EditText) sheetContentView.findViewById(R.id.et_meaning)).setText(m);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                ((EditText) sheetContentView.findViewById(R.id.et_word)).setText(word);
                ((EditText) sheetContentView.findViewById(R.id.et_meaning)).setText(homeFragment.getCurrentMeaning());

            } catch (Exception ignore) {
                ignore.printStackTrace();
            }
        }
    }

    public void onRemoveFromFavoriteClick(View v) {
        removeFavoriteAt((Integer) v.getTag());
    }


    /**
     * On Home this removes every antonym, synonym, details, suggestion limit and basic key. On any
     * page it then reloads the settings, refreshes the sheet and redraws.
     */
    public void onResetClick(View v) {
        try {
            if (viewPager.getCurrentItem() == DictionaryActivity.homeTab) {
                PreferenceStore.remove(DictionaryActivity.this, "k33");
                PreferenceStore.remove(DictionaryActivity.this, "K17");
                PreferenceStore.remove(DictionaryActivity.this, "k53");
                PreferenceStore.remove(DictionaryActivity.this, "k56");
                resetEnglishPrefs();

                PreferenceStore.remove(DictionaryActivity.this, "K28");

                PreferenceStore.remove(DictionaryActivity.this, "k32");
                PreferenceStore.remove(DictionaryActivity.this, "K16");
                PreferenceStore.remove(DictionaryActivity.this, "k54");
                PreferenceStore.remove(DictionaryActivity.this, "k55");
                resetBasicPrefs();
                updateTranslationSettings();
            }
            refreshSettingsState();
            updateFromHome();
            refreshAfterReset();
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        try {
            templateAdHelper.resume();
        } catch (Exception ignore) {
        }
    }

    /**
     * The menu manager is built once, on first use, and the callback is registered with it.
     */
    public void onRightMenuOpen(View v) {
        if (menuManager == null) {
            menuManager = new MenuManager(this, findViewById(R.id.parentLayout));
            CircularMenu.setCallback(this);
        }
        MenuManager.switchToMenu();
    }

    /**
     * Adds the typed word and meaning to the database.
     */
    public void onSaveClick(View v) {
        final String word = ((EditText) sheetContentView.findViewById(R.id.et_word)).getText().toString().trim();
        final String meaning = ((EditText) sheetContentView.findViewById(R.id.et_meaning)).getText().toString().trim();
        // A blank word or meaning after trimming stops with a hint.
        if (word == null || meaning == null || word.trim().isEmpty() || meaning.trim().isEmpty()) {
            hideKeyboard(sheetContentView.findViewById(R.id.et_meaning));
            Util.showToast(DictionaryActivity.this, "Please insert word and meaning correctly", Toast.LENGTH_LONG);
            return;
        }
        // The database write runs on a worker thread. The success toast and the optional mail
        // follow right away without waiting for it.
        Runnable runnable = new DictionaryLookupTask(this, word, meaning);
        Thread thread = new Thread(runnable);
        thread.start();
        sheetContentView.findViewById(R.id.et_word).clearFocus();
        sheetContentView.findViewById(R.id.et_meaning).clearFocus();
        hideKeyboard(sheetContentView.findViewById(R.id.et_meaning));
        Util.showToast(DictionaryActivity.this, word + " is added successfully", Toast.LENGTH_LONG);
        sendAddedWordEmail("Adding", "added", Util.capitalize(word), meaning);
        ((EditText) sheetContentView.findViewById(R.id.et_word)).setText("");
    }

    /**
     * Saves only the pending word, under "word". Errors are printed, and in that case super is not
     * reached.
     */
    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        try {
            if (pendingWord != null) {
                savedInstanceState.putString("word", pendingWord);
            }
            super.onSaveInstanceState(savedInstanceState);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void onSearchBackClick(View v) {

        try {
            closeSearchPanel();
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Only the subject is built on the worker thread. The export of edited words and the mail both
     * run on the UI thread.
     */
    public void onSendAddedFileClick(View v) {
        Runnable r = new Runnable() {
            @Override
            public void run() {
                try {
                    final String subject = DictionaryActivity.this.getString(R.string.app_name) + " - List Attached";
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Util.sendMail(DictionaryActivity.this, Defaults.DEVELOPER_EMAIL, subject, Util.exportEditedWords(database));
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        Thread thd = new Thread(r);
        thd.start();
    }

    /**
     * Display and theme items are removed when Util.hasStoredValue is false.
     */
    public void onSettingsMenuClick(View v) {
        PopupMenu menu = Util.createPopupMenu(this, v);
        menu.setOnMenuItemClickListener(this);
        menu.getMenuInflater().inflate(R.menu.all_settings, menu.getMenu());
        if (!Util.hasStoredValue(this)) {
            menu.getMenu().removeItem(R.id.display_settings);
            menu.getMenu().removeItem(R.id.themes);
        }
        try {
            menu.show();
        } catch (Exception ignore) {

            ignore.printStackTrace();
        }
    }


    /**
     * Opens the minimum-length dialog and dismisses the paragraph sheet.
     */
    public void onShareParagraphSettingsClick(View v) {
        showOptionDialog(20);
        dismissSheet();
    }

    public void onShareQuote(View v) {
        try {
            Quote quote = homeFragment.getQuote();
            String text = quote.getTitle() + "\n\n" + "    " + quote.getText();
            text = text.trim();
            Util.shareText(this, text);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The clicked view's tag carries the WordEntry to show. List pages switch to Home first, and
     * the sheet is dismissed afterwards.
     */
    @Override
    public void onSheetSearchClick(View view) {
        int id = viewPager.getCurrentItem();

        if (id == favoriteTab || id == historyTab || id == logTab || id == wordsTab) {
            viewPager.setCurrentItem(homeTab);
        }
        final WordEntry entry = (WordEntry) view.getTag();
        homeFragment.showWord(entry.getWord(), true);
        dismissSheet();
    }

    /**
     * Opens SuggestionTypeActivity for the b12 key. Result 117 re-reads the type.
     */
    public void onSuggestionClick(View view) {
        Intent intent = new Intent(DictionaryActivity.this, SuggestionTypeActivity.class);
        intent.putExtra("TYPE_KEY", "b12");
        startActivityForResult(intent, 117);
    }

    /**
     * Flips k54 (default true) and redraws the synonyms.
     */
    public void onSynonymMeaningAttached(View v) {
        if (sheetContentView == null) return;
        PreferenceStore.putBoolean(DictionaryActivity.this, "k54", !PreferenceStore.getBoolean(DictionaryActivity.this, "k54", true));
        updateSynonymAttached();
        refreshSettingsState();
        refreshHomeSuggestions();
    }

    /**
     * Acts only when list style is not already selected: k55 becomes false, list is checked and
     * paragraph unchecked.
     */
    public void onSynonymeListStyle(View v) {
        if (sheetContentView == null) return;
        boolean checked = ((CompoundButton) sheetContentView.findViewById(R.id.synonym_list_style)).isChecked();
        if (checked) return;
        PreferenceStore.putBoolean(DictionaryActivity.this, "k55", false);
        ((CompoundButton) sheetContentView.findViewById(R.id.synonym_list_style)).setChecked(true);
        ((CompoundButton) sheetContentView.findViewById(R.id.synonym_paragraph_style)).setChecked(false);
        refreshSettingsState();

        refreshHomeSuggestions();
    }

    /**
     * Mirror of onSynonymeListStyle: k55 becomes true and paragraph style is checked.
     */
    public void onSynonymeParagrapStyle(View v) {
        if (sheetContentView == null) return;
        boolean checked = ((CompoundButton) sheetContentView.findViewById(R.id.synonym_paragraph_style)).isChecked();
        if (checked) return;
        PreferenceStore.putBoolean(DictionaryActivity.this, "k55", true);
        ((CompoundButton) sheetContentView.findViewById(R.id.synonym_list_style)).setChecked(false);
        ((CompoundButton) sheetContentView.findViewById(R.id.synonym_paragraph_style)).setChecked(true);
        refreshSettingsState();

        refreshHomeSuggestions();
    }

    /**
     * Removing the keys restores the defaults: 8 synonyms, shown, attached and in list style. Home
     * redraws its synonyms if it is current, and every list redraws.
     */
    public void onSynonymeResetClick(View v) {
        PreferenceStore.remove(DictionaryActivity.this, "k32");
        PreferenceStore.remove(DictionaryActivity.this, "K16");
        PreferenceStore.remove(DictionaryActivity.this, "k54");
        PreferenceStore.remove(DictionaryActivity.this, "k55");
        refreshSettingsState();
        updateSynonymCheck();
        updateMaxSynonymLabel();
        updateSynonymAttached();
        updateSynonymStyle();

        if (viewPager.getCurrentItem() == DictionaryActivity.homeTab) {
            if (homeFragment != null) {
                homeFragment.refreshSynonyms();
            }
        }

        refreshAllAdapters();
    }

    @Override
    public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
    }

    /**
     * Follows the action bar tab by moving the pager to the same position.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
        viewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {

    }

    /**
     * Flips k88 and clears the search. On common and important it reuses onBottomSecondClick, so
     * what happens there follows that method's locale check.
     */
    public void onToogleLanguageClick(View v) {
        if (searchInput != null) {
            searchInput.setText("");
        }
        PreferenceStore.putBoolean(DictionaryActivity.this, "k88", !PreferenceStore.getBoolean(DictionaryActivity.this, "k88", true));
        updateLanguageLabels();
        if (viewPager == null) {
            return;
        }
        int id = viewPager.getCurrentItem();

        if (id == commonTab || id == importantTab) {
            onBottomSecondClick(null);
        }

        // The keyboard is hidden and shown again, so focusAndShowKeyboard picks it under the new
        // k88 value.
        hideKeyboard(searchInput);
        focusAndShowKeyboard(searchInput);

    }

    @Override
    public void onTranslateClick(View v) {
        closeDrawer();
        Intent intent = new Intent(this, ActivitySubtitle.class);
        startActivity(intent);
        showInterstitialAd();
    }

    /**
     * Toggles the checkbox, stores the flipped a32 (default true) and mirrors it into
     * AppSettings.darkThemeEnabled, then redraws Home or the current list.
     */
    public void onTranslationCheckClick(View v) {

        if (sheetContentView == null) {
            return;
        }
        ((CompoundButton) sheetContentView.findViewById(R.id.cb_basic_relevant)).setChecked(!((CompoundButton) sheetContentView.findViewById(R.id.cb_basic_relevant)).isChecked());
        boolean darkThemeEnabled = !PreferenceStore.getBoolean(DictionaryActivity.this, "a32", true);
        PreferenceStore.putBoolean(DictionaryActivity.this, "a32", darkThemeEnabled);
        displaySettings.darkThemeEnabled = darkThemeEnabled;

        if (viewPager == null) {
            return;
        }
        int id = viewPager.getCurrentItem();
        if (id == homeTab || id == commonTab || id == importantTab) {
            homeFragment.refreshDetails();
        } else {
            getCurrentAdapter().notifyDataSetChanged();
        }
    }

    public void onTranslationClick(View v) {
        Intent intent = new Intent(this, TranslationActivity.class);
        startActivity(intent);
    }

    /**
     * Writes the edited word and meaning through WordUpdateRunnable on a worker thread, after the
     * same blank check as onSaveClick.
     */
    public void onUpdateClick(View v) {
        final String word = ((EditText) sheetContentView.findViewById(R.id.et_word)).getText().toString().trim();
        final String meaning = ((EditText) sheetContentView.findViewById(R.id.et_meaning)).getText().toString().trim();
        if (word == null || meaning == null || word.trim().isEmpty() || meaning.trim().isEmpty()) {
            hideKeyboard(sheetContentView.findViewById(R.id.et_meaning));
            Util.showToast(DictionaryActivity.this, "Please insert word and meaning correctly", Toast.LENGTH_LONG);
            return;
        }
        Runnable runnable = new WordUpdateRunnable(this, meaning, word);
        new Thread(runnable).start();
    }


    public void onVerbClick(View v) {
        showOptionDialog(1);
    }

    public void onVerticalBarClick(View view) {
        showPopup(view);
    }

    /**
     * Closes the search and moves list pages to Home, then starts speech recognition. The result
     * arrives in onActivityResult with code 100.
     */
    public void onVoiceInputClick(View v) {
        closeSearchPanel();

        if (viewPager != null) {
            int currentViewId = viewPager.getCurrentItem();
            if (currentViewId != commonTab && currentViewId != homeTab && currentViewId != importantTab) {
                viewPager.setCurrentItem(homeTab);
            }
        }
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, "en-US");

        try {
            startActivityForResult(intent, 100);
        } catch (ActivityNotFoundException a) {
            if (Util.isPackageInstalled(DictionaryActivity.this, "com.google.android.voicesearch")) {
                Util.showToast(DictionaryActivity.this, "Voice search app is installed, but not working properly", Toast.LENGTH_LONG);
            } else {
                Util.showToast(DictionaryActivity.this, "Ops! Your device doesn't hava speech recognizer app, Please download it from google play", Toast.LENGTH_LONG);
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.google.android.voicesearch")));
                } catch (Exception ignore) {
                    ignore.printStackTrace();
                }
            }
        } catch (Exception e) {
            Util.showToast(DictionaryActivity.this, "Ops! There is a problem", Toast.LENGTH_SHORT);
        }
    }

    /**
     * Opens settings tab 1 with layout 11, expecting result 103.
     */
    public void onWordMCQQuoteSetting(View v) {
        Intent intent = new Intent(this, ActivitySettings.class);
        intent.putExtra("tab", 1);
        intent.putExtra("layout_id", 11);
        startActivityForResult(intent, 103);
    }

    /**
     * Shows the stored word of the day (k44) on Home.
     */
    public void onWordOfTheDayClick(View v) {
        if (homeFragment == null) return;
        final String word = PreferenceStore.getString(homeFragment.getActivity(), "k44", null);
        homeFragment.showWord(word, true);
    }

    /**
     * Speaks the current word with the first engine. On list pages it starts or stops read-aloud.
     * On Home it speaks the word of the day or the current word, and on common and important the
     * selected word.
     */
    public void onWordSpeakerClick(View v) {
        if (primaryTts == null) {
            Util.showToast(DictionaryActivity.this, "You need to install text to speech engine, Please do it to get this function working properly", Toast.LENGTH_LONG);
            return;
        }
        if (viewPager == null || ttsParams == null) return;
        final String word;
        int id = viewPager.getCurrentItem();
        if (id == favoriteTab || id == historyTab || id == logTab || id == wordsTab) {
            // Starting switches the icon to volume-off and reads from currentIndex. Stopping
            // flushes the queue with a closing phrase and rewinds to 1.
            if (!isSpeaking) {
                isSpeaking = true;
                if (v instanceof ImageView) {
                    ImageView img = ((ImageView) v);
                    img.setImageResource(R.drawable.ic_volume_off_white_24dp);
                }
                speakWord();
            } else {
                isSpeaking = false;
                try {
                    currentIndex = 1;
                    primaryTts.speak("Thank you for listening", TextToSpeech.QUEUE_FLUSH, ttsParams);
                    if (v instanceof ImageView) {
                        ((ImageView) v).setImageResource(R.drawable.ic_volume_up_white_24dp);
                    }

                } catch (Exception ignore) {
                }

            }
        } else if (id == homeTab) {
            if (homeFragment != null && homeFragment.isWordOfDayShown()) {
                // With b4 set, the utterance is tagged home_eng, so handleMicCommand can follow
                // the word with its meaning. Without it, the current-word branch tags it dead_end.
                boolean speakEnglishFirst = PreferenceStore.getBoolean(this, "b4", false);
                if (speakEnglishFirst) {
                    ttsParams.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "home_eng");
                }
                word = PreferenceStore.getString(DictionaryActivity.this, "k44", null);
            } else {
                boolean speakEnglishFirst = PreferenceStore.getBoolean(this, "b4", false);
                if (speakEnglishFirst) {
                    ttsParams.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "home_eng");
                } else {
                    ttsParams.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "dead_end");
                }
                word = homeFragment.getCurrentWord();
            }
            speakText(word, primaryTts, ttsParams);
        } else if (id == commonTab) {
            try {
                boolean speakEnglishFirst = PreferenceStore.getBoolean(this, "b4", false);
                if (speakEnglishFirst) {
                    ttsParams.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "common_eng");
                } else {
                    ttsParams.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "dead_end");
                }
                String w = commonFragment.getSelectedWord();
                speakText(w, primaryTts, ttsParams);
            } catch (Exception ignore) {
            }
        } else if (id == importantTab) {
            try {
                boolean speakEnglishFirst = PreferenceStore.getBoolean(this, "b4", false);
                if (speakEnglishFirst) {
                    ttsParams.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "imp_eng");
                } else {
                    ttsParams.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "dead_end");
                }
                String w = importantFragment.getSelectedWord();
                speakText(w, primaryTts, ttsParams);
            } catch (Exception ignore) {
            }
        }

    }

    /**
     * Opens dialog 7 for the suggestion limit.
     */
    public void onWordsLimitClick(View v) {
        showOptionDialog(7);
    }

    @Override
    public void openOrDownload(View v) {
        Util.openOwnStore(this);
    }

    /**
     * Removing the keys lets the defaults apply again: 5 for each basic count and true for a32.
     */
    public void resetBasicPrefs() {
        PreferenceStore.remove(DictionaryActivity.this, "a28");
        PreferenceStore.remove(DictionaryActivity.this, "a27");
        PreferenceStore.remove(DictionaryActivity.this, "a29");
        PreferenceStore.remove(DictionaryActivity.this, "a31");
        PreferenceStore.remove(DictionaryActivity.this, "a30");
        PreferenceStore.remove(DictionaryActivity.this, "a32");
    }

    /**
     * Removing the keys brings back details and examples shown, and 5 meanings for each part of
     * speech.
     */
    public void resetEnglishPrefs() {
        PreferenceStore.remove(DictionaryActivity.this, "K22");
        PreferenceStore.remove(DictionaryActivity.this, "K15");
        PreferenceStore.remove(DictionaryActivity.this, "K21");
        PreferenceStore.remove(DictionaryActivity.this, "K20");
        PreferenceStore.remove(DictionaryActivity.this, "K19");
        PreferenceStore.remove(DictionaryActivity.this, "K18");

    }

    /**
     * Entry point for other classes to push text through the shared text path.
     */
    public void setSharedWord(String text) {
        sharedText = text;
        processSharedText();

    }

    /**
     * Each setTab method closes the drawer and moves to a page through the static ids, so setTab1
     * opens the common page wherever the stored order put it.
     */
    public void setTab0(View v) {
        closeDrawer();
        if (viewPager == null) {
            return;
        }
        viewPager.setCurrentItem(homeTab);
    }

    public void setTab1(View v) {
        closeDrawer();
        if (viewPager == null) {
            return;
        }
        viewPager.setCurrentItem(commonTab);
    }

    public void setTab2(View v) {
        closeDrawer();
        if (viewPager == null) {
            return;
        }
        viewPager.setCurrentItem(importantTab);
    }

    public void setTab3(View v) {
        closeDrawer();
        if (viewPager == null) {
            return;
        }
        viewPager.setCurrentItem(historyTab);
    }

    public void setTab4(View v) {
        closeDrawer();
        if (viewPager == null) {
            return;
        }
        viewPager.setCurrentItem(favoriteTab);
    }

    public void setTab5(View v) {
        closeDrawer();
        if (viewPager == null) {
            return;
        }
        viewPager.setCurrentItem(logTab);
    }

    public void setTab6(View v) {
        closeDrawer();
        if (viewPager == null) {
            return;
        }
        viewPager.setCurrentItem(wordsTab);
    }

    /**
     * Shows the page's popup menu: basic on Home, common and important, favorite on favorites,
     * history elsewhere. Items are then removed or retitled by user state and edit mode.
     */
    public void showPopup(View view) {
        if (viewPager == null) {
            return;
        }
        PopupMenu menu = Util.createPopupMenu(DictionaryActivity.this, view);
        menu.setOnMenuItemClickListener(this);
        MenuInflater inflater = menu.getMenuInflater();
        int id = viewPager.getCurrentItem();
        if (id == commonTab || id == importantTab || id == homeTab) {
            inflater.inflate(R.menu.menu_basic, menu.getMenu());
        } else if (viewPager.getCurrentItem() == favoriteTab) {
            inflater.inflate(R.menu.favorite, menu.getMenu());
        } else {
            inflater.inflate(R.menu.history, menu.getMenu());
        }
        // The online course item is removed unless Util.isFrequentUser is true.
        if (!Util.isFrequentUser(DictionaryActivity.this)) {
            try {
                menu.getMenu().removeItem(R.id.online_course);
            } catch (Exception e) {
                e.printStackTrace();

            }
        }


        if (!Util.hasStoredValue(DictionaryActivity.this)) {
            menu.getMenu().removeItem(R.id.id_category);
            menu.getMenu().removeItem(R.id.id_grammar);
            menu.getMenu().removeItem(R.id.id_games);
        }


        // Each retitle is guarded because not every menu contains these items.
        try {
            menu.getMenu().findItem(R.id.id_flash).setTitle("Flash Word");
        } catch (Exception e) {
            e.printStackTrace();

        }

        try {
            menu.getMenu().findItem(R.id.id_quiz).setTitle("Try Quiz");
        } catch (Exception e) {
            e.printStackTrace();

        }
        try {
            menu.getMenu().findItem(R.id.id_quotes).setTitle("1000 Quotes");
        } catch (Exception e) {
            e.printStackTrace();

        }
        try {
            menu.getMenu().findItem(R.id.id_mcq).setTitle("Multiple Choice");
        } catch (Exception e) {
            e.printStackTrace();

        }
        try {
            menu.getMenu().findItem(R.id.id_session).setTitle("Manage Sessions");
        } catch (Exception e) {
            e.printStackTrace();

        }
        BasePagingAdapter adapter = getCurrentAdapter();
        if (adapter == null) {
            try {
                menu.show();
            } catch (Exception ignore) {

                ignore.printStackTrace();
            }
            return;
        }
        // Only the edit-mode item that applies is kept: enable when off, disable when on.
        if (adapter.isEditMode()) {
            menu.getMenu().removeItem(R.id.enable_edit_mode);
        } else {
            menu.getMenu().removeItem(R.id.disable_edit_mode);
        }
        // The words page shows the paste item and renames clear all; the log page renames it too.
        if (viewPager.getCurrentItem() == wordsTab) {
            menu.getMenu().findItem(R.id.scan_copy).setVisible(true);
            menu.getMenu().findItem(R.id.clear_all).setTitle("Clear All Words");
        } else if (viewPager.getCurrentItem() == logTab) {
            menu.getMenu().findItem(R.id.clear_all).setTitle("Clear All Log View");
        }
        try {
            menu.show();
        } catch (Exception ignore) {

            ignore.printStackTrace();
        }
    }

    /**
     * Back closes things in order: whatever the superclass handles, then a suspended menu, the
     * search card, the messenger search panel, and finally the overlay keyboard. It returns true
     * only when one of these was closed.
     */
    @Override
    public boolean handleBackPress() {
        try {
            boolean ok = super.handleBackPress();
            if (ok) {
                return true;
            }
            if (MenuManager.suspended) {
                MenuManager.show();
                return true;
            }
            int visibility = findViewById(R.id.search_layout).getVisibility();
            if (visibility == View.VISIBLE) {
                hideSearchCard();
                return true;
            }
            visibility = findViewById(R.id.auto_text_view_down).getVisibility();
            // In messenger mode a hidden auto_text_view_down means the search panel is open.
            if (visibility == View.GONE) {
                hideSearchPanel();
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        try {
            // The last step succeeds only when the overlay keyboard was attached; otherwise back
            // falls through to the caller.
            windowManager.removeView(keyboardView);
            return true;
        } catch (Exception ignore) {
            return false;
        }
    }

    /**
     * Looks up a word on Home. It does nothing before Home is created.
     */
    @Override
    protected void searchWord(String word, boolean fromSearch) {
        if (homeFragment == null) return;
        homeFragment.lookupWord(word, fromSearch);
    }

    public void setActiveFragment(WordSearchFragment commonFragment) {
        this.commonFragment = commonFragment;
    }

    @Override
    protected void refreshHomeCards() {
        if (homeFragment != null) {
            homeFragment.refreshCards();
        }
    }

    /**
     * Sets paragraph style from k56 and list style from its negation, so exactly one of the two is
     * checked.
     */
    public void updateAntonymStyle() {
        if (sheetContentView == null) {
            return;
        }
        ((CompoundButton) sheetContentView.findViewById(R.id.antonym_paragraph_style)).setChecked(PreferenceStore.getBoolean(DictionaryActivity.this, "k56", false));
        ((CompoundButton) sheetContentView.findViewById(R.id.antonym_list_style)).setChecked(!PreferenceStore.getBoolean(DictionaryActivity.this, "k56", false));
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
    }

    @Override
    protected String getPageText() {
        return null;
    }

    @Override
    protected String getCategory() {
        return null;
    }

    /** Ads free is bought: the Home cards are shown again without the ads. */
    @Override
    protected void removeAds() {
        // Redraws the Home cards.
        refreshHomeCards();
    }

    /**
     * Creates the seven pages and records each page in its activity field as it is made. After
     * recreation the pager can restore pages without calling getItem; the activity's set and
     * register methods can then supply the fields.
     */
    public class TabPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {

        public TabPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);

            // Each page role gets its pager position from the stored order through Util.getTabId.
            // Every comparison with the static ids depends on this running before the pager is
            // used.
            DictionaryActivity.homeTab = Util.getTabId(0, tabOrder);
            DictionaryActivity.commonTab = Util.getTabId(1, tabOrder);
            DictionaryActivity.importantTab = Util.getTabId(2, tabOrder);
            DictionaryActivity.historyTab = Util.getTabId(3, tabOrder);
            DictionaryActivity.favoriteTab = Util.getTabId(4, tabOrder);
            DictionaryActivity.logTab = Util.getTabId(5, tabOrder);
            DictionaryActivity.wordsTab = Util.getTabId(6, tabOrder);
        }

        @Override
        public int getCount() {
            // There are always seven pages, one for each role.
            return 7;
        }

        @Override
        public Fragment getItem(int position) {

            // Each created fragment replaces the activity's field, so the field points at the
            // newest instance this adapter made.
            if (position == DictionaryActivity.homeTab) {
                MainFragment fragment = new MainFragment();
                fragment.setHasOptionsMenu(true);
                homeFragment = fragment;
                return homeFragment;
            } else if (position == commonTab) {
                WordSearchFragment fragment = new WordSearchFragment();
                fragment.setHasOptionsMenu(true);
                commonFragment = fragment;
                return commonFragment;
            } else if (position == importantTab) {
                BackupRestoreFragment fragment = new BackupRestoreFragment();
                fragment.setHasOptionsMenu(true);
                importantFragment = fragment;
                return importantFragment;
            } else if (position == favoriteTab) {
                GraphViewFragment fragment = new GraphViewFragment();
                fragment.setHasOptionsMenu(true);
                favoriteFragment = fragment;
                return favoriteFragment;
            } else if (position == historyTab) {
                HistoryFragment fragment = new HistoryFragment();
                fragment.setHasOptionsMenu(true);
                historyFragment = fragment;
                return historyFragment;
            } else if (position == logTab) {
                WordOfDayFragment fragment = new WordOfDayFragment();
                fragment.setHasOptionsMenu(true);
                logFragment = fragment;
                return logFragment;
            } else if (position == wordsTab) {
                ScanFragment fragment = new ScanFragment();
                fragment.setHasOptionsMenu(true);
                scanFragment = fragment;
                return scanFragment;
            } else {
                // A position that matches no role gets a HistoryFragment that is not stored in any
                // field.
                Fragment dictionaryFragment = new HistoryFragment();
                dictionaryFragment.setHasOptionsMenu(true);
                return dictionaryFragment;
            }
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            super.destroyItem(container, position, object);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The page title uses the key at that position, the same way setTitleForTab does.
            int key = Integer.parseInt(tabOrder[position]);
            return Util.getTabName(DictionaryActivity.this, key);
        }
    }

    /**
     * Counts custom search matches off the UI thread and writes the number into the sheet's result
     * text.
     */
    private class SearchCountTask extends AsyncTask<Void, Void, Integer> {
        String query;
        TextView view;
        WordListFragment fragment;
        boolean word_based;
        String field_name;

        public SearchCountTask(WordListFragment fragment, TextView textView, String query, boolean word_based, String field_name) {
            this.view = textView;
            this.query = query;
            this.word_based = word_based;
            this.field_name = field_name;
            this.fragment = fragment;
        }

        @Override
        protected Integer doInBackground(Void... params) {
            Integer count;
            try {
                // countMatches runs in the background, and any failure reports 0.
                count = fragment.countMatches(query, word_based, field_name);
            } catch (Exception e) {
                e.printStackTrace();
                count = 0;
            }
            return count;
        }

        @Override
        protected void onPostExecute(Integer count) {
            super.onPostExecute(count);
            try {
                // 42 matches show "42 Search Result". A text view no longer on screen is ignored.
                view.setText(count.intValue() + " Search Result");
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

}
