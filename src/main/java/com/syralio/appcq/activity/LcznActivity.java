/*
 * Builds the clinical guide screen: three tabs, each backed by an LcznFragment that gets its tab
 * position under the "index" key. initData collects the three pages with their titles and hands
 * them to a FragmentPagerItemAdapter on the ViewPager. It then binds the SmartTabLayout to the
 * pager so that tabs and pages stay in step.
 */
package com.syralio.appcq.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.syralio.appcq.BaseActivity;
import com.syralio.appcq.R;
import com.syralio.appcq.fragment.LcznFragment;
import com.syralio.appcq.smarttablayout.FragmentPagerItem;
import com.syralio.appcq.smarttablayout.FragmentPagerItemAdapter;
import com.syralio.appcq.smarttablayout.FragmentPagerItems;
import com.syralio.appcq.smarttablayout.SmartTabLayout;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * @说明：临床指南
 */

public class LcznActivity extends BaseActivity {

    @ViewInject(R.id.viewpager_tab)
    private SmartTabLayout mSmartTabLayout;

    @ViewInject(R.id.viewpager)
    private ViewPager mViewPager;

    /**
     * Public code constants exposed by this class; they are not read anywhere in this file.
     */
    public static final String CODE_1 = "1";
    public static final String CODE_2 = "2";
    public static final String CODE_3 = "3";

    private FragmentPagerItemAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, and the injected views are used only after
        // super.onCreate returns.
        setContentView(R.layout.lcznactivity);
        super.onCreate(savedInstanceState);

        initData();
    }

    public void initData() {
        FragmentPagerItems fragmentPagerItems = new FragmentPagerItems(this);

        Bundle bundle1 = new Bundle();
        // The "index" argument tells each LcznFragment which tab it is in: 0 for the first title,
        // 1 for the second, 2 for the third.
        bundle1.putInt("index", 0);
        fragmentPagerItems.add(FragmentPagerItem.of(getString(R.string.guide_nk), LcznFragment.class, bundle1));

        Bundle bundle2 = new Bundle();
        bundle2.putInt("index", 1);
        fragmentPagerItems.add(FragmentPagerItem.of(getString(R.string.guide_wk), LcznFragment.class, bundle2));

        Bundle bundle3 = new Bundle();
        bundle3.putInt("index", 2);
        fragmentPagerItems.add(FragmentPagerItem.of(getString(R.string.guide_qt), LcznFragment.class, bundle3));

        // Pages come in the order they were added, so the tab titles and the index values line up.
        mAdapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), fragmentPagerItems);
        mViewPager.setAdapter(mAdapter);


        // The custom tab view must be set before setViewPager, which builds the tab views from the
        // pager's adapter.
        mSmartTabLayout.setCustomTabView(R.layout.smarttab, R.id.name_tv, R.id.name_iv);

        // Binding needs the adapter already set on mViewPager, since the tab titles are taken from
        // it.
        mSmartTabLayout.setViewPager(mViewPager);

        mSmartTabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Bound to the back view through xUtils event injection; every id falls through to the default
     * branch.
     */
    @Event({R.id.back})
    private void onViewClick(View v) {
        switch (v.getId()) {
            default:
                return;
        }
    }
}
