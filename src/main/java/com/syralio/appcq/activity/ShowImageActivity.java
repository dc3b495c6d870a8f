/*
 * Shows a full-screen image browser. show passes a non-empty list of ImageInfo and a starting
 * index as extras, and initData reads them back, binds them to an ImagePagerAdapter in a swipeable
 * pager, and keeps a "current/total" counter in step with the selected page.
 */
package com.syralio.appcq.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.syralio.appcq.BaseActivity;
import com.syralio.appcq.R;
import com.syralio.appcq.adapter.ImagePagerAdapter;
import com.syralio.appcq.data.ImageInfo;
import com.syralio.appcq.defineview.ImageViewPager;
import com.syralio.appcq.util.ListUtil;

import java.io.Serializable;
import java.util.List;

/**
 * 功能：查看图片，左右滑动浏览图片
 */
public class ShowImageActivity extends BaseActivity{

    private ImageViewPager mViewPager;
    private ImagePagerAdapter mImagePagerAdapter;
    private TextView mPageIndexTv;
    private int selectedPositon;
    private List<ImageInfo> mDataList;

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.showimageactivity);
        initData();
    }

    /**
     * An empty list starts nothing. The list is cast to Serializable, so it must be a serializable
     * List implementation such as ArrayList.
     */
    public static void show(Context c, int selectedPosition, List<ImageInfo> list) {
        if (!ListUtil.isEmpty(list)) {
            Intent intent = new Intent(c, ShowImageActivity.class);
            intent.putExtra("SelectedPositon", selectedPosition);
            intent.putExtra("AttachmentList", (Serializable) list);
            c.startActivity(intent);
        }

    }

    protected void initData() {
        // Any failure while reading the extras is swallowed, which leaves the list null and the
        // index at 0.
        try {
            mDataList = (List<ImageInfo>) getIntent().getSerializableExtra("AttachmentList");
            selectedPositon = getIntent().getIntExtra("SelectedPositon", 0);
        } catch (Exception e) {
        }

        mPageIndexTv = (TextView) findViewById(R.id.pageindex_tv);
        mViewPager = (ImageViewPager) findViewById(R.id.viewpager);
        mImagePagerAdapter = new ImagePagerAdapter(mDataList, this);
        mViewPager.setAdapter(mImagePagerAdapter);

        // On each selection the counter is rebuilt one-based (position 2 of 5 images shows "3/5")
        // and the adapter prepares that page through initItem.
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectedPositon = position;
                mPageIndexTv.setText((selectedPositon + 1) + "/" + mDataList.size());
                mImagePagerAdapter.initItem(position);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });

        mViewPager.setCurrentItem(selectedPositon);

        // Set directly because ViewPager reports no selection when the start index is already its
        // current page 0, so the listener would leave the counter empty.
        mPageIndexTv.setText((selectedPositon + 1) + "/" + mDataList.size());
    }

}
