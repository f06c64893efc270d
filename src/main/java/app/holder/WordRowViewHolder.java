package app.holder;

import android.content.Context;
import android.view.View;

import com.mobtop.android.azerbaijani.R;
import android.widget.TextView;

/**
 * A row of layout history_row: the word and meaning (a tap on the row opens the word), and
 * the action buttons: add to / remove from the favorites, delete from the list, speak, note.
 */
public class WordRowViewHolder extends BaseRowViewHolder {
    /** The row itself (a tap opens the word). */
    public View speakView;
    public View favoriteView;
    public View removeView;
    public View deleteView;
    /** The speak (mic) button; its tag is the word. */
    public View shareView;
    public View noteView;
    public View actionsLayout;

    public WordRowViewHolder(Context context, View view, View.OnClickListener onClicker, View.OnLongClickListener longClicker,
                             View.OnClickListener onNotePadClicker) {
        super(context, view, onClicker, longClicker);
        speakView = view;
        favoriteView = view.findViewById(R.id.add);
        removeView = view.findViewById(R.id.remove);
        deleteView = view.findViewById(R.id.del);
        shareView = view.findViewById(R.id.mic);
        noteView = view.findViewById(R.id.note);
        actionsLayout = view.findViewById(R.id.actions);
        if (onNotePadClicker != null) noteView.setOnClickListener(onNotePadClicker);
    }

    @Override
    public void setActionListener(View.OnClickListener listener) {
        favoriteView.setOnClickListener(listener);
        removeView.setOnClickListener(listener);
        deleteView.setOnClickListener(listener);
        shareView.setOnClickListener(listener);
    }

    /** When the word was saved (layout history_row's time; shown by the lists that keep the time). */
    public TextView timeText = itemView.findViewById(R.id.time);
}
