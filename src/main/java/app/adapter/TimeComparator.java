package app.adapter;

import java.util.Comparator;

import app.model.NamedToggle;

/**
 * Orders word-of-the-day notification times ("HH:mm") from the earliest.
 */
public class TimeComparator implements Comparator<NamedToggle> {
    @Override
    public int compare(NamedToggle first, NamedToggle second) {
        return first.getName().compareTo(second.getName());
    }
}
