/*
 * When a quiz dialog closes, restarts the quiz timer if time remains; otherwise it marks the
 * session's answers as revealed and refreshes the session.
 */
package com.solrivo.android.main.activity;

import android.content.DialogInterface;

class QuizDismissListener implements DialogInterface.OnDismissListener {
    private MCQActivity activity;

    QuizDismissListener(MCQActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        try {
            if (!activity.isTimeUp()) {
                activity.startTimer();
            } else {
                // Exceptions at both levels are only logged, so a failure in the timer or session
                // never propagates out of onDismiss.
                try {
                    activity.quizSession.setAnswersRevealed(true);
                    activity.quizSession.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
