/*
 * Sets a TextView's text colour from a colour resource resolved against the given context.
 */
package viewtint;

import android.content.Context;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

public class ViewTinter {

    public static void applyTextColor(Context context, int colorRes, TextView view) {
        view.setTextColor(ContextCompat.getColor(context, colorRes));
    }
}
