/*
 * Touch handler that consumes every event and, while the activity is in chord mode, plays its
 * active keys when a gesture's first finger goes down.
 */
package com.mibeza.soundplayer;

import android.view.MotionEvent;
import android.view.View;

class MainActivityTouchListener implements View.OnTouchListener {
    final MainActivity activity;
    MainActivityTouchListener (MainActivity activity) {
        this.activity = activity;
    }
    @Override
    public boolean onTouch(View v, MotionEvent motionEvent) {
        if(activity.chordMode && motionEvent.getActionMasked() == MotionEvent.ACTION_DOWN) {
            activity.playActiveKeys();
        }
        return true;
    }
}
