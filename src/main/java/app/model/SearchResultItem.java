package app.model;

public class SearchResultItem extends SearchPair {
    String hint = null;
    String url;
    String name;
    String description = null;
    int level;
    boolean selected = false;
    String alternateName;
    String fullText;
    Object result;

    public SearchResultItem(int code, String top, String bottom) {
        super(code, top, bottom);
    }

    public String getHint() {
        return hint;
    }

    public String getUrl() {

        return url;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public int getLevel() {
        return level;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    /** What the header shows under the word when it differs from it: the English words of an Azerbaijani word. */
    public String getAlternateName() {
        return alternateName;
    }

    public void setAlternateName(String alternateName) {
        this.alternateName = alternateName;
    }

    /** The word's meaning, as the dictionary holds it. */
    public String getFullText() {
        return fullText;
    }

    public void setFullText(String fullText) {
        this.fullText = fullText;
    }

    /** The result's sections once built (Util.buildResultSections); null makes them again. */
    public Object getResult() {
        return result;
    }

    public void setResult(Object result) {
        this.result = result;
    }

    public SearchResultItem() {
        super(4);
    }
}
