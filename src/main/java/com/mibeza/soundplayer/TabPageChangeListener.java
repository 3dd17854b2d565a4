package com.mibeza.soundplayer;

import android.support.design.widget.TabLayout;
import android.support.v4.view.db;

/**
 * Selects the tab at the position reported by the pager.
 * */
class TabPageChangeListener implements db {

    final MainActivity activity;
    final TabLayout tabLayout;

    TabPageChangeListener(MainActivity a, TabLayout t) {
        activity = a;
        tabLayout = t;
    }

    /**
     * Tab index and pager position are taken as the same; no offset is applied between them.
     */
    @Override
    public void b(int position) {

        TabLayout.f tab = tabLayout.a(position);
        tab.e();

    }

    @Override
    public void a(int state) {}

    @Override
    public void a(int position, float positionOffset, int positionOffsetPixels) {}
}
