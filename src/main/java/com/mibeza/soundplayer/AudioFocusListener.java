/*
 * Pauses the activity's player whenever audio focus is lost, and also stops the progress updates
 * and switches the play icon back to its paused state.
 */
package com.mibeza.soundplayer;

import android.media.AudioManager;

class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    final MainActivity activity;

    AudioFocusListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        // Focus loss codes are negative and gains are positive, so any kind of loss pauses
        // playback, including a transient or ducking one.
        if (focusChange <= 0) {
            if (activity.player.isPlaying()) {
                activity.player.pause();
                activity.handler.removeCallbacks(activity.progressTask);
                activity.updatePlayIcon(false);
            }
        }
    }
}
