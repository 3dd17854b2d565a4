package com.mibeza.soundplayer;

import android.view.View;

class PlusBpmClickListener implements View.OnClickListener {

    final MetronomeFragment fragment;

    PlusBpmClickListener(MetronomeFragment f) {
        fragment = f;
    }

    @Override
    public void onClick(View view) {
        // bpm - 20 is the current progress, so this raises it by one BPM.
        fragment.bpmSeekBar.setProgress(fragment.bpm - 19);
    }
}
