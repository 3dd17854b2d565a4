/*
 * Turns one equalizer band's seek bar position into that band's level on the fragment's Equalizer.
 */
package com.mibeza.soundplayer;

import android.widget.SeekBar;

class BandLevelSeekListener implements SeekBar.OnSeekBarChangeListener {
    final EqualizerFragment owner;
    final short band;
    final short baseLevel;

    BandLevelSeekListener(EqualizerFragment owner, short band, short baseLevel) {
        this.owner = owner;
        this.band = band;
        this.baseLevel = baseLevel;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean fromUser) {
        // Progress runs from 0 to max minus min, so the lowest level is added back. For example,
        // with a minimum of -1500, progress 1500 gives level 0. fromUser is ignored, so
        // setProgress calls from a reset or preset also reach the equalizer.
        owner.equalizer.setBandLevel(band, (short) (baseLevel + i));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
