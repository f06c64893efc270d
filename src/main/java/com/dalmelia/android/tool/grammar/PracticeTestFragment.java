/*
 * Shows one practice test: a list of multiple-choice questions built from a GrammarQuizBank table,
 * a countdown label and a floating button that hides while scrolling down. onViewCreated binds the
 * views and sets up the list, then onActivityCreated attaches the header and adapter and calls
 * loadQuestions. loadQuestions builds the questions on a background thread and hands them back on
 * the UI thread. There it starts the host activity's timer, which needs the host to be a
 * PracticeTestAdvance, and moves phase from 1 to 2. setIndex chooses which table is loaded.
 */
package com.dalmelia.android.tool.grammar;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.mobtop.android.azerbaijani.R;
import com.rey.material.widget.ProgressView;
import com.solrivo.android.main.core.RecyclerHeaderSetup;
import com.solrivo.android.main.fab.FloatingActionButton;
import com.solrivo.android.main.itemdecorations.DividerItemDecoration;
import com.solrivo.android.main.utility.PreferenceStore;
import com.solrivo.android.main.utility.Util;
import com.solrivo.android.main.view.WrapContentLinearLayoutManager;

import parallax.HeaderInfo;
import parallax.HeaderInfoProvider;
import quiz.QuizItem;
import app.model.QuizOption;
import grammar.quiz.GrammarQuizBank;
import tasks.TaskCallback;

import java.util.ArrayList;
import java.util.List;

public class PracticeTestFragment extends Fragment implements TaskCallback {


    private RecyclerView recyclerView;
    TextView timeRemainingView, statusText, marksText, headerTimeText;
    McqAdapter adapter;
    public static final int DEFAULT_PAGE = 0;
    ProgressView progressView;
    /**
     * phase is 1 while questions are being generated and 2 once they are shown. A customTimeMode
     * other than -1 takes the time limit from a stored preference instead of the question count.
     */
    int phase = 1, customTimeMode = -1;

    int setIndex = -1;

    /**
     * Minimum vertical scroll, in pixels per callback, before the button reacts.
     */
    private int scrollThreshold = 4;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Relies on onViewCreated having already run, which the fragment lifecycle ensures, so
        // recyclerView and the text views are already set.
        View view = getView();
        RecyclerHeaderSetup headerSetup = RecyclerHeaderSetup.create(recyclerView);
        headerSetup.setHeader(R.id.header, (ViewGroup) view);
        headerSetup.setMinHeight(R.dimen.min_height_header);
        headerSetup.setImageProvider(new HeaderImageProvider());
        headerSetup.build();
        // The adapter must exist before loadQuestions, which reads and clears its list.
        adapter = new McqAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        loadQuestions();

    }

    /**
     * Supplies the header setup with the header image view.
     */
    private class HeaderImageProvider extends HeaderInfoProvider {
        @Override
        public HeaderInfo createHeaderInfo() {
            View v = getHeaderView().findViewById(R.id.header_image);
            HeaderInfo hi = new HeaderInfo();
            hi.setView(v);
            return hi;
        }
    }

    public void loadQuestions() {
        // Emptying and refreshing the list first means a reload does not leave the previous
        // questions on screen while the new ones are built.
        List<QuizItem> oldItems = adapter.items;
        if (oldItems != null) {
            oldItems.clear();
        }
        adapter.notifyDataSetChanged();
        phase = 1;
        // One minute and one mark per question: a 15-row table shows "Time 15 min" and "Marks 15".
        int l = GrammarQuizBank.getInstance().getTable(this.setIndex).length;
        if (headerTimeText != null || marksText != null) {
            headerTimeText.setText("Time " + l + " min");
            marksText.setText("Marks " + l);
        }

        statusText.setText("Generating Questions ....");
        timeRemainingView.setVisibility(View.GONE);
        // A reloaded test starts with answers hidden.
        adapter.showAnswers = false;
        progressView.setVisibility(View.VISIBLE);
        progressView.start();
        new Thread(new Runnable() {
            public void run() {
                byte[] key = Util.keyBytes;
                String table [][] = GrammarQuizBank.getInstance().getTable(setIndex);

                List<QuizItem> items = new ArrayList<QuizItem>();
                // Each row holds the question in column 0, the options in the middle columns and
                // the correct option's index in the last. Row {q, a, b, c, "2"} gives options a,
                // b, c with answers {2}, so each question has exactly one answer. A non-numeric
                // last cell throws NumberFormatException on this worker thread.
                for (int i = 0; i < table.length; i++) {
                    String question = table[i][0];
                    List<QuizOption> options = new ArrayList<QuizOption>();
                    // the last column holds the index of the correct option
                    int [] ans = new int [] {Integer.parseInt(table[i][table[i].length-1])};
                    for (int j = 1; j < table[i].length-1; j++){
                        options.add(new QuizOption(table[i][j],false));
                    }
                    
                    items.add(new QuizItem(question, options, ans));
                }

                // The fragment may have been detached while the worker ran; getActivity is then
                // null and the result is dropped.
                if (getActivity()==null)return;
                final List<QuizItem> items2 = items;
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        // Checked again because detachment can happen between posting and running.
                        // An empty table leaves the progress view and the generating status in
                        // place.
                        if (getActivity() == null || (items2 == null) || items2.size() == 0) {
                            return;
                        }
                        adapter.items = items2;
                        adapter.notifyDataSetChanged();
                        int m;
                        timeRemainingView.setVisibility(View.VISIBLE);
                        // The limit m is in minutes: the stored preference (20 when unset) in
                        // custom mode, otherwise the row count. It is converted to seconds for
                        // formatting, so 15 rows gives 900.
                        if (customTimeMode != -1) {
                            byte[] key = Util.keyBytes;
                            m = PreferenceStore.getInt(getContext(), "k51", 20);
                        } else {
                            m = GrammarQuizBank.getInstance().getTable(setIndex).length;
                        }
                        timeRemainingView.setText(Util.formatDuration(m * 60) + "");
                        statusText.setText("Time Remaining ");
                        progressView.setVisibility(View.GONE);
                        progressView.stop();
                        ((PracticeTestAdvance) getActivity()).startTimer();
                        phase = 2;
                    }
                });

            }
        }).start();


    }

    /**
     * Switches answer mode and rebinds every row so correct-answer icons are redrawn.
     */
    public void setShowAnswers(boolean showAnswers) {
        this.adapter.showAnswers = showAnswers;
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_parallax, container, false);
    }

    @Override
    public void showSelectingSet() {
        // Posted to the UI thread so a background task can call it; it hides the countdown while a
        // set is being chosen.
        if (getActivity() == null) return;
        getActivity().runOnUiThread(new Runnable() {
            public void run() {

                statusText.setText("Selecting Set ....");
                timeRemainingView.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        timeRemainingView = (TextView) view.findViewById(R.id.tv_time_remaining);
        statusText = (TextView) view.findViewById(R.id.tv_generatingQuestion);
        marksText = (TextView) view.findViewById(R.id.marks);
        headerTimeText = (TextView) view.findViewById(R.id.header_time);
        recyclerView = (RecyclerView) view.findViewById(R.id.listview);
        progressView = (ProgressView) view.findViewById(R.id.mcq_circular_progrees);
        WrapContentLinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), null, Util.getDividerDrawable(getActivity())));
        recyclerView.setHasFixedSize(true);

        final FloatingActionButton fab = (FloatingActionButton) view.findViewById(R.id.fab);
        // Starts hidden without animation and appears 300 ms later with one. The show and hide
        // animations are loaded after that first show, and any failure while loading them is
        // ignored.
        fab.hide(false /*no animation*/);

        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            public void run() {
                fab.show(true);
                try {
                    fab.setShowAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.show_from_bottom));
                    fab.setHideAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.hide_to_bottom));
                } catch (Exception exception) {

                }
            }
        }, 300 /*300ms delay*/);

        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Moves of 4 px or less are ignored; dy 10 hides the button while scrolling down,
                // and dy -10 shows it while scrolling up.
                if (Math.abs(dy) > scrollThreshold) {
                    if (dy > 0) {
                        fab.hide(true);
                    } else {
                        fab.show(true);
                    }
                }
            }
        });
    }


}
