/*
 * A single test builds MainActivity, lets it settle for about a second of both real and looper
 * time, then prints the tab labels, menu titles, key button texts, time text and player state. If
 * the wav property is set, that file's bytes are registered through HostTracks and passed as
 * ACTION_VIEW data; otherwise the activity gets a plain ACTION_MAIN launch.
 */
package com.mibeza.soundplayer;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Paths;

import static org.robolectric.Shadows.shadowOf;

import com.mibeza.soundplayer.free.R;

/**
 * Starts MainActivity on Robolectric, the stand-in for the device, with the WAV named by -Dwav as
 * the intent's data, and prints what the screen shows. Run by the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartLauncher {
    @Test
    public void start() throws Exception {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        // The empty default means the property is absent, which keeps the ACTION_MAIN intent.
        String wav = System.getProperty("wav", "");
        if (!wav.isEmpty()) {
            Uri uri = HostTracks.registerWav(RuntimeEnvironment.getApplication(), Files.readAllBytes(Paths.get(wav)));
            intent = new Intent(Intent.ACTION_VIEW, uri);
        }
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Ten rounds of 100 ms real sleep plus 100 ms of looper time give background playback work
        // time to update the views.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        }
        StringBuilder out = new StringBuilder("\n== MainActivity ==\ntabs:");
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            out.append(' ').append(tabs.getTabAt(i).getText());
        }
        out.append("\nmenu:");
        Menu menu = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
        for (int i = 0; i < menu.size(); i++) {
            out.append(" [").append(menu.getItem(i).getTitle()).append(']');
        }
        out.append("\nkeys:");
        for (TextView key : activity.keyButtons) {
            out.append(' ').append(key.getText());
        }
        out.append("\ntime: ").append(activity.timeText.getText());
        // A null player prints "none"; otherwise the line shows playing or paused and durationMs.
        out.append("\ntrack: ").append(activity.player == null ? "none"
                : (activity.player.isPlaying() ? "playing" : "paused") + ", " + activity.durationMs + " ms");
        System.out.println(out);
        activity.finish();
    }
}
