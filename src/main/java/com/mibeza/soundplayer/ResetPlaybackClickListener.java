/*
 * Returns playback of a loaded sound to the start of the selected range and moves the seek bar to
 * 0 to match.
 */
package com.mibeza.soundplayer;

import android.view.View;

class ResetPlaybackClickListener implements View.OnClickListener {

    final MainActivity activity;

    ResetPlaybackClickListener(MainActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View view) {
        if (activity.durationMs != 0) {
            activity.seekBar.setProgress(0);
            activity.player.seekTo(activity.seekOffset);
        }
    }
}
