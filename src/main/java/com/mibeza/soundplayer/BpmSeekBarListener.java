/*
 * Keeps the metronome BPM in step with the seek bar, updating the fragment's value and label and,
 * while a task is running, the playing engine.
 */
package com.mibeza.soundplayer;

import android.widget.SeekBar;

class BpmSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    final MetronomeFragment fragment;

    BpmSeekBarListener(MetronomeFragment f) {
        fragment = f;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int position, boolean b) {
        // Progress is offset by 20, so progress 100 gives 120 BPM.
        fragment.bpm = (short) (position + 20);
        fragment.bpmText.setText(
                fragment.bpm + " BPM"
        );

        if (fragment.metronomeTask != null && fragment.metronomeTask.isRunning()) {
            fragment.metronomeTask.setBpm(fragment.bpm);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {}

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {}
}
