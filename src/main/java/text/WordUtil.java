package text;

import android.text.Html;

import java.util.Locale;

/**
 * Word helpers of the word-search game.
 */
public class WordUtil {

    public static int indexOf(String text, char c) {
        return text.indexOf(c);
    }

    /** Whether the text holds anything besides blanks. */
    public static boolean isValidWord(String text) {
        return text != null && text.trim().length() > 0;
    }

    /** Whether a board letter stands for any letter. */
    public static boolean isWildcard(String letter) {
        return "?".equals(letter) || "*".equals(letter);
    }

    /** The word as it is laid on the board: its letters in upper case. */
    public static String normalize(String word) {
        return word.toUpperCase(Locale.US);
    }

    /** The text of a resource or setting, with its HTML markup applied. */
    public static CharSequence toDisplayText(String text) {
        return Html.fromHtml(text);
    }
}
