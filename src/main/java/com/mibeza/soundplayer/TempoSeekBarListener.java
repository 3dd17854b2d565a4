/*
 * Turns the tempo bar's position into a speed factor. MainActivity keeps it so tracks opened later
 * start at it, and it is set at once on any loaded track.
 */
package com.mibeza.soundplayer;

import android.widget.SeekBar;

class TempoSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final PitchTempoFragment fragment;

    TempoSeekBarListener(PitchTempoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        MainActivity activity = (MainActivity) fragment.getActivity();
        // Progress 0..150 is 50..200 %.
        int percent = progress + 50;
        // E.g. progress 25 gives 75 % and a factor of 0.75.
        activity.tempo = percent / 100f;
        if (activity.player != null) {
            activity.player.setTempo(activity.tempo);
        }
        fragment.tempoText.setText("Tempo: " + percent + "%");
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
