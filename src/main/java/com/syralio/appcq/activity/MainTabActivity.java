package com.syralio.appcq.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;

import com.syralio.appcq.BaseActivity;
import com.syralio.appcq.R;
import com.syralio.appcq.event.EventBusManager;
import com.syralio.appcq.event.FriendRequestListEvent;
import com.syralio.appcq.event.LoginEvent;
import com.syralio.appcq.event.UserDetailChangeEvent;
import com.syralio.appcq.fragment.AlarmFragment;
import com.syralio.appcq.fragment.FoundFragment;
import com.syralio.appcq.fragment.HospitalFragment;
import com.syralio.appcq.fragment.MessageFragment;
import com.syralio.appcq.fragment.MineFragment;
import com.syralio.appcq.util.UserUtils;

import java.util.UUID;

import org.xutils.view.annotation.ViewInject;

/**
 * The main screen after sign-in: a bottom tab bar over the hospital, message, alarm, found and
 * mine tabs. Like MainActivity it checks the version, logs in to IM and listens for the IM
 * logout when it starts, sends the alarm when the phone is shaken, and logs entering and leaving
 * the app.
 */
public class MainTabActivity extends BaseActivity {

    public static String FLOG_UUID;
    public static long CREATE_TIME;
    public static boolean ALIVE;

    private static final int TAB_MESSAGE = 1;

    @ViewInject(R.id.maintab_bar)
    private LinearLayout mTabBar;

    // In the order of the tabs in the bar.
    private final HospitalFragment mHospitalFragment = new HospitalFragment();
    private final Fragment[] mFragments = {mHospitalFragment, new MessageFragment(), new AlarmFragment(),
            new FoundFragment(), new MineFragment()};
    private int mCurrentTab = -1;

    private MainActivity.LogoutReceiver mLogoutReceiver;

    private final MainActivity.Presence mPresence = new MainActivity.Presence();

    public static void show(Activity activity) {
        activity.startActivity(new Intent(activity, MainTabActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.maintabactivity);
        super.onCreate(savedInstanceState);
        FLOG_UUID = UUID.randomUUID().toString();
        CREATE_TIME = System.currentTimeMillis();
        ALIVE = true;
        EventBusManager.register(this);
        for (int i = 0; i < mTabBar.getChildCount(); i++) {
            final int tab = i;
            mTabBar.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(tab);
                }
            });
        }
        selectTab(0);
        checkVersion(false);
        mLogoutReceiver = MainActivity.registerReceiver(this);
        MainActivity.imlogin(this, false);
    }

    @Override
    protected void onStart() {
        super.onStart();
        mPresence.onStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        mPresence.onStop(this);
    }

    public void onEventMainThread(LoginEvent event) {
        if (event.logout) {
            UserUtils.logout();
        }
    }

    public void onEventMainThread(FriendRequestListEvent event) {
        mHospitalFragment.refreshDot();
    }

    public void onEventMainThread(UserDetailChangeEvent event) {
        mHospitalFragment.refreshRole();
    }

    private void selectTab(int tab) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (mCurrentTab >= 0) {
            transaction.hide(mFragments[mCurrentTab]);
        }
        if (mFragments[tab].isAdded()) {
            transaction.show(mFragments[tab]);
        } else {
            transaction.add(R.id.maintab_content, mFragments[tab]);
        }
        transaction.commit();
        for (int i = 0; i < mTabBar.getChildCount(); i++) {
            mTabBar.getChildAt(i).setSelected(i == tab);
        }
        if (tab == TAB_MESSAGE && mCurrentTab != TAB_MESSAGE) {
            ((MessageFragment) mFragments[TAB_MESSAGE]).appPageVisit();
        }
        mCurrentTab = tab;
    }

    /**
     * Asks the server for a newer version and offers it; with sayNewest the check shows a loading
     * dialog and says so when the app is already the newest.
     */
    public void checkVersion(boolean sayNewest) {
        if (sayNewest) {
            showLoadingDialog();
        }
        MainActivity.checkVersion(this, sayNewest);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The hospital tab starts the scanner from this activity, so its result arrives here.
        mHospitalFragment.scan(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ALIVE = false;
        EventBusManager.unregister(this);
        unregisterReceiver(mLogoutReceiver);
        mPresence.onDestroy();
    }
}
