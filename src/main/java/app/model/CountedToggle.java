/*
 * A SavedWord that adds a count and an enabled flag, which start at 0 and false until their
 * setters run.
 */
package app.model;

public class CountedToggle extends SavedWord {
    public CountedToggle(String word) {
        super(word);
    }

    public int getCount() {
        return count;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean value) {
        this.enabled = value;
    }

    public void setCount(int count) {
        this.count = count;
    }

    int count;
    private boolean enabled;
}
