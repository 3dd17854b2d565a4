/*
 * Chooses the first track at startup. A URI in the launching intent wins and starts playing at
 * once. Otherwise, if "pref_reopen" is on, the last saved "uri" is opened without playing.
 */
package com.mibeza.soundplayer;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

class StartupTrackRunnable implements Runnable {
    final MainActivity activity;

    StartupTrackRunnable(MainActivity activity) {
        this.activity = activity;
    }

    public void run() {
        Intent intent = activity.getIntent();
        Uri uri = intent.getData();
        if (uri != null) {
            activity.openAudioUri(uri);
            // Checked because opening the URI might not have produced a player.
            if (activity.player != null) {
                activity.player.play();
            }
        } else if (activity.preferences.getBoolean("pref_reopen", false)) {
            SharedPreferences preferences = activity.getPreferences(Context.MODE_PRIVATE);
            String last_track = preferences.getString("uri", "null");
            // The string "null" marks that no track was saved, because it is the default passed to
            // getString.
            if (!last_track.equals("null")) {
                activity.openAudioUri(Uri.parse(last_track));
            }
        }
    }
}
