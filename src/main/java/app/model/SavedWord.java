package app.model;

/**
 * A word the user saved (history, scan list).
 */
public class SavedWord extends WordEntry {
    public SavedWord(String word) {
        this.word = word;
    }

    public SavedWord(String word, String meaning) {
        super(word, meaning);
    }
}
