/*
 * Toggles playback of the loaded sound: pausing stops the progress updates and gives up audio
 * focus, while starting resumes from the seek bar position and restarts them.
 */
package com.mibeza.soundplayer;

import android.media.AudioManager;
import android.view.View;

class PlayButtonClickListener implements View.OnClickListener {

    final MainActivity activity;

    PlayButtonClickListener(MainActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View view) {
        if (activity.player != null ) {
            if (activity.player.isPlaying()) {

                activity.player.pause();
                activity.handler.removeCallbacks(activity.progressTask);
                activity.audioManager.abandonAudioFocus(activity.audioFocusListener);
                activity.updatePlayIcon(false);

            //if not playing yet, play the selected sound
            } else if (activity.durationMs != 0) {

                // The seek bar is relative to the range start, so offset 2000 and progress 500
                // seek to 2500 ms.
                activity.player.seekTo(activity.seekBar.getProgress() + activity.seekOffset);
                activity.player.start();

                //request audio focus and start the progress updates
                activity.audioManager.requestAudioFocus(activity.audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
                activity.updatePlayIcon(true);
                // Posts the progress updater at once; it reposts itself every 100 ms while
                // playing.
                activity.handler.postDelayed(activity.progressTask, 0);
            }

        }
    }
}
