/*
 * Flips a stored boolean preference when the main screen's floating action button is long-pressed,
 * then changes that button's icon and shows a toast naming the new mode.
 */
package app.dictionary.ui;

import android.view.View;
import android.widget.Toast;

import com.mobtop.android.azerbaijani.R;
import com.solrivo.android.main.fab.FloatingActionButton;
import com.solrivo.android.main.utility.Defaults;
import com.solrivo.android.main.utility.PreferenceStore;
import com.solrivo.android.main.utility.Util;

class ActionButtonLongClickListener implements View.OnLongClickListener {
    private final MainFragment parent;

    ActionButtonLongClickListener(MainFragment parent) {
        this.parent = parent;
    }

    @Override
    public boolean onLongClick(View view) {

        // Reads the current value and then stores its inverse. For example, a stored true becomes
        // false, and the button then gets the add icon and the "more button" toast.
        boolean enabled = PreferenceStore.getBoolean(parent.getActivity(), "k77", Defaults.bottomFabAction);
        PreferenceStore.setBoolean(parent.getActivity(), "k77", !enabled);

        FloatingActionButton actionButton = parent.fab;
        if (actionButton != null) {
            if (!enabled) {
                actionButton.setImageResource(R.drawable.ic_search_white_24dp);
            } else {
                actionButton.setImageResource(R.drawable.ic_add_white_24dp);
            }
        }

        if (enabled) {
            Util.showToast(parent.getActivity(), "Action button is now more button", Toast.LENGTH_LONG);
        } else {
            Util.showToast(parent.getActivity(), "Action button is now search button", Toast.LENGTH_LONG);
        }


        // Returning true consumes the long press.
        return true;

    }
}
