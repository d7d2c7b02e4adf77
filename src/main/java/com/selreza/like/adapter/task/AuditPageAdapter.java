package com.selreza.like.adapter.task;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Fragments come from the caller's list by index. Each page is known by its fragment, not by its
 * position, so after the list changes and is notified the new fragments replace the old pages.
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

    @Override
    public long getItemId(int position) {
        return System.identityHashCode(pages.get(position));
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
