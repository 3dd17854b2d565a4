/*
 * Keeps the tab strip in step with the pager by selecting the tab for each newly selected page;
 * scroll events are ignored.
 */
package com.mibeza.soundplayer;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

/**
 * Selects the tab at the position reported by the pager.
 * */
class TabPageChangeListener implements ViewPager.OnPageChangeListener {

    final MainActivity activity;
    final TabLayout tabLayout;

    TabPageChangeListener(MainActivity a, TabLayout t) {
        activity = a;
        tabLayout = t;
    }

    @Override
    public void onPageSelected(int position) {

        // Tab index matches page index, so the pager position is used directly.
        TabLayout.Tab tab = tabLayout.getTabAt(position);
        tab.select();

    }

    @Override
    public void onPageScrollStateChanged(int state) {}

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
}
