package com.mibeza.soundplayer;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.audiofx.Equalizer;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatButton;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mibeza.soundplayer.free.R;

/**
 * Five equalizer band bars, a volume bar, a reset button and two preset buttons. An Equalizer
 * exists only after setupEqualizer has run.
 */
public class EqualizerFragment extends Fragment {

    private View rootView;
    Equalizer equalizer;
    /**
     * Sized for exactly five bands. Every loop here and in the listeners uses indices 0 to 4.
     */
    VerticalSeekBar[] bandSeekBars = new VerticalSeekBar[5];
    private VerticalSeekBar volumeSeekBar;


    public void initViews() {
        bandSeekBars[0] = rootView.findViewById(R.id.eqSeekBar0);
        bandSeekBars[1] = rootView.findViewById(R.id.eqSeekBar1);
        bandSeekBars[2] = rootView.findViewById(R.id.eqSeekBar2);
        bandSeekBars[3] = rootView.findViewById(R.id.eqSeekBar3);
        bandSeekBars[4] = rootView.findViewById(R.id.eqSeekBar4);
        // Both presets use this one private store, under keys "eq1_0".."eq1_4" and
        // "eq2_0".."eq2_4".
        SharedPreferences preferences = getActivity().getPreferences(Context.MODE_PRIVATE);
        for (int ii=0;ii<5;ii++) {
            // Placeholder listeners, so moving a bar has no effect until setupEqualizer swaps in
            // band listeners.
            bandSeekBars[ii].setOnSeekBarChangeListener(new NoOpSeekBarListener(this));
        }
        AppCompatButton resetButton = rootView.findViewById(R.id.eqResetButton);
        AppCompatButton preset1Button = rootView.findViewById(R.id.eq1Button);
        AppCompatButton preset2Button = rootView.findViewById(R.id.eq2Button);
        resetButton.setOnClickListener(new ResetButtonClickListener(this));
        preset1Button.setOnClickListener(new LoadPreset1ClickListener(this,preferences));
        preset1Button.setOnLongClickListener(new SavePreset1LongClickListener(this,preferences));
        preset2Button.setOnClickListener(new LoadPreset2ClickListener(this,preferences));
        preset2Button.setOnLongClickListener(new SavePreset2LongClickListener(this,preferences));
        volumeSeekBar = rootView.findViewById(R.id.volumeSeekBar);
        volumeSeekBar.setOnSeekBarChangeListener(new VolumeSeekListener(this));
    }

    public int getVolume() {
        return volumeSeekBar.getProgress();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_equalizer, container, false);
        MainActivity activity = (MainActivity)getActivity();
        activity.setEqualizerFragmentTag(getTag());
        initViews();
        // Made when a track is already open (e.g. the startup track, opened before this view
        // existed), and when the view is rebuilt after an Equalizer was made, so the fresh bars
        // drive it.
        if (equalizer!=null || activity.player != null)
            setupEqualizer();
        return rootView;
    }

    public void setupEqualizer() {
        // A previous track's (or view's) Equalizer is let go before the new one is made.
        if (equalizer != null) {
            equalizer.release();
        }
        // Priority 0, with the audio session taken from getAudioSessionId().
        equalizer = new Equalizer(0,((MainActivity)getActivity()).getAudioSessionId());
        equalizer.setEnabled(true);
        short minLevel = equalizer.getBandLevelRange()[0];
        short maxLevel = equalizer.getBandLevelRange()[1];
        for (short ii = 0; ii < 5; ii++) {
            // Progress runs from 0 to max - min, and level = progress + minLevel. With a range of
            // -1200..1200, max is 2400 and progress 600 gives -600.
            bandSeekBars[ii].setMax(maxLevel - minLevel);
            // Apply the current bar positions now, because the band listener fires only on later
            // changes.
            equalizer.setBandLevel(ii, (short)(bandSeekBars[ii].getProgress()+minLevel));
            bandSeekBars[ii].setOnSeekBarChangeListener(new BandLevelSeekListener(this, ii, minLevel));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (equalizer != null) {
            // The field is not cleared, so a later onCreateView call still sees it as non-null and
            // builds a fresh Equalizer.
            equalizer.release();
        }
    }
}
