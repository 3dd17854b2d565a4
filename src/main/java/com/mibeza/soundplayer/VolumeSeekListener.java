/*
 * Sends the fragment's volume seek bar position to the activity as a volume value.
 */
package com.mibeza.soundplayer;

import android.widget.SeekBar;

class VolumeSeekListener implements SeekBar.OnSeekBarChangeListener {
    final EqualizerFragment owner;

    VolumeSeekListener(EqualizerFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        MainActivity activity = (MainActivity) owner.getActivity();
        // Progress is divided by 100, so 50 becomes 0.5f. Changes made by code also reach
        // setVolume.
        activity.setVolume(i / 100.0f);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
