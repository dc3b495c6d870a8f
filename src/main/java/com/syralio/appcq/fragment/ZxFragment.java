/*
 * Shows a list of items for one tag, fetched from the server when initData runs, and opens a
 * tapped item's h5_url with its title in WebBridgeActivity. onCreate reads the tag from the "id"
 * argument, and initRecyclerView passes it to getDetail as text. The request callback replaces all
 * rows on a valid result and shows a toast on error.
 */
package com.syralio.appcq.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import com.syralio.appcq.SyraLioApplication;
import com.syralio.appcq.R;
import com.syralio.appcq.activity.WebBridgeActivity;
import com.syralio.appcq.api.HttpHelper;
import com.syralio.appcq.api.ResultDTOCallback;
import com.syralio.appcq.data.ResultDTO;
import com.syralio.appcq.data.ZxDetail;
import com.syralio.appcq.recycler.CustomRecyclerView;
import com.syralio.appcq.recycler.adapter.CustomRecyclerAdapter;
import com.syralio.appcq.util.NetWorkUtil;
import com.syralio.appcq.util.ResultHelper;
import com.syralio.appcq.util.ToastUtil;

import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ViewInject;

public class ZxFragment extends BaseFragment
{
    @ViewInject(R.id.recycler_view)
    private CustomRecyclerView mRecyclerView;
    
    /**
     * Tag id from the "id" argument. It is 0 when there are no arguments, since getInt returns 0
     * for a missing key.
     */
    int mId;
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        if (getArguments() != null)
        {
            mId = getArguments().getInt("id");
        }
    }
    
    @Override
    public int onCreateView()
    {
        // Reuses the jyscfragment layout, which must contain recycler_view for the injection
        // above.
        return R.layout.jyscfragment;
    }
    
    @Override
    public void initView()
    {
        
    }
    
    @Override
    public void initData()
    {
        initRecyclerView();
    }
    
    private void initRecyclerView()
    {
        mRecyclerView.initListLayout(LinearLayoutManager.VERTICAL, true, getResources().getColor(R.color.transparent));
        
        mRecyclerView.setOnItemClickListener(new CustomRecyclerAdapter.OnItemClickListener()
        {
            @Override
            public void onItemClick(CustomRecyclerAdapter adapter, int position)
            {
                // Every row is taken to be a ZxDetail, the class that getDetail loads into the
                // list.
                ZxDetail lZxDetail = (ZxDetail) adapter.getItemObject(position);
                
                WebBridgeActivity.showWithTitle(getActivity(), lZxDetail.h5_url, lZxDetail.title);
            }
        });
        
        // The int id is turned into text so that getDetail can compare it with "-1".
        getDetail(mId + "");
    }
    
    private void getDetail(String tagId)
    {
        if (!NetWorkUtil.isNetworkAvailable(SyraLioApplication.getContext()))
        {
            ToastUtil.shortToast(R.string.nonetwork);
        }
        else
        {
            // tag id -1 means no tag filter
            RequestParams params = HttpHelper.getRequestParams_ZixunDetailList("1", "100000", tagId.equals("-1") ? "" : tagId);
            // Page "1" with a size of "100000" fetches the items in one request, with no paging.
            HttpHelper.httpGet(params, new ResultDTOCallback()
            {
                @Override
                public void onSuccess(ResultDTO resultDTO)
                {
                    // An invalid result leaves the previous rows in place.
                    if (ResultHelper.isValid(resultDTO))
                    {
                        List<ZxDetail> detailList = ResultHelper.gsonToList(resultDTO.result, ZxDetail.class);
                        mRecyclerView.clearItemViews();
                        mRecyclerView.addItemViews(R.layout.zx_item_view, detailList);

                        mRecyclerView.notifyDataSetChanged();
                    }
                }
                
                @Override
                public void onError(Throwable ex, boolean isOnCallback)
                {
                    // An error only shows a toast; the list is not cleared.
                    ToastUtil.shortToast(R.string.requestfailed);
                }
                
                // Nothing to do here, since no loading dialog is opened for this request.
                @Override
                public void onFinished()
                {
                }
            });
        }
    }
}
