package com.mibeza.soundplayer;

import android.content.Context;
import android.media.MediaFormat;
import android.net.Uri;

import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.util.DataSource;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * The host's part of playing a track under Robolectric: it gives the track's 16-bit PCM to
 * ShadowMediaExtractor as an audio/raw track, which the host's pass-through codec decodes.
 */
final class HostTracks {
    private HostTracks() {
    }

    static Uri register(Context context, String uriString, byte[] pcm, int sampleRate, int channels) {
        Uri uri = Uri.parse(uriString);
        MediaFormat format = MediaFormat.createAudioFormat("audio/raw", sampleRate, channels);
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(context, uri, null), format, pcm);
        return uri;
    }

    /** A mono 16-bit little-endian sine. */
    static byte[] sine(double hz, int ms, int sampleRate) {
        int frames = sampleRate * ms / 1000;
        ByteBuffer buffer = ByteBuffer.allocate(frames * 2).order(ByteOrder.LITTLE_ENDIAN);
        for (int i = 0; i < frames; i++) {
            buffer.putShort((short) (12000 * Math.sin(2 * Math.PI * hz * i / sampleRate)));
        }
        return buffer.array();
    }

    /** Registers a 16-bit PCM WAV file's data under its file uri. */
    static Uri registerWav(Context context, byte[] wav) {
        ByteBuffer in = ByteBuffer.wrap(wav).order(ByteOrder.LITTLE_ENDIAN);
        int channels = 1;
        int sampleRate = 44100;
        int pos = 12;
        while (pos + 8 <= wav.length) {
            String id = new String(wav, pos, 4);
            int size = in.getInt(pos + 4);
            if (id.equals("fmt ")) {
                channels = in.getShort(pos + 10);
                sampleRate = in.getInt(pos + 12);
            } else if (id.equals("data")) {
                byte[] pcm = new byte[Math.min(size, wav.length - pos - 8)];
                System.arraycopy(wav, pos + 8, pcm, 0, pcm.length);
                return register(context, "file:///sdcard/track.wav", pcm, sampleRate, channels);
            }
            pos += 8 + size + (size & 1);
        }
        throw new IllegalArgumentException("no data chunk");
    }
}
