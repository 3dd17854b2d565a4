/*
 * Robolectric tests that drive MainActivity through its tabs, menu, file-open permission flow,
 * playback buttons, seek bar, hold-to-repeat buttons and loop button. The fields c and a hold the
 * current ActivityController and its activity; start replaces them and end tears them down after
 * each test. Tracks come from track, which registers a synthetic sine WAV through HostTracks, so
 * no real media is needed. Timing-dependent steps advance the paused main looper with idle, or
 * poll with until, which also sleeps in real time so playback can progress.
 */
package com.mibeza.soundplayer;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.content.Intent.*;
import static android.view.MotionEvent.*;
import static com.mibeza.soundplayer.free.R.drawable.*;
import static com.mibeza.soundplayer.free.R.id.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class PlayerJobsTest {
  ActivityController<MainActivity> c;
  MainActivity a;

  void start(Intent i) {
    // Tears down any activity from an earlier start in the same test, so its focus release is
    // visible before the next one is built.
    end();
    a = (c = Robolectric.buildActivity(MainActivity.class, i).setup()).get();
  }

  @After
  public void end() {
    // c is null when a test failed before calling start.
    if (c != null) c.pause().stop().destroy();
  }

  static Uri track(int ms) {
    // A 440 Hz sine of ms milliseconds at 8000 Hz mono, registered under the same file URI on
    // every call.
    return HostTracks.register(RuntimeEnvironment.getApplication(), "file:///sdcard/t.wav",
        HostTracks.sine(440, ms, 8000), 8000, 1);
  }

  /**
   * Runs every main-looper task due within the next ms of virtual time; idle(0) runs only tasks
   * already due.
   */
  static void idle(int ms) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms)); }

  /** Plays until b holds (at most 15 s), then 300 ms more. */
  static boolean until(BooleanSupplier b) throws Exception {
    // The condition is checked before each 50 ms real sleep plus 50 ms of looper time, so 300
    // rounds give the 15 s limit.
    for (int t = 0; t < 300; t++, Thread.sleep(50), idle(50))
      if (b.getAsBoolean()) {
        idle(300);
        return true;
      }
    return false;
  }

  /**
   * Returns the drawable resource the icon was inflated from, for comparison with R.drawable ids.
   */
  int icon(int id) { return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId(); }
  void click(int id) { a.findViewById(id).performClick(); }
  /**
   * Arguments are down time 0, event time 0, action, x, y 5 and meta state 0.
   */
  void touch(int id, int action, float x) { a.findViewById(id).dispatchTouchEvent(obtain(0, 0, action, x, 5, 0)); }
  /** Fails when v lies partly outside its row or is narrower than its content. */
  static void whole(View v) {
    int w = v.getWidth();
    // A spec of 0 is UNSPECIFIED, so the measured width is the content's natural width; w was read
    // before measuring.
    v.measure(0, 0);
    assertTrue(v.getLeft() >= 0 && v.getRight() <= ((View) v.getParent()).getWidth() && w >= v.getMeasuredWidth());
  }
  boolean playing() { return a.player.isPlaying(); }
  int pos() { return a.player.getCurrentPosition(); }
  String time() { return a.timeText.getText().toString(); }

  @Test
  public void startTabsMenuPages() {
    start(null);
    TabLayout tabs = a.findViewById(tabLayout);
    ViewPager p = a.findViewById(pager);
    Menu m = ((Toolbar) a.findViewById(toolbar)).getMenu();
    String t = "";
    // The four tab labels come first, then every toolbar menu title, each followed by "|".
    for (int i = 0; i < 4; i++) t += tabs.getTabAt(i).getText() + "|";
    for (int i = 0; i < m.size(); i++) t += m.getItem(i).getTitle() + "|";
    assertEquals("Eq.|P/T|Range|BPM|Open|Chord|Settings|", t);
    ((ViewGroup) tabs.getChildAt(0)).getChildAt(2).performClick();
    assertEquals(2, p.getCurrentItem());
    p.setCurrentItem(3);
    assertTrue(tabs.getTabAt(3).isSelected());
  }
  @Test
  public void openPermissionChooserTrack() {
    start(null);
    ((Toolbar) a.findViewById(toolbar)).getMenu().performIdentifierAction(action_open, 0);
    String[] perm = {READ_EXTERNAL_STORAGE};
    assertArrayEquals(perm, shadowOf(a).getLastRequestedPermission().requestedPermissions);
    // Request code 1 with -1, which is PERMISSION_DENIED; the 0 below is PERMISSION_GRANTED.
    a.onRequestPermissionsResult(1, perm, new int[]{-1});
    shadowOf(a).clearNextStartedActivities();
    assertNull(shadowOf(a).getNextStartedActivity());
    shadowOf(a.getApplication()).grantPermissions(perm);
    a.onRequestPermissionsResult(1, perm, new int[]{0});
    Intent chooser = shadowOf(a).getNextStartedActivity();
    assertEquals(ACTION_CHOOSER, chooser.getAction());
    Intent get = chooser.getParcelableExtra(EXTRA_INTENT);
    assertEquals(ACTION_GET_CONTENT + "audio/*", get.getAction() + get.getType());
    String uri = track(2000).toString();
    // -1 is RESULT_OK, and the result's data carries the registered 2000 ms track.
    shadowOf(a).receiveResult(chooser, -1, new Intent().setData(Uri.parse(uri)));
    TrackPlayer p = a.player;
    assertEquals("2000 2000", a.durationMs + " " + a.seekBar.getMax());
    assertFalse(playing());
    // A failed open only shows a toast; the earlier player and the saved "uri" preference must
    // stay as they were.
    a.openAudioUri(Uri.parse("file:///sdcard/bad.wav"));
    assertEquals("Cannot open bad.wav", ShadowToast.getTextOfLatestToast());
    assertSame(p, a.player);
    assertEquals(uri, a.getPreferences(0).getString("uri", null));
    click(playButton);
    assertTrue(playing());
  }
  @Test
  public void startPlaysIntentOrReopens() throws Exception {
    // An ACTION_VIEW launch with a 60 s track starts playing right away.
    start(new Intent(ACTION_VIEW, track(60000)));
    assertTrue(playing());
    String t = time();
    assertTrue(until(() -> !t.equals(time())));
    ShadowAudioManager s = shadowOf(a.audioManager);
    Object l = a.audioFocusListener;
    assertSame(l, s.getLastAudioFocusRequest().listener);
    assertNull(s.getLastAbandonedAudioFocusListener());
    // commit writes synchronously, so the restarted activity reads pref_reopen and reopens the
    // saved 60000 ms track paused.
    a.preferences.edit().putBoolean("pref_reopen", true).commit();
    start(null);
    // Destroying the first activity must have abandoned focus with the same listener it requested
    // focus with.
    assertSame(l, s.getLastAbandonedAudioFocusListener());
    assertEquals(60000, a.durationMs);
    assertFalse(playing());
  }
  @Test
  public void playPauseTrackEndFocusLoss() throws Exception {
    start(null);
    a.openAudioUri(track(1500));
    click(playButton);
    assertEquals(ic_pause, icon(playButton));
    ShadowAudioManager s = shadowOf(a.audioManager);
    assertSame(a.audioFocusListener, s.getLastAudioFocusRequest().listener);
    // When the 1500 ms track ends, the icon, seek bar and audio focus must all reset.
    assertTrue(until(() -> !playing()));
    assertEquals(ic_play, icon(playButton));
    assertEquals(0, a.seekBar.getProgress());
    assertSame(a.audioFocusListener, s.getLastAbandonedAudioFocusListener());
    click(playButton);
    // Play after the end restarts from the beginning.
    assertTrue(pos() < 1000);
    click(playButton);
    assertFalse(playing());
    assertEquals(ic_play, icon(playButton));
    click(playButton);
    // -2 is AUDIOFOCUS_LOSS_TRANSIENT, which must pause and restore the play icon.
    a.audioFocusListener.onAudioFocusChange(-2);
    assertFalse(playing());
    assertEquals(ic_play, icon(playButton));
  }
  @Test
  public void seekBackHoldRewindForward() {
    start(null);
    a.openAudioUri(track(3000));
    // The middle of the bar on a 3000 ms track should seek to 1500 ms, within 150 ms.
    float x = a.seekBar.getWidth() / 2f;
    touch(seekBar, ACTION_DOWN, x);
    touch(seekBar, ACTION_UP, x);
    assertEquals(1500, pos(), 150);
    assertEquals(pos(), a.seekBar.getProgress(), 10);
    click(backButton);
    assertEquals(0, pos() + a.seekBar.getProgress());
    touch(forwardButton, ACTION_DOWN, 1);
    idle(250);
    touch(forwardButton, ACTION_UP, 1);
    idle(500);
    // A 250 ms hold on forward, starting from 0, is expected to land at exactly 900 ms.
    assertEquals(900, pos());
    touch(rewindButton, ACTION_DOWN, 1);
    idle(0);
    touch(rewindButton, ACTION_CANCEL, 1);
    idle(500);
    // A tap on rewind that ends in ACTION_CANCEL takes 900 down to 300.
    assertEquals(300, pos());
    touch(forwardButton, ACTION_DOWN, 1);
    idle(1200);
    touch(forwardButton, ACTION_UP, 1);
    // A 1200 ms hold runs past the end and clamps at 3000 ms, shown as "00:03.0".
    assertEquals("00:03.0", time());
    assertEquals(3000, a.seekBar.getProgress());
    touch(rewindButton, ACTION_DOWN, 1);
    idle(1500);
    // A 1500 ms rewind hold clamps at 0.
    assertEquals(0, pos());
    touch(rewindButton, ACTION_UP, 1);
    // A fresh HoldRepeatTouchListener around FastForwardRunnable replaces forward's listener; one
    // cancelled tap from 0 must give 300 ms.
    a.findViewById(forwardButton).setOnTouchListener(new HoldRepeatTouchListener(a, new FastForwardRunnable(a)));
    touch(forwardButton, ACTION_DOWN, 1);
    idle(0);
    touch(forwardButton, ACTION_CANCEL, 1);
    idle(500);
    assertEquals(300, pos());
  }
  @Test
  @Config(qualifiers = "w360dp-h640dp")
  public void loopIconAndTrackEnd() throws Exception {
    start(null);
    // On a 360x640 dp screen, the loop button must fit within its row at full width.
    whole(a.findViewById(loopButton));
    click(loopButton);
    assertEquals(ic_repeat, icon(loopButton));
    a.openAudioUri(track(1000));
    a.seekBar.setProgress(700);
    click(playButton);
    // Starting at 700 of 1000 ms, a position below 500 while still playing shows that the track
    // wrapped around.
    assertTrue(until(() -> pos() < 500));
    assertTrue(playing());
    click(loopButton);
    // A second click switches to the stop icon, so the track then plays out and stops.
    assertEquals(ic_stop, icon(loopButton));
    assertTrue(until(() -> !playing()));
  }
}
