/*
 * Toggles chord mode. Inside chord mode it clears the chord; otherwise it enables chord mode and
 * passes the number of entries in its pointer map.
 */
package com.mibeza.soundplayer;

import android.util.SparseIntArray;
import android.view.View;

class PlayStopClickListener implements View.OnClickListener {
    final MainActivity activity;
    final SparseIntArray pointers;

    PlayStopClickListener(MainActivity activity, SparseIntArray pointers) {
        this.activity = activity;
        this.pointers = pointers;
    }

    @Override
    public void onClick(View v) {
        if (activity.chordMode)
            activity.clearChord();
        else
            activity.enableChordMode(pointers.size());
    }
}
