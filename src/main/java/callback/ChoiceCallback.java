package callback;

/**
 * Told which item of a single-choice dialog the user confirmed (NewUtil.showChoiceDialog).
 */
public interface ChoiceCallback {
    void onChoice(int choice);
}
