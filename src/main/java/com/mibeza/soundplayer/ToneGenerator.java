package com.mibeza.soundplayer;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

/**
 * Streams 16-bit mono PCM to an AudioTrack for MetronomeEngine and makes its click sound.
 */
public class ToneGenerator {
    private final int sampleRate;
    private AudioTrack track;

    public ToneGenerator(int sampleRate) {
        this.sampleRate = sampleRate;
    }

    /** Opens a streaming track at the sample rate, with half a second of buffer, and starts it. */
    public void prepare() {
        track = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT, sampleRate, AudioTrack.MODE_STREAM);
        track.play();
    }

    /** Returns n samples of a 1000 Hz sine that decays quickly, in -1..1. */
    public double[] generateSamples(int n) {
        double[] samples = new double[n];
        for (int i = 0; i < n; i++) {
            samples[i] = Math.sin(2 * Math.PI * 1000 * i / sampleRate) * Math.exp(-5.0 * i / n);
        }
        return samples;
    }

    /** Converts samples in -1..1 to 16-bit little-endian PCM and writes them to the track. */
    public void fillBuffer(double[] samples) {
        byte[] pcm = new byte[samples.length * 2];
        for (int i = 0; i < samples.length; i++) {
            short v = (short) (samples[i] * 32767);
            pcm[2 * i] = (byte) v;
            pcm[2 * i + 1] = (byte) (v >> 8);
        }
        track.write(pcm, 0, pcm.length);
    }

    /** Stops and releases the track. */
    public void stop() {
        track.stop();
        track.release();
    }
}
