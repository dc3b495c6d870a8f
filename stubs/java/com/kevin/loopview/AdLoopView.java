/*
 * Stand-in for the kevin loopview banner carousel library: a ViewPager showing the banners one at
 * a time. While on screen it moves on to the next banner (after the last, the first) every
 * scroll duration; a swipe moves it too, and a tap on a banner goes to the listener.
 */
package com.kevin.loopview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.kevin.loopview.internal.BaseLoopAdapter;
import com.kevin.loopview.internal.LoopData;

public class AdLoopView extends FrameLayout {

    private final ViewPager mViewPager;
    private final BaseLoopAdapter mAdapter = new BaseLoopAdapter();
    private int mScrollDuration = 3000;

    private final Runnable mNext = new Runnable() {
        @Override
        public void run() {
            if (mAdapter.getCount() > 1) {
                mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % mAdapter.getCount());
            }
            postDelayed(this, mScrollDuration);
        }
    };

    public AdLoopView(Context context) {
        this(context, null);
    }

    public AdLoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        mViewPager.setAdapter(mAdapter);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Milliseconds each banner stays before the next. */
    public void setScrollDuration(int duration) {
        mScrollDuration = duration;
    }

    public void setOnClickListener(BaseLoopAdapter.OnItemClickListener listener) {
        mAdapter.setOnItemClickListener(listener);
    }

    public LoopData getLoopData() {
        return mAdapter.getLoopData();
    }

    public void refreshData(LoopData loopData) {
        mAdapter.setLoopData(loopData);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        postDelayed(mNext, mScrollDuration);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mNext);
        super.onDetachedFromWindow();
    }
}
