/*
 * Hosts a two-page ViewPager, with the conversation list as page 0 and PhoneRecordFragment as page
 * 1. Two text tabs above the pager switch pages, and a right-hand icon opens a conversation popup.
 * initData builds both pages and a page listener. On every page change, the listener marks the
 * matching tab selected and records a page visit, and when page 1 is selected it asks the
 * call-record page to reload. onResume, appPageVisit, changeTab and onNetWorkNotify use the pager
 * or page list set up in initData.
 */
package com.syralio.appcq.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syralio.appcq.R;
import com.syralio.appcq.adapter.MyFragmentPagerAdapter;
import com.syralio.appcq.util.DialogUtil;
import com.syralio.appcq.util.UserUtils;
import com.yuntongxun.ecdemo.ui.ConversationListFragment;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class MessageFragment extends BaseFragment {
    /**
     * Page fragments in pager order: index 0 is a ConversationListFragment and index 1 is a
     * PhoneRecordFragment; later casts depend on this order.
     */
    private List<Fragment> mDataList;
    private MyFragmentPagerAdapter mMyFragmentPagerAdapter;


    @ViewInject(R.id.viewPager)
    private ViewPager mViewPager;
    @ViewInject(R.id.message_tv)
    private TextView message_tv;

    @ViewInject(R.id.record_tv)
    private TextView record_tv;
    @ViewInject(R.id.right_iv)
    private ImageView mRightIv;

    @Override
    public int onCreateView() {
        return R.layout.messagefragment;
    }

    @Override
    public void initView() {
    }

    @Event({R.id.right_iv, R.id.message_tv, R.id.record_tv})
    private void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.right_iv:
                // The popup is anchored to the right-hand icon.
                DialogUtil.showConversationWindow(getActivity(), mRightIv);
                break;
            case R.id.message_tv:
                // Only the page is changed here; tab selection and visit logging follow through
                // onPageSelected.
                mViewPager.setCurrentItem(0);
                break;
            case R.id.record_tv:
                mViewPager.setCurrentItem(1);
                break;
        }
    }

    /**
     * The two tabs always end up with opposite selected states; any position other than 0 or 1
     * changes nothing.
     */
    private void changeTabUpdateTop(int selectedPosition) {
        if (selectedPosition == 0) {
            message_tv.setSelected(true);
            record_tv.setSelected(false);
            UserUtils.appPageVisit("1");
        } else if (selectedPosition == 1) {
            message_tv.setSelected(false);
            record_tv.setSelected(true);
            UserUtils.appPageVisit("3");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        conversatinRequestFocus();
    }

    /**
     * Focus is requested only while the conversation page is showing.
     */
    public void conversatinRequestFocus(){
        if (mViewPager.getCurrentItem() == 0) {
            ConversationListFragment conversationListFragment = (ConversationListFragment) mDataList.get(0);
            if(conversationListFragment!=null){
                conversationListFragment.requestFocus();
            }
        }
    }

    @Override
    public void initData() {
        mDataList = new ArrayList<Fragment>();
        // Fragment 管理
        mDataList.add(new ConversationListFragment());
        mDataList.add(new PhoneRecordFragment());
        mMyFragmentPagerAdapter = new MyFragmentPagerAdapter(getChildFragmentManager(), mDataList);
        mViewPager.setAdapter(mMyFragmentPagerAdapter);
        // With two pages, a limit of 2 keeps the non-visible page alive when the other is shown.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                changeTabUpdateTop(position);
                // Switching to the call-record page triggers a reload, which that page skips while
                // search text is present.
                if (position == 1) {
                    PhoneRecordFragment phoneRecordFragment = (PhoneRecordFragment) mDataList.get(position);
                    if(phoneRecordFragment!=null){
                        phoneRecordFragment.changeTabGetData();
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // ViewPager does not call onPageSelected for the first page after setAdapter, so the tab
        // state and visit for page 0 are set here directly.
        changeTabUpdateTop(0);
    }

    /**
     * Records a visit for whichever page is current; it does nothing while mViewPager is still
     * null, and any page other than 0 reports "3".
     */
    public void appPageVisit() {
        if (mViewPager != null) {
            if (mViewPager.getCurrentItem() == 0) {
                UserUtils.appPageVisit("1");
            } else {
                UserUtils.appPageVisit("3");
            }
        }
    }

    public void changeTab(int position) {
        mViewPager.setCurrentItem(position);
    }


    public void onNetWorkNotify() {
        // Forwards a connection change to the conversation page at index 0, and does so only once
        // the page list has been filled.
        if (mDataList.size() > 0) {
            ConversationListFragment conversationListFragment = (ConversationListFragment) mDataList.get(0);
            conversationListFragment.updateConnectState();
        }
    }
}
