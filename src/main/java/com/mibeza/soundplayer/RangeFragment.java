package com.mibeza.soundplayer;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mibeza.soundplayer.free.R;

/**
 * Range fragment contains seek bars to display and change the playback range.
 *
 * @see com.mibeza.soundplayer.MainActivity
 * */
public class RangeFragment extends Fragment {

    TextView startText;
    TextView endText;
    HorizontalSeekBar startSeekBar;
    HorizontalSeekBar endSeekBar;

    /**
     * Inflates the range layout and sets the range from 0 ms to the duration of the content
     * currently loaded in MainActivity.
     * */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_range, container, false);

        ((MainActivity) getActivity()).setRangeFragmentTag(getTag());

        startText = layout.findViewById(R.id.startText);
        endText = layout.findViewById(R.id.endText);
        startSeekBar = layout.findViewById(R.id.startSeekBar);
        endSeekBar = layout.findViewById(R.id.endSeekBar);
        // The range comes from whatever MainActivity has loaded, and 0 means nothing is loaded.
        setRangeMax(((MainActivity) getActivity()).getDurationMs());

        // This is the main playback seek bar, looked up in the activity rather than in this
        // layout, so both range listeners can adjust it.
        HorizontalSeekBar seekBar = getActivity().findViewById(R.id.seekBar);

        endSeekBar.setOnSeekBarChangeListener(
                new EndRangeSeekBarListener(
                        this,
                        seekBar));

        startSeekBar.setOnSeekBarChangeListener(
                new StartRangeSeekBarListener(
                        this,
                        seekBar));

        return layout;
    }

    /**
     * Resets the range to the given duration, or to an empty start range when the duration is 0.
     * */
    public void setRangeMax(int duration) {
        // Does nothing before the view exists. The view's creation then calls this again once the
        // bars are set.
        if (endSeekBar != null) {
            // Both bars span the full duration, so start at 0 and end at max select everything.
            if (duration != 0) {
                startSeekBar.setMax(duration);
                startSeekBar.setProgress(0);
                endSeekBar.setMax(duration);
                endSeekBar.setProgress(duration);
                // E.g. 125300 ms shows 02:05.3.
                endText.setText(
                        String.format("%02d", duration / 60000 % 60) + ":" +
                                String.format("%02d", duration / 1000 % 60) + "." +
                                duration / 100 % 10
                );
            } else {
                // With nothing loaded, the start collapses to 0 and the end rests at the top of a
                // placeholder 0 to 1000 range.
                startSeekBar.setProgress(0);
                startSeekBar.setMax(0);
                endSeekBar.setMax(1000);
                endSeekBar.setProgress(1000);
            }
        }
    }

}
