/*
 * When the chord quality choice changes, calls selectChord with the root group's checked index and
 * the new quality index.
 */
package com.mibeza.soundplayer;

import android.widget.RadioGroup;

class QualityChordListener implements RadioGroup.OnCheckedChangeListener {
    final MenuItemClickListener owner;
    final RadioGroup group;

    QualityChordListener(MenuItemClickListener owner, RadioGroup group) {
        this.owner = owner;
        this.group = group;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        owner.activity.selectChord(group.getCheckedRadioButtonId(), i);
    }
}
