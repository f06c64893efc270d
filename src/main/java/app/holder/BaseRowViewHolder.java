package app.holder;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mobtop.android.azerbaijani.R;
import com.solrivo.android.main.utility.AppSettings;

import app.model.WordEntry;

/**
 * A row of a word list (BasePagingAdapter): the word and its meaning, in the list text
 * sizes of the display settings; a tap and a long press on the row go to the list's
 * listeners (the row's tag is its position).
 */
public class BaseRowViewHolder extends RecyclerView.ViewHolder {
    protected final Context context;
    public TextView wordView;
    public TextView meaningView;

    public BaseRowViewHolder(Context context, View view, View.OnClickListener onClicker, View.OnLongClickListener longClicker) {
        super(view);
        this.context = context;
        wordView = view.findViewById(R.id.word);
        meaningView = view.findViewById(R.id.meaning);
        AppSettings sizes = AppSettings.getInstance(context);
        if (wordView != null) wordView.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizes.listWordSize);
        if (meaningView != null) meaningView.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizes.listMeaningSize);
        if (onClicker != null) view.setOnClickListener(onClicker);
        if (longClicker != null) view.setOnLongClickListener(longClicker);
    }

    /**
     * Shows the word and its meaning.
     */
    public void bind(WordEntry entry) {
        if (wordView != null) wordView.setText(entry.getWord());
        if (meaningView != null) meaningView.setText(entry.getMeaning());
    }

    /**
     * Sends the clicks of the row's action buttons to the listener instead of to the
     * handlers the row layout names; rows without such buttons ignore it.
     */
    public void setActionListener(View.OnClickListener listener) {
    }
}
