/*
 * Shows a vertical list of Jysc items loaded from the server for one of three codes, which is
 * chosen by the "index" argument. onCreate turns the index into mCode. initData sets up the list
 * and its click handler, then starts the request. The success callback replaces the list rows, and
 * tapping a row opens JyscDetailListActivity with that item's code and name. The loading dialog is
 * shown and dismissed only when the index is 0.
 */
package com.syralio.appcq.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import com.syralio.appcq.SyraLioApplication;
import com.syralio.appcq.R;
import com.syralio.appcq.activity.JyscDetailListActivity;
import com.syralio.appcq.api.HttpHelper;
import com.syralio.appcq.api.ResultDTOCallback;
import com.syralio.appcq.data.Jysc;
import com.syralio.appcq.data.ResultDTO;
import com.syralio.appcq.recycler.CustomRecyclerView;
import com.syralio.appcq.recycler.adapter.CustomRecyclerAdapter;
import com.syralio.appcq.util.NetWorkUtil;
import com.syralio.appcq.util.ResultHelper;
import com.syralio.appcq.util.ToastUtil;

import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class JyscFragment extends BaseFragment {
    /**
     * Bundle key read in onCreate; when the fragment has no arguments, mIndex stays 0.
     */
    public static final String INDEX = "index";
    @ViewInject(R.id.recycler_view)
    private CustomRecyclerView mRecyclerView;
    int mIndex;
    /**
     * Code sent with the node-tree request, derived from mIndex in onCreate.
     */
    String mCode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getArguments()!=null){
            mIndex = getArguments().getInt(INDEX);
        }
        // This default covers any index outside 0..2, so index 5 sends "1", the same as index 0.
        mCode = "1";
        if(mIndex == 0){
            mCode = "1";
        }else if (mIndex == 1){
            mCode = "2";
        }else if (mIndex == 2){
            mCode = "3";
        }
    }

    @Override
    public int onCreateView() {
        return R.layout.jyscfragment;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
        initRecyclerView ();
    }

    private void initRecyclerView() {
        mRecyclerView.initListLayout(LinearLayoutManager.VERTICAL, true,getResources().getColor(R.color.transparent));
        mRecyclerView.setOnItemClickListener(new CustomRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CustomRecyclerAdapter adapter, int position) {
                // The cast holds because the only rows added to this list come from the Jysc list
                // parsed in getData.
                Jysc jysc = (Jysc) adapter.getItemObject(position);
                // The numeric code is passed as a String, together with the name, to the detail
                // screen.
                JyscDetailListActivity.show(getActivity(),String.valueOf(jysc.code),jysc.name);
            }
        });
        // The request is started after the click listener is attached, so rows are tappable as
        // soon as they appear.
        getData();
    }

    private void getData() {
        // Without a network the user gets a toast and nothing else happens: the list keeps
        // whatever rows it had and no dialog is opened.
        if (!NetWorkUtil.isNetworkAvailable(SyraLioApplication.getContext())) {
            ToastUtil.shortToast(R.string.nonetwork);
            return;
        }
        // The dialog is limited to index 0, and onFinished tests the same condition so that every
        // show is paired with a dismiss.
        if(mIndex == 0){
            showLoadingDialog();
        }
        HttpHelper.httpGet(HttpHelper.getRequestParams_InspectNodeTree(mCode),new ResultDTOCallback(){
            @Override
            public void onSuccess(ResultDTO resultDTO) {
                if (ResultHelper.isValid(resultDTO)) {
                    List<Jysc> detailList = ResultHelper.gsonToList(resultDTO.result, Jysc.class);
                    // The old rows are cleared before the new ones are added, so a repeated load
                    // replaces the list instead of appending to it; an invalid result leaves the
                    // old rows in place.
                    mRecyclerView.clearItemViews();
                    mRecyclerView.addItemViews(R.layout.jysc_item_view, detailList);
                    mRecyclerView.notifyDataSetChanged();
                }
            }

            @Override
            public void onFinished() {
                if(mIndex == 0){
                    dismissLoadingDialog();
                }
            }
        });
    }
}
