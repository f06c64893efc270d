package tasks;

/**
 * Told while a test picks its set of questions.
 */
public interface TaskCallback {
    /**
     * Takes and returns nothing; it only marks that picking has begun.
     */
    void showSelectingSet();
}
