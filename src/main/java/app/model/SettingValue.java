package app.model;

/**
 * Where a setting found by the settings search lives: its section's number and its tab.
 */
public class SettingValue {
    private final int index;
    private final int page;

    public SettingValue(int index, int page) {
        this.index = index;
        this.page = page;
    }

    public int getIndex() {
        return index;
    }

    public int getPage() {
        return page;
    }
}
