/*
 * Shows three tabs, and each one is a JyscFragment told its position through an "index" argument
 * of 0, 1 or 2, with its title from string resources. FragmentPagerItems collects the pages,
 * FragmentPagerItemAdapter serves them to the ViewPager, and SmartTabLayout is tied to that pager
 * to draw the tab strip from a custom tab layout. All three pages are kept alive once created, and
 * the right icon opens SearchActivity with CODE_2.
 */
package com.syralio.appcq.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.syralio.appcq.BaseActivity;
import com.syralio.appcq.R;
import com.syralio.appcq.fragment.JyscFragment;
import com.syralio.appcq.smarttablayout.FragmentPagerItem;
import com.syralio.appcq.smarttablayout.FragmentPagerItemAdapter;
import com.syralio.appcq.smarttablayout.FragmentPagerItems;
import com.syralio.appcq.smarttablayout.SmartTabLayout;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class JyscActivity extends BaseActivity {

    /**
     * Codes passed to SearchActivity; only CODE_2 is used in this class.
     */
    public static final String CODE_1 = "1";
    public static final String CODE_2 = "2";
    public static final String CODE_3 = "3";

    @ViewInject(R.id.viewpager_tab)
    private SmartTabLayout mSmartTabLayout;

    @ViewInject(R.id.viewpager)
    private ViewPager mViewPager;

    private FragmentPagerItemAdapter mAdapter;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.jyscactivity);
        super.onCreate(savedInstanceState);
        initData();
    }

    public void initData() {
        FragmentPagerItems itemAdapter = new FragmentPagerItems(this);
        Bundle bHx = new Bundle();
        // The fragment gets its position only from this "index" value, since all three pages share
        // one class.
        bHx.putInt("index", 0);
        itemAdapter.add(FragmentPagerItem.of(getString(R.string.check_hx), JyscFragment.class, bHx));

        Bundle bWl = new Bundle();
        bWl.putInt("index", 1);
        itemAdapter.add(FragmentPagerItem.of(getString(R.string.check_wl), JyscFragment.class, bWl));

        Bundle bTj = new Bundle();
        bTj.putInt("index", 2);
        itemAdapter.add(FragmentPagerItem.of(getString(R.string.check_tj), JyscFragment.class, bTj));

        mAdapter = new FragmentPagerItemAdapter(
                getSupportFragmentManager(), itemAdapter);


        // The adapter is set before the tab layout is attached, so setViewPager can build one tab
        // per page.
        mViewPager.setAdapter(mAdapter);

        // A limit of 3 exceeds what three tabs need, so once built no page is destroyed when
        // switching tabs and the fragments keep their state.
        mViewPager.setOffscreenPageLimit(3);

        // The custom tab view is set before setViewPager, which builds the tabs, so every tab uses
        // this layout.
        mSmartTabLayout.setCustomTabView(R.layout.smarttab, R.id.name_tv, R.id.name_iv);
        mSmartTabLayout.setViewPager(mViewPager);
        mSmartTabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

    }

    /**
     * xUtils routes clicks on right_iv to this private method through the annotation.
     */
    @Event({
            R.id.right_iv,
    })
    private void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.right_iv:
                SearchActivity.show(this, CODE_2);
                break;
            default:
                break;
        }

    }
}
