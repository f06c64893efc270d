package app.dictionary.ui;

import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mobtop.android.azerbaijani.R;
import com.solrivo.android.main.activity.DictionaryActivity;
import com.solrivo.android.main.itemdecorations.DividerItemDecoration;
import com.solrivo.android.main.utility.AppSettings;
import com.solrivo.android.main.utility.Util;
import com.solrivo.android.main.view.WrapContentLinearLayoutManager;

import app.adapter.SearchBase;
import app.model.SavedWord;
import app.model.WordEntry;
import database.WordDatabase;

/**
 * An A-Z word tab of the main screen (Common, Important): the letters of its index over the
 * words of the letter shown. A tap on a letter shows its words; the search box's text shows
 * the word's letter at the word. A tap on a word opens it (and Home opens it when shown next);
 * a long press adds it to or removes it from the favorites. Subclasses make the adapter.
 */
public abstract class WordListFragment extends Fragment {
    View rootView;
    RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    LinearLayout charLayout;
    Handler handler;
    WordDatabase database;
    AutoCompleteTextView searchInput;
    SearchBase wordAdapter;
    /** The word last opened from the list, its meaning, and the word Home opens when shown next. */
    String selectedWord, selectedMeaning, pendingWord;

    View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            WordEntry entry = wordAdapter == null ? null : wordAdapter.getWordAt((int) view.getTag());
            if (entry == null) {
                return;
            }
            selectedWord = entry.getWord();
            selectedMeaning = entry.getMeaning();
            pendingWord = entry.getWord();
            Util.showFullScreenDialog(getActivity(), new SavedWord(entry.getWord(), entry.getMeaning()));
        }
    };

    View.OnLongClickListener itemLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View view) {
            final WordEntry entry = wordAdapter == null ? null : wordAdapter.getWordAt((int) view.getTag());
            if (entry == null || database == null) {
                return true;
            }
            Util.toggleFavorite(entry.getWord(), entry.getMeaning(), database, getActivity());
            return true;
        }
    };

    /** Makes wordAdapter (and its listeners); setupCharAdapters shows its letters when its index is read. */
    public abstract void loadAdapter();

    /** The tab of the list (DictionaryActivity.commonTab, importantTab). */
    protected abstract int getListType();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView != null)
            return rootView;

        DictionaryActivity activity = (DictionaryActivity) getActivity();
        rootView = inflater.inflate(R.layout.fragment_word_list, container, false);
        charLayout = rootView.findViewById(R.id.char_layout);
        recyclerView = rootView.findViewById(R.id.rv);
        layoutManager = new WrapContentLinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(activity, null, Util.getDividerDrawable(activity)));
        handler = activity.getHandler();
        database = Util.openWordDatabase(activity);
        searchInput = activity.getSearchField();

        View footer = rootView.findViewById(R.id.quick_return_footer);
        TextView textOne = footer.findViewById(R.id.text_1);
        TextView textTwo = footer.findViewById(R.id.text_2);
        TextView textThree = footer.findViewById(R.id.text_3);
        // the second button reorders the tabs in the English-English build, else reads the list again
        boolean english = Util.isEnglishLocale(activity);
        textOne.setText("Option");
        textTwo.setText(english ? "Tab order" : "Reload");
        textThree.setText("Custom");
        Util.applyTextSizes(activity, textOne, textTwo, textThree);
        Util.setImageResourceCompat(activity, (ImageView) footer.findViewById(R.id.icon_1), R.drawable.ic_settings_black_24dp);
        Util.setImageResourceCompat(activity, (ImageView) footer.findViewById(R.id.icon_2), english ? R.drawable.icon_sort : R.drawable.icon_reload);
        Util.setImageResourceCompat(activity, (ImageView) footer.findViewById(R.id.icon_3), R.drawable.icon_search);

        loadAdapter();
        recyclerView.setAdapter(wordAdapter);
        activity.attachRootView(rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (rootView == null)
            return;
        ViewParent parent = rootView.getParent();
        if (parent != null) {
            ((ViewGroup) parent).removeView(rootView);
        }
    }

    /** Shows the letters of the index, the one shown marked; a tap on one shows its words. */
    public void setupCharAdapters() {
        if (charLayout == null || wordAdapter == null) {
            return;
        }
        charLayout.removeAllViews();
        int padding = Util.dpToPx(getResources(), 12);
        float size = AppSettings.getInstance(getActivity()).listWordSize;
        for (final String letter : wordAdapter.getLetters()) {
            TextView view = new TextView(getActivity());
            view.setText(letter);
            view.setGravity(Gravity.CENTER);
            view.setPadding(padding, padding / 2, padding, padding / 2);
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
            view.setSelected(letter.equals(wordAdapter.getSelectedLetter()));
            view.setTextColor(getResources().getColor(view.isSelected() ? R.color.colorPrimary : android.R.color.darker_gray));
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    wordAdapter.selectLetter(letter);
                    layoutManager.scrollToPositionWithOffset(0, 0);
                    setupCharAdapters();
                }
            });
            charLayout.addView(view);
        }
    }

    /**
     * Shows the searched word in the list: its letter, at the word (or where it would be), and
     * asks for the search box's suggestions.
     */
    public void searchWord(String query) {
        if (wordAdapter == null || query == null || query.trim().isEmpty()) {
            return;
        }
        final String word = query.trim();
        final String letter = SearchBase.letterOf(word);
        wordAdapter.suggest(word);
        if (!wordAdapter.getLetters().contains(letter)) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                final int position = wordAdapter.countBefore(word);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!letter.equals(wordAdapter.getSelectedLetter())) {
                            wordAdapter.selectLetter(letter);
                            setupCharAdapters();
                        }
                        layoutManager.scrollToPositionWithOffset(position, 0);
                    }
                });
            }
        }).start();
    }

    /** The number of words whose field (word or meaning) matches a LIKE expression (the custom search); reads the database. */
    public Integer countMatches(String query, boolean wordBased, String fieldName) {
        if (wordAdapter == null) {
            return 0;
        }
        return wordAdapter.countMatches(query, fieldName);
    }

    /** Shows the rows again (the display settings changed). */
    public void refreshList() {
        if (wordAdapter != null) {
            wordAdapter.notifyDataSetChanged();
        }
    }

    /** Reads the index from the database again (the words changed). */
    public void reloadList() {
        if (wordAdapter != null) {
            wordAdapter.reload();
        }
    }

    /** The tab is shown again: a word opened before is no longer for Home to open. */
    public void resetSearch() {
        pendingWord = null;
    }

    /** The sheet over the list is closed: no word of the list is open. */
    public void onSheetClosed() {
        selectedWord = null;
        selectedMeaning = null;
    }

    public String getSelectedWord() {
        return selectedWord;
    }

    public String getSelectedMeaning() {
        return selectedMeaning;
    }

    /** The word opened from the list for Home to open, once. */
    public String getPendingWord() {
        String word = pendingWord;
        pendingWord = null;
        return word;
    }
}
