package com.mibeza.soundplayer;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatButton;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mibeza.soundplayer.free.R;

import java.util.ArrayList;

public class MetronomeFragment extends Fragment {

    /**
     * Metronome utility to be run in a separate asynchronous task.
     * */
    MetronomeTask metronomeTask;

    /**
     * Holds reference to buttons and text elements presented through the XML layout file.
     * */
    AppCompatButton tapButton;
    AppCompatButton resetButton;
    HorizontalSeekBar bpmSeekBar;
    TextView bpmText;

    /**
     * Get current theme name to decide the style of icons to use.
     * */
    private String theme;

    /**
     * Indicate whether the fragment is currently running or not.
     * For example, the metronome can be running or not. If not running, then start it. If running,
     * stop it.
     * */
    boolean running = false;

    /**
     * Metronome will be set a default beats per minute of 120.
     * */
    short bpm = 120;

    /**
     * Timestamps in ms from System.currentTimeMillis for the latest tap and the one before it.
     * Their difference is one tap interval.
     */
    long lastTapTime;
    long previousTapTime;

    /**
     * Reaching 1000 taps triggers resetTaps.
     */
    short tapCount = 0;
    /**
     * Raw list holding Long intervals. TapTempoTouchListener casts it to ArrayList<Long> when
     * averaging.
     */
    ArrayList tapIntervals = new ArrayList();

    private AppCompatButton startButton;

    /**
     * Clears the stored tap intervals array and resets tap count and reset button.
     * */
    final void resetTaps() {
        // Stays disabled until the first tap enables it again.
        resetButton.setEnabled(false);
        tapCount = 0;
        tapButton.setText(String.valueOf(tapCount));
        tapIntervals.clear();

    }

    /**
     * Play or pause icon to be placed in text view depending on metronome state and user theme.
     *
     * @param playing state of the metronome utility: if running, then display pause icon; otherwise, display play icon
     * */
    void updateStartIcon(boolean playing) {
        // Any theme other than Dark uses the light icons.
        if (theme.equals("Dark")) {
            if (playing) {
                startButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_pause_dark, 0, 0);
            } else {
                startButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_play_dark, 0, 0);
            }
        } else {
            if (playing) {
                startButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_pause, 0, 0);
            } else {
                startButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_play, 0, 0);
            }
        }
    }

    /**
     * Creates the fragment's view.
     *
     * Views are inflated from the layout XML file.
     * Buttons get Java onClickListener and onTouchListeners corresponding to their button.
     * Entire view is finally returned after inflation.
     *
     * @see com.mibeza.soundplayer.BpmSeekBarListener
     * @see com.mibeza.soundplayer.MetronomeFragment#updateStartIcon(boolean playing)
     * @see com.mibeza.soundplayer.ToggleMetronomeClickListener
     * @see com.mibeza.soundplayer.PlusBpmClickListener
     * @see com.mibeza.soundplayer.MinusBpmClickListener
     * @see com.mibeza.soundplayer.TapTempoTouchListener
     * @see com.mibeza.soundplayer.ResetTapClickListener
     * */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // false, because the caller attaches the view, so it must not be added to container here.
        View layout = inflater.inflate(R.layout.fragment_metronome, container, false);

        startButton = layout.findViewById(R.id.startMetronomeButton);
        AppCompatButton plusBpm = layout.findViewById(R.id.plusBpmButton);
        AppCompatButton minusBpm = layout.findViewById(R.id.minusBpmButton) ;
        tapButton = layout.findViewById(R.id.setBpmButton);
        resetButton = layout.findViewById(R.id.resetBpmButton);
        bpmSeekBar = layout.findViewById(R.id.bpmSeekBar);
        bpmText = layout.findViewById(R.id.bpmText);

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        theme = preferences.getString("pref_app_theme", "Default");

        bpmText.setText(bpm + " BPM");
        // The seek bar covers 0 to 280, mapped to 20 to 300 BPM by adding 20; e.g. 120 BPM sits at
        // progress 100.
        bpmSeekBar.setMax(280);
        bpmSeekBar.setProgress(bpm - 20);
        bpmSeekBar.setOnSeekBarChangeListener(new BpmSeekBarListener(this));
        
        // running is a fragment field, so a rebuilt view shows whether the metronome is still on.
        updateStartIcon(running);

        startButton.setOnClickListener(new ToggleMetronomeClickListener(this));

        plusBpm.setOnClickListener(new PlusBpmClickListener(this));

        minusBpm.setOnClickListener(new MinusBpmClickListener(this));

        // Touch, not click, so each tap is timed on press.
        tapButton.setOnTouchListener(new TapTempoTouchListener(this));

        resetButton.setOnClickListener(new ResetTapClickListener(this));

        return layout;
    }

    /**
     * Current bpm rate is stored from the seek bar progress. Tap intervals are reset to be empty.
     *
     * @see com.mibeza.soundplayer.MetronomeFragment#resetTaps()
     * */
    @Override
    public void onPause() {
        super.onPause();

        // Same +20 mapping as BpmSeekBarListener, so bpm matches the last value shown.
        bpm = (short) (bpmSeekBar.getProgress() + 20);

        resetTaps();

    }

    /**
     * Stops the metronome task if it is still running, then requests garbage collection.
     *
     * @see com.mibeza.soundplayer.MetronomeTask
     * */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (metronomeTask != null && metronomeTask.isRunning()) {
            // Stopping the engine ends the generateLoop thread.
            metronomeTask.stopEngine();
        }
        // This is only a request, and the runtime may ignore it.
        Runtime.getRuntime().gc();
    }

}
