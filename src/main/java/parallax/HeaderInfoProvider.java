package parallax;

import android.view.View;

/**
 * Picks, in a list's header, the view that moves at half speed.
 */
public abstract class HeaderInfoProvider {
    private View headerView;

    public abstract HeaderInfo createHeaderInfo();

    public View getHeaderView() {
        return headerView;
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
    }
}
