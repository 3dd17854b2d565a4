package com.mibeza.soundplayer;

import android.widget.SeekBar;

/**
 * Moves the start of the playback range. The main seek bar then covers start..end, with
 * MainActivity.seekOffset holding the start.
 */
class StartRangeSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final RangeFragment fragment;
    final HorizontalSeekBar seekBar;

    StartRangeSeekBarListener(RangeFragment fragment, HorizontalSeekBar seekBar) {
        this.fragment = fragment;
        this.seekBar = seekBar;
    }

    @Override
    public void onProgressChanged(SeekBar bar, int t, boolean fromUser) {
        int end = fragment.endSeekBar.getProgress();
        // The start never passes the end.
        if (t > end) {
            t = end;
            bar.setProgress(t);
        }
        ((MainActivity) fragment.getActivity()).seekOffset = t;
        seekBar.setMax(end - t);
        fragment.startText.setText(String.format("%02d", t / 60000 % 60) + ":" + String.format("%02d", t / 1000 % 60) + "." + t / 100 % 10);
    }

    @Override
    public void onStartTrackingTouch(SeekBar bar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar bar) {
    }
}
