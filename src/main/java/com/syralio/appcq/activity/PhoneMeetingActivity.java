/*
 * Runs a phone-conference screen: the host picks invitees, creates a conference over HTTP, invites
 * more people or rejoins, and ends it. Conference state lives in static fields (started flag, last
 * server ConfStateBO, elapsed seconds), so it outlives any one instance. refreshByCache turns that
 * cached state into the invitee grid and the button states. A per-instance Timer polls the
 * conference every 3 seconds while one is running, and the static handler counts elapsed seconds
 * into the on-screen and floating labels. The grid list starts with an add placeholder tile, which
 * opens the contact chooser and is filtered out whenever ids or members are built.
 */
package com.syralio.appcq.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.syralio.appcq.BaseActivity;
import com.syralio.appcq.R;
import com.syralio.appcq.api.HttpHelper;
import com.syralio.appcq.api.ResultDTOCallback;
import com.syralio.appcq.data.ConfStateBO;
import com.syralio.appcq.data.ConfUserStateBO;
import com.syralio.appcq.data.ResultDTO;
import com.syralio.appcq.data.UserDTO;
import com.syralio.appcq.defineview.GroupInviteAvatar;
import com.syralio.appcq.recycler.CustomRecyclerView;
import com.syralio.appcq.recycler.adapter.CustomRecyclerAdapter;
import com.syralio.appcq.util.DateHelper;
import com.syralio.appcq.util.ListUtil;
import com.syralio.appcq.util.ResultHelper;
import com.syralio.appcq.util.ToastUtil;
import com.syralio.appcq.util.UserUtils;
import com.syralio.appcq.util.WindowUtil;
import com.yuntongxun.ecdemo.common.utils.LogUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 描述：电话会议
 */
public class PhoneMeetingActivity extends BaseActivity {

    /**
     * Sent as the "type" extra when the contact chooser is opened from the placeholder tile.
     */
    public static final String PHONEMEETING = "phonemeeting";

    /**
     * Sentinel user id of the placeholder add tile; the id and member builders skip it, and a
     * click on a tile with this id opens the chooser.
     */
    public static final String MEETINGADDID = "addmeeting@yuntongxun.com";

    /**
     * Message code of the elapsed-time tick; the first one is sent after a conference is created,
     * and confDismiss removes pending ones.
     */
    public static final int MEETINGTIMEADD = 108;

    /**
     * True from a successful create or invite until clearCache; gates polling, the floating
     * window, the end button and whether chooser results are invited at once.
     */
    public static boolean cache_meetingStart = false;

    /**
     * Last conference state returned by the server; when non-null, onCreate rebuilds the grid from
     * it instead of from intent extras.
     */
    public static ConfStateBO cacheConfStateBO;

    /**
     * Elapsed conference seconds, incremented once per tick, formatted by DateHelper and reset to
     * 0 by clearCache.
     */
    public static long cacheMeetingTime = 0;

    /**
     * Count view of the latest created instance, read by the static tick; onDestroy clears it only
     * if it still holds that instance's own view.
     */
    private static TextView timecount_tv;

    /**
     * Per-instance polling timer, created in onCreate and cancelled in onDestroy.
     */
    private Timer mTimer;

    /**
     * Static so the once-per-second tick keeps running after this screen is finished; it writes
     * into whichever count view the latest onCreate stored, until that screen is destroyed.
     */
    public static Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MEETINGTIMEADD){
                cacheMeetingTime++;
                System.out.println("cacheMeetingTime======" + cacheMeetingTime);
                // Each label is updated only when present: the screen's view is null after its
                // destroy, and the floating view exists only while the window is shown.
                if (timecount_tv != null) {
                    timecount_tv.setText(DateHelper.getCacheMeetingTime(cacheMeetingTime));
                }
                if(WindowUtil.float_timecount_tv != null){
                    WindowUtil.float_timecount_tv.setText(DateHelper.getCacheMeetingTime(cacheMeetingTime));
                }
                // Re-posting keeps one tick per second running until removeMessages; each extra
                // MEETINGTIMEADD sent while a chain runs starts another chain, and
                // cacheMeetingTime then grows faster than once per second.
                mHandler.sendEmptyMessageDelayed(MEETINGTIMEADD,1000);
            }
            super.handleMessage(msg);
        }
    };

    @ViewInject(R.id.groupInviteAvatar)
    private GroupInviteAvatar groupInviteAvatar;

    @ViewInject(R.id.name_tv)
    private TextView name_tv;

    @ViewInject(R.id.back_tv)
    private TextView back_tv;

    @ViewInject(R.id.recycler_view)
    private CustomRecyclerView mRecyclerView;

    @ViewInject(R.id.sendmeeting_bt)
    private Button mSendMeetingBt;

    @ViewInject(R.id.endmeeting_bt)
    private Button endmeeting_bt;

    /**
     * Grid data: after any rebuild, index 0 is the add placeholder, followed by invitees other
     * than the current user.
     */
    private List<ConfUserStateBO> mSelectedUserList;

    /**
     * Invitees passed through the second show overload; used only when no conference state is
     * cached.
     */
    private List<UserDTO> mUserDTOList;

    /**
     * 跳转到电话会议
     */
    public static void show(Context context) {
        Intent lIntent = new Intent(context, PhoneMeetingActivity.class);
        // NEW_TASK lets a non-Activity context start the screen; with CLEAR_TOP and no SINGLE_TOP,
        // an existing instance in the task is finished and recreated, so onCreate rebuilds from
        // the static cache.
        lIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(lIntent);
    }

    public static void show(Context context,List<UserDTO> userDTOList){
        Intent lIntent = new Intent(context,PhoneMeetingActivity.class);
        // The list must be serializable at runtime; onCreate reads it back under the same key.
        lIntent.putExtra("Select_Conv_User", (Serializable) userDTOList);
        lIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(lIntent);
    }

    private void setTimerTask(){

        // First run after 3000 ms, then every 3000 ms on the Timer's own thread; each run does
        // nothing until a conference has started and has a confid.
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (cache_meetingStart && cacheConfStateBO != null
                        && !TextUtils.isEmpty(cacheConfStateBO.getConfid())){
                    RequestParams params = HttpHelper.getRequestParams_ConfQuery(UserUtils.getUser().userid,
                            UserUtils.getUser().token,cacheConfStateBO.getConfid());
                    HttpHelper.httpGet(params,new ResultDTOCallback() {
                        @Override
                        public void onSuccess(ResultDTO resultDTO) {
                            if (ResultHelper.isValid(resultDTO)) {
                                // Re-checked because the conference may have been dismissed while
                                // the query was in flight; without it, a late reply would refill
                                // the cache that clearCache emptied.
                                if (cache_meetingStart){
                                    cacheConfStateBO = ResultHelper.gsonToObj(resultDTO.result, ConfStateBO.class);
                                    refreshByCache();
                                }
                            }
                        }

                        @Override
                        public void onFinished() {
                            Log.d("234", "234");
                        }
                    });
                }
            }
        },3000,3000);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        System.out.println("onCreate=========");
        setContentView(R.layout.phonemeetingactivity);
        // The layout is set before super.onCreate, and the @ViewInject fields are first used only
        // after it returns.
        super.onCreate(savedInstanceState);
        // Stored in the static field, so the running tick writes into this screen's label.
        timecount_tv = (TextView) findViewById(R.id.timecount_tv);

        mTimer = new Timer();
        setTimerTask();

        groupInviteAvatar.showOneAvatar(UserUtils.getUser().dingding_user_id);
        name_tv.setText(getString(R.string.phonemeeting_compere) + UserUtils.getUser().name);

        mSelectedUserList = new ArrayList<>();

        // Three-column grid of invitee tiles.
        mRecyclerView.initGridLayout(3, false, false);
        mRecyclerView.setOnItemClickListener(new CustomRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CustomRecyclerAdapter adapter, int position) {
                try{
                    ConfUserStateBO user = (ConfUserStateBO)adapter.getItemObject(position);
                    // Only the placeholder tile reacts; the chooser gets the current invitees plus
                    // the current user as members, and its reply comes back to onActivityResult
                    // under request code 42.
                    if (MEETINGADDID.equals(user.getUserid())) {
                        Intent intent = new Intent(PhoneMeetingActivity.this, ContactChooseActivity.class);
                        intent.putExtra("members", (Serializable) getMembers(mSelectedUserList,true));
                        intent.putExtra("group_select_need_result", true);
                        intent.putExtra("type",PHONEMEETING);
                        startActivityForResult(intent, 42);
                    }
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
        });

        if (getIntent().getSerializableExtra("Select_Conv_User") != null){
            mUserDTOList = (List<UserDTO>) getIntent().getSerializableExtra("Select_Conv_User");
        }

        // Priority: cached conference state, then the intent's invitees, then a grid holding only
        // the placeholder.
        if (cacheConfStateBO != null){
            refreshByCache();
        }else {
            if (mUserDTOList != null){
                refreshUIByUserDTOList(mUserDTOList);
            }else {
                mSelectedUserList.clear();
                mSelectedUserList.add(getAddUserStateBO());
                refreshUI(mSelectedUserList);
            }
        }

    }

    private void refreshUI(List<ConfUserStateBO> newList){
        mRecyclerView.clearItemViews();
        mRecyclerView.addItemViews(R.layout.phonemeeting_invite_item,newList);
        mRecyclerView.notifyDataSetChanged();
    }

    private void refreshByCache(){
        if (cacheConfStateBO != null){
            List<ConfUserStateBO> confUserStateBOList = cacheConfStateBO.getConfUserStateList();
            // A null or empty member list leaves the grid and buttons as they were.
            if (!ListUtil.isEmpty(confUserStateBOList)){
                mSelectedUserList.clear();
                mSelectedUserList.add(getAddUserStateBO());
                for (int i = 0;i < confUserStateBOList.size();i++){
                    ConfUserStateBO confUserStateBO = confUserStateBOList.get(i);
                    // The current user's own entry gets no tile; its state drives the send button:
                    // 3 turns it into a join button, and any other value hides it.
                    if (confUserStateBO.getUserid().equals(UserUtils.getUser().dingding_user_id)){
                        if (confUserStateBO.getState() == 3){
                            mSendMeetingBt.setVisibility(View.VISIBLE);
                            mSendMeetingBt.setText(getString(R.string.phonemeeting_join));
                        }else {
                            mSendMeetingBt.setVisibility(View.GONE);
                        }
                    }else {
                        mSelectedUserList.add(confUserStateBO);
                    }
                }
                refreshUI(mSelectedUserList);
                if (cache_meetingStart){
                    // The end button is only shown here, never hidden again, and only once a
                    // conference has started.
                    endmeeting_bt.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Event({R.id.back_tv,R.id.sendmeeting_bt,R.id.endmeeting_bt})
    private void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.back_tv:
                finish();
                break;
            case R.id.endmeeting_bt:
                confDismiss();
                break;
            case R.id.sendmeeting_bt:
                // Size 1 means the grid holds only the placeholder, so at least one real invitee
                // is required.
                if (mSelectedUserList.size() < 2){
                    ToastUtil.shortToast(getString(R.string.phonemeeting_lesschooseone));
                    return;
                }
                // The button label picks the action: the join text set by refreshByCache rejoins
                // the current user to the cached conference, and the send text creates a new one.
                if (mSendMeetingBt.getText().equals(getString(R.string.phonemeeting_join))){
                    inviteJoin(UserUtils.getUser().dingding_user_id);
                }else if(mSendMeetingBt.getText().equals(getString(R.string.phonemeeting_send))){
                    showLoadingDialog();
                    RequestParams params = HttpHelper.getRequestParams_CreateConf(UserUtils.getUser().userid,
                            UserUtils.getUser().token,
                            getMemberIds(mSelectedUserList,false));
                    HttpHelper.httpGet(params,new ResultDTOCallback() {
                        @Override
                        public void onSuccess(ResultDTO resultDTO) {
                            if (ResultHelper.isValid(resultDTO)) {
                                ToastUtil.shortToast(getString(R.string.phonemeeting_sendsuccess));
                                // Starts the one-second tick; cacheMeetingTime counts on from its
                                // current value, which clearCache last set to 0.
                                mHandler.sendEmptyMessage(MEETINGTIMEADD);
                                cache_meetingStart = true;
                                cacheConfStateBO = ResultHelper.gsonToObj(resultDTO.result, ConfStateBO.class);
                                refreshByCache();
                            }
                        }

                        @Override
                        public void onFinished() {
                            Log.d("234", "234");
                            dismissLoadingDialog();
                        }
                    });
                }
                break;
            default:
                break;
        }
    }

    private ConfUserStateBO getAddUserStateBO(){
        ConfUserStateBO addConfUserStateBO = new ConfUserStateBO();
        addConfUserStateBO.setUserid(MEETINGADDID);
        // The tile label shows the chooser's maximum member count through the format string.
        addConfUserStateBO.setName(String.format(getString(R.string.phonemeeting_maxcount), ContactChooseActivity.PHONEMEETING_MAXCOUNT));
        addConfUserStateBO.setState(2);
        return addConfUserStateBO;
    }

    /**
     * Joins ids the same way as getMemberIds, but over UserDTO lists; used for chooser results
     * during a running conference.
     */
    private String getMemberIdsByUserDTO(List<UserDTO> selectedUserList,boolean includeme ){
        if (ListUtil.isEmpty(selectedUserList)) {
            return null;
        } else {
            String ids = "";
            if (includeme){
                ids += UserUtils.getUser().dingding_user_id + ",";
            }
            for (UserDTO userDTO : selectedUserList) {
                if (!userDTO.getUserid().equals(MEETINGADDID)){
                    ids += userDTO.getUserid() + ",";
                }
            }
            // The trailing comma is cut by keeping everything before the last comma; for example,
            // with includeme true and [add, A], "own,A," becomes "own,A".
            return ids.substring(0, ids.lastIndexOf(","));
        }
    }

    private String getMemberIds(List<ConfUserStateBO> selectedUserList,boolean includeme ){
        // Returns null for a null or empty list, so no separator handling is reached.
        if (ListUtil.isEmpty(selectedUserList)) {
            return null;
        } else {
            String ids = "";
            if (includeme){
                ids += UserUtils.getUser().dingding_user_id + ",";
            }
            for (ConfUserStateBO userDTO : selectedUserList) {
                if (!userDTO.getUserid().equals(MEETINGADDID)){
                    ids += userDTO.getUserid() + ",";
                }
            }
            // Same trailing-comma cut as in getMemberIdsByUserDTO; the placeholder id never
            // appears in the result.
            return ids.substring(0, ids.lastIndexOf(","));
        }
    }

    /**
     * Converts the grid to chooser members, copying only id and name, with the current user first
     * when includeme is true; returns null for a null or empty list.
     */
    private List<UserDTO> getMembers(List<ConfUserStateBO> selectedUserList,boolean includeme ){
        if (ListUtil.isEmpty(selectedUserList)) {
            return null;
        } else {
            List<UserDTO> userDTOList = new ArrayList<>();
            if (includeme){
                UserDTO lUserDTO = new UserDTO();
                lUserDTO.setUserid(UserUtils.getUser().dingding_user_id);
                lUserDTO.setName(UserUtils.getUser().name);
                userDTOList.add(lUserDTO);
            }
            for (ConfUserStateBO userDTO : selectedUserList) {
                if (!userDTO.getUserid().equals(MEETINGADDID)){
                    UserDTO lUserDTO = new UserDTO();
                    lUserDTO.setUserid(userDTO.getUserid());
                    lUserDTO.setName(userDTO.getName());
                    userDTOList.add(lUserDTO);
                }
            }
            return userDTOList;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.d(TAG, "onActivityResult: requestCode=" + requestCode + ", resultCode=" +
                resultCode + ", data=" + data);
        // 选人界面的返回只按 data 是否为空过滤，其余请求按 resultCode 过滤
        if (requestCode == 42) {
            if(data == null){
                return;
            }
        }else if (resultCode != Activity.RESULT_OK){
            LogUtil.d("onActivityResult: bail due to resultCode=" + resultCode);
            return;
        }

        // During a running conference, chosen people are invited right away; otherwise they only
        // replace the grid until send is pressed.
        if (requestCode == 42) {
            List<UserDTO> userDTOList = (List<UserDTO>) data.getSerializableExtra("Select_Conv_User");
            if(!ListUtil.isEmpty(userDTOList)){
                if (cache_meetingStart){
                    inviteJoin(getMemberIdsByUserDTO(userDTOList,false));
                }else {
                    refreshUIByUserDTOList(userDTOList);
                }
            }
        }

    }

    /**
     * Rebuilds the grid from scratch: placeholder first, then each user except the current one,
     * all marked state 4; duplicates in the input are kept.
     */
    private void refreshUIByUserDTOList(List<UserDTO> userDTOList){
        mSelectedUserList.clear();
        mSelectedUserList.add(getAddUserStateBO());
        for (int i = 0;i < userDTOList.size();i++){
            UserDTO userDTO = userDTOList.get(i);
            ConfUserStateBO lConfUserStateBO = new ConfUserStateBO();
            lConfUserStateBO.setUserid(userDTO.getUserid());
            lConfUserStateBO.setName(userDTO.getName());
            lConfUserStateBO.setState(4);
            if (!userDTO.getUserid().equals(UserUtils.getUser().dingding_user_id)){
                mSelectedUserList.add(lConfUserStateBO);
            }
        }
        refreshUI(mSelectedUserList);
    }


    /**
     * Invites the comma-joined ids into the cached conference; without a confid nothing happens
     * and no loading dialog appears. On success the reply replaces the cache and marks the
     * conference as started.
     */
    public void inviteJoin(String dingdinguserids){
        if(cacheConfStateBO != null && !TextUtils.isEmpty(cacheConfStateBO.getConfid())){
            showLoadingDialog();
            RequestParams params = HttpHelper.getRequestParams_ConfInviteJoin(UserUtils.getUser().userid,
                    UserUtils.getUser().token, dingdinguserids, cacheConfStateBO.getConfid());
            HttpHelper.httpGet(params,new ResultDTOCallback() {
                @Override
                public void onSuccess(ResultDTO resultDTO) {
                    if (ResultHelper.isValid(resultDTO)) {
                        ToastUtil.shortToast(getString(R.string.phonemeeting_invitesuccess));
                        cache_meetingStart = true;
                        cacheConfStateBO = ResultHelper.gsonToObj(resultDTO.result, ConfStateBO.class);
                        refreshByCache();
                    }else {
                        ToastUtil.shortToast(getString(R.string.phonemeeting_invitefailed));
                    }
                }
                @Override
                public void onFinished() {
                    Log.d("234", "234");
                    dismissLoadingDialog();
                }
            });
        }
    }

    /**
     * On success, clears the static state, stops the tick and closes the screen; on failure it
     * only shows a toast and keeps everything.
     */
    public void confDismiss(){
        if(cacheConfStateBO != null && !TextUtils.isEmpty(cacheConfStateBO.getConfid())){
            showLoadingDialog();
            RequestParams params = HttpHelper.getRequestParams_ConfDismiss(UserUtils.getUser().userid,
                    UserUtils.getUser().token, cacheConfStateBO.getConfid());
            HttpHelper.httpGet(params,new ResultDTOCallback() {
                @Override
                public void onSuccess(ResultDTO resultDTO) {
                    if (ResultHelper.isValid(resultDTO)) {
                        clearCache();
                        // Removing pending ticks ends the self-repeating chain; clearCache alone
                        // would leave it counting up again from 0.
                        mHandler.removeMessages(MEETINGTIMEADD);
                        ToastUtil.shortToast(R.string.phonemeeting_oversuccess);
                        finish();
                    }else {
                        ToastUtil.shortToast(R.string.phonemeeting_overfailed);
                    }
                }

                @Override
                public void onFinished() {
                    Log.d("234", "234");
                    dismissLoadingDialog();
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        System.out.println("onDestroy=========");
        // Only the polling timer belongs to this instance; the static tick keeps going after
        // destroy, and lets go of this instance's count view.
        mTimer.cancel();
        // Identity check: a newer instance's view, stored by its own onCreate, is left in place.
        if (timecount_tv == findViewById(R.id.timecount_tv)) {
            timecount_tv = null;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        System.out.println("onStop=========");
    }

    @Override
    protected void onPause() {
        super.onPause();
        System.out.println("onPause=========");
        // While a conference runs, leaving the screen shows the floating window, whose label the
        // tick also updates; onResume removes it again.
        if (cache_meetingStart) {
            WindowUtil.createFloatView(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        System.out.println("onResume=========");
        if (cache_meetingStart){
            WindowUtil.clearView();
        }
    }

    /**
     * Resets all static conference state and removes the floating window. Polling then skips
     * because the flag is false, but the tick keeps running until its messages are removed.
     */
    public static void clearCache(){
        cacheConfStateBO = null;
        cache_meetingStart = false;
        cacheMeetingTime = 0;
        WindowUtil.clearView();
    }
}
