package app.holder;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.mobtop.android.azerbaijani.R;
import com.solrivo.android.main.utility.AppSettings;

/**
 * A row of layout favorite_row: the word and meaning (a tap on the row opens the word), the
 * date it was added, and the action buttons: share, remove from the favorites, note.
 */
public class FavoriteRowViewHolder extends BaseRowViewHolder {
    public TextView dateView;
    /** Removes the word from the favorites; its tag is the row's index. */
    public View deleteView;
    /** Shares the word; its tag is the word. */
    public View shareView;
    public View noteView;
    public View actionsLayout;

    public FavoriteRowViewHolder(Context context, View view, View.OnClickListener onClicker, View.OnLongClickListener longClicker) {
        super(context, view, onClicker, longClicker);
        dateView = view.findViewById(R.id.date);
        deleteView = view.findViewById(R.id.del);
        shareView = view.findViewById(R.id.share);
        noteView = view.findViewById(R.id.note);
        actionsLayout = view.findViewById(R.id.actions);
        dateView.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppSettings.getInstance(context).listDateSize);
    }
}
