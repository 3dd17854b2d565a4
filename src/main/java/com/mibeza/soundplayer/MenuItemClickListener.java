/*
 * Handles the toolbar menu. It opens settings, asks for storage permission before opening a file,
 * or builds a chord picker popup. The popup has one radio group for the root and one for the chord
 * quality. Each radio button's id is its index in its array. The two group listeners each hold the
 * other group, so any change sends a root index and a quality index to the activity's selectChord.
 */
package com.mibeza.soundplayer;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.mibeza.soundplayer.free.R;

class MenuItemClickListener implements Toolbar.OnMenuItemClickListener {
    final MainActivity activity;

    MenuItemClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_settings) {
            Intent intent = new Intent(activity,SettingsActivity.class);
            activity.startActivity(intent);
        } else if (id == R.id.action_set_chord) {
            String[] roots;
            // flatMode only changes the spelling of the root names. Both arrays list the same
            // twelve pitch classes in the same order, so an index means the same root either way.
            if (activity.flatMode) {
                roots = new String[]{"C", "D♭", "D", "E♭", "E", "F", "G♭", "G", "A♭", "A", "B♭", "B"};
            } else {
                roots = new String[]{"C", "C♯", "D", "D♯", "E", "F", "F♯", "G", "G♯", "A", "A♯", "B"};
            }
            // The first entry is a space for the plain chord. The order of this array sets the
            // quality index passed to selectChord, so entries must not be reordered without
            // matching it.
            String[] qualities = new String[]{" ", "m", "7", "M7", "m7", "dim7", "m7♭5", "aug", "sus4", "7sus4", "6",
                    "add9", "mM7", "aug7", "m6"};

            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View popupView = inflater.inflate(R.layout.select_chord, (ViewGroup)activity.findViewById(R.id.layout_root));

            RadioGroup chordRootGroup = popupView.findViewById(R.id.radioGroup1);
            RadioGroup chordQualityGroup = popupView.findViewById(R.id.radioGroup2);

            for (int i = 0; i < roots.length; i++) {
                RadioButton button = new RadioButton(activity);
                // The id is set to the array index, so getCheckedRadioButtonId() and the
                // listener's checked id are directly the root index. Both groups reuse ids from 0
                // up, which works because each group is read only through its own listeners.
                button.setId(i);
                button.setText(roots[i]);
                button.setTextColor(Color.BLACK);
                chordRootGroup.addView(button);
            }
            for (int i = 0; i < qualities.length; i++) {
                RadioButton button = new RadioButton(activity);
                button.setId(i);
                button.setText(qualities[i]);
                button.setTextColor(Color.BLACK);
                chordQualityGroup.addView(button);
            }

            // Both groups are checked before their listeners are attached, so opening the popup
            // does not call selectChord.
            chordRootGroup.check(0);
            chordQualityGroup.check(0);

            // Each listener is given the opposite group, so it can read that group's current
            // choice and pair it with the id that just changed.
            chordRootGroup.setOnCheckedChangeListener(new RootChordListener(this, chordQualityGroup));
            chordQualityGroup.setOnCheckedChangeListener(new QualityChordListener(this, chordRootGroup));

            Dialog chordPopup = new Dialog(activity);
            chordPopup.requestWindowFeature(Window.FEATURE_NO_TITLE);
            chordPopup.setContentView(popupView);
            // The popup sits in the top end corner. Dimming is turned off, and the 0xaa alpha
            // gives a partly transparent white background.
            chordPopup.getWindow().getAttributes().gravity = Gravity.END|Gravity.TOP;
            chordPopup.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            chordPopup.getWindow().setBackgroundDrawable(new ColorDrawable(0xaaffffff));
            chordPopup.show();
        } else if (id == R.id.action_open) {
            activity.checkStoragePermission();
        }
        // True is returned for every item, including ids not handled above.
        return true;
    }
}
