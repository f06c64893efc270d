package callback;

/**
 * Told when a background task has finished (Prontest's word loading).
 */
public interface TaskCallback {
    void onComplete();
}
