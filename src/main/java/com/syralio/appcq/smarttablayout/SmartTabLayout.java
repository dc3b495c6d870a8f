/*
 * Builds one tab per page of a ViewPager's adapter inside a horizontal LinearLayout strip and
 * keeps the selection in step with the pager both ways. setCustomTabView must be called before
 * setViewPager to take effect, because createTab reads the layout ids while the tabs are being
 * built. A tap on a tab sets the pager's current item. The pager's onPageSelected then marks that
 * tab selected, shows its icon and scrolls it to the middle, and only after that passes the event
 * on to the listener given to setOnPageChangeListener.
 */
package com.syralio.appcq.smarttablayout;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A strip of tabs bound to a ViewPager: one tab per page title, the tab of the current page
 * selected, and a tap on a tab turns to its page. Tabs share the width when they fit and scroll
 * when they do not.
 */
public class SmartTabLayout extends HorizontalScrollView {

    /**
     * Holds the tabs in page order, so child index i is page i; the click listeners and selectTab
     * both rely on this.
     */
    private final LinearLayout mTabStrip;
    /**
     * Stays 0 until setCustomTabView is called, and createTab then builds plain TextView tabs.
     */
    private int mTabLayoutId;
    private int mTabTextViewId;
    /**
     * 0 means the tabs have no icon view, and selectTab skips showing and hiding icons.
     */
    private int mTabIconId;
    private ViewPager mViewPager;
    private ViewPager.OnPageChangeListener mOnPageChangeListener;

    public SmartTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Makes the strip at least as wide as this view, so the weighted tabs can spread over the
        // whole width when they fit.
        setFillViewport(true);
        mTabStrip = new LinearLayout(context);
        // The strip is the only direct child, as a HorizontalScrollView allows just one.
        addView(mTabStrip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Each tab is inflated from layoutResId, its title put in textViewId; the view iconId is shown
     * on the selected tab only.
     */
    public void setCustomTabView(int layoutResId, int textViewId, int iconId) {
        mTabLayoutId = layoutResId;
        mTabTextViewId = textViewId;
        mTabIconId = iconId;
    }

    /**
     * The listener hears the pager's page changes after the strip has followed them.
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mOnPageChangeListener = listener;
    }

    public void setViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        // Drops the old tabs so that a second call rebuilds the strip for the new adapter.
        mTabStrip.removeAllViews();
        // The pager must already have its adapter. The count and titles are read once here, so
        // later changes to the adapter do not reach the strip.
        PagerAdapter adapter = viewPager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View tab = createTab(adapter.getPageTitle(i));
            // A final copy is needed so that each click listener keeps its own page index.
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mViewPager.setCurrentItem(position);
                }
            });
            // WRAP_CONTENT with weight 1 gives each tab at least its text width. When the strip is
            // wider than that, LinearLayout hands out the spare space evenly among the tabs.
            mTabStrip.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1));
        }
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (mOnPageChangeListener != null) {
                    mOnPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                // The strip is updated before forwarding, so the outside listener already sees the
                // new tab selected.
                selectTab(position);
                if (mOnPageChangeListener != null) {
                    mOnPageChangeListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (mOnPageChangeListener != null) {
                    mOnPageChangeListener.onPageScrollStateChanged(state);
                }
            }
        });
        // Marks the page already shown, since the listener added above only hears later changes.
        selectTab(viewPager.getCurrentItem());
    }

    private View createTab(CharSequence title) {
        if (mTabLayoutId != 0) {
            // The inflated layout must contain mTabTextViewId, otherwise findViewById gives null
            // and setText throws.
            View tab = LayoutInflater.from(getContext()).inflate(mTabLayoutId, mTabStrip, false);
            ((TextView) tab.findViewById(mTabTextViewId)).setText(title);
            return tab;
        }
        // Converts the 16dp side padding into pixels; for example, a density of 2 gives 32px on
        // each side.
        float density = getResources().getDisplayMetrics().density;
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine();
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tab.setPadding((int) (16 * density), 0, (int) (16 * density), 0);
        // A ColorStateList uses the first state set that matches. Selected tabs get the first
        // color, and the empty set matches every other tab.
        tab.setTextColor(new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}},
                new int[]{0xFF2F87E8, 0xFF666666}));
        return tab;
    }

    private void selectTab(int position) {
        for (int i = 0; i < mTabStrip.getChildCount(); i++) {
            View tab = mTabStrip.getChildAt(i);
            // The selected flag is what switches the tab's text color through its ColorStateList.
            tab.setSelected(i == position);
            if (mTabIconId != 0) {
                // INVISIBLE rather than GONE keeps the icon's space, so a tab does not change size
                // when it becomes selected.
                tab.findViewById(mTabIconId).setVisibility(i == position ? VISIBLE : INVISIBLE);
            }
        }
        View selected = mTabStrip.getChildAt(position);
        if (selected != null) {
            // Centers the tab: with its left at 300, a tab width of 100 and a view width of 400,
            // this scrolls to 300 - 150 = 150. The tab then sits at 150..250 around the middle at
            // 200. getChildAt gives null for a position outside the strip, for example when there
            // are no pages.
            smoothScrollTo(selected.getLeft() - (getWidth() - selected.getWidth()) / 2, 0);
        }
    }
}
