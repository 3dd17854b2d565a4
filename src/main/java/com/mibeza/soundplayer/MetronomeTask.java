/*
 * Runs the metronome engine loop on a background thread, starting from the fragment's BPM; the
 * task counts as running from creation until stopEngine drops the engine.
 */
package com.mibeza.soundplayer;

import android.os.AsyncTask;

class MetronomeTask extends AsyncTask<Void, Void, String> {

    final MetronomeFragment fragment;

    MetronomeEngine engine = new MetronomeEngine();

    MetronomeTask(MetronomeFragment m) {
        fragment = m;
    }

    protected String runEngine(Void... params) {
        engine.setBpm(fragment.bpm);
        engine.generateLoop();
        return null;
    }

    public void stopEngine() {
        engine.stop();
        engine = null;
    }

    public void setBpm(short bpm) {
        engine.setBpm(bpm);
        // Rebuilds the click and silence buffers so that a new BPM changes the beat length.
        engine.allocateBuffers();
    }

    public boolean isRunning() {
        return engine != null;
    }

    @Override
    protected String doInBackground(Void... params) {
        return runEngine(params);
    }

}
