package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mobtop.android.azerbaijani.R;
import com.rey.material.widget.CompoundButton;
import com.solrivo.android.main.activity.MCQActivity;
import com.solrivo.android.main.utility.PreferenceStore;

import app.model.QuestionItem;
import database.WordDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * The questions of the Multiple Choice test under the list's header placeholder (position 0):
 * each question with its four options, tagged "question:option" for MCQActivity.onOptionClick.
 * The right options are marked once the answers are revealed, or as soon as a question is
 * answered when the result is not kept for the end of the test (pref a8).
 */
public class QuizAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int[] ROWS = {R.id.mcq_linear1, R.id.mcq_linear2, R.id.mcq_linear3, R.id.mcq_linear4};
    private static final int[] CHECKS = {R.id.cb_option1, R.id.cb_option2, R.id.cb_option3, R.id.cb_option4};
    private static final int[] TEXTS = {R.id.text_view_option1, R.id.text_view_option2, R.id.text_view_option3,
            R.id.text_view_option4};
    private static final int[] MARKS = {R.id.icon1, R.id.icon2, R.id.icon3, R.id.icon4};

    private final List<QuestionItem> questions = new ArrayList<>();
    private boolean answersRevealed;
    private boolean showResultOnCompletion;

    /**
     * The database is the one the questions are built from (Util.buildQuestionList); they come
     * to the adapter built.
     */
    public QuizAdapter(MCQActivity activity, WordDatabase database) {
        showResultOnCompletion = PreferenceStore.getBoolean(activity, "a8", true);
    }

    public void clearQuestions() {
        questions.clear();
        notifyDataSetChanged();
    }

    public List<QuestionItem> getQuestions() {
        return questions;
    }

    /**
     * Whether a wrong option of the question is ticked.
     */
    public boolean hasWrongAnswer(int question) {
        return questions.get(question).hasAnySelectedOption();
    }

    public boolean isAnswersRevealed() {
        return answersRevealed;
    }

    /**
     * Ticks the option, or unticks it.
     */
    public void selectOption(int question, int option) {
        questions.get(question).toggleOption(option);
        notifyItemChanged(question + 1);
    }

    public void setAnswersRevealed(boolean answersRevealed) {
        this.answersRevealed = answersRevealed;
        notifyDataSetChanged();
    }

    public void setQuestions(List<QuestionItem> questions) {
        this.questions.clear();
        this.questions.addAll(questions);
        notifyDataSetChanged();
    }

    public void setShowResultOnCompletion(boolean showResultOnCompletion) {
        this.showResultOnCompletion = showResultOnCompletion;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return questions.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == 0 ? R.layout.view_header_placeholder : R.layout.mcq_item_4_item;
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position == 0) {
            return;
        }
        int question = position - 1;
        QuestionItem item = questions.get(question);
        View view = holder.itemView;
        ((TextView) view.findViewById(R.id.question)).setText("Q" + position + ". " + item.getTitle());
        boolean answered = false;
        for (int i = 0; i < ROWS.length; i++) {
            answered |= item.getOptions().get(i).isSelected();
        }
        boolean marked = answersRevealed || (answered && !showResultOnCompletion);
        for (int i = 0; i < ROWS.length; i++) {
            view.findViewById(ROWS[i]).setVisibility(View.VISIBLE);
            view.findViewById(ROWS[i]).setTag(question + ":" + i);
            ((TextView) view.findViewById(TEXTS[i])).setText(item.getOptions().get(i).getText());
            ((CompoundButton) view.findViewById(CHECKS[i])).setChecked(item.getOptions().get(i).isSelected());
            view.findViewById(MARKS[i]).setVisibility(marked && !item.isIndexAllowed(i) ? View.VISIBLE : View.GONE);
        }
    }
}
