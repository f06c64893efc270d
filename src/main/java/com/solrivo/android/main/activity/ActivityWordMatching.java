/*
 * A word-finding game screen backed by a letter tree and a solver. A background thread reads the
 * tree from the data file, first building that file from the word database if it is absent, and
 * then posts initGameAfterLoad to the main thread. Each round generates a 3x3 or 4x4 grid
 * according to the stored level, takes the solver's word count as the target and runs a one-second
 * timer for at most 300 seconds. Releasing a touch checks the selected letters against the tree
 * and either adds the word with time-based points or deducts a smaller penalty. endGame freezes
 * the grid, shows the grade and stats, and decides whether the score earns a row in the score
 * table, which saveGameRecord later writes.
 */
package com.solrivo.android.main.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.HistoryAdapter2;
import database.WordDatabase;
import app.model.SavedWord;
import app.model.WordEntry;

import com.mobtop.android.azerbaijani.R;
import com.rey.material.app.SimpleDialog;
import com.rey.material.app.DialogFragment;
import com.solrivo.android.main.game.CanvasView;
import com.solrivo.android.main.game.CellGridLayout;
import com.solrivo.android.main.game.GameDataBuilder;
import com.solrivo.android.main.itemdecorations.DividerItemDecoration;
import com.solrivo.android.main.utility.Defaults;
import com.solrivo.android.main.utility.PreferenceStore;
import com.solrivo.android.main.utility.Util;
import com.solrivo.android.main.view.FlowLayout;
import com.solrivo.android.main.view.MyAutoComplete;
import com.solrivo.android.main.view.WrapContentLinearLayoutManager;
import com.solrivo.android.main.view.pedrovgs.DraggableView;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Timer;
import java.util.TimerTask;

public class ActivityWordMatching extends DBhandlerActivityActivity {

    /**
     * Labels chosen by getProgressGrade: under 5% maps to the first, 5–9% to the second, 100% to
     * the last, and any other percentage to percent/10.
     */
    private final static String [] GRADES = new String[] {
            "F  'Very Bad'",
            "E  'Bad'",
            "D  'Not Good'",
            "C  'Ok'",
            "C+ 'Fair'",
            "B- 'Good'",
            "B+ 'Very Good'",
            "A- 'Excellent!'",
            "A  'Superb!!'",
            "A+ 'Genius!!!'"
    };

    /**
     * Stays null until the background read finishes, and onTouchEvent ignores touches until then;
     * the lowest bit of a matchPrefix result marks a complete word.
     */
    private com.solrivo.android.main.game.LetterTree gameData;
    /**
     * Words accepted in the current round, kept in the case getSelectedWord returns; when its size
     * reaches totalWords the round ends early.
     */
    private HashSet<String> foundWords;
    private com.solrivo.android.main.game.WordSolver wordSolver;
    private CellGridLayout gridLayout;
    private TextView placeholderView;
    private TextView progressText, remainingTimeText, scoreRatioText;
    private FlowLayout wordHolder;//Container for words that are found
    /**
     * Shared by every found-word view added to wordHolder.
     */
    private FrameLayout.LayoutParams wordLayoutParams;
    private ScrollView wordScroller;

    /**
     * Shown while the data file is built for the first time; it is dismissed when the build
     * succeeds, by DialogDismissTask when it fails, or in onPause.
     */
    Dialog progressDialog;
    /**
     * lastHighlighted is the found-word view most recently pulsed because the player repeated a
     * word.
     */
    View instantResult, lastHighlighted, mcqResultView;
    EditText userNameInput;
    HistoryAdapter2 historyAdapter;
    DraggableView draggableView;
    Bitmap gameBitmap;

    Animation resultAnimation, pulseAnimation, highlightAnimation;
    ScaleAnimation shrinkAnimation, growAnimation;

    /**
     * Main-thread handler through which background threads hand their results back to the views.
     */
    final Handler uiHandler = new Handler(Looper.getMainLooper());


    /**
     * Turns the tapped word into one capital letter followed by lowercase (for example "cAT"
     * becomes "Cat") before looking up its meaning; the toast shows the word as displayed plus the
     * meaning, and any exception leaves no toast.
     */
    protected View.OnClickListener wordClickListener = new View.OnClickListener(){@Override public void onClick(View v) {
        try {
            String txt = ((TextView) v).getText().toString();
            txt = txt.substring(0, 1).toUpperCase() + txt.substring(1).toLowerCase();
            txt = Util.findMeaningByWord(txt, database);
            Util.showToast(ActivityWordMatching.this, (((TextView) v).getText().toString() + " - " + (txt)), Toast.LENGTH_SHORT);

        } catch (Exception e) {
        }
    }
    };

    /**
     * Action code for the level dialog in requestAction, declared static final so it can serve as
     * a switch case label.
     */
    public static final int zero = 0;
    /**
     * Runs on the main thread after gameData is loaded. The solver must be created before
     * startNewGame because that method calls wordSolver.solve. Then it builds the animations: the
     * pulse scales a view from 1x to 3x in 500 ms, the highlight scales from 3x back to 1x in 800
     * ms, the result overlay shrinks from 2x to 0 in 750 ms, and the shrink and grow animations
     * run for 800 ms each; all scale about the view's centre.
     */
    static void initGameAfterLoad(final ActivityWordMatching ths, Bundle savedInstanceState) {
        ths.wordSolver = new com.solrivo.android.main.game.WordSolver(ths.gameData);
        ths.foundWords = new HashSet<>();


        // If the first round fails it only shows a toast; the animations below are still created.
        try {
            ths.startNewGame();

        } catch (Exception e) {
            e.printStackTrace();
            Util.showToast(ths, "Error while initiating game, Please try again", Toast.LENGTH_LONG);
        }
        ths.pulseAnimation = new ScaleAnimation(1, 3, 1, 3,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f,ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        ths.pulseAnimation.setDuration(500);

        ths.highlightAnimation = new ScaleAnimation(3, 1, 3, 1,
                ScaleAnimation.RELATIVE_TO_SELF, .5f, ScaleAnimation.RELATIVE_TO_SELF, .5f);
        ths.highlightAnimation.setDuration(800);

        ths.pulseAnimation.setAnimationListener(new OverlayAnimationListener(ths));

        ths.resultAnimation = new ScaleAnimation(2, 0, 2, 0,
                ScaleAnimation.RELATIVE_TO_SELF, .5f, ScaleAnimation.RELATIVE_TO_SELF, .5f);
        ths.resultAnimation.setDuration(750);
        ths.resultAnimation.setAnimationListener(new HideViewListener(ths));

        ths.draggableView.setDraggableListener(new FabStateListener(ths));
        ths.shrinkAnimation = new ScaleAnimation(1, 0, 1, 0,
                ScaleAnimation.RELATIVE_TO_SELF, .5f, ScaleAnimation.RELATIVE_TO_SELF, .5f);
        ths.growAnimation = new ScaleAnimation(0, 1, 0, 1,
                ScaleAnimation.RELATIVE_TO_SELF, .5f, ScaleAnimation.RELATIVE_TO_SELF, .5f);
        ths.shrinkAnimation.setDuration(800);
        ths.growAnimation.setDuration(800);

        ths.shrinkAnimation.setAnimationListener(new GameScreenAnimationListener(ths));
        ths.growAnimation.setAnimationListener(new FabRevealAnimationListener(ths));


    }

    /**
     * Hides the keyboard and stores the name under "k52" only when it is not blank, so clearing
     * the field keeps the previously saved name.
     */
    static void saveUserName(final ActivityWordMatching ths) {
        Util.hideKeyboard(ths, ths.userNameInput);
        String name = ths.userNameInput.getText().toString();
        if(name != null && !name.trim().isEmpty() ){
            PreferenceStore.putString(ths, "k52", name);
        }
        ths.userNameInput.clearFocus();
    }

    /**
     * Returns -1 without writing when the score is not positive or when the congrats panel is
     * gone, which endGame sets when the score does not qualify for the table. Otherwise it inserts
     * one row and returns the result of database.insert.
     */
    private long saveGameRecord() {
        if (score <= 0) return -1;
        if (findViewById(R.id.congrats).getVisibility() == View.GONE) {
            return -1;
        }
        final String user;
        user = userNameInput.getText().toString().trim();

        // The trimmed name is stored even when it is empty, unlike in saveUserName.
        PreferenceStore.putString(this, "k52", user);
        int user_id = Util.getUserId(database, user, this);

        long time = System.currentTimeMillis();
        int score = this.score;
        int duration = elapsedSeconds;
        int allWords = totalWords;
        int rightWords = foundWords.size();
        String progStatus = getProgressGrade();
        // Stores the level as the preference index plus one, so a 3x3 game is saved as 1 and a 4x4
        // game as 2.
        int level = PreferenceStore.getInt(this, "k64", 0) + 1;
        ContentValues row = new ContentValues();
        row.put("user_id", (long) user_id);
        row.put("time", time);
        row.put("score", score);
        row.put("level", level);
        row.put("duration", duration);
        row.put("total", allWords);
        row.put("found", rightWords);
        row.put("status", progStatus);

        return database.insert("wrd_matching", row);
    }

/**
 * elapsedSeconds is incremented once per tick on the main thread, and the round ends when it
 * reaches 300; score can go below zero because of penalties.
 */
int  elapsedSeconds;
private Timer timer;
/**
 * Read from "pref_enable_timer" (default true) at each new round; when it is false no ticks occur,
 * so the round ends only when every word is found or through onGameOverClick.
 */
private boolean timerEnabled;
int  score;
/**
 * Set by endGame and onClickFinish; it blocks touches and makes repeat endGame calls return at
 * once.
 */
boolean gameOver=false;
/**
 * Number of words the solver finds in the current grid.
 */
private int totalWords;

/**
 * Fills the result overlay with the word, the points and an icon, blue for a correct word and red
 * for a wrong one; a wrong word arrives with a negative point, so it appears as, for example, "-4"
 * without an added sign.
 */
private   void showWordResult(boolean correct, String word, int point) {
    TextView drag_word=(TextView)instantResult.findViewById(R.id.drag_word);
    TextView score= (TextView)instantResult.findViewById(R.id.score_plus_minus);
    drag_word.setText(word);
    ImageView check= (ImageView)instantResult.findViewById(R.id.img_word_indicator);
    if(correct) {
            check.setImageResource(R.drawable.ic_check_white_36dp);
            score.setTextColor(Color.parseColor("#0033cc"));
            score.setText( "+" + point);
            check.setColorFilter(Color.parseColor("#0033cc"));
    }else{
            check.setImageResource(R.drawable.ic_close_white_24dp);
            check.setColorFilter(Color.argb(255,219,68,55));
            score.setTextColor(Color.argb(255,219,68,55));
            score.setText( ""+ point);
    }
    instantResult.setVisibility(View.VISIBLE);
    // Clearing first restarts the shrink even when the previous result is still animating.
    instantResult.clearAnimation();
    instantResult.startAnimation(resultAnimation);
}



/**
 * Inflates the game layout and sets up the history list, the name field (restored from "k52",
 * default "NoName") and the grid bound to its canvas. It then reads the letter tree on a
 * background thread only if the tree is not loaded yet. If the read throws IOException, gameData
 * stays null, no round starts and touches are ignored.
 */
private void initViews() {
    setContentView(R.layout.activity_word_matching);

    instantResult=findViewById(R.id.instant_result);

    draggableView = (DraggableView) this.findViewById(R.id.draggable_view);
    final RecyclerView bottom = (RecyclerView) this.findViewById(R.id.rv_bottom_view);
    final WrapContentLinearLayoutManager manager = new WrapContentLinearLayoutManager(this);
    bottom.setLayoutManager(manager);
    bottom.addItemDecoration(new DividerItemDecoration(this,  null, Util.getDividerDrawable(this)));
    historyAdapter = new HistoryAdapter2(this, uiHandler);
    historyAdapter.setOnItemClickListener(historyClickListener);
    historyAdapter.setEditable(true);
    historyAdapter.loadItems();
    bottom.setAdapter(historyAdapter);
    userNameInput = (EditText) findViewById(R.id.user_name);
    userNameInput.setText(PreferenceStore.getString(this, "k52", "NoName"));
    ((MyAutoComplete) userNameInput).setKeyEventListener(new BackKeyListener(this));
    userNameInput.setOnEditorActionListener(new EditorActionListener(this));

    gridLayout = (CellGridLayout) findViewById(R.id.grid);
    gridLayout.setCanvasView((CanvasView) this.findViewById(R.id.canvas));
    placeholderView = new TextView(this);
    wordScroller = (ScrollView) findViewById(R.id.scroller);
    progressText = (TextView) findViewById(R.id.progress);
    scoreRatioText = (TextView) findViewById(R.id.score_devide_rest);
    remainingTimeText = (TextView) findViewById(R.id.remaining_time);
    wordHolder = (FlowLayout) findViewById(R.id.word_holder);
    wordLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    // The file is read off the main thread, and gameData is used on the main thread only after the
    // posted runnable runs.
    final Thread t = new Thread(new Runnable() {
        @Override
        public void run() {
            try {
                if (gameData == null) {
                    DataInputStream in = new DataInputStream(new FileInputStream(Defaults.getDataPath(ActivityWordMatching.this)));
                    gameData = com.solrivo.android.main.game.LetterTree.read(in);
                    uiHandler.post(new Runnable() {
                        public void run() {
                            ActivityWordMatching.this.initGameAfterLoad(ActivityWordMatching.this, null);
                        }
                    });
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    });
    t.start();
}

@Override
protected void removeAds() {

}

/**
 * Makes sure the data directory exists. If the data file is missing, it builds the file on a
 * worker thread behind a progress dialog and calls initViews on the main thread only after a
 * successful build; if the file exists, it calls initViews at once. In both cases setupBackground
 * runs on its own thread.
 */
@Override
protected  void  reloadData() {
    final GameDataBuilder dataBuilder = new GameDataBuilder(2);
    final File dataFile = new File(Defaults.getDataPath(this));
    File parent = dataFile.getParentFile();
    if (!parent.exists()) {
        parent.mkdirs();
    }
    if (!dataFile.exists()) {
        progressDialog = Util.showProgressDialog(this, "Please Wait...", "Preparing game environment for first time use");
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    dataBuilder.build(database, dataFile);

                } catch (Exception e) {
                    // On failure the error message is passed to DialogDismissTask and initViews is
                    // not called.
                    ActivityWordMatching.this.runOnUiThread(new DialogDismissTask(ActivityWordMatching.this, "Error occured while trying to build game data"));
                    return;
                } catch (OutOfMemoryError e) {
                    ActivityWordMatching.this.runOnUiThread(new DialogDismissTask(ActivityWordMatching.this, "Not enough memory to build game data"));
                    return;
                }
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                                progressDialog = null;
                            }
                        } catch (Exception e) { }
                        initViews();
                    }
                });
            }
        });
        t.start();
    } else {
        initViews();
    }
    new Thread(new Runnable() {
        @Override
        public void run() {
            ActivityWordMatching.this.setupBackground();
        }
    }).start();
}

/**
 * The theme and the keep-screen-on flag are applied before super.onCreate so they are in place
 * before any view is inflated; if hiding the action bar fails, the error is only logged.
 */
@Override
protected void onCreate(Bundle savedInstanceState) {
    Util.applyTheme(this);
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    super.onCreate(savedInstanceState);
    try {
        getSupportActionBar().hide();
    } catch (Exception e) {
        e.printStackTrace();
    }
}

@Override
protected void onSaveInstanceState(Bundle outState) {
    // Nothing is written before the grid view exists.
    if(outState==null)return;
    if(gridLayout==null)return;
    try {
        outState.putString("grid", gridLayout.getGrid().toString());
        outState.putBoolean("gameOver", gameOver);
        if(foundWords != null) outState.putStringArray("wordsFound", foundWords.toArray(new String[foundWords.size()]));
        outState.putInt("numWords", totalWords);
        outState.putInt("score", score);
        outState.putInt("elapsedSeconds", elapsedSeconds);
    } catch(Exception e) { e.printStackTrace(); }
    super.onSaveInstanceState(outState);
}


/**
 * Each history row carries its adapter position as its view tag.
 */
private View.OnClickListener historyClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
        if(historyAdapter == null) return;
        int position = (Integer) v.getTag();
        SavedWord entry = (SavedWord) historyAdapter.getItem(position);
        Util.openWordDetails(ActivityWordMatching.this, entry);

    }
};


/**
 * True from startNewGame until endGame; together with timerEnabled it gates startTimer, so
 * onResume and onSheetDismissed cannot restart a finished round.
 */
private boolean timerActive=false;

/**
 * Safe to call repeatedly: a null timer is skipped.
 */
public void stopTimer() {
    if(timer != null) {
        timer.cancel();
        timer = null;
    }
}
/**
 * Cancels any existing timer first so only one ticks at a time; the first tick comes one second
 * after the call.
 */
public void startTimer() {
        if(!timerActive || !timerEnabled)return;
        stopTimer();
        timer = new Timer();
        timer.schedule(new TimerTick(), 1000, 1000);
    }

/**
 * Remaining time is 300 minus elapsedSeconds, and the round ends when it hits exactly 0. For
 * example, 75 elapsed seconds leaves 225, which shows as "03:45" (225/60 = 3 minutes, 225%60 = 45
 * seconds).
 */
public void updateTimerText() {
        final int maxNumSeconds = 300;
        int numSeconds = maxNumSeconds - elapsedSeconds;
        if(numSeconds == 0) endGame();

        numSeconds %= 60;
        String formatted = String.format("%02d:%02d", (int)(maxNumSeconds - elapsedSeconds) / 60, numSeconds);
        remainingTimeText.setText(formatted);
    }
/**
 * Formats the score to four digits and found/total to two digits each; for example, a score of 35
 * with 7 of 12 words shows "0035" and "07/12", and a score of -3 shows "-003".
 */
public void updateScoreText() {

    final int maxNumSeconds = 300;
        int numSeconds = maxNumSeconds - elapsedSeconds;
        if(numSeconds == 0) { gameOver=true; endGame(); }

        String scoreFormatted = String.format("%04d", score);
        String scoreRatio=String.format("%02d/%02d", foundWords.size(), totalWords);
        progressText.setText(scoreFormatted);
        scoreRatioText.setText(scoreRatio);
    }

   /**
    * Returns at once if the round is already over or the activity is finishing. It freezes the
    * grid, fills the summary texts, decides whether the score qualifies for the score table and
    * shows every solvable word in the history panel.
    */
   private void endGame() {
        if(gameOver)return;
        if(isFinishing())return;

        gameOver = true;
        timerActive=false;
       if(timerEnabled)
        stopTimer();
        gridLayout.setEnabled(false);
        gridLayout.invalidate();
        final HashMap<String, Object> param = new HashMap<>();
        param.put("grid", gridLayout.getGrid().toString());
        param.put("found", foundWords);
        final TextView timeTxt = (TextView) this.findViewById(R.id.time_taken);
        final TextView totalTxt= (TextView) this.findViewById(R.id.total_word);
        final TextView levelTxt = (TextView) this.findViewById(R.id.level);
        final TextView revealedTxt = (TextView) this.findViewById(R.id.revealed);
        // Splits the seconds into minutes and leftover seconds; for example, 135 seconds becomes 2
        // and 15.
        timeTxt.setText("" + Util.formatMinutes("" + (elapsedSeconds / 60)) + " " + Util.formatSeconds("" + (elapsedSeconds - (elapsedSeconds / 60) * 60)));
        totalTxt.setText("Total Words " + totalWords);
        levelTxt.setText(this.getProgressGrade());
        revealedTxt.setText("You Found "+ (foundWords.size()));

        boolean shouldSave = false;
        final WordDatabase db = database;
        // Only positive scores can qualify.
        if (score > 0) {
            Cursor cursor = db.rawQuery("select count(score) from wrd_matching");
            int num_result = 0;
            if (cursor != null && cursor.moveToFirst()) {
                num_result = cursor.getInt(0);
            }
            if (cursor != null) cursor.close();

            // Once more than 50 rows exist, a score equal to or above the lowest stored score (the
            // oldest row among ties) replaces that row. For example, with a lowest score of 20, a
            // score of 25 deletes that row and qualifies, while 15 does not.
            if (num_result > 50) {
                cursor = db.rawQuery("select _id, score from wrd_matching order by score,time limit 1");

                int value = num_result;
                if (cursor != null && cursor.moveToFirst()) {
                    value = cursor.getInt(cursor.getColumnIndex("score"));
                }
                if (score < value) {
                    if (cursor != null) cursor.close();
                } else {
                    db.delete("wrd_matching", "_id=" + cursor.getInt(cursor.getColumnIndex("_id")), null);
                    cursor.close();
                    shouldSave = true;
                }
            } else {
                shouldSave = true;
            }
        }

        // The visibility of the congrats panel is the flag saveGameRecord checks before inserting.
        if (!shouldSave) {
            findViewById(R.id.congrats).setVisibility(View.GONE);

        } else {
            findViewById(R.id.congrats).setVisibility(View.VISIBLE);
        }


        ((TextView) findViewById(R.id.score)).setText("" + score);
        gridLayout.setMode(1);
        if (historyAdapter != null) {
            historyAdapter.clearAll();
            // The history panel is refilled with every word the solver finds in the final grid,
            // not only the words the player found.
            historyAdapter.searchByKeys(wordSolver.solve(gridLayout.getGrid()));
        }
        final Thread t = new Thread(new GridScreenshotTask(this));
        t.start();
    }




@Override
protected void onWordOfTheDay(Intent data) {

}

/**
 * Only action zero has content: a single-choice level dialog ("3*3" or "4*4") preselected from
 * "k64", styled according to Util.isStandardLayout.
 */
@Override
public void requestAction(int action) {
    final int style;
    if(Util.isStandardLayout(this)) {
        style = R.style.SimpleDialogLight;
    }else{
        style = R.style.SimpleDialog;
    }
    final Activity context = this;
    SimpleDialog.Builder builder = new SimpleDialog.Builder(style) {
        @Override
        public void onNegativeActionClicked(DialogFragment dialog) {
            super.onNegativeActionClicked(dialog);
        }
        @Override
        public void onPositiveActionClicked(DialogFragment dialog) {
            super.onPositiveActionClicked(dialog);
            // A case label needs a compile-time constant; this local final copy of the static
            // constant is one.
            final int zero = ActivityWordMatching.zero;
            switch (action) {
                case zero:
                    final Activity context = ActivityWordMatching.this;
                    final int selected = getSelectedIndex();
                    // A negative selection is stored as 0, the 3x3 level.
                    PreferenceStore.putInt(context, "k64", selected < 0 ? 0 : selected);
                    // Restarts the activity so the next grid uses the new level; the finishing
                    // instance still calls saveGameRecord in onDestroy.
                    context.finish();
                    context.startActivity(new Intent(context, ActivityWordMatching.class));
                    break;

            }
        }
    };
    switch (action) {
        case zero:
            builder.items(new CharSequence[]{"3*3", "4*4"}, PreferenceStore.getInt(context, "k64", zero));
            builder.title("Game Level");
            builder.positiveAction("OK");
            builder.negativeAction("CANCEL");
            break;

    }
    DialogFragment.newInstance(builder).show(getSupportFragmentManager(), null);
}



@Override
protected void loadCategory(String category, boolean useBookmarks) {

}



@Override
protected void onSpeechEnd() {

}

@Override
protected void handleMicCommand(String command) {

}

@Override
protected void onFavoriteChanged(boolean added, WordEntry clonedWord) {
    // Redraws the history list so the rows show the new favorite state.
    historyAdapter.notifyDataSetChanged();
}

@Override
protected void onSheetDismissed() {
    // startTimer itself also requires an active round and an enabled timer.
    if(gameOver==false)startTimer();
}

/**
 * Does not call super, so Back opens an exit sheet instead of closing the screen. The sheet shows
 * only its exit-confirmation section, and the timer is stopped both before and after the sheet is
 * inflated.
 */
@Override
public void onBackPressed() {
    stopTimer();
    mcqResultView = inflateSheet(R.layout.mcq_result_layout);
    if(mcqResultView!=null) {
        mcqResultView.findViewById(R.id.linear0).setVisibility(View.GONE);
        mcqResultView.findViewById(R.id.mcq_linear1).setVisibility(View.GONE);
        mcqResultView.findViewById(R.id.mcq_linear2).setVisibility(View.GONE);
        mcqResultView.findViewById(R.id.mcq_linear3).setVisibility(View.GONE);
        mcqResultView.findViewById(R.id.mcq_linear4).setVisibility(View.VISIBLE);
        ((TextView) mcqResultView.findViewById(R.id.tv_time_remaining)).setText("Do you want to Exit?");
    }
    stopTimer();
}
/**
 * gameOver is set before the sheet is dismissed so that onSheetDismissed, if it runs, does not
 * restart the timer.
 */
public void onClickFinish(View v) {
        gameOver=true;
        onCloseMCQResultBootmSheet(null);
        stopTimer();
        finish();

}
public void onCloseMCQResultBootmSheet(View v) {
        dismissSheet();
        mcqResultView = null;
}
@Override
    public boolean onCreateOptionsMenu(Menu menu) {

        return true;
     }

    /**
     * Acts only after the round ends, minimizing the panel if it is maximized.
     */
    public void onDisplayClick(View v) {
        if(gameOver==false)return;
        if(draggableView.isMaximized())
            draggableView.minimize();

    }

    /**
     * startNewGame starts the timer again when it is enabled.
     */
    public void onNewGmameClick(View v) {
        try {
            stopTimer();
            startNewGame();
        } catch (Exception e) {
            e.printStackTrace();
            Util.showToast(this, "Error while initiating game, Please try again", Toast.LENGTH_LONG);
        }
    }

    public void onGameOverClick(View v) {
        try {
            stopTimer();
            endGame();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onShowOptionClick(View v) {
        requestAction(0);
    }

    /**
     * Needs both the grid view and wordSolver, which initGameAfterLoad creates. It first lets
     * saveGameRecord store the previous round if that round qualified, then resets the state,
     * builds a grid of the stored size and starts the timer.
     */
    public void startNewGame() {
        if(gridLayout == null) return;
        saveGameRecord();
        elapsedSeconds = 0;
        gameOver=false;
        // Closes the panel left open by the previous round's results.
        if(draggableView!=null &&draggableView.getVisibility()==View.VISIBLE) draggableView.close();
        try {
            View tmp;
            tmp = findViewById(R.id.game_screen_overlay);
            tmp.setVisibility(View.GONE);
            tmp = findViewById(R.id.game_screen);
            tmp.setVisibility(View.VISIBLE);

        } catch (Exception e) {
            e.printStackTrace();
        }

        com.solrivo.android.main.game.GridPuzzle newPuzzle;
        // Level index 1 is the "4*4" choice in requestAction; any other value gives 3x3.
        if(PreferenceStore.getInt(this, "k64", 0) == 1) {
            newPuzzle = new com.solrivo.android.main.game.GridPuzzle (4, 4);
        } else {
            newPuzzle = new com.solrivo.android.main.game.GridPuzzle (3, 3);
        }
        newPuzzle.generate();

        gridLayout.setGrid(newPuzzle);
        gridLayout.resetCells();
        placeholderView.setText("");
        scoreRatioText.setText("");
        remainingTimeText.setText("");
        if(foundWords != null) foundWords.clear();
        else foundWords = new HashSet<>();
        totalWords = wordSolver.solve(newPuzzle).size();
        // A grid with no solvable words is replaced by calling this method again. The inner call
        // sets totalWords for the new grid, and this call then repeats the score and timer reset,
        // with startTimer cancelling the timer the inner call started.
        if(totalWords == 0) {
            try {
                startNewGame();
            } catch (Exception e) {
                e.printStackTrace();
                Util.showToast(this, "Error while initiating game, Please try again", Toast.LENGTH_LONG);
                return;
            }
        }
        score = 0;
        elapsedSeconds = 0;
        updateScoreText();
        updateTimerText();
        timerActive=true;
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // The preference is read at every round, so a change takes effect at the next new game.
        timerEnabled = preferences.getBoolean("pref_enable_timer", true);
        if(timerEnabled)
            startTimer();
        else
            stopTimer();
        // Removes the previous round's found-word views.
        wordHolder.removeAllViews();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the countdown while the screen is paused, and dismisses any build dialog.
        stopTimer();
        try {
            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        } catch (Exception e) { e.printStackTrace(); }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Does nothing before the first round starts or after it ends, because startTimer checks
        // timerActive and timerEnabled.
        startTimer();
    }

    @Override
    public void onStop() {
        super.onStop();
        stopTimer();
    }

    @Override
    protected void onDestroy() {
        // Stores the current round if it qualified and has not already been saved.
        saveGameRecord();
        super.onDestroy();
    }

    @Override
    protected String getCategory() {
        return null;
    }





    /**
     * Saves the round and zeroes the score so the later saveGameRecord calls (in startNewGame and
     * onDestroy) return -1 instead of inserting again; the new row id, or -1, is passed as
     * "highlighted".
     */
    public void onHighScoreClick(View v) {
        final Intent intent = new Intent(getApplicationContext(), ScoreActivity.class);
        long id = saveGameRecord();
        score = 0;
        intent.putExtra("highlighted", id);
        this.startActivity(intent);
    }





    public void onRemoveFromFavoriteClick(View v) {
        // The view tag holds the row position; a toast appears only if the adapter returns the
        // removed entry.
        int position = (Integer) v.getTag();
        WordEntry removedEntry = historyAdapter.removeFavoriteAt(position);
        if(removedEntry != null) {
            Util.showToast(this, ("\"" + removedEntry.getWord() + "\" removed from favorite"), Toast.LENGTH_LONG);
        }
    }
    public void onHistoryDelClick(View v) {
        int position = (Integer) v.getTag();
        historyAdapter.deleteItem(position);
    }

    public void onHistoryAddToFavoriteClick(View v) {
        int position = (Integer) v.getTag();
        WordEntry addedEntry = historyAdapter.addFavorite(position);
        Util.showToast(this, ("\"" + addedEntry.getWord() + "\" added to favorite"), Toast.LENGTH_LONG);
    }
    /**
     * Integer percentage of words found. For example, 7 of 20 gives 35, which is index 3, "C
     * 'Ok'". If totalWords is 0, the division throws, progress stays 0 and the grade is "F".
     */
    public String getProgressGrade() {

        int progress = 0;
        try {
            progress = foundWords.size() * 100 / totalWords;
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (progress < 5) return GRADES[0];
        if (progress < 10) return GRADES[1];
        if (progress == 100) return GRADES[GRADES.length - 1];
        return GRADES[progress / 10];
    }

    public void onScoreClick(View v) {
        final Intent intent = new Intent(getApplicationContext(), ScoreActivity.class);
        this.startActivity(intent);
    }


    public void onfinishClick(View v) {
        stopTimer();
        finish();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }


    /**
     * Runs on the Timer's thread, so it moves the increment and the text update onto the main
     * thread where the other game state is changed.
     */
    class TimerTick extends TimerTask {
        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                public void run() {
                    elapsedSeconds++;
                    updateTimerText();
                }
            });
        }
    }

    /**
     * Acts only on ACTION_UP and always returns false. A selection of one letter or none sets mode
     * 3 and returns without clearing the selection. A word in the tree is either pulsed as a
     * repeat or added with points; any other word costs a penalty.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(gameOver==true)return false;
        if (gridLayout == null) return false;
        if (gameData == null) return false;

        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            String word = gridLayout.getSelectedWord();
            if (word.length() <= 1) {gridLayout.setMode(3); return false; }
            // the lowest bit of the lookup result marks a complete word
            if (word.length() >= 2 && (gameData.matchPrefix(word.toLowerCase()) & 1) == 1) {
                // A repeat earns nothing; the matching view in wordHolder is pulsed instead.
                if (foundWords.contains(word)) { // Show highlight animation!..
                    gridLayout.setMode(2);
                    int numChild=wordHolder.getChildCount();
                    for(int i=0;i<numChild;i++) {
                        TextView txt  = (TextView)wordHolder.getChildAt(i);
                        if(txt.getText().toString().equals(word)){
                            lastHighlighted = txt;
                            lastHighlighted.clearAnimation();
                            lastHighlighted.startAnimation(pulseAnimation);
                            break;
                        }

                    }


                } else {
                    foundWords.add(word);
                    final TextView result = new TextView(ActivityWordMatching.this);
                    int left = 0;
                    left = Util.dpToPx(getResources(), 10);
                    result.setPadding(left, 0, 0, 0);
                    result.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.game_result_text));
                    result.setText(word);
                    // Found words alternate between two colors, chosen by whether the number of
                    // existing entries is even or odd.
                    if(wordHolder.getChildCount()%2==0) {
                        result.setTextColor(getResources().getColor(R.color.white));
                    }else{
                        result.setTextColor(getResources().getColor(R.color.olternate));
                    }
                    wordHolder.addView(result, wordHolder.getChildCount(), wordLayoutParams);
                    result.setOnClickListener(wordClickListener);
                    // Scrolls so the newest word is visible.
                    wordScroller.fullScroll(ScrollView.FOCUS_DOWN);

                    // reset puzzle mode and get word points
                   gridLayout.setMode(1);
                    // Points are five times the number of remaining minutes, rounded up. For
                    // example, at 75 seconds 225 remain, 225/60 = 3.75 rounds up to 4, and the
                    // word earns 20; at the start a word earns 25.
                    int point=(int)Math.ceil((double)(300-elapsedSeconds)/60)*5;
                    score+=point;
                    showWordResult(true, word, point);
                    updateScoreText();
                    // Finding every solvable word ends the round before the timer runs out.
                    if(foundWords.size()==totalWords){
                        endGame();
                        return false;
                    }
                }
            } else { // Show not found animation!..
                gridLayout.setMode(3);
                // The penalty is the same rounded-up remaining minutes without the factor of five,
                // for example 4 at 75 seconds.
                int point=(int)Math.ceil((double)(300-elapsedSeconds)/60);
                score-=point;
                updateScoreText();
                showWordResult(false, word, point*-1);
            }
            // clear the cell located word highlight
            gridLayout.clearSelection();
        }

        return false;
    }



}
