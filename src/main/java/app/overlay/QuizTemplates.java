package app.overlay;

import com.solrivo.android.main.utility.PreferenceStore;
import com.solrivo.android.main.utility.RecentWordHistory;
import com.solrivo.android.main.utility.Util;
import com.solrivo.android.main.utility.WordHistoryNavigator;

import java.util.ArrayList;
import java.util.List;

import app.model.WordEntry;

/**
 * After a lookup in the popup: saves the words found to the history (wn_history_new, as the
 * latest) when pref k79 (one word) or k86 (the words of a paragraph) says so, and adds them
 * to the recent words and the back / forward list.
 */
class QuizTemplates implements Runnable {
    final FloatingDictionaryPopup popup;

    QuizTemplates(FloatingDictionaryPopup popup) {
        this.popup = popup;
    }

    @Override
    public void run() {
        List<WordEntry> words;
        try {
            words = new ArrayList<>(popup.historyController.getItems());
        } catch (Exception e) {
            return;
        }
        if (words.isEmpty() || popup.favoriteStore == null) {
            return;
        }
        boolean single = words.size() == 1;
        if (!PreferenceStore.getBoolean(popup.context, single ? "k79" : "k86", single)) {
            return;
        }
        for (WordEntry word : words) {
            Util.saveHistoryWord(word.getWord(), word.getMeaning(), popup.favoriteStore, popup.context);
            RecentWordHistory.getInstance(popup.context).addWord(word.getWord());
        }
        if (single) {
            final String word = words.get(0).getWord();
            popup.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    WordHistoryNavigator.getInstance().addWord(word);
                }
            });
        }
    }
}
