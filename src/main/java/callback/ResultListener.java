package callback;

/**
 * Told when a word list (BaseWordListAdapter) has loaded its words, with what the load gives
 * (the number of words).
 */
public interface ResultListener {
    void onResult(Object... args);
}
