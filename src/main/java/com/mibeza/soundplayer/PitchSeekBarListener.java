/*
 * Turns the pitch bar's position into a semitone shift. MainActivity keeps it for the keyboard and
 * for tracks opened later, and it is set at once on any loaded track.
 */
package com.mibeza.soundplayer;

import android.widget.SeekBar;

class PitchSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final PitchTempoFragment fragment;

    PitchSeekBarListener(PitchTempoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        MainActivity activity = (MainActivity) fragment.getActivity();
        // Progress 0..24 is -12..+12 semitones; the ratio is 2^(s/12), e.g. +12 gives 2.
        int s = progress - 12;
        activity.pitchSemitones = s;
        // The keys play their SoundPool notes at this rate. E.g. progress 5 gives s = -7 and a
        // ratio of about 0.667.
        activity.pitchRatio = (float) Math.pow(2, s / 12.0);
        if (activity.player != null) {
            activity.player.setPitchSemitones(s);
        }
        fragment.pitchText.setText("Pitch: " + (s > 0 ? "+" : "") + s);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
