/*
 * Profile tab that shows the current user's avatar, name, position and department taken from
 * UserUtils.getUser(). These are filled in initData and again on every onResume, so changes made
 * in screens opened from here show up on return. Tapping the rows opens personal info, favourites,
 * feedback, a version check or the about page, and every row except the version check also records
 * a page visit.
 */
package com.syralio.appcq.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syralio.appcq.R;
import com.syralio.appcq.activity.FeedbackActivity;
import com.syralio.appcq.activity.MainTabActivity;
import com.syralio.appcq.activity.MyFavActivity;
import com.syralio.appcq.activity.PersonInfoActivity;
import com.syralio.appcq.activity.WebBridgeActivity;
import com.syralio.appcq.defineview.GroupInviteAvatar;
import com.syralio.appcq.util.IntentUtil;
import com.syralio.appcq.util.UserUtils;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class MineFragment extends BaseFragment {
    @ViewInject(R.id.me_groupavatar)
    private GroupInviteAvatar me_groupavatar;
    @ViewInject(R.id.title_left_iv)
    private ImageView title_left_iv;

    @ViewInject(R.id.zc_tv)
    private TextView zc_tv;
    @ViewInject(R.id.name_tv)
    private TextView name_tv;
    @ViewInject(R.id.ks_tv)
    private TextView ks_tv;

    @ViewInject(R.id.person_layout)
    private RelativeLayout person_layout;
    @ViewInject(R.id.mine_fav)
    private RelativeLayout mine_fav;
    @ViewInject(R.id.mine_feedback)
    private RelativeLayout mine_feedback;
    @ViewInject(R.id.mine_version)
    private RelativeLayout mine_version;
    @ViewInject(R.id.mine_about)
    private RelativeLayout mine_about;

    @Override
    public int onCreateView() {
        return R.layout.minefragment;
    }

    @Override
    public void initView() {
        // The left title icon is hidden on this tab.
        title_left_iv.setVisibility(View.GONE);
    }

    @Event({R.id.person_layout, R.id.mine_fav, R.id.mine_feedback, R.id.mine_version, R.id.mine_about})
    private void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.person_layout:
                // The personal info screen is opened with the user's dingding_user_id, the same id
                // that is used for the avatar.
                PersonInfoActivity.show(getActivity(),UserUtils.getUser().dingding_user_id);
                UserUtils.appPageVisit("8");
                break;
            case R.id.mine_fav:
                IntentUtil.gotoActivity(getActivity(), MyFavActivity.class);
                UserUtils.appPageVisit("14");
                break;
            case R.id.mine_feedback:
                IntentUtil.gotoActivity(getActivity(), FeedbackActivity.class);
                UserUtils.appPageVisit("13");
                break;
            case R.id.mine_version:
                ((MainTabActivity) getActivity()).checkVersion(true);
                break;
            case R.id.mine_about:
                // The about page opens in a web view, titled with the localized mine_about string.
                WebBridgeActivity.showWithTitle(getActivity(), "http://static.doctorapp.example/doctor/aboutus2/about.html", getString(R.string.mine_about));
                UserUtils.appPageVisit("15");
                break;
        }
    }

    @Override
    public void initData() {
        refreshUserUi();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Refreshing here as well as in initData picks up profile edits made while another screen
        // was in front.
        refreshUserUi();
    }

    private void refreshUserUi() {
        me_groupavatar.showOneAvatar(UserUtils.getUser().dingding_user_id);
        // The position is wrapped in parentheses, so "Director" is shown as "(Director)".
        zc_tv.setText("(" + UserUtils.getUser().position + ")");
        ks_tv.setText(UserUtils.getUser().dept_name);
        name_tv.setText(UserUtils.getUser().name);
    }
}
