package com.selreza.like.adapter.task;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Fragments come from the caller's list by index. Pages already created are kept by position, so
 * later changes to the list don't replace them.
 */
public class AuditPageAdapter extends FragmentPagerAdapter {

    private List<Fragment> pages;

    public AuditPageAdapter(FragmentManager fm, List<Fragment> pages) {
        super(fm);
        this.pages = pages;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public Fragment getItem(int position) {
        return pages.get(position);
    }
}
