package com.mibeza.soundplayer;

import android.view.MotionEvent;
import android.view.View;

/**
 * Same hold-to-repeat behavior as HoldRepeatTouchListener: press posts repeatAction with no delay,
 * release (or a cancelled gesture) removes it.
 */
class HoldRepeatTouchHandler implements View.OnTouchListener {

    final MainActivity activity;
    final Runnable repeatAction;

    HoldRepeatTouchHandler(MainActivity a, Runnable r) {
        activity = a;
        repeatAction = r;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        //handle touch event if a sound is selected
        if (activity.durationMs != 0) {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                // The action reposts itself, so this single post starts a loop that only
                // removeCallbacks ends.
                activity.handler.postDelayed(repeatAction, 0);
            } else if (motionEvent.getAction() == MotionEvent.ACTION_UP
                    || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                activity.handler.removeCallbacks(repeatAction);
            }
            //do not propagate touch event to click listener so click event does not get fired
            return true;
        }
        //propagate the touch event so click listener can handle it
        return false;
    }
}
