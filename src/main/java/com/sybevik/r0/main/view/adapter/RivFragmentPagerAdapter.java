/*
 * Serves pages from a fixed list of fragments and records the page the pager marks as primary, so
 * callers can reach the page on screen.
 */
package com.sybevik.r0.main.view.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.sybevik.r0.main.view.RivBaseFragment;

import java.util.List;

/**
 * Holds the main screen's pages and knows the one shown.
 */
public class RivFragmentPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;
    private RivBaseFragment curFragment;

    public RivFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // The same instances are returned on every call.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // Every page must be a RivBaseFragment or this cast fails. The field stays null until the
        // pager first sets a primary item.
        curFragment = (RivBaseFragment) object;
    }

    public RivBaseFragment getCurFragment() {
        return curFragment;
    }
}
