package com.mibeza.soundplayer;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mibeza.soundplayer.free.R;

/**
 * Pitch bar for -12..+12 semitones and tempo bar for 50..200 %, both applied to the player in
 * MainActivity.
 */
public class PitchTempoFragment extends Fragment {

    TextView pitchText;
    TextView tempoText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_pitch_tempo, container, false);
        MainActivity activity = (MainActivity) getActivity();

        pitchText = layout.findViewById(R.id.pitchText);
        tempoText = layout.findViewById(R.id.tempoText);
        HorizontalSeekBar pitchSeekBar = layout.findViewById(R.id.pitchSeekBar);
        HorizontalSeekBar tempoSeekBar = layout.findViewById(R.id.tempoSeekBar);

        // Bars start from the activity's values, so a rebuilt page shows the current settings.
        // Progress is semitones + 12 and percent - 50.
        pitchSeekBar.setMax(24);
        pitchSeekBar.setProgress(activity.pitchSemitones + 12);
        tempoSeekBar.setMax(150);
        tempoSeekBar.setProgress(Math.round(activity.tempo * 100) - 50);

        // Listeners are set before the view is returned, so before any touch. Each is run once
        // by hand to fill in its text.
        PitchSeekBarListener pitchListener = new PitchSeekBarListener(this);
        pitchSeekBar.setOnSeekBarChangeListener(pitchListener);
        pitchListener.onProgressChanged(pitchSeekBar, pitchSeekBar.getProgress(), false);
        TempoSeekBarListener tempoListener = new TempoSeekBarListener(this);
        tempoSeekBar.setOnSeekBarChangeListener(tempoListener);
        tempoListener.onProgressChanged(tempoSeekBar, tempoSeekBar.getProgress(), false);

        return layout;
    }
}
