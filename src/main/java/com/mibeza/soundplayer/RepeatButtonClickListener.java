/*
 * Toggles looping of the current track and swaps the loop button's icon, which is resolved from a
 * theme attribute.
 */
package com.mibeza.soundplayer;

import android.util.TypedValue;
import android.view.View;

import com.mibeza.soundplayer.free.R;

class RepeatButtonClickListener implements View.OnClickListener {
    final MainActivity activity;

    RepeatButtonClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        TypedValue typed_value = new TypedValue();
        // The icon is picked from the state before the flip. Turning looping off shows ic_stop,
        // and turning it on shows ic_repeat.
        if (activity.looping)
            activity.getTheme().resolveAttribute(R.attr.ic_stop, typed_value, true);
        else
            activity.getTheme().resolveAttribute(R.attr.ic_repeat, typed_value, true);
        activity.loopButtonView.setImageResource(typed_value.resourceId);
        activity.looping = !activity.looping;
        // With no player open, only the flag and the icon change here.
        if (activity.player!=null)
            activity.player.setLooping(activity.looping);
    }
}
