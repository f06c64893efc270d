/*
 * A SearchPair holding one QuestionItem and a flag for whether it was submitted.
 */
package app.model;

public class QuestionRecord extends SearchPair {
    QuestionItem question;
    boolean submitted;

    public QuestionItem getQuestion() {
        return question;
    }

    public QuestionRecord(int type) {
        super(type);
    }

    public boolean isSubmitted() {
        return submitted;
    }

    public void setQuestion(QuestionItem question) {
        this.question = question;
        // Replacing the question clears the flag, so each new question starts unsubmitted.
        this.submitted = false;
    }

    public void setSubmitted(boolean submitted) {
        this.submitted = submitted;
    }
}
