/*
 * Lists pending friend requests for the logged-in user and sends an answer to one of them. getData
 * runs once at creation: each returned entry is registered with IMessageSqlManager.checkContact,
 * the request count is saved in SPManager and posted as a FriendRequestListEvent, and the recycler
 * view is rebuilt from mFriendList. The public agreeOrRefuse sends an accept or refuse request; on
 * a valid reply it lowers the stored count by one, drops the invitor's entries from mFriendList
 * and redraws. mFriendList is the state shared by the two requests, so it has to be loaded before
 * an answer is handled.
 */
package com.syralio.appcq.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.syralio.appcq.BaseActivity;
import com.syralio.appcq.SyraLioApplication;
import com.syralio.appcq.R;
import com.syralio.appcq.api.HttpHelper;
import com.syralio.appcq.api.ResultDTOCallback;
import com.syralio.appcq.data.Friend;
import com.syralio.appcq.data.ResultDTO;
import com.syralio.appcq.db.SPManager;
import com.syralio.appcq.event.AddFriendEvent;
import com.syralio.appcq.event.EventBusManager;
import com.syralio.appcq.event.FriendRequestListEvent;
import com.syralio.appcq.recycler.CustomRecyclerView;
import com.syralio.appcq.recycler.adapter.CustomRecyclerAdapter;
import com.syralio.appcq.util.ListUtil;
import com.syralio.appcq.util.NetWorkUtil;
import com.syralio.appcq.util.ResultHelper;
import com.syralio.appcq.util.ToastUtil;
import com.syralio.appcq.util.UserUtils;
import com.yuntongxun.ecdemo.storage.IMessageSqlManager;

import java.util.Iterator;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ViewInject;

public class FriendRequestListActivity extends BaseActivity {

    @ViewInject(R.id.title_tv)
    private TextView title_tv;

    @ViewInject(R.id.right_iv)
    private ImageView right_iv;

    @ViewInject(R.id.recycler_view)
    private CustomRecyclerView mRecyclerView;

    /**
     * Holds the last fetched list and stays null until getData gets a valid reply; agreeOrRefuse
     * edits it in place.
     */
    List<Friend> mFriendList;

    public static void show(Context context) {
        Intent intent = new Intent(context, FriendRequestListActivity.class);
        // NEW_TASK lets this start from a context that is not an activity; CLEAR_TOP reuses an
        // existing instance in the task and closes the activities above it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.friendrequestlistactivity);
        super.onCreate(savedInstanceState);
        initRecyclerView();
    }

    private void initRecyclerView() {
        mRecyclerView.initListLayout(
                LinearLayoutManager.VERTICAL,
                true,
                getResources().getColor(R.color.transparent));

        mRecyclerView.setOnItemClickListener(new CustomRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CustomRecyclerAdapter adapter, int pos) {

            }
        });

        getData();

        UserUtils.appPageVisit("21");
    }

    private void getData() {
        if (!NetWorkUtil.isNetworkAvailable(SyraLioApplication
                .getContext())) {
            ToastUtil.shortToast(R.string.nonetwork);
            return;
        }

        showLoadingDialog();
        RequestParams params = HttpHelper.getRequestParams_InviteList(UserUtils.getUser().dingding_user_id);

        HttpHelper.httpGet(params, new ResultDTOCallback() {
            @Override
            public void onSuccess(ResultDTO resultDTO) {
                if (ResultHelper.isValid(resultDTO)) {
                    // Replaces the whole list, so a refetch drops any earlier local removals.
                    mFriendList = ResultHelper.gsonToList(resultDTO.result, Friend.class);

                    // The stored count always matches what was fetched: three requests save 3, an
                    // empty list saves 0.
                    if (!ListUtil.isEmpty(mFriendList)) {
                        for (int index = 0; index < mFriendList.size(); ++index) {
                            Friend friend = mFriendList.get(index);
                            IMessageSqlManager.checkContact(friend.userid, friend.userName);
                        }
                        SPManager.saveInt(SPManager.FRIEND_REQUEST_COUNT, mFriendList.size());
                    } else {
                        SPManager.saveInt(SPManager.FRIEND_REQUEST_COUNT, 0);
                    }

                    // Other screens learn the new count through the event bus rather than by
                    // reading the list.
                    EventBusManager.postEvent(new FriendRequestListEvent(mFriendList.size()));

                    // The old rows are cleared first, so the view shows only this reply and not a
                    // repeat of earlier rows.
                    mRecyclerView.clearItemViews();
                    mRecyclerView.addItemViews(R.layout.friendrequest_item,
                            mFriendList);
                    mRecyclerView.notifyDataSetChanged();
                }
            }

            @Override
            public void onFinished() {
                dismissLoadingDialog();
            }

        });
    }

    public void agreeOrRefuse(final String invitor, final String invited, final boolean agree) {
        if (!NetWorkUtil.isNetworkAvailable(SyraLioApplication
                .getContext())) {
            ToastUtil.shortToast(R.string.nonetwork);
            return;
        }

        showLoadingDialog();
        RequestParams params;
        // The agree flag only picks which request is built; both go to the same callback.
        if (agree) {
            params = HttpHelper.getRequestParams_AgreeInvite(invitor, invited);
        } else {
            params = HttpHelper.getRequestParams_RefuseInvite(invitor, invited);
        }

        HttpHelper.httpGet(params, new ResultDTOCallback() {
            @Override
            public void onSuccess(ResultDTO resultDTO) {
                if (ResultHelper.isValid(resultDTO)) {
                    // The count drops by exactly one per valid answer and is clamped at zero: a
                    // stored 3 becomes 2, a stored 0 stays 0.
                    int count = SPManager.getInt(SPManager.FRIEND_REQUEST_COUNT);
                    count--;
                    if (count < 0) {
                        count = 0;
                    }

                    SPManager.saveInt(SPManager.FRIEND_REQUEST_COUNT, count);
                    EventBusManager.postEvent(new FriendRequestListEvent(count));

                    mRecyclerView.clearItemViews();
                    // Removal goes through the iterator so the list can shrink during the loop
                    // without a ConcurrentModificationException. Every entry whose userid equals
                    // invitor is removed, so duplicates go too, although the count fell by only
                    // one.
                    Iterator<Friend> friendIterator = mFriendList.iterator();
                    while (friendIterator.hasNext()) {
                        Friend friend = friendIterator.next();
                        if (friend.userid.equals(invitor)) {
                            friendIterator.remove();
                        }
                    }
                    mRecyclerView.addItemViews(R.layout.friendrequest_item,
                            mFriendList);
                    mRecyclerView.notifyDataSetChanged();

                    // Only an accepted request posts AddFriendEvent; a refusal just updates the
                    // count and the list.
                    if (agree) {
                        EventBusManager.postEvent(new AddFriendEvent());
                    }
                }
            }

            @Override
            public void onFinished() {
                dismissLoadingDialog();
            }

        });
    }
}
