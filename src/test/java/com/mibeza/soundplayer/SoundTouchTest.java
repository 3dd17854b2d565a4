/*
 * Checks the native SoundTouch wrapper by feeding it one second of 16-bit mono 44100 Hz sine,
 * draining all output, and measuring output length and zero-crossing rate against the tempo and
 * pitch settings.
 */
package com.mibeza.soundplayer;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SoundTouchTest {

    /** Runs 1 s of a mono 44100 Hz 440 Hz sine through the native library; returns all output. */
    private static byte[] process(int id, float tempo, float pitch) {
        // 44100 samples at 2 bytes each, little-endian, low byte first.
        byte[] in = new byte[88200];
        for (int i = 0; i < 44100; i++) {
            short s = (short) (10000 * Math.sin(2 * Math.PI * 440 * i / 44100.0));
            in[2 * i] = (byte) s;
            in[2 * i + 1] = (byte) (s >> 8);
        }
        SoundTouch st = new SoundTouch(id, 44100, 1, 16, tempo, pitch);
        st.putSamples(in);
        // flush pushes out the buffered tail, so the output length stays near the expected size.
        st.flush();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = st.receiveSamples(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** Zero crossings per second of 16-bit mono 44100 Hz PCM, i.e. twice the frequency. */
    private static double crossingsPerSecond(byte[] pcm) {
        int count = 0;
        short prev = 0;
        for (int i = 0; i + 1 < pcm.length; i += 2) {
            // The low byte is masked to unsigned; the shifted high byte carries the sign.
            short s = (short) ((pcm[i] & 0xff) | (pcm[i + 1] << 8));
            if ((prev < 0) != (s < 0)) count++;
            prev = s;
        }
        // pcm.length / 88200 is the duration in seconds.
        return count * 88200.0 / pcm.length;
    }

    @Test
    public void tempoTwoHalvesLength() {
        byte[] out = process(901, 2.0f, 0f);
        assertEquals(44100, out.length, 44100 * 0.05);
        // Tempo 2 halves the bytes to about 44100 but keeps 440 Hz, so about 880 crossings per
        // second.
        assertEquals(880, crossingsPerSecond(out), 880 * 0.05);
    }

    @Test
    public void pitchOctaveDoublesFrequency() {
        byte[] out = process(902, 1.0f, 12f);
        assertEquals(88200, out.length, 88200 * 0.05);
        // +12 semitones keeps about 88200 bytes and doubles 440 Hz to 880 Hz, so about 1760
        // crossings per second.
        assertEquals(1760, crossingsPerSecond(out), 1760 * 0.05);
    }
}
