package com.mibeza.soundplayer;

/**
 * Java side of the native soundtouch library. The native state is addressed by the int id the
 * caller passes in; no id is created here.
 */
public class SoundTouch {

    private int sampleRate;
    private int channels;
    private int sampleBits;
    private float tempo;
    private float pitchSemi;
    private float rate;
    private int handle;

    public SoundTouch(int source, int sr, int ch, int sampBits, float newTempo, float newPitchSemi) {
        // construct the native object
        sampleRate = sr;
        channels = ch;
        sampleBits = sampBits;
        tempo = newTempo;
        pitchSemi = newPitchSemi;
        handle = source;
        rate = 1.0f;
        // Fields are cached before the native setup, and the getters read only these cached
        // values, never the native side.
        setup(source, sr, ch, sampBits, newTempo, newPitchSemi);
    }

    /**
     * Every native method is static synchronized, so calls from all instances take the same
     * SoundTouch class lock and run one at a time.
     */
    private static final synchronized native void setup(int source, int sr, int ch, int sampBits, float newTempo, float newPitchSemi);

    /**
     * Return the number of bytes available.
     */
    private static final synchronized native long getOutputBufferSize(int source);

    /**
     * Adjusts track tempo.
     */
    private static final synchronized native void setTempo(int source, float newTempo);

    /**
     * Adjusts playback pitch in semitones.
     */
    private static final synchronized native void setPitchSemi(int source, float newPitchSemi);

    /**
     * Adds bytes for Soundtouch to consume.
     */
    private static final synchronized native void putBytes(int source, byte[] samples, int numBytes);

    /**
     * Flushes the last samples from the processing pipeline to the output.
     */
    private static final synchronized native void finish(int source, int maxSamples);

    /**
     * Get the processed bytes.
     */
    private static final synchronized native int getBytes(int source, byte[] output, int numBytes);

    /**
     * Clears all the samples in the object's output and internal processing
     * buffers.
     */
    private static final synchronized native void clearBytes(int source);

    static {
        // Runs when the class is initialized; if the library is missing, that first use fails with
        // UnsatisfiedLinkError.
        System.loadLibrary("soundtouch");
    }

    public int getHandle() {
        return handle;
    }

    /**
     * Caches the value first, so getTempo returns it without asking the native side.
     */
    public void setTempo(float newTempo) {
        tempo = newTempo;
        setTempo(handle, newTempo);
    }

    public void setPitchSemitones(float newPitchSemi) {
        pitchSemi = newPitchSemi;
        setPitchSemi(handle, newPitchSemi);
    }

    public float getTempo() {
        return this.tempo;
    }

    public float getPitchSemi() {
        return this.pitchSemi;
    }

    /**
     * The full array length is always submitted, so the array must hold exactly the data to send;
     * a null array throws.
     */
    public void putSamples(byte[] samples) {
        putBytes(handle, samples, samples.length);
    }

    /**
     * The whole array is offered as space; the int returned by the native call is passed straight
     * back.
     */
    public int receiveSamples(byte[] output) {
        return getBytes(handle, output, output.length);
    }

    public void flush() {
        // 2048 is passed as maxSamples.
        finish(handle, 2048);
    }

    public void clear() {
        clearBytes(handle);
    }

    public long outputSize() {
        return getOutputBufferSize(handle);
    }

}
