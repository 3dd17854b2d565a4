/*
 * A long press saves the current five band positions under "eq1_0" to "eq1_4", which
 * LoadPreset1ClickListener reads back.
 */
package com.mibeza.soundplayer;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import com.mibeza.soundplayer.free.R;

class SavePreset1LongClickListener implements View.OnLongClickListener {
    final EqualizerFragment owner;
    final SharedPreferences preferences;

    SavePreset1LongClickListener(EqualizerFragment owner, SharedPreferences preferences) {
        this.owner = owner;
        this.preferences = preferences;
    }

    @Override
    public boolean onLongClick(View view) {
        for (short ii = 0; ii < 5; ii++) {
            // Each band gets its own editor and apply(), so five separate background writes are
            // queued.
            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt("eq1_"+ii,owner.bandSeekBars[ii].getProgress());
            editor.apply();
        }
        Toast.makeText(owner.getActivity(), R.string.saved, Toast.LENGTH_SHORT).show();
        // Returning true uses up the long press, so the same button's load click does not also
        // fire.
        return true;
    }
}
