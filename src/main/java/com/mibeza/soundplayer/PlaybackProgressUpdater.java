/*
 * Refreshes the seek bar and the mm:ss.t time label every 100 ms during playback, and at the range
 * end either stops or loops back to the range start.
 */
package com.mibeza.soundplayer;

class PlaybackProgressUpdater implements Runnable {

    final MainActivity activity;

    PlaybackProgressUpdater(MainActivity a) {
        activity = a;
    }

    @Override
    public void run() {
        if (activity.durationMs != 0 && activity.player.isPlaying()) {
            int position = activity.player.getCurrentPosition();
            activity.seekBar.setProgress(position - activity.seekOffset);
            // Formats minutes, seconds and tenths, so 83450 ms shows 01:23.4.
            activity.timeText.setText(
                    String.format("%02d", position / 60000 % 60) + ":" +
                            String.format("%02d", position / 1000 % 60) + "." +
                            position / 100 % 10
            );
            // The range end is seekOffset plus the seek bar's max, since progress is measured from
            // the range start.
            if (position - activity.seekOffset >= activity.seekBar.getMax()) {
                //if not looping, stop playback, abandon audio focus and reset
                if (!activity.looping) {
                    activity.seekBar.setProgress(0);
                    activity.player.pause();

                    activity.audioManager.abandonAudioFocus(activity.audioFocusListener);
                    activity.updatePlayIcon(false);
                    // Parks the player at the range start so the next play begins there.
                    activity.player.seekTo(activity.seekOffset);

                //otherwise, seek back to the range start and keep updating
                } else {
                    activity.player.seekTo(activity.seekOffset);
                    activity.handler.postDelayed(this, 100);
                }
            } else {
                activity.handler.postDelayed(this, 100);
            }

        } else {
            // Not reposting here ends the updates once playback has stopped or no sound is loaded.
            activity.seekBar.setProgress(0);
            activity.audioManager.abandonAudioFocus(activity.audioFocusListener);
            activity.updatePlayIcon(false);

        }
    }
}
