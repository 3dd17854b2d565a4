/*
 * Tests MainActivity's equalizer, range and pitch/tempo pages under Robolectric with a registered
 * sine track, checking that page controls reach the player, its Equalizer and the activity's
 * fields both before and after a track opens. track registers a 4 s, 440 Hz mono sine at 8000 Hz
 * under a file uri; run advances real and looper time together. Each test calls start, with or
 * without a view intent.
 */
package com.mibeza.soundplayer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.getField;

import android.content.Intent;
import android.media.audiofx.Equalizer;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;
import com.mibeza.soundplayer.free.R;
import java.time.Duration;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PagesTest {
    ActivityController<MainActivity> c;
    MainActivity a;
    FragmentManager fm;

    void start(Intent i) {
        c = Robolectric.buildActivity(MainActivity.class, i).setup();
        a = c.get();
        fm = a.getSupportFragmentManager();
    }

    @After
    public void end() {
        c.pause().stop().destroy();
    }

    /**
     * Sleeps and idles the looper in matching 50 ms steps so playback threads and the main-thread
     * tasks they post move forward together; ms is rounded up to a multiple of 50.
     */
    static void run(int ms) throws Exception {
        for (int t = 0; t < ms; t += 50) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    static Uri track(String n) {
        // 4000 ms at 8000 Hz is 32000 samples, 64000 bytes of 16-bit PCM.
        return HostTracks.register(RuntimeEnvironment.getApplication(), "file:///sdcard/" + n, HostTracks.sine(440, 4000, 8000), 8000, 1);
    }

    EqualizerFragment eq() {
        return (EqualizerFragment) fm.findFragmentByTag(a.equalizerFragmentTag);
    }

    static SeekBar bar(Fragment f, int id) {
        return f.getView().findViewById(id);
    }

    static String s(TextView v) {
        return v.getText().toString();
    }

    float volume() {
        // Reads, by reflection, the left volume held by the player's track object.
        return getField(getField(a.player, "track"), "mLeftVolume");
    }

    // volume before/after opening, band bar -> level (min + progress), reset
    @Test
    public void eqPage() {
        start(null);
        EqualizerFragment e = eq();
        bar(e, R.id.volumeSeekBar).setProgress(40);
        a.openAudioUri(track("e.wav"));
        // Progress 40 set before any track is open shows up as volume 0.4 once one opens.
        assertEquals(0.4f, volume(), 0);
        for (SeekBar b : e.bandSeekBars) b.setMax(3000); // a device's wider level range
        e.bandSeekBars[2].setProgress(700);
        assertEquals(700, e.equalizer.getBandLevel((short) 2));
        // Reset puts each bar at 1500, the middle of the 3000 range, and the band level follows.
        e.getView().findViewById(R.id.eqResetButton).performClick();
        for (short i = 0; i < 5; i++) {
            assertEquals(1500, e.bandSeekBars[i].getProgress());
            assertEquals(1500, e.equalizer.getBandLevel(i));
        }
        bar(e, R.id.volumeSeekBar).setProgress(70);
        assertEquals(0.7f, volume(), 0);
    }

    // startup track gets an Equalizer; presets; a new track releases the old Equalizer
    @Test
    public void eqRules() {
        start(new Intent(Intent.ACTION_VIEW, track("p.wav")));
        EqualizerFragment e = eq();
        // A track given in the starting intent already has an Equalizer when the page is read.
        assertNotNull(e.equalizer);
        View one = e.getView().findViewById(R.id.eq1Button);
        String none = a.getString(R.string.no_saved);
        // Nothing is saved yet, so clicking slot 1 shows the no_saved toast.
        one.performClick();
        assertEquals(none, ShadowToast.getTextOfLatestToast());
        for (int i = 0; i < 5; i++) {
            e.bandSeekBars[i].setMax(3000);
            e.bandSeekBars[i].setProgress(100 * i);
        }
        // A long click stores the levels 0, 100, 200, 300, 400 in slot 1; slot 2 stays empty.
        assertTrue(one.performLongClick());
        assertEquals(a.getString(R.string.saved), ShadowToast.getTextOfLatestToast());
        e.getView().findViewById(R.id.eq2Button).performClick();
        assertEquals(none, ShadowToast.getTextOfLatestToast());
        e.getView().findViewById(R.id.eqResetButton).performClick();
        // After a reset, clicking slot 1 brings the saved levels back to both bars and equalizer.
        one.performClick();
        for (short i = 0; i < 5; i++) {
            assertEquals(100 * i, e.bandSeekBars[i].getProgress());
            assertEquals(100 * i, e.equalizer.getBandLevel(i));
        }
        Equalizer old = e.equalizer;
        a.openAudioUri(track("q.wav"));
        // Opening another track releases the old Equalizer, so calls on it throw
        // IllegalStateException.
        assertThrows(IllegalStateException.class, old::getEnabled);
    }

    // seekOffset and main bar max, start/end never cross, play stops at range end
    @Test
    public void rangePage() throws Exception {
        start(null);
        a.openAudioUri(track("r.wav"));
        RangeFragment r = (RangeFragment) fm.findFragmentByTag(a.rangeFragmentTag);
        // Start at 300 ms sets seekOffset 300 and main bar max 4000 - 300 = 3700; end at 900 then
        // gives 900 - 300 = 600.
        r.startSeekBar.setProgress(300);
        assertEquals(300, a.seekOffset);
        assertEquals(3700, a.seekBar.getMax());
        assertEquals("00:00.3", s(r.startText));
        r.endSeekBar.setProgress(900);
        assertEquals(600, a.seekBar.getMax());
        assertEquals("00:00.9", s(r.endText));
        // A start of 1500 past the end of 900 is held at 900, and an end of 100 before the start
        // of 300 is raised to 300.
        r.startSeekBar.setProgress(1500);
        assertEquals(900, a.seekOffset);
        r.startSeekBar.setProgress(300);
        r.endSeekBar.setProgress(100);
        assertEquals(300, r.endSeekBar.getProgress());
        r.endSeekBar.setProgress(900);
        a.findViewById(R.id.playButton).performClick();
        // Plays in 50 ms steps for at most 5 s; once playback stops at the range end the position
        // reads 300, the range start.
        for (int t = 0; t < 5000 && a.player.isPlaying(); t += 50) run(50);
        assertFalse(a.player.isPlaying());
        assertEquals(300, a.player.getCurrentPosition());
    }

    // values set before opening apply, later moves too, pitchRatio, rebuilt page
    @Test
    public void pitchTempoPage() {
        start(null);
        // Tag that FragmentPagerAdapter gives the fragment of pager page 1.
        PitchTempoFragment p = (PitchTempoFragment) fm.findFragmentByTag("android:switcher:" + R.id.pager + ":1");
        // Pitch progress 19 gives +7 semitones and ratio 2^(7/12), tempo progress 100 gives 150%;
        // progress 0 gives -12 semitones, ratio 0.5, and 50%.
        bar(p, R.id.pitchSeekBar).setProgress(19);
        bar(p, R.id.tempoSeekBar).setProgress(100);
        assertEquals(Math.pow(2, 7 / 12.0), a.pitchRatio, 1e-6);
        assertEquals("Pitch: +7", s(p.pitchText));
        assertEquals("Tempo: 150%", s(p.tempoText));
        a.openAudioUri(track("t.wav"));
        assertEquals(7f, a.player.getPitchSemitones(), 0);
        assertEquals(1.5f, a.player.getTempo(), 0);
        bar(p, R.id.pitchSeekBar).setProgress(0);
        bar(p, R.id.tempoSeekBar).setProgress(0);
        assertEquals(-12f, a.player.getPitchSemitones(), 0);
        assertEquals(0.5f, a.pitchRatio, 1e-6);
        assertEquals(0.5f, a.player.getTempo(), 0);
        // Detaching and reattaching rebuilds the page's views, which must come back showing -12
        // rather than default values.
        fm.beginTransaction().detach(p).commitNow();
        fm.beginTransaction().attach(p).commitNow();
        assertEquals(0, bar(p, R.id.pitchSeekBar).getProgress());
        assertEquals("Pitch: -12", s(p.pitchText));
    }
}
