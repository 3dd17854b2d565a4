/*
 * Declares callbacks for a beat count, sample details and a message.
 */
package com.mibeza.soundplayer;

public interface SoundEventListener {

    public void onBeatCount(int beatCount);

    public void onSampleReady(int samplerRate, double bpm, long numSamples);

    public void onMessage(String message);
}
