/*
 * Shows a paged clinical guide list for the code passed in by show(), using the same layout as the
 * inspection list. initRecyclerView sets up the list and its load-more listener, then asks for the
 * first page. Each getData call sends mCode, pageno and pagesize and appends the parsed LcznDetail
 * items. pageno is the shared paging state: the list is cleared only when page 1 arrives, and
 * pageno then moves on.
 */
package com.syralio.appcq.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;

import com.syralio.appcq.BaseActivity;
import com.syralio.appcq.SyraLioApplication;
import com.syralio.appcq.R;
import com.syralio.appcq.api.HttpHelper;
import com.syralio.appcq.api.ResultDTOCallback;
import com.syralio.appcq.data.LcznDetail;
import com.syralio.appcq.data.ResultDTO;
import com.syralio.appcq.recycler.CustomRecyclerView;
import com.syralio.appcq.recycler.adapter.CustomRecyclerAdapter;
import com.syralio.appcq.util.NetWorkUtil;
import com.syralio.appcq.util.ResultHelper;
import com.syralio.appcq.util.ToastUtil;

import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * @说明：临床指南列表
 */

public class LcznDetailListActivity extends BaseActivity {

    /**
     * Starts the screen with the guide code that every page request sends.
     */
    public static void show(Context context, String code) {
        Intent lIntent = new Intent(context, LcznDetailListActivity.class);
        lIntent.putExtra("code", code);
        context.startActivity(lIntent);
    }

    @ViewInject(R.id.recycler_view)
    private CustomRecyclerView mRecyclerView;

    @ViewInject(R.id.right_iv)
    private ImageView right_iv;

    private String mCode;

    /**
     * Next page to fetch, starting at 1; pagesize 20 is sent with each request and passed on to
     * addItemViews.
     */
    private int pageno = 1;
    private int pagesize = 20;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.jyscdetaillistactivity);

        super.onCreate(savedInstanceState);

        mCode = getIntent().getStringExtra("code");
        initRecyclerView();

        right_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }

    private void initRecyclerView() {
        mRecyclerView.initListLayout(LinearLayoutManager.VERTICAL, true,
                getResources().getColor(R.color.transparent));

        mRecyclerView.setOnItemClickListener(new CustomRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CustomRecyclerAdapter adapter, int position) {

            }
        });

        // Load-more calls getData again, which uses whatever pageno the last valid response left
        // behind.
        mRecyclerView.setOnLoadMoreListener(new CustomRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoad() {
                getData();
            }
        });

        getData();
    }

    private void getData() {
        // With no network only a toast appears and pageno stays the same.
        if (!NetWorkUtil.isNetworkAvailable(SyraLioApplication.getContext())) {
            ToastUtil.shortToast(R.string.nonetwork);
        } else {
            showLoadingDialog();
            HttpHelper.httpGet(HttpHelper.getRequestParams_GuidetList(mCode, pageno, pagesize), new ResultDTOCallback() {
                @Override
                public void onSuccess(ResultDTO resultDTO) {
                    if (ResultHelper.isValid(resultDTO)) {
                        List<LcznDetail> detailList = ResultHelper.gsonToList(resultDTO.result, LcznDetail.class);
                        // pageno is checked before it is raised, so only the first page's response
                        // clears the rows; for example, the first reply sees 1, clears the list,
                        // then sets pageno to 2 for the next load-more.
                        if (pageno == 1) {
                            mRecyclerView.clearItemViews();
                        }
                        pageno++;
                        mRecyclerView.addItemViews(R.layout.lczndetail_item_view, detailList, pagesize);
                        mRecyclerView.notifyDataSetChanged();
                    }
                }

                @Override
                public void onFinished() {
                    // Hides the loading dialog once the request ends, whatever the response was.
                    dismissLoadingDialog();
                }
            });
        }
    }

}
