package com.mibeza.soundplayer;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlayerJobsTest {
    static MainActivity cur;
    static void run(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 50) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            System.out.println("t=" + System.currentTimeMillis() + " " + android.os.SystemClock.uptimeMillis() + " pos=" + (cur == null ? -1 : cur.player.getCurrentPosition()));
        }
    }

    @Test
    public void startsWithTrackFromIntent() throws Exception {
        Uri uri = HostTracks.register(RuntimeEnvironment.getApplication(), "file:///sdcard/a.wav",
                HostTracks.sine(440, 2000, 8000), 8000, 1);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_VIEW, uri)).setup().get();
        cur = activity;
        System.out.println("after setup player=" + activity.player);
        run(600);
        System.out.println("player=" + activity.player + " playing=" + (activity.player != null && activity.player.isPlaying()) + " pos=" + (activity.player == null ? -1 : activity.player.getCurrentPosition()) + " text=" + activity.timeText.getText());
        assertTrue(activity.player.isPlaying());
    }
}
