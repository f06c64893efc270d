/*
 * Runs the dictionary's Home screen: a single RecyclerView backed by WordListAdapter2 shows either
 * a set of daily cards or the result sections of a looked-up word. The cards are the quick text,
 * the saved word, the quote, the question, the daily entry and the remove-ads entry, and their
 * data comes from PreferenceStore or from a database read on a worker thread. A search hands the
 * word to LookupTask on a new thread. showResult then clears the list, adds the word header and
 * builds the sections off the UI thread, posts them back, and records the word in history. The
 * host activity must implement QuickReturnCallback, and it supplies the database, handler, search
 * field and long-click listener. Many public methods are entry points the activity calls, and most
 * of them check first that the view and activity exist.
 */
package app.dictionary.ui;

import android.content.Context;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.BaseDraggableAdapter;
import app.adapter.WordListAdapter2;
import app.adapter.WordOrderAdapter;
import app.model.CodeHolder;
import app.model.DailyEntry;
import app.model.DraggableItem;
import app.model.QuestionRecord;
import app.model.SearchPair;
import app.model.SearchResultItem;
import app.model.WordEntry;
import app.drag.DragDropHandler;
import callback.QuickReturnCallback;
import database.WordDatabase;
import models.Quote;
import quickreturn.ItemClickCallback;

import com.mobtop.android.azerbaijani.R;
import com.solrivo.android.main.activity.DictionaryActivity;
import com.solrivo.android.main.fab.FloatingActionButton;
import com.solrivo.android.main.utility.Defaults;
import com.solrivo.android.main.utility.AppSettings;
import com.solrivo.android.main.utility.PreferenceStore;
import com.solrivo.android.main.utility.RecentWordHistory;
import com.solrivo.android.main.utility.Util;
import com.solrivo.android.main.utility.WordHistoryNavigator;
import com.solrivo.android.main.view.FlowLayout;
import com.solrivo.android.main.view.WrapContentLinearLayoutManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class MainFragment extends Fragment {

    /**
     * Looked up only when Util.hasStoredValue is true in onCreateView, so it may stay null;
     * onPause and updateFabIcon check for that.
     */
    FloatingActionButton fab;
    EditText add_text;

    /**
     * Taken from the host activity in onCreateView, so it is null until the first view is created;
     * most public methods return early while it is null.
     */
    WordDatabase database;
    /**
     * Created once together with verbList, then kept for the life of the fragment, because
     * onCreateView returns the cached rootView on every later call.
     */
    WordListAdapter2 adapter;
    RecyclerView verbList;
    View.OnLongClickListener itemLongClickListener;
    View rootView;
    RecyclerView orderList;
    /**
     * The activity's handler; the quick-text translation worker posts TranslationRefreshTask
     * through it to get back to the UI thread.
     */
    Handler handler;
    BaseDraggableAdapter orderAdapter;
    private AppSettings styles;
    private ViewGroup captionContainer;

    /**
     * Built at the end of onCreateView, so it is null before the first view exists; resetResults
     * and onPause check for null.
     */
    ItemClickCallback quickReturnHelper;
    View footerView;
    private QuickReturnCallback quickReturnListener;

    LinearLayoutManager layoutManager;
    /**
     * Negative: minus the bottom title-and-tab-strip height, plus 4 dp. For example, with a 48 dp
     * dimension at density 3 the result is -144 + 12 = -132 px.
     */
    int footerOffset;

    public static final int INITIAL_POSITION =
            0;

    final PointF touchPoint = new PointF();
    /**
     * Holds dp until the first onCreateView converts it in place to pixels, for example 6 dp at
     * density 3 becomes 18 px. The early return for a cached rootView keeps it from being
     * converted twice.
     */
    int paddingDp = 6;
    int spacingDp = 1;

    /**
     * The result Home shows, or null while the daily cards are shown; reloadItems and
     * showSavedWord reset it to null. getCurrentWord and getCurrentDetail read from it.
     */
    SearchResultItem currentItem = null;

    /**
     * Filled from the colon-separated "b57" preference when the order list is first built; each
     * entry is an index into Defaults.searchOrderTitles.
     */
    List<String> orderKeys = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement QuickReturnCallback, because onCreateView asks it for the tab
        // strip that the quick-return helper moves; any other host fails at attach time.
        if (context instanceof QuickReturnCallback) {
            quickReturnListener = (QuickReturnCallback) context;
        } else {
            throw new ClassCastException("Parent container must " +
                    "implement the QuickReturnInterface");
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        ((DictionaryActivity) getActivity()).homeFragment = this;

        // After the first call the same view tree is handed back. Everything below, including the
        // listeners, the first loadItems and the scroll listeners, therefore runs once per
        // fragment instance. onDestroyView detaches this view from its old parent so that it can
        // be added again here.
        if (rootView != null) {
            return rootView;
        }

        paddingDp = Util.dpToPx(getResources(), paddingDp);
        spacingDp = Util.dpToPx(getResources(), spacingDp);

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_home,
                container, false);

        database = ((DictionaryActivity) getActivity()).getDatabase();
        add_text = ((DictionaryActivity) getActivity()).getSearchField();
        handler = ((DictionaryActivity) getActivity()).getHandler();
        itemLongClickListener = ((DictionaryActivity) getActivity()).getLongClickListener();

        // The footer holds three labelled items; only the second and third get their icons and
        // texts set here, and all three texts are sized together by Util.applyTextSizes.
        footerView =
                rootView.findViewById(R.id.quick_return_footer);

        ImageView item_2 = footerView.findViewById(R.id.icon_2);
        Util.setImageResourceCompat(getContext(), item_2, R.drawable.gre);
        TextView text_2st = footerView.findViewById(R.id.text_2);
        text_2st.setText("GRE");

        ImageView item_3 = footerView.findViewById(R.id.icon_3);
        Util.setImageResourceCompat(getContext(), item_3, R.drawable.custom_search);
        TextView text_3rd = footerView.findViewById(R.id.text_3);
        text_3rd.setText("Custom");

        TextView text_1st = footerView.findViewById(R.id.text_1);
        Util.applyTextSizes(getActivity(), text_1st, text_2st, text_3rd);

        float titleSizeMedium = getResources().getDimension(R.dimen.title_medium);

        captionContainer = rootView.findViewById(R.id.caption);

        // Used below as the helper's minimum translation, so the footer can move up by the strip
        // height minus a 4 dp margin.
        footerOffset = -getResources().getDimensionPixelSize(R.dimen.bottom_title_and_tab_strip_height) + Util.dpToPx(getResources(), 4);


        int title_tabsHeight = getResources().getDimensionPixelSize(R.dimen.bottom_title_and_tab_strip_height);
        footerView.setEnabled(false);

        styles = ((DictionaryActivity)getActivity()).getDisplaySettings();

        int defaultTextColor = getResources().getColor(R.color.header_2);
        int defaultAccentColor = getResources().getColor(R.color.green_lime);

        // verbList is null only on the first run, so the adapter, its layout manager and its
        // listeners are wired exactly once.
        if (verbList == null) {
            verbList = rootView.findViewById(R.id.rv_basic_verb);
            adapter = new WordListAdapter2(getActivity());
            layoutManager = new WrapContentLinearLayoutManager(getActivity());
            adapter.setClickListener(wordClickListener);
            adapter.setLongClickListener(itemLongClickListener);
            verbList.setLayoutManager(layoutManager);
            verbList.setAdapter(adapter);
            adapter.setItemListener(quickReturnHelper);
            adapter.setRecyclerView(verbList);
        }

        View fab_layout = rootView;
        // The floating button is wired only when Util.hasStoredValue holds; otherwise fab stays
        // null for the life of this view.
        if (Util.hasStoredValue(getActivity())) {
            fab = fab_layout.findViewById(R.id.fab);
            fab.show(false);
            updateFabIcon();

            // PanelAnimationTask runs 300 ms later on the main looper, after the new layout has
            // had a chance to draw.
            new Handler(Looper.getMainLooper()).postDelayed(new PanelAnimationTask(this), 300);

            fab.setOnClickListener(new ActionButtonClickListener(this));
            fab.setOnLongClickListener(new ActionButtonLongClickListener(this));
        }

        // A launch the activity is still holding takes over the first screen, so the daily cards
        // are loaded only when nothing is pending.
        if(((DictionaryActivity)getActivity()).hasPendingLaunch){
            ((DictionaryActivity)getActivity()).handlePendingLaunch();
        }else {
            loadItems();
        }

        new Thread(new ServiceStartTask(this)).start();

        // The footer is allowed to move between footerOffset and title_tabsHeight; the double
        // negation leaves title_tabsHeight positive. Snapping is turned on so the bars settle at
        // one of the ends.
        ItemClickCallback.QuickReturnBuilder quickReturnBuilder = new ItemClickCallback.QuickReturnBuilder(5);
        quickReturnBuilder.setHeader(quickReturnListener.getTabStrip());
        quickReturnBuilder.setMinTranslation(footerOffset);
        quickReturnBuilder.setFooter(footerView);
        quickReturnBuilder.setMaxTranslation(-(-title_tabsHeight));
        quickReturnBuilder.setSnappable(true);

        quickReturnHelper = quickReturnBuilder.build();

        // Both scroll listeners are added after the helper exists. RecyclerView calls them in the
        // order they were added, so QuickReturnScrollListener sees each scroll before the helper
        // does.
        verbList.addOnScrollListener(new QuickReturnScrollListener(this));

        verbList.addOnScrollListener(quickReturnHelper);

        ((DictionaryActivity)getActivity()).onHomeViewCreated(rootView);

        return rootView;
    }

    /**
     * The word comes from the view's tag; if the tag is null or empty, the view is read as a
     * TextView and its text is used. The lookup is treated as English when the word has letters
     * according to Util.containsLetters, or when the locale is English. Any exception is printed
     * and the click does nothing.
     */
    private View.OnClickListener wordClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            try {
                Object obj = view.getTag();
                String w = obj != null ? obj.toString() : null;
                if (w == null || w.isEmpty()) {
                    TextView itemView = (TextView) view;
                    String item = itemView.getText().toString();
                    w = item;
                }
                if (w != null && !w.isEmpty()) {
                    boolean engSearch = Util.containsLetters(w, getActivity()) || Util.isEnglishLocale(getActivity());
                    search(w, engSearch);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Setting the adapter to null and back makes the RecyclerView drop its views and bind every
     * row again. The current result is then rebuilt through showResult with a null word: if that
     * item still has a text or a name, its sections are built again; otherwise the list stays
     * empty.
     */
    public void resetCurrentItem() {
        if (verbList != null) {
            verbList.setAdapter(null);
            verbList.setAdapter(adapter);
        }

        if (currentItem == null) {
            return;
        }

        currentItem.setResult(null);
        showResult(currentItem, null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the cached rootView from its old parent. The next onCreateView can then return
        // it into a new container; adding a view that still has a parent throws
        // IllegalStateException.
        if (rootView == null) {
            return;
        }

        ViewParent viewParent = rootView.getParent();
        if (viewParent == null) {
            return;
        }

        ViewGroup viewGroup = (ViewGroup) viewParent;
        try {
            viewGroup.removeView(rootView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Puts the screen back to a blank state: the quick-return bars are moved back, the caption is
     * hidden, the order list is shown again if it exists, and the adapter is emptied. Both
     * showResult and loadItems call this first.
     */
    private void resetResults() {
        if (quickReturnHelper != null)
            quickReturnHelper.resetTranslation(0);

        captionContainer.setVisibility(View.GONE);

        if (orderList != null)
            orderList.setVisibility(View.VISIBLE);

        if (adapter != null) {
            try {
                adapter.clearItems();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Has two paths. With no usable result, only the caption is filled from the raw word w. A
     * result with a text or a name instead becomes the list header, and its sections are added
     * after a worker thread builds them.
     */
    final void showResult(SearchResultItem resultItem, String w) {
        resetResults();

        // This is the "not found" case: the item is null, or it has neither a text nor a name.
        // When w is also null, as resetCurrentItem passes it, only resetResults has run.
        if (resultItem == null || (resultItem.getText() == null && resultItem.getName() == null)) {
            if (w != null) {
                w = Util.normalizeQuery(w);
                if (getActivity() != null) {

                    FlowLayout fl_1 = new FlowLayout(getActivity());

                    // The normalized query is split on single spaces, and each word becomes a
                    // clickable chip with the same click and long-click listeners as the list. For
                    // example, "good day" gives two chips.
                    Util.addWordViews(w.split(" "), fl_1, wordClickListener, itemLongClickListener, styles, getActivity(), false);

                    captionContainer.setVisibility(View.VISIBLE);
                    // Emptying the container before adding keeps repeated not-found results from
                    // stacking caption rows.
                    captionContainer.removeAllViews();
                    captionContainer.addView(fl_1);
                    ViewGroup fl = new FlowLayout(getActivity());

                    TextView en = Util.createTextView(getActivity(), "Speak",
                            styles.searchItemMeaningSize, Util.getOverlayColor(getContext()));

                    // Each action row carries the query in its tag; the listeners read the word
                    // back from there instead of from the fragment.
                    en.setTag(w);
                    fl.addView(en);
                    captionContainer.addView(fl);

                    en.setOnClickListener(new TagClickListener(this));

                    ViewGroup fl_3 = new FlowLayout(getActivity());
                    TextView web_search = Util.createTextView(getActivity(), "Web Search",
                            styles.searchItemMeaningSize, Util.getOverlayColor(getContext()));

                    web_search.setTag(w);
                    fl_3.addView(web_search);

                    web_search.setOnClickListener(new WebSearchClickListener(this));

                    captionContainer.addView(fl_3);


                    ViewGroup fl_4 = new FlowLayout(getActivity());
                    TextView edit_to_search = Util.createTextView(getActivity(), "Edit to Search",
                            styles.searchItemMeaningSize, Util.getOverlayColor(getContext()));

                    edit_to_search.setTag(w);

                    fl_4.addView(edit_to_search);
                    captionContainer.addView(fl_4);
                    edit_to_search.setOnClickListener(new CharAppendListener(this));

                    // The Translate Sentence row is added only when the normalized query still has
                    // a space, that is, when it has more than one word.
                    if (w.contains(" ")) {

                        ViewGroup fl5 = new FlowLayout(getActivity());
                        TextView translateSentence = Util.createTextView(getActivity(), "Translate Sentence",
                                styles.searchItemMeaningSize, Util.getOverlayColor(getContext()));

                        translateSentence.setTag(w);

                        fl5.addView(translateSentence);
                        captionContainer.addView(fl5);
                        translateSentence.setOnClickListener(new TagSearchClickListener(this));

                    }


                    new Thread(new DictionaryRefreshTask(this)).start();

                }
            }
            // Returning here leaves the list empty, because resetResults has already cleared the
            // adapter.
            return;

        }

        adapter.clearItems();

        // The header is added at once on the UI thread, so the word shows while the slower section
        // building runs in the background.
        adapter.addHeader(resultItem);

        final SearchResultItem result = resultItem;

        new Thread(new Runnable() {
            @Override
            public void run() {

                // The sections read the database, so they are built on this worker thread; only
                // flushing them into the adapter happens on the UI thread.
                final Map orderedResults =
                        Util.buildResultSections(result, database, styles);

                if (getActivity() == null) {
                    return;
                }

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {


                        // The fragment may have been detached or may have lost its activity while
                        // the sections were built; touching the adapter then is skipped.
                        if (isDetached()) {
                            return;
                        }

                        if (getActivity() == null) {
                            return;
                        }

                        Util.flushOrderedResults(orderedResults, adapter, getActivity());

                        adapter.startVoiceInput("ca-app-pub-0000000000000000/0000000000");

                        // Index upkeep and history recording run on one more thread after the
                        // sections are shown; a failure in recordSearch is printed and does not
                        // affect the display.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                Util.ensureIndexes(database);
                                try {
                                    recordSearch(MainFragment.this);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }).start();

                    }
                });
            }

        }).start();

    }

    /**
     * Runs on a worker thread and stops early when there is no current item or word.
     * refreshWordView starts the favorite check first, and then the word is saved to the database
     * history. The in-memory navigator and recent list are updated only while the view exists. An
     * id of -1 from saveHistoryWord, or a missing activity, skips posting RefreshFragmentsTask to
     * the UI thread.
     */
    static void recordSearch(MainFragment tabbedActivityMainTabbedActivity) {
        // Update History relevant DataBase
        if (tabbedActivityMainTabbedActivity.currentItem == null) {
            return;
        }

        String currentWord = tabbedActivityMainTabbedActivity.getCurrentWord();

        if (currentWord == null) {
            return;
        }

        tabbedActivityMainTabbedActivity.refreshWordView();

        String k = currentWord;

        int id = Util.saveHistoryWord(k, tabbedActivityMainTabbedActivity.currentItem.getDetail(), tabbedActivityMainTabbedActivity.database,tabbedActivityMainTabbedActivity.getActivity());

        if (tabbedActivityMainTabbedActivity.getView() != null) {
            WordHistoryNavigator.getInstance().addWord(k);
            RecentWordHistory.getInstance(tabbedActivityMainTabbedActivity.getActivity()).addWord(k);
        }

        if (id == -1) {
            return;
        }

        if (tabbedActivityMainTabbedActivity.getActivity() == null) {
            return;
        }

        tabbedActivityMainTabbedActivity.getActivity().runOnUiThread(
                new RefreshFragmentsTask(tabbedActivityMainTabbedActivity));
    }

    /**
     * Can be called from worker threads, as verifyWordAsync does. The flag on the type-1001 item
     * is set on the calling thread, while the adapter is notified on the UI thread. The payload
     * [1] is passed with types 1001 and 4, so that the adapter can refresh those rows partially; a
     * failed cast or notification is printed and ignored.
     */
    final void updateItemState(boolean saved) {
        WordListAdapter2 adapter = this.adapter;
        int typeIndex = adapter.indexOfType(1001);
        if (typeIndex != -1) {
            CodeHolder item = adapter.getItem(typeIndex);
            if (item != null) {
                try {
                    ((SearchResultItem) item).setSelected(saved);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        if (getActivity() == null) {
            return;
        }

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (MainFragment.this.adapter != null) {
                    try {
                        ArrayList<Integer> payload = new ArrayList<>();
                        payload.add(1);
                        MainFragment.this.adapter.notifyTypeChangedWithPayload(1001, payload);
                        MainFragment.this.adapter.notifyTypeChangedWithPayload(4, payload);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Reads two preference flags: "a40" set means false; otherwise the result is true unless "a42"
     * is set. With neither stored, the remove-ads card is shown.
     */
    private boolean shouldShowAds(boolean isPro) {

        if (PreferenceStore.getBoolean(getActivity(), "a40", false)) {
            return false;
        }

        return !PreferenceStore.getBoolean(getActivity(), "a42", false);
    }

    /**
     * A null or blank word is ignored. Otherwise LookupTask runs on a new thread at the highest
     * priority, and containsEnglish is passed along unchanged.
     */
    public void search(String w, boolean containsEnglish) {
        if (w == null || w.trim().isEmpty()) {
            return;
        }
        Thread thread = new Thread(new LookupTask(this, w, containsEnglish));
        thread.setPriority(Thread.MAX_PRIORITY);
        thread.start();
    }

    public void onHistoryNavigated() {

        // Looks up the navigator's current word as English, and refreshes the back and forward
        // buttons only while this fragment still has a view.
        if (WordHistoryNavigator.getInstance().hasCurrent()) {
            search(WordHistoryNavigator.getInstance().getCurrentWord(), true);
        }

        if (getView() == null) {
            return;
        }

        WordHistoryNavigator.getInstance().refreshButtons();
    }

    /**
     * Needs both the database and the activity, then starts verifyWordAsync for whichever word it
     * finds, so the favorite mark matches the database.
     */
    public void refreshWordView() {
        if (database == null) {
            return;
        }

        if (getActivity() == null) {
            return;
        }

        // Falls back to the saved word when nothing is shown
        String word = getCurrentWord();
        if (word == null || word.trim().isEmpty()) {
            word = PreferenceStore.getString(getActivity(), "k44", null);
        }

        if (word != null && !word.trim().isEmpty()) {
            verifyWordAsync(word);
        }
    }

    /**
     * Called from the worker thread in toggleFavorite with the new favorite state. The result item
     * is marked when its name matches ignoring case. The card rows are refreshed when the cards
     * show a word equal to "k44", or when the current word matches. Any exception is printed and
     * ignored.
     */
    public void onWordUpdated(final String word, boolean isFavorite) {

        try {

            if (currentItem != null && currentItem.getName().equalsIgnoreCase(word)) {
                currentItem.setSelected(isFavorite);
            }

            boolean selected =
                    hasItems() &&
                            word.equalsIgnoreCase(PreferenceStore.getString(getActivity(), "k44", null));

            if (selected || getCurrentWord().equalsIgnoreCase(word)) {
                updateItemState(isFavorite);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the shown result through resetCurrentItem. It requires a live view and a current
     * item whose name is neither null nor empty.
     */
    public void refreshDetails() {

        if (getView() == null) {
            return;
        }

        if (currentItem == null) {
            return;
        }
        if (currentItem.getName() == null || currentItem.getName().isEmpty()) {
            return;
        }

        resetCurrentItem();
    }


    /**
     * With updateOnNull set, the word is searched again whatever is shown, in the direction that
     * Util.containsLetters picks. Otherwise only the favorite mark is checked again, and only when
     * the shown word matches ignoring case.
     */
    public void updateWordIfSame(String word, boolean updateOnNull) {

        if (rootView == null) {
            return;
        }

        if (updateOnNull) {
            search(word, Util.containsLetters(word,getActivity()));
            return;
        }

        String currentWord = getCurrentWord();
        if (currentWord != null && currentWord.equalsIgnoreCase(word)) {
            verifyWordAsync(word);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Hides the button and puts the quick-return bars back, so the screen comes back without a
        // hidden header or footer.
        if (fab != null) {
            fab.hide(false);
        }

        if(quickReturnHelper!=null)
        quickReturnHelper.restoreTranslation(0);
    }

    /**
     * Uses the same guards as refreshDetails: a live view and a current item with a non-empty
     * name. The whole result is then rebuilt.
     */
    public void refreshSynonyms() {

        if (getView() == null) {
            return;
        }

        if (currentItem == null) {
            return;
        }

        if (currentItem.getName() == null || currentItem.getName().isEmpty()) {
            return;
        }

        resetCurrentItem();
    }

    /**
     * Uses the same guards as refreshDetails and refreshSynonyms; the whole result is rebuilt
     * rather than only its antonym section.
     */
    public void refreshAntonyms() {

        if (getView() == null) {
            return;
        }

        if (currentItem == null) {
            return;
        }
        if (currentItem.getName() == null || currentItem.getName().isEmpty()) {
            return;
        }

        resetCurrentItem();
    }


    public Quote getQuote()
    {
        // The same Util.loadSettings call that loadItems uses to fetch a quote when none is stored
        // in preferences.
        return Util.loadSettings(getActivity(), database);
    }


    public void clearAdapter() {

        if (adapter == null) {
            return;
        }
        adapter.clearItems();
    }

    public String getCurrentDetail() {
        SearchPair item = currentItem;
        if (item == null) {
            return null;
        }
        return item.getDetail();
    }

    /**
     * Prefers the item's text and falls back to its name; returns null while the daily cards are
     * shown, because currentItem is then null.
     */
    public String getCurrentWord() {
        SearchPair item = currentItem;
        if (item == null) {
            return null;
        }
        if (item.getText() != null) {
            return currentItem.getText();
        }
        return currentItem.getName();
    }

    /**
     * Returns -1 when there is no adapter or no item at that position, and otherwise the item's
     * code.
     */
    public int getActionType(int position) {
        if (adapter == null) {
            return -1;
        }
        CodeHolder item = adapter.getItem(position);
        if (item == null) {
            return -1;
        }
        return item.getCode();
    }

    public String getItemText(int position) {
        return ((SearchPair) adapter.getItem(position)).getText();
    }

    /**
     * Needs footerView, which is set only in onCreateView, and the database. The favorite lookup
     * runs on a new thread, which marks currentItem and then hands the state to updateItemState.
     */
    private void verifyWordAsync(final String word) {
        if (footerView == null) {
            return;
        }

        if (database == null) {
            return;
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean isFavorite =
                        Util.isFavorite(word, database);
                if (currentItem != null) {
                    currentItem.setSelected(isFavorite);
                }
                updateItemState(isFavorite);
            }
        }).start();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    public void nextQuestion() {
        adapter.loadRandomWord(true);
    }

    /**
     * A value of 1 marks the quote card as selected, and any other value unmarks it. A null item
     * at the found index ends the call before any notification.
     */
    public void updateQuoteFavorite(int isSelected) {

        int typeIndex = adapter.indexOfType(1003);

        SearchPair searchPair = ((SearchPair) adapter.getItem(typeIndex));
        if (searchPair == null) {
            return;
        }

        ((SearchResultItem) searchPair).setSelected(isSelected == 1);

        List<Integer> payload = new ArrayList<>();
        payload.add(1);
        adapter.notifyItemChanged(typeIndex + 1, payload);
    }

    /**
     * Answers whether the adapter holds a word header; it returns false before onCreateView has
     * created the adapter.
     */
    public boolean hasItems() {
        if (adapter == null) {
            return false;
        }

        return adapter.hasWordHeader();
    }

    /**
     * Changes the type-1001 card in place and notifies only that type; nothing happens when the
     * adapter or that card is missing.
     */
    public void applyWordPair(WordEntry wordEntry) {

        if (adapter == null) {
            return;
        }

        final SearchPair keyValuePair = (SearchPair) adapter.findItemByType(1001);
        if (keyValuePair == null) {
            return;
        }
        keyValuePair.setTop(wordEntry.getWord());
        keyValuePair.setBottom(wordEntry.getMeaning());
        adapter.notifyTypeChanged(1001);
    }

    /**
     * Rebuilds the cards in this order: quick text (inserted at position 0), saved word, quote,
     * question, daily entry, remove-ads. A card with no stored data is loaded on a worker thread
     * and appended when that thread finishes, so its final position depends on timing. The
     * activity is checked again after resetResults because it may be gone.
     */
    public void loadItems() {
        if (database == null || getActivity() == null) {
            return;
        }

        resetResults();

        if (getActivity() == null) {
            return;
        }

        boolean frequentUser;
        try {
            // True when the stored "k106" count is above 20; a failed read counts as false.
            frequentUser = PreferenceStore.getInt(getActivity(), "k106", 0) > 20;
        } catch (Exception e) {
            e.printStackTrace();
            frequentUser = false;
        }

        if (PreferenceStore.getBoolean(getActivity(), "b26", true)) {
            String quickText = Util.getQuickText(getActivity());
            if (!Util.isBlank(quickText)) {
                adapter.insertItem(new SearchPair(1005, quickText), 0);
            }
        }

        if (PreferenceStore.getBoolean(getActivity(), "k82", Defaults.saveWordState)) {
            FragmentActivity activity = getActivity();
            String savedWord = PreferenceStore.getString(activity, "k44", null);
            WordEntry wordEntry;
            // A stored "k44" word is shown at once with its "k45" meaning; without one, an entry
            // is loaded from the database in the background and its type is notified after it is
            // added.
            if (savedWord == null) {
                wordEntry = null;
            } else {
                String savedMeaning = PreferenceStore.getString(activity, "k45", null);
                wordEntry = new WordEntry(savedWord, savedMeaning);
            }

            if (wordEntry != null) {
                SearchResultItem wordItem = new SearchResultItem(1001, wordEntry.getWord(), wordEntry.getMeaning());
                adapter.addItem(wordItem);
                verifyWordAsync(wordEntry.getWord());
            } else {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        final WordEntry entry = Util.loadWordEntry(getActivity(), database);
                        if (getActivity() == null) {
                            return;
                        }
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (entry != null) {
                                    CodeHolder item = new SearchResultItem(1001, entry.getWord(), entry.getMeaning());
                                    adapter.addItem(item);
                                    adapter.notifyTypeChanged(item.getCode());
                                    verifyWordAsync(entry.getWord());
                                }
                            }
                        });
                    }
                }).start();
            }
        }

        if (PreferenceStore.getBoolean(getActivity(), "k83", Defaults.saveQuoteState)) {
            FragmentActivity activity = getActivity();
            // Builds the quote from "b2" (title), "b3" (text), "b1" (id, default 1) and "k80"
            // (score). A score of exactly 1 marks the card as selected.
            String phraseText = PreferenceStore.getString(activity, "b2", null);
            Quote phrase;
            if (phraseText == null) {
                phrase = null;
            } else {
                phrase = new Quote(PreferenceStore.getInt(activity, "b1", 1));
                phrase.setTitle(phraseText);
                phrase.setText(PreferenceStore.getString(activity, "b3", null));
                phrase.setScore(PreferenceStore.getInt(activity, "k80", 0));
            }

            if (phrase != null) {
                SearchResultItem phraseItem = new SearchResultItem(1003, phrase.getTitle(), phrase.getText());
                phraseItem.setSelected(phrase.getScore() == 1);
                adapter.addItem(phraseItem);
            } else {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        final Quote entry = Util.loadSettings(getActivity(), database);
                        if (getActivity() == null) {
                            return;
                        }
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (entry != null) {
                                    SearchResultItem item = new SearchResultItem(1003, entry.getTitle(), entry.getText());
                                    item.setSelected(entry.getScore() == 1);
                                    adapter.addItem(item);
                                    adapter.notifyTypeChanged(item.getCode());
                                }
                            }
                        });
                    }
                }).start();
            }
        }

        if (PreferenceStore.getBoolean(getActivity(), "k84", Defaults.saveQuestionState)) {
            adapter.addItem(new QuestionRecord(1004));
        }

        if (PreferenceStore.getBoolean(getActivity(), "b30", Defaults.saveHistoryState)) {
            FragmentActivity activity = getActivity();
            String dailyText = PreferenceStore.getString(activity, "b28", null);
            DailyEntry daily;
            if (dailyText == null) {
                daily = null;
            } else {
                daily = new DailyEntry();
                daily.setText(dailyText);
                daily.setExtra(PreferenceStore.getString(activity, "b29", null));
                daily.setSuffix(PreferenceStore.getString(activity, "b31", null));
            }

            // The saved daily entry is only reused on the day it was stored
            if (daily != null && daily.getExtra().equals(Util.currentDateKey())) {
                String dailyTitle = daily.getText();
                long currentTimeMillis = System.currentTimeMillis();
                // The second line reads as a two-digit day, a dash, a two-digit month, another
                // dash and the stored suffix. SimpleDateFormat uses the device's default locale
                // here.
                String dateLine = new SimpleDateFormat("dd-MM").format(new Date(currentTimeMillis)) + "-" + daily.getSuffix();
                adapter.addItem(new SearchResultItem(1007, dailyTitle, dateLine));
            } else {
                // This branch reads "b28" again on the worker thread. A fresh entry is loaded from
                // the database when nothing is stored or when the stored day key differs from
                // Util.currentDateKey; otherwise the stored entry is used.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        FragmentActivity currentActivity = getActivity();
                        WordDatabase db = database;
                        String storedText = PreferenceStore.getString(currentActivity, "b28", null);
                        DailyEntry loaded;
                        if (storedText == null) {
                            loaded = Util.loadDailyEntry(currentActivity, db);
                        } else {
                            DailyEntry stored = new DailyEntry();
                            stored.setText(storedText);
                            stored.setExtra(PreferenceStore.getString(currentActivity, "b29", null));
                            stored.setSuffix(PreferenceStore.getString(currentActivity, "b31", null));
                            loaded = !stored.getExtra().equals(Util.currentDateKey()) ? Util.loadDailyEntry(currentActivity, db) : stored;
                        }

                        if (getActivity() == null) {
                            return;
                        }

                        final DailyEntry entry = loaded;
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (entry != null) {
                                    String dailyTitle = entry.getText();
                                    long currentTimeMillis = System.currentTimeMillis();
                                    String dateLine = new SimpleDateFormat("dd-MM").format(new Date(currentTimeMillis))
                                            + "-" + entry.getSuffix();
                                    CodeHolder item = new SearchResultItem(1007, dailyTitle, dateLine);
                                    adapter.addItem(item);
                                    adapter.notifyTypeChanged(item.getCode());
                                }
                            }
                        });
                    }
                }).start();
            }
        }

        if (shouldShowAds(frequentUser)) {
            adapter.addItem(new SearchPair(1002, "Remove ads from app"));
        }

        // Fills the quick text item with its translation in the background
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The translation is built in three tries. With a direct meaning the result is
                // "text : meaning". Failing that, suggestions are joined by trimming the brackets
                // that Arrays.toString adds, so ["a", "b"] becomes "text : a, b". With no
                // suggestions, the text is split on whitespace into at most three parts and each
                // non-blank part is translated into the builder.
                MainFragment fragment = MainFragment.this;
                if (!fragment.hasItems()) {
                    return;
                }
                SearchPair pair = (SearchPair) fragment.adapter.findItemByType(1005);
                if (pair == null) {
                    return;
                }
                String text = pair.getText();
                String meaning = Util.lookupMeaning(text, fragment.database);
                String translated;
                if (meaning != null) {
                    translated = text + " : " + meaning;
                } else {
                    ArrayList<String> suggestions = (ArrayList) Util.findSuggestions(text, fragment.database);
                    if (suggestions.size() > 0) {
                        String joined = Arrays.toString(suggestions.toArray());
                        translated = text + " : " + joined.substring(1, joined.length() - 1);
                    } else {
                        // The limit of 3 keeps the rest of a longer text in the last part; for
                        // example, "one two three four" splits into "one", "two" and "three four".
                        String[] parts = text.split("\\s", 3);
                        StringBuilder builder = new StringBuilder();
                        for (String part : parts) {
                            if (part != null) {
                                String trimmed = part.trim();
                                if (!trimmed.isEmpty()) {
                                    Util.appendTranslation(trimmed, 1, fragment.database, builder, null, false, null);
                                }
                            }
                        }
                        translated = builder.toString();
                    }
                }
                // The card changes only when the translation differs from the original text. The
                // refresh is then posted through the handler, since this code runs off the UI
                // thread.
                if (!pair.getText().equals(translated)) {
                    pair.setBottom(translated);
                    fragment.handler.post(new TranslationRefreshTask(fragment));
                }
            }
        }).start();

        if (getActivity() != null) {
            // With "a34" off, the order list is hidden and the reference is dropped, so that it is
            // built again from the preference when the option is turned back on.
            if (!PreferenceStore.getBoolean(getActivity(), "a34", false)) {
                if (orderList != null) {
                    orderList.setVisibility(View.GONE);
                }
                orderList = null;
            } else {
                View root = rootView;
                setupOrderList:
                {
                    if (orderList == null) {
                        orderKeys.clear();
                        String[] keys;
                        try {
                            // The default "1:0:2:3" gives four keys. Each key indexes
                            // Defaults.searchOrderTitles, and the row title is the text after the
                            // first colon of that string resource.
                            keys = PreferenceStore.getString(getActivity(), "b57", "1:0:2:3").split(":");
                        } catch (Exception e) {
                            e.printStackTrace();
                            // A failed read leaves the labelled block, so no order list is built
                            // and orderList stays null.
                            break setupOrderList;
                        }
                        Collections.addAll(orderKeys, keys);
                        ArrayList<DraggableItem> orderItems = new ArrayList<>();
                        int[] titleIds = Defaults.searchOrderTitles();
                        for (int i = 0; i < keys.length; i++) {
                            int orderIndex = Integer.parseInt(orderKeys.get(i));
                            String title = getString(titleIds[orderIndex]).split(":")[1];
                            orderItems.add(new DraggableItem(title, orderIndex));
                        }
                        orderList = root.findViewById(R.id.searching_result_order_rv);
                        orderList.setLayoutManager(new LinearLayoutManager(getActivity()));
                        orderList.addOnItemTouchListener(new OrderListListener(this));
                        orderAdapter = new WordOrderAdapter(orderItems, getActivity(), new OrderChangeListener(this));
                        orderAdapter.setItemClickListener(new OrderClickListener(this));
                        orderList.setAdapter(orderAdapter);
                        // The drag handler works on the same adapter and list; OrderChangeListener
                        // is told when rows are moved.
                        DragDropHandler dragDropHandler = new DragDropHandler(orderList, orderAdapter);
                        dragDropHandler.setEnabled(true);
                        orderList.setOnDragListener(dragDropHandler);
                    }
                }
                // The order list shows only when the adapter has no word header, and is hidden
                // while one exists.
                if (hasItems()) {
                    if (orderList != null) {
                        orderList.setVisibility(View.GONE);
                    }
                } else {
                    if (orderList != null) {
                        orderList.setVisibility(View.VISIBLE);
                    }
                }
            }
        }

        adapter.startVoiceInput("ca-app-pub-0000000000000000/0000000000");
    }

    public void onOptionClick(View view) {
        adapter.onOptionClicked(view);
    }

    /**
     * Clears currentItem before loading, so getCurrentWord and getCurrentDetail return null once
     * the cards are shown again.
     */
    public void reloadItems() {
        if (rootView == null) {
            return;
        }
        currentItem = null;
        loadItems();
    }

    public boolean hasCurrentItem() {
        return currentItem != null;
    }

    public void reloadSections(int type, List<Integer> payload) {
        if (adapter == null) {
            return;
        }
        adapter.notifyTypeChangedWithPayload(type, payload);
    }

    public void lookupCurrentPair() {
        if (getActivity() == null) {
            return;
        }
        if (database == null) {
            return;
        }
        String word;
        String meaning;
        // Chooses the same word source as toggleFavorite: the stored "k44"/"k45" pair when the
        // adapter holds a word header, otherwise the current result. It returns only when both the
        // word and the meaning are null.
        if (hasItems()) {
            word = PreferenceStore.getString(getActivity(), "k44", null);
            meaning = PreferenceStore.getString(getActivity(), "k45", null);
        } else {
            word = getCurrentWord();
            meaning = getCurrentDetail();
        }
        if (word == null && meaning == null) {
            return;
        }
        new Thread(new WordPairTask(this, word, meaning)).start();
    }

    public void release() {
        if (adapter != null) {
            // Stops any speech the adapter has started; nothing happens before the adapter exists.
            adapter.stopSpeaking();
        }
    }

    public void showSavedWord() {
        if (rootView == null) {
            return;
        }
        if (getActivity() == null) {
            return;
        }
        currentItem = null;
        // The word-of-day card gets the stored pair, and then its favorite mark is checked against
        // the database.
        adapter.updateWordOfDay(PreferenceStore.getString(getActivity(), "k44", null),
                PreferenceStore.getString(getActivity(), "k45", null));
        verifyWordAsync(PreferenceStore.getString(getActivity(), "k44", null));
    }

    public void updateAdsState() {
        try {
            // Removes the remove-ads card once shouldShowAds turns false; exceptions, for example
            // from a missing adapter, are dropped silently.
            if (!shouldShowAds(Util.hasStoredValue(getActivity()))) {
                adapter.removeRemoveAds();
            }
        } catch (Exception e) {}
    }

    public void updateFabIcon() {
        try {
            // With "k77" (default Defaults.bottomFabAction) set, the button shows the search icon;
            // otherwise it shows the add icon.
            boolean searchMode = PreferenceStore.getBoolean(getActivity(), "k77", Defaults.bottomFabAction);
            if (fab != null) {
                if (searchMode) {
                    fab.setImageResource(R.drawable.ic_search_white_24dp);
                } else {
                    fab.setImageResource(R.drawable.ic_add_white_24dp);
                }
            }
        } catch (Exception e) {}
    }

    public void searchWord(String word) {
        // Works only after onCreateView has set the database and rootView; the direction comes
        // from Util.containsLetters.
        if (database != null && getActivity() != null && rootView != null) {
            search(word, Util.containsLetters(word, getActivity()));
        }
    }

    /** Whether Home shows its daily cards (no looked-up word). */
    public boolean isWordOfDayShown() {
        return hasItems();
    }

    /** The meaning of the word Home shows. */
    public String getCurrentMeaning() {
        return getCurrentDetail();
    }

    /** Shows a word's result; english: look it up as an English word first. */
    public void showWord(String word, boolean english) {
        if (database != null && getActivity() != null && rootView != null) {
            search(word, english);
        }
    }

    /**
     * Shows a word handed to Home: typed in the search (fromSearch), it is looked up in the
     * direction its letters say; from elsewhere (a list, a shared text) as an English word first.
     */
    public void openWord(String word, boolean fromSearch) {
        showWord(word, !fromSearch || Util.containsLetters(word, getActivity()));
    }

    /** The activity's lookup of a word (see openWord). */
    public void lookupWord(String word, boolean fromSearch) {
        openWord(word, fromSearch);
    }

    /** Shows the daily cards again, the word of the day with them. */
    public void showWordOfDay() {
        // When a word header is present, only the word-of-day card is updated in place; otherwise
        // all cards are rebuilt.
        if (hasItems()) {
            showSavedWord();
        } else {
            reloadItems();
        }
    }

    /** The cards to show may have changed (settings): Home shows them again. */
    public void reloadWordOfDay() {
        reloadItems();
    }

    /** Shows the daily cards again when they are what Home shows (one was dismissed or bought off). */
    public void refreshCards() {
        if (hasItems()) {
            reloadItems();
        }
    }

    /** Back to the daily cards. */
    public void goHome() {
        reloadItems();
    }

    /** The display settings were changed elsewhere: reads them again. */
    public void applySettings() {
        if (styles != null && getActivity() != null) {
            // Reloads the shared style object in place, so views built later use the new sizes;
            // the button icon and the ads card follow the new preferences.
            styles.reload(getActivity());
        }
        updateFabIcon();
        updateAdsState();
    }

    /** The display settings were reset: reads them and shows the result with them. */
    public void refreshAll() {
        if (styles != null && getActivity() != null) {
            styles.reload(getActivity());
        }
        refreshDetails();
    }

    /** Checks the answer ticked in the MCQ card. */
    public void checkAnswer() {
        adapter.checkMcqAnswer();
    }

    /**
     * The name of a result section by its header's type (its settings' tag): Translation (the
     * parts of speech), English (the details), Synonym, Antonym.
     */
    public String getSectionName(int type) {
        // The array is indexed directly, so type must be 0 to 3; any other value throws
        // ArrayIndexOutOfBoundsException.
        return new String[]{"Translation", "English", "Synonym", "Antonym"}[type];
    }

    /** Adds the word Home shows (or the word of the day) to the favorites, or takes it out. */
    public void toggleFavorite() {
        if (database == null || getActivity() == null) {
            return;
        }
        final String word;
        final String meaning;
        if (hasItems()) {
            word = PreferenceStore.getString(getActivity(), "k44", null);
            meaning = PreferenceStore.getString(getActivity(), "k45", null);
        } else {
            word = getCurrentWord();
            meaning = getCurrentDetail();
        }
        if (word == null) {
            return;
        }
        // The application context, not the activity, is passed to the worker. The favorite is
        // flipped, its new state is read back from the database, and onWordUpdated updates the
        // item and the cards.
        final Context context = getActivity().getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Util.toggleFavorite(word, meaning, database, context);
                onWordUpdated(word, Util.isFavorite(word, database));
            }
        }).start();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {}

}
