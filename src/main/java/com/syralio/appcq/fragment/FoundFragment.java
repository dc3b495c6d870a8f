/*
 * Menu screen with three entries. Each entry opens its own activity and then reports a page visit
 * through UserUtils.appPageVisit with a fixed string code.
 */
package com.syralio.appcq.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.syralio.appcq.R;
import com.syralio.appcq.activity.JlgjActivity;
import com.syralio.appcq.activity.JyscActivity;
import com.syralio.appcq.activity.YddqActivity;
import com.syralio.appcq.util.IntentUtil;
import com.syralio.appcq.util.UserUtils;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class FoundFragment extends BaseFragment {

    @ViewInject(R.id.title_left_iv)
    private ImageView title_left_iv;

    @ViewInject(R.id.found_medicine)
    private RelativeLayout found_medicine;
    @ViewInject(R.id.found_check)
    private RelativeLayout found_check;
    @ViewInject(R.id.found_util)
    private RelativeLayout found_util;

    @Override
    public int onCreateView() {
        return R.layout.foundfragment;
    }

    @Override
    public void initView() {
        // Hides the title bar's left icon, which the layout includes but this screen does not use.
        title_left_iv.setVisibility(View.GONE);
    }

    @Event({R.id.found_medicine, R.id.found_check, R.id.found_util
    })
    private void onViewClick(View v) {
        switch (v.getId()) {
            // found_medicine opens YddqActivity and reports "16", found_check opens JyscActivity
            // and reports "17", and found_util opens JlgjActivity and reports "18".
            case R.id.found_medicine:
                IntentUtil.gotoActivity(getActivity(), YddqActivity.class);
                // The visit is reported after the navigation call, with the code passed as a
                // string rather than a number.
                UserUtils.appPageVisit("16");
                break;
            case R.id.found_check:
                IntentUtil.gotoActivity(getActivity(), JyscActivity.class);
                UserUtils.appPageVisit("17");
                break;
            case R.id.found_util:
                IntentUtil.gotoActivity(getActivity(), JlgjActivity.class);
                UserUtils.appPageVisit("18");
                break;
            default:
                break;
        }
    }

    @Override
    public void initData() {

    }

}
