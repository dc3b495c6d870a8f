/*
 * Builds a tabbed list of news categories fetched from the server, with one ZxFragment per
 * category and a leading hot tab. getType requests the categories and, on a valid reply, stores
 * them in mTypeList and passes that same list to initTab. initTab prepends the hot entry and
 * builds the pager. Tab changes report a page visit with the selected category id.
 */
package com.syralio.appcq.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.syralio.appcq.BaseActivity;
import com.syralio.appcq.SyraLioApplication;
import com.syralio.appcq.R;
import com.syralio.appcq.api.HttpHelper;
import com.syralio.appcq.api.ResultDTOCallback;
import com.syralio.appcq.data.ResultDTO;
import com.syralio.appcq.data.ZxType;
import com.syralio.appcq.fragment.ZxFragment;
import com.syralio.appcq.smarttablayout.FragmentPagerItem;
import com.syralio.appcq.smarttablayout.FragmentPagerItemAdapter;
import com.syralio.appcq.smarttablayout.FragmentPagerItems;
import com.syralio.appcq.smarttablayout.SmartTabLayout;
import com.syralio.appcq.util.ListUtil;
import com.syralio.appcq.util.NetWorkUtil;
import com.syralio.appcq.util.ResultHelper;
import com.syralio.appcq.util.ToastUtil;
import com.syralio.appcq.util.UserUtils;

import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 
 * 医学资讯
 */

public class ZxActivity extends BaseActivity {

    public static final String CODE_1 = "1";
    public static final String CODE_2 = "2";
    public static final String CODE_3 = "3";
    @ViewInject(R.id.viewpager)
    private ViewPager mViewPager;
    @ViewInject(R.id.viewpager_tab)
    private SmartTabLayout mSmartTabLayout;

    private FragmentPagerItemAdapter mAdapter;
    /**
     * initTab receives this same list and prepends to it, and onPageSelected indexes it by tab
     * position.
     */
    List<ZxType> mTypeList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.zxactivity);
        super.onCreate(savedInstanceState);
        getType();
    }

    public void initTab(List<ZxType> zxList) {
        // An empty or null list leaves the screen with no adapter or tabs.
        if (ListUtil.isEmpty(zxList)) {
            return;
        }
        ZxType lZxType1 = new ZxType();
        // The hot tab takes id -1 at the front, so tab positions and list indexes stay aligned.
        // For example, a reply with ids 5 and 7 becomes -1, 5, 7, and selecting the third tab
        // reports "7".
        lZxType1.id = -1;
        lZxType1.type_name = getString(R.string.hotzx);
        zxList.add(0, lZxType1);
        FragmentPagerItems lFragmentPagerItems = new FragmentPagerItems(this);
        for (int i = 0; i < zxList.size(); i++) {
            ZxType lZxType = zxList.get(i);
            Bundle lBundle1 = new Bundle();
            // Each fragment receives its category id as the "id" argument, and the hot tab gets
            // -1.
            lBundle1.putInt("id", lZxType.id);
            lFragmentPagerItems.add(FragmentPagerItem.of(lZxType.type_name,
                    ZxFragment.class, lBundle1));
        }
        mAdapter = new FragmentPagerItemAdapter(getSupportFragmentManager(),
                lFragmentPagerItems);
        mViewPager.setAdapter(mAdapter);
        // Keeps up to three pages on each side of the visible one alive, so switching among nearby
        // tabs does not recreate them.
        mViewPager.setOffscreenPageLimit(3);
        mSmartTabLayout.setViewPager(mViewPager);
        mSmartTabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                UserUtils.appPageVisit("100",
                        mTypeList.get(position).id + "");
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
        // The hot tab is shown first, so its visit with id -1 is reported here when the tabs are
        // built.
        UserUtils.appPageVisit("100", "-1");
    }

    @Event({ R.id.right_iv })
    private void onViewClick(View view) {
        switch (view.getId()) {
        case R.id.right_iv:
            // This opens the same search screen that YddqActivity opens with Search_Type0.
            SearchActivity.show(this, SearchActivity.Search_Type2);
            break;
        default:
            break;
        }
    }

    /**
     * 获取资讯分类
     */
    private void getType() {
        // Without a network, only a toast appears and the tabs are never built; nothing here
        // retries.
        if (!NetWorkUtil
                .isNetworkAvailable(SyraLioApplication.getContext())) {
            ToastUtil.shortToast(R.string.nonetwork);
            return;
        }
        showLoadingDialog();
        RequestParams lParams = HttpHelper.getRequestParams_ZixunTypeList();
        HttpHelper.httpGet(lParams, new ResultDTOCallback() {
            @Override
            public void onSuccess(ResultDTO result) {
                System.out.println("ceshi==login====");
                // An invalid result builds no tabs and shows no toast; only onError shows the
                // failure message.
                if (ResultHelper.isValid(result)) {
                    mTypeList = ResultHelper.gsonToList(result.result,
                            ZxType.class);
                    initTab(mTypeList);

                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ToastUtil.shortToast(R.string.requestfailed);
            }

            @Override
            public void onFinished() {
                // Closes the dialog opened before the request.
                dismissLoadingDialog();
            }
        });
    }
}
