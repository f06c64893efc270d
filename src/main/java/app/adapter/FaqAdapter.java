/*
 * Shows FAQ entries, pairing questions[i] with answers[i] in one row inflated from faq_item.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mobtop.android.azerbaijani.R;
import grammar.quiz.ViewInflater;

public class FaqAdapter extends RecyclerView.Adapter {

    String[] questions;
    String[] answers;

    public FaqAdapter(Context context, String[] questions, String[] answers) {
        this.questions = questions;
        this.answers = answers;
    }

    @Override
    public int getItemCount() {
        // If either array is missing, the list is empty.
        if(questions == null || answers == null) {
            return 0;
        }
        // Rows are capped at the shorter array so binding never reads past either one. With 5
        // questions and 4 answers, 4 rows show and the fifth question is left out.
        return Math.min(questions.length, answers.length);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FaqHolder faqHolder = (FaqHolder) holder;
        faqHolder.questionView.setText(questions[position]);
        faqHolder.answerView.setText(answers[position]);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = ViewInflater.inflate2(parent, R.layout.faq_item, parent, false);
        return new FaqHolder(view);
    }

    public static class FaqHolder extends RecyclerView.ViewHolder {

        TextView questionView;
        TextView answerView;

        /**
         * The row layout must contain views with ids question and answer; the casts assume both
         * are TextViews.
         */
        public FaqHolder(View itemView) {
            super(itemView);
            questionView = (TextView) itemView.findViewById(R.id.question);
            answerView = (TextView) itemView.findViewById(R.id.answer);
        }
    }

}
