package com.mibeza.soundplayer;

import android.view.MotionEvent;
import android.view.View;

/**
 * Runs repeatAction at once on press and lets it reschedule itself until release (or a cancelled
 * gesture).
 */
class HoldRepeatTouchListener implements View.OnTouchListener {

    final MainActivity activity;
    final Runnable repeatAction;

    HoldRepeatTouchListener(MainActivity a, Runnable r) {
        activity = a;
        repeatAction = r;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        //handle touch event if a sound is selected
        if (activity.durationMs != 0) {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                activity.handler.postDelayed(repeatAction, 0);

            } else if (motionEvent.getAction() == MotionEvent.ACTION_UP
                    || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                activity.handler.removeCallbacks(repeatAction);

            }
            // The event is consumed only when a sound is loaded; otherwise it falls through to
            // other handlers.
            return true;
        }
        return false;
    }
}
