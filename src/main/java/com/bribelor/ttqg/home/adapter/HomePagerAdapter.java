/*
 * Supplies the five pages of the home pager and creates a fresh fragment through each page class's
 * newInstance() whenever the pager asks for a position. As a FragmentStatePagerAdapter, it lets
 * the FragmentManager destroy pages that move out of range and saves their state, so getItem may
 * be called again for the same position.
 */
package com.bribelor.ttqg.home.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.bribelor.ttqg.base.activity.BaseFragment;
import com.bribelor.ttqg.home.view.FragmentClasscify;
import com.bribelor.ttqg.home.view.FragmentFav;
import com.bribelor.ttqg.home.view.FragmentHome;
import com.bribelor.ttqg.home.view.FragmentMe;
import com.bribelor.ttqg.home.view.FragmentOutboxing;

public class HomePagerAdapter extends FragmentStatePagerAdapter {

    public HomePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Positions 0 to 4 map to FragmentHome, FragmentClasscify, FragmentOutboxing, FragmentFav and
     * FragmentMe, in that order. Any other position returns null.
     */
    @Override
    public Fragment getItem(int position) {
        BaseFragment baseFragment = null;
        switch (position) {
            case 0:
                baseFragment = FragmentHome.newInstance();
                break;
            case 1:
                baseFragment = FragmentClasscify.newInstance();
                break;
            case 2:
                baseFragment = FragmentOutboxing.newInstance();
                break;
            case 3:
                baseFragment = FragmentFav.newInstance();
                break;
            case 4:
                baseFragment = FragmentMe.newInstance();
                break;
        }
        return baseFragment;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    /**
     * Must match the number of cases in getItem(). Raising it without adding a case would give the
     * pager a null fragment.
     */
    @Override
    public int getCount() {
        return 5;
    }
}
