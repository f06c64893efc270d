/*
 * Returns true on every search-key press, so the editor's own action never runs.
 */
package app.overlay;

import android.view.KeyEvent;
import android.widget.TextView;

import com.solrivo.android.main.utility.Util;

/**
 * The search key of the popup's keyboard: looks up what was typed.
 */
class AppSettings implements TextView.OnEditorActionListener {
    final FloatingDictionaryPopup popup;

    AppSettings(FloatingDictionaryPopup popup) {
        this.popup = popup;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        String query = view.getText().toString().trim();
        // An empty or all-blank box is consumed and nothing happens; the keyboard and suggestions
        // stay as they are.
        if (query.isEmpty()) {
            return true;
        }
        Util.hideKeyboard(popup.context, view);
        popup.searchInput.dismissDropDown();
        popup.showWithText(query);
        return true;
    }
}
