package com.mibeza.soundplayer;

import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * TapTempoTouchListener is instantiated as an event touch listener of the tap tempo button.
 *
 * When the event is called, tap count is incremented.
 *
 * @see com.mibeza.soundplayer.MetronomeFragment
 * */
class TapTempoTouchListener implements View.OnTouchListener {

    final MetronomeFragment fragment;

    TapTempoTouchListener(MetronomeFragment f) {
        fragment = f;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            fragment.tapCount++;
            fragment.tapButton.setText(String.valueOf(fragment.tapCount));
            if (fragment.tapCount == 1) {
                fragment.resetButton.setEnabled(true);
            }

        } else {
            // Events other than a press are consumed without counting.
            return true;
        }
        // The first tap only sets a timestamp. Intervals start from the second tap.
        if (fragment.tapCount != 1) {
            fragment.previousTapTime = fragment.lastTapTime;
        }
        fragment.lastTapTime = System.currentTimeMillis();
        if (fragment.tapCount != 1) {
            fragment.tapIntervals.add(fragment.lastTapTime - fragment.previousTapTime);
            Long sum = 0l;
            if (!fragment.tapIntervals.isEmpty()) {
                for (Long x : (ArrayList<Long>) fragment.tapIntervals) {
                    sum += x;
                }
                sum = sum / fragment.tapIntervals.size();
            }

            // Converts the mean interval in ms to BPM, rounded, e.g. 480 ms gives 60000 / 480 = 125;
            // a mean under 1 ms counts as 1 ms.
            int bpm = (int) Math.round(60000.0 / Math.max(sum, 1));

            // The seek bar clamps values outside its 0 to 280 progress range.
            fragment.bpmSeekBar.setProgress(bpm - 20);

        }
        // Starting over at 1000 taps caps the list at 999 intervals.
        if (fragment.tapCount == 1000) {
            fragment.resetTaps();
        }
        return true;
    }
}
