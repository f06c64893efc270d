/*
 * Serializable question with a title, a list of QuizOption choices and an array of excluded
 * indices. Options are toggled by position, and hasAnySelectedOption counts only selections whose
 * index is not in the excluded array.
 */
package app.model;

import java.io.Serializable;
import java.util.List;

public class QuestionItem implements Serializable {

    int[] excluded;

    public boolean isFlagged() {
        return flagged;
    }

    boolean flagged;
    String title;
    List<QuizOption> options;

    public int[] getExcluded() {
        return excluded;
    }

    public String getTitle() {
        return title;
    }

    public List<QuizOption> getOptions() {
        return options;
    }

    public void setFlagged(boolean flagged) {
        this.flagged = flagged;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public QuestionItem(String title, List<QuizOption> options, int[] excluded) {
        this.title = title;
        this.options = options;
        this.excluded = excluded;
    }
    public QuestionItem(String title, List<QuizOption> options) {
        this.title = title;
        this.options = options;
    }

    /**
     * Returns true at the first option that is selected and not excluded. Example: with excluded
     * {2} and only option 2 selected, the result is false.
     */
    public boolean hasAnySelectedOption() {
        for (int i = 0; i < options.size(); i++) {
            if (options.get(i).selected && isIndexAllowed(i)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Flips the option's selected flag; a null list throws, and a position outside the list throws
     * IndexOutOfBoundsException.
     */
    public void toggleOption(int position) {
        if (options == null){
            throw new RuntimeException("option is null, please set option");
        }
        options.get(position).selected ^= true;
    }

    /**
     * Linear scan of the excluded array. The two-argument constructor leaves that array null, so
     * setExcluded must run before this method or hasAnySelectedOption is called.
     */
    public boolean isIndexAllowed(int count) {
        for (int i = 0; i < excluded.length; i++) {
            if (excluded[i] == count) {
                return false;
            }
        }
        return true;
    }

    /** Sets the indices of the right options. */
    public void setExcluded(int[] excluded) {
        this.excluded = excluded;
    }
}
