package app.model;

/**
 * A dictionary word and its meaning.
 */
public class WordEntry {
    protected String word;
    protected String meaning;
    private boolean favorite;

    public WordEntry() {
    }

    public WordEntry(String word, String meaning) {
        this.word = word;
        this.meaning = meaning;
    }

    public String getWord() {
        return word;
    }

    public String getMeaning() {
        return meaning;
    }

    public void setMeaning(String meaning) {
        this.meaning = meaning;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    /**
     * The word's points (a game's word list shows them); 0 for a dictionary word.
     */
    protected int point;

    public int getPoint() {
        return point;
    }
}
