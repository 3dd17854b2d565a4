/*
 * Steps playback 600 ms back every 100 ms, never below the range start, until the callback is
 * removed.
 */
package com.mibeza.soundplayer;

class RewindRunnable implements Runnable {

    final MainActivity activity;

    RewindRunnable(MainActivity a) {
        activity = a;
    }

    @Override
    public void run() {
        int pos = (activity.player.getCurrentPosition() - 600);
        // Clamps at the range start, so position 1000 with offset 800 lands on 800, progress 0.
        if (pos < activity.seekOffset) {
            pos = activity.seekOffset;
        }
        activity.seekBar.setProgress(pos - activity.seekOffset);
        activity.player.seekTo(pos);

        activity.timeText.setText(
                String.format("%02d", pos / 60000 % 60) + ":" +
                        String.format("%02d", pos / 1000 % 60) + "." +
                        pos / 100 % 10
        );
        activity.handler.postDelayed(this, 100);
    }
}
