/*
 * Ignores every seek bar event. The band bars start with this listener until setupEqualizer swaps
 * in BandLevelSeekListener, so moving them before an Equalizer exists has no effect.
 */
package com.mibeza.soundplayer;

import android.widget.SeekBar;

class NoOpSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final EqualizerFragment owner;

    NoOpSeekBarListener(EqualizerFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
