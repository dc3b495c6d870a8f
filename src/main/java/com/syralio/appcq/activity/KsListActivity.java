/*
 * Lets the user pick a hospital department for the station passed in by show(), and returns the
 * pick to the calling activity. The list is loaded once in setup and again each time the search
 * text changes, and every load replaces the whole list with the server's matches for the trimmed
 * text. The icon in the title bar opens an edit dialog; a non-empty name is posted as a new
 * department, and after a valid reply the list is loaded again. Tapping a row ends the screen with
 * RESULT_OK and the row's name and code as extras.
 */
package com.syralio.appcq.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.syralio.appcq.BaseActivity;
import com.syralio.appcq.SyraLioApplication;
import com.syralio.appcq.R;
import com.syralio.appcq.api.HttpHelper;
import com.syralio.appcq.api.ResultDTOCallback;
import com.syralio.appcq.data.PchDetail;
import com.syralio.appcq.data.ResultDTO;
import com.syralio.appcq.recycler.CustomRecyclerView;
import com.syralio.appcq.recycler.adapter.CustomRecyclerAdapter;
import com.syralio.appcq.util.DialogUtil;
import com.syralio.appcq.util.NetWorkUtil;
import com.syralio.appcq.util.ResultHelper;
import com.syralio.appcq.util.ToastUtil;

import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * @说明：选择科室
 */

public class KsListActivity extends BaseActivity {

    /**
     * Started for a result, so the caller gets the chosen department back in onActivityResult
     * under requestCode.
     */
    public static void show(Activity context, String stationId, int requestCode) {
        Intent lIntent = new Intent(context, KsListActivity.class);
        lIntent.putExtra("stationId", stationId);
        context.startActivityForResult(lIntent, requestCode);
    }

    @ViewInject(R.id.recycler_view)
    private CustomRecyclerView mRecyclerView;

    @ViewInject(R.id.title_tv)
    private TextView title_tv;

    @ViewInject(R.id.right_iv)
    private ImageView right_iv;

    @ViewInject(R.id.search_et)
    private EditText search_et;

    /**
     * Station id from the intent; it is sent both with the list query and with the add-department
     * post.
     */
    private String mStationId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.kslistactivity);

        super.onCreate(savedInstanceState);
        mStationId = getIntent().getStringExtra("stationId");
        initRecyclerView();

        right_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The network is checked here before the dialog opens, because postDepart itself
                // does not check it.
                if (!NetWorkUtil.isNetworkAvailable(SyraLioApplication.getContext())) {
                    ToastUtil.shortToast(R.string.nonetwork);
                } else {
                    DialogUtil.showEditDialog(KsListActivity.this, getString(R.string.addks), getString(R.string.addks_role), "", new DialogUtil.EditDialogCallBack() {
                        @Override
                        public void clickSure(String editcontent) {
                            // An empty entry from the dialog is dropped and no request is sent.
                            if (!TextUtils.isEmpty(editcontent)) {
                                postDepart(editcontent);
                            }
                        }
                    });
                }
            }
        });

        search_et.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit of the search field sends a new request, so typing "ab" sends one
                // query for "a" and one for "ab".
                getData();
            }
        });
    }

    private void initRecyclerView() {
        mRecyclerView.initListLayout(LinearLayoutManager.VERTICAL, true,
                getResources().getColor(R.color.transparent));

        mRecyclerView.setOnItemClickListener(new CustomRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CustomRecyclerAdapter adapter, int position) {
                PchDetail lPchDetail = (PchDetail) adapter.getItemObject(position);
                // The result carries the name as "hospDepart" and the code as "departId", so the
                // caller must read those two keys.
                Intent lIntent = new Intent();
                lIntent.putExtra("hospDepart", lPchDetail.name);
                lIntent.putExtra("departId", lPchDetail.code);
                setResult(Activity.RESULT_OK, lIntent);
                finish();
            }
        });

        // The first load uses the search field as it is at start-up, so its trimmed text is
        // normally empty.
        getData();
    }

    private void getData() {
        if (!NetWorkUtil.isNetworkAvailable(SyraLioApplication.getContext())) {
            ToastUtil.shortToast(R.string.nonetwork);
        } else {
            showLoadingDialog();
            HttpHelper.httpGet(HttpHelper.getRequestParams_HospitalDepartList(mStationId
                    , search_et.getText().toString().trim()), new ResultDTOCallback() {
                @Override
                public void onSuccess(ResultDTO resultDTO) {
                    if (ResultHelper.isValid(resultDTO)) {
                        List<PchDetail> detailList = ResultHelper.gsonToList(resultDTO.result, PchDetail.class);
                        // Unlike the paged lists, each response replaces the list, so only the
                        // rows for the latest query are shown.
                        mRecyclerView.clearItemViews();
                        mRecyclerView.addItemViews(R.layout.ksdetail_item_view, detailList);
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

    /**
     * Posts the new department for mStationId; after a valid reply it calls getData, which shows
     * the new entry if it matches the current search text.
     */
    private void postDepart(String departName) {
        showLoadingDialog();
        HttpHelper.httpPost(HttpHelper.postRequestParams_AddDepart(mStationId, departName), new ResultDTOCallback() {
            @Override
            public void onSuccess(ResultDTO resultDTO) {
                if (ResultHelper.isValid(resultDTO)) {
                    getData();
                }
            }

            @Override
            public void onFinished() {
                dismissLoadingDialog();
            }
        });
    }
}
