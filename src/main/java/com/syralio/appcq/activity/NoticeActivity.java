/*
 * Displays the notice list page by page and opens a notice's detail when a row is tapped.
 * initRecyclerView sets the title, wires clicks and load-more, and requests the first page.
 * getNoticeList sends the user's id and token with pageno and pagesize as strings and appends each
 * valid page. The loading dialog appears only for the first-page request. The title bar's left
 * icon closes the screen; clicks on the title and the right text are caught but do nothing.
 */
package com.syralio.appcq.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syralio.appcq.BaseActivity;
import com.syralio.appcq.SyraLioApplication;
import com.syralio.appcq.R;
import com.syralio.appcq.api.HttpHelper;
import com.syralio.appcq.api.ResultDTOCallback;
import com.syralio.appcq.data.NoticeDTO;
import com.syralio.appcq.data.ResultDTO;
import com.syralio.appcq.recycler.CustomRecyclerView;
import com.syralio.appcq.recycler.adapter.CustomRecyclerAdapter;
import com.syralio.appcq.util.NetWorkUtil;
import com.syralio.appcq.util.NoticeHelper;
import com.syralio.appcq.util.ResultHelper;
import com.syralio.appcq.util.ToastUtil;
import com.syralio.appcq.util.UserUtils;

import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class NoticeActivity extends BaseActivity {
    @ViewInject(R.id.recycler_view)
    private CustomRecyclerView mRecyclerView;

    @ViewInject(R.id.title_left_iv)
    private ImageView mTiletLeftIv;

    @ViewInject(R.id.title_tv)
    private TextView mTitleTv;

    /**
     * Page counter shared by getNoticeList and its callback; it rises by one per valid response,
     * so a failed or invalid request leaves it unchanged and the next load-more asks for the same
     * page.
     */
    private int pageno = 1;
    private int pagesize = 20;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.noticeactivity);
        super.onCreate(savedInstanceState);
        initRecyclerView();
    }

    private void initRecyclerView() {

        mTitleTv.setText(getString(R.string.notice));
        mRecyclerView.initListLayout(LinearLayoutManager.VERTICAL, true, getResources().getColor(R.color.transparent));
        mRecyclerView.setOnItemClickListener(new CustomRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CustomRecyclerAdapter adapter, int position) {
                NoticeDTO lNoticeDTO = (NoticeDTO) adapter.getItemObject(position);
                // The notice id is converted to a string for NoticeHelper.
                NoticeHelper.showNoticeDetail(NoticeActivity.this, String.valueOf(lNoticeDTO.getId()));

            }
        });

        mRecyclerView.setOnLoadMoreListener(new CustomRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoad() {
                getNoticeList();
            }
        });


        getNoticeList();

    }

    /**
     * xUtils binds this handler to the three ids; only the left icon has an action.
     */
    @Event({R.id.title_left_iv, R.id.title_tv, R.id.title_right_tv})
    private void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_iv:
                finish();
                break;
            case R.id.title_tv:
                break;
            case R.id.title_right_tv:
                break;
        }
    }

    private void getNoticeList() {
        if (!NetWorkUtil.isNetworkAvailable(SyraLioApplication.getContext())) {
            ToastUtil.shortToast(R.string.nonetwork);
            return;
        }
        // Only the first page shows the blocking dialog, so load-more requests run without it;
        // onFinished dismisses it in both cases.
        if (pageno == 1) {
            showLoadingDialog();
        }
        RequestParams params = HttpHelper.getRequestParams_NoticeList(UserUtils.getUser().userid, UserUtils.getUser().token, String.valueOf(pageno), String.valueOf(pagesize));
        HttpHelper.httpGet(params, new ResultDTOCallback() {
            @Override
            public void onSuccess(ResultDTO resultDTO) {
                if (ResultHelper.isValid(resultDTO)) {
                    // Advanced as soon as the response is valid, so the next load-more requests
                    // the following page; e.g. the first reply moves pageno from 1 to 2.
                    pageno++;
                    List<NoticeDTO> noticeDTOList = ResultHelper.gsonToList(resultDTO.result, NoticeDTO.class);
                    if (pageno == 1) {
                        mRecyclerView.clearItemViews();
                    }
                    // Each page's items are appended, and pagesize is passed along with them.
                    mRecyclerView.addItemViews(R.layout.notice_item_view, noticeDTOList, pagesize);
                    mRecyclerView.notifyDataSetChanged();

                }
            }

            @Override
            public void onFinished() {
                Log.d("234","234");
                dismissLoadingDialog();
            }
        });
    }
}
