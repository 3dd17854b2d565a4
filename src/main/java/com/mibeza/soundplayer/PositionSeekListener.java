/*
 * Links the track position seek bar to the player and shows the position as minutes, seconds and
 * tenths.
 */
package com.mibeza.soundplayer;

import android.widget.SeekBar;

class PositionSeekListener implements SeekBar.OnSeekBarChangeListener {
    final MainActivity activity;

    PositionSeekListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean fromUser) {
        // Progress counts from seekOffset, so the shown time and the seek target are both progress
        // plus that offset, in milliseconds.
        int t = activity.seekOffset + i;
        if (fromUser && activity.player != null)
            activity.player.seekTo(t);
        // Example: t = 75300 gives 75300/60000%60 = 1, 75300/1000%60 = 15 and 75300/100%10 = 3,
        // which shows "01:15.3". Minutes wrap at 60.
        activity.timeText.setText(String.format("%02d", t / 60000 % 60) + ":" + String.format("%02d", t / 1000 % 60) + "." + t / 100 % 10);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Progress updates are paused while the user drags, so they do not move the thumb during
        // the drag.
        if (activity.durationMs != 0 && activity.player != null) {
            if (activity.player.isPlaying())
                activity.handler.removeCallbacks(activity.progressTask);
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (activity.durationMs != 0 && activity.player != null) {
            if (activity.player.isPlaying())
                activity.handler.postDelayed(activity.progressTask, 0);
        }
    }
}
