/*
 * Loads the five band positions saved under keys "eq1_0" to "eq1_4" back onto the fragment's band
 * seek bars.
 */
package com.mibeza.soundplayer;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import com.mibeza.soundplayer.free.R;

class LoadPreset1ClickListener implements View.OnClickListener {
    final EqualizerFragment owner;
    final SharedPreferences preferences;

    LoadPreset1ClickListener(EqualizerFragment owner, SharedPreferences preferences) {
        this.owner = owner;
        this.preferences = preferences;
    }

    @Override
    public void onClick(View view) {
        for (short ii = 0; ii < 5; ii++) {
            if (preferences.contains("eq1_"+ii)) {
                // The key is checked first, so the 1500 fallback is never used. Once
                // setupEqualizer has attached the band listeners, setting the progress also
                // changes the equalizer level.
                owner.bandSeekBars[ii].setProgress(preferences.getInt("eq1_" + ii, 1500));
            }
            else {
                // Only a missing first band shows the toast, so a preset that was never saved
                // gives one message, not five.
                if (ii==0)
                    Toast.makeText(owner.getActivity(), R.string.no_saved, Toast.LENGTH_LONG).show();
            }
        }
    }
}
