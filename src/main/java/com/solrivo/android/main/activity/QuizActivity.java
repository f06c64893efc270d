/*
 * Runs a multiple-choice word quiz that splits AlphabetLetters.words into levels of 50 rows and
 * keeps progress in PreferenceStore: "k91" holds the level number, "k89" the current row index,
 * "k90" a string of '0'/'1' marks, one per question of the level, and "k92" whether every level is
 * done. onCreate binds four overlapping layouts, then fillScreenWithContent builds the level bar
 * and calls advance, which picks the level intro, a question or the final screen. An option click
 * goes through answerOption, which scores the answer, marks it and fills the answer card, and
 * flipCard animates the switch. onBacktoNewQuestion then moves on to the next question or level.
 */
package com.solrivo.android.main.activity;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.mobtop.android.azerbaijani.R;
import com.solrivo.android.main.ads.admob.InterstitialAdManager;
import com.solrivo.android.main.utility.AlphabetLetters;
import com.solrivo.android.main.utility.AppSettings;
import com.solrivo.android.main.utility.PreferenceStore;
import com.solrivo.android.main.utility.Util;

import dialog.BottomSheetDialog;
import drawable.WindowBackgroundDrawable;
import ads.TemplateAdManager;
import theme.ThemeValues;

public class QuizActivity extends AppCompatActivity {

    /**
     * Makes the first advance call show the level intro, even when the level still has unanswered
     * questions; advance clears it and onResetClick sets it again.
     */
    public boolean firstRun = true;
    /**
     * One coloured bar per level, indexed by level number; showLevelIntro recolours the bars of
     * finished levels.
     */
    TextView[] levelButtons;
    /**
     * Number of questions in the current level, used as the prefix length of the "k90" mark
     * string; updateLevelRange shrinks it on the last, partial level.
     */
    int questionLimit = 50;
    /**
     * Flips on every flipCard run, so calls alternate between showing the answer card and leaving
     * the layouts set by the caller.
     */
    private boolean toggleFlag = false;
    AppSettings textSizes;
    private BottomSheetDialog helpBottomSheet;
    private TemplateAdManager adTemplateView;

    View displayQuestionLayout;
    View displayAnswerLayout;
    View displayInitialLayout;
    View displayCompleteLayout;
    RelativeLayout mainLayout;

    TextView questionText, option1Text, option2Text, option3Text, option4Text, titleText, ansTitle, ansWrongTitle, ansText, banglaMeaningText, ansDetailsText, ansQuestionText;
    TextView initialLevelTitle, remainingText, nextQuestionButton, resetQuizButton, quizContinueButton, yesButton, noButton, initialYesButton,
            initialNoButton;
    /**
     * Its max is questionLimit and its progress is the number of questions answered in the level.
     */
    SeekBar seekBar;
    View helpView;

    /**
     * Shows a question when the current level still has a '0' mark and this is not the first run;
     * otherwise, on the first run or once every mark is '1', it shows the level intro.
     */
    private void advance() {
        if (PreferenceStore.getString(this, "k90",
                "0000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000").substring(0, questionLimit).contains("0") && !firstRun) {
            if (isLastLevel()) {
                showFinalScreen();
            } else {
                loadQuestion();
            }
        } else {
            firstRun = false;
            showLevelIntro();
        }
    }

    /**
     * Needs textSizes and the four layouts to be set first, because it ends by calling
     * showFinalScreen or advance, and both change layout visibility.
     */
    private void fillScreenWithContent() {
        mainLayout = (RelativeLayout) findViewById(R.id.main_layout);
        seekBar = (SeekBar) findViewById(R.id.seekBar1);
        titleText = (TextView) findViewById(R.id.title);
        questionText = (TextView) findViewById(R.id.id_level_game_question);
        option1Text = (TextView) findViewById(R.id.id_level_game_option_1);
        option2Text = (TextView) findViewById(R.id.id_level_game_option_2);
        option3Text = (TextView) findViewById(R.id.id_level_game_option_3);
        option4Text = (TextView) findViewById(R.id.id_level_game_option_4);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizes.searchItemLevelSize);
        questionText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizes.searchItemHeaderSize);
        option1Text.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizes.searchItemMoreOrLessSize);
        option2Text.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizes.searchItemMoreOrLessSize);
        option3Text.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizes.searchItemMoreOrLessSize);
        option4Text.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizes.searchItemMoreOrLessSize);

        remainingText = (TextView) findViewById(R.id.remaining_question_to_ans);
        ansWrongTitle = (TextView) findViewById(R.id.game_level_ans_wrong_title);
        ansTitle = (TextView) findViewById(R.id.game_level_ans_title);
        ansText = (TextView) findViewById(R.id.game_level_ans);
        banglaMeaningText = (TextView) findViewById(R.id.game_level_ans_bangla_meaning);
        ansDetailsText = (TextView) findViewById(R.id.game_level_ans_details);
        ansQuestionText = (TextView) findViewById(R.id.id_level_game_ans_question);
        nextQuestionButton = (TextView) findViewById(R.id.nextQuestion);
        ansWrongTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizes.searchItemLevelSize);
        ansTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizes.searchItemLevelSize);
        nextQuestionButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizes.searchItemLevelSize);
        ansQuestionText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizes.searchItemExampleEnglishSize);
        ansText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizes.searchItemExampleEnglishSize);
        banglaMeaningText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizes.searchItemExampleEnglishSize);
        ansDetailsText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizes.searchItemMoreOrLessSize);

        initialLevelTitle = (TextView) findViewById(R.id.initial_level_title);
        resetQuizButton = (TextView) findViewById(R.id.reset_quiz);
        yesButton = (TextView) findViewById(R.id.yes);
        noButton = (TextView) findViewById(R.id.no);
        quizContinueButton = (TextView) findViewById(R.id.quiz_continue);
        initialYesButton = (TextView) findViewById(R.id.initial_yes);
        initialNoButton = (TextView) findViewById(R.id.initial_no);
        initialLevelTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizes.buttonTextSize);
        resetQuizButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizes.buttonTextSize);
        yesButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizes.buttonTextSize);
        noButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizes.buttonTextSize);
        quizContinueButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizes.buttonTextSize);
        initialYesButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizes.buttonTextSize);
        initialNoButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizes.buttonTextSize);
        remainingText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizes.drawerTextSize);

        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.bottom_layout);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
        params.leftMargin = 2;
        TextView textViews;
        // Level count is the row count divided by 50, rounded up; for example 120 rows give 2 full
        // levels plus one of 20, so 3 bars.
        int num_of_levels = AlphabetLetters.words.length / 50;
        num_of_levels = (AlphabetLetters.words.length % 50 > 0) ? num_of_levels + 1 : num_of_levels;
        levelButtons = new TextView[num_of_levels];
        for (int i = 0; i < num_of_levels; i++) {
            textViews = new TextView(this);
            textViews.setLayoutParams(params);
            textViews.setBackgroundColor(getResources().getColor(R.color.level_intial_color));
            levelButtons[i] = textViews;
            linearLayout.addView(textViews);
        }
        // With "k92" set, every level is finished, so only the final screen is shown and no
        // question is loaded.
        if (PreferenceStore.getBoolean(this, "k92", false)) {
            showFinalScreen();
        } else {
            // updateLevelRange must run before advance so that questionLimit and the "k90" marks
            // match the stored level before they are read.
            updateLevelRange();
            advance();
        }
    }

    /**
     * optionNumber comes from the clicked view's tag, from 1 to 4, and is scored against row
     * "k89".
     */
    private void answerOption(int optionNumber) {

        int p = PreferenceStore.getInt(this, "k89", 0);
        String[][] tempAlphabets = AlphabetLetters.words;
        // Column 5 of a row holds the 1-based number of the correct option, so it is shifted down
        // to compare with optionNumber - 1.
        int rightNum = Integer.parseInt(tempAlphabets[p][5]);
        rightNum = rightNum - 1;
        if (rightNum == optionNumber - 1) {
            ansTitle.setVisibility(View.VISIBLE);
            ansWrongTitle.setVisibility(View.INVISIBLE);
            String old = PreferenceStore.getString(this, "k90",
                    "0000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000");
            // Marks are kept per position within the level; for example row 57 on level 1 sets
            // character 7 of the "k90" string to '1'.
            int j = p % 50;
            String newValue = old.substring(0, j) + "1" + old.substring(j + 1);
            PreferenceStore.putString(this, "k90", newValue);
        } else {
            ansTitle.setVisibility(View.INVISIBLE);
            ansWrongTitle.setVisibility(View.VISIBLE);
        }
        ansQuestionText.setText(tempAlphabets[p][0]);
        // Columns 1 to 4 hold the options, so rightNum + 1 picks the correct one; resolveText
        // turns a numeric option into text.
        ansText.setText(resolveText(tempAlphabets[p][rightNum + 1]));
        String details2 = Util.findDefinition(tempAlphabets[p][0], Util.openWordDatabase(this));
        if (details2 == null) {
            ansDetailsText.setVisibility(View.INVISIBLE);
        } else {
            ansDetailsText.setVisibility(View.VISIBLE);
            ansDetailsText.setText("Details: " + details2);
        }
        int remaining = countRemaining();
        // The level is finished when zero '0' marks remain; the text changes for exactly one
        // question left.
        remainingText.setText((remaining == 0) ? "Congratulation you have completed this level" : ((remaining == 1) ? "One more question remaining" : remaining + " questions remaining to complete this level"));
        String bnMeaning = Util.findMeaningByWord(tempAlphabets[p][0], Util.openWordDatabase(this));
        if (bnMeaning == null) {
            // A missing meaning collapses the view to zero height instead of hiding it; the else
            // branch lifts the height limits again for the next answer.
            banglaMeaningText.setHeight(0);
        } else {
            banglaMeaningText.setMinHeight(0);
            banglaMeaningText.setMaxHeight(Integer.MAX_VALUE);
            banglaMeaningText.setText("Meaning: " + bnMeaning);
        }
        // The progress is the answered count; for example with questionLimit 50 and 12 zeros left
        // it shows 38.
        seekBar.setProgress(questionLimit - 0 - countRemaining());
        // Moves the stored index past the answered row, so loadQuestion starts its scan from the
        // next question.
        PreferenceStore.putInt(this, "k89", p + 1);
        flipCard(mainLayout);
    }

    /**
     * Plays the out animation on v, switches layouts when it ends, and then plays the in
     * animation, so the content changes while the card is turned away.
     */
    private void flipCard(View v) {
        Animation flipOutAnimation = AnimationUtils.loadAnimation(v.getContext(), R.anim.flip1);
        final Animation flipInAnimation = AnimationUtils.loadAnimation(v.getContext(), R.anim.flip2);
        flipOutAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // DO Nothing
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // After an answer the flag turns true and the answer card is shown; the next flip
                // from onBacktoNewQuestion turns it false and keeps the layouts that advance
                // chose.
                QuizActivity.this.toggleFlag = !QuizActivity.this.toggleFlag;
                if (QuizActivity.this.toggleFlag) {
                    QuizActivity.this.displayQuestionLayout.setVisibility(View.INVISIBLE);
                    QuizActivity.this.displayAnswerLayout.setVisibility(View.VISIBLE);
                    QuizActivity.this.displayInitialLayout.setVisibility(View.INVISIBLE);
                    QuizActivity.this.displayCompleteLayout.setVisibility(View.INVISIBLE);
                }
                v.startAnimation(flipInAnimation);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                // DO Nothing
            }
        });
        v.startAnimation(flipOutAnimation);
    }

    /**
     * Picks the row to show: the stored index if it is still unanswered, otherwise the first
     * unanswered row from that index to the end of the level, then from the start of the level. If
     * no row is found it moves to the next level and shows its intro.
     */
    public void loadQuestion() {

        int p = -1;
        boolean continueSet = false;
        displayQuestionLayout.setVisibility(View.VISIBLE);
        displayAnswerLayout.setVisibility(View.INVISIBLE);
        displayInitialLayout.setVisibility(View.INVISIBLE);
        displayCompleteLayout.setVisibility(View.INVISIBLE);
        int ss = PreferenceStore.getInt(this, "k89", 0);

        // If no '0' remains in the level's marks, p stays -1 and the level is advanced below.
        if (PreferenceStore.getString(this, "k90", "0000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000").substring(0, questionLimit).contains("0")) {   //if true not finished
            if (!isUnanswered(ss)) {
                int startIndex = (PreferenceStore.getInt(this, "k91", 0) * 50);
                int endIndex = startIndex + 50;
                // The last level ends at the row count; for example level 2 of 120 rows spans 100
                // to 120.
                endIndex = (endIndex > AlphabetLetters.words.length) ? AlphabetLetters.words.length : endIndex;
                int start = ss;
                //firstTry
                int end = endIndex;

                // Scans forward first so that questions are asked in order after the last answered
                // one.
                for (int i = start; i < end; i++) {
                    if (isUnanswered(i)) {
                        p = i;
                        continueSet = true;
                        // Stores the chosen index so that answerOption scores the same row that is
                        // shown.
                        PreferenceStore.putInt(this, "k89", p);
                        break;
                    }
                }
                //2nd try
                if (!continueSet) {
                    // Wraps around to the start of the level to find questions skipped earlier.
                    start = startIndex;
                    end = endIndex;
                    for (int i = start; i < end; i++) {
                        if (isUnanswered(i)) {
                            p = i;
                            continueSet = true;
                            PreferenceStore.putInt(this, "k89", p); //lno
                            break;
                        }
                    }
                }
                //3nd try
                if (!continueSet) {
                    start = startIndex;
                    end = endIndex;
                    for (int i = start; i < end; i++) {
                        if (isUnanswered(i)) {
                            p = i;
                            continueSet = true;
                            PreferenceStore.putInt(this, "k89", p);
                            break;
                        }
                    }
                }
            } else {
                p = ss;
            }
        } else {
            p = -1;
        }
        // Each option string is passed through resolveText, so an option can name another row by
        // its index.
        if (p >= 0) {
            questionText.setText(AlphabetLetters.words[p][0]);
            option1Text.setText(resolveText(AlphabetLetters.words[p][1]));
            option2Text.setText(resolveText(AlphabetLetters.words[p][2]));
            option3Text.setText(resolveText(AlphabetLetters.words[p][3]));
            option4Text.setText(resolveText(AlphabetLetters.words[p][4]));
        } else {
            advanceLevel();
            updateLevelRange();
            showLevelIntro();
        }
    }

    /**
     * When txt is a row index n, returns the correct option text of row n, chosen by its column 5;
     * any text that is not a valid index, or any failed lookup, returns txt unchanged.
     */
    public String resolveText(String txt) {
        try {
            return AlphabetLetters.words[Integer.parseInt(txt)][Integer.parseInt(AlphabetLetters.words[Integer.parseInt(txt)][5])];
        } catch (Exception e) {
            return txt;
        }
    }

    /**
     * True only when every question of the level is answered and the level reaches the end of the
     * rows; for example with 120 rows, level 2 gives (2 + 1) * 50 = 150, which is at least 120.
     */
    public boolean isLastLevel() {
        return !PreferenceStore.getString(this, "k90",
                "0000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000").substring(0, questionLimit).contains("0")
                && (PreferenceStore.getInt(this, "k91", 0) + 1) * 50 >= AlphabetLetters.words.length;
    }

    /**
     * True when the first questionLimit marks of "k90" hold no '0'.
     */
    public boolean isAllAnswered() {
        return !PreferenceStore.getString(this, "k90",
                "0000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000").substring(0, questionLimit).contains("0");
    }

    @Override
    public void onBackPressed() {
        // The interstitial is offered before the default back handling finishes the activity.
        InterstitialAdManager.getOrCreate(this).showIfAllowed();
        super.onBackPressed();
    }

    /**
     * Called from the answer card: a finished last level sets "k92" and shows the final screen;
     * any other finished level moves on and points "k89" at the first row of the new level;
     * otherwise advance shows the next question.
     */
    public void onBacktoNewQuestion(View v) {
        if (isAllAnswered()) {
            if (isLastLevel()) {
                PreferenceStore.putBoolean(this, "k92", true);
                showFinalScreen();
            } else {
                advanceLevel();
                int lno = PreferenceStore.getInt(this, "k91", 0);
                // The new level's first row is the level number times 50, so scanning restarts at
                // the level start.
                PreferenceStore.putInt(this, "k89", lno * 50);
                updateLevelRange();
                showLevelIntro();
            }

        } else {
            advance();
        }
        flipCard(mainLayout);
    }

    /**
     * Closes the help sheet opened by onShowInfoClick and drops the reference, so a second call
     * does nothing.
     */
    public void onCloseBottomSheet(View view) {
        try {
            if (helpBottomSheet != null) {
                helpBottomSheet.dismiss();
                helpBottomSheet = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate so the views inflated below use it.
        Util.applyTheme(this);
        try {
            // requestWindowFeature must come before setContentView; if this fails, or there is no
            // action bar, the exception is ignored and the screen still loads.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getSupportActionBar().hide();
        } catch (Exception e) {
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz);
        textSizes = AppSettings.getInstance(this);
        // These layouts must be set before fillScreenWithContent, which changes their visibility.
        displayQuestionLayout = findViewById(R.id.display_question_layout);
        displayAnswerLayout = findViewById(R.id.display_ans_layout);
        displayInitialLayout = findViewById(R.id.display_initial_layout);
        displayCompleteLayout = findViewById(R.id.display_complete_layout);


        fillScreenWithContent();
        adTemplateView = new TemplateAdManager(this, null, (ViewGroup) findViewById(R.id.templateContainer));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A level that is fully answered when the activity closes is closed here too: the last one
        // sets "k92", any other raises "k91", so the next launch starts at the following level.
        if (isAllAnswered()) {
            if (isLastLevel()) {
                PreferenceStore.putBoolean(this, "k92", true);
            } else {
                advanceLevel();
            }
        }
        if (adTemplateView != null) adTemplateView.destroy();
    }

    public void onLevelGameOptionClick(View option) {
        try {
            // Each option view carries its option number, 1 to 4, as its tag; a bad tag is logged
            // and the click is ignored.
            answerOption(Integer.parseInt(option.getTag().toString()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onNoClick(View v) {
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Clears all four progress keys, restores the full level size and recolours every bar as not
     * finished. Setting firstRun makes advance show the level 1 intro.
     */
    public void onResetClick(View v) {
        PreferenceStore.remove(this, "k91");
        PreferenceStore.remove(this, "k89");
        PreferenceStore.remove(this, "k90");
        PreferenceStore.remove(this, "k92");
        questionLimit = 50;
        updateLevelRange();
        int num_of_levels = AlphabetLetters.words.length / 50;
        num_of_levels = (AlphabetLetters.words.length % 50 > 0) ? num_of_levels + 1 : num_of_levels;
        for (int j = 0; j < num_of_levels; j++) {
            levelButtons[j].setBackgroundColor(getResources().getColor(R.color.level_intial_color));
        }
        firstRun = true;
        advance();
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // A failure while resuming the ad view is only logged.
            adTemplateView.resume();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onShowInfoClick(View v) {
        // The sheet is kept in a field so that onCloseBottomSheet can dismiss it.
        helpBottomSheet = new BottomSheetDialog(this, R.style.Material_App_BottomSheetDialog);
        helpBottomSheet.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        final View helpView = LayoutInflater.from(this)
                .inflate(R.layout.quiz_help, null);

        WindowBackgroundDrawable background = new WindowBackgroundDrawable(R.array.bg_window);
        int currentTheme = ThemeValues.currentTheme;
        helpView.setBackground(background);

        helpBottomSheet.getWindow().getAttributes().gravity = Gravity.BOTTOM;
        // The bottom margin is given in dp and converted to pixels for the current screen.
        helpBottomSheet.getWindow().getAttributes().verticalMargin = Util.dpToPx(getResources(), 48);

        helpBottomSheet.setSheetContent(helpView);
        helpBottomSheet.show();

        this.helpView = helpView;

    }

    public void onViewClick(View V) {
    }

    /**
     * Starts the quiz from the level intro.
     */
    public void onYesClick(View v) {
        loadQuestion();
    }

    /**
     * Returns false for any index at or past the end of the current level, or whose mark at index
     * % 50 is '1'; for example index 63 on level 1 checks mark 13.
     */
    public boolean isUnanswered(int index) {
        int startIndex = (PreferenceStore.getInt(this, "k91", 0) * 50);
        int endIndex = startIndex + 50;
        endIndex = (endIndex > AlphabetLetters.words.length) ? AlphabetLetters.words.length : endIndex;
        if (index >= endIndex) return false;
        char[] temp = PreferenceStore.getString(this, "k90", "0000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000").toCharArray();
        if (temp[index % 50] == '1') return false;
        return true;
    }

    /**
     * Counts the '0' marks in the level prefix: the length minus the length with the zeros
     * removed; for example "0110" gives 4 - 2 = 2.
     */
    public int countRemaining() {
        String s = PreferenceStore.getString(this, "k90",
                "0000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000").substring(0, questionLimit);
        int l = s.length();
        int k = s.replace("0", "").length();
        return l - k;
    }

    /**
     * When the next level's start passes the row count, questionLimit is cut by the overshoot; for
     * example with 120 rows on level 2, the start is 150, so 50 - 30 = 20. A fully marked prefix
     * is then removed so the level starts with all '0' marks.
     */
    public void updateLevelRange() {
        int startIndex = (PreferenceStore.getInt(this, "k91", 0) + 1) * 50;
        if (startIndex >= AlphabetLetters.words.length) {
            questionLimit = questionLimit - (startIndex - AlphabetLetters.words.length);
        }
        if (!PreferenceStore.getString(this, "k90", "0000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000").substring(0, questionLimit).contains("0")) {
            PreferenceStore.remove(this, "k90");
        }
        // The seek bar range follows the number of questions in this level.
        seekBar.setMax(questionLimit);
    }

    /**
     * Moves the stored level number on by one; updateLevelRange must follow before the marks are
     * read again.
     */
    public void advanceLevel() {
        int x = PreferenceStore.getInt(this, "k91", 0);
        PreferenceStore.putInt(this, "k91", x + 1);
    }

    /**
     * Bars below the stored level number are coloured as finished; for example on level 3 (stored
     * 2) bars 0 and 1 change.
     */
    public void showLevelIntro() {
        displayQuestionLayout.setVisibility(View.INVISIBLE);
        displayAnswerLayout.setVisibility(View.INVISIBLE);
        displayInitialLayout.setVisibility(View.VISIBLE);
        displayCompleteLayout.setVisibility(View.INVISIBLE);
        TextView levelTitle = findViewById(R.id.initial_level_title);
        int lno = PreferenceStore.getInt(this, "k91", 0);
        levelTitle.setText("You are now on level " + (lno + 1));
        int maxLevel = PreferenceStore.getInt(this, "k91", 0);
        for (int i = 0; i < maxLevel; i++) {
            levelButtons[i].setBackgroundColor(getResources().getColor(R.color.level_finish_color));
        }
    }

    /**
     * Hides the question, answer and intro layouts, adds one finished-coloured bar per level to
     * the final bar row, then shows the completion layout.
     */
    public void showFinalScreen() {
        displayQuestionLayout.setVisibility(View.INVISIBLE);
        displayAnswerLayout.setVisibility(View.INVISIBLE);
        View initialInput = displayInitialLayout;
        initialInput.setVisibility(View.INVISIBLE);
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.final_bottom_layout);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
        params.leftMargin = 2;
        TextView textViews;
        int num_of_levels = AlphabetLetters.words.length / 50;
        num_of_levels = (AlphabetLetters.words.length % 50 > 0) ? num_of_levels + 1 : num_of_levels;
        for (int i = 0; i < num_of_levels; i++) {
            textViews = new TextView(this);
            textViews.setLayoutParams(params);
            textViews.setBackgroundColor(getResources().getColor(R.color.level_finish_color));
            linearLayout.addView(textViews);
        }
        displayCompleteLayout.setVisibility(View.VISIBLE);
    }
}
