/*
 * Lets the user pick contacts from a directory grouped by department, either to create a
 * discussion group through the messaging SDK or to hand the picked people back to a phone-meeting
 * screen. In onCreate, intent extras decide the mode and preload members already present into
 * mOldChooseUserMap, where they are locked. For a meeting that has not started they go into
 * mChooseUserMap instead, where they can be removed. Loading fetches the department list, selects
 * one department, then fetches its users into the grid; tapping a department or typing a search
 * repeats that chain. Tapping a user toggles them in mChooseUserMap within a size cap, and
 * confirming either returns the selection or starts group creation, whose callbacks invite the
 * members and then open the chat.
 */
package com.syralio.appcq.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syralio.appcq.BaseActivity;
import com.syralio.appcq.SyraLioApplication;
import com.syralio.appcq.R;
import com.syralio.appcq.api.HttpHelper;
import com.syralio.appcq.api.ResultDTOCallback;
import com.syralio.appcq.data.DepartmentDTO;
import com.syralio.appcq.data.ResultDTO;
import com.syralio.appcq.data.User;
import com.syralio.appcq.data.UserDTO;
import com.syralio.appcq.recycler.CustomRecyclerView;
import com.syralio.appcq.recycler.adapter.CustomRecyclerAdapter;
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

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class ContactChooseActivity extends BaseActivity implements ECGroupManager.OnCreateGroupListener,
        GroupMemberService.OnSynsGroupMemberListener {

    /**
     * Page-origin tags sent with the department request; onCreate assigns only CREATEIMGROUP or
     * CREATEPHONEMEETING to mPageFrom.
     */
    public static class PAGEFROM {
        public final static String FROM = "pagefrom";
        public final static String CONTACT = "0";
        public final static String CREATEIM = "1";
        public final static String CREATEIMGROUP = "2";
        public final static String CREATEPHONEMEETING = "3";

    }

    /**
     * Cap on locked plus newly chosen members in group mode; reaching it blocks further additions,
     * while deselecting is still allowed.
     */
    public static int GROUPMEMBER_MAXCOUNT = 50;
    /**
     * The same combined cap for phone-meeting mode.
     */
    public static int PHONEMEETING_MAXCOUNT = 10;
    @ViewInject(R.id.menu_recyclerview)
    private CustomRecyclerView mMenuRecycleView;
    @ViewInject(R.id.content_recyclerview)
    private CustomRecyclerView mContentRecycleView;
    // 所有选中的用户
    public LinkedHashMap<String, UserDTO> mChooseUserMap = new LinkedHashMap<>();
    /**
     * Users already in the group or meeting, keyed by user id: tapping them does nothing, and they
     * count toward the cap and the confirm label, but they are not part of the returned selection.
     * In group mode the values are blank UserDTO objects and only the keys are read. The
     * LinkedHashMap above keeps the order of picks, which fixes the order of names in the group
     * name and invitation text.
     */
    public HashMap<String, UserDTO> mOldChooseUserMap = new HashMap<>();

    @ViewInject(R.id.title_tv)
    private TextView mTitleTv;
    @ViewInject(R.id.right_tv)
    private TextView mRightTv;
    @ViewInject(R.id.search_layout)
    private RelativeLayout mSearchLayout;
    @ViewInject(R.id.clicksearch_layout)
    private RelativeLayout mClickSearchLayout;
    @ViewInject(R.id.cancelsearch_bt)
    private Button mCancelSearchBt;
    @ViewInject(R.id.search_et)
    private EditText mSearchEt;
    @ViewInject(R.id.clearphone_layout)
    private RelativeLayout mClearPhoneLayout;

    /**
     * First department id of the logged-in user, used to preselect the menu entry when a load runs
     * with showSelf true.
     */
    private Long mDepartmentId;
    private String mUserId;
    boolean mNeedResult;
    boolean isFromCreateDiscussion;
    private ECGroup mGroup;
    String mType = "";
    String mPageFrom = "";


    /**
     * One request page of 10000 rows, so a single call returns the whole list and no further pages
     * are fetched.
     */
    private int pageno = 1;
    private int pagesize = 10000;

    /**
     * Filled in parallel on confirm, so index i holds the name and user id of the same chosen user
     * in pick order; group naming, invitation and the status and warning messages all read them
     * afterwards.
     */
    private String[] memberArrs;
    private String[] phoneArr;


    /**
     * One-shot flag: when set, the next afterTextChanged skips the reload and clears the flag.
     */
    private boolean RENWEI;

    /**
     * Empties the search box without the department reload that a text change would normally
     * start.
     */
    private void setEditTextNull() {
        RENWEI = true;
        mSearchEt.setText("");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.contactactivity);
        super.onCreate(savedInstanceState);

        // The two flags together select the discussion-creation path on confirm; mType selects
        // meeting versus group mode through isMeeting.
        mNeedResult = getIntent().getBooleanExtra("group_select_need_result", false);
        isFromCreateDiscussion = getIntent().getBooleanExtra("isFromCreateDiscussion", false);
        mType = getIntent().getStringExtra("type");

        // Group mode: "members" is a comma-separated id string, so "a,b" locks the ids a and b.
        if (!isMeeting()) {
            mPageFrom = PAGEFROM.CREATEIMGROUP;
            String members = getIntent().getStringExtra("members");
            if (!TextUtils.isEmpty(members)) {
                String[] ids = members.split(",");
                for (int i = 0; i < ids.length; i++) {
                    mOldChooseUserMap.put(ids[i], new UserDTO());
                }
            }
        } else {
            // Meeting mode: "members" is a serialized UserDTO list. If PhoneMeetingActivity
            // reports the meeting already started they are locked; otherwise they start as
            // removable picks.
            mPageFrom = PAGEFROM.CREATEPHONEMEETING;
            List<UserDTO> userDTOList = (List<UserDTO>) getIntent().getSerializableExtra("members");
            if (!ListUtil.isEmpty(userDTOList)) {
                for (UserDTO lUserDTO : userDTOList) {
                    if (PhoneMeetingActivity.cache_meetingStart)
                        mOldChooseUserMap.put(lUserDTO.getUserid(), lUserDTO);
                    else
                        mChooseUserMap.put(lUserDTO.getUserid(), lUserDTO);
                }

            }
        }
        // Must run before the first load, because it sets mUserId, the department id and the
        // search watcher.
        initRecyclerView();

        // First load uses showSelf false, so the first department in the response is selected.
        getDepartmentList(false, true);
    }

    private void initRecyclerView() {
        mTitleTv.setText(getString(R.string.contacts));
        // The confirm label counts both maps, e.g. 2 locked plus 3 picked shows the OK text
        // followed by "(5)".
        mRightTv.setText(getString(R.string.dialog_ok) + "(" + (mChooseUserMap.size() + mOldChooseUserMap.size()) + ")");
        mRightTv.setVisibility(View.VISIBLE);

        // Only the first of the user's departments is kept.
        if (!ListUtil.isEmpty(UserUtils.getUser().department)) {
            mDepartmentId = UserUtils.getUser().department.get(0);
        }
        mUserId = UserUtils.getUser().userid;
        mSearchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The clear button shows only while the box holds text.
                if (editable.toString().length() > 0) {
                    mClearPhoneLayout.setVisibility(View.VISIBLE);
                } else {
                    mClearPhoneLayout.setVisibility(View.GONE);
                }
                // Every edit reloads departments with the trimmed query, unless the change came
                // from setEditTextNull.
                if (!RENWEI)
                    getDepartmentList(false, true);
                else RENWEI = false;
            }
        });

        mMenuRecycleView.initListLayout(LinearLayoutManager.VERTICAL, true,
                getResources().getColor(R.color.linecolor));
        mMenuRecycleView.setOnItemClickListener(new CustomRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CustomRecyclerAdapter adapter, int position) {
                // Marks only the tapped department as selected, then loads its users filtered by
                // the current search text, with a loading dialog.
                DepartmentDTO lSelectedDepartmentDTO = (DepartmentDTO) adapter.getItemObject(position);
                for (int i = 0; i < adapter.getAdapterList().size(); i++) {
                    DepartmentDTO lDepartmentDTO = (DepartmentDTO) adapter.getItemObject(i);
                    if (position == i) {
                        lDepartmentDTO.selected = true;
                    } else {
                        lDepartmentDTO.selected = false;
                    }
                }
                adapter.notifyDataSetChanged();
                String queryName = mSearchEt.getText().toString().trim();
                getDeptUserList(String.valueOf(lSelectedDepartmentDTO.getId()), queryName, false, true);
            }
        });

        // Users are shown in a two-column grid.
        mContentRecycleView.initGridLayout(2, false, true);
        mContentRecycleView.notifyDataSetChanged();
        mContentRecycleView.setOnItemClickListener(new CustomRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CustomRecyclerAdapter adapter, int position) {
                try {
                    // Tapping the logged-in user's own entry is ignored.
                    UserDTO lUserDTO = (UserDTO) adapter.getItemObject(position);
                    if (lUserDTO.getUserid().equals(UserUtils.getUser().dingding_user_id)) {
                        return;
                    }
                    // Group mode also requires isLoginIm; users not logged in to IM are refused
                    // with a toast.
                    if (!isMeeting()) {
                        if (!lUserDTO.isLoginIm) {
                            ToastUtil.shortToast(R.string.cannotinvitetogroup);
                            return;
                        }
                        // Locked members cannot be toggled.
                        if (mOldChooseUserMap.get(lUserDTO.getUserid()) != null)
                            return;
                        if (!mChooseUserMap.containsKey(lUserDTO.getUserid())) {
                            // The cap is checked only when adding: with cap 50, 48 locked and 2
                            // picked, a third add is refused with the hint toast.
                            if (mOldChooseUserMap.size() + mChooseUserMap.size() >= GROUPMEMBER_MAXCOUNT) {
                                ToastUtil.shortToast(String.format(getString(R.string.group_mmc_hint), GROUPMEMBER_MAXCOUNT));
                                return;
                            }
                            mChooseUserMap.put(lUserDTO.getUserid(), lUserDTO);
                        } else {
                            mChooseUserMap.remove(lUserDTO.getUserid());
                        }
                    } else {
                        // Meeting mode applies the same toggle with the meeting cap, and has no IM
                        // login check.
                        if (mOldChooseUserMap.get(lUserDTO.getUserid()) != null)
                            return;
                        if (!mChooseUserMap.containsKey(lUserDTO.getUserid())) {
                            if (mOldChooseUserMap.size() + mChooseUserMap.size() >= PHONEMEETING_MAXCOUNT) {
                                ToastUtil.shortToast(String.format(getString(R.string.phonemeeting_mmc_hint), PHONEMEETING_MAXCOUNT));
                                return;
                            }
                            mChooseUserMap.put(lUserDTO.getUserid(), lUserDTO);
                        } else {
                            mChooseUserMap.remove(lUserDTO.getUserid());
                        }
                    }
                    // Redraws the grid and refreshes the count after each accepted toggle.
                    mContentRecycleView.notifyDataSetChanged();
                    mRightTv.setText(getString(R.string.dialog_ok) + "("
                            + (mChooseUserMap.size() + mOldChooseUserMap.size()) + ")");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Meeting mode only when the type extra equals PhoneMeetingActivity.PHONEMEETING; a null or
     * empty type means group mode.
     */
    public boolean isMeeting() {
        return !TextUtils.isEmpty(mType) && mType.equals(PhoneMeetingActivity.PHONEMEETING);
    }

    /**
     * back_layout is bound here but falls through to the default branch, which does nothing.
     */
    @Event({R.id.right_tv, R.id.clicksearch_layout, R.id.cancelsearch_bt, R.id.clearphone_layout, R.id.back_layout})
    private void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.right_tv:
                // At least one new pick is required; locked members alone do not allow confirming.
                if (mChooseUserMap.size() == 0) {
                    ToastUtil.shortToast(getString(R.string.group_addno));
                    return;
                }
                // Copies the picks into the parallel arrays in the map's insertion order.
                memberArrs = new String[mChooseUserMap.size()];
                phoneArr = new String[mChooseUserMap.size()];
                Iterator<Map.Entry<String, UserDTO>> iter = mChooseUserMap.entrySet().iterator();
                int position = 0;
                while (iter.hasNext()) {
                    Map.Entry<String, UserDTO> entry = iter.next();
                    UserDTO lUserDTO = entry.getValue();
                    memberArrs[position] = lUserDTO.getName();
                    phoneArr[position] = lUserDTO.getUserid();
                    position++;
                }
                // Every chosen id and name pair goes to IMessageSqlManager.checkContact before any
                // branch is taken.
                for (int i = 0; i < phoneArr.length; i++) {
                    IMessageSqlManager.checkContact(phoneArr[i], memberArrs[i]);
                }

                // Discussion creation needs both flags and at least two new picks; with one pick
                // the grouprole toast shows. Creation is asynchronous, and the flow continues in
                // onCreateGroupComplete.
                if (mNeedResult && isFromCreateDiscussion && phoneArr != null && phoneArr.length > 0) {//创建讨论组
                    if (isFromCreateDiscussion) {
                        if (phoneArr.length < 2) {
                            ToastUtil.shortToast(getString(R.string.grouprole));
                            return;
                        }
                        SDKCoreHelper.getECGroupManager().createGroup(getDisGroup(), this);
                    }
                    return;
                }

                // Meeting mode returns the UserDTO list under Select_Conv_User; group mode returns
                // the id array and the name array under two keys. Only new picks are returned.
                // Without mNeedResult, confirming ends after the contact check.
                if (mNeedResult) {
                    Intent intent = new Intent();
                    if (isMeeting()) {
                        List<UserDTO> userDTOList = new ArrayList<>();
                        Iterator<Map.Entry<String, UserDTO>> lIterator2 = mChooseUserMap.entrySet().iterator();
                        while (lIterator2.hasNext()) {
                            Map.Entry<String, UserDTO> entry = lIterator2.next();
                            UserDTO lUserDTO = entry.getValue();
                            userDTOList.add(lUserDTO);
                        }
                        intent.putExtra("Select_Conv_User", (Serializable) userDTOList);
                    } else {
                        intent.putExtra("Select_Conv_User", phoneArr);
                        intent.putExtra("Select_Conv_UserName", memberArrs);
                    }
                    setResult(RESULT_OK, intent);
                    finish();
                }
                return;
            case R.id.clicksearch_layout:
                // Swaps the tap-to-search bar for the editable search bar; cancelling swaps them
                // back.
                mClickSearchLayout.setVisibility(View.GONE);
                mSearchLayout.setVisibility(View.VISIBLE);
                return;
            case R.id.clearphone_layout:
                // Unlike setEditTextNull, this empties the box through the watcher, so the
                // unfiltered list reloads.
                mSearchEt.setText("");
                return;
            case R.id.cancelsearch_bt:
                mClickSearchLayout.setVisibility(View.VISIBLE);
                mSearchLayout.setVisibility(View.GONE);
                return;
            default:
                return;
        }
    }

    /**
     * Builds a temporary, auto-join discussion group owned by the current SDK client user;
     * memberArrs must already be filled, since the name is built from it.
     */
    private ECGroup getDisGroup() {
        ECGroup group = new ECGroup();
        String name = getDisGroupName();
        group.setName(name);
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
     * The name is the owner's name, then up to the first five picked names, all joined by "、".
     * Owner A with picks B and C gives "A、B、C"; with seven picks the loop stops after the fifth
     * name, leaving no trailing separator.
     */
    private String getDisGroupName() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(CCPAppManager.getClientUser().getUserName()).append("、");
        for (int i = 0; i < memberArrs.length; i++) {
            if (i == 5) {
                break;
            }
            stringBuilder.append(memberArrs[i]);
            if (i == memberArrs.length - 1 || i == 4) {
                continue;
            }
            stringBuilder.append("、");
        }
        return stringBuilder.toString();
    }

    @Override
    public void onCreateGroupComplete(ECError error, ECGroup group) {
        // errorCode 200 is taken as success: the group is stored locally, a loading dialog is
        // shown, and the ids in phoneArr are force-pulled in. The result arrives in
        // onSynsGroupMember, registered in onResume. On any other code the error code is shown in
        // a toast and the screen closes.
        if (error.errorCode == 200) {
            group.setIsNotice(true);
            mGroup = group;
            GroupSqlManager.insertGroup(group, true, false, true);
            showLoadingDialog();
            GroupMemberService.inviteMembers(mGroup.getGroupId(), "", ECGroupManager.InvitationMode.FORCE_PULL, phoneArr);
        } else {
            com.yuntongxun.ecdemo.common.utils.ToastUtil.showMessage("创建群组失败[" + error.errorCode + "]");
            finish();
        }
    }


    /**
     * Builds the status text as the user's name, "邀请", the picked names joined by commas, then
     * "加入了群组". Names B and C give the name followed by "邀请B,C加入了群组", since lastIndexOf drops the
     * final comma. With no names the text stays empty.
     */
    private String getGroupLastMsg() {
        String lastMsg = "";
        Iterator<Map.Entry<String, UserDTO>> iter = mChooseUserMap.entrySet().iterator();
        if (memberArrs != null && memberArrs.length > 0) {
            lastMsg += UserUtils.getUser().name + "邀请";
            for (int i = 0; i < memberArrs.length; i++) {
                lastMsg += memberArrs[i] + ",";
            }
            lastMsg = lastMsg.substring(0, lastMsg.lastIndexOf(","));
            lastMsg += "加入了群组";
        }
        return lastMsg;
    }

    @Override
    public void onSynsGroupMember(String groupId) {
        dismissLoadingDialog();
        // Continues only for a non-empty group id and a group created on this screen.
        if (!TextUtils.isEmpty(groupId)) {
            if (mGroup != null) {
                MessageHelper.sendStatusECMessage(groupId, mGroup.getName(), getGroupLastMsg(), 1);
                // Joins the picked ids with commas and appends the user's own id if it is missing.
                // Wrapping both sides in commas keeps "12" from matching inside "112", e.g. picks
                // 5 and 7 with own id 9 give "5,7,9".
                String ids = "";
                if (phoneArr.length > 0) {
                    for (int i = 0; i < phoneArr.length; i++) {
                        ids += phoneArr[i] + ",";
                    }
                    if (!("," + ids).contains("," + UserUtils.getUser().dingding_user_id + ","))
                        ids += UserUtils.getUser().dingding_user_id + ",";
                    if (ids.contains(","))
                        ids = ids.substring(0, ids.lastIndexOf(","));
                }
                // Sends the stranger warning, opens the new group's chat and closes this screen.
                MessageHelper.sendStrangeWarn(ids, groupId, mGroup.getName(), getString(R.string.groupcontainsstrange), 5);
                CCPAppManager.startChattingAction(this, groupId, mGroup
                        .getName());
                finish();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers for member-sync callbacks on every resume, so onSynsGroupMember can be reached
        // after group creation.
        GroupMemberService.addListener(this);
    }


    /**
     * Index of the department whose id equals departmentId, or 0 if none matches or the list is
     * empty.
     */
    private int getMenuPosition(Long departmentId, List<DepartmentDTO> departmentList) {
        if (!ListUtil.isEmpty(departmentList)) {
            for (int i = 0; i < departmentList.size(); i++) {
                DepartmentDTO lDepartmentDTO = departmentList.get(i);
                if (lDepartmentDTO.getId().equals(departmentId)) {
                    return i;
                }
            }
        }
        return 0;
    }

    /**
     * Index of the user whose id equals userid, or 0 if none matches or the list is empty.
     */
    private int getContentPosition(String userid, List<UserDTO> userDTOList) {
        if (!ListUtil.isEmpty(userDTOList)) {
            for (int i = 0; i < userDTOList.size(); i++) {
                UserDTO lUserDTO = userDTOList.get(i);
                if (lUserDTO.getUserid().equals(userid)) {
                    return i;
                }
            }
        }
        return 0;
    }

    /**
     * 获取部门列表
     */
    private void getDepartmentList(final boolean showSelf, boolean showDialog) {
        // Without a network only a toast is shown; no request is made and the current lists stay.
        if (!NetWorkUtil.isNetworkAvailable(SyraLioApplication.getContext())) {
            ToastUtil.shortToast(R.string.nonetwork);
        } else {
            if (showDialog)
                showLoadingDialog();
            // The query is read once and passed on to the user fetch, so both lists use the same
            // filter.
            final String queryName = mSearchEt.getText().toString().trim();
            RequestParams pararms = HttpHelper.getRequestParams_DeptList(UserUtils.getUser().userid, UserUtils.getUser().token,
                    String.valueOf(pageno), String.valueOf(pagesize), queryName, mPageFrom);
            HttpHelper.httpGet(pararms, new ResultDTOCallback() {
                @Override
                public void onSuccess(final ResultDTO resultDTO) {
                    if (ResultHelper.isValid(resultDTO)) {
                        List<DepartmentDTO> departmentList = ResultHelper.gsonToList(resultDTO.result,
                                DepartmentDTO.class);
                        if (!ListUtil.isEmpty(departmentList)) {
                            // showSelf false selects index 0; true selects the user's own
                            // department, falling back to 0.
                            int selectedPosition = 0;
                            if (!showSelf) {
                                selectedPosition = 0;
                            } else {
                                selectedPosition = getMenuPosition(mDepartmentId, departmentList);
                            }
                            DepartmentDTO selctedDepartmentDTO = departmentList.get(selectedPosition);
                            selctedDepartmentDTO.selected = true;

                            mMenuRecycleView.clearItemViews();
                            mMenuRecycleView.clearItemViews();
                            // Accounts with role REG see only the first department; other roles
                            // see all of them.
                            if (UserUtils.getUser().role.equals(User.Role.REG)) {
                                mMenuRecycleView.addItemView(R.layout.contact_menu_item, departmentList.get(0));
                            } else {
                                mMenuRecycleView.addItemViews(R.layout.contact_menu_item, departmentList);
                            }
                            mMenuRecycleView.notifyDataSetChanged();
                            mMenuRecycleView.smoothScrollToPosition(selectedPosition);

                            // Chains to the user fetch without a second dialog; the dialog shown
                            // here is dismissed in that request's onFinished. On an empty or
                            // invalid result there is no chained request, so it is dismissed here
                            // instead.
                            getDeptUserList("" + selctedDepartmentDTO.getId(), queryName, showSelf, false);
                        } else dismissLoadingDialog();
                    } else dismissLoadingDialog();
                }

                @Override
                public void onFinished() {

                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    // On a request error the dialog is dismissed, since onFinished here does
                    // nothing.
                    super.onError(ex, isOnCallback);
                    dismissLoadingDialog();
                }
            });
        }
    }

    /**
     * 获取部门下的用户
     *
     * @param departmentId
     */
    private void getDeptUserList(String departmentId, String queryName, final boolean showSelf, boolean showDialog) {
        // Without a network only a toast is shown and the grid keeps its current users.
        if (!NetWorkUtil.isNetworkAvailable(SyraLioApplication.getContext())) {
            ToastUtil.shortToast(R.string.nonetwork);
        } else {
            if (showDialog) showLoadingDialog();
            RequestParams pararms = HttpHelper.getRequestParams_DeptUserList(UserUtils.getUser().userid, UserUtils.getUser().token,
                    departmentId, String.valueOf(pageno), String.valueOf(pagesize), queryName);
            HttpHelper.httpGet(pararms, new ResultDTOCallback() {
                @Override
                public void onSuccess(final ResultDTO resultDTO) {
                    if (ResultHelper.isValid(resultDTO)) {
                        List<UserDTO> userDTOList = ResultHelper.gsonToList(resultDTO.result, UserDTO.class);
                        // An empty result clears the grid, so users of the previous department do
                        // not remain.
                        if (!ListUtil.isEmpty(userDTOList)) {
                            int selectedPosition = 0;
                            if (!showSelf) {
                                selectedPosition = 0;
                            } else {
                                // With showSelf true the grid scrolls to the user's own entry,
                                // otherwise to the top.
                                selectedPosition = getContentPosition(mUserId, userDTOList);
                            }
                            mContentRecycleView.clearItemViews();
                            mContentRecycleView.addItemViews(R.layout.contact_content_choose_item, userDTOList);
                            mContentRecycleView.notifyDataSetChanged();
                            mContentRecycleView.smoothScrollToPosition(selectedPosition);
                        } else {
                            mContentRecycleView.clearItemViews();
                            mContentRecycleView.notifyDataSetChanged();
                        }
                    }
                }

                @Override
                public void onFinished() {
                    Log.d("234", "234");
                    // Dismissing in onFinished covers both success and failure of the user
                    // request, including the dialog left open by getDepartmentList.
                    dismissLoadingDialog();
                }
            });
        }
    }
}
