/*
 * Drives a home screen with a side drawer for the logged-in user's profile, a pull-to-refresh list
 * of article entries under a MainHeader, a sliding Wi-Fi status banner and QR scanning. initData
 * first fills the drawer from the stored user, then builds the list and drawer listener, loads the
 * list (cached copy first, then the network), and asks whether net access is open; that reply
 * opens the banner. The banner closes itself through mHandler three seconds later, and its open or
 * closed state is read from its top margin. Scan results and avatar picks arrive through scan and
 * onActivityResult, and each drawer opening starts a QrThread to fetch the user's QR image.
 */
package com.syralio.appcq.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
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

import com.syralio.appcq.SyraLioApplication;
import com.syralio.appcq.R;
import com.syralio.appcq.activity.MainTabActivity;
import com.syralio.appcq.activity.WebBridgeActivity;
import com.syralio.appcq.animation.ExpandAnimation;
import com.syralio.appcq.api.ApiConstants;
import com.syralio.appcq.api.HttpHelper;
import com.syralio.appcq.api.ResultDTOCallback;
import com.syralio.appcq.data.AuthType;
import com.syralio.appcq.data.ResultDTO;
import com.syralio.appcq.data.User;
import com.syralio.appcq.data.ZxDetail;
import com.syralio.appcq.db.SPManager;
import com.syralio.appcq.recycleitemview.MainHeader;
import com.syralio.appcq.recycler.CustomRecyclerView;
import com.syralio.appcq.recycler.adapter.CustomRecyclerAdapter;
import com.syralio.appcq.uitra.PtrClassicFrameLayout;
import com.syralio.appcq.util.APUtils;
import com.syralio.appcq.util.DeviceUtil;
import com.syralio.appcq.util.DialogUtil;
import com.syralio.appcq.util.FileHelper;
import com.syralio.appcq.util.ImageUtil;
import com.syralio.appcq.util.IntentManager;
import com.syralio.appcq.util.ListUtil;
import com.syralio.appcq.util.NetWorkUtil;
import com.syralio.appcq.util.ResultHelper;
import com.syralio.appcq.util.ToastUtil;
import com.syralio.appcq.util.UserUtils;
import com.yuntongxun.ecdemo.ui.contact.ECContacts;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import qr.ScanActivity;

public class HospitalFragment extends BaseFragment {
    @ViewInject(R.id.drawerlayout)
    private DrawerLayout mDrawerLayout;
    @ViewInject(R.id.left_layout)
    private View left_layout;
    @ViewInject(R.id.bigavatar_iv)
    private ImageView mBigAvatar;
    @ViewInject(R.id.zc_tv)
    private TextView mZcTv;
    @ViewInject(R.id.sub_tv)
    private TextView mSubTv;
    @ViewInject(R.id.name_tv2)
    private TextView mNameTv2;
    @ViewInject(R.id.name_tv)
    private TextView mNameTv;
    @ViewInject(R.id.dingid_tv)
    private TextView dingid_tv;
    @ViewInject(R.id.list_pull_layout)
    private PtrClassicFrameLayout mListPullLayout;
    @ViewInject(R.id.recycler_view)
    private CustomRecyclerView mRecyclerView;
    @ViewInject(R.id.logout_bt)
    private Button mLogoutBt;

    @ViewInject(R.id.title_left_iv)
    private ImageView mTiletLeftIv;
    @ViewInject(R.id.title_tv)
    private TextView mTitleTv;
    @ViewInject(R.id.right_iv)
    private ImageView right_iv;

    /**
     * Message code that makes mHandler finish the pull-to-refresh indicator.
     */
    private int FRESHCOMPLETE=101;
    /**
     * Message code that makes mHandler close the Wi-Fi banner; openWifiStatusLayout posts it with
     * a 3 * 1000 = 3000 ms delay.
     */
    public int CLOSEWIFISTATUS=102;

    @ViewInject(R.id.wifistatus_layout)
    private RelativeLayout wifistatus_layout;
    @ViewInject(R.id.wifistatus_tv)
    private TextView wifistatus_tv;
    @ViewInject(R.id.avatar_cover)
    private RelativeLayout avatar_cover;
    @ViewInject(R.id.qr_iv)
    private ImageView qr_iv;
    @ViewInject(R.id.wifisetting_tv)
    private TextView wifisetting_tv;
    @ViewInject(R.id.qr_cover)
    private ImageView qr_cover;

    /**
     * The no-argument Handler binds to the looper of the thread that creates the fragment; both
     * message codes update views, so that must be the UI thread.
     */
    public Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(msg.what==FRESHCOMPLETE){
                mListPullLayout.refreshComplete();
            }else if (msg.what==CLOSEWIFISTATUS){
                closeWifiStatusLayout();
            }
            super.handleMessage(msg);
        }
    };



    // 拍照
    public final static int CAMERA_REQUEST_CODE = 17;
    // 选相册
    public final static int IMAGE_REQUEST_CODE = 16;
    // 裁剪图片
    public final static int CROP_REQUEST_CODE = 18;

    /**
     * Fixed file in the external storage root; the camera result branch crops this URI instead of
     * reading the returned intent, so a camera request must write its picture here.
     */
    public static final Uri TEMP_AVATAR_URI = Uri.fromFile(new File(Environment
            .getExternalStorageDirectory(), "avatar.jpg"));

    /**
     * Created in initRecyclerView, so refreshRole, refreshDot and getDataList must not run before
     * that.
     */
    MainHeader mMainHeader;

    @Override
    public int onCreateView() {
        return R.layout.hospitalfragment;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        // Order matters: initRecyclerView creates mMainHeader, which getDataList uses right away.
        initUser();
        initRecyclerView();
        getDataList(false);

        // A valid reply saves the access type and slides the Wi-Fi banner open.
        getIsNetOpen();



    }

    public void refreshRole() {
        mMainHeader.refreshRole();
    }

    public void refreshDot() {
        mMainHeader.refreshDot();
    }

    /**
     * With no stored user every view is left as it is; empty fields also keep whatever text their
     * view already had, so a later call never blanks a shown value.
     */
    private void initUser() {
        User user = UserUtils.getUser();
        if (user != null) {
            x.image().bind(mBigAvatar,
                    user.img_url, SyraLioApplication.avatarImageOptions
            );
            //背景
            avatar_cover.setBackgroundResource(UserUtils.getCoverResource(user.name));
            if (!TextUtils.isEmpty(user.name)) {
                mNameTv.setText(user.name);
                // Names longer than two characters show without their first character in the
                // second name view, e.g. a four-character name shows its last three; one- or
                // two-character names show whole.
                if (user.name.length() > 2) {
                    mNameTv2.setText(user.name.substring(1));
                } else {
                    mNameTv2.setText(user.name);
                }
            }
            if (!TextUtils.isEmpty(user.position)) {
                mZcTv.setText(user.position);
            }
            if (!TextUtils.isEmpty(user.dept_name)) {
                mSubTv.setText(user.dept_name);
            }

            if (!TextUtils.isEmpty(user.dingding_user_id)) {
                dingid_tv.setText(getString(R.string.main_hlh) + user.dingding_user_id);
            }
            // Path saved by QrThread after a successful download, so the last QR image appears
            // before a new one is fetched.
            if(!TextUtils.isEmpty(SPManager.getString(SPManager.QRIMAGE))){
                x.image().bind(qr_iv,SPManager.getString(SPManager.QRIMAGE));
            }

        }
    }

    private void initRecyclerView() {
        mTiletLeftIv.setImageResource(R.drawable.person_card);
        mTiletLeftIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDrawerLayout.openDrawer(Gravity.LEFT);
            }
        });
        // Each opening records a visit, starts a fresh QR fetch and re-reads the user, so profile
        // changes show without recreating the fragment.
        mDrawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {
                //我的信息界面
                UserUtils.myinfoVisit();
                qrcode();
                initUser();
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

        // Inflated with the recycler as parent but not attached, so the recycler's layout params
        // apply while setHeadView does the adding.
        mMainHeader = (MainHeader) LayoutInflater.from(getActivity()).inflate(R.layout.mainheader, mRecyclerView, false);
        mRecyclerView.setHeadView(mMainHeader);
        mListPullLayout.setLastUpdateTimeRelateObject(this);
        // A pull reloads with needDialog true, which is also the only case where onFinished ends
        // the refresh indicator.
        mListPullLayout.init(mRecyclerView, new PtrClassicFrameLayout.RefreshListener() {
            @Override
            public void onRefresh() {
                getDataList(true);
            }
        }, false);

        mRecyclerView.setOnItemClickListener(new CustomRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CustomRecyclerAdapter adapter, int position) {
                // The cast holds because refreshDataList only adds ZxDetail items.
                ZxDetail zxDetail = (ZxDetail) adapter.getItemObject(position);
                WebBridgeActivity.showWithTitle(getActivity(), zxDetail.h5_url, zxDetail.title);
            }
        });

    }


    /**
     * xUtils binds this to the listed IDs; title_left_iv is also given a listener in
     * initRecyclerView, and both open the drawer.
     */
    @Event(value = {R.id.title_left_iv, R.id.right_iv, R.id.wifistatus_layout,R.id.wifisetting_tv,R.id.left_layout,R.id.logout_bt})
    private void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_iv:
                mDrawerLayout.openDrawer(Gravity.LEFT);
                break;
            case R.id.right_iv:
                // The result comes back with AuthScanFragment's request code, which scan checks
                // before reading the payload.
                ScanActivity.showForResult(getActivity(), AuthScanFragment.SCANREQUESTCODE);
                break;
            case R.id.wifistatus_layout:
                closeWifiStatusLayout();
                break;
            case R.id.wifisetting_tv:
                Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS) ;
                startActivity(intent);
                break;
            case R.id.left_layout:
                System.out.println("left_layout========");
                break;
            case R.id.logout_bt:
                // On confirm, leaveout runs before logout; cancel does nothing.
                DialogUtil.showBackDialog(getActivity(), getString(R.string.dialog_logout_hint), new DialogUtil.DialogCallBack() {
                    @Override
                    public void clickSure() {

                        UserUtils.leaveout();

                        // 清理资源
                        UserUtils.logout();

                    }

                    @Override
                    public void clickCancel() {
                    }
                });

                break;
            default:
                break;
        }
    }

    /**
     * A null or empty list leaves the current items in place, so an empty reply never wipes the
     * cached list shown earlier.
     */
    private void refreshDataList(List<ZxDetail> dataList) {
        if (!ListUtil.isEmpty(dataList)) {
            mRecyclerView.clearItemViews();
            mRecyclerView.addItemViews(R.layout.zx_item_view, dataList);
            mRecyclerView.notifyDataSetChanged();
        }
    }

    /**
     * needDialog is true only for pull refreshes; only then are the loading dialog and refresh
     * indicator shown and ended.
     */
    private void getDataList(final boolean needDialog) {
        UserUtils.getFriendRequestList();

        mMainHeader.refreshRole();
        if (needDialog) {
            showLoadingDialog();
        }
        final RequestParams params = HttpHelper.getRequestParams_ZixunDetailList("1", "5", "");
        // The request URI is the cache key for both this read and the save after a valid reply, so
        // the cached first page shows at once and is then replaced.
        Object object = SPManager.getInitialize().readObject(params.getUri());
        if (object != null) {
            List<ZxDetail> dataList = (List<ZxDetail>) object;
            refreshDataList(dataList);
        }
        HttpHelper.httpGet(params, new ResultDTOCallback() {
            @Override
            public void onSuccess(ResultDTO resultDTO) {
                super.onSuccess(resultDTO);
                if (ResultHelper.isValid(resultDTO)) {
                    List<ZxDetail> dataList = ResultHelper.gsonToList(resultDTO.result, ZxDetail.class);
                    SPManager.getInitialize().saveObject(params.getUri(), dataList);
                    refreshDataList(dataList);
                }
            }

            @Override
            public void onFinished() {
                Log.d("234", "234");
                if (needDialog) {
                    dismissLoadingDialog();
                    mListPullLayout.refreshComplete();
                }
            }
        });
    }

    /**
     * Acts only while the banner is hidden (negative top margin); a visible banner is left alone
     * and no second close is scheduled.
     */
    public void openWifiStatusLayout() {
        if (getActivity() != null) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) wifistatus_layout.getLayoutParams();

            // Both this and closeWifiStatusLayout go through wifiStatusChange; the margin checks
            // keep each from acting in the other's state.
            if(layoutParams.topMargin<0){
                wifiStatusChange();
                mHandler.sendEmptyMessageDelayed(CLOSEWIFISTATUS,3*1000);
            }
        }


    }

    /**
     * Reached from a tap on the banner or the delayed CLOSEWIFISTATUS message; it acts only while
     * the top margin is zero or more.
     */
    public void closeWifiStatusLayout() {
        if (getActivity() != null) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) wifistatus_layout.getLayoutParams();

            if(layoutParams.topMargin>=0){

                wifiStatusChange();
            }

        }


    }

    /**
     * Chooses banner text and colour from the access point and then runs the expand animation. On
     * a matching access point the saved AuthType decides: is_open true gives the speed colour and
     * open text, while false or no saved AuthType gives the closed text. Any other network shows
     * the generic text and reveals the Wi-Fi settings link.
     */
    private void wifiStatusChange() {
        String sn = APUtils.getApSn();
        String ssid = NetWorkUtil.getCurrentSSID(SyraLioApplication.getContext());
        if (APUtils.isHeLianWifi(sn)) {

            // Saved by getIsNetOpen before it opens the banner.
            Object object = SPManager.getInitialize().readObject(SPManager.AUTHTYPE);
            if (object != null) {
                AuthType authType = (AuthType) object;
                if (authType.is_open) {
                    wifistatus_layout.setBackgroundColor(getResources().getColor(R.color.wifistatus_connectspeed));
                    wifistatus_tv.setText(ssid + getString(R.string.wifistatus_helianwifi));
                } else {
                    wifistatus_layout.setBackgroundColor(getResources().getColor(R.color.wifistatus_connect));
                    wifistatus_tv.setText(ssid + getString(R.string.wifistatus_helianwifi_close));
                }
            } else {
                wifistatus_tv.setText(ssid + getString(R.string.wifistatus_helianwifi_close));
                wifistatus_layout.setBackgroundColor(getResources().getColor(R.color.wifistatus_connect));
            }

            wifisetting_tv.setVisibility(View.GONE);


        } else {
            wifistatus_tv.setText(getString(R.string.wifistatus_otherwifi));
            wifisetting_tv.setVisibility(View.VISIBLE);
            wifistatus_layout.setBackgroundColor(getResources().getColor(R.color.wifistatus_disconnect));
        }

        Animation animation =  new ExpandAnimation(wifistatus_layout, 500);
        wifistatus_layout.startAnimation(animation);
    }


    /**
     * 是否开通上网
     */
    private void getIsNetOpen() {

        // Without a stored user no request is sent and the banner stays closed.
        User user=UserUtils.getUser();
        if(user!=null){
            final RequestParams params=HttpHelper.getRequestParams_isNetOpen(user.userid,user.cellnumber,user.token);
            HttpHelper.httpGet(params, new ResultDTOCallback() {
                @Override
                public void onSuccess(ResultDTO result) {
                    super.onSuccess(result);
                    if(ResultHelper.isValid(result)){
                        AuthType authType=ResultHelper.gsonToObj(result.result,AuthType.class);
                        // Saved before opening the banner so wifiStatusChange reads this fresh
                        // value.
                        SPManager.getInitialize().saveObject(SPManager.AUTHTYPE,authType);
                        openWifiStatusLayout();
                    }
                }
            });

        }


    }


    /**
     * Only a valid reply gives feedback, a toast; a failed or invalid reply is silent.
     */
    private void openPcNet(String sn, String mac,String center_id,String sign,String user_id, String token,String app_mac) {
        final RequestParams params=HttpHelper.getRequestParams_OpenPcNet(sn,mac,center_id,sign,user_id,token,app_mac);
        HttpHelper.httpGet(params, new ResultDTOCallback() {
            @Override
            public void onSuccess(ResultDTO result) {
                super.onSuccess(result);
                if(ResultHelper.isValid(result)){
                    ToastUtil.shortToast(R.string.pcnetopen);
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();


            }
        });
    }

    /**
     * Starts a fetch only with a logged-in user and a network; the QrThread constructor shows the
     * loading cover on this thread before run leaves it.
     */
    public void qrcode(){

        if(UserUtils.getUser()!=null&&NetWorkUtil.isNetworkAvailable(getActivity())){
            QrThread qrThread=new QrThread();
            qrThread.start();
        }
    }

    /**
     * A non-URL payload is parsed as JSON for hospUserId and becomes a friend request; a URL whose
     * part before '?' equals OPEN_PC_NET and carries non-empty sn and mac is signed and sent to
     * openPcNet; any other URL opens in WebBridgeActivity. Any exception drops the scan after
     * printing it.
     */
    public void scan(int requestCode, int resultCode, Intent data) {
        try {
            if (requestCode == AuthScanFragment.SCANREQUESTCODE&& resultCode == getActivity().RESULT_OK) {

                String url = data.getStringExtra("url");


                if (!TextUtils.isEmpty(url)) {
                    String hospUserId =null;
                    // Text without 'http' must be JSON, e.g. {"hospUserId":"42"} requests friend
                    // 42; JSON without that key makes getString throw and ends in the catch.
                    if(!url.contains("http")){
                        JSONObject jsonObject  =new JSONObject(url);
                        hospUserId =jsonObject.getString("hospUserId");
                    }
                    if(!TextUtils.isEmpty(hospUserId)){

                        UserUtils.addFriendRequest((MainTabActivity)getActivity(),hospUserId);
                    }else {

                        Uri uri = Uri.parse(url);
                        String protocol = uri.getScheme();
                        String server = uri.getAuthority();
                        String path = uri.getPath();
                        String sn = uri.getQueryParameter("sn");
                        String mac = uri.getQueryParameter("mac");
                        // parts[0] is the URL before any query, e.g. 'X?sn=a&mac=b' gives 'X', so
                        // the OPEN_PC_NET match ignores the parameters.
                        String[] parts = uri.toString().split("\\?");
                        if (protocol != null && server != null && path != null

                                && !protocol.equals("") && !server.equals("") && !path.equals("") && parts.length > 0 && ApiConstants.OPEN_PC_NET.equals(parts[0])
                                && sn != null && mac != null && !sn.equals("") && !mac.equals("")) {

                            // The signature hashes center_id, sn, mac and key joined by '|' in
                            // that order, e.g. sn 'A1' and mac 'B2' hash center_id + "|A1|B2|" +
                            // key.
                            String sign = center_id + "|" + sn + "|" + mac + "|" + key;
                            sign = MD5ToString(sign);
                            String deviceMac = DeviceUtil.getMac();
                            // Reads the stored user twice, so this path needs a logged-in user.
                            openPcNet(sn, mac, center_id, sign, UserUtils.getUser().userid, UserUtils.getUser().token, deviceMac);
                        } else {
                            WebBridgeActivity.show(getActivity(), url);
                        }
                    }

                }


            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fixed values fed into the signature built in scan.
     */
    private String center_id = "YOUR_CENTER_ID";
    private String key ="YOUR_SIGN_KEY";


    /**
     * Returns the lowercase hex MD5 of the UTF-8 bytes, 32 characters for the 16-byte digest; if
     * MD5 or UTF-8 is unavailable it returns an empty string.
     */
    public String MD5ToString(String sign) {

        MessageDigest md5 = null;
        try {
            md5 = MessageDigest.getInstance("MD5");
            md5.reset();
            md5.update(sign.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            md5 = null;
        }
        String hexStr = "";
        if (md5 != null) {
            byte[] bytes = md5.digest();
            int i;
            StringBuffer buf = new StringBuffer("");
            for (int offset = 0; offset < bytes.length; offset++) {
                i = bytes[offset];
                // Java bytes are signed, so -1 becomes 255 and prints 'ff'; values under 16 get a
                // leading zero, e.g. 10 prints '0a', keeping two digits per byte.
                if (i < 0)
                    i += 256;
                if (i < 16)
                    buf.append("0");
                buf.append(Integer.toHexString(i));
            }
            hexStr = buf.toString();
        }
        return hexStr;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled; a cancelled pick, shot or crop does nothing.
        if (resultCode == getActivity().RESULT_OK) {
            switch (requestCode) {
                case IMAGE_REQUEST_CODE:
                    if (data != null) {
                        IntentManager.startImageCropActivity(getActivity(), data.getData(),
                                CROP_REQUEST_CODE);
                    }
                    break;
                case CAMERA_REQUEST_CODE:
                    // The camera result carries no image, so the fixed file is cropped.
                    IntentManager.startImageCropActivity(getActivity(), TEMP_AVATAR_URI,
                            CROP_REQUEST_CODE);
                    break;
                case CROP_REQUEST_CODE:
                    if (data != null) {
                        Bundle extras = data.getExtras();
                        if (extras != null) {
                            // The crop activity returns the bitmap itself under the "data" extra.
                            Bitmap photo = extras.getParcelable("data");
                            if (photo != null) {
                                Bitmap tempPhoto = ImageUtil.compressImage(photo, 10);
                                byte[] bytes = ImageUtil.getBytes(tempPhoto);
                                showLoadingDialog();
                                RequestParams params = HttpHelper.getRequestParams_UploadImg(UserUtils.getUser().userid, UserUtils.getUser().token, bytes, "avatar.jpg");
                                HttpHelper.httpPost(params, new ResultDTOCallback() {
                                    @Override
                                    public void onSuccess(ResultDTO resultDTO) {
                                        // On a valid reply the new URL goes into the in-memory
                                        // user, is persisted under LOGINUSERINFO, is shown in the
                                        // drawer and is copied to the cached chat contact with the
                                        // same dingding_user_id, if one exists.
                                        if (ResultHelper.isValid(resultDTO)) {
                                            UserUtils.getUser().img_url = resultDTO.result;
                                            SPManager.getInitialize().saveObject(SPManager.LOGINUSERINFO, UserUtils.getUser());
                                            x.image().bind(mBigAvatar, resultDTO.result, SyraLioApplication.avatarImageOptions);

                                            /**头像变更时需要改变ECContacts中的头像地址**/
                                            ECContacts ecContact  = UserUtils.getCacheContact(UserUtils.getUser().dingding_user_id);
                                            if(ecContact!=null)
                                                ecContact.setAvatar(resultDTO.result);
                                        }
                                    }

                                    @Override
                                    public void onFinished() {
                                        Log.d("234", "234");
                                        // The dialog is dismissed here whether the upload
                                        // succeeded or not.
                                        dismissLoadingDialog();

                                    }
                                });
                            }
                        }
                    }
                    break;
                default:
                    break;

            }

        }


    }


    /**
     * Fetches the QR image URL with a blocking request off the UI thread, downloads it to a local
     * file, then posts back to hide the loading cover and save and show the path. It must be
     * constructed on the UI thread: the constructor touches qr_cover and its Handler binds to the
     * calling thread's looper.
     */
    class QrThread extends Thread{

        String localPath;
        Handler handler;

        public QrThread(){
            // Requires qr_cover's drawable to be an AnimationDrawable, or the cast throws.
            AnimationDrawable animationDrawable= (AnimationDrawable) qr_cover.getDrawable();
            animationDrawable.start();
            qr_cover.setVisibility(View.VISIBLE);
            handler=new Handler();
        }


        @Override
        public void run() {
            try {

                RequestParams params=HttpHelper.getRequestParams_Qrcode(UserUtils.getUser().userid,UserUtils.getUser().token);
                ResultDTO resultDTO=  x.http().getSync(params,ResultDTO.class);
                if(ResultHelper.isValid(resultDTO)){
                    String url=resultDTO.result;
                    if(!TextUtils.isEmpty(url)){
                        localPath= FileHelper.downloadQrImg(url);
                    }
                }
                // Posted even when no path came back, so the cover is hidden; an empty path keeps
                // the previously saved image.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        qr_cover.setVisibility(View.GONE);
                        if (!TextUtils.isEmpty(localPath)) {
                            SPManager.saveString(SPManager.QRIMAGE,localPath);
                            x.image().bind(qr_iv, localPath);
                        }
                    }
                });

            } catch (Throwable throwable) {
                throwable.printStackTrace();
                // A failed request or download still hides the loading cover.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        qr_cover.setVisibility(View.GONE);
                    }
                });
            }
        }
    }



}
