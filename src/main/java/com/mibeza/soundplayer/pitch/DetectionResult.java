package com.mibeza.soundplayer.pitch;

/**
 * Extra data about one frame: its RMS level, with samples scaled to -1..1.
 */
public class DetectionResult {
    final float rms;

    DetectionResult(float rms) {
        this.rms = rms;
    }
}
