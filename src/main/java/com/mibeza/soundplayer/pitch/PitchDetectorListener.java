package com.mibeza.soundplayer.pitch;

/**
 * Receives one call per analysed frame, on the detector's own thread.
 */
public interface PitchDetectorListener {
    void onPitchDetected(PitchSample pitchSample, DetectionResult detectionResult);
}
