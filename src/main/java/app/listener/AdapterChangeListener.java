package app.listener;

/**
 * A one-method callback: what the listener watches has changed or finished
 * (a list was reloaded, a restore is done, the word-search game is won).
 */
public interface AdapterChangeListener {
    void onChanged();
}
