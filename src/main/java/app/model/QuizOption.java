package app.model;

/**
 * An answer option of a multiple-choice question, and whether the user ticked it.
 */
public class QuizOption {
    String text;
    boolean selected;

    public QuizOption(String text, boolean selected) {
        this.text = text;
        this.selected = selected;
    }

    public String getText() {
        return text;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
