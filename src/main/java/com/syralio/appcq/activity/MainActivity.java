/*
 * Main screen shown after login: a left drawer with the user's profile and logout button, a
 * pull-to-refresh list of notices, a Wi-Fi status banner that slides in from the top, and the
 * start of the IM SDK login. onCreate runs the setup in order: it fills the profile views, wires
 * the list, shows cached notices and fetches fresh ones, asks the server for the net-open state
 * (which then slides the banner in), checks for an app update, registers a broadcast receiver and
 * calls imlogin. The activity's instances share mHandler, which ends the pull refresh, hides the
 * banner or re-runs goLauncher depending on the message code. Changing the avatar chains three
 * activity results (pick or camera, then crop, then upload). The nested Presence object follows
 * onStart, onStop and onDestroy to manage a shake listener and entry and leave usage logs.
 */
package com.syralio.appcq.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syralio.appcq.BaseActivity;
import com.syralio.appcq.SyraLioApplication;
import com.syralio.appcq.R;
import com.syralio.appcq.animation.ExpandAnimation;
import com.syralio.appcq.api.HttpHelper;
import com.syralio.appcq.api.ResultDTOCallback;
import com.syralio.appcq.data.AuthType;
import com.syralio.appcq.data.NoticeDTO;
import com.syralio.appcq.data.ResultDTO;
import com.syralio.appcq.data.User;
import com.syralio.appcq.data.VersionInfo;
import com.syralio.appcq.db.SPManager;
import com.syralio.appcq.download.DownloadAppHelper;
import com.syralio.appcq.event.AlarmEvent;
import com.syralio.appcq.event.ECModifyGroupMsgEvent;
import com.syralio.appcq.event.EventBusManager;
import com.syralio.appcq.event.GroupMemberChangeEvent;
import com.syralio.appcq.event.LoginEvent;
import com.syralio.appcq.recycleitemview.MainHeader;
import com.syralio.appcq.recycler.CustomRecyclerView;
import com.syralio.appcq.recycler.adapter.CustomRecyclerAdapter;
import com.syralio.appcq.uitra.PtrClassicFrameLayout;
import com.syralio.appcq.util.APUtils;
import com.syralio.appcq.util.AlarmUtils;
import com.syralio.appcq.util.DeviceUtil;
import com.syralio.appcq.util.DialogUtil;
import com.syralio.appcq.util.FileHelper;
import com.syralio.appcq.util.ImageUtil;
import com.syralio.appcq.util.IntentManager;
import com.syralio.appcq.util.ListUtil;
import com.syralio.appcq.util.NetWorkUtil;
import com.syralio.appcq.util.NoticeHelper;
import com.syralio.appcq.util.ResultHelper;
import com.syralio.appcq.util.ShakeListenerUtils;
import com.syralio.appcq.util.StatisticsManager;
import com.syralio.appcq.util.ToastUtil;
import com.syralio.appcq.util.UserUtils;
import com.yuntongxun.ecdemo.common.CCPAppManager;
import com.yuntongxun.ecdemo.common.utils.ECPreferenceSettings;
import com.yuntongxun.ecdemo.common.utils.ECPreferences;
import com.yuntongxun.ecdemo.common.utils.FileAccessor;
import com.yuntongxun.ecdemo.core.ClientUser;
import com.yuntongxun.ecdemo.storage.ContactSqlManager;
import com.yuntongxun.ecdemo.ui.ConversationListFragment;
import com.yuntongxun.ecdemo.ui.SDKCoreHelper;
import com.yuntongxun.ecdemo.ui.chatting.IMChattingHelper;
import com.yuntongxun.ecdemo.ui.contact.ContactLogic;
import com.yuntongxun.ecdemo.ui.contact.ECContacts;
import com.yuntongxun.ecdemo.ui.group.GroupMemberService;
import com.yuntongxun.ecdemo.ui.group.GroupService;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECError;
import com.yuntongxun.ecsdk.ECInitParams;
import com.yuntongxun.ecsdk.PersonInfo;

import java.io.File;
import java.io.InvalidClassException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Lifecycle callbacks, EventBus events, view clicks and HTTP callbacks all update the same
 * injected views and the same mHandler, so they all rely on running on the main thread.
 */
public class MainActivity extends BaseActivity {

    /**
     * Message code that makes mHandler end the pull-to-refresh animation; it is posted from
     * onEventMainThread(AlarmEvent).
     */
    private int FRESHCOMPLETE = 101;
    /**
     * Public static message code; nothing in this class posts or handles it.
     */
    public static int SHAREBEGIN = 103;
    /**
     * Message code that makes mHandler call goLauncher; it is public static, so code outside this
     * class can post it to mHandler.
     */
    public static int NEARESTCONTACTSLOADMORE = 104;
    /**
     * These three request codes chain in onActivityResult: gallery or camera, then the crop
     * screen, whose result is uploaded.
     */
    private static final int IMAGE_REQUEST_CODE = 16;
    private static final int CAMERA_REQUEST_CODE = 17;
    private static final int CROP_REQUEST_CODE = 18;
    /**
     * Fixed file "avatar.jpg" in the external storage root, used both as the camera's output and
     * as the crop input, so both steps must see the same path.
     */
    private static final Uri TEMP_AVATAR_URI = Uri.fromFile(new File(
            Environment.getExternalStorageDirectory(), "avatar.jpg"));

    /**
     * Set to a new random UUID on every onCreate; it is static, so the newest MainActivity
     * instance overwrites the value from any earlier one.
     */
    public static String FLOG_UUID;
    /**
     * Wall-clock milliseconds captured in the same onCreate as FLOG_UUID, so the two values always
     * describe the same creation.
     */
    public static long CREATE_TIME;

    @ViewInject(R.id.list_pull_layout)
    private PtrClassicFrameLayout mListPullLayout;
    @ViewInject(R.id.drawerlayout)
    private DrawerLayout mDrawerLayout;

    @ViewInject(R.id.bigavatar_iv)
    private ImageView mBigAvatar;

    @ViewInject(R.id.name_tv)
    private TextView mNameTv;
    @ViewInject(R.id.name_tv2)
    private TextView mNameTv2;

    @ViewInject(R.id.sub_tv)
    private TextView mSubTv;

    @ViewInject(R.id.phone_tv)
    private TextView mPhoneTv;

    @ViewInject(R.id.left_layout)
    private View left_layout;

    @ViewInject(R.id.avatar_cover)
    private RelativeLayout avatar_cover;

    @ViewInject(R.id.logout_bt)
    private Button mLogoutBt;

    @ViewInject(R.id.title_tv)
    private TextView mTitleTv;

    @ViewInject(R.id.recycler_view)
    private CustomRecyclerView mRecyclerView;

    @ViewInject(R.id.title_left_iv)
    private ImageView mTiletLeftIv;

    /**
     * Header view inflated in initRecyclerView and placed above the notice items.
     */
    MainHeader mMainHeader;

    @ViewInject(R.id.wifistatus_layout)
    private RelativeLayout wifistatus_layout;
    @ViewInject(R.id.wifistatus_tv)
    private TextView wifistatus_tv;
    @ViewInject(R.id.wifisetting_tv)
    private TextView wifisetting_tv;

    /**
     * Created without a Looper argument, so it binds to the thread that builds the activity (the
     * main thread) and may touch views in handleMessage.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Codes are compared one by one against instance fields; a message with any other code
            // is ignored after the super call.
            if (msg.what == FRESHCOMPLETE) {
                mListPullLayout.refreshComplete();
            } else if (msg.what == CLOSEWIFISTATUS) {
                closeWifiStatusLayout();
            } else if (msg.what == NEARESTCONTACTSLOADMORE) {
                goLauncher();
            }
        }
    };

    /**
     * Holds the shake listener and the last seen top package between onStart and onStop, so it
     * must live as long as the activity.
     */
    private final Presence mPresence = new Presence();

    /**
     * Starts the screen with a plain intent and no flags; context must be able to start
     * activities.
     */
    public static void show(Context context) {
        Intent lIntent = new Intent(context, MainActivity.class);
        context.startActivity(lIntent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        System.out.println("onCreate===========");

        // The layout is set before super.onCreate, so the view tree already exists when the base
        // class's onCreate runs.
        setContentView(R.layout.mainactivity);
        super.onCreate(savedInstanceState);
        // 初始化uuid
        FLOG_UUID = UUID.randomUUID().toString();
        CREATE_TIME = System.currentTimeMillis();
        // Registration is what makes the onEventMainThread methods below receive LoginEvent, group
        // and AlarmEvent posts.
        EventBusManager.register(this);
        initUser();
        initRecyclerView();
        getNoticeList();
        getIsNetOpen();
        checkVersion(this, false);
        // Kept in a field so onDestroy can unregister the same receiver instance.
        mLogoutReceiver = registerReceiver(this);
        // needDialog is false, so no loading dialog is shown for this login at start-up.
        imlogin(this, false);
    }

    /**
     * Only an event whose logout flag is true acts; any other LoginEvent is ignored here.
     */
    public void onEventMainThread(LoginEvent event) {
        if (event.logout) {
            UserUtils.logout();
        }
    }

    /**
     * Group info is synced here only while ConversationListFragment.SURVIVE is false; when it is
     * true this activity leaves the event alone.
     */
    public void onEventMainThread(ECModifyGroupMsgEvent event) {
        if (!ConversationListFragment.SURVIVE) {
            GroupService.syncGroupInfo(event.modifyGroupMsg.getGroupId());
        }
    }

    public void onEventMainThread(GroupMemberChangeEvent event) {
        if (!ConversationListFragment.SURVIVE) {
            GroupMemberService.synsGroupMember(event.groupId);
        }
    }


    /**
     * Ends a pull refresh started by AlarmUtils.alarm in onRefresh: a true result keeps the
     * refresh indicator for 3000 ms before FRESHCOMPLETE arrives, a false result ends it at once.
     */
    public void onEventMainThread(AlarmEvent event) {
        if (event.result) {
            mHandler.sendEmptyMessageDelayed(FRESHCOMPLETE, 3000);
        } else {
            mHandler.sendEmptyMessage(FRESHCOMPLETE);
        }
    }

    /**
     * Fills the drawer header from the stored user; with no user the views keep their layout
     * defaults, and each empty text field leaves its view unchanged.
     */
    private void initUser() {

        User user = UserUtils.getUser();
        if (user != null) {

            //avatar
            x.image().bind(mBigAvatar, user.img_url, SyraLioApplication.avatarImageOptions);

            // The cover background is chosen by UserUtils from the name alone, so users with the
            // same name get the same cover.
            avatar_cover.setBackgroundResource(UserUtils.getCoverResource(user.name));

            if (!TextUtils.isEmpty(user.name)) {
                mNameTv.setText(user.name);

                // Names longer than two characters drop their first character: "ABC" shows "BC",
                // while "AB" stays "AB".
                if (user.name.length() > 2) {
                    mNameTv2.setText(user.name.substring(1));
                } else {
                    mNameTv2.setText(user.name);
                }

            }
            if (!TextUtils.isEmpty(user.dept_name)) {
                mSubTv.setText(user.dept_name);
            }

            if (!TextUtils.isEmpty(user.cellnumber)) {
                mPhoneTv.setText(user.cellnumber);
            }

        }

    }

    /**
     * Wires the title icon to the drawer, the drawer to a visit log, the pull layout to the alarm
     * request, and item clicks to notice details.
     */
    private void initRecyclerView() {

        mTiletLeftIv.setImageResource(R.drawable.personiv);
        mTiletLeftIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDrawerLayout.openDrawer(Gravity.LEFT);
            }
        });

        // Only the open state matters: each time the drawer finishes opening,
        // UserUtils.myinfoVisit is called.
        mDrawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {
                UserUtils.myinfoVisit();
            }

            @Override
            public void onDrawerClosed(View drawerView) {

            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });

        mTitleTv.setText(getString(R.string.app_name));
        mRecyclerView.initListLayout(LinearLayoutManager.VERTICAL, true, getResources().getColor(R.color.white));

        // Inflated with attachToRoot false because setHeadView attaches it; attaching it here as
        // well would give the view two parents.
        mMainHeader = (MainHeader) LayoutInflater.from(getContext()).inflate(R.layout.mainheader, mRecyclerView, false);
        mRecyclerView.setHeadView(mMainHeader);

        mListPullLayout.setLastUpdateTimeRelateObject(this);
        // A pull calls AlarmUtils.alarm; the refresh is ended later through AlarmEvent and
        // FRESHCOMPLETE, not in this listener.
        mListPullLayout.init(mRecyclerView, new PtrClassicFrameLayout.RefreshListener() {

            @Override
            public void onRefresh() {
                AlarmUtils.alarm(MainActivity.this);
            }
        }, false);

        mRecyclerView.setOnItemClickListener(new CustomRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CustomRecyclerAdapter adapter, int position) {
                // The cast holds because refreshNoticeList is the only place items are added, and
                // it adds them only from NoticeDTO lists.
                NoticeDTO lNoticeDTO = (NoticeDTO) adapter.getItemObject(position);
                NoticeHelper.showNoticeDetail(MainActivity.this, String.valueOf(lNoticeDTO.getId()));
            }
        });

        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }


    @Event({R.id.wifistatus_layout, R.id.bigavatar_iv, R.id.left_layout, R.id.wifisetting_tv, R.id.logout_bt})
    private void onViewClick(View v) {

        switch (v.getId()) {
            case R.id.wifistatus_layout:
                closeWifiStatusLayout();
                break;
            case R.id.wifisetting_tv:
                // Opens the system Wi-Fi settings screen; the link is visible only when
                // wifiStatusChange finds a network other than the one isHeLianWifi accepts.
                Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                getContext().startActivity(intent);
                break;

            case R.id.left_layout:
                System.out.println("left_layout========");
                break;
            // Offers a chooser from R.array.get_image; item 0 opens the gallery and item 1 opens
            // the camera writing to TEMP_AVATAR_URI, and both results continue in
            // onActivityResult.
            case R.id.bigavatar_iv:
                //设置个人头像
                new AlertDialog.Builder(this).setItems(R.array.get_image
                        , new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case 0:
                                        IntentManager.startImageActivity(MainActivity.this, IMAGE_REQUEST_CODE);
                                        break;
                                    case 1:
                                        IntentManager.startCameraActivity(MainActivity.this, TEMP_AVATAR_URI, CAMERA_REQUEST_CODE);
                                        break;
                                    default:
                                        break;

                                }

                            }

                        }).show();
                break;

            // Logs out only after the user confirms the dialog; cancelling does nothing.
            case R.id.logout_bt:
                //退出
                DialogUtil.showBackDialog(this, getString(R.string.dialog_logout_hint), new DialogUtil.DialogCallBack() {
                    @Override
                    public void clickSure() {


                        UserUtils.leaveout();

                        UserUtils.logout();
                    }

                    @Override
                    public void clickCancel() {

                    }
                });
                break;

        }
    }


    /**
     * Replaces the whole list rather than appending, so each call shows exactly one page of
     * notices.
     */
    private void refreshNoticeList(List<NoticeDTO> noticeDTOList) {
        // When the list is empty, the current items stay on screen, so an empty reply does not
        // wipe the cached notices shown earlier.
        if (!ListUtil.isEmpty(noticeDTOList)) {
            mRecyclerView.clearItemViews();
            mRecyclerView.addItemViews(R.layout.notice_item_view, noticeDTOList);
            mRecyclerView.notifyDataSetChanged();
        }
    }

    /**
     * Shows cached notices at once, then fetches fresh ones and shows and caches them; the loading
     * dialog is closed in onFinished whether or not the request succeeds.
     */
    private void getNoticeList() {
        showLoadingDialog();

        // Calls UserUtils.getUser() without a null check, so a stored user is required before this
        // runs; "1" and "4" are passed unchanged to the request builder.
        final RequestParams params = HttpHelper.getRequestParams_NoticeList(UserUtils.getUser().userid, UserUtils.getUser().token, "1", "4");

        // The request URI is the cache key, so the cached list is the one saved for these exact
        // parameters.
        Object object = SPManager.getInitialize().readObject(params.getUri());
        if (object != null) {
            // Unchecked cast that relies on this key only ever being saved with a NoticeDTO list,
            // as in onSuccess below.
            List<NoticeDTO> noticeDTOList = (List<NoticeDTO>) object;
            refreshNoticeList(noticeDTOList);
        }

        HttpHelper.httpGet(params, new ResultDTOCallback() {
            @Override
            public void onSuccess(ResultDTO resultDTO) {
                super.onSuccess(resultDTO);

                if (ResultHelper.isValid(resultDTO)) {

                    final List<NoticeDTO> noticeDTOList = ResultHelper.gsonToList(resultDTO.result, NoticeDTO.class);

                    // Saved before being shown so the next onCreate can show this list before its
                    // own request returns.
                    SPManager.getInitialize().saveObject(params.getUri(), noticeDTOList);
                    refreshNoticeList(noticeDTOList);
                }


            }

            //finished
            @Override
            public void onFinished() {
                Log.d("234", "234");

                // onFinished runs after success or failure, so the dialog opened at the start of
                // getNoticeList is always closed here.
                dismissLoadingDialog();
            }

        });


    }


    /**
     * Returns the bottom pixel of the last child currently attached to the RecyclerView, or 0 when
     * it has no children.
     */
    public int getBottomScrollY() {
        int bv = 0;
        // getChildAt indexes the attached views only, so this is the lowest laid-out row, not the
        // last item of the adapter.
        View bottomView = mRecyclerView.getChildAt(mRecyclerView.getChildCount() - 1);
        if (bottomView == null) {
            bv = 0;
        } else {
            LinearLayoutManager manager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
            manager.findLastVisibleItemPosition();
            bv = bottomView.getBottom();
        }
        return bv;
    }

    /**
     * Shake-to-alarm while the app is in front, and the usage logs of entering and leaving the app;
     * MainTabActivity keeps one too.
     */
    static class Presence {

        //shake

        private SensorManager mSensorManager;

        /**
         * A new listener is created on every registShake, and this field keeps the current one so
         * it can be unregistered later.
         */
        private ShakeListenerUtils shakeUtils;


        /**
         * Package of the top activity seen at the last onStop; it starts empty, so the very first
         * onStart always logs an entry.
         */
        String packageName = "";

        /**
         * Unregisters any earlier listener before making a new one, so repeated onStart calls
         * never leave two shake listeners registered.
         */
        private void registShake(Activity activity) {
            // Any failure while registering, for example no sensor service, is printed and leaves
            // shake detection off.
            try {
                if (mSensorManager != null) {
                    mSensorManager.unregisterListener(shakeUtils);
                }

                // The listener is built with the current activity, so each onStart gives it the
                // activity that is starting.
                shakeUtils = new ShakeListenerUtils(activity);
                mSensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
                mSensorManager.registerListener(shakeUtils,
                        mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        /**
         * Example: opening the app logs an entry ("" differs from the own package); moving to
         * another screen of the app records the own package at onStop, so the next onStart logs
         * nothing; after leaving for the launcher, the recorded launcher package differs, so
         * returning logs an entry again.
         */
        void onStart(Activity activity) {
            registShake(activity);

            // The shake listener is registered again on every start, but the entry log is written
            // only when the package recorded at the last stop is not this app's.
            if (!packageName.equals(activity.getPackageName())) {
                StatisticsManager.onAddUserLog(activity);
            }
        }

        /**
         * Records which package is now on top; only when it is not this app are the leave log
         * written and shake detection turned off.
         */
        void onStop(Activity activity) {
            try {
                // ACTIVITY_SERVICE is the inherited Context constant, reachable here because
                // Presence is nested in an Activity subclass.
                ActivityManager am = (ActivityManager) activity.getSystemService(ACTIVITY_SERVICE);
                // Takes the first of at most one running task; an empty list throws, and the catch
                // below then skips the leave log and keeps the shake listener.
                ActivityManager.RunningTaskInfo runningTaskInfo = am.getRunningTasks(1).get(0);
                ComponentName componentName = runningTaskInfo.topActivity;
                packageName = componentName.getPackageName();

                // Staying inside this app (another of its activities on top) writes no leave log
                // and keeps the shake listener running.
                if (!packageName.equals(activity.getPackageName())) {
                    StatisticsManager.onLeaveUserLog(activity);
                    mSensorManager.unregisterListener(shakeUtils);

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Requires that onStart ran at least once, since mSensorManager is set only in
         * registShake.
         */
        void onDestroy() {
            mSensorManager.unregisterListener(shakeUtils);
        }
    }

    /**
     * Teardown steps share one try block, so an exception in an earlier step skips the later ones
     * and is only printed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The null check guards the case where onCreate did not reach registerReceiver.
        try {
            if (mLogoutReceiver != null) {
                unregisterReceiver(mLogoutReceiver);
            }
            mPresence.onDestroy();

            UserUtils.clearCacheContact();
            UserUtils.clearDownloadCache();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Presence.onStart runs after super.onStart, so the shake listener and the entry log start
     * only once the activity has started.
     */
    @Override
    protected void onStart() {
        System.out.println("onStart===========");
        super.onStart();

        mPresence.onStart(this);

    }


    /**
     * Presence.onStop runs after super.onStop, when another activity may already be on top of the
     * task for it to read.
     */
    @Override
    protected void onStop() {
        System.out.println("onStop===========");
        super.onStop();

        mPresence.onStop(this);

    }

    @Override
    protected void onPause() {
        System.out.println("onPause===========");
        super.onPause();

    }


    /**
     * Only RESULT_OK results are handled; cancelled steps end the avatar flow with nothing
     * changed.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Each successful step starts the next: a gallery or camera result starts cropping, and a
        // crop result is uploaded.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case IMAGE_REQUEST_CODE:
                    if (null != data) {

                        // The gallery returns its image as the data URI; a null intent ends the
                        // flow without cropping.
                        IntentManager.startImageCropActivity(this, data.getData(), CROP_REQUEST_CODE);
                    }
                    break;

                case CAMERA_REQUEST_CODE:
                    // The camera result is read from the fixed URI given to the camera in
                    // onViewClick, not from the returned intent.
                    IntentManager.startImageCropActivity(this, TEMP_AVATAR_URI, CROP_REQUEST_CODE);
                    break;

                case CROP_REQUEST_CODE:
                    if (null != data) {
                        // The cropped image is expected as a Bitmap under the "data" extra; a
                        // missing intent, extras or bitmap ends the flow silently.
                        Bundle extras = data.getExtras();
                        if (extras != null) {
                            // getParcelable on the extras is a standard Bundle lookup; a key with
                            // no value returns null, which the next check catches.
                            Bitmap photo = extras.getParcelable("data");
                            if (photo != null) {
                                Bitmap temPhoto = ImageUtil.compressImage(photo, 10);


                                // The compressed bitmap is turned into bytes and sent as a file
                                // named "avatar.jpg".
                                byte[] bytes = ImageUtil.getBytes(temPhoto);

                                showLoadingDialog();
                                RequestParams params = HttpHelper.getRequestParams_UploadImg(UserUtils.getUser().userid, UserUtils.getUser().token, bytes, "avatar.jpg");
                                HttpHelper.httpPost(params, new ResultDTOCallback() {
                                    @Override
                                    public void onSuccess(ResultDTO resultDTO) {

                                        // On a valid reply the result string is the new image URL,
                                        // and it is applied in three places: the stored user, the
                                        // drawer image and the cached IM contact.
                                        if (ResultHelper.isValid(resultDTO)) {

                                            // Mutates the user object returned by UserUtils, then
                                            // saves it under LOGINUSERINFO so the new URL survives
                                            // a restart.
                                            UserUtils.getUser().img_url = resultDTO.result;

                                            // Saved before the view rebind so that the persisted
                                            // user already holds the URL the screen now shows.
                                            SPManager.getInitialize().saveObject(SPManager.LOGINUSERINFO, UserUtils.getUser());
                                            x.image().bind(mBigAvatar, resultDTO.result, SyraLioApplication.avatarImageOptions);

                                            // Only updates a contact already in the in-memory
                                            // cache; with no cached entry for this id nothing is
                                            // changed there.
                                            ECContacts mine = UserUtils.getCacheContact(UserUtils.getUser().dingding_user_id);
                                            if (mine != null) {
                                                mine.setAvatar(resultDTO.result);
                                            }

                                        }

                                    }

                                    //finished
                                    @Override
                                    public void onFinished() {
                                        Log.d("234", "234");

                                        dismissLoadingDialog();
                                    }
                                });

                            }
                        }
                    }
                    break;
            }
        }
    }


    //wifistatus layout

    public void openWifiStatusLayout() {
        // A negative topMargin means the banner is hidden, so it is opened only from the hidden
        // state, and CLOSEWIFISTATUS hides it again 3000 ms later.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) wifistatus_layout.getLayoutParams();
        if (layoutParams.topMargin < 0) {
            wifiStatusChange();
            mHandler.sendEmptyMessageDelayed(CLOSEWIFISTATUS, 3000);
        }
    }

    /**
     * Closes only from the shown state (topMargin 0 or more), so a tap and the delayed
     * CLOSEWIFISTATUS message can both arrive without toggling the banner twice.
     */
    public void closeWifiStatusLayout() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) wifistatus_layout.getLayoutParams();
        if (layoutParams.topMargin >= 0) {
            wifiStatusChange();
        }
    }

    /**
     * Both opening and closing go through this method, so the text and colour are set again on
     * every toggle before the 500 ms ExpandAnimation starts.
     */
    private void wifiStatusChange() {
        String sn = APUtils.getApSn();
        String ssid = NetWorkUtil.getCurrentSSID(getContext());
        // When APUtils.isHeLianWifi accepts the access point's serial, the banner shows the SSID
        // with an open or closed label; otherwise it shows a fixed text and the settings link.
        if (APUtils.isHeLianWifi(sn)) {

            Object object = SPManager.getInitialize().readObject(SPManager.AUTHTYPE);

            // With no AuthType cached yet, the closed label and colour are used, the same as a
            // cached AuthType whose is_open is false.
            if (object != null) {

                AuthType lAuthType = (AuthType) object;

                if (lAuthType.is_open) {//已经打开netopen
                    wifistatus_layout.setBackgroundColor(getResources().getColor(R.color.wifistatus_connectspeed));
                    wifistatus_tv.setText(ssid + getContext().getString(R.string.wifistatus_helianwifi));

                } else {//未打开netopen
                    wifistatus_layout.setBackgroundColor(getResources().getColor(R.color.wifistatus_connect));
                    wifistatus_tv.setText(ssid + getContext().getString(R.string.wifistatus_helianwifi_close));
                }

            } else {//未打开netopen
                wifistatus_tv.setText(ssid + getContext().getString(R.string.wifistatus_helianwifi_close));
                wifistatus_layout.setBackgroundColor(getResources().getColor(R.color.wifistatus_connect));

            }
            // The settings link is hidden for the network isHeLianWifi accepts and shown for any
            // other, where the user may want to switch networks.
            wifisetting_tv.setVisibility(View.GONE);
        } else {
            // This branch shows no SSID, unlike the branch above.
            wifistatus_tv.setText(getContext().getString(R.string.wifistatus_otherwifi));
            wifisetting_tv.setVisibility(View.VISIBLE);
            wifistatus_layout.setBackgroundColor(getResources().getColor(R.color.wifistatus_disconnect));
        }

        // A new animation is built on each call, so the banner can be toggled any number of times.
        Animation lAnimation = new ExpandAnimation(wifistatus_layout, 500);
        wifistatus_layout.startAnimation(lAnimation);
    }

    //isNetOpen

    private void getIsNetOpen() {
        // Skipped when no user is stored, so the banner is not opened at start-up.
        User user = UserUtils.getUser();
        if (user != null) {
            // Sends the user's id, phone number and token; cellnumber is passed even when empty.
            RequestParams params = HttpHelper.getRequestParams_isNetOpen(user.userid, user.cellnumber, user.token);

            HttpHelper.httpGet(params, new ResultDTOCallback() {
                @Override
                public void onSuccess(ResultDTO result) {
                    super.onSuccess(result);
                    if (ResultHelper.isValid(result)) {
                        AuthType autoType = ResultHelper.gsonToObj(result.result, AuthType.class);
                        // Saved before openWifiStatusLayout because wifiStatusChange reads
                        // AUTHTYPE back from storage to choose the label and colour.
                        SPManager.getInitialize().saveObject(SPManager.AUTHTYPE, autoType);
                        openWifiStatusLayout();

                    }
                }
            });
        }
    }

    /**
     * Static so any BaseActivity can run the update check; sayNewest true adds a "newest version"
     * toast when no update is offered, and onCreate passes false to stay silent.
     */
    static void checkVersion(final BaseActivity activity, final boolean sayNewest) {
        RequestParams params = HttpHelper.getRequestParams_CheckAppVersion();
        HttpHelper.httpGet(params, new ResultDTOCallback() {
            @Override
            public void onSuccess(ResultDTO resultDTO) {
                super.onSuccess(resultDTO);

                if (ResultHelper.isValid(resultDTO)) {

                    final VersionInfo verInfo = ResultHelper.gsonToObj(resultDTO.result, VersionInfo.class);        //最新版的版本信息

                    // A dialog appears only when a VersionInfo was parsed and
                    // DeviceUtil.isNewVersionChecked accepts its app_version.
                    if (verInfo != null && DeviceUtil.isNewVersionChecked(verInfo.getApp_version())) {

                        // must_update equal to 1 passes true to the dialog; any other value passes
                        // false.
                        DialogUtil.showUpdateVersionDialog(activity, verInfo.getUpdate_content(), verInfo.getMust_update() == 1 ? true : false, new DialogUtil.DialogCallBack() {
                            @Override
                            public void clickSure() {
                                DownloadAppHelper lDownloadAppHelper = new DownloadAppHelper(activity);

                                String appId = activity.getPackageName();

                                // Notification id 10000 is fixed, so a second download started
                                // later reuses the same notification slot.
                                int notificationId = 10000;
                                String localPath = FileHelper.getLocalFilePath() + verInfo.getFilename();

                                lDownloadAppHelper.downNewFile(verInfo.getUrl(), notificationId,
                                        verInfo.getFilename(), localPath, String.valueOf(appId));

                            }

                            @Override
                            public void clickCancel() {

                            }
                        });
                    } else if (sayNewest) {
                        ToastUtil.shortToast(R.string.newestversionnow);
                    }

                }
            }

            //finished
            @Override
            public void onFinished() {
                Log.d("234", "234");

                // Closes the loading dialog after success or failure; this method opens none
                // itself.
                activity.dismissLoadingDialog();
            }
        });
    }

    /**
     * Set in onCreate and read in onDestroy; the receiver keeps a reference to this activity.
     */
    LogoutReceiver mLogoutReceiver;

    /**
     * Static so other BaseActivity subclasses can register the same receiver; the caller must keep
     * the returned receiver to unregister it later.
     */
    static LogoutReceiver registerReceiver(BaseActivity activity) {
        // The filter carries both actions, so onReceive must tell them apart by action string.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.yuntongxun.ECDemo_logout");
        filter.addAction("com.yuntongxun.Intent_Action_SDK_CONNECT");
        LogoutReceiver receiver = new LogoutReceiver(activity);
        // Only the app's own broadcasts reach it (before Android 13: senders holding its signature permission)
        if (Build.VERSION.SDK_INT >= 33) {
            activity.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            activity.registerReceiver(receiver, filter, activity.getPackageName() + ".permission.BROADCAST", null);
        }
        return receiver;
    }

    /**
     * 登录
     */
    static void imlogin(BaseActivity activity, boolean needDialog) {
        // The stored IM account picks the branch below: none means a full SDK login, a stored
        // account with no user name means the profile still has to be set, and otherwise the login
        // is already complete.
        ClientUser dbclientUser = CCPAppManager.getDBClientUser();
        // 先加载db中的联系人列表初始化到内存
        ArrayList<ECContacts> objects = ContactLogic.initContacts();
        // Contacts from the database are converted and written back before being cached in memory,
        // so the cache holds the converted form.
        objects = ContactLogic.converContacts(objects);
        ContactSqlManager.insertContacts(objects);

        // An empty contact list is skipped here and the login steps still run.
        if (!ListUtil.isEmpty(objects)) {
            for (ECContacts lECContacts : objects) {
                UserUtils.putCacheContact(lECContacts);
            }
        }


        // The loading dialog is shown only when needDialog is true; onCreate passes false and
        // goLauncher passes true.
        if (dbclientUser == null) {
            if (needDialog) {
                activity.showLoadingDialog();
            }

            /**初始化ECSDK*/
            String appkey = FileAccessor.getAppKey();
            String token = FileAccessor.getAppToken();
            ClientUser clientUser = new ClientUser(UserUtils.getUser().dingding_user_id);
            clientUser.setAppKey(appkey);
            clientUser.setAppToken(token);
            clientUser.setLoginAuthType(ECInitParams.LoginAuthType.NORMAL_AUTH);
            clientUser.setPassword(UserUtils.getUser().password);

            clientUser.setAvatar(UserUtils.getUser().img_url);

            // The new account is set before SDK init so the SDK logs in with it; when the connect
            // broadcast reports success, LogoutReceiver saves the account with its name and sets
            // the profile.
            CCPAppManager.setClientUser(clientUser);
            // FORCE_LOGIN is used only for this no-stored-account branch; the later init for
            // stored accounts uses the default form.
            SDKCoreHelper.init(activity, ECInitParams.LoginMode.FORCE_LOGIN);

        } else if (dbclientUser != null && TextUtils.isEmpty(dbclientUser.getUserName())) {
            if (needDialog) {
                activity.showLoadingDialog();
            }

            // A stored account with an empty user name means the profile step did not finish, so
            // the profile is read and the nickname set again.
            IMChattingHelper.getInstance().getPersonInfo(); // 获取个人资料
            // 这里需要通过SDK查询当前登录的用户信息是否完善
            // 是否设置了呢称等个人资料参数
            settingPersionInfo(activity, needDialog);
        } else {
            // imLoginSuccess runs only when the user is not yet marked logged in, so repeated
            // calls do not report success twice.
            if (!UserUtils.getUser().isLoginIm) {
                UserUtils.imLoginSuccess();
            }

        }

        // With a stored account the SDK is started if it is not initialized yet; a fresh account
        // was already started by the first branch.
        if (dbclientUser != null) { // 防止在没有初始化SDK的情况下直接进来主页面
            if (!ECDevice.isInitialized()) {
                SDKCoreHelper.init(activity);
            }
        }
    }

    /**
     * Builds the account like imlogin does, adding the user name, so that later stored-account
     * checks see a non-empty name.
     */
    private static void saveAccount() throws InvalidClassException {
        String appkey = FileAccessor.getAppKey();
        String token = FileAccessor.getAppToken();

        String dingding_user_id = UserUtils.getUser().dingding_user_id;

        ClientUser user = new ClientUser(dingding_user_id);
        user.setAppToken(token);
        user.setAppKey(appkey);

        user.setUserName(UserUtils.getUser().name);
        user.setPassword(UserUtils.getUser().password);
        user.setLoginAuthType(ECInitParams.LoginAuthType.NORMAL_AUTH);

        user.setAvatar(UserUtils.getUser().img_url);

        // Makes this the current client account; the InvalidClassException declared above can only
        // come from this call.
        CCPAppManager.setClientUser(user);

    }

    /**
     * Re-runs the IM login with a loading dialog while the stored account is missing or has no
     * user name; otherwise it logs a visit to page "1".
     */
    public void goLauncher() {
        ClientUser dbclientUser = CCPAppManager.getDBClientUser();
        // The condition is the negation of "stored account with a non-empty user name", the same
        // test imlogin uses for a finished login.
        if (!(dbclientUser != null && !TextUtils.isEmpty(dbclientUser.getUserName()))) {//如果是第一次登录或者已经注销session
            imlogin(this, true);
        } else {
            UserUtils.appPageVisit("1");
        }

    }

    /**
     * Sets the IM profile from the stored user: nickname is the user's name, birth and signature
     * are empty, and sex is always MALE.
     */
    private static void settingPersionInfo(final BaseActivity activity, final boolean needDialog) {
        final PersonInfo personInfo = new PersonInfo();
        personInfo.setBirth("");
        personInfo.setNickName(UserUtils.getUser().name);
        personInfo.setSex(PersonInfo.Sex.MALE);
        personInfo.setSign("");
        // The listener runs when the SDK completes the request; needDialog must match the call
        // that showed the dialog, or the dialog is left open.
        ECDevice.setPersonInfo(personInfo, new ECDevice.OnSetPersonInfoListener() {
            @Override
            public void onSetPersonInfoComplete(ECError e, int version) {
                // The profile version is stored whatever the result, including on failure.
                IMChattingHelper.getInstance().mServicePersonVersion = version;
                // Closed before the result check, so the dialog goes away on both success and
                // failure.
                if (needDialog) {
                    activity.dismissLoadingDialog();
                }
                // errorCode 200 is treated as success; any other code only shows the initfailed
                // toast.
                if (200 == e.errorCode) {
                    try {
                        //设置用户昵称，[用户名，个性签名]都是可以选性设置
                        ClientUser clientUser = CCPAppManager.getClientUser();
                        if (clientUser != null) {
                            clientUser.setUserName(personInfo.getNickName());
                            clientUser.setpVersion(version);
                            clientUser.setSignature(personInfo.getSign());
                            clientUser.setAvatar(UserUtils.getUser().img_url);
                            CCPAppManager.setClientUser(clientUser);

                            ECContacts contacts = new ECContacts();
                            contacts.setClientUser(clientUser);
                            // Saves the account's string form under SETTINGS_REGIST_AUTO;
                            // LogoutReceiver clears this same key with "".
                            ECPreferences.savePreference(ECPreferenceSettings.SETTINGS_REGIST_AUTO, clientUser.toString(), true);

                            ContactSqlManager.insertContact(contacts, clientUser.getSex());

                            UserUtils.imLoginSuccess();
                        }
                    } catch (InvalidClassException e1) {
                        e1.printStackTrace();
                    }
                } else {
                    //提示用户个人资料设置失败
                    ToastUtil.shortToast(activity.getString(R.string.initfailed));
                }
            }
        });
    }

    /**
     * Handles two broadcasts: a logout that tears down the IM state and returns to
     * EntranceActivity, and an SDK connect result that finishes a first IM login.
     */
    static class LogoutReceiver extends BroadcastReceiver {

        /**
         * The activity that registered the receiver; it is used for navigation, finishing and the
         * profile calls.
         */
        private final BaseActivity activity;

        LogoutReceiver(BaseActivity activity) {
            this.activity = activity;
        }

        /**
         * Any exception while handling either action is caught and printed, so a broadcast never
         * crashes the activity.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // getAction() must not be null for this comparison; a null action throws and is
                // swallowed by the outer catch.
                if (intent.getAction().equals("com.yuntongxun.ECDemo_logout")) {
                    // The SDK is shut down first, then the auto-register preference and the
                    // user-list update time are reset, so the next login starts from a clean
                    // state.
                    ECDevice.unInitial();
                    // Writes "" under the key settingPersionInfo fills on success.
                    ECPreferences.savePreference(ECPreferenceSettings.SETTINGS_REGIST_AUTO, "", true);
                    SPManager.saveLong(SPManager.LASTUPDATEUSERLISTTIME, 0L);

                    // Opens EntranceActivity with all other activities cleared and finishes this
                    // one.
                    IntentManager.startActivityClearAll(activity, EntranceActivity.class);
                    activity.finish();
                } else if (intent.getAction().equals("com.yuntongxun.Intent_Action_SDK_CONNECT")) {
                    // A missing "error" extra reads as -1, which never equals 200, so such a
                    // broadcast does nothing.
                    int error = intent.getIntExtra("error", -1);
                    if ("com.yuntongxun.Intent_Action_SDK_CONNECT".equals(intent.getAction())) {
                        // The account is completed only when the SDK reports CONNECT_SUCCESS and
                        // the broadcast carries error 200.
                        if (SDKCoreHelper.getConnectState() == ECDevice.ECConnectState.CONNECT_SUCCESS
                                && error == 200) {

                            try {
                                ClientUser dbclientUser = null;
                                dbclientUser = CCPAppManager.getDBClientUser();

                                // Only the no-stored-account case from imlogin is handled; an
                                // existing account is left as it is, so repeated connect
                                // broadcasts do not set the profile again.
                                if (dbclientUser == null) {
                                    saveAccount();
                                    IMChattingHelper.getInstance().getPersonInfo(); // 获取个人资料
                                    settingPersionInfo(activity, false);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else if (intent.hasExtra("error")
                                && 100 != error && error == -1) {
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Read only when a message arrives, never during construction, so declaring it after mHandler
     * still gives handleMessage the value 102.
     */
    public int CLOSEWIFISTATUS = 102;

}
