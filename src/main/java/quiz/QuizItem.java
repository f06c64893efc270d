package quiz;

import app.model.QuizOption;

import java.util.List;

/**
 * A multiple-choice question: its options and the indices of the right ones, in order.
 */
public class QuizItem {
    private final String question;
    private final List<QuizOption> options;
    private final int[] answers;

    public QuizItem(String question, List<QuizOption> options, int[] answers) {
        this.question = question;
        this.options = options;
        this.answers = answers;
    }

    public String getQuestion() {
        return question;
    }

    public List<QuizOption> getOptions() {
        return options;
    }

    public int[] getAnswers() {
        return answers;
    }

    public boolean isMultiSelect() {
        return answers.length > 1;
    }

    private boolean isAnswer(int option) {
        for (int answer : answers) {
            if (answer == option) {
                return true;
            }
        }
        return false;
    }

    /**
     * Whether a wrong option is ticked.
     */
    public boolean hasWrongSelection() {
        for (int i = 0; i < options.size(); i++) {
            if (options.get(i).isSelected() && !isAnswer(i)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Ticks the option; a question with one right answer keeps one option ticked, one with
     * several toggles the option.
     */
    public void selectOption(int option) {
        if (isMultiSelect()) {
            options.get(option).setSelected(!options.get(option).isSelected());
            return;
        }
        for (int i = 0; i < options.size(); i++) {
            options.get(i).setSelected(i == option);
        }
    }
}
