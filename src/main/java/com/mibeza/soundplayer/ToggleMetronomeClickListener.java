/*
 * Starts or stops the metronome on each click, swapping the play and pause icon and flipping the
 * fragment's running flag.
 */
package com.mibeza.soundplayer;

import android.os.AsyncTask;
import android.view.View;

class ToggleMetronomeClickListener implements View.OnClickListener {

    final MetronomeFragment fragment;

    ToggleMetronomeClickListener(MetronomeFragment f) {
        fragment = f;
    }

    @Override
    public void onClick(View view) {
        if (!fragment.running) {
            fragment.updateStartIcon(true); //defined in MetronomeFragment
            fragment.metronomeTask = new MetronomeTask(fragment);
            // The thread pool executor keeps the endless engine loop off the serial default
            // executor.
            fragment.metronomeTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);

        } else {
            fragment.updateStartIcon(false); //defined in MetronomeFragment
            fragment.metronomeTask.stopEngine();
            Runtime.getRuntime().gc();
        }
        fragment.running = !fragment.running;
    }
}
