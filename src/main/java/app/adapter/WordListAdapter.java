/*
 * Shows a list of word entries in a RecyclerView, each row inflated from the layout resource given
 * to the constructor and filled with the entry's word and point. The list is held by reference,
 * and setWords replaces it and redraws every row.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.WordEntry;
import com.mobtop.android.azerbaijani.R;

import java.util.List;

public class WordListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    int layoutRes;
    List<WordEntry> words = null;


    static class WordViewHolder extends RecyclerView.ViewHolder {
        TextView pointView;
        TextView wordView;

        WordViewHolder(View view) {
            super(view);
            wordView = view.findViewById(R.id.word);
            pointView = view.findViewById(R.id.point);
        }
    }

    /**
     * The context is not stored; i is the row layout, which must contain views with the ids word
     * and point.
     */
    public WordListAdapter(Context context, List<WordEntry> list, int i) {
        this.layoutRes = i;
        this.words = list;
    }

    @Override
    public int getItemCount() {
        List<WordEntry> list = this.words;
        // A null list gives zero rows, so no row is bound.
        return list == null ? 0 : list.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        WordViewHolder wordViewHolder = (WordViewHolder) viewHolder;
        // String concatenation turns each value, including null, into text before it reaches
        // setText.
        String str = "" + this.words.get(i).getWord();
        String str2 = "" + this.words.get(i).getPoint();
        // The row's position is stored as its tag, where code holding only the view can read it.
        wordViewHolder.itemView.setTag(Integer.valueOf(i));
        wordViewHolder.wordView.setText(str);
        wordViewHolder.pointView.setText(str2);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new WordViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(this.layoutRes, viewGroup, false));
    }

    public void setWords(List<WordEntry> list) {
        this.words = list;
        // Every row is refreshed because the old and new lists are not compared.
        notifyDataSetChanged();
    }
}
