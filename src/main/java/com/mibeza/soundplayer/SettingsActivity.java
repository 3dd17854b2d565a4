package com.mibeza.soundplayer;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import com.mibeza.soundplayer.free.R;

public class SettingsActivity extends AppCompatActivity {
    @Override
    protected void onCreate (Bundle savedInstanceState) {
        //theme
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        // The theme must be set before super.onCreate, or the inflated views keep the old one. Any
        // value except "Light" or "Dark", including a missing key, uses the third theme.
        String theme = sharedPref.getString("pref_app_theme", "Default");
        if (theme.equals("Light")) {
           setTheme(R.style.PreferenceTheme_Light);
        }
        else if (theme.equals("Dark")) {
            setTheme(R.style.PreferenceTheme_Dark);
        }
        else {
            setTheme(R.style.PreferenceTheme_Light_DarkActionBar);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // replace rather than add, so a recreated activity swaps in one new fragment instead of
        // stacking another.
        getFragmentManager()
                .beginTransaction()
                .replace(R.id.settings_container, new SettingsFragment())
                .commit();
    }

    /**
     * The up arrow goes back to the MainActivity below as it is; navigating up to the parent would
     * build a new one (standard launch mode), dropping its track.
     */
    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
