package app.ui;

import android.content.Context;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * Gives text views a colour of the app's resources.
 */
public class TextColors {

    public static void apply(Context context, int colorRes, TextView... views) {
        int color = ContextCompat.getColor(context, colorRes);
        for (TextView view : views) {
            view.setTextColor(color);
        }
    }
}
