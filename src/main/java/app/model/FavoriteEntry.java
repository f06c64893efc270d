package app.model;

/**
 * A word from the favorites, history or word-of-the-day tables with the time it was saved (ins_time).
 */
public class FavoriteEntry extends WordEntry {
    private long timestamp;

    public FavoriteEntry(String word) {
        this.word = word;
    }

    public FavoriteEntry(String word, String meaning) {
        super(word, meaning);
    }

    public FavoriteEntry(String word, String meaning, long timestamp) {
        super(word, meaning);
        this.timestamp = timestamp;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
