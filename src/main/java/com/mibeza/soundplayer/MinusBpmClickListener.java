/*
 * Lowers the metronome tempo by one BPM.
 */
package com.mibeza.soundplayer;

import android.view.View;

class MinusBpmClickListener implements View.OnClickListener {

    final MetronomeFragment fragment;

    MinusBpmClickListener(MetronomeFragment f) {
        fragment = f;
    }

    @Override
    public void onClick(View view) {
        // Progress is BPM minus 20, so bpm - 21 is one BPM lower; the seek bar listener then
        // applies it.
        fragment.bpmSeekBar.setProgress(fragment.bpm - 21);
    }
}
