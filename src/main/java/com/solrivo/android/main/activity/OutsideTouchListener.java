package com.solrivo.android.main.activity;

import android.view.MotionEvent;
import android.view.View;

class OutsideTouchListener implements View.OnTouchListener {

    OutsideTouchListener(GraphActivity activity) {
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // here we can filter which touch events we want to handle
        return motionEvent.getAction() == MotionEvent.ACTION_OUTSIDE;
    }
}
