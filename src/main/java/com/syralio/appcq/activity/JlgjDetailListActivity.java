/*
 * Shows a paged list of JlgjDetail entries for the code and title passed in the launching intent.
 * Pages are requested by pageno and pagesize, and the load-more listener asks for the next page.
 * Each valid reply advances pageno and appends its entries, so pageno is the state that links one
 * request to the next. Tapping an entry opens WebBridgeActivity with its h5url, cname and id, and
 * the right icon opens SearchActivity with JlgjActivity.CODE_3.
 */
package com.syralio.appcq.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syralio.appcq.BaseActivity;
import com.syralio.appcq.SyraLioApplication;
import com.syralio.appcq.R;
import com.syralio.appcq.api.HttpHelper;
import com.syralio.appcq.api.ResultDTOCallback;
import com.syralio.appcq.data.JlgjDetail;
import com.syralio.appcq.data.ResultDTO;
import com.syralio.appcq.recycler.CustomRecyclerView;
import com.syralio.appcq.recycler.adapter.CustomRecyclerAdapter;
import com.syralio.appcq.util.NetWorkUtil;
import com.syralio.appcq.util.ResultHelper;
import com.syralio.appcq.util.ToastUtil;
import com.syralio.appcq.util.UserUtils;

import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ViewInject;

public class JlgjDetailListActivity extends BaseActivity {

    @ViewInject(R.id.title_tv)
    private TextView title_tv;

    @ViewInject(R.id.right_iv)
    private ImageView right_iv;

    @ViewInject(R.id.recycler_view)
    private CustomRecyclerView mRecyclerView;

    /**
     * The first request asks for page 1, and each valid reply moves it on by one.
     */
    private int pageno = 1;
    /**
     * Sent with each request as the page length and also given to addItemViews.
     */
    private int pagesize = 20;

    private String mCode;
    private String mTitle;

    public static void show(Context context, String code, String title) {
        Intent intent = new Intent(context, JlgjDetailListActivity.class);
        intent.putExtra("code", code);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.jlgjdetaillistactivity);
        super.onCreate(savedInstanceState);
        // Both extras are null if the launcher did not set them, and the null title is shown as it
        // is.
        mCode = getIntent().getStringExtra("code");
        mTitle = getIntent().getStringExtra("title");
        title_tv.setText(mTitle);
        initRecyclerView();

        right_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchActivity.show(JlgjDetailListActivity.this, JlgjActivity.CODE_3);
            }
        });

    }

    private void initRecyclerView() {
        mRecyclerView.initListLayout(
                LinearLayoutManager.VERTICAL,
                true,
                getResources().getColor(R.color.transparent));

        mRecyclerView.setOnItemClickListener(new CustomRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CustomRecyclerAdapter adapter, int pos) {
                // The cast holds because only JlgjDetail lists are added to this view.
                JlgjDetail data = (JlgjDetail) adapter.getItemObject(pos);

                WebBridgeActivity.medicineShow(JlgjDetailListActivity.this,data.h5url,data.cname,"3",data.id);
            }
        });

        // Each load-more call requests the page pageno currently names, so pages come in order 1,
        // 2, 3 as replies arrive.
        mRecyclerView.setOnLoadMoreListener(new CustomRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoad() {
                getData();
            }
        });

        getData();

        UserUtils.appPageVisit("21");
    }

    /**
     * This same method serves both the first load and each load-more; the network check returns
     * before any dialog opens.
     */
    private void getData() {
        if (!NetWorkUtil.isNetworkAvailable(SyraLioApplication
                .getContext())) {
            ToastUtil.shortToast(R.string.nonetwork);
            return;
        }

        showLoadingDialog();
        RequestParams params = HttpHelper.getRequestParams_CalsList(mCode,pageno,pagesize);

        HttpHelper.httpGet(params, new ResultDTOCallback() {
            @Override
            public void onSuccess(ResultDTO resultDTO) {
                if (ResultHelper.isValid(resultDTO)) {
                    // pageno advances only on a valid reply, so a failed request asks for the same
                    // page again on the next load.
                    pageno++;
                    List<JlgjDetail> list = ResultHelper.gsonToList(resultDTO.result, JlgjDetail.class);
                    if (pageno == 1) {
                        mRecyclerView.clearItemViews();
                    }
                    mRecyclerView.addItemViews(R.layout.jlgjdetail_item_view, list, pagesize);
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
