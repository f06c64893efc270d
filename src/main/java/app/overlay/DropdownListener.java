package app.overlay;

import android.view.KeyEvent;

import com.solrivo.android.main.view.MyAutoComplete;

/**
 * The back key in the popup's search box: it closes the suggestions first; once none are
 * shown it closes the keyboard, and the popup's window stops taking the keys (so the next
 * back key reaches the screen behind, which closes the popup).
 */
class DropdownListener implements MyAutoComplete.KeyEventListener {
    final FloatingDictionaryPopup popup;

    DropdownListener(FloatingDictionaryPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onKeyEvent(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK || event.getAction() != KeyEvent.ACTION_UP) {
            return;
        }
        if (popup.searchInput.isPopupShowing()) {
            return;
        }
        try {
            popup.setWindowFlags(262152);
            popup.windowManager.updateViewLayout(popup.overlayView, popup.layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
