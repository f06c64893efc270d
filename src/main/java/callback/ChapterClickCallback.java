package callback;

import android.view.View;

/**
 * Told of a tap on a chapter of a chapter list.
 */
public interface ChapterClickCallback {
    void onClick(View view, int chapter);
}
