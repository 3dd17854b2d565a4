/*
 * Exercises MetronomeFragment under Robolectric by listening to every buffer written to
 * ShadowAudioTrack and recording a signed size, positive when any byte is non-zero and negative
 * when all are zero. Tests wait for a given size to appear, which follows the click and silence
 * lengths as the tempo changes; a second test covers the tap-tempo button, its count, the
 * mean-interval tempo and the reset button.
 */
package com.mibeza.soundplayer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.widget.TextView;
import com.mibeza.soundplayer.free.R;
import java.util.*;
import java.util.concurrent.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAudioTrack;

@RunWith(RobolectricTestRunner.class)
public class MetronomeTest {
    ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
    MetronomeFragment f;
    // bytes a write: + with sound, - silent
    Set<Integer> sizes = ConcurrentHashMap.newKeySet();
    List<Integer> first = new CopyOnWriteArrayList<>();
    ShadowAudioTrack.OnAudioDataWrittenListener l = (t, b, fmt) -> {
        int v = -b.length;
        for (byte x : b) if (x != 0) v = b.length;
        // Only the first two writes are kept, which the first test expects to be one click and the
        // silence after it.
        if (first.size() < 2) first.add(v);
        sizes.add(v);
    };

    @Before
    public void find() {
        for (Fragment x : c.get().getSupportFragmentManager().getFragments())
            if (x instanceof MetronomeFragment) f = (MetronomeFragment) x;
        ShadowAudioTrack.addAudioDataListener(l);
    }

    @After
    public void end() {
        c.pause().stop().destroy();
    }

    void waitFor(int size) throws Exception {
        sizes.clear();
        // Clears first so a size seen before the call does not count, then polls every 20 ms for
        // up to 200 tries, about 4 s.
        for (int i = 0; i < 200 && !sizes.contains(size); i++) Thread.sleep(20);
        assertTrue(sizes.contains(size));
    }

    void click(int id) {
        c.get().findViewById(id).performClick();
    }

    int icon() {
        TextView b = c.get().findViewById(R.id.startMetronomeButton);
        return shadowOf(b.getCompoundDrawables()[1]).getCreatedFromResId();
    }

    String bpm() {
        return f.bpmText.getText().toString();
    }

    @Test
    public void metronomeStartsChangesRateAndStops() throws Exception {
        assertEquals("120 BPM", bpm());
        click(R.id.startMetronomeButton);
        // At 120 BPM a 2000-byte click is followed by 6000 bytes of silence; at 240 BPM the
        // silence shrinks to 2000 bytes, and at 119 it grows to 6066.
        waitFor(-6000);
        assertEquals(R.drawable.ic_pause, icon());
        assertEquals(Arrays.asList(2000, -6000), first);
        click(R.id.plusBpmButton);
        assertEquals("121 BPM", bpm());
        click(R.id.minusBpmButton);
        click(R.id.minusBpmButton);
        assertEquals("119 BPM", bpm());
        waitFor(-6066);
        f.bpmSeekBar.setProgress(220);
        assertEquals("240 BPM", bpm());
        waitFor(-2000);
        MetronomeTask m = f.metronomeTask;
        click(R.id.startMetronomeButton);
        assertEquals(R.drawable.ic_play, icon());
        // Stopping the button ends the loop; get waits up to 5 s and fails with a timeout if the
        // task does not finish.
        m.get(5, TimeUnit.SECONDS); // the loop ends
        assertFalse(m.isRunning());
    }

    void tap() {
        // Actions 0 and 1 are down and up, one press and release.
        f.tapButton.dispatchTouchEvent(MotionEvent.obtain(0, 0, 0, 0, 0, 0));
        f.tapButton.dispatchTouchEvent(MotionEvent.obtain(0, 0, 1, 0, 0, 0));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void tapsSetRoundedMeanTempoAndResetClears() throws Exception {
        PlayerJobsTest.whole(f.resetButton);
        tap();
        assertEquals("1", f.tapButton.getText().toString());
        assertTrue(f.resetButton.isEnabled());
        f.lastTapTime -= 2860; // 60000 / 2860..2926 ms = 20.98..20.5
        tap();
        assertEquals("21 BPM", bpm());
        Thread.sleep(300);
        tap();
        assertEquals("3", f.tapButton.getText().toString());
        List<Long> t = f.tapIntervals;
        // Two intervals are recorded after three taps; the shown tempo is 60000 divided by their
        // mean, rounded.
        assertEquals(Math.round(60000.0 / ((t.get(0) + t.get(1)) / 2)) + " BPM", bpm());
        click(R.id.resetBpmButton);
        assertEquals("0", f.tapButton.getText().toString());
        assertFalse(f.resetButton.isEnabled());
        assertTrue(t.isEmpty());
        // a burst (mean interval 0 or 1 ms): top of the range, not / by zero or a wrap to 20
        for (int i = 0; i < 300; i++) tap();
        assertEquals("300 BPM", bpm());
    }
}
