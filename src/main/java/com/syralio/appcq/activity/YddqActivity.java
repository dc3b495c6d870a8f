/*
 * Shows two tabs of the same YddqFragment class, told apart only by an "index" argument of 0 or 1,
 * plus a search icon that opens SearchActivity. initData builds the pager items, binds them to the
 * ViewPager and lets SmartTabLayout draw one custom tab per page, then selects the first page.
 */
package com.syralio.appcq.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.syralio.appcq.BaseActivity;
import com.syralio.appcq.R;
import com.syralio.appcq.fragment.YddqFragment;
import com.syralio.appcq.smarttablayout.FragmentPagerItem;
import com.syralio.appcq.smarttablayout.FragmentPagerItemAdapter;
import com.syralio.appcq.smarttablayout.FragmentPagerItems;
import com.syralio.appcq.smarttablayout.SmartTabLayout;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 
 * 用药底气
 */

public class YddqActivity extends BaseActivity {

    @ViewInject(R.id.viewpager)
    private ViewPager mViewPager;
    @ViewInject(R.id.viewpager_tab)
    private SmartTabLayout mSmartTabLayout;
    @ViewInject(R.id.right_iv)
    private ImageView right_iv;

    private FragmentPagerItemAdapter mAdapter;

    public static final String NOTETREE_CODEZ = "Z";
    public static final String NOTETREE_CODEH = "H";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate and initData runs after it, because initData
        // uses the annotated pager and tab fields.
        setContentView(R.layout.yddqactivity);
        super.onCreate(savedInstanceState);
        initData();
    }

    public void initData() {
        FragmentPagerItems lFragmentPagerItems = new FragmentPagerItems(this);
        Bundle lBundle1 = new Bundle();
        // Both pages use the same fragment class, so this index is the only argument that differs
        // between them.
        lBundle1.putInt("index", 0);
        lFragmentPagerItems.add(FragmentPagerItem.of(
                getString(R.string.medicine_xy), YddqFragment.class, lBundle1));
        Bundle lBundle2 = new Bundle();
        lBundle2.putInt("index", 1);
        lFragmentPagerItems.add(FragmentPagerItem.of(
                getString(R.string.medicine_zcy), YddqFragment.class, lBundle2));

        mAdapter = new FragmentPagerItemAdapter(getSupportFragmentManager(),
                lFragmentPagerItems);
        mViewPager.setAdapter(mAdapter);
        // ViewPager raises limits below 1 to 1, so the neighbouring tab is still created alongside
        // the visible one.
        mViewPager.setOffscreenPageLimit(0);
        // Each tab is inflated from the smarttab layout, and name_tv and name_iv are the ids
        // passed for its text and image.
        mSmartTabLayout.setCustomTabView(R.layout.smarttab, R.id.name_tv,
                R.id.name_iv);
        mSmartTabLayout.setViewPager(mViewPager);
        // Every method of this listener is empty, so page changes start no extra work here.
        mSmartTabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });

        mViewPager.setCurrentItem(0);

    }

    @Event({ R.id.right_iv })
    private void onViewClick(View view) {
        switch (view.getId()) {
        case R.id.right_iv:
            // This opens the same search screen that ZxActivity opens with Search_Type2.
            SearchActivity.show(this, SearchActivity.Search_Type0);
            break;
        default:
            break;
        }
    }


}
