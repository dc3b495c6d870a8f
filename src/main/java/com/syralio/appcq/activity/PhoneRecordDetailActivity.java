/*
 * Shows the call and message history with one contact or several for the "call_user" passed in the
 * launch intent, and lets the user call them or start a chat. getData fetches the detail from the
 * server. showTopUser fills the header with either a single contact card or a grid of people, and
 * the records fill an always-expanded list grouped by time. The send button opens a one-to-one
 * chat, or creates a temporary discussion group and invites the other participants. The group flow
 * continues in onCreateGroupComplete and then onSynsGroupMember, which sends the opening messages,
 * opens the chat and closes this screen.
 */
package com.syralio.appcq.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syralio.appcq.BaseActivity;
import com.syralio.appcq.SyraLioApplication;
import com.syralio.appcq.R;
import com.syralio.appcq.adapter.PhoneRecordDetailExpandAdapter;
import com.syralio.appcq.api.HttpHelper;
import com.syralio.appcq.api.ResultDTOCallback;
import com.syralio.appcq.data.CallDetailInfoBO;
import com.syralio.appcq.data.CallListInfoDTOByTimeBO;
import com.syralio.appcq.data.ResultDTO;
import com.syralio.appcq.data.UserDTO;
import com.syralio.appcq.defineview.AnimatedExpandableListView;
import com.syralio.appcq.defineview.GroupInviteAvatar;
import com.syralio.appcq.recycler.CustomRecyclerView;
import com.syralio.appcq.util.ListUtil;
import com.syralio.appcq.util.MessageHelper;
import com.syralio.appcq.util.NetWorkUtil;
import com.syralio.appcq.util.ResultHelper;
import com.syralio.appcq.util.ToastUtil;
import com.syralio.appcq.util.UserUtils;
import com.yuntongxun.ecdemo.common.CCPAppManager;
import com.yuntongxun.ecdemo.storage.GroupSqlManager;
import com.yuntongxun.ecdemo.storage.IMessageSqlManager;
import com.yuntongxun.ecdemo.ui.SDKCoreHelper;
import com.yuntongxun.ecdemo.ui.group.GroupMemberService;
import com.yuntongxun.ecsdk.ECError;
import com.yuntongxun.ecsdk.ECGroupManager;
import com.yuntongxun.ecsdk.im.ECGroup;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

// 打电话  发消息  录音列表明细
public class PhoneRecordDetailActivity extends BaseActivity implements ECGroupManager.OnCreateGroupListener, GroupMemberService.OnSynsGroupMemberListener{

    /**
     * Holds the records grouped by time; the header built in initData sits above the groups.
     */
    @ViewInject(R.id.expandable_listView)
    public AnimatedExpandableListView mListView;

    /**
     * Header views for the single-contact card, filled only when the server returns exactly one
     * user.
     */
    private TextView name_tv, zc_tv, hospital_tv;
    public PhoneRecordDetailExpandAdapter mPhoneRecordDetailExpandAdapter;
    /**
     * The adapter is given this same instance, so getData refills it in place rather than
     * replacing it, and the adapter sees the change after notifyDataSetChanged.
     */
    public List<CallListInfoDTOByTimeBO> mDataList = new ArrayList<>();

    public CustomRecyclerView mMorePersonRecyclerView;
    /**
     * showTopUser makes exactly one of these two visible, depending on how many users come back.
     */
    public RelativeLayout person_layout, moreperson_layout;
    private GroupInviteAvatar groupavatar;
    @ViewInject(R.id.phone_bt)
    public Button phone_bt;
    @ViewInject(R.id.send_bt)
    public Button send_bt;

    /**
     * Read from the launch intent and sent as the request parameter for the call detail.
     */
    private String mCallUser;
    /**
     * Set only when the server returns exactly one user; when null, the buttons fall back to
     * mUserDTOList, and when both are null they do nothing.
     */
    private UserDTO mUserDTO;
    private List<UserDTO> mUserDTOList;

    /**
     * Non-null only after a group was created successfully from this screen; onSynsGroupMember
     * ignores callbacks while it is null.
     */
    private ECGroup mGroup;

    /**
     * Parallel to phoneArr: index i holds the name, and phoneArr[i] the user id, of the same
     * participant other than the signed-in user.
     */
    private String[] memberArrs;
    private String[] phoneArr ;

    public static void show(Context context, String call_user){
        Intent lIntent = new Intent(context, PhoneRecordDetailActivity.class);
        lIntent.putExtra("call_user", call_user);
        context.startActivity(lIntent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.phonerecorddetailactivity);
        super.onCreate(savedInstanceState);

        mCallUser = getIntent().getStringExtra("call_user");
        initData();
        UserUtils.appPageVisit("4");
    }

    public void initData(){
        mPhoneRecordDetailExpandAdapter = new PhoneRecordDetailExpandAdapter(this);
        mPhoneRecordDetailExpandAdapter.setData(mDataList);

        View header = LayoutInflater.from(this).inflate(R.layout.phonerecorddetail_header, null);
        mMorePersonRecyclerView = (CustomRecyclerView)header.findViewById(R.id.recycler_view);
        person_layout = (RelativeLayout)header.findViewById(R.id.person_layout);
        moreperson_layout = (RelativeLayout)header.findViewById(R.id.moreperson_layout);
        groupavatar = (GroupInviteAvatar)header.findViewById(R.id.groupavatar);
        name_tv = (TextView)header.findViewById(R.id.name_tv);
        zc_tv = (TextView)header.findViewById(R.id.zc_tv);
        hospital_tv = (TextView)header.findViewById(R.id.hospital_tv);

        mMorePersonRecyclerView.initGridLayout(5, false, false);

        // ListView on older Android versions rejects addHeaderView after setAdapter, so the header
        // is added first.
        mListView.addHeaderView(header);

        mListView.setAdapter(mPhoneRecordDetailExpandAdapter);
        mListView.setGroupIndicator(null);

        // The header and list stay empty until the request in getData returns.
        getData();
    }

    private void expandGroup(){
        // Every group index from 0 to size-1 is expanded, so each new batch of records shows fully
        // opened.
        for (int i = 0; i < mDataList.size(); i++) {
            mListView.expandGroup(i);
        }
        /**
         * 点击不会收起分组
         */
        mListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true marks the click as handled, so ExpandableListView skips its
                // default toggle.
                return true;
            }
        });
    }

    @Event({R.id.send_bt, R.id.phone_bt})
    private void onViewClick(View v) {
        switch (v.getId()){
            case R.id.send_bt :
                try {
                    if(mUserDTO != null){
                        // A chat is not opened when the only contact is the signed-in user.
                        if(!mUserDTO.getUserid().equals(UserUtils.getUser().dingding_user_id)){
                            CCPAppManager.startChattingAction(getContext(), mUserDTO.getUserid(), mUserDTO.getName(), true , "4");
                        }
                    } else if(mUserDTOList != null){
                        int i = 0;
                        // Both arrays are one shorter than the list because the loop skips the
                        // signed-in user, so the list is expected to contain that user exactly
                        // once.
                        phoneArr = new String[mUserDTOList.size() - 1];
                        memberArrs = new String[mUserDTOList.size() - 1];
                        for(UserDTO lUserDTO : mUserDTOList){
                            if(!lUserDTO.getUserid().equals(UserUtils.getUser().dingding_user_id)) {
                                phoneArr[i] = lUserDTO.getUserid();
                                memberArrs[i] = lUserDTO.getName();
                                i++;
                            }
                        }
                        // Group creation is asynchronous; its result arrives in
                        // onCreateGroupComplete, which reads memberArrs and phoneArr filled above.
                        SDKCoreHelper.getECGroupManager().createGroup(getDisGroup(), PhoneRecordDetailActivity.this);
                    }
                } catch (Exception e) {
                    // Any failure here is only printed, and the screen stays as it is.
                    e.printStackTrace();
                }
                break;
            case R.id.phone_bt:
                try {
                    if (mUserDTO != null){
                        UserUtils.callByDingUserId(this, mUserDTO, "1");
                    } else if(mUserDTOList != null){
                        // The meeting gets the whole list, including the signed-in user, and this
                        // screen is closed.
                        PhoneMeetingActivity.show(this, mUserDTOList);
                        finish();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    private void getData(){
        if(!NetWorkUtil.isNetworkAvailable(SyraLioApplication.getContext())){
            ToastUtil.shortToast(R.string.nonetwork);
        } else {
            // The dialog is dismissed in onFinished, which the callback gets after success or
            // failure.
            showLoadingDialog();
            HttpHelper.httpGet(HttpHelper.getRequestParams_CallDetail(mCallUser), new ResultDTOCallback() {
                @Override
                public void onSuccess(ResultDTO resultDTO) {
                    // An invalid result leaves the header and the current records unchanged.
                    if(ResultHelper.isValid(resultDTO)){
                        CallDetailInfoBO lCallDetailInfoBO = ResultHelper.gsonToObj(resultDTO.result, CallDetailInfoBO.class);
                        List<CallListInfoDTOByTimeBO> dataList = lCallDetailInfoBO.callList;
                        List<UserDTO> userDTOList = lCallDetailInfoBO.userList;
                        showTopUser(userDTOList);
                        // Cleared and refilled instead of reassigned, keeping the list instance
                        // the adapter holds.
                        mDataList.clear();
                        mDataList.addAll(dataList);
                        mPhoneRecordDetailExpandAdapter.notifyDataSetChanged();
                        // Runs after notifyDataSetChanged so that the new groups exist before they
                        // are expanded.
                        expandGroup();
                    }
                }

                @Override
                public void onFinished() {
                    dismissLoadingDialog();
                }
            });
        }
    }

    private void showTopUser(List<UserDTO> userDTOList){
        // A null or empty list changes nothing, so mUserDTO and mUserDTOList keep their earlier
        // values.
        if(!ListUtil.isEmpty(userDTOList)){
            for(UserDTO userDTO : userDTOList){
                // Each returned contact is registered locally with its id and name before it is
                // displayed.
                IMessageSqlManager.checkContact(userDTO.getUserid(), userDTO.getName());
            }
            if(userDTOList.size() == 1){
                mUserDTO = userDTOList.get(0);
                moreperson_layout.setVisibility(View.GONE);
                person_layout.setVisibility(View.VISIBLE);
                groupavatar.showOneAvatar(mUserDTO.getUserid());
                name_tv.setText(mUserDTO.getName());
                // The title is shown in parentheses only when present, for example "(Nurse)".
                if(!TextUtils.isEmpty(mUserDTO.getPosition())){
                    zc_tv.setText("(" + mUserDTO.getPosition() + ")");
                }
                // Filled from the signed-in user's station name, not from the contact.
                hospital_tv.setText(UserUtils.getUser().station_name);
            } else {
                // Any count other than one, for example three users, shows the grid and routes
                // both buttons through mUserDTOList.
                mUserDTOList = userDTOList;
                moreperson_layout.setVisibility(View.VISIBLE);
                person_layout.setVisibility(View.GONE);
                mMorePersonRecyclerView.clearItemViews();
                mMorePersonRecyclerView.addItemViews(R.layout.phonerecord_user_item, userDTOList);
                mMorePersonRecyclerView.notifyDataSetChanged();
            }
        }
    }

    /**
     * Builds a temporary, auto-join discussion group owned by the current client user; the members
     * are invited only after creation succeeds.
     */
    private ECGroup getDisGroup() {
        ECGroup group = new ECGroup();
        group.setName(getDisGroupName());
        group.setDeclare("");
        group.setScope(ECGroup.Scope.TEMP);

        group.setPermission(ECGroup.Permission.AUTO_JOIN);

        group.setOwner(CCPAppManager.getClientUser().getUserId());
        group.setProvince("");
        group.setCity("");
        group.setIsDiscuss(true);
        return group;
    }

    /**
     * Joins the client's own name with up to five member names using "、". For example, with client
     * "A" and members B, C the result is "A、B、C"; with seven members B to H the loop stops at
     * index 5, giving "A、B、C、D、E、F".
     */
    private String getDisGroupName() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(CCPAppManager.getClientUser().getUserName()).append("、");
        for (int i = 0; i < memberArrs.length; i++) {
            if(i==5){
                break;
            }
            stringBuilder.append(memberArrs[i]);
            // No separator follows the last name or the fifth name, so the result never ends with
            // "、".
            if(i != memberArrs.length - 1 && i != 4) {
                stringBuilder.append("、");
            }
        }
        return stringBuilder.toString();
    }

    @Override
    public void onCreateGroupComplete(ECError error, ECGroup group) {
        // Error code 200 means success; any other code shows the code in a toast and closes the
        // screen.
        if(error.errorCode == 200) {
            group.setIsNotice(true);
            mGroup = group;
            // The group is saved locally before members are invited, so later group lookups can
            // find it.
            GroupSqlManager.insertGroup(group, true, false, true);

            showLoadingDialog();
            // Members are force-pulled using the ids in phoneArr; the loading dialog stays up
            // until onSynsGroupMember.
            GroupMemberService.inviteMembers(mGroup.getGroupId(), "", ECGroupManager.InvitationMode.FORCE_PULL, phoneArr);
        } else  {
            com.yuntongxun.ecdemo.common.utils.ToastUtil.showMessage("创建群组失败[" + error.errorCode + "]");
            finish();
        }
    }

    /**
     * For the inviter "X" and members B, C the text is "X邀请B,C加入了群组"; with no members it is the
     * empty string.
     */
    private String getGroupLastMsg(){
        String lastMsg = "";
        if(memberArrs != null && memberArrs.length > 0){
            lastMsg += UserUtils.getUser().name + "邀请";
            for (int i = 0; i < memberArrs.length; i++) {
                lastMsg += memberArrs[i] + ",";
            }
            // Cuts the trailing comma left by the loop before the suffix is appended.
            lastMsg = lastMsg.substring(0, lastMsg.lastIndexOf(","));
            lastMsg += "加入了群组";
        }
        return lastMsg;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered on every resume so that member-sync results reach onSynsGroupMember.
        GroupMemberService.addListener(this);
    }

    @Override
    public void onSynsGroupMember(String groupId) {
        dismissLoadingDialog();
        // Callbacks with no group id, or arriving before this screen has created a group, are
        // ignored.
        if(TextUtils.isEmpty(groupId) || mGroup == null){
            return;
        }

        // 默认消息
        MessageHelper.sendStatusECMessage(groupId, mGroup.getName(), getGroupLastMsg(), 1);

        // Builds a comma-separated id list of the invitees plus the signed-in user if not already
        // present. For example, phoneArr {u1,u2} and self u0 give "u1,u2,u0" after the trailing
        // comma is cut.
        String ids = "";
        if (phoneArr.length > 0) {
            for (int i = 0; i < phoneArr.length; i++) {
                ids += phoneArr[i] + ",";
            }
            if(!ids.contains(UserUtils.getUser().dingding_user_id)) {
                ids += UserUtils.getUser().dingding_user_id + ",";
            }
            if ( ids.contains(",")) {
                ids = ids.substring(0, ids.lastIndexOf(","));
            }
        }
        // 群组陌生人提醒
        MessageHelper.sendStrangeWarn(ids, groupId, mGroup.getName(), getString(R.string.groupcontainsstrange), 5);
        // Opens the new group's chat and closes this screen, so the sync flow runs only once per
        // screen.
        CCPAppManager.startChattingAction(PhoneRecordDetailActivity.this, groupId, mGroup.getName());
        finish();
    }
}
