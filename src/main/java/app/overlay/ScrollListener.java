package app.overlay;

import com.solrivo.android.main.utility.WordHistoryNavigator;

/**
 * Loads the recent history that the popup's back / forward buttons go through, then shows
 * the buttons that have somewhere to go.
 */
class ScrollListener implements Runnable {
    final FloatingDictionaryPopup popup;

    ScrollListener(FloatingDictionaryPopup popup) {
        this.popup = popup;
    }

    @Override
    public void run() {
        final WordHistoryNavigator navigator = WordHistoryNavigator.getInstance();
        navigator.loadHistory();
        popup.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                navigator.refreshButtons();
            }
        });
    }
}
