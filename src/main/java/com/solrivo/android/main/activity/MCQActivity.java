/*
 * Runs a timed multiple-choice quiz screen. onCreate wires the views and adapter and calls
 * generateQuestions, which builds the question list on a background thread and then, on the UI
 * thread, loads it, sets a budget of 60 seconds per question and starts a Timer whose
 * CountdownTask ticks once a second. Bottom sheets, one tracked at a time in bottomSheet, show the
 * settings and the result. Settings are written to PreferenceStore and read again by the next
 * generateQuestions. The timer is cancelled whenever a sheet opens, on pause, on back and on the
 * result, and onResume restarts it unless answers are already revealed.
 */
package com.solrivo.android.main.activity;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import adapter.QuizAdapter;
import ads.TemplateAdManager;
import com.mobtop.android.azerbaijani.R;
import com.rey.material.widget.ProgressView;
import com.solrivo.android.main.ads.admob.InterstitialAdManager;
import com.solrivo.android.main.core.RecyclerHeaderSetup;
import com.solrivo.android.main.fab.FloatingActionButton;
import com.solrivo.android.main.utility.AppSettings;
import com.solrivo.android.main.utility.PreferenceStore;
import com.solrivo.android.main.utility.Util;
import com.solrivo.android.main.view.WrapContentLinearLayoutManager;
import database.WordDatabase;
import dialog.BottomSheetDialog;
import drawable.WindowBackgroundDrawable;
import parallax.HeaderInfo;
import parallax.HeaderInfoProvider;
import app.model.AbstractSizeCalculator;
import app.model.PhoneSizeCalculator;
import app.model.QuestionItem;
import app.model.QuizOption;
import tasks.TaskCallback;
import theme.ThemeValues;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MCQActivity extends FragmentActivity implements PopupMenu.OnMenuItemClickListener, TaskCallback {
 
    /**
     * showFinalResult checks only the first optionCount options of each question when scoring.
     */
    int optionCount = 4;
    /**
     * Holds the questions and selections; its answers-revealed flag also serves as the time-up
     * marker read by isTimeUp.
     */
    QuizAdapter quizSession;
    ProgressView progressView;
    /**
     * remainingSeconds is the fixed total budget (questions × 60) and does not count down;
     * elapsedSeconds grows by one per tick, and the time left is their difference.
     */
    int remainingSeconds, totalQuestions, elapsedSeconds;
    TextView headerTimeText, marksText, timeRemainingText, statusText, titleText;
    /**
     * Null whenever no countdown is running, because cancelTimer clears it after cancelling.
     */
    Timer timer;

    /**
     * The most recent settings sheet; setOptionChecks and setCountText look up their views in it.
     */
    View sheetView;
    private TemplateAdManager templateAdManager;
    AppSettings screenSizes;
    WordDatabase questionSource;
    private BottomSheetDialog bottomSheet;
    public static final int defaultIndex = 0;
 /**
  * Non-null only while the result sheet is open; showFinalResult does nothing when it is null.
  */
 View resultView;
 /**
  * 1 while questions are being generated, 2 after loading finishes. onSettingOption and
  * onShowResultClick ignore clicks while it is 1, and it stays 1 if generation returns null.
  */
 int state = 1;

 /**
  * A zero count hides the label instead of showing "0".
  */
 private void setCountText(int count, int resId) {
  TextView tv = (TextView) sheetView.findViewById(resId);
  if (count == 0) {
   tv.setVisibility(View.GONE);
  } else {
   tv.setVisibility(View.VISIBLE);

   tv.setText("" + count);
  }
 }

 /**
  * Flips the checkbox, stores the new value under prefKey, and only then recomputes the counts, so
  * the counts reflect the choice just saved.
  */
 private void toggleOption(View view, int checkboxId, String prefKey) {
  com.rey.material.widget.CompoundButton checkbox = view.findViewById(checkboxId);
  boolean newState = !checkbox.isChecked();
  checkbox.setChecked(newState);
  PreferenceStore.putBoolean(this, prefKey, newState);

  updateTypeCounts();
 }

 /**
  * Each call builds a new dialog and overwrites the bottomSheet reference, so callers that must
  * close an open sheet dismiss it first, as showResultSheet does. The sheet is pinned to the top
  * with a 48dp vertical margin. If showing fails, the error is printed and the inflated view is
  * still returned, so callers can fill it in either way.
  */
 private View showBottomSheet(int layoutId) {
  bottomSheet = new BottomSheetDialog(this, R.style.Material_App_BottomSheetDialog);
  bottomSheet.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
  View v = LayoutInflater.from(this).inflate(layoutId, null);
  Util.leaveTouchToRows(v);
  WindowBackgroundDrawable background = new WindowBackgroundDrawable(R.array.bg_window);
  int color = ThemeValues.themeColor;
  v.setBackground(background);
  bottomSheet.getWindow().getAttributes().gravity = Gravity.TOP;
  bottomSheet.getWindow().getAttributes().verticalMargin = Util.dpToPx(getResources(), 48);
  bottomSheet.setOnDismissListener(new QuizDismissListener(this));
  try {
   bottomSheet.setContent(v);
   bottomSheet.show();
  } catch (Exception e) {
   e.printStackTrace();
  }
  return v;
 }
  /**
   * Runs on the Timer's thread and posts each tick to the UI thread, so the counters and views are
   * only touched there. With 3 questions, remainingSeconds is 180, and the quiz ends on the first
   * tick where elapsedSeconds reaches 181.
   */
  class CountdownTask extends TimerTask {
   @Override
   public void run() {
    runOnUiThread(new Runnable() {

     @Override
     public void run() {
      elapsedSeconds++;
      if (elapsedSeconds > remainingSeconds) {
       // Revealing answers first makes isTimeUp true, so later option clicks are refused and
       // onResume will not restart the timer.
       quizSession.setAnswersRevealed(true);
       cancelTimer();
       showResultSheet();
       showFinalResult(totalQuestions, elapsedSeconds, "Your time is finished");
      } else {
       int secondsLeft = remainingSeconds - elapsedSeconds;
       if (timeRemainingText != null) {
        timeRemainingText.setText(Util.formatDuration(secondsLeft)); 
       }
      }
     }
    });
   }
  }

  /**
   * Counts the available questions of each type for the four labels, and warns when the total is
   * zero because no type is selected.
   */
  private void updateTypeCounts() {
  AbstractSizeCalculator counter = new PhoneSizeCalculator(this);
  setCountText(counter.getLargeCount(), R.id.text_1); 
  setCountText(counter.getMediumCount(), R.id.text_2); 
  setCountText(counter.getSmallCount(), R.id.text_3);
  setCountText(counter.getTinyCount(), R.id.text_4); 
  int total = counter.getTotalCount(); 
  if (total == 0) { 
   Util.showToast(this, "At least one question type should be checked to generate questions", Toast.LENGTH_LONG);
  } 
 }
  /**
   * The tag has the form "question:option"; for example, "3:1" calls selectOption(3, 1).
   */
  public void alterRadio(View option) { 
  String optionIndexInfo = option.getTag().toString();
  String[] splitted = optionIndexInfo.split(":");
  quizSession.selectOption(Integer.parseInt(splitted[0]), Integer.parseInt(splitted[1]));
 }
    @Override
 public void showSelectingSet() {
     runOnUiThread(new Runnable() {
      @Override
      public void run() {
       statusText.setText("Selecting Set ....");
       timeRemainingText.setVisibility(View.GONE);
      }
     });
    }

    /**
     * False before the adapter exists. True once answers are revealed, either when time runs out
     * or through showAns.
     */
    public boolean isTimeUp() {
 return quizSession == null ? false : quizSession.isAnswersRevealed();
 }

public void cancelTimer() { 
      if (timer != null) {
   timer.cancel();
   timer = null;
  }
 } 
 /**
  * The list is built off the UI thread and applied on it. A null result shows an error and leaves
  * state at 1. An empty list sets state to 2 and either opens the type settings, when no type is
  * selected, or reports that the source is too small. A non-empty list is loaded and timed. For
  * example, 12 questions give a 720-second budget, "Time 12 min" and "Marks 12".
  */
 public void generateQuestions() {
     quizSession.clearQuestions();  
     statusText.setText("Generating Questions ....");
     timeRemainingText.setVisibility(View.GONE);
  state = 1;
  quizSession.setAnswersRevealed(false);
  progressView.setVisibility(View.VISIBLE);
  progressView.start();
  new Thread(new Runnable() {
   @Override
   public void run() {

    // The source index stored under k107 (0 by default) selects where the words come from.
    final List<QuestionItem> questions = Util.buildQuestionList(questionSource, MCQActivity.this, PreferenceStore.getInt(MCQActivity.this, "k107", 0), new PhoneSizeCalculator(MCQActivity.this));
    MCQActivity.this.runOnUiThread(new Runnable() {
     @Override
     public void run() { 
      if (questions == null) {
       Util.showToast(MCQActivity.this, "Error in generating questions", Toast.LENGTH_LONG);
       progressView.setVisibility(View.GONE);
       progressView.stop(); 
      } else {
       // Any value other than 1 or 2, including 0 and 3, is named "Log View" in the messages.
       int questionSourceType = PreferenceStore.getInt(MCQActivity.this, "k107", 0);
       String questionSourceName = "Log View";
       switch (questionSourceType) {
        case 1:
         questionSourceName = "History";
         break;
        case 2:
         questionSourceName = "Favorite";
         break;
       }
       if (questions.size() == 0) {
        progressView.setVisibility(View.GONE);
        progressView.stop();
        state=2; 
        AbstractSizeCalculator customCountCalculator = new PhoneSizeCalculator(MCQActivity.this);
        if (customCountCalculator.getTotalCount() == 0) {
         showTypeSettings();
        } else {
         Util.showToast(MCQActivity.this, questionSourceName + " has not enough words to generate a question", Toast.LENGTH_LONG);
        }
       } else {
        // The requested count (k51, default 20) is only used here to warn when fewer questions
        // were built. The quiz still uses the full list it got.
        int questionCount = PreferenceStore.getInt(MCQActivity.this, "k51", 20);
        if (questions.size() < questionCount) {
         Util.showToast(MCQActivity.this, questionSourceName + " has not enough words to generate " + questionCount + " questions", Toast.LENGTH_LONG);
        }
        quizSession.setQuestions(questions);
        remainingSeconds = questions.size();
        totalQuestions = remainingSeconds;
   remainingSeconds *= 60;
        int timeInSec = questions.size();
        timeRemainingText.setVisibility(View.VISIBLE); 
        timeRemainingText.setText("" + Util.formatDuration(timeInSec * 60));
        statusText.setText("Time Remaining ");
        int score = questions.size();
        if (headerTimeText != null || marksText != null) {
         headerTimeText.setText("Time "+score+" min");
         marksText.setText("Marks "+score);
        }
        progressView.setVisibility(View.GONE);
        progressView.stop();
        // Started only after remainingSeconds is set, because the first tick compares against it.
        startTimer();
        state = 2;
        
       }
      }
     }
    });
   }
  }).start();
 }
    /**
     * Starts only when the adapter reports more than one item. Any running timer is cancelled
     * first so only one countdown exists. The first tick comes after one second, then one every
     * second.
     */
    public void startTimer() {
 try {
   boolean isPositive = quizSession != null && quizSession.getItemCount() > 1;
   if (!isPositive) {
    return;
   }
   cancelTimer();
   timer = new Timer();
   TimerTask t = new CountdownTask();
   timer.schedule(t, 1000, 1000);
  } catch (Exception e) {
   e.printStackTrace();
  }
  }
     /**
      * Sets the six option boxes of the current sheet from the array. Any exception is printed,
      * and the remaining boxes are left as they are.
      */
     public void setOptionChecks(boolean[] check) { 
  try {
    ((com.rey.material.widget.CompoundButton) sheetView.findViewById(R.id.cb_option1)).setChecked(check[0]);
   ((com.rey.material.widget.CompoundButton) sheetView.findViewById(R.id.cb_option2)).setChecked(check[1]);
    ((com.rey.material.widget.CompoundButton) sheetView.findViewById(R.id.cb_option3)).setChecked(check[2]);
    ((com.rey.material.widget.CompoundButton) sheetView.findViewById(R.id.cb_option4)).setChecked(check[3]);
  ((com.rey.material.widget.CompoundButton) sheetView.findViewById(R.id.cb_option5)).setChecked(check[4]);
       ((com.rey.material.widget.CompoundButton) sheetView.findViewById(R.id.cb_option6)).setChecked(check[5]);
  } catch (Exception e) {
   e.printStackTrace();
  }
 }
     @Override
  public void onBackPressed() {
  cancelTimer();

  showResultSheet();
  if (resultView != null) {
   resultView.findViewById(R.id.linear0).setVisibility(View.GONE);
   resultView.findViewById(R.id.mcq_linear1).setVisibility(View.GONE);
   resultView.findViewById(R.id.mcq_linear2).setVisibility(View.GONE);
   resultView.findViewById(R.id.mcq_linear3).setVisibility(View.GONE);
   resultView.findViewById(R.id.mcq_linear4).setVisibility(View.VISIBLE);

   TextView tv = ((TextView) resultView.findViewById(R.id.tv_time_remaining));
   tv.setText("Do you want to Exit?");
  }
 }
  /**
   * Closes the sheet, offers an interstitial ad if allowed, then ends the activity.
   */
  public void onClickFinish(View v) {
  onCloseMCQResultBootmSheet(null);
  InterstitialAdManager.getOrCreate(this).showIfAllowed();
  finish();
 }
  /**
   * Clearing resultView makes later showFinalResult calls no-ops until a new result sheet is
   * opened.
   */
  public void onCloseMCQResultBootmSheet(View v) {
  try {
   if (bottomSheet != null) {
    bottomSheet.dismiss();
    bottomSheet = null;
   }
  } catch (Exception e) {
   e.printStackTrace();
  }
  resultView = null;
 }

 @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Applied before super.onCreate and setContentView so the inflated views use the chosen
        // theme.
        Util.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_for_mcq); 
  screenSizes = AppSettings.getInstance(this);

  Util.applyKeepScreenOn(this);

  questionSource = Util.openWordDatabase(this);
  View allItemLayout = findViewById(R.id.all_item);
  timeRemainingText = (TextView) allItemLayout.findViewById(R.id.tv_time_remaining);
  statusText = (TextView) allItemLayout.findViewById(R.id.tv_generatingQuestion);
  marksText = (TextView) allItemLayout.findViewById(R.id.marks);
  headerTimeText = (TextView) allItemLayout.findViewById(R.id.header_time);
  titleText = (TextView) allItemLayout.findViewById(R.id.mcq_title);

  // Sizes are raw pixels taken from AppSettings.
  timeRemainingText.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenSizes.searchItemMoreOrLessSize);
  statusText.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenSizes.searchItemMoreOrLessSize);
  marksText.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenSizes.searchItemExampleEnglishSize);
  headerTimeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenSizes.searchItemExampleEnglishSize);
  titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenSizes.searchItemLevelSize); 
 
  RecyclerView recyclerView = (RecyclerView) allItemLayout.findViewById(R.id.listview);
  progressView = (ProgressView) allItemLayout.findViewById(R.id.mcq_circular_progrees);
  recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(MCQActivity.this, RecyclerView.VERTICAL, false));
  recyclerView.setHasFixedSize(true);
  final FloatingActionButton fab = (FloatingActionButton) allItemLayout.findViewById(R.id.fab);
  // The button starts hidden and is revealed by FabAnimationTask 300 ms later. After that,
  // ScrollFabListener drives it as the list scrolls.
  fab.hide(false);
  Handler hand = new Handler(Looper.getMainLooper());
  hand.postDelayed(new FabAnimationTask(this,fab), 300);
  recyclerView.addOnScrollListener(new ScrollFabListener(this,fab));
  // Builds the collapsing header over the list, with its image view supplied by
  // HeaderImageFactory.
  RecyclerHeaderSetup headerBuilder = RecyclerHeaderSetup.create(recyclerView);
  final int headerLayout = R.id.header;
  headerBuilder.setHeader(headerLayout, (ViewGroup) findViewById(R.id.all_item));
  int minHeightResId = R.dimen.min_height_header;
  headerBuilder.setMinHeight(minHeightResId);
  headerBuilder.setImageProvider(new HeaderImageFactory());
  headerBuilder.build();
 
  // The adapter must exist before generateQuestions, which clears it and later fills it.
  quizSession = new QuizAdapter(this, questionSource);
  recyclerView.setAdapter(quizSession);
  generateQuestions();

        templateAdManager = new TemplateAdManager(this, null, (ViewGroup) findViewById(R.id.templateContainer));
    }

        @Override
    protected void onDestroy() {

        // Cancelled here so no tick touches views after the activity is gone.
        cancelTimer();
        super.onDestroy();
        if (templateAdManager != null) {
            templateAdManager.destroy();
        }
    }

    public void onFinishActivity(View v) {
        cancelTimer();
        InterstitialAdManager.getOrCreate(this).showIfAllowed();
        finish();
    }

    /**
     * elapsedSeconds is reset after generation starts. Since the new timer only starts once the
     * list arrives on the UI thread, the first tick brings it to 0.
     */
    public void onGenerateQuestionAgain(View v) {
        generateQuestions();
        quizSession.setAnswersRevealed(false);
        onCloseMCQResultBootmSheet(null);
        elapsedSeconds = -1;
    }

    @Override
 public boolean onMenuItemClick(MenuItem item) {
  switch (item.getItemId()) {
  case R.id.completion:
   PreferenceStore.putBoolean(this, "a8", true);
   quizSession.setShowResultOnCompletion(true);
   return true;
  case R.id.create_shortcut:
   Util.createShortcut(this, "MCQ Test", R.drawable.ic_mcq_24, MCQActivity.class);
   return true;
  case R.id.instant_result:
   PreferenceStore.putBoolean(this, "a8", false);
   quizSession.setShowResultOnCompletion(false);
   return true;
  case R.id.question_source:
   sheetView = showBottomSheet(R.layout.mcq_question_source);
   cancelTimer();
   switch (PreferenceStore.getInt(this, "k107", 0)) {
   case 0:
    ((com.rey.material.widget.CompoundButton) sheetView.findViewById(R.id.cb_option1)).setChecked(true);

    break;
   case 1:
    ((com.rey.material.widget.CompoundButton) sheetView.findViewById(R.id.cb_option2)).setChecked(true);

    break;
   case 2:
    ((com.rey.material.widget.CompoundButton) sheetView.findViewById(R.id.cb_option3)).setChecked(true);
    break;
   case 3:
    ((com.rey.material.widget.CompoundButton) sheetView.findViewById(R.id.cb_option4)).setChecked(true);
    break;
   }
   return true;
  case R.id.number_of_question: 
   sheetView = showBottomSheet(R.layout.mcq_question_number_setting);
   cancelTimer();
   int NUMBER_QUESTION_COUNT = PreferenceStore.getInt(this, "k51", 20);
   switch (NUMBER_QUESTION_COUNT) {
     case 10:
    ((com.rey.material.widget.CompoundButton) sheetView.findViewById(R.id.cb_option1)).setChecked(true);
    break;
   case 15:
    ((com.rey.material.widget.CompoundButton) sheetView.findViewById(R.id.cb_option2)).setChecked(true);
    break;
   case 20:
    ((com.rey.material.widget.CompoundButton) sheetView.findViewById(R.id.cb_option3)).setChecked(true);
    break;
   case 25:
    ((com.rey.material.widget.CompoundButton) sheetView.findViewById(R.id.cb_option4)).setChecked(true);
    break; 
   case 30:
    ((com.rey.material.widget.CompoundButton) sheetView.findViewById(R.id.cb_option5)).setChecked(true);
    break;
  case 50:
       ((com.rey.material.widget.CompoundButton) sheetView.findViewById(R.id.cb_option6)).setChecked(true);
    break; 
   }
   return true;
  case R.id.question_type: 
   showTypeSettings();
   return true;
  default:
   return false;
  }
 }
    /**
     * Checks in a fixed order: a question with a wrong pick is locked first, then an expired quiz,
     * and only then is the option selected.
     */
    public void onOptionClick(View option) {
  String optionIndexInfo = option.getTag().toString();
  String[] splitted = optionIndexInfo.split(":");
  boolean isWrong = quizSession.hasWrongAnswer(Integer.parseInt(splitted[0]));
  if (isWrong) {
   Util.showToast(this, "Already a wrong answer selected", Toast.LENGTH_LONG);
  } else {
   if (isTimeUp()) {
    Util.showToast(this, "Sorry, your time is finished", Toast.LENGTH_LONG);
   } else {
    alterRadio(option);
   }
  }
 }
      @Override
    protected void onPause() {
        super.onPause();
        cancelTimer();
    }
    public void onQuestionTypeAntonym(View v) {
  toggleOption(v, R.id.cb_option3, "a14");
 }

 public void onQuestionTypeGrammar(View v) {
  toggleOption(v, R.id.cb_option4, "a15");
 }

 public void onQuestionTypeMeaning(View v) {
  toggleOption(v, R.id.cb_option1, "a12");
 }

 public void onQuestionTypeSynonym(View v) {
  toggleOption(v, R.id.cb_option2, "a13");
 }

    @Override
    protected void onResume() {
        super.onResume();
        cancelTimer();
        if (!isTimeUp()) {
            startTimer();
        }
        try {
            templateAdManager.resume();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Ignored while questions are still being generated.
     */
    public void onSettingOption(View v) {
  boolean isThereStartedQuiz = state == 1;
  if (isThereStartedQuiz) {
   return;
  }
  showPopup(v);
 }
    /**
     * The tag is 1-based and stored 0-based under k107. The new source takes effect on the next
     * generation.
     */
    public void onSettingQuestionSourceRadioButton(View v) {
  String indexInfo = v.getTag().toString(); 
  int index = Integer.parseInt(indexInfo); 
   boolean[] check = new boolean[4]; 
  check[index - 1] = true;
  setOptionChecks(check);
  PreferenceStore.putInt(this, "k107", index - 1);
 }
    /**
     * Tags 1–6 select 10, 15, 20, 25, 30 or 50 questions, stored under k51 for the next
     * generation.
     */
    public void onSettingRadioClick(View v) { 
  String indexInfo = v.getTag().toString(); 
  int index = Integer.parseInt(indexInfo); 
   boolean[] check = new boolean[6]; 
  check[index - 1] = true;
  setOptionChecks(check);
  switch (index) {
  case 1:
   PreferenceStore.putInt(this, "k51", 10);
   break;
  case 2:
   PreferenceStore.putInt(this, "k51", 15);
   break;
  case 3:
   PreferenceStore.putInt(this, "k51", 20);
   break;  
  case 4:
   PreferenceStore.putInt(this, "k51", 25);
   break;
  case 5:
   PreferenceStore.putInt(this, "k51", 30);
   break;
  case 6:
   PreferenceStore.putInt(this, "k51", 50);
   break; 
  } 
 }
    /**
     * The time left is the total budget minus the elapsed time. For example, 10 questions and 125
     * elapsed seconds give 475 seconds. The formatted text is split on ":" with minutes before the
     * colon and seconds after it.
     */
    public void onShowResultClick(View v) {
  boolean isThereStartedQuiz = state == 1;
  if (isThereStartedQuiz) {
   return;
  }
  cancelTimer();
  showResultSheet();
  if (isTimeUp()) {
   showFinalResult(totalQuestions, elapsedSeconds, "Your time is finished");
  } else {
   int totalSeconds = totalQuestions * 60 - elapsedSeconds;
   String timeLeft = Util.formatDuration(totalSeconds);
   String[] timeParts = timeLeft.split(":");
   showFinalResult(totalQuestions, elapsedSeconds, "You have " + Util.formatMinutes(timeParts[0]) + " and " + Util.formatSeconds(timeParts[1]));
  }
 }
 /**
  * Any open sheet is dismissed first, so the result sheet is the only one tracked.
  */
 public void showResultSheet() {
  try {
   if (bottomSheet != null) {
    bottomSheet.dismiss();
    bottomSheet = null;
   }
  } catch (Exception e) {
   e.printStackTrace();
  }
  resultView = showBottomSheet(R.layout.mcq_result_layout);

 }
 /**
  * Meaning (a12) is on by default and the other three types are off. The header shows the stored
  * question count.
  */
 public void showTypeSettings() {
  sheetView = showBottomSheet(R.layout.mcq_type_setting);
  cancelTimer();
  ((TextView) sheetView.findViewById(R.id.numb_questions)).setText(PreferenceStore.getInt(this, "k51", 20) + " questions");
  ((com.rey.material.widget.CompoundButton) sheetView.findViewById(R.id.cb_option1)).setChecked(PreferenceStore.getBoolean(this, "a12", true));
  ((com.rey.material.widget.CompoundButton) sheetView.findViewById(R.id.cb_option2)).setChecked(PreferenceStore.getBoolean(this, "a13", false));
  ((com.rey.material.widget.CompoundButton) sheetView.findViewById(R.id.cb_option3)).setChecked(PreferenceStore.getBoolean(this, "a14", false));
  ((com.rey.material.widget.CompoundButton) sheetView.findViewById(R.id.cb_option4)).setChecked(PreferenceStore.getBoolean(this, "a15", false));
  updateTypeCounts();
 }
 /**
  * Revealing answers also marks the quiz as timed out, so the clock stops for good and displays
  * "00:00".
  */
 public void showAns(View v) { 
  quizSession.setAnswersRevealed(true);
  onCloseMCQResultBootmSheet(null);
  cancelTimer();
  timeRemainingText.setText("00:00");
 } 
 
    /**
     * Only the mode opposite to the current a8 setting is offered. On Android O and later, the
     * shortcut item becomes "Remove Shortcut" when a dynamic shortcut already exists.
     */
    public void showPopup(View v) {
        PopupMenu popupMenu = Util.createPopupMenu(this, v);
        popupMenu.setOnMenuItemClickListener(this);
        MenuInflater father = popupMenu.getMenuInflater();
 Menu child = popupMenu.getMenu();
  father.inflate(R.menu.mcq_menu, child); 
  if (PreferenceStore.getBoolean(this, "a8", true)) {
   child.findItem(R.id.completion).setVisible(false); 
  } else {
   child.findItem(R.id.instant_result).setVisible(false);
  }
  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && Util.hasDynamicShortcut(this, "MCQ Test")) {
   MenuItem item = child.findItem(R.id.create_shortcut); 
   item.setTitle("Remove Shortcut"); 
  }
  popupMenu.show();
 }
    /**
     * Hands the header_image view to the parallax header as its image.
     */
    private class HeaderImageFactory extends HeaderInfoProvider {
  @Override
  public HeaderInfo createHeaderInfo() {
   View content = getHeaderView().findViewById(R.id.header_image);

   HeaderInfo header = new HeaderInfo();
   header.setView(content);
   return header;
  }
 }
     /**
      * A question scores only when every option in its excluded list is selected and no other
      * option is. For example, with excluded {1}, option 1 must be selected and options 0, 2 and 3
      * must not be. The time line splits elapsedSeconds; for example, 135 seconds gives 2 minutes
      * and 15 seconds.
      */
     public void showFinalResult(final int totalQuestions, int elapsedSeconds, String info) {
  if (resultView == null) {
   return;
  }
  ((TextView) resultView.findViewById(R.id.tv_time_remaining)).setText(info);
  String strTotalQuestions = "Total question was " + totalQuestions;
  ((TextView) resultView.findViewById(R.id.tv_number_of_question)).setText(strTotalQuestions);
  TextView scoreTextView = (TextView) resultView.findViewById(R.id.tv_score);
  StringBuilder scoreTextBuilder = new StringBuilder();

  scoreTextBuilder.append("Your score is ");
 
  int correctAnswers = 0;
  List<QuestionItem> questions = quizSession.getQuestions();
  boolean foundCorrectAnswer;
  List<QuizOption> options;
  // a question counts as correct only if exactly its listed options are selected
  for (int i = 0; i < questions.size(); i++) {
   foundCorrectAnswer = true;
   options = questions.get(i).getOptions();
   int[] excluded = questions.get(i).getExcluded();

   int excludedIndex = 0; 
    for (int y = 0; y < optionCount; y++) {
    // The excluded array is walked with one pointer as y rises, so it must be in ascending order.
    boolean isExcludedOption = excludedIndex < excluded.length && y == excluded[excludedIndex];
    if (isExcludedOption) { 
     excludedIndex++; // point to next excluded item
     if (options.get(y).isSelected() == false) { 
      foundCorrectAnswer = false;
      break;
     }
     continue;
    }  
    if (options.get(y).isSelected() == true) {
     foundCorrectAnswer = false;
     break;
    }
   }
   if (foundCorrectAnswer) {
    correctAnswers++;
   }
  }
  scoreTextBuilder.append(correctAnswers); 
  scoreTextView.setText(scoreTextBuilder.toString());
  TextView totalTimeTextView = (TextView) resultView.findViewById(R.id.tv_final_score_total_time);
  StringBuilder timeStringBuilder = new StringBuilder();


  String minutesStr = "";
  String secondsStr = "";
  // This only changes the local copy of elapsedSeconds; the field keeps its value.
  int minutes = elapsedSeconds / 60;
  minutesStr = minutes + "";
  elapsedSeconds -= minutes * 60;
  secondsStr = elapsedSeconds + "";
  timeStringBuilder.append("You take ");

  totalTimeTextView.setText(timeStringBuilder.toString() + Util.formatMinutes(minutesStr) + " and " + Util.formatSeconds(secondsStr));
 }

}
