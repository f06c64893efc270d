/*
 * Run as a posted task.
 */
package app.overlay;

import com.solrivo.android.main.utility.Util;

/**
 * Shows the keyboard on the popup's search box.
 */
class KeyboardRunnable implements Runnable {
    final FloatingDictionaryPopup popup;

    KeyboardRunnable(FloatingDictionaryPopup popup) {
        this.popup = popup;
    }

    @Override
    public void run() {
        // Skips when there is no search box, so a post that runs without one does nothing.
        if (popup.searchInput != null) {
            Util.showKeyboard(popup.context, popup.searchInput);
        }
    }
}
