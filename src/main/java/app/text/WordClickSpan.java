package app.text;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * One word of a text: a tap hands the word to the click listener, a long press to the long-click
 * listener (through LinkTouchMovementMethod), each as the view's tag, the way they read a word.
 */
public class WordClickSpan extends ClickableSpan {
    private final String word;
    private final View.OnClickListener clickListener;
    private final View.OnLongClickListener longClickListener;

    public WordClickSpan(String word, View.OnClickListener clickListener, View.OnLongClickListener longClickListener) {
        this.word = word;
        this.clickListener = clickListener;
        this.longClickListener = longClickListener;
    }

    @Override
    public void onClick(View widget) {
        if (clickListener != null) {
            widget.setTag(word);
            clickListener.onClick(widget);
        }
    }

    public boolean onLongClick(View widget) {
        if (longClickListener == null) {
            return false;
        }
        widget.setTag(word);
        return longClickListener.onLongClick(widget);
    }

    /** The words keep the text's look: no link colour, no underline. */
    @Override
    public void updateDrawState(TextPaint ds) {
    }
}
