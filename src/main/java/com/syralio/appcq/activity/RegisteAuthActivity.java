/*
 * Hosts a two-page pager for account authentication: page 0 is AuthScanFragment and page 1 is
 * AuthCertificateFragment, and two header tabs change color and selected state to follow the
 * current page. When started with the RegisteAuth extra false, the pager is put on the certificate
 * page with setScrollable(false), and clicks on the scan tab are ignored. Scan results come back
 * through onActivityResult and become a QR-code auth request, while every other activity result is
 * passed on to the certificate fragment. uploadImgList posts that fragment's image list and, on a
 * valid reply, updates the user through UserUtils before either finishing or calling
 * loginRequestOver.
 */
package com.syralio.appcq.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syralio.appcq.BaseActivity;
import com.syralio.appcq.SyraLioApplication;
import com.syralio.appcq.R;
import com.syralio.appcq.adapter.MyFragmentPagerAdapter;
import com.syralio.appcq.api.HttpHelper;
import com.syralio.appcq.api.ResultDTOCallback;
import com.syralio.appcq.data.ImageInfo;
import com.syralio.appcq.data.ResultDTO;
import com.syralio.appcq.data.User;
import com.syralio.appcq.defineview.CustomViewPager;
import com.syralio.appcq.event.EventBusManager;
import com.syralio.appcq.event.UploadAuthEvent;
import com.syralio.appcq.fragment.AuthCertificateFragment;
import com.syralio.appcq.fragment.AuthScanFragment;
import com.syralio.appcq.util.ActivityManager;
import com.syralio.appcq.util.ListUtil;
import com.syralio.appcq.util.NetWorkUtil;
import com.syralio.appcq.util.ResultHelper;
import com.syralio.appcq.util.ToastUtil;
import com.syralio.appcq.util.UserUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 注册认证页面
 *
 */
public class RegisteAuthActivity extends BaseActivity {

    @ViewInject(R.id.auth_scan)
    private LinearLayout auth_scan;

    @ViewInject(R.id.auth_certificate)
    private RelativeLayout auth_certificate;

    @ViewInject(R.id.scan_tv1)
    private TextView scan_tv1;

    @ViewInject(R.id.scan_tv2)
    private TextView scan_tv2;

    @ViewInject(R.id.certificate_tv1)
    private TextView certificate_tv1;

    @ViewInject(R.id.certificate_tv2)
    private TextView certificate_tv2;

    @ViewInject(R.id.viewpager)
    private CustomViewPager mViewPager;

    /**
     * Pages in pager order. Index 1 must stay the AuthCertificateFragment, because
     * onActivityResult, deleteNotify and uploadImgList cast mDataList.get(1) to that type.
     * initData replaces the list built here.
     */
    private List<Fragment> mDataList = new ArrayList<Fragment>();
    private MyFragmentPagerAdapter mMyFragmentPagerAdapter;
    /**
     * Read in initData from the "RegisteAuth" extra, defaulting to false. When false, initData
     * opens the certificate page with setScrollable(false) and onViewClick ignores the scan tab.
     */
    public boolean registeAuth;

    /**
     * Stores the flag under "RegisteAuth", the same key initData reads back.
     */
    public static void show(Context context, boolean registeAuth){
        Intent lIntent = new Intent(context, RegisteAuthActivity.class);
        lIntent.putExtra("RegisteAuth",registeAuth);
        context.startActivity(lIntent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.registeauthactivity);
        super.onCreate(savedInstanceState);

        // Pushed here and popped in onDestroy, so the ActivityManager registration lasts exactly
        // as long as the activity.
        ActivityManager.pushActivity(this);
        initData();

    }

    public void initData(){
        registeAuth = getIntent().getBooleanExtra("RegisteAuth",false);

        mDataList = new ArrayList<Fragment>();
        mDataList.add(new AuthScanFragment());
        mDataList.add(new AuthCertificateFragment());

        mMyFragmentPagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(),mDataList);
        mViewPager.setAdapter(mMyFragmentPagerAdapter);
        // There are only two pages, so a limit of 2 keeps both fragments alive while the other one
        // is shown.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                changeTabUpdateTop(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // The page listener is not called for the page the pager starts on, so the tabs for page 0
        // are styled by hand. If the next branch moves to page 1, onPageSelected(1) restyles them.
        changeTabUpdateTop(0);
        if (!registeAuth){
            // In non-registration mode the pager is set with setScrollable(false) and moved to
            // page 1. Together with the registeAuth guard in onViewClick, the scan page cannot be
            // reached by a tab click.
            mViewPager.setScrollable(false);
            mViewPager.setCurrentItem(1);

        }
    }

    @Event({
            R.id.auth_scan,
            R.id.auth_certificate
    })
    private void onViewClick(View v) {
        // Tab clicks only move the pager. The tab colors are then updated by onPageSelected
        // through changeTabUpdateTop.
        switch (v.getId()) {
            case R.id.auth_scan:
                if (registeAuth)
                    mViewPager.setCurrentItem(0);
                break;
            case R.id.auth_certificate:
                mViewPager.setCurrentItem(1);
                break;
        }
    }

    /**
     * The selected tab gets white text and setSelected(true), and the other tab gets
     * commentbg_blue text. Positions other than 0 and 1 leave the header unchanged.
     */
    private void changeTabUpdateTop(int selectedPosition) {
        //更新title
        if (selectedPosition == 0) {
            scan_tv1.setTextColor(getResources().getColor(R.color.white));
            scan_tv2.setTextColor(getResources().getColor(R.color.white));
            certificate_tv1.setTextColor(getResources().getColor(R.color.commentbg_blue));
            certificate_tv2.setTextColor(getResources().getColor(R.color.commentbg_blue));

            auth_scan.setSelected(true);
            auth_certificate.setSelected(false);
        } else if (selectedPosition == 1) {
            scan_tv1.setTextColor(getResources().getColor(R.color.commentbg_blue));
            scan_tv2.setTextColor(getResources().getColor(R.color.commentbg_blue));
            certificate_tv1.setTextColor(getResources().getColor(R.color.white));
            certificate_tv2.setTextColor(getResources().getColor(R.color.white));
            auth_scan.setSelected(false);
            auth_certificate.setSelected(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityManager.popActivity(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful scan returns JSON in the "url" extra, and its "userid" string becomes the
        // sourceId for auth. If the JSON is bad, the key is missing or data is null, the exception
        // is only printed and no request is sent.
        if (requestCode == AuthScanFragment.SCANREQUESTCODE && resultCode == RESULT_OK){
            try {
                String url = data.getStringExtra("url");
                if (!TextUtils.isEmpty(url)) {
                    JSONObject j = new JSONObject(url);
                    String sourceId = j.getString("userid");
                    auth(sourceId);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Any other request code, and a scan that did not return RESULT_OK, is handled by the
            // certificate fragment.
            AuthCertificateFragment lAuthCertificateFragment = (AuthCertificateFragment) mDataList.get(1);
            if (lAuthCertificateFragment != null)
                lAuthCertificateFragment.activityResult(requestCode,resultCode,data);
        }
    }

    public void deleteNotify(String notifyId) {
        AuthCertificateFragment lAuthCertificateFragment = (AuthCertificateFragment) mDataList.get(1);
        if (lAuthCertificateFragment != null)
            lAuthCertificateFragment.deleteNotify(notifyId);
    }

    /**
     * Sends a GET with the current user's id and token plus the scanned sourceId. All four JSON
     * fields are read before the user is touched, so a missing key throws before any field changes
     * and leaves the stored user as it was. On success the user gets the station and department,
     * role REG, is refreshed, and is passed to loginRequestOver.
     */
    private void auth(String sourceId) {
        showLoadingDialog();
        RequestParams params = HttpHelper.getRequestParams_QrcodeAuth(UserUtils.getUser().userid, UserUtils.getUser().token, sourceId);
        HttpHelper.httpGet(params, new ResultDTOCallback() {
            @Override
            public void onSuccess(ResultDTO resultDTO) {
                if (ResultHelper.isValid(resultDTO)) {
                    try {
                        JSONObject lJSONObject = new JSONObject(resultDTO.result);
                        String stationName = lJSONObject.getString("stationName");
                        String stationId = lJSONObject.getString("stationId");
                        String deptName = lJSONObject.getString("deptName");
                        String departId = lJSONObject.getString("deptId");

                        User lUser = UserUtils.getUser();
                        lUser.station_name = stationName;
                        lUser.stationId = stationId;
                        lUser.dept_name = deptName;
                        lUser.departId = departId;

                        lUser.role = User.Role.REG;
                        UserUtils.refreshUser(lUser);
                        UserUtils.loginRequestOver(RegisteAuthActivity.this, lUser);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFinished() {
                Log.d("234", "234");
                // Closes the dialog opened at the start of auth. The success callback never closes
                // it.
                dismissLoadingDialog();
            }
        });
    }

    public void uploadImgList() {
        // The request is skipped with a toast when there is no network or when the certificate
        // fragment's list is empty. In both cases no dialog is shown.
        if (!NetWorkUtil.isNetworkAvailable(SyraLioApplication.getContext())) {
            ToastUtil.shortToast(R.string.nonetwork);
            return;
        }

        AuthCertificateFragment lAuthCertificateFragment = (AuthCertificateFragment) mDataList.get(1);
        final List<ImageInfo> needList = lAuthCertificateFragment.getNeedList();
        if (ListUtil.isEmpty(needList)){
            ToastUtil.shortToast(R.string.group_addno);
            return;
        }

        showLoadingDialog();
        final User user = UserUtils.getUser();
        RequestParams params = HttpHelper.postRequestParams_UploadImgList(user.userid,user.token,user.cellnumber,needList);
        HttpHelper.httpPost(params, new ResultDTOCallback() {

            @Override
            public void onSuccess(ResultDTO resultDTO) {
                // If the user has no dingding_user_id, the result is parsed as a User and stored,
                // and loginRequestOver gets the parsed user, which may be null if parsing failed.
                // Otherwise the local user is marked AUTHING. A user whose role is non-empty and
                // not DEFAULT just closes this screen, and any other user also gets role REG and
                // goes through loginRequestOver.
                if (ResultHelper.isValid(resultDTO)) {
                    //更新Token
                    if (TextUtils.isEmpty(user.dingding_user_id)) {
                        User lUser = ResultHelper.gsonToObj(resultDTO.result,User.class);
                        if (lUser != null) {
                            // The parsed user replaces the stored one, so the current token is
                            // copied onto it first to keep it.
                            lUser.token = UserUtils.getUser().token;
                            UserUtils.refreshUser(lUser);
                        }
                        UserUtils.loginRequestOver(RegisteAuthActivity.this, lUser);
                    } else {
                        if (!TextUtils.isEmpty(user.role) && !user.role.equals(User.Role.DEFAULT)) {
                            user.auth_states = User.States.AUTHING;
                            UserUtils.refreshUser(user);
                            finish();
                        } else {
                            user.role = User.Role.REG;
                            user.auth_states = User.States.AUTHING;
                            UserUtils.refreshUser(user);
                            UserUtils.loginRequestOver(RegisteAuthActivity.this, user);
                        }
                    }

                    // Runs for every valid reply, whichever branch above was taken.
                    EventBusManager.postEvent(new UploadAuthEvent());
                    ToastUtil.shortToast(R.string.commitsuccesswaitauth);
                }
            }

            @Override
            public void onFinished() {
                dismissLoadingDialog();
            }
        });
    }
}
