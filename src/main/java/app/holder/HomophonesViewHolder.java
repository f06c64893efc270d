package app.holder;

import android.content.Context;
import android.view.View;

import com.mobtop.android.azerbaijani.R;

/**
 * A row of layout homophones_item: a word of a homophone or homonym set and its meaning, the
 * line under the last word of a set, and the buttons: speak, share, add to / remove from the
 * favorites.
 */
public class HomophonesViewHolder extends BaseRowViewHolder {
    /** The line under the last word of a set. */
    public View groupDivider;
    /** Add to the favorites; its tag is the index. */
    public View markButton;
    /** Remove from the favorites; its tag is the index. */
    public View favoriteButton;
    /** Speak; its tag is the word. */
    public View speakButton;
    /** Share; its tag is the word. */
    public View shareButton;
    public View actionLayout;

    public HomophonesViewHolder(Context context, View view, View.OnClickListener onClicker, View.OnLongClickListener longClicker,
                                View.OnClickListener onNotePadClicker) {
        super(context, view, onClicker, longClicker);
        groupDivider = view.findViewById(R.id.divider);
        markButton = view.findViewById(R.id.add);
        favoriteButton = view.findViewById(R.id.remove);
        speakButton = view.findViewById(R.id.mic);
        shareButton = view.findViewById(R.id.share);
        actionLayout = view.findViewById(R.id.actions);
    }
}
