/*
 * Click listener that ignores clicks and keeps no reference to the activity it is given.
 */
package com.solrivo.android.main.activity;

import android.view.View;

class WordSearchNoOpClickListener implements View.OnClickListener {

    WordSearchNoOpClickListener(WordSearchActivity activity) {
    }

    @Override
    public void onClick(View v) {
    }
}
