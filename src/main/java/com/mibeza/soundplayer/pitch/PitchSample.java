package com.mibeza.soundplayer.pitch;

/**
 * Pitch of one frame in Hz, or -1 when the frame has no pitch.
 */
public class PitchSample {
    private final float pitch;

    PitchSample(float pitch) {
        this.pitch = pitch;
    }

    public float getPitch() {
        return pitch;
    }
}
