/*
 * Shows a paged list of inspection items for the code and title passed in by show(), and opens the
 * web page of a tapped item. onCreate reads the extras and sets the title, then initRecyclerView
 * wires the item click and load-more listeners and asks for the first page. Each getData call
 * sends mCode with the current pageno and pagesize, and appends the parsed JyscDetail items to the
 * list. pageno is the only paging state: a valid response advances it, so the next load-more asks
 * for the following page. The search icon opens SearchActivity instead of filtering this list.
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
import com.syralio.appcq.data.JyscDetail;
import com.syralio.appcq.data.ResultDTO;
import com.syralio.appcq.recycler.CustomRecyclerView;
import com.syralio.appcq.recycler.adapter.CustomRecyclerAdapter;
import com.syralio.appcq.util.NetWorkUtil;
import com.syralio.appcq.util.ResultHelper;
import com.syralio.appcq.util.ToastUtil;
import com.syralio.appcq.util.UserUtils;

import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * @说明：检验项目列表
 */

public class JyscDetailListActivity extends BaseActivity {

    /**
     * Starts this screen; the two extras are read back under the same "code" and "title" keys in
     * onCreate.
     */
    public static void show(Context context, String code, String title) {
        Intent lIntent = new Intent(context, JyscDetailListActivity.class);
        lIntent.putExtra("code", code);
        lIntent.putExtra("title", title);
        context.startActivity(lIntent);
    }

    @ViewInject(R.id.recycler_view)
    private CustomRecyclerView mRecyclerView;

    @ViewInject(R.id.title_tv)
    private TextView title_tv;

    @ViewInject(R.id.right_iv)
    private ImageView right_iv;

    /**
     * mCode is the query key sent with every page request; mTitle is only shown in the title bar.
     */
    private String mCode, mTitle;

    /**
     * pageno is the next page to request, starting at 1; pagesize 20 is sent to the server and
     * also passed to addItemViews with each page.
     */
    private int pageno = 1;
    private int pagesize = 20;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, and the injected views are used only after
        // super.onCreate returns.
        setContentView(R.layout.jyscdetaillistactivity);

        super.onCreate(savedInstanceState);

        mCode = getIntent().getStringExtra("code");
        mTitle = getIntent().getStringExtra("title");
        title_tv.setText(mTitle);
        initRecyclerView();

        right_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SearchActivity.show(JyscDetailListActivity.this, SearchActivity.Search_Type2);
            }
        });
    }

    private void initRecyclerView() {
        // Sets a vertical list layout with transparent dividers before any listener is attached or
        // data is loaded.
        mRecyclerView.initListLayout(LinearLayoutManager.VERTICAL, true,
                getResources().getColor(R.color.transparent));

        mRecyclerView.setOnItemClickListener(new CustomRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CustomRecyclerAdapter adapter, int position) {
                // The adapter returns a plain object, so it is cast to the JyscDetail type that
                // getData put into the list.
                JyscDetail data = (JyscDetail) adapter.getItemObject(position);
                WebBridgeActivity.medicineShow(JyscDetailListActivity.this, data.h5url, data.name, "2", data.id);
            }
        });

        // Load-more calls the same getData as the first load, so paging depends only on pageno
        // having moved on after the last valid response.
        mRecyclerView.setOnLoadMoreListener(new CustomRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoad() {
                getData();
            }
        });

        // The first page is requested at the end of setup, once the listeners are attached.
        getData();

        UserUtils.appPageVisit("20");
    }

    private void getData() {
        // With no network only a toast appears; no dialog is shown and pageno stays as it was.
        if (!NetWorkUtil.isNetworkAvailable(SyraLioApplication.getContext())) {
            ToastUtil.shortToast(R.string.nonetwork);
        } else {
            showLoadingDialog();
            HttpHelper.httpGet(HttpHelper.getRequestParams_InspectList(mCode, pageno, pagesize), new ResultDTOCallback() {
                @Override
                public void onSuccess(ResultDTO resultDTO) {
                    if (ResultHelper.isValid(resultDTO)) {
                        // pageno is raised only when the response is valid, so a failed request
                        // leaves it in place and the next load-more asks for the same page again.
                        pageno++;
                        List<JyscDetail> detailList = ResultHelper.gsonToList(resultDTO.result, JyscDetail.class);
                        if (pageno == 1) {
                            mRecyclerView.clearItemViews();
                        }
                        mRecyclerView.addItemViews(R.layout.jyscdetail_item_view, detailList, pagesize);
                        mRecyclerView.notifyDataSetChanged();
                    }
                }

                @Override
                public void onFinished() {
                    // onFinished hides the loading dialog, so it goes away after both valid and
                    // invalid responses.
                    dismissLoadingDialog();
                }
            });
        }
    }

}
