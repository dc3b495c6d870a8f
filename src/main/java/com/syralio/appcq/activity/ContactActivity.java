/*
 * Shows a contacts screen with a vertical menu of departments and a two-column grid of the users
 * in the chosen department. onCreate reads the launch extra, registers for events and calls
 * initRecyclerView, which wires the search box and both lists and then calls getDepartmentList.
 * That request fills the menu, marks one entry selected and chains into getDeptUserList for it;
 * the user request fills the grid and decides whether a friend-request header is shown above it.
 * Every search edit re-runs the whole chain unless RENWEI suppresses one pass, and the two
 * onEventMainThread handlers reload the users or the whole screen.
 */
package com.syralio.appcq.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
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
import com.syralio.appcq.db.SPManager;
import com.syralio.appcq.event.AddFriendEvent;
import com.syralio.appcq.event.EventBusManager;
import com.syralio.appcq.event.UploadAuthEvent;
import com.syralio.appcq.recycleitemview.ContactHeader;
import com.syralio.appcq.recycler.CustomRecyclerView;
import com.syralio.appcq.recycler.adapter.CustomRecyclerAdapter;
import com.syralio.appcq.util.IntentUtil;
import com.syralio.appcq.util.ListUtil;
import com.syralio.appcq.util.NetWorkUtil;
import com.syralio.appcq.util.ResultHelper;
import com.syralio.appcq.util.ToastUtil;
import com.syralio.appcq.util.UserUtils;
import com.yuntongxun.ecdemo.common.CCPAppManager;

import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 通讯录
 */
public class ContactActivity extends BaseActivity {
    /**
     * Intent extra key, written by show and read once in onCreate into mFrom.
     */
    private final static String FROM = "from";
    /**
     * With FROM_2, tapping a user opens a chat instead of a profile, and onCreate sets mPageFrom
     * to "1"; any other value, or none, keeps profile behaviour.
     */
    public static final String FROM_1 = "1";
    public static final String FROM_2 = "2";

    @ViewInject(R.id.title_tv)
    private TextView mTitleTv;

    @ViewInject(R.id.right_tv)
    private TextView mRightTv;

    @ViewInject(R.id.clearphone_layout)
    private RelativeLayout mClearPhoneLayout;

    @ViewInject(R.id.search_et)
    private EditText mSearchEt;

    @ViewInject(R.id.cancelsearch_bt)
    private Button mCancelSearchBt;

    @ViewInject(R.id.search_layout)
    private RelativeLayout mSearchLayout;

    @ViewInject(R.id.clicksearch_layout)
    private RelativeLayout mClickSearchLayout;

    @ViewInject(R.id.menu_recyclerview)
    private CustomRecyclerView mMenuRecycleView;
    @ViewInject(R.id.content_recyclerview)
    private CustomRecyclerView mContentRecycleView;
    /**
     * Launch source from the intent; null when the caller passed no extra.
     */
    String mFrom = null;
    /**
     * Sent with every department-list request: "1" when mFrom is "2", otherwise "0".
     */
    String mPageFrom = "";

    /**
     * Never changed, so each request asks for page 1 with a page size of 10000 and no further
     * pages are fetched.
     */
    private int pageno = 1;
    private int pagesize = 10000;

    private Long mDepartmentId;
    private String mUserId;

    /**
     * Stays null until getDeptUserList inflates the header, which is why refreshRequestCount
     * checks it first.
     */
    private TextView mRequestCountTv;
    /**
     * One-shot flag: when true, the next afterTextChanged skips the reload and resets it to false,
     * so setEditTextNull can clear the box without sending requests.
     */
    private boolean RENWEI;


    @Event({R.id.right_tv, R.id.clicksearch_layout, R.id.clearphone_layout, R.id.cancelsearch_bt,
            R.id.back_layout})
    private void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.right_tv:
                IntentUtil.gotoActivity(this, AddFriendActivity.class);
                break;
            case R.id.clicksearch_layout:
                // Swaps the tap-to-search placeholder for the live search bar.
                mClickSearchLayout.setVisibility(View.GONE);
                mSearchLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.clearphone_layout:
                // Clearing the text fires afterTextChanged, which reloads the department list with
                // an empty query.
                mSearchEt.setText("");
                break;
            case R.id.cancelsearch_bt:
                // Cancel only toggles visibility; the typed text is kept, so the lists stay
                // filtered by it.
                mClickSearchLayout.setVisibility(View.VISIBLE);
                mSearchLayout.setVisibility(View.GONE);

                break;
        }
    }

    private void setEditTextNull() {
        RENWEI = true;
        mSearchEt.setText("");
    }


    /**
     * NEW_TASK lets a non-activity context start the screen; CLEAR_TOP removes activities above an
     * existing instance in the task.
     */
    public static void show(Context context, String from) {
        Intent intent = new Intent(context, ContactActivity.class);
        intent.putExtra(FROM, from);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content view is set before super.onCreate, so the layout already exists when the
        // base class runs and before initRecyclerView touches the injected views.
        setContentView(R.layout.contactactivity);
        super.onCreate(savedInstanceState);
        mFrom = getIntent().getStringExtra(FROM);
        // Paired with unregister in onDestroy; events arrive through the onEventMainThread
        // overloads.
        EventBusManager.register(this);
        // For example, from "2" gives mPageFrom "1"; null or "1" gives "0".
        if (!TextUtils.isEmpty(mFrom) && mFrom.equals("2")) {
            mPageFrom = "1";
        } else {
            mPageFrom = "0";
        }
        initRecyclerView();
    }

    /**
     * 初始化列表
     */
    private void initRecyclerView() {
        mTitleTv.setText(getString(R.string.contacts));
        mRightTv.setText(getString(R.string.person_addfriend));
        mRightTv.setVisibility(View.VISIBLE);
        // The user's department list may be empty; the guard keeps get(0) from being called on it.
        if (!ListUtil.isEmpty(UserUtils.getUser().department)) {
            mDepartmentId = UserUtils.getUser().department.get(0);
        }

        mUserId = UserUtils.getUser().userid;

        mSearchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The clear button is visible only while the box holds text.
                if (editable.toString().length() > 0) {
                    mClearPhoneLayout.setVisibility(View.VISIBLE);
                } else {
                    mClearPhoneLayout.setVisibility(View.GONE);
                }
                // Each edit restarts the full chain: departments are re-queried with the new text,
                // then the selected department's users.
                if (!RENWEI)
                    getDepartmentList(false);
                else
                    RENWEI = false;
            }
        });

        // Vertical menu list drawn with the line colour as divider.
        mMenuRecycleView.initListLayout(LinearLayoutManager.VERTICAL, true, getResources().getColor(R.color.linecolor));
        mMenuRecycleView.setOnItemClickListener(new CustomRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CustomRecyclerAdapter adapter, int position) {
                DepartmentDTO lSelectedDepartmentDTO = (DepartmentDTO) adapter.getItemObject(position);
                // -100 is the id authMenu gives its synthetic colleague entry; tapping it opens
                // authentication only for failed or unauthenticated users, and does nothing while
                // review is pending.
                if (lSelectedDepartmentDTO.getId() == -100L) {//用户未认证，跳到认证页面。
                    if (UserUtils.getUser().auth_states.equals(User.States.AUTHFATAL) ||
                            UserUtils.getUser().auth_states.equals(User.States.UNAUTH)) {
                        RegisteAuthActivity.show(ContactActivity.this, false);
                    }
                } else {
                    // Marks only the tapped entry selected by mutating the DTOs held by the
                    // adapter, then redraws the menu.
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
                    // showDialog is true because no dialog is open yet for a menu tap, unlike the
                    // call chained from getDepartmentList.
                    getDeptUserList(String.valueOf(lSelectedDepartmentDTO.getId()), queryName, false, true);
                }
            }
        });
        // Users are laid out in a two-column grid.
        mContentRecycleView.initGridLayout(2, false, true);
        mContentRecycleView.notifyDataSetChanged();
        mContentRecycleView.setOnItemClickListener(new CustomRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CustomRecyclerAdapter adapter, int position) {
                try {
                    UserDTO lUserDTO = (UserDTO) adapter.getItemObject(position);
                    // Outside FROM_2 mode a tap opens the profile; in FROM_2 mode it opens a chat
                    // and closes this screen, except when the tapped id equals the current user's
                    // dingding_user_id, where nothing happens.
                    if (TextUtils.isEmpty(mFrom) || !mFrom.equals(FROM_2)) {
                        PersonInfoActivity.show(ContactActivity.this, lUserDTO.getUserid());
                    } else {
                        if (!lUserDTO.getUserid().equals(UserUtils.getUser().dingding_user_id)) {
                            CCPAppManager.startChattingAction(getContext(), lUserDTO.getUserid(), lUserDTO.getName(), true, "2");
                            finish();
                        }
                    }
                } catch (Exception e) {
                    // Failures such as a failed cast are printed and the tap is ignored.
                    e.printStackTrace();
                }

            }
        });
        getDepartmentList(false);
    }

    /**
     * Linear search returning the index whose id equals departmentId, or 0 when absent or the list
     * is empty; e.g. ids [5, 7, 9] with 7 gives 1, with 3 gives 0, so "not found" and "first" look
     * the same.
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
     * Same scheme for users: index of the matching userid, else 0.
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
     * 获取部主群组列表
     */
    private void getDepartmentList(final boolean showSelf) {
        // Without a network only a toast is shown and no loading dialog opens.
        if (NetWorkUtil.isNetworkAvailable(SyraLioApplication.getContext())) {
            showLoadingDialog();
            // The query is captured once and used both here and in the chained user request, so
            // both lists match the same text.
            final String queryName = mSearchEt.getText().toString().trim();
            RequestParams pararms = HttpHelper.getRequestParams_DeptList(UserUtils.getUser().userid, UserUtils.getUser().token,
                    String.valueOf(pageno),
                    String.valueOf(pagesize),
                    queryName, mPageFrom);
            // Results of an earlier request are not cancelled, so a slower reply can arrive after
            // a newer one and overwrite the menu.
            HttpHelper.httpGet(pararms, new ResultDTOCallback() {
                @Override
                public void onSuccess(ResultDTO resultDTO) {
                    if (ResultHelper.isValid(resultDTO)) {
                        List<DepartmentDTO> departmentList = ResultHelper.gsonToList(resultDTO.result, DepartmentDTO.class);
                        if (!ListUtil.isEmpty(departmentList)) {
                            int selectedPosition = 0;
                            // A non-empty query with two or more departments selects index 1
                            // instead of 0; e.g. query "li" returning three departments selects
                            // and loads the second, while no query or a single result selects the
                            // first.
                            if (!TextUtils.isEmpty(queryName) && departmentList.size() > 1) {
                                selectedPosition = 1;
                            }
                            DepartmentDTO selctedDepartmentDTO = departmentList.get(selectedPosition);
                            selctedDepartmentDTO.selected = true;
                            mMenuRecycleView.clearItemViews();
                            // REG users see only the first department plus the synthetic
                            // authentication entry; other roles see every returned department.
                            if (UserUtils.getUser().role.equals(User.Role.REG)) {
                                mMenuRecycleView.addItemView(R.layout.contact_menu_item, departmentList.get(0));
                                authMenu();
                            } else {
                                mMenuRecycleView.addItemViews(R.layout.contact_menu_item, departmentList);
                            }
                            mMenuRecycleView.notifyDataSetChanged();
                            mMenuRecycleView.smoothScrollToPosition(selectedPosition);
                            // showDialog is false because the dialog opened above is still
                            // showing; getDeptUserList's onFinished closes it. The empty and
                            // invalid branches below close it here instead.
                            getDeptUserList(selctedDepartmentDTO.getId() + "", queryName, showSelf, false);

                        } else {
                            dismissLoadingDialog();
                        }
                    } else {
                        dismissLoadingDialog();
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    super.onError(ex, isOnCallback);
                    // onFinished here is empty, so the dialog is closed on each failing path
                    // individually.
                    dismissLoadingDialog();
                }

                @Override
                public void onFinished() {
                }
            });
        } else {
            ToastUtil.shortToast(R.string.nonetwork);
        }
    }

    /**
     * Builds the entry with id -100; its order field carries a status suffix: needs-authentication
     * for failed or unauthenticated, under-review for authing, nothing for other states.
     */
    private void authMenu() {
        if (UserUtils.getUser().role.equals(User.Role.REG)) {
            DepartmentDTO lDepartmentDTO = new DepartmentDTO();
            lDepartmentDTO.setId((long) -100);
            lDepartmentDTO.setName("我的同事");
            if (UserUtils.getUser().auth_states.equals(User.States.AUTHFATAL) ||
                    UserUtils.getUser().auth_states.equals(User.States.UNAUTH)) {
                lDepartmentDTO.setOrder("（需认证）");
            } else if (UserUtils.getUser().auth_states.equals(User.States.AUTHING)) {
                lDepartmentDTO.setOrder("（审核中...）");
            }
            mMenuRecycleView.addItemView(R.layout.contact_menu_authitem, lDepartmentDTO);
        }
    }

    /**
     * Shows the header label only when the stored friend-request count is above 0; before the
     * header exists this does nothing.
     */
    public void refreshRequestCount() {
        if (mRequestCountTv != null) {
            int count = SPManager.getInt(SPManager.FRIEND_REQUEST_COUNT);
            if (count > 0) {
                mRequestCountTv.setVisibility(View.VISIBLE);
            } else {
                mRequestCountTv.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 获取部主群组人员列表
     */
    private void getDeptUserList(String departmentId, String queryName, final boolean showSelf, boolean showDialog) {
        // Without a network only a toast is shown and any dialog opened by getDepartmentList stays
        // up.
        if (NetWorkUtil.isNetworkAvailable(SyraLioApplication.getContext())) {
            if (showDialog) showLoadingDialog();
            RequestParams pararms = HttpHelper.getRequestParams_DeptUserList(UserUtils.getUser().userid, UserUtils.getUser().token, departmentId,
                    String.valueOf(pageno), String.valueOf(pagesize),
                    queryName);
            HttpHelper.httpGet(pararms, new ResultDTOCallback() {
                @Override
                public void onSuccess(ResultDTO resultDTO) {
                    // An invalid result leaves the grid untouched; onFinished still closes the
                    // dialog.
                    if (ResultHelper.isValid(resultDTO)) {
                        List<UserDTO> userDTOList = ResultHelper.gsonToList(resultDTO.result, UserDTO.class);
                        mContentRecycleView.clearItemViews();
                        // Always 0, so the grid scrolls back to the top after each load.
                        int selectedPosition = 0;
                        mContentRecycleView.addItemViews(R.layout.contact_content_item, userDTOList);
                        mContentRecycleView.notifyDataSetChanged();
                        mContentRecycleView.smoothScrollToPosition(selectedPosition);
                        // The header decision compares with the menu's first entry, not the one
                        // currently selected.
                        CustomRecyclerAdapter adapter = (CustomRecyclerAdapter) mMenuRecycleView.getAdapter();
                        DepartmentDTO lDepartmentDTO = (DepartmentDTO) adapter.getItemObject(0);
                        // For example, "-2" with first menu entry id -2 adds the header; "-2" with
                        // first id 5, or "12", removes it.
                        if (departmentId.equals("-1") || departmentId.equals("-2") || departmentId.equals("-3")) {//显示申请信息列表
                            if (departmentId.equals(String.valueOf(lDepartmentDTO.getId()))) {
                                ContactHeader lContactHeader = (ContactHeader) mContentRecycleView.getHeadView();
                                // The header is inflated once and then reused; this is the only
                                // place mRequestCountTv is assigned.
                                if (lContactHeader == null) {
                                    ContactHeader lContactHeader1 = (ContactHeader) LayoutInflater.from(ContactActivity.this).inflate(R.layout.contactheader, mContentRecycleView, false);
                                    mContentRecycleView.setHeadView(lContactHeader1);
                                    mRequestCountTv = (TextView) lContactHeader1.findViewById(R.id.requestcount_tv);
                                    mRequestCountTv.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            FriendRequestListActivity.show(ContactActivity.this);
                                        }
                                    });
                                }
                                int count = SPManager.getInt(SPManager.FRIEND_REQUEST_COUNT);
                                // No users and a stored count of 0 turn the label into a disabled
                                // no-friends message; otherwise it becomes the clickable
                                // new-request label and refreshRequestCount sets its visibility.
                                if (ListUtil.isEmpty(userDTOList) && count == 0) {
                                    mRequestCountTv.setVisibility(View.VISIBLE);
                                    mRequestCountTv.setText(getString(R.string.nofriend));
                                    mRequestCountTv.setTextColor(getResources().getColor(R.color.tv_live_text_black_total_colors));
                                    mRequestCountTv.setBackground(null);
                                    mRequestCountTv.setEnabled(false);
                                } else {
                                    mRequestCountTv.setText(getString(R.string.newfriendrequest));
                                    mRequestCountTv.setTextColor(getResources().getColor(R.color.myrequestred));
                                    mRequestCountTv.setBackground(getResources().getDrawable(R.drawable.requestcount_tvbg));
                                    mRequestCountTv.setEnabled(true);
                                    refreshRequestCount();
                                }
                            } else {
                                mContentRecycleView.setHeadView(null);
                            }
                        } else {
                            mContentRecycleView.setHeadView(null);
                        }
                        // Redraws again so the header change shows.
                        mContentRecycleView.notifyDataSetChanged();
                    }
                }

                @Override
                public void onFinished() {
                    Log.d("234", "234");
                    dismissLoadingDialog();
                }
            });
        } else {
            ToastUtil.shortToast(R.string.nonetwork);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusManager.unregister(this);
    }

    /**
     * Reloads users for the first menu entry with the current query; selection flags in the menu
     * are not changed, and failures such as an empty adapter are printed.
     */
    public void onEventMainThread(AddFriendEvent event) {
        try {
            CustomRecyclerAdapter adapter = (CustomRecyclerAdapter) mMenuRecycleView.getAdapter();
            DepartmentDTO lSelectedDepartmentDTO = (DepartmentDTO) adapter.getItemObject(0);
            String queryName = mSearchEt.getText().toString().trim();
            getDeptUserList(String.valueOf(lSelectedDepartmentDTO.getId()), queryName, false, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Full reload, which rebuilds the authentication entry with the user's new status.
     */
    public void onEventMainThread(UploadAuthEvent event) {
        try {
            getDepartmentList(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
