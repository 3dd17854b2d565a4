/*
 * Runs MainActivity and SettingsActivity under Robolectric with a fake microphone whose reads
 * return a sine at the static hz, so pitch detection hears a chosen tone. feed sets hz, lets real
 * time pass while draining the main looper, then returns the keys showing the lit colour as a bit
 * mask. Other tests cover the mic-shift preference against pitchRatio, the settings theme for each
 * stored value, and flat names and the dark theme reaching the main screen after it resumes.
 */
package com.mibeza.soundplayer;

import static android.Manifest.permission.RECORD_AUDIO;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.preference.*;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.mibeza.soundplayer.free.R;
import java.util.concurrent.locks.LockSupport;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;

@RunWith(RobolectricTestRunner.class)
public class MicSettingsTest {
    /**
     * volatile because the recording thread reads it while the test thread changes it.
     */
    static volatile double hz;
    ActivityController<MainActivity> c;
    ActivityController<SettingsActivity> s;
    MainActivity a;

    @After
    public void end() {
        if (s != null) s.pause().stop().destroy();
        c.pause().stop().destroy();
    }

    /** The mic gives a sine of hz (0: silence) at 22050 Hz. */
    void start() {
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            // The phase carries across reads, so consecutive frames continue one unbroken sine
            // even when hz changes.
            double ph;

            public int readInShortArray(short[] b, int o, int n, boolean x) {
                // Each read waits 10 ms before filling, so frames arrive at a limited pace.
                LockSupport.parkNanos(10_000_000);
                // Amplitude 8000 scales to about 0.244, an RMS near 0.17, well above the 0.01
                // silence limit in PitchDetector; hz 0 fills zeros, an RMS of 0.
                for (int i = 0; i < n; i++) b[o + i] = (short) (hz > 0 ? 8000 * Math.sin(ph += 2 * Math.PI * hz / 22050) : 0);
                return n;
            }
        });
        a = (c = Robolectric.buildActivity(MainActivity.class).setup()).get();
    }

    void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lit keys (bit mask) after a while of f Hz. */
    int feed(double f) throws Exception {
        hz = f;
        // Twelve rounds of 50 ms sleep and looper idle, about 600 ms, let frames at the new tone
        // be analysed and the posted highlight work run.
        for (int i = 0; i < 12; i++) {
            Thread.sleep(50);
            idle();
        }
        int lit = 0;
        for (int k = 0; k < 12; k++)
            if (((ColorDrawable) a.keyButtons[k].getBackground()).getColor() == a.getColor(R.color.key_lit)) lit |= 1 << k;
        return lit;
    }

    SharedPreferences.Editor prefs() {
        return PreferenceManager.getDefaultSharedPreferences(a).edit();
    }

    PreferenceFragment settings() {
        return (PreferenceFragment) s.get().getFragmentManager().findFragmentById(R.id.settings_container);
    }

    @Test
    public void micLightsKeyOfNote() throws Exception {
        start();
        View mic = a.findViewById(R.id.micButton);
        mic.performClick();
        var r = shadowOf(a).getLastRequestedPermission();
        assertEquals(0, r.requestCode);
        assertEquals(RECORD_AUDIO, r.requestedPermissions[0]);
        assertFalse(a.micActive);
        shadowOf(a.getApplication()).grantPermissions(RECORD_AUDIO);
        // Result 0 is PackageManager.PERMISSION_GRANTED, handed to the activity for request code 0
        // as the system would.
        a.onRequestPermissionsResult(0, r.requestedPermissions, new int[] {0});
        assertTrue(a.micActive);
        assertEquals(1 << 9, feed(440));
        // 454 Hz is about 0.54 semitones above A at 440, so it rounds to A sharp, key 10; 65.41 Hz
        // lights C and 1318.5 Hz lights E, so the octave does not matter.
        assertEquals(1 << 10, feed(454));
        assertEquals(1, feed(65.41));
        assertEquals(1 << 4, feed(1318.5));
        assertEquals(0, feed(0));
        // Stop with highlights queued: none may light a key.
        hz = 440;
        // 300 ms at 440 Hz lets highlights build up before the mic is turned off.
        Thread.sleep(300);
        mic.performClick();
        assertFalse(a.micActive);
        assertEquals(0, feed(440));
    }

    @Test
    public void micShiftUndoesPitch() throws Exception {
        start();
        shadowOf(a.getApplication()).grantPermissions(RECORD_AUDIO);
        prefs().putBoolean("pref_mic_shift", true).commit();
        c.pause().resume();
        // Two semitones up: 493.88 Hz divided by 2^(2/12) is about 440, key 9, with shift on; with
        // it off the raw 493.88 lights B, key 11.
        a.pitchRatio = (float) Math.pow(2, 2 / 12.0);
        a.findViewById(R.id.micButton).performClick();
        assertEquals(1 << 9, feed(493.88));
        prefs().putBoolean("pref_mic_shift", false).commit();
        c.pause().resume();
        assertEquals(1 << 11, feed(493.88));
    }

    @Test
    public void settingsScreen() throws Exception {
        start();
        assertEquals("A♯4", "" + a.keyButtons[10].getText());
        ((Toolbar) a.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_settings, 0);
        // The settings menu item starts SettingsActivity by intent; the captured intent is reused
        // to build it.
        var i = shadowOf(a).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), i.getComponent().getClassName());
        c.pause().stop();
        String[] t = {"Light", "Dark", "Default"};
        // Index k pairs a stored theme value with the theme resource it must select.
        int[] id = {R.style.PreferenceTheme_Light, R.style.PreferenceTheme_Dark, R.style.PreferenceTheme_Light_DarkActionBar};
        for (int k = 0; k < 3; k++) {
            // Each round destroys the previous settings activity before building the next, so only
            // one is alive.
            if (s != null) s.pause().stop().destroy();
            prefs().putString("pref_app_theme", t[k]).commit();
            s = Robolectric.buildActivity(SettingsActivity.class, i).setup();
            assertEquals(id[k], (int) shadowOf(s.get()).callGetThemeResId());
            for (String p : new String[] {"pref_app_theme", "pref_reopen", "pref_flat", "pref_mic_shift"})
                assertNotNull(p, settings().findPreference(p));
        }
        ((CheckBoxPreference) settings().findPreference("pref_flat")).setChecked(true);
        // The home item finishes the settings screen.
        assertTrue(shadowOf(s.get()).clickMenuItem(android.R.id.home));
        assertTrue(s.get().isFinishing());
        // After restarting, key 10 reads B♭4 instead of A♯4, so the flat setting was picked up.
        c.restart().start().resume();
        assertEquals("B♭4", "" + a.keyButtons[10].getText());
    }

    @Test
    public void darkTheme() throws Exception {
        start();
        c.pause().stop();
        s = Robolectric.buildActivity(SettingsActivity.class).setup();
        ((ListPreference) settings().findPreference("pref_app_theme")).setValue("Dark");
        // Runs work posted by the value change before the theme is checked.
        idle();
        assertEquals(R.style.PreferenceTheme_Dark, (int) shadowOf(s.get()).callGetThemeResId());
        c.restart().start().resume();
        idle();
        a = c.get();
        assertEquals(R.style.PreferenceTheme_Dark, (int) shadowOf(a).callGetThemeResId());
        TextView b = a.findViewById(R.id.startMetronomeButton);
        // The dark theme uses the dark play icon on both the metronome button and the player's
        // play button.
        assertEquals(R.drawable.ic_play_dark, shadowOf(b.getCompoundDrawables()[1]).getCreatedFromResId());
        ImageView p = a.findViewById(R.id.playButton);
        assertEquals(R.drawable.ic_play_dark, shadowOf(p.getDrawable()).getCreatedFromResId());
    }
}
