/*
 * Maps each detected frequency to a key index through the activity's pitch analyzer, dividing by
 * the pitch ratio first when micShift is set. It then posts a HighlightRunnable to the UI thread
 * to show that key.
 */
package com.mibeza.soundplayer;

import com.mibeza.soundplayer.pitch.DetectionResult;
import com.mibeza.soundplayer.pitch.PitchDetectorListener;
import com.mibeza.soundplayer.pitch.PitchSample;

class PitchUpdater implements PitchDetectorListener{
    final MainActivity activity;
    PitchUpdater(MainActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onPitchDetected(PitchSample pitchSample, DetectionResult detectionResult) {
        int n;
        float freq;
        freq = pitchSample.getPitch();
        if (activity.micShift) {
            // For example, with ratio 2.0 and a 440 Hz input, the key is looked up for 220 Hz.
            n = activity.pitchAnalyzer.keyIndexFor(freq / activity.pitchRatio);
        }
        else {
            n = activity.pitchAnalyzer.keyIndexFor(freq);
        }
        // Key views are changed only inside the posted runnable, on the UI thread; an index of -1
        // there clears every key.
        activity.runOnUiThread(new HighlightRunnable(this, n));
    }
}
