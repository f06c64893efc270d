/*
 * Runs a timed spelling game. onStartClick builds a list of hint and word pairs on a background
 * thread, using the stored source and word-type preferences. buildBoard then lays out one empty
 * slot per letter and a shuffled grid of letter bubbles. ClickListener accepts only the next
 * letter of the word, and a Timer ticking every 100 ms on the handler reveals the answer once the
 * word's time is up. Both paths end in markAnswerCorrect, which advances wordIndex and shows the
 * result screen after the last word. The popup menu cancels the timer, and onSheetDismissed
 * restarts it.
 */
package com.solrivo.android.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.PopupMenu;

import com.mobtop.android.azerbaijani.R;
import com.solrivo.android.main.utility.PreferenceStore;
import com.solrivo.android.main.utility.Util;
import com.solrivo.android.main.view.CircleCountView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import ads.TemplateAdHelper;
import helper.LetterIndexer;
import app.model.AbstractSizeCalculator;
import app.model.QuestionItem;
import app.model.QuizOption;
import app.model.TabletSizeCalculator;
import app.model.WordEntry;
import tasks.TaskCallback;

public class ActivitySpellingTest extends DBhandlerActivityActivity implements
        PopupMenu.OnMenuItemClickListener, TaskCallback {
    public static final int DEFAULT_INDEX = 0;

    private TemplateAdHelper adHelper;
    TextView questionView;
    TextView[] answerSlots;
    LinearLayout answerBoard;
    LinearLayout letterBoard;
    TextView totalScoreView;
    LinearLayout resultLayout;
    TextView answerView;
    TextView nextQuestionView;
    ImageView nextArrowView;
    View bottomBar;
    ProgressBar progressBar;
    TextView bonusView;
    TextView correctCountView;
    TextView wrongCountView;
    /**
     * Root of whichever settings sheet the menu last inflated; setOptionChecks and setCountText
     * look up their views inside it.
     */
    View settingDialogView;
    /**
     * Read in onCreate before any board is built; chooses between the two slot backgrounds in
     * buildBoard.
     */
    boolean useLightBackground;
    /**
     * Position in the current word of the next letter to fill, so it is also the count of letters
     * already placed; buildBoard sets it back to zero for each word.
     */
    int letterIndex = 0;
    /**
     * Index into words of the word being played; markAnswerCorrect advances it and resetGame
     * returns it to zero.
     */
    int wordIndex = 0;
    /**
     * Filled on the background thread in onStartClick and read on the UI thread by buildBoard and
     * currentWord.
     */
    List<ActivitySpellingTest.WordItem> words = new ArrayList<ActivitySpellingTest.WordItem>();

    /**
     * Points added for each fully spelled word, before the time bonus.
     */
    int wordBonus = 20;
    /**
     * Milliseconds allowed for the current word: four seconds per letter, set in buildBoard.
     */
    int timeLimit = 0;
    int score = 0;
    int correctCount = 0;
    int wrongCount = 0;
    /**
     * Milliseconds used on the current word, raised by 100 on each timer tick and read by the time
     * bonus.
     */
    int timeSpent = 0;

    /**
     * Handles a tap on a letter bubble: a right letter fills the next slot, and a wrong one costs
     * a point and shakes the bubble.
     */
    private class ClickListener implements View.OnClickListener {

        public void onClick(View v) {
            // Once a word is finished or timed out, its answer stays shown until
            // onNextQuestionClick hides it, so taps in between change no score.
            if (ActivitySpellingTest.this.answerView.getVisibility() == View.VISIBLE) {
                return;
            }
            // Both sides are lowercased, so a bubble matches the word's letter regardless of case.
            String c = ((CircleCountView) v).getText().toString().toLowerCase();
            boolean flag = false;
            if (ActivitySpellingTest.this.letterIndex < ActivitySpellingTest.this.currentWord().length()) {
                if (c != null) {
                    // Only the character is compared, not its position in the shuffled grid, so
                    // with a repeated letter either bubble is accepted first.
                    if (ActivitySpellingTest.this.currentWord().toLowerCase().charAt(ActivitySpellingTest.this.letterIndex) == c.charAt(0)) {
                        flag = true;
                        ActivitySpellingTest.this.answerSlots[ActivitySpellingTest.this.letterIndex].setText(c);
                        ActivitySpellingTest.this.letterIndex++;
                    } else {
                        // Each wrong tap takes one point, so the score can go below zero.
                        ActivitySpellingTest.this.score--;
                        ActivitySpellingTest.this.setAnimation(v);
                    }
                }
            }
            if (flag) {
                // A used bubble becomes INVISIBLE rather than GONE, so the grid keeps its shape.
                v.setVisibility(View.INVISIBLE);
            }

            // if the word is spelled correct
            if (ActivitySpellingTest.this.letterIndex == ActivitySpellingTest.this.currentWord().length()) {
                ActivitySpellingTest.this.correctCount++;
                ActivitySpellingTest.this.correctCountView.setText(new StringBuilder().append(ActivitySpellingTest.this.correctCount).toString());
                ActivitySpellingTest.this.score += ActivitySpellingTest.this.wordBonus;
                // Time bonus: whole seconds left, floored at zero. For a 5-letter word the limit
                // is 20000 ms; finished at 7300 ms, the bonus is (20000 - 7300) / 1000 = 12, so
                // the word earns 20 + 12 = 32 points.
                int timeLimit = ActivitySpellingTest.this.timeLimit;
                int timeSpent = ActivitySpellingTest.this.timeSpent;
                int bonus = (timeLimit - timeSpent) / 1000;
                if (bonus < 0) {
                    bonus = 0;
                }
                // calculate bonus score
                ActivitySpellingTest.this.score += bonus;
                ActivitySpellingTest.this.bonusView.setText("+" + bonus);

                ActivitySpellingTest.this.totalScoreView.setText(new StringBuilder().append(ActivitySpellingTest.this.score).toString());
                // markAnswerCorrect counts no wrong answer here, because letterIndex now equals
                // the word length.
                ActivitySpellingTest.this.markAnswerCorrect();
            }
        }
    }

    /** A tap on a letter bubble. */
    static void handleLetterTap(ActivitySpellingTest test, View view) {
        // Builds a fresh listener for each tap; the listener keeps no state of its own, so this
        // acts like the listener set in buildBoard.
        test.new ClickListener().onClick(view);
    }

    /**
     * One round of the game: hint is shown in questionView, and word is the text the player must
     * spell.
     */
    private class WordItem {
        String hint;
        String word;

        public WordItem(String hint, String word) {
            this.hint = hint;
            this.word = word;
        }
    }

    @Override
    protected void onWordOfTheDay(Intent intent) {
    }

    @Override
    protected void removeAds() {
    }

    @Override
    protected void requestAction(int action) {
    }

    @Override
    protected void refreshContent() {
    }

    @Override
    protected void onFavoriteChanged(boolean isFav, WordEntry entry) {
    }

    @Override
    protected void loadCategory(String cat, boolean sortAcending) {
    }

    @Override
    protected String getCategory() {
        return null;
    }

    @Override
    protected void reloadData() {
        // The views must be looked up first, because resetGame writes to the score views.
        this.answerBoard = (LinearLayout) findViewById(R.id.board);
        this.letterBoard = (LinearLayout) findViewById(R.id.question_board);
        this.questionView = (TextView) findViewById(R.id.tv_question);
        this.resultLayout = (LinearLayout) findViewById(R.id.level_finis_layout);
        this.totalScoreView = (TextView) findViewById(R.id.totalScore);
        TextView tvLevel = (TextView) findViewById(R.id.level);
        this.progressBar = (ProgressBar) findViewById(R.id.progress);
        this.answerView = (TextView) findViewById(R.id.tv_answer);
        this.nextQuestionView = (TextView) findViewById(R.id.nextQuestion);
        this.nextArrowView = (ImageView) findViewById(R.id.right_arrow);
        this.bottomBar = findViewById(R.id.bottom_bar);
        this.startGameView = (TextView) findViewById(R.id.tv_start_game);
        this.bonusView = (TextView) findViewById(R.id.tv_bonus);
        this.correctCountView = (TextView) findViewById(R.id.number_of_correct_ans);
        this.wrongCountView = (TextView) findViewById(R.id.number_of_wrong_answer);
        resetGame();
        // Sets up the speech engines used by handleMicCommand and onAnsClick.
        initTts();
        this.adHelper = new TemplateAdHelper(this, null, (ViewGroup) findViewById(R.id.templateContainer));
    }

    /**
     * Click handler for the settings icon; it opens the same popup as showPopup.
     */
    public void onSettingOption(View view) {
        showPopup(view);
    }

    TextView startGameView;

    /**
     * Checks exactly the boxes flagged in checks, by position, against cb_option1 through
     * cb_option6 in the current settings sheet; a failed lookup or cast is only logged.
     */
    public void setOptionChecks(boolean[] checks) {
        int[] checkBoxIDs = new int[]{R.id.cb_option1,
                R.id.cb_option2,
                R.id.cb_option3,
                R.id.cb_option4,
                R.id.cb_option5,
                R.id.cb_option6};
        try {

            // The loop reads checks[i] for all six ids, so it relies on the array having six
            // entries.
            for (int i = 0; i < checkBoxIDs.length; i++) {
                ((com.rey.material.widget.CompoundButton) this.settingDialogView.findViewById(checkBoxIDs[i])).setChecked(checks[i]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The three type handlers work alike: flip the checkbox found inside the clicked view, store
     * its new state under that option's preference key, then refresh the word counts.
     */
    public void onQuestionTypeMeaning(View v) {
        ((com.rey.material.widget.CompoundButton) v.findViewById(R.id.cb_option1)).setChecked(!((com.rey.material.widget.CompoundButton) v.findViewById(R.id.cb_option1)).isChecked());
        PreferenceStore.putBoolean(this, "a21", ((com.rey.material.widget.CompoundButton) v.findViewById(R.id.cb_option1)).isChecked());
        updateWordTypeOptions();
    }

    public void onQuestionTypeSynonym(View v) {
        ((com.rey.material.widget.CompoundButton) v.findViewById(R.id.cb_option2)).setChecked(!((com.rey.material.widget.CompoundButton) v.findViewById(R.id.cb_option2)).isChecked());
        PreferenceStore.putBoolean(this, "a22", ((com.rey.material.widget.CompoundButton) v.findViewById(R.id.cb_option2)).isChecked());
        updateWordTypeOptions();
    }

    public void onQuestionTypeAntonym(View v) {
        ((com.rey.material.widget.CompoundButton) v.findViewById(R.id.cb_option3)).setChecked(!((com.rey.material.widget.CompoundButton) v.findViewById(R.id.cb_option3)).isChecked());
        PreferenceStore.putBoolean(this, "a23", ((com.rey.material.widget.CompoundButton) v.findViewById(R.id.cb_option3)).isChecked());
        updateWordTypeOptions();
    }

    /**
     * Shows a word count in the settings sheet, hiding the label when the count is zero.
     */
    private void setCountText(int textCount, int textViewID) {
        TextView TextView1 = (TextView) this.settingDialogView.findViewById(textViewID);
        if (textCount == 0) {
            TextView1.setVisibility(View.GONE);
            return;
        }
        TextView1.setVisibility(View.VISIBLE);
        TextView1.setText("" + textCount);
    }

    public void showPopup(View v) {
        // The timer is stopped while the menu is open, so time spent in the menu is not charged to
        // the word.
        cancelTimer();
        PopupMenu popup = Util.createPopupMenu(this, v);
        popup.setOnMenuItemClickListener(this);
        popup.setOnDismissListener(new PopupMenu.OnDismissListener() {
            @Override
            public void onDismiss(PopupMenu menu) {
                // an item that opened a settings sheet restarts the time when that sheet goes
                if (ActivitySpellingTest.this.bottomSheetDialog == null) {
                    ActivitySpellingTest.this.onSheetDismissed();
                }
            }
        });
        popup.getMenuInflater().inflate(R.menu.spelling_menu, popup.getMenu());
        // A failure to show the menu is only logged; the timer then stays stopped until
        // onSheetDismissed or the next word starts it.
        try {
            popup.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The radio's tag, 1 to 6, picks the number of words: 1 stores 10, 3 stores 20, and 6 stores
     * 50. These are the same values the menu's count sheet matches when it checks a box. Another
     * tag leaves the preference unchanged.
     */
    public void onSettingRadioClick(View v) {
        int selectedId = Integer.parseInt(v.getTag().toString());
        // Only the chosen position is true, so the other boxes are unchecked and the boxes act as
        // radio buttons.
        boolean[] checks = new boolean[6];
        checks[selectedId - 1] = true;
        setOptionChecks(checks);


        switch (selectedId) {

            case 1:
                PreferenceStore.putInt(this, "a25", 10);
                return;
            case 2:
                PreferenceStore.putInt(this, "a25", 15);
                return;
            case 3:
                PreferenceStore.putInt(this, "a25", 20);
                return;
            case 4:
                PreferenceStore.putInt(this, "a25", 25);
                return;
            case 5:
                PreferenceStore.putInt(this, "a25", 30);
                return;
            case 6:
                PreferenceStore.putInt(this, "a25", 50);
                return;
            default:
                return;
        }
    }

    /**
     * The tag counts from 1 but the source is stored from 0, so tag 2 stores 1; onMenuItemClick
     * maps 1 back to cb_option2.
     */
    public void onSettingQuestionSourceRadioButton(View v) {
        int checkedId = Integer.parseInt(v.getTag().toString());
        boolean[] checks = new boolean[4];
        checks[checkedId - 1] = true;
        setOptionChecks(checks);

        // A new source means a new list, so play starts again from the first word.
        this.wordIndex = 0;
        PreferenceStore.putInt(this, "a20", checkedId - 1);
    }

    /**
     * The bottom bar only takes clicks while an answer is shown, so this runs between words. After
     * the last word, markAnswerCorrect has already shown the results, so no board is built.
     */
    public void onNextQuestionClick(View view) {

        hideAnswer();
        if (this.wordIndex < this.words.size()) {
            buildBoard();
            startTimer();
        }
    }

    /**
     * Reading preferences and the database happens off the UI thread; building views and starting
     * the timer are posted back to it.
     */
    public void onStartClick(View view) {
        findViewById(R.id.initial_screen).setVisibility(View.GONE);
        new Thread(new Runnable() {
            public void run() {

                int source = PreferenceStore.getInt(ActivitySpellingTest.this, "a20", 0);

                AbstractSizeCalculator abstractSizeCalculator = new TabletSizeCalculator(ActivitySpellingTest.this);
                List<QuestionItem> questionList;
                // With no word type selected, or an empty result, words is not cleared and keeps
                // whatever the previous game loaded.
                if (abstractSizeCalculator.getTotalCount() != 0) {
                    questionList = (List<QuestionItem>) Util.buildQuestionList(ActivitySpellingTest.this.database, ActivitySpellingTest.this, source, abstractSizeCalculator);
                    if (questionList.size() != 0) {
                        ActivitySpellingTest.this.words.clear();
                        // Each item's first excluded index points to the option whose text becomes
                        // the word to spell, and the item's title becomes the hint.
                        for (QuestionItem item : questionList) {
                            // the word to spell is the question's right option
                            ActivitySpellingTest.this.words.add(new ActivitySpellingTest.WordItem(item.getTitle(), ((QuizOption) item.getOptions().get(item.getExcluded()[0])).getText()));
                        }
                    }
                }
                // buildBoard and startTimer touch views and must run on the UI thread.
                ActivitySpellingTest.this.runOnUiThread(new Runnable() {
                    public void run() {
                        ActivitySpellingTest.this.buildBoard();
                        ActivitySpellingTest.this.startTimer();
                        ActivitySpellingTest.this.startGameView.setVisibility(View.GONE);
                    }
                });
            }
        }).start();
    }

    /**
     * Clears all counters and their labels but not the word list, which onStartClick replaces.
     */
    private void resetGame() {
        this.wordIndex = 0;
        this.letterIndex = 0;
        this.correctCount = 0;
        this.wrongCount = 0;
        this.score = 0;
        this.totalScoreView.setText("0");
        this.correctCountView.setText("0");
        this.wrongCountView.setText("0");
    }

    /**
     * Recomputes the per-type word counts from the current preferences and shows them in the type
     * sheet. It warns when the total is zero, because onStartClick then loads no words.
     */
    private void updateWordTypeOptions() {
        AbstractSizeCalculator abstractSizeCalculator = new TabletSizeCalculator(this);
        setCountText(abstractSizeCalculator.getLargeCount(), R.id.text_1);
        setCountText(abstractSizeCalculator.getSmallCount(), R.id.text_3);
        setCountText(abstractSizeCalculator.getMediumCount(), R.id.text_3);
        if (abstractSizeCalculator.getTotalCount() == 0) {
            Util.showToast(this, "At least one word type should be checked to generate word list", Toast.LENGTH_LONG);
        }
    }

    /**
     * Returns to the start button with zeroed counters; the next list is built only when start is
     * pressed.
     */
    public void onNextLevelClick(View view) {
        this.resultLayout.setVisibility(View.GONE);
        resetGame();
        this.startGameView.setVisibility(View.VISIBLE);
    }

    /**
     * Closes the result sheet and starts a new game with the same settings, without going through
     * the start screen.
     */
    public void onGenerateQuestionAgain(View view) {
        onCloseMCQResultBootmSheet(null);
        resetGame();
        onStartClick(null);
    }

    /**
     * Empties both boards so no slot or bubble remains on screen, then fills the result texts from
     * the counters.
     */
    private void showResult() {
        this.resultLayout.setVisibility(View.VISIBLE);
        hideAnswer();
        this.answerBoard.removeAllViews();
        this.letterBoard.removeAllViews();
        ((TextView) findViewById(R.id.tv_correct)).setText(new StringBuilder("Correct Ans: ").append(this.correctCount).toString());
        ((TextView) findViewById(R.id.tv_total)).setText(new StringBuilder("Total Words: ").append(this.words.size()).toString());
        ((TextView) findViewById(R.id.tv_point)).setText(new StringBuilder("Total Points: ").append(this.score).toString());
        this.questionView.setText("");
    }

    public void onCloseMCQResultBootmSheet(View view) {
        dismissSheet();
    }

    /**
     * Has a side effect: once wordIndex is past the end it shows the result screen and returns an
     * empty string. Any caller that runs after the last word therefore triggers showResult again.
     */
    private String currentWord() {
        if (this.wordIndex < this.words.size()) {
            return ((ActivitySpellingTest.WordItem) this.words.get(this.wordIndex)).word;
        }
        showResult();
        return "";
    }

    /**
     * Resets the per-word counters, then builds the answer slots and the letter grid for
     * words[wordIndex]. It does nothing when no word remains.
     */
    private void buildBoard() {
        View.OnClickListener listener = new ActivitySpellingTest.ClickListener();

        this.letterIndex = 0;
        this.timeSpent = 0;
        if (this.words != null && this.wordIndex < this.words.size()) {
            this.questionView.setText(((ActivitySpellingTest.WordItem) this.words.get(this.wordIndex)).hint);
            // Four seconds per letter, in milliseconds: a 6-letter word gets 24000 ms.
            this.timeLimit = (currentWord().length() * 4) * 1000;
            this.progressBar.setMax(100);
            this.progressBar.setProgress(0);
            String word = currentWord();
            this.answerSlots = new TextView[word.length()];
            this.answerBoard.removeAllViews();
            // Width 0 with weight 1 shares the board's width equally among the slots; -2 is
            // WRAP_CONTENT and gravity 16 is CENTER_VERTICAL. One params object is shared by all
            // slots.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, -2);
            params.gravity = 16;
            params.weight = 1.0f;
            params.setMargins(2, 1, 2, 1);
            for (int i = 0; i < word.length(); i++) {
                this.answerSlots[i] = new TextView(this);
                this.answerSlots[i].setLayoutParams(params);
                if (useLightBackground) {
                    this.answerSlots[i].setBackground(getResources().getDrawable(R.drawable.spelling_test_char_background));
                } else {
                    this.answerSlots[i].setBackground(getResources().getDrawable(R.drawable.spelling_test_char_background_black));
                }
                this.answerSlots[i].setText("");
                this.answerSlots[i].setGravity(Gravity.CENTER);
                this.answerSlots[i].setTextSize((float) getResources().getInteger(R.integer.spelling_answer_board_text));
                this.answerSlots[i].setMinWidth(40);
                this.answerBoard.addView(this.answerSlots[i]);
            }
            word = currentWord();
            this.letterBoard.removeAllViews();
            // letter positions of the word, shuffled for the question board
            List<Integer> order = new ArrayList();
            // The loop ends only once nextIndex returns a value at or beyond the word length.
            int letter = 0;
            while (letter < word.length()) {
                letter = LetterIndexer.nextIndex(letter, order, letter, 1);
            }
            Collections.shuffle(order);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
            int count = 0;
            // At most four rows of four bubbles are built, so only 16 shuffled positions of a
            // longer word get a bubble. Rows past the word's length are added empty: a 6-letter
            // word gives rows of 4 and 2, then two empty rows.
            for (int i2 = 0; i2 < 4; i2++) {
                LinearLayout linearLayout = new LinearLayout(this);
                linearLayout.setLayoutParams(layoutParams);
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                for (int i3 = 0; i3 < 4 && count < currentWord().length(); i3++) {
                    CircleCountView roundCornerTextView = (CircleCountView) LayoutInflater.from(this).inflate(R.layout.circular_text, null);
                    StringBuilder stringBuilder = new StringBuilder();
                    // order maps each grid position to a letter position of the word, so every
                    // letter appears once in shuffled order.
                    stringBuilder.append(word.charAt(((Integer) order.get(count)).intValue()));
                    roundCornerTextView.setText(stringBuilder.toString());
                    linearLayout.addView(roundCornerTextView);
                    count++;
                    roundCornerTextView.setOnClickListener(listener);
                }
                this.letterBoard.addView(linearLayout);
            }
        }
    }

    /**
     * Ends the current word, either on completion or on timeout. It stops the timer, shows the
     * answer, and enables the bottom bar so onNextQuestionClick can be reached.
     */
    private void markAnswerCorrect() {
        cancelTimer();
        this.answerView.setVisibility(View.VISIBLE);
        this.nextQuestionView.setTextColor(getResources().getColor(R.color.right_ans));
        ImageView imageView = this.nextArrowView;
        byte[] bArr = Util.keyBytes;
        imageView.setColorFilter(getResources().getColor(R.color.right_ans));
        this.bottomBar.setEnabled(true);
        this.bottomBar.setClickable(true);

        // This must run before wordIndex is advanced, or it would read the next word or open the
        // results.
        this.answerView.setText(this.currentWord());
        // Fewer placed letters than the word has means the timer ran out: one point is lost and
        // the word counts as wrong.
        if (this.currentWord().length() > this.letterIndex) {
            this.score--;
            this.wrongCount++;
            this.wrongCountView.setText(new StringBuilder().append(this.wrongCount).toString());
            this.totalScoreView.setText(new StringBuilder().append(this.score).toString());
        }
        this.wordIndex++;
        // After the last word the results replace the board directly, without waiting for a next
        // click.
        if (this.wordIndex >= this.words.size()) {
            showResult();
        }
    }

    /**
     * Reverses the visual state set by markAnswerCorrect and disables the bottom bar, so the next
     * word can only be reached while an answer is shown.
     */
    public void hideAnswer() {
        this.answerView.setVisibility(View.GONE);
        this.nextQuestionView.setTextColor(getResources().getColor(R.color.black50PercentColor));
        ImageView imageView = this.nextArrowView;
        byte[] bArr = Util.keyBytes;
        imageView.setColorFilter(getResources().getColor(R.color.black50PercentColor));
        this.bottomBar.setEnabled(false);
        this.bottomBar.setClickable(false);
    }

    public void onCancelClick(View view) {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // adHelper is created in reloadData, so any failure here, including a missing helper, is
        // only logged.
        try {
            this.adHelper.resume();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer so no tick is posted for an activity that is gone.
        cancelTimer();
        if (this.adHelper != null) {
            this.adHelper.destroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The theme and the background choice are set before super.onCreate and before any view is
        // inflated.
        Util.applyTheme(this);
        useLightBackground = Util.isStandardLayout(this);
        super.onCreate(savedInstanceState);
        try {
            getSupportActionBar().hide();
        } catch (Exception e) {
            e.printStackTrace();
        }

        setContentView(R.layout.activity_spelling);
    }

    /**
     * Resumes the word's time after a settings sheet or the popup closes, using the same state
     * checks as the comment inside.
     */
    @Override
    protected void onSheetDismissed() {
        // the time runs on only while a word is being spelt (not before the start, nor over a shown answer)
        if (this.startGameView.getVisibility() != View.VISIBLE && this.answerView.getVisibility() != View.VISIBLE
                && this.wordIndex < this.words.size()) {
            startTimer();
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // Each case inflates a settings sheet, sets its title, and checks the box that matches the
        // stored preference. The sheet's click handlers then write any change back.
        switch (menuItem.getItemId()) {
            case R.id.number_of_question: {
                int i;
                this.settingDialogView = inflateSheet(R.layout.mcq_question_number_setting);
                // 20 is the default word count when none is stored; a stored value outside the six
                // choices leaves every box unchecked.
                int v = PreferenceStore.getInt(this, "a25", 20);
                ((TextView) this.settingDialogView.findViewById(R.id.text_number_of_words)).setText("Select Number of Words");
                int[] examNumberOfQuestions = new int[]{10, 15, 20, 25, 30, 50};
                int[] examNumberCheckBoxID = new int[]{R.id.text_view_option1,
                        R.id.text_view_option2,
                        R.id.text_view_option3,
                        R.id.text_view_option4,
                        R.id.text_view_option5,
                        R.id.text_view_option6};
                for (i = 0; i < examNumberOfQuestions.length; i++) {
                    int k = examNumberOfQuestions[i];
                    ((TextView) this.settingDialogView.findViewById(examNumberCheckBoxID[i])).setText(k + " words for Spelling");
                }
                switch (v) {
                    case 10:
                        ((com.rey.material.widget.CompoundButton) this.settingDialogView.findViewById(R.id.cb_option1)).setChecked(true);
                        break;
                    case 15:
                        ((com.rey.material.widget.CompoundButton) this.settingDialogView.findViewById(R.id.cb_option2)).setChecked(true);
                        break;
                    case 20:
                        ((com.rey.material.widget.CompoundButton) this.settingDialogView.findViewById(R.id.cb_option3)).setChecked(true);
                        break;
                    case 25:
                        ((com.rey.material.widget.CompoundButton) this.settingDialogView.findViewById(R.id.cb_option4)).setChecked(true);
                        break;
                    case 30:
                        ((com.rey.material.widget.CompoundButton) this.settingDialogView.findViewById(R.id.cb_option5)).setChecked(true);
                        break;
                    case 50:
                        ((com.rey.material.widget.CompoundButton) this.settingDialogView.findViewById(R.id.cb_option6)).setChecked(true);
                        break;
                    default:
                        break;
                }
                return true;
            }
            case R.id.question_source: {
                this.settingDialogView = inflateSheet(R.layout.mcq_question_source);
                ((TextView) this.settingDialogView.findViewById(R.id.text_source)).setText(" Word Source");
                // The stored source is zero-based, so 0 checks cb_option1.
                int source = PreferenceStore.getInt(this, "a20", 0);
                switch (source) {
                    case 0:
                        ((com.rey.material.widget.CompoundButton) this.settingDialogView.findViewById(R.id.cb_option1)).setChecked(true);
                        break;
                    case 1:
                        ((com.rey.material.widget.CompoundButton) this.settingDialogView.findViewById(R.id.cb_option2)).setChecked(true);
                        break;
                    case 2:
                        ((com.rey.material.widget.CompoundButton) this.settingDialogView.findViewById(R.id.cb_option3)).setChecked(true);
                        break;
                    case 3:
                        ((com.rey.material.widget.CompoundButton) this.settingDialogView.findViewById(R.id.cb_option4)).setChecked(true);
                        break;
                    default:
                        break;
                }
                return true;
            }
            case R.id.question_type: {
                this.settingDialogView = inflateSheet(R.layout.mcq_type_setting);
                // The stored word count is only displayed in this sheet.
                int number = PreferenceStore.getInt(this, "a25", 20);
                ((TextView) this.settingDialogView.findViewById(R.id.numb_questions)).setText(number + " words");
                ((TextView) this.settingDialogView.findViewById(R.id.text_type)).setText("Word Type");
                ((com.rey.material.widget.CompoundButton) this.settingDialogView.findViewById(R.id.cb_option1)).setChecked(PreferenceStore.getBoolean(this, "a21", true));
                ((com.rey.material.widget.CompoundButton) this.settingDialogView.findViewById(R.id.cb_option2)).setChecked(PreferenceStore.getBoolean(this, "a22", false));
                ((com.rey.material.widget.CompoundButton) this.settingDialogView.findViewById(R.id.cb_option3)).setChecked(PreferenceStore.getBoolean(this, "a23", false));
                // One option group in the shared layout is hidden for this screen.
                this.settingDialogView.findViewById(R.id.layout_only_gramer).setVisibility(View.GONE);
                updateWordTypeOptions();
                return true;
            }
            default:
                return false;
        }
    }

    /**
     * Reads the current hint aloud with the secondary engine. The utterance is tagged dead_end,
     * the one command this method ignores, so a command carrying that tag starts no further
     * speech.
     */
    @Override
    protected void handleMicCommand(String command) {
        if (!command.equals("dead_end")) {
            ttsParams.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "dead_end");
            speakText(this.questionView.getText().toString(), secondaryTts, ttsParams);
        }
    }

    /**
     * Speaks the tapped view's text with the primary engine; the b4 preference only chooses which
     * utterance id goes with it.
     */
    public void onAnsClick(View view) {
        if (!PreferenceStore.getBoolean(this, "b4", false)) {
            ttsParams.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "dead_end");
        } else {
            ttsParams.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "list_item_mic");
        }

        speakText(((TextView) view).getText().toString(), primaryTts, ttsParams);
    }

    @Override
    public void showSelectingSet() {
    }

    Timer timer;

    // advances the time bar every 100 ms and reveals the answer once the time limit has passed
    public void startTimer() {
        // Only one timer exists at a time; any earlier one is cancelled before the new one is
        // stored.
        cancelTimer();
        final Timer current = new Timer();
        this.timer = current;
        this.timer.schedule(new TimerTask() {
            public void run() {
                // TimerTask runs on the Timer's own thread, so each tick is posted to the handler
                // to touch fields and views on the UI thread.
                ActivitySpellingTest.this.handler.post(new Runnable() {
                    public void run() {
                        ActivitySpellingTest activitySpellingTest = ActivitySpellingTest.this;
                        // a tick still queued when its timer was cancelled counts no more
                        if (activitySpellingTest.timer != current) {
                            return;
                        }
                        int timeLimit = activitySpellingTest.timeLimit;
                        // The answer is revealed on the tick after timeSpent passes the limit. For
                        // a 20000 ms limit, the tick at 20000 raises it to 20100, and the next
                        // tick ends the word.
                        if (activitySpellingTest.timeSpent > timeLimit) {
                            activitySpellingTest.markAnswerCorrect();
                            return;
                        }
                        int spent = activitySpellingTest.timeSpent + 100;
                        activitySpellingTest.timeSpent = spent;
                        try {
                            // Percent of the limit used: 10000 of 20000 ms shows 50. Any exception
                            // here, such as a zero limit, is only logged.
                            activitySpellingTest.progressBar.setProgress((spent * 100) / timeLimit);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }, 10, 100);
    }

    /**
     * Clearing the field also makes any tick still queued fail the identity check in startTimer.
     */
    public void cancelTimer() {
        if (this.timer != null) {
            this.timer.cancel();
            this.timer = null;
        }
    }

    /**
     * Clearing first lets a second wrong tap restart the shake instead of waiting for the running
     * one.
     */
    public void setAnimation(View view) {
        view.clearAnimation();
        view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake));
    }
}
