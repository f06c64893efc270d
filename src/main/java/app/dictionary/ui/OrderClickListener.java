/*
 * Finds the tapped section's title among the result adapter's items and scrolls the result so that
 * section is at the top.
 */
package app.dictionary.ui;

import android.view.View;
import android.widget.TextView;

import com.mobtop.android.azerbaijani.R;

import app.model.CodeHolder;
import app.model.SearchPair;

/**
 * A tap on a section of the result's section-order list scrolls the result to that section.
 */
class OrderClickListener implements View.OnClickListener {
    private final MainFragment fragment;

    OrderClickListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        String title = ((TextView) view.findViewById(R.id.fragment_name)).getText().toString();
        // Walks the items until getItem returns null, which ends the loop.
        for (int i = 0; fragment.adapter.getItem(i) != null; i++) {
            CodeHolder item = fragment.adapter.getItem(i);
            // Only items with code 3 or less are cast to SearchPair and matched by their bottom
            // text.
            if (item.getCode() <= 3 && title.equals(((SearchPair) item).getBottom())) {
                // Item i is scrolled to as row i + 1, so item 2 puts row 3 at the top.
                fragment.layoutManager.scrollToPositionWithOffset(i + 1, 0);
                return;
            }
        }
    }
}
