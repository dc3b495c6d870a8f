/*
 * Shows one tab's list of Jlgj entries, picked by the index argument, and opens a detail list for
 * a tapped entry. onCreate maps index 0, 1 and 2 to request codes "1", "2" and "3"; initData
 * builds the list and fetches it once. Only index 0 shows the loading dialog.
 */
package com.syralio.appcq.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import com.syralio.appcq.SyraLioApplication;
import com.syralio.appcq.R;
import com.syralio.appcq.activity.JlgjDetailListActivity;
import com.syralio.appcq.api.HttpHelper;
import com.syralio.appcq.api.ResultDTOCallback;
import com.syralio.appcq.data.Jlgj;
import com.syralio.appcq.data.ResultDTO;
import com.syralio.appcq.recycler.CustomRecyclerView;
import com.syralio.appcq.recycler.adapter.CustomRecyclerAdapter;
import com.syralio.appcq.util.NetWorkUtil;
import com.syralio.appcq.util.ResultHelper;
import com.syralio.appcq.util.ToastUtil;

import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ViewInject;

public class JlgjFragment extends BaseFragment {
    public static final String INDEX = "index";
    @ViewInject(R.id.recycler_view)
    private CustomRecyclerView mRecyclerView;
    /**
     * Stays 0 without arguments, which selects code "1".
     */
    int mIndex;
    String mCode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mIndex = getArguments().getInt(INDEX);
        }
        // Any index outside 0 to 2 also falls back to "1", e.g. index 5 requests the same data as
        // index 0.
        mCode = "1";
        if (mIndex == 0) {
            mCode = "1";
        } else if (mIndex == 1) {
            mCode = "2";
        } else if (mIndex == 2) {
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
        initRecyclerView();
    }

    private void initRecyclerView() {
        mRecyclerView.initListLayout(LinearLayoutManager.VERTICAL, true, getResources()
                .getColor(R.color.transparent));

        mRecyclerView.setOnItemClickListener(new CustomRecyclerAdapter
                .OnItemClickListener() {
            @Override
            public void onItemClick(CustomRecyclerAdapter adapter, int position) {
                // The cast holds because getData only adds Jlgj items; the numeric code is turned
                // into a string for the detail screen.
                Jlgj jlgj = (Jlgj) adapter.getItemObject(position);
                JlgjDetailListActivity.show(getActivity(), String.valueOf(jlgj.code), jlgj.name);
            }
        });
        getData();
    }

    private void getData() {
        // Without a network only a toast is shown; the list stays empty and no retry is scheduled.
        if (!NetWorkUtil.isNetworkAvailable(SyraLioApplication.getContext())) {
            ToastUtil.shortToast(R.string.nonetwork);
        } else {
            // Show and dismiss are both gated on index 0, so every dialog shown here is also
            // dismissed in onFinished.
            if (mIndex == 0) {
                showLoadingDialog();
            }
            RequestParams params = HttpHelper.getRequestParams_CalsNodeTree(mCode);
            HttpHelper.httpGet(params, new ResultDTOCallback() {
                @Override
                public void onSuccess(ResultDTO resultDTO) {
                    if (ResultHelper.isValid(resultDTO)) {
                        List<Jlgj> detailList = ResultHelper.gsonToList(resultDTO.result,
                                Jlgj.class);
                        // Items are replaced only on a valid reply; an invalid one leaves the list
                        // as it was.
                        mRecyclerView.clearItemViews();
                        mRecyclerView.addItemViews(R.layout.jlgj_item_view, detailList);
                        mRecyclerView.notifyDataSetChanged();
                    }
                }

                @Override
                public void onFinished() {
                    if (mIndex == 0) {
                        dismissLoadingDialog();
                    }
                }
            });
        }
    }




}
