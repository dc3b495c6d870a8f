/*
 * Shows a paged list of medicine entries for a type and id passed in the launching Intent, fetched
 * from the server one page at a time. show() packs type, id and title into extras. onCreate reads
 * them back, sets the title and calls initRecyclerView, which wires item clicks and load-more to
 * getData and then fetches the first page. getData and its callback share pageno, which advances
 * only after a valid response, so the list grows by one page per successful load.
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
import com.syralio.appcq.data.MedicineDetail;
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

public class MedicineDetailListActivity extends BaseActivity {

    @ViewInject(R.id.recycler_view)
    private CustomRecyclerView mRecyclerView;

    @ViewInject(R.id.title_tv)
    private TextView title_tv;

    /**
     * Type and id come from the launching Intent and are sent unchanged with every page request.
     */
    private String mType;

    private String mId;

    private String mTitle;

    /**
     * Next page to request, starting at 1; a reply while this is 1 clears the list before adding
     * rows.
     */
    private int pageno = 1;

    private int pagesize = 20;

    @ViewInject(R.id.right_iv)
    private ImageView right_iv;

    /**
     * onCreate reads back exactly these three extra keys; a missing one comes back as null.
     */
    public static void show(Context context, String type, String id, String title) {
        Intent lIntent = new Intent(context, MedicineDetailListActivity.class);
        lIntent.putExtra("type", type);
        lIntent.putExtra("id", id);
        lIntent.putExtra("title", title);
        context.startActivity(lIntent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, and the injected view fields are only used
        // after it returns.
        setContentView(R.layout.medicinedetaillistactivity);
        super.onCreate(savedInstanceState);
        mType = getIntent().getStringExtra("type");
        mId = getIntent().getStringExtra("id");
        mTitle = getIntent().getStringExtra("title");
        title_tv.setText(mTitle);
        initRecyclerView();
        right_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SearchActivity.show(MedicineDetailListActivity.this, SearchActivity.Search_Type0);
            }
        });
        UserUtils.appPageVisit("19");
    }

    private void initRecyclerView() {

        mRecyclerView.initListLayout(LinearLayoutManager.VERTICAL, true, getResources().getColor(R.color.transparent));
        mRecyclerView.setOnItemClickListener(new CustomRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CustomRecyclerAdapter adapter, int position) {
                MedicineDetail data=(MedicineDetail)  adapter.getItemObject(position);
                // The numeric id becomes a string by concatenation, and "0" is passed as the
                // fourth argument.
                WebBridgeActivity.medicineShow(MedicineDetailListActivity.this,data.h5url,data.name,"0",data.id+"");
            }
        });

        // Each load-more calls getData for the current pageno; e.g. after the first page loads,
        // pageno is 2, so scrolling fetches page 2.
        mRecyclerView.setOnLoadMoreListener(new CustomRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoad() {

                getData();

            }
        });


        getData();
    }


    private void getData() {
        // With no network it toasts and returns before showing the dialog, and pageno stays
        // unchanged.
        if (!NetWorkUtil.isNetworkAvailable(SyraLioApplication.getContext())) {
            ToastUtil.shortToast(R.string.nonetwork);
            return;
        }
        showLoadingDialog();
        RequestParams params = HttpHelper.getRequestParams_DrugList(mType, mId, pageno, pagesize);
        HttpHelper.httpGet(params, new ResultDTOCallback() {
            @Override
            public void onSuccess(ResultDTO resultDTO) {
                // An invalid result leaves pageno as is, so the next load-more retries the same
                // page; onFinished still dismisses the dialog.
                if (ResultHelper.isValid(resultDTO)) {
                    List<MedicineDetail> detailList = ResultHelper.gsonToList(resultDTO.result, MedicineDetail.class);
                    if (pageno == 1) {
                        mRecyclerView.clearItemViews();
                    }
                    // Raised after the page-1 check so only the first load clears old rows, and
                    // before adding so the next request asks for the following page.
                    pageno++;
                    mRecyclerView.addItemViews(R.layout.medicinedetail_item_view, detailList, pagesize);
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
