/*
 * Supplies the pager's tabs: four fragments (equalizer, pitch/tempo, range, metronome) from API 16
 * up, and three below that, where the pitch/tempo page is left out. getItem, getCount and
 * getPageTitle each branch on the same SDK check, so a position means the same page in all three.
 */
package com.mibeza.soundplayer;

import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class SoundPagerAdapter extends FragmentPagerAdapter {
    public SoundPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int no) {
        // FragmentPagerAdapter calls this only when no fragment for the position exists yet, so
        // each call builds a new instance.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            switch (no) {
                case 0:
                    return new EqualizerFragment();
                case 1:
                    return new PitchTempoFragment();
                case 2:
                    return new RangeFragment();
                // Any position after the named cases, including the last page, gets a metronome
                // fragment.
                default:
                    return new MetronomeFragment();
            }
        }
        else {
            // Without the pitch/tempo page the positions shift: range moves to 1 and metronome to
            // 2.
            switch (no){
                case 0:
                    return new EqualizerFragment();
                case 1:
                    return new RangeFragment();
                default:
                    return new MetronomeFragment();
            }
        }
    }
    @Override
    public int getCount() {
        // This count must match the cases in getItem and getPageTitle; changing a page means
        // editing all three.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            return 4;
        }
        else {
            return 3;
        }
    }
    @Override
    public CharSequence getPageTitle(int no) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            switch (no) {
                case 0:
                    return "Eq.";
                case 1:
                    return "P/T";
                case 2:
                    return "Range";
                case 3:
                    return "BPM";
                // Positions beyond the count get an empty title rather than a page name.
                default:
                    return "";
            }
        }
        else {
            switch (no){
                case 0:
                    return "Eq.";
                case 1:
                    return "Range";
                case 2:
                    return "BPM";
                default:
                    return "";
            }
        }
    }
}
