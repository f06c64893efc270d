package app.listener;

import java.util.List;

import app.model.WordEntry;

/**
 * Told when a list action on many words is done (e.g. all added to the favorites), with the
 * words it changed.
 */
public interface ActionListener {
    void onComplete(List<WordEntry> words);
}
