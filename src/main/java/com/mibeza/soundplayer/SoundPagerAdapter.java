package com.mibeza.soundplayer;

import android.os.Build;

/**
 * Pages depend on API level. PitchTempoFragment exists only from API 16; below that it is left out
 * and every later page shifts down by one.
 */
public class SoundPagerAdapter extends android.support.v4.app.an {
    public SoundPagerAdapter(android.support.v4.app.ac fm) {
        super(fm);
    }

    @Override
    public android.support.v4.app.s a(int no) {
        if (Build.VERSION.SDK_INT >= 16) {
            switch (no) {
                case 0:
                    return new EqualizerFragment();
                case 1:
                    return new PitchTempoFragment();
                case 2:
                    return new RangeFragment();
                default:
                    return new MetronomeFragment();
            }
        }
        else {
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
    public int b() {
        // This count must match the cases in a and c; changing a page means editing all three.
        if (Build.VERSION.SDK_INT >= 16) {
            return 4;
        }
        else {
            return 3;
        }
    }
    @Override
    public CharSequence c(int no) {
        if (Build.VERSION.SDK_INT >= 16) {
            switch (no) {
                case 0:
                    return "Eq.";
                case 1:
                    return "P/T";
                case 2:
                    return "Range";
                case 3:
                    return "BPM";
                default:
                    // Indexes with no listed title get an empty string.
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
