/*
 * Shows a vertical list of Lczn items loaded from the server for one of three codes, chosen by the
 * "index" argument and mapped to mCode in onCreate. initData attaches a click handler that opens
 * LcznDetailListActivity with the tapped item's code, then requests the guide node tree. Each
 * valid reply replaces all rows. A loading dialog is shown for every request and dismissed in
 * onFinished. The view reuses the layout of the Jysc list.
 */
package com.syralio.appcq.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import com.syralio.appcq.SyraLioApplication;
import com.syralio.appcq.R;
import com.syralio.appcq.activity.LcznDetailListActivity;
import com.syralio.appcq.api.HttpHelper;
import com.syralio.appcq.api.ResultDTOCallback;
import com.syralio.appcq.data.Lczn;
import com.syralio.appcq.data.ResultDTO;
import com.syralio.appcq.recycler.CustomRecyclerView;
import com.syralio.appcq.recycler.adapter.CustomRecyclerAdapter;
import com.syralio.appcq.util.NetWorkUtil;
import com.syralio.appcq.util.ResultHelper;
import com.syralio.appcq.util.ToastUtil;

import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class LcznFragment extends BaseFragment {
    @ViewInject(R.id.recycler_view)
    private CustomRecyclerView mRecyclerView;
    /**
     * Bundle key for the position; when arguments are absent, mIndex remains 0.
     */
    public static final String INDEX = "index";
    int mIndex;
    String mCode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getArguments()!=null){
            mIndex = getArguments().getInt(INDEX);
        }
        // An index outside 0..2 falls back to "1"; for example, index 3 requests the same tree as
        // index 0.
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
        // The same layout as JyscFragment is used, which supplies the recycler_view injected
        // above.
        return R.layout.jyscfragment;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
        initRecyclerView();
    }

    private void initRecyclerView() {
        mRecyclerView.initListLayout(LinearLayoutManager.VERTICAL, true,getResources().getColor(R.color.transparent));
        mRecyclerView.setOnItemClickListener(new CustomRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CustomRecyclerAdapter adapter, int position) {
                // The cast relies on getData filling this list only with the parsed Lczn list.
                Lczn lczn = (Lczn) adapter.getItemObject(position);
                // Only the code is handed to the detail screen, converted to a String.
                LcznDetailListActivity.show(getActivity(),String.valueOf(lczn.code));
            }
        });
        getData();
    }

    private void getData() {
        // With no network, a toast is shown and no request or dialog follows.
        if (!NetWorkUtil.isNetworkAvailable(SyraLioApplication.getContext())) {
            ToastUtil.shortToast(R.string.nonetwork);
            return;
        }
        // Unlike the Jysc list, the dialog is shown whatever the index; onFinished dismisses it.
        showLoadingDialog();
        HttpHelper.httpGet(HttpHelper.getRequestParams_GuideNodeTree(mCode),new ResultDTOCallback(){
            @Override
            public void onSuccess(ResultDTO resultDTO) {
                if (ResultHelper.isValid(resultDTO)) {
                    List<Lczn> detailList = ResultHelper.gsonToList(resultDTO.result, Lczn.class);
                    // Clearing first makes each reply replace the rows; an invalid reply leaves
                    // the earlier rows on screen.
                    mRecyclerView.clearItemViews();
                    mRecyclerView.addItemViews(R.layout.lczn_item_view, detailList);
                    mRecyclerView.notifyDataSetChanged();
                }
            }

            @Override
            public void onFinished() {
                dismissLoadingDialog();
            }
        });
    }
}
