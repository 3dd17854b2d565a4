/*
 * Drives MainActivity's key pad under Robolectric with synthetic touch events sent to the pad
 * view, then checks which raw note each key's sound pool played, at what rate, which keys count as
 * pressed, and the chord name shown. The helpers stack: key aims at a key's horizontal centre five
 * pixels above its bottom, touch dispatches and then runs due main-looper tasks, and idle moves
 * the looper clock forward for hold timing. Every test calls start first.
 */
package com.mibeza.soundplayer;

import static android.view.MotionEvent.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.widget.Toolbar;
import android.view.*;
import android.widget.RadioGroup;
import com.mibeza.soundplayer.free.R;
import java.time.Duration;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class KeyboardTest {
    ActivityController<MainActivity> c;
    MainActivity a;

    void start() {
        c = Robolectric.buildActivity(MainActivity.class).setup();
        a = c.get();
        // Confirms layout happened before any touch: black key 1 must end above white key 0, so
        // positions read from the key views point at real areas.
        assertTrue(a.findViewById(R.id.keyPad).getHeight() > 0 && a.keyButtons[1].getBottom() > 0
                && a.keyButtons[1].getBottom() < a.keyButtons[0].getBottom() && a.keyButtons[11].getWidth() > 0);
    }

    @After
    public void end() {
        // Guarded because c is set only once start has run.
        if (c != null) c.pause().stop().destroy();
    }

    void idle(int ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    void touch(View target, int action, float x, float y) {
        // The event has zero down and event times and no meta state; idle(0) then runs any
        // main-looper work the touch posted.
        target.dispatchTouchEvent(obtain(0, 0, action, x, y, 0));
        idle(0);
    }

    void touch(int action, View v, float y) {
        touch(a.findViewById(R.id.keyPad), action, (v.getLeft() + v.getRight()) / 2f, y);
    }

    void key(int action, int k) {
        touch(action, a.keyButtons[k], a.keyButtons[k].getBottom() - 5);
    }

    void tap(int k) {
        key(ACTION_DOWN, k);
        key(ACTION_UP, k);
    }

    boolean played(int k) {
        // The name is built from the activity's current octave, so this checks the note of
        // whatever octave is active when it is called.
        int res = a.getResources().getIdentifier("note" + a.octave + "_" + k, "raw", a.getPackageName());
        return shadowOf(a.soundPools[k]).wasResourcePlayed(res);
    }

    float rate(int k) {
        // Fixed to octave 4 and to the first recorded playback of that note.
        int res = a.getResources().getIdentifier("note4_" + k, "raw", a.getPackageName());
        return shadowOf(a.soundPools[k]).getResourcePlaybacks(res).get(0).rate;
    }

    void keys(String text, int... down) {
        boolean[] want = new boolean[12];
        for (int k : down) want[k] = true;
        // The whole pressed array must match, so an extra held key fails just as a missing one
        // does.
        assertArrayEquals(want, a.keyPressed);
        assertEquals(text, a.chordText.getText().toString());
    }

    @Test
    public void touchSlideRelease() {
        start();
        a.pitchRatio = 1.25f;
        key(ACTION_DOWN, 1);
        assertEquals(1.25f, rate(1), 0);
        keys("", 1);
        // Sliding the same pointer onto key 2 moves the sound there at the same rate and leaves
        // only key 2 pressed.
        key(ACTION_MOVE, 2);
        assertEquals(1.25f, rate(2), 0);
        keys("", 2);
        key(ACTION_UP, 2);
        keys("");
        assertEquals(0, a.activePointers.size());
        View black = a.keyButtons[1];
        // One pixel inside the black key's left edge but ten pixels below its bottom falls on the
        // white key area, so key 0 sounds.
        touch(a.findViewById(R.id.keyPad), ACTION_DOWN, black.getLeft() + 1, black.getBottom() + 10);
        assertTrue(played(0));
        keys("", 0);
    }

    @Test
    public void holdShiftAreas() {
        start();
        String[] seen = new String[6];
        // Values above 10 are idle times in ms, the rest are actions (down 0, up 1, cancel 3); the
        // first three steps act on the right button, the last three on the left.
        int[] steps = {ACTION_DOWN, 1000, ACTION_CANCEL, ACTION_DOWN, 400, ACTION_UP};
        for (int i = 0; i < 6; i++) {
            View area = i < 3 ? a.rightButton : a.leftButton;
            if (steps[i] > 10) idle(steps[i]);
            else touch(steps[i], area, area.getBottom() / 2f);
            seen[i] = a.keyButtons[10].getText().toString();
        }
        // Pressing right shows octave 5 at once and holding 1000 ms then cancelling keeps it;
        // pressing left drops to 4, holding 400 ms drops again to 3, and release keeps 3.
        assertArrayEquals(new String[]{"A♯5", "A♯5", "A♯5", "A♯4", "A♯3", "A♯3"}, seen);
        idle(1000);
        assertEquals(3, a.octave);
        tap(11);
        assertTrue(played(11));
    }

    @Test
    public void chordModeTaps() {
        start();
        key(ACTION_DOWN, 0);
        // Chord mode is switched on while key 0 is still held, and the key stays pressed after
        // release; from here taps toggle keys on and off.
        a.findViewById(R.id.chordButton).performClick();
        key(ACTION_UP, 0);
        tap(4);
        tap(7);
        keys("C", 0, 4, 7);
        tap(10);
        keys("C7", 0, 4, 7, 10);
        // Tapping a held key removes it, and the remaining 0, 4, 10 give no chord name.
        tap(7);
        keys("", 0, 4, 10);
        a.findViewById(R.id.chordButton).performClick();
        keys("");
        assertFalse(a.chordMode);
    }

    @Test
    public void chordPickerFlat() {
        // commit writes the flat preference synchronously, before start builds the activity that
        // reads it.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("pref_flat", true).commit();
        start();
        assertEquals("B♭4", a.keyButtons[10].getText().toString());
        ((Toolbar) a.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_set_chord, 0);
        RadioGroup roots = ShadowDialog.getLatestDialog().findViewById(R.id.radioGroup1);
        RadioGroup qualities = ShadowDialog.getLatestDialog().findViewById(R.id.radioGroup2);
        // Root and quality are picked by child position in the dialog's two radio groups;
        // positions 9 and 4 give Am7 and switch chord mode on.
        roots.getChildAt(9).performClick();
        qualities.getChildAt(4).performClick();
        keys("Am7", 0, 4, 7, 9);
        assertTrue(a.chordMode);
        // Changing only the root moves every chord key up one semitone, 0, 4, 7, 9 to 1, 5, 8, 10,
        // without sounding anything.
        roots.getChildAt(10).performClick();
        keys("B♭m7", 1, 5, 8, 10);
        assertFalse(played(1) || played(10));
        // Touching the chord text plays each key of the chord and no other.
        touch(a.chordText, ACTION_DOWN, 1, 1);
        assertTrue(played(1) && played(5) && played(8) && played(10) && !played(0));
    }
}
