package com.mibeza.soundplayer;

/**
 * Maps a frequency to the pitch class of the nearest equal-tempered note, with A4 = 440 Hz.
 */
class PitchAnalyzer {
    /**
     * Returns the key index 0..11 (C = 0, A = 9, B = 11), or -1 for hz <= 0. E.g. 440 and 880
     * give 9, 261.63 gives 0.
     */
    int keyIndexFor(float hz) {
        if (hz <= 0) {
            return -1;
        }
        // MIDI note number: A4 = 69, and 69 % 12 = 9.
        int note = (int) Math.round(69 + 12 * Math.log(hz / 440.0) / Math.log(2));
        return (note % 12 + 12) % 12;
    }
}
