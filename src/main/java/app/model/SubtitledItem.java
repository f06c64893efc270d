/*
 * A WordEntry whose constructor assigns the inherited word field directly, adding a mutable title
 * and subtitle.
 */
package app.model;

public class SubtitledItem extends WordEntry {
    String title;

    public String getSubtitle() {
        return subtitle;
    }

    public String getTitle() {
        return title;
    }

    String subtitle;

    public SubtitledItem(String word) {

        this.word = word;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
