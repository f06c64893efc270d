package parallax;

import android.view.View;

/**
 * The part of a list's header that moves at half the scrolling speed (parallax).
 */
public class HeaderInfo {
    View view;

    public void setView(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }
}
