package com.syralio.appcq.smarttablayout;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

/**
 * Shows FragmentPagerItems in a ViewPager and keeps the fragment of each page it has made.
 */
public class FragmentPagerItemAdapter extends FragmentPagerAdapter {

    private final FragmentPagerItems mPages;
    private final SparseArray<Fragment> mFragments = new SparseArray<Fragment>();

    public FragmentPagerItemAdapter(FragmentManager fm, FragmentPagerItems pages) {
        super(fm);
        mPages = pages;
    }

    @Override
    public Fragment getItem(int position) {
        return mPages.get(position).instantiate(mPages.getContext());
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The manager may hand back a fragment it kept, so the one it returns is the one stored.
        Object item = super.instantiateItem(container, position);
        mFragments.put(position, (Fragment) item);
        return item;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        mFragments.remove(position);
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        return mPages.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mPages.get(position).getTitle();
    }

    /**
     * The fragment now shown at the position, or null when the pager has not made it.
     */
    public Fragment getPage(int position) {
        return mFragments.get(position);
    }
}
