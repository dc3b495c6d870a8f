/*
 * Shows the list of users returned by the server's call-list request and opens a person's profile
 * when a row is tapped. initRecyclerView sets the empty state first, then getData fetches the list
 * with the current user's id and token. On a valid reply, each user is passed to
 * IMessageSqlManager.checkContact, the whole list replaces the old rows, and the container
 * switches to content or empty by list size. The loading dialog is dismissed in onFinished.
 */
package com.syralio.appcq.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import com.syralio.appcq.BaseActivity;
import com.syralio.appcq.SyraLioApplication;
import com.syralio.appcq.R;
import com.syralio.appcq.api.HttpHelper;
import com.syralio.appcq.api.ResultDTOCallback;
import com.syralio.appcq.data.ResultDTO;
import com.syralio.appcq.data.UserDTO;
import com.syralio.appcq.defineview.ViewContainer;
import com.syralio.appcq.recycler.CustomRecyclerView;
import com.syralio.appcq.recycler.adapter.CustomRecyclerAdapter;
import com.syralio.appcq.util.ListUtil;
import com.syralio.appcq.util.NetWorkUtil;
import com.syralio.appcq.util.ResultHelper;
import com.syralio.appcq.util.ToastUtil;
import com.syralio.appcq.util.UserUtils;
import com.yuntongxun.ecdemo.storage.IMessageSqlManager;

import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ViewInject;

public class NearestContactActivity extends BaseActivity {

    @ViewInject(R.id.recycler_view)
    private CustomRecyclerView mRecyclerView;

    @ViewInject(R.id.content_layout)
    private ViewContainer content_layout;

    @ViewInject(R.id.right_iv)
    private ImageView right_iv;

    @ViewInject(R.id.title_tv)
    private TextView title_tv;

    /**
     * Takes no extras; everything shown comes from the request in getData.
     */
    public static void show(Context context) {
        Intent lIntent = new Intent(context, NearestContactActivity.class);
        context.startActivity(lIntent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.nearestcontactactivity);
        super.onCreate(savedInstanceState);
        initRecyclerView();
    }

    private void initRecyclerView() {
        mRecyclerView.initListLayout(LinearLayoutManager.VERTICAL, true, getResources().getColor(R.color.transparent));

        mRecyclerView.setOnItemClickListener(new CustomRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CustomRecyclerAdapter adapter, int position) {
                UserDTO userDTO = (UserDTO) adapter.getItemObject(position);
                // Opens the profile for the user id of the tapped row.
                PersonInfoActivity.show(NearestContactActivity.this,userDTO.getUserid());
            }
        });
        // Starts in the empty state, which stays if the request never runs (e.g. no network) or
        // returns an invalid result.
        showEmptyOrContent(content_layout, 0);
        getData();
    }

    private void getData() {
        if (!NetWorkUtil.isNetworkAvailable(SyraLioApplication.getContext())) {
            ToastUtil.shortToast(R.string.nonetwork);
            return;
        }
        showLoadingDialog();
        RequestParams params = HttpHelper.getRequestParams_CallList(UserUtils.getUser().userid, UserUtils.getUser().token);
        HttpHelper.httpGet(params, new ResultDTOCallback() {
            @Override
            public void onSuccess(ResultDTO resultDTO) {
                if (ResultHelper.isValid(resultDTO)) {
                    List<UserDTO> userDTOList = ResultHelper.gsonToList(resultDTO.result, UserDTO.class);
                    // A null or empty list skips the check; otherwise each user's id and name go
                    // to checkContact before the rows are drawn.
                    if (!ListUtil.isEmpty(userDTOList)) {
                        for(UserDTO userDTO:userDTOList){
                            IMessageSqlManager.checkContact(userDTO.getUserid(),userDTO.getName());
                        }
                    }
                    // Rows are cleared and replaced on each reply, so repeated loads never
                    // duplicate entries.
                    mRecyclerView.clearItemViews();
                    mRecyclerView.addItemViews(R.layout.nearestcontact_item, userDTOList);
                    mRecyclerView.notifyDataSetChanged();
                    // A null list counts as size 0 and shows the empty state.
                    showEmptyOrContent(content_layout,userDTOList==null?0:userDTOList.size());
                }
            }

            @Override
            public void onFinished() {
                Log.d("234","234");
                dismissLoadingDialog();
            }
        });
    }

    /**
     * A null container is ignored; a size above 0 shows the content, and 0 shows the empty view.
     */
    public void showEmptyOrContent(ViewContainer mContentLayout,int size) {
        if (mContentLayout == null) {
            return;
        }
        if (size > 0) {
            mContentLayout.showContent();
        }else {
            mContentLayout.showEmpty();
        }
    }
}
