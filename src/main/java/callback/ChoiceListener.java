package callback;

/**
 * The settings screen's name for a {@link ChoiceCallback}.
 */
public interface ChoiceListener extends ChoiceCallback {
}
