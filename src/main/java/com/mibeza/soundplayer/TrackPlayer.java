package com.mibeza.soundplayer;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * Plays one audio track through SoundTouch, so tempo and pitch change independently. The whole
 * track is decoded to 16-bit PCM in memory when it is opened; the position is a frame index into
 * that array. A background thread feeds chunks through SoundTouch into a streaming AudioTrack.
 */
class TrackPlayer {

    /** Frames fed to SoundTouch per loop turn. */
    private static final int CHUNK = 2048;
    /** How far, in ms, the written output may run ahead of the wall clock. */
    private static final long AHEAD_MS = 200;

    private final byte[] pcm;
    private final int sampleRate;
    private final int frameBytes;
    private final int frames;
    private final AudioTrack track;
    private final SoundTouch soundTouch;

    private volatile int frame;
    private volatile boolean playing;
    private volatile boolean looping;
    /** Pacing: wall clock at start/seek and the output frames written since then. */
    private volatile long startMs;
    private volatile long written;
    /** The running playback thread; a thread whose field was cleared stops. */
    private volatile Thread thread;
    private Runnable onPlay;

    TrackPlayer(Context context, Uri uri, int soundTouchId) throws IOException {
        MediaExtractor extractor = new MediaExtractor();
        MediaCodec codec = null;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int rate, channels;
        try {
            extractor.setDataSource(context, uri, null);
            MediaFormat format = null;
            for (int i = 0; i < extractor.getTrackCount() && format == null; i++) {
                MediaFormat f = extractor.getTrackFormat(i);
                String mime = f.getString(MediaFormat.KEY_MIME);
                if (mime != null && mime.startsWith("audio/")) {
                    extractor.selectTrack(i);
                    format = f;
                }
            }
            if (format == null)
                throw new IOException("No audio track");
            rate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
            channels = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
            codec = MediaCodec.createDecoderByType(format.getString(MediaFormat.KEY_MIME));
            codec.configure(format, null, null, 0);
            codec.start();
            // Buffer arrays instead of getInputBuffer(int), which needs API 21.
            ByteBuffer[] inputs = codec.getInputBuffers();
            ByteBuffer[] outputs = codec.getOutputBuffers();
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            byte[] chunk = new byte[0];
            boolean inputDone = false;
            int idle = 0;
            // Feeds samples until the extractor runs dry, and collects output until end of stream
            // (or until the codec stays silent for about a second after the input ended).
            while (idle < 100) {
                if (!inputDone) {
                    int in = codec.dequeueInputBuffer(10000);
                    if (in >= 0) {
                        int size = extractor.readSampleData(inputs[in], 0);
                        inputDone = size < 0;
                        codec.queueInputBuffer(in, 0, Math.max(size, 0), 0,
                                inputDone ? MediaCodec.BUFFER_FLAG_END_OF_STREAM : 0);
                        extractor.advance();
                    }
                }
                int o = codec.dequeueOutputBuffer(info, 10000);
                if (o >= 0) {
                    idle = 0;
                    if (chunk.length < info.size)
                        chunk = new byte[info.size];
                    ByteBuffer b = outputs[o];
                    b.limit(info.offset + info.size);
                    b.position(info.offset);
                    b.get(chunk, 0, info.size);
                    out.write(chunk, 0, info.size);
                    codec.releaseOutputBuffer(o, false);
                    if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0)
                        break;
                } else if (o == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                    outputs = codec.getOutputBuffers();
                } else if (o == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    // The decoder's output format wins (e.g. HE-AAC doubles the rate).
                    MediaFormat f = codec.getOutputFormat();
                    if (f.containsKey(MediaFormat.KEY_SAMPLE_RATE))
                        rate = f.getInteger(MediaFormat.KEY_SAMPLE_RATE);
                    if (f.containsKey(MediaFormat.KEY_CHANNEL_COUNT))
                        channels = f.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
                } else if (inputDone) {
                    idle++;
                }
            }
        } catch (RuntimeException e) {
            // Codec and extractor failures are unchecked; the caller only handles IOException.
            throw new IOException(e);
        } finally {
            if (codec != null)
                codec.release();
            extractor.release();
        }
        sampleRate = rate;
        frameBytes = 2 * channels;
        frames = out.size() / frameBytes;
        if (frames == 0 || rate <= 0)
            throw new IOException("Nothing decoded");
        pcm = out.toByteArray();
        int config = channels == 1 ? AudioFormat.CHANNEL_OUT_MONO : AudioFormat.CHANNEL_OUT_STEREO;
        int size = AudioTrack.getMinBufferSize(rate, config, AudioFormat.ENCODING_PCM_16BIT);
        track = new AudioTrack(AudioManager.STREAM_MUSIC, rate, config,
                AudioFormat.ENCODING_PCM_16BIT, Math.max(size, CHUNK * frameBytes), AudioTrack.MODE_STREAM);
        soundTouch = new SoundTouch(soundTouchId, rate, channels, 16, 1.0f, 0f);
    }

    /** Starts playback from the current position; does nothing when already playing. */
    synchronized void start() {
        if (playing)
            return;
        playing = true;
        startMs = System.currentTimeMillis();
        written = 0;
        track.play();
        thread = new Thread(this::feed, "TrackPlayer");
        thread.start();
    }

    /** Starts playback, then runs the listener set by {@link #setOnPlayListener}. */
    void play() {
        start();
        if (onPlay != null)
            onPlay.run();
    }

    void setOnPlayListener(Runnable r) {
        onPlay = r;
    }

    void pause() {
        Thread t;
        synchronized (this) {
            playing = false;
            t = thread;
            thread = null;
        }
        if (t != null) {
            try {
                t.join(500);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        track.pause();
    }

    boolean isPlaying() {
        return playing;
    }

    void setLooping(boolean loop) {
        looping = loop;
    }

    /** Position in ms of the last frame fed to SoundTouch. */
    int getCurrentPosition() {
        return (int) (frame * 1000L / sampleRate);
    }

    int getDuration() {
        return (int) (frames * 1000L / sampleRate);
    }

    /** Moves to ms (clamped to the track) and drops what SoundTouch still holds. */
    synchronized void seekTo(int ms) {
        ms = Math.max(0, Math.min(ms, getDuration()));
        frame = (int) Math.min((long) ms * sampleRate / 1000, frames);
        soundTouch.clear();
        startMs = System.currentTimeMillis();
        written = 0;
    }

    int getAudioSessionId() {
        return track.getAudioSessionId();
    }

    /** setStereoVolume rather than setVolume, which needs API 21. */
    void setVolume(float volume) {
        track.setStereoVolume(volume, volume);
    }

    void setTempo(float tempo) {
        soundTouch.setTempo(tempo);
    }

    void setPitchSemitones(float semitones) {
        soundTouch.setPitchSemitones(semitones);
    }

    float getTempo() {
        return soundTouch.getTempo();
    }

    float getPitchSemitones() {
        return soundTouch.getPitchSemi();
    }

    void release() {
        pause();
        track.release();
        soundTouch.clear();
    }

    /** Playback thread: feeds chunks through SoundTouch to the AudioTrack while playing. */
    private void feed() {
        Thread me = Thread.currentThread();
        byte[] out = new byte[CHUNK * frameBytes * 4];
        boolean end = false;
        while (thread == me && !end) {
            synchronized (this) {
                if (frame >= frames && looping)
                    frame = 0;
                if (frame >= frames) {
                    // Track end: push SoundTouch's tail out and stop after writing it.
                    soundTouch.flush();
                    end = true;
                } else {
                    int n = Math.min(CHUNK, frames - frame);
                    soundTouch.putSamples(Arrays.copyOfRange(pcm, frame * frameBytes, (frame + n) * frameBytes));
                    frame += n;
                }
            }
            int len;
            while (thread == me && (len = soundTouch.receiveSamples(out)) > 0) {
                track.write(out, 0, len);
                written += len / frameBytes;
            }
            // Wall-clock pacing, for hosts where write() returns without blocking.
            while (thread == me && written * 1000 / sampleRate - (System.currentTimeMillis() - startMs) > AHEAD_MS) {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
        synchronized (this) {
            if (thread == me) {
                playing = false;
                thread = null;
            }
        }
    }
}
