/*
 * Sets all five band seek bars to 1500. Through the band listeners, this also resets the equalizer
 * levels.
 */
package com.mibeza.soundplayer;

import android.view.View;

class ResetButtonClickListener implements View.OnClickListener {
    final EqualizerFragment owner;

    ResetButtonClickListener(EqualizerFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        for (short ii = 0; ii < 5; ii++) {
            // 1500 is also the fallback the preset loaders use.
            owner.bandSeekBars[ii].setProgress(1500);
        }
    }
}
