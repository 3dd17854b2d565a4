/*
 * When the chord root choice changes, calls selectChord with the new root index and the quality
 * group's checked index.
 */
package com.mibeza.soundplayer;

import android.widget.RadioGroup;

class RootChordListener implements RadioGroup.OnCheckedChangeListener {
    final MenuItemClickListener owner;
    final RadioGroup group;

    RootChordListener(MenuItemClickListener owner, RadioGroup group) {
        this.owner = owner;
        this.group = group;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        owner.activity.selectChord(i, group.getCheckedRadioButtonId());
    }
}
