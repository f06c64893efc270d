package format;

import java.util.Locale;

/**
 * Formats the word-search time, counted in hundredths of a second.
 */
public class NumberFormatter {

    /** "m:ss", or "m:ss.cc" with the hundredths. */
    public static CharSequence format(int hundredths, boolean withHundredths) {
        int seconds = hundredths / 100;
        String text = String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
        return withHundredths ? text + String.format(Locale.US, ".%02d", hundredths % 100) : text;
    }
}
