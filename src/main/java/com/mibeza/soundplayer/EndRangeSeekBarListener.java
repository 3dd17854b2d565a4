package com.mibeza.soundplayer;

import android.widget.SeekBar;

/**
 * Moves the end of the playback range. The main seek bar then covers seekOffset..end.
 */
class EndRangeSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final RangeFragment fragment;
    final HorizontalSeekBar seekBar;

    EndRangeSeekBarListener(RangeFragment fragment, HorizontalSeekBar seekBar) {
        this.fragment = fragment;
        this.seekBar = seekBar;
    }

    @Override
    public void onProgressChanged(SeekBar bar, int t, boolean fromUser) {
        int start = fragment.startSeekBar.getProgress();
        // The end never goes below the start.
        if (t < start) {
            t = start;
            bar.setProgress(t);
        }
        seekBar.setMax(t - ((MainActivity) fragment.getActivity()).seekOffset);
        fragment.endText.setText(String.format("%02d", t / 60000 % 60) + ":" + String.format("%02d", t / 1000 % 60) + "." + t / 100 % 10);
    }

    @Override
    public void onStartTrackingTouch(SeekBar bar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar bar) {
    }
}
