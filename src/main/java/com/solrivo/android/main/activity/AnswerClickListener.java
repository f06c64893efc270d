/*
 * Handles a tap on an answer button: the tapped view's text becomes the answer on the activity's
 * adapter, and then the activity is told an answer was given.
 */
package com.solrivo.android.main.activity;

import android.view.View;
import android.widget.TextView;

import app.adapter.HomophonesList;

class AnswerClickListener implements View.OnClickListener {
    private HomophonesActivity activity;

    AnswerClickListener(HomophonesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TextView button = (TextView) v;
        ((HomophonesList)activity.adapter).setAnswer(button.getText().toString());

        activity.onAnswered();
    }
}
