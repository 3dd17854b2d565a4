package com.mibeza.soundplayer.pitch;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

/**
 * Reads the microphone on its own thread and reports the pitch of each 2048-sample frame. The
 * pitch is found with a YIN-style cumulative mean normalized difference function over lags for
 * roughly 60..1500 Hz, refined by parabolic interpolation.
 */
public class PitchDetector {
    private static final int RATE = 22050;
    private static final int FRAME = 2048;
    private static final int MIN_LAG = RATE / 1500;
    private static final int MAX_LAG = RATE / 60;
    /** Frames with an RMS below this (about -40 dBFS) count as silent. */
    private static final float SILENCE = 0.01f;
    /** The first lag whose normalized difference drops below this is taken as the period. */
    private static final float THRESHOLD = 0.15f;

    private final PitchDetectorListener listener;
    private AudioRecord recorder;
    private Thread thread;
    private volatile boolean running;

    public PitchDetector(PitchDetectorListener listener) {
        this.listener = listener;
    }

    /** Opens the microphone and starts the reading thread. */
    public void start() {
        int size = Math.max(FRAME * 2, AudioRecord.getMinBufferSize(RATE,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT));
        recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, RATE,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, size);
        recorder.startRecording();
        running = true;
        thread = new Thread(this::readLoop);
        thread.start();
    }

    /** Ends the thread, then stops and releases the recorder. */
    public void stop() {
        running = false;
        if (thread != null) {
            try {
                thread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            thread = null;
        }
        if (recorder != null) {
            recorder.stop();
            recorder.release();
            recorder = null;
        }
    }

    private void readLoop() {
        short[] buffer = new short[FRAME];
        float[] x = new float[FRAME];
        while (running) {
            // Fill a whole frame; a read error ends the thread.
            for (int n = 0; n < FRAME; ) {
                int r = recorder.read(buffer, n, FRAME - n);
                if (r <= 0 || !running) {
                    return;
                }
                n += r;
            }
            double sum = 0;
            for (int i = 0; i < FRAME; i++) {
                x[i] = buffer[i] / 32768f;
                sum += x[i] * x[i];
            }
            float rms = (float) Math.sqrt(sum / FRAME);
            float pitch = rms < SILENCE ? -1 : detect(x);
            listener.onPitchDetected(new PitchSample(pitch), new DetectionResult(rms));
        }
    }

    /** Returns the pitch of the frame in Hz, or -1 when no lag is periodic enough. */
    private static float detect(float[] x) {
        int w = x.length - MAX_LAG - 1;
        float[] d = new float[MAX_LAG + 2];
        double total = 0;
        // d[tau] = difference at lag tau divided by the mean difference over lags 1..tau.
        for (int tau = 1; tau <= MAX_LAG + 1; tau++) {
            double s = 0;
            for (int j = 0; j < w; j++) {
                float diff = x[j] - x[j + tau];
                s += diff * diff;
            }
            total += s;
            d[tau] = total == 0 ? 1 : (float) (s * tau / total);
        }
        for (int tau = MIN_LAG; tau <= MAX_LAG; tau++) {
            if (d[tau] < THRESHOLD) {
                // Walk down to the bottom of this dip.
                while (tau < MAX_LAG && d[tau + 1] < d[tau]) {
                    tau++;
                }
                // Vertex of the parabola through the minimum and its two neighbours.
                float a = d[tau - 1], b = d[tau], c = d[tau + 1];
                float den = a - 2 * b + c;
                float lag = den == 0 ? tau : tau + (a - c) / (2 * den);
                return RATE / lag;
            }
        }
        return -1;
    }
}
