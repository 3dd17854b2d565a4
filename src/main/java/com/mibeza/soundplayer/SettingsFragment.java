package com.mibeza.soundplayer;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceFragment;

import com.mibeza.soundplayer.free.R;

/**
 * Shows the app preferences from res/xml/preferences.xml.
 */
public class SettingsFragment extends PreferenceFragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences);
    }

    @Override
    public void onResume() {
        super.onResume();
        getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onPause() {
        getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
        super.onPause();
    }

    /** A new theme shows at once: the activity is built again and sets it before its views. */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
        if ("pref_app_theme".equals(key)) {
            getActivity().recreate();
        }
    }
}
