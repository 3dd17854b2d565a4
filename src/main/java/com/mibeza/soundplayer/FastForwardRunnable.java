package com.mibeza.soundplayer;

class FastForwardRunnable implements Runnable {

    final MainActivity activity;

    FastForwardRunnable(MainActivity a) {
        activity = a;
    }

    @Override
    public void run() {
        // Moves 300 ms ahead per tick, clamped to the range end, shown on the seek bar relative to
        // the range start.
        int pos = Math.min(activity.player.getCurrentPosition() + 300, activity.seekOffset + activity.seekBar.getMax());
        activity.seekBar.setProgress(pos - activity.seekOffset);
        activity.player.seekTo(pos);

        activity.timeText.setText(
                String.format("%02d", pos / 60000 % 60) + ":" +
                        String.format("%02d", pos / 1000 % 60) + "." +
                        pos / 100 % 10
        );
        // Keeps repeating every 100 ms until ACTION_UP or ACTION_CANCEL removes this callback.
        activity.handler.postDelayed(this, 100);
    }
}
