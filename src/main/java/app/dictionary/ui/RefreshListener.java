/*
 * Passes a swipe-to-refresh gesture to the history fragment's reload, so pulling the list and
 * calling reload take the same path.
 */
package app.dictionary.ui;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final BaseHistoryFragment fragment;
    RefreshListener(BaseHistoryFragment fragment){
        this.fragment=fragment;
    }

    @Override
    public void onRefresh() {

        fragment.reload();
    }
}
