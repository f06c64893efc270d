/*
 * Forwards each click, together with the clicked view, to ActivitySpellingTest.handleLetterTap.
 */
package com.solrivo.android.main.activity;

import android.view.View;

class SpellingTestClickListener implements View.OnClickListener {

    final ActivitySpellingTest test;

    SpellingTestClickListener(ActivitySpellingTest test) {
        this.test = test;
    }

    @Override
    public void onClick(View view) {
        ActivitySpellingTest.handleLetterTap(test, view);
    }
}
