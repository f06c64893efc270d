/*
 * Runs a timed multiple-choice grammar test. The activity hosts a PracticeTestFragment, whose
 * adapter holds the questions, and allows one minute per entry of the chosen chapter's table. It
 * counts seconds on a java.util.Timer whose ticks are posted back to the UI thread. When time runs
 * out or the user asks for results, the timer is stopped and a bottom sheet is inflated and filled
 * with the question total, a score taken from the adapter's option selections, and the time used.
 * Layout click handlers and a popup menu drive restarts, answer reveal, hint mode and exit, and
 * onPause and onResume stop and restart the ticking.
 */
package com.dalmelia.android.tool.grammar;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.mobtop.android.azerbaijani.R;
import com.solrivo.android.main.utility.PreferenceStore;
import com.solrivo.android.main.utility.Util;

import com.rey.material.app.BottomSheetDialog;
import drawable.WindowBackgroundDrawable;
import theme.ThemeValues;
import ads.TemplateAdHelper;
import grammar.quiz.GrammarQuizBank;
import app.model.QuizOption;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements the popup listener so the settings menu built in showPopup reports its choices to
 * onMenuItemClick.
 */
public class PracticeTestAdvance extends FragmentActivity implements PopupMenu.OnMenuItemClickListener
{

    private TemplateAdHelper adManager;
    /**
     * Entry count of the current chapter's table, set by initTimeLimit; shown as the question
     * total and used for the remaining time in onShowResultClick.
     */
    int questionCount;
    /**
     * Content of the open result sheet; set by showResultSheet, cleared by
     * onCloseMCQResultBootmSheet, and fillResultSheet does nothing while it is null.
     */
    View resultView;
    /**
     * Read from the "type" intent extra, -1 when absent, and passed to the fragment as
     * customTimeMode.
     */
    int questionType = 0;
    /**
     * Read from the "chapter" extra, default 0; selects the GrammarQuizBank table and is passed to
     * the fragment as setIndex.
     */
    int chapterIndex = 0;
    private BottomSheetDialog resultSheet;
    PracticeTestFragment quizFragment;

    /**
     * Non-null only while ticking, because stopTimer cancels it and sets it to null.
     */
    Timer timer;
    /**
     * startTimer does not reset this, so after a pause counting resumes from the same value.
     */
    int elapsedSeconds;
    // total question time in seconds
    int totalSeconds;

    /**
     * One minute per question: a table of 10 entries gives questionCount 10 and totalSeconds 600.
     */
    private void initTimeLimit()
    {
        int length = GrammarQuizBank.getInstance().getTable(chapterIndex).length;
        questionCount = length;
        totalSeconds = length;
        totalSeconds *= 60;
    }

    /**
     * After the first call timer is null, so repeated calls do nothing.
     */
    public void stopTimer()
    {
        if (timer != null)
        {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Runs on the Timer's background thread, so each tick is posted through runOnUiThread and the
     * counter and views change only on the UI thread.
     */
    class QuestionTimerTask extends TimerTask
    {
        @Override
        public void run()
        {
            runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    // The counter rises before the check, so starting from 0 with totalSeconds 600
                    // the sheet appears on tick 601.
                    elapsedSeconds++;
                    if (elapsedSeconds > totalSeconds)
                    {
                        // The timer stops before the sheet is built so no tick follows.
                        // showResultSheet must run before fillResultSheet, which reads the
                        // resultView it sets.
                        quizFragment.setShowAnswers(true);
                        stopTimer();
                        showResultSheet();
                        fillResultSheet(questionCount, elapsedSeconds, "Your time is finished");
                        return;
                    }
                    if (quizFragment != null)
                    {
                        // Remaining seconds, for example 600 - 45 = 555, formatted by
                        // Util.formatDuration into the fragment's countdown view.
                        int diff = totalSeconds - elapsedSeconds;
                        if (quizFragment.timeRemainingView != null)
                            quizFragment.timeRemainingView.setText(Util.formatDuration(diff));
                    }
                }
            });
        }
    }

    /**
     * Starts only when the adapter exists and has more than one item. The first tick comes after
     * one second, then one every second.
     */
    public void startTimer()
    {
        McqAdapter mAdapter = quizFragment.adapter;
        boolean tem = mAdapter != null && mAdapter.getItemCount() > 1 ? true : false;
        if (!tem)
            return;//no question to show
        // Stopping first keeps an older Timer from ticking alongside the new one.
        stopTimer();
        timer = new Timer();
        timer.schedule(new QuestionTimerTask(), 1000l, 1000l);
    }

    /**
     * Any open sheet is dismissed first, and a failure there is only logged. resultView is
     * assigned last, so callers can fill the sheet right after this returns.
     */
    public void showResultSheet()
    {
        try
        {
            if (this.resultSheet != null)
            {
                this.resultSheet.dismiss();
                this.resultSheet = null;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        this.resultSheet = new BottomSheetDialog(this, R.style.Material_App_BottomSheetDialog);
        this.resultSheet.heightParam(-2);
        View contentView = LayoutInflater.from(PracticeTestAdvance.this).inflate(R.layout.mcq_result_layout, null);
        WindowBackgroundDrawable drawable = new WindowBackgroundDrawable(R.array.bg_window);
        int theme = ThemeValues.currentTheme;
        contentView.setBackground(drawable);
        this.resultSheet.getWindow().getAttributes().gravity = 48;
        this.resultSheet.getWindow().getAttributes().verticalMargin = Util.dpToPx(getResources(), 48);
        this.resultSheet.setOnDismissListener(new PracticeTestDismissListener(this));
        this.resultSheet.contentView(contentView);
        this.resultSheet.show();
        resultView = contentView;
    }

    /**
     * Writes the caller's time message, the question total, the score and the time taken into the
     * open sheet.
     */
    public void fillResultSheet(int questionCount, int elapsedSeconds, String timeLeftString)
    {
        View giggatyContent = resultView;
        if (giggatyContent == null)
            return;
        TextView tv_time_remaining = (TextView) giggatyContent
                .findViewById(R.id.tv_time_remaining);
        tv_time_remaining.setText(timeLeftString);
        String text = "Total question was " + questionCount;
        TextView tv_number_of_question = (TextView) resultView.findViewById(R.id.tv_number_of_question);
        tv_number_of_question.setText(text);

        TextView tv_score = (TextView) resultView.findViewById(R.id.tv_score);
        StringBuilder scoreBuilder = new StringBuilder();
        scoreBuilder.append("Your score is ");
        // A question scores only if every index in getAnswers is selected and every other option
        // is not. ansIndex advances as j reaches each listed index, so the list must be ascending.
        // With 4 options and answers {1,3}: selecting {1,3} scores; {1} fails at j=3; {1,2,3}
        // fails at j=2.
        int questionListSize = quizFragment.adapter.items.size();
        int rightCount = 0;
        for (int i = 0; i < questionListSize; i++)
        {
            List<QuizOption> optionList = quizFragment.adapter.items.get(i).getOptions();
            int[] ansList = quizFragment.adapter.items.get(i).getAnswers();
            //are all options matched with ans list
            boolean shouldRight = true;
            int ansIndex = 0;
            for (int j = 0; j < optionList.size(); j++)
            {
                boolean thisShouldRight = true;
                // Once all answer indexes are used, each remaining option must be unselected.
                if (ansIndex < ansList.length)
                {
                    int ans = ansList[ansIndex];
                    if (ans == j)
                    {
                        thisShouldRight = optionList.get(ans).isSelected();;
                        ansIndex++;
                    }
                    else
                    {
                        thisShouldRight = !optionList.get(j).isSelected();
                    }
                }
                else
                {
                    thisShouldRight = !optionList.get(j).isSelected();
                }
                if (!thisShouldRight)
                {
                    shouldRight = false;
                    break;
                }
            }
            if (shouldRight)
                rightCount++;
        }
        scoreBuilder.append(rightCount);
        tv_score.setText(scoreBuilder.toString());

        TextView tv_final_score_total_time = (TextView) resultView.findViewById(R.id.tv_final_score_total_time);
        StringBuilder timeString = new StringBuilder("");
        // Splits the seconds into minutes and the rest: 135 gives "2" and 135 - 120 = 15, each
        // passed to the Util formatters as a string.
        timeString.append("You take ").append(Util.formatMinutes(elapsedSeconds / 60 + ""))
        .append(" and ").append(Util.formatSeconds(elapsedSeconds - (elapsedSeconds / 60) * 60 + ""));
        tv_final_score_total_time.setText(timeString.toString());
    }

    /**
     * Does not call super, so back does not close the activity. It stops the timer and reuses the
     * result sheet as an exit prompt: the score sections are hidden, mcq_linear4 is shown, and the
     * time line asks the question. This method does not restart the timer.
     */
    @Override
    public void onBackPressed()
    {
        stopTimer();
        this.showResultSheet();
        if (this.resultView != null)
        {
            this.resultView.findViewById(R.id.linear0).setVisibility(View.GONE);
            this.resultView.findViewById(R.id.mcq_linear1).setVisibility(View.GONE);
            this.resultView.findViewById(R.id.mcq_linear2).setVisibility(View.GONE);
            this.resultView.findViewById(R.id.mcq_linear3).setVisibility(View.GONE);
            this.resultView.findViewById(R.id.mcq_linear4).setVisibility(View.VISIBLE);
            TextView tv_time_remaining = (TextView) this.resultView
                    .findViewById(R.id.tv_time_remaining);
            tv_time_remaining.setText("Do you want to Exit?");
        }
    }

    /**
     * Closes the sheet before finishing the activity.
     */
    public void onClickFinish(View v)
    {
        onCloseMCQResultBootmSheet(null);
        finish();
    }

    /**
     * resultView is cleared even if dismiss throws, so later fillResultSheet calls return early.
     */
    public void onCloseMCQResultBootmSheet(View v)
    {
        try
        {
            if (this.resultSheet != null)
            {
                this.resultSheet.dismiss();
                this.resultSheet = null;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        this.resultView = null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // The theme is applied before super.onCreate and setContentView, which is when Android
        // lets an activity theme affect the inflated views.
        Util.applyTheme(PracticeTestAdvance.this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_for_advance_mcq);
        Util.configureWindow(PracticeTestAdvance.this);
        questionType = getIntent().getIntExtra("type", -1);
        chapterIndex = getIntent().getIntExtra("chapter", 0);

        // On recreation the FragmentManager has already restored the fragment under its class-name
        // tag, so that one is reused instead of a second being added.
        PracticeTestFragment firstFragment = savedInstanceState == null ? null
                : (PracticeTestFragment) getSupportFragmentManager().findFragmentByTag(PracticeTestFragment.class.getName());
        if (firstFragment == null)
            firstFragment = new PracticeTestFragment();
        quizFragment = firstFragment;
        // Set on both new and restored fragments, before any transaction commits.
        firstFragment.customTimeMode = questionType;
        firstFragment.setIndex = chapterIndex;

        // Only a fragment that is not yet attached is placed into layout_container.
        if (!firstFragment.isAdded())
        {
            FragmentTransaction transaction = getSupportFragmentManager().
                    beginTransaction();

            transaction.replace(R.id.layout_container, firstFragment, PracticeTestFragment.class.getName());
            transaction.commit();
        }

        this.initTimeLimit();
        adManager = new TemplateAdHelper(this, null,
                (ViewGroup) findViewById(R.id.templateContainer));
    }

    @Override
    protected void onDestroy()
    {
        stopTimer();
        if (adManager != null)
        {
            adManager.destroy();
        }
        super.onDestroy();
    }

    /**
     * Stops the timer before finishing so no tick reaches a closing activity.
     */
    public void onFinishActivity(View v)
    {
        stopTimer();
        finish();
        return;
    }

    /**
     * Reloads questions, recomputes the limits, hides answers and closes the sheet. The counter
     * becomes -1, so the next tick brings it to 0. This method does not start a timer; ticking
     * continues only if one is already running.
     */
    public void onGenerateQuestionAgain(View v)
    {
        quizFragment.loadQuestions();
        this.initTimeLimit();
        quizFragment.setShowAnswers(false);
        this.onCloseMCQResultBootmSheet(null);
        elapsedSeconds = -1;
    }

    /**
     * Ignored while the fragment's phase is 1.
     */
    public void onSettingOption(View v)
    {
        boolean tem = quizFragment.phase == 1 ? true : false;
        if (tem)//no question to show
            return;
        this.showPopup(v);
    }

    public void showPopup(View v)
    {
        PopupMenu popup = Util.createPopupMenu(this, v);
        popup.setOnMenuItemClickListener(this);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.advance_mcq_menu, popup.getMenu());
        // The "a8" preference, default true, picks which mode item shows: when true only
        // instant_result is offered, otherwise only completion, so the menu always offers the
        // other mode.
        boolean hint = PreferenceStore.getBoolean(this, "a8", true);
        if (hint)
        {
            MenuItem item = popup.getMenu().findItem(R.id.completion);
            item.setVisible(false);
        }
        else
        {
            MenuItem item = popup.getMenu().findItem(R.id.instant_result);
            item.setVisible(false);
        }
        popup.show();
    }

    public void onSettingQuestionTypeRadioButton(View view)
    {
    }

    public void onSettingRadioClick(View view)
    {
        String tag = view.getTag().toString();
        int type = Integer.parseInt(tag);
        boolean[] list = new boolean[6];
        list[type - 1] = true;
        throw null;
    }

    /**
     * Reveals answers, closes the sheet, stops the timer and sets the countdown to "00:00".
     * onResume skips startTimer while adapter.showAnswers is true.
     */
    public void showAns(View v)
    {
        quizFragment.setShowAnswers(true);
        this.onCloseMCQResultBootmSheet(null);
        stopTimer();
        quizFragment.timeRemainingView.setText("00:00");
    }

    /**
     * Reads a "questionIndex:optionIndex" tag. A change is refused if the question already has a
     * wrong selection or if answers are showing.
     */
    public void onOptionClick(View view)
    {
        // tag format is "questionIndex:optionIndex"
        String[] tagParts = view.getTag().toString().split(":");
        McqAdapter currentAdapter = quizFragment.adapter;
        int questionIndex = Integer.parseInt(tagParts[0]);
        if (currentAdapter.items.get(questionIndex).hasWrongSelection())
        {
            Util.showToast(this, "Already a wrong answer selected", Toast.LENGTH_LONG);
            return;
        }
        if (quizFragment.adapter.showAnswers)
        {
            Util.showToast(this, "Sorry, your time is finished", Toast.LENGTH_LONG);
        }
        else
        {
            String[] optionParts = view.getTag().toString().split(":");
            McqAdapter optionAdapter = quizFragment.adapter;
            int question = Integer.parseInt(optionParts[0]);
            int option = Integer.parseInt(optionParts[1]);
            optionAdapter.items.get(question).selectOption(option);
            // The row for question q is refreshed at adapter position q + 1.
            optionAdapter.notifyItemChanged(question + 1);
        }
    }

    /**
     * Ignored while phase is 1, and afterwards the timer stays stopped.
     */
    public void onShowResultClick(View v)
    {
        boolean should = quizFragment.phase == 1 ? true : false;
        if (should)//no question to show
            return;
        stopTimer();
        showResultSheet();
        if (quizFragment.adapter.showAnswers)
        {
            this.fillResultSheet(questionCount, elapsedSeconds, "Your time is finished");
        }
        else
        {
            // With 10 questions and 135 seconds used, 465 remain. The formatted string is split on
            // ":" into minute and second parts, so it must contain a colon.
            int leftTime = questionCount * 60 - elapsedSeconds;
            String timeLeft = Util.formatDuration(leftTime);
            String[] splitTime = timeLeft.split(":");
            StringBuilder timeString = new StringBuilder("You have ");
            timeString.append(Util.formatMinutes(splitTime[0])).append(" and ").append(Util.formatSeconds(splitTime[1]));
            this.fillResultSheet(questionCount, elapsedSeconds, timeString.toString());
        }
    }

    @Override
    protected void onPause()
    {
        // Keeps the timer from ticking while the activity is not in front, while elapsedSeconds
        // keeps its value.
        stopTimer();
        super.onPause();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Stop then start prevents a duplicate timer. Counting resumes unless answers are showing,
        // and startTimer itself returns while no adapter exists. Errors from resuming ads are only
        // logged.
        stopTimer();
        if (quizFragment.adapter == null || !quizFragment.adapter.showAnswers)
            startTimer();
        try
        {
            adManager.resume();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item)
    {
        // The two mode items save the opposite "a8" value, set hintsEnabled to match and redraw
        // every row. id_grammar sets customTimeMode to 30 and regenerates questions but returns
        // false, unlike the other handled items.
        switch (item.getItemId())
        {
            case R.id.instant_result:
            {
                PracticeTestFragment fragment = this.quizFragment;
                PreferenceStore.putBoolean(fragment.getActivity(), "a8", false);
                McqAdapter fragmentAdapter = fragment.adapter;
                fragmentAdapter.hintsEnabled = false;
                fragmentAdapter.notifyDataSetChanged();
                return true;
            }
            case R.id.completion:
            {
                PracticeTestFragment fragment = this.quizFragment;
                PreferenceStore.putBoolean(fragment.getActivity(), "a8", true);
                McqAdapter fragmentAdapter = fragment.adapter;
                fragmentAdapter.hintsEnabled = true;
                fragmentAdapter.notifyDataSetChanged();
                return true;
            }
            case R.id.ans:
                showAns(null);
                return true;
            case R.id.new_question:
                onGenerateQuestionAgain(null);
                return true;
            case R.id.id_grammar:
                quizFragment.customTimeMode = 30;
                onGenerateQuestionAgain(null);
                return false;
            default:
                return false;
        }
    }
}
