package app.model;

public class SearchResultItem extends SearchPair {
    String hint = null;
    String url;
    String name;
    String description = null;
    int level;
    boolean selected = false;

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

    public SearchResultItem() {
        super(4);
    }
}
