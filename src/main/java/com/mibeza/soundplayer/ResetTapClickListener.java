package com.mibeza.soundplayer;

import android.view.View;

/**
 * ResetTapClickListener is instantiated as an event click listener of the reset tap button.
 *
 * When the event is called, tapCount is reset to 0.
 *
 * @see com.mibeza.soundplayer.MetronomeFragment
 * */
class ResetTapClickListener implements View.OnClickListener {

    final MetronomeFragment fragment;

    ResetTapClickListener(MetronomeFragment f) {
        fragment = f;
    }

    @Override
    public void onClick(View view) {
        // Through resetTaps, this also disables the reset button and shows 0 on the tap button.
        fragment.resetTaps();
    }
}
