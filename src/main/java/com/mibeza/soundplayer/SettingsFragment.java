package com.mibeza.soundplayer;

import android.os.Bundle;
import android.preference.PreferenceFragment;

import com.mibeza.soundplayer.free.R;

/**
 * Shows the app preferences from res/xml/preferences.xml.
 */
public class SettingsFragment extends PreferenceFragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences);
    }
}
