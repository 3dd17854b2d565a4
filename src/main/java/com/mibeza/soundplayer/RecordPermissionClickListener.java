/*
 * Toggles microphone input. Live input is stopped. Otherwise input starts if RECORD_AUDIO is
 * granted; if not, the permission is requested.
 */
package com.mibeza.soundplayer;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;

class RecordPermissionClickListener implements View.OnClickListener {
    final MainActivity activity;

    RecordPermissionClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.micActive) {
            activity.stopMicInput();
        } else if (ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            // Request code 0. This click does not start input after asking, so a later click is
            // needed once the permission is granted.
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.RECORD_AUDIO}, 0);
        } else {
            activity.startMicInput();
        }
    }
}
