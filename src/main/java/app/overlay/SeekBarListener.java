package app.overlay;

import com.solrivo.android.main.utility.RecentWordHistory;

/**
 * Loads the recent words, then offers them under the search box (when pref a10 says so).
 */
class SeekBarListener implements Runnable {
    final FloatingDictionaryPopup popup;

    SeekBarListener(FloatingDictionaryPopup popup) {
        this.popup = popup;
    }

    @Override
    public void run() {
        RecentWordHistory.getInstance(popup.context);
        popup.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // only while the popup's window is on the screen
                if (popup.suggestionAdapter != null && popup.searchInput.getWindowToken() != null) {
                    FloatingDictionaryPopup.loadSuggestions(popup);
                }
            }
        });
    }
}
