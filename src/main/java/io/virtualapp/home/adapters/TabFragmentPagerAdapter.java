/*
 * Serves a fixed list of fragments to a ViewPager, one page per element in list order, with the
 * page count equal to the list's size.
 */
package io.virtualapp.home.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/** The main screen's pages, in list order. */
public class TabFragmentPagerAdapter extends FragmentPagerAdapter {
    /**
     * Kept as passed in; getItem throws for a position outside it.
     */
    private final List<Fragment> list;

    public TabFragmentPagerAdapter(FragmentManager fm, List<Fragment> list) {
        super(fm);
        this.list = list;
    }

    @Override
    public Fragment getItem(int position) {
        return list.get(position);
    }

    @Override
    public int getCount() {
        return list.size();
    }
}
