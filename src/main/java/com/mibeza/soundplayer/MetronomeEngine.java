package com.mibeza.soundplayer;

public class MetronomeEngine {

    private volatile boolean running = true;
    private double bpm;
    private double[] clickSamples;
    private double[] beatSamples;
    /**
     * 8000 is the sample rate in Hz. allocateBuffers uses the same rate.
     */
    private ToneGenerator synth = new ToneGenerator(8000);

    /**
     * Constructor creates a ToneGenerator object to handle metronome sounds.
     *
     * @see com.mibeza.soundplayer.ToneGenerator
     * */
    public MetronomeEngine() {
        synth.prepare();
    }

    /**
     * Initializes all buffer sound arrays.
     *
     * Creates arrays for metronome clicks and metronome beats based on specified BPM.
     * */
    public void allocateBuffers() {
        // bpm must be set before this call.
        double beatLength = 60 / bpm; //beat length in seconds
        double beatPeriod = beatLength * 8000; //number of samples in that period of time
        // E.g. 120 BPM gives 0.5 s per beat and 4000 samples: 1000 for the click and 3000 for
        // silence. Requires bpm of at most 480 so the rest length stays non-negative.
        int beatSize = (int) (beatPeriod - 1000); //size of the rest beat excluding the click

        //create click sound array
        clickSamples = synth.generateSamples(1000);

        //create beat sound array
        beatSamples = new double[beatSize];
        for (int sample = 0; sample < beatSize; sample++) {
            beatSamples[sample] = 0.0d; //rest beat percussion sounds silent
        }
    }

    /**
     * Sets the beats per minute for the metronome.
     *
     * @param x metronome rate in beats per minute
     * */
    public void setBpm(int x) {
        bpm = x;
    }

    /**
     * Generates sound samples of the metronome click sound and the rest beat sound to be played on
     * a continuous loop.
     *
     * The running member variable is set to be true until stop() is called and the loop is exited.
     *
     * @see com.mibeza.soundplayer.MetronomeEngine#stop()
     * */
    public void generateLoop() {
        allocateBuffers();
        // The do-while writes at least one full beat even if stop() was called first.
        do {
            synth.fillBuffer(clickSamples);
            synth.fillBuffer(beatSamples);
        } while (running);
    }

    /**
     * Stops the metronome from playing.
     *
     * Sets running member variable to false and calls stop() method of ToneGenerator object to stop
     * metronome from playing.
     *
     * @see com.mibeza.soundplayer.ToneGenerator#stop()
     * @see com.mibeza.soundplayer.MetronomeEngine#generateLoop()
     * */
    public void stop() {
        running = false;
        synth.stop();
    }
}
