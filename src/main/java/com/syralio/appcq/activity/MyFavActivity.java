/*
 * Lists the user's favourite medicines, keeping a local database table in step with the server and
 * always drawing the list from that table. onCreate fetches the whole favourites list once,
 * replaces the table's contents with it and redraws. onResume redraws from the table alone, so
 * stored favourites appear even before or without a network reply. showEmptyOrContent switches the
 * container between its empty and content states by row count.
 */
package com.syralio.appcq.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;

import com.syralio.appcq.BaseActivity;
import com.syralio.appcq.SyraLioApplication;
import com.syralio.appcq.R;
import com.syralio.appcq.api.HttpHelper;
import com.syralio.appcq.api.ResultDTOCallback;
import com.syralio.appcq.data.MedicineFav;
import com.syralio.appcq.data.ResultDTO;
import com.syralio.appcq.db.DBHelper;
import com.syralio.appcq.defineview.ViewContainer;
import com.syralio.appcq.recycler.CustomRecyclerView;
import com.syralio.appcq.recycler.adapter.CustomRecyclerAdapter;
import com.syralio.appcq.util.ListUtil;
import com.syralio.appcq.util.NetWorkUtil;
import com.syralio.appcq.util.ResultHelper;
import com.syralio.appcq.util.ToastUtil;

import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ViewInject;

public class MyFavActivity extends BaseActivity {

    @ViewInject(R.id.recycler_view)
    private CustomRecyclerView mRecyclerView;
    private int pageno = 1;
    /**
     * A large page size lets a single request for page 1 return the whole favourites list; pageno
     * never changes.
     */
    private int pagesize = 10000;
    @ViewInject(R.id.content_layout)
    private ViewContainer content_layout;

    /**
     * A null container is ignored; a size of 0 shows the empty state, and any size above 0 shows
     * the content.
     */
    public void showEmptyOrContent(ViewContainer mContentLayout,int size) {
        if (mContentLayout == null) {
            return;
        }
        if (size > 0) {
            mContentLayout.showContent();
        }else {
            mContentLayout.showEmpty();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.myfavactivity);
        super.onCreate(savedInstanceState);
        initRecyclerView();
    }

    private void initRecyclerView() {
        mRecyclerView.initListLayout(LinearLayoutManager.VERTICAL, true, getResources().getColor(R.color.transparent));
        mRecyclerView.setOnItemClickListener(new CustomRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CustomRecyclerAdapter adapter, int position) {
                MedicineFav lMedicineFav = (MedicineFav) adapter.getItemObject(position);
                // The numeric type is sent as a string, and code is passed as the item identifier.
                WebBridgeActivity.medicineShow(MyFavActivity.this, lMedicineFav.h5url, lMedicineFav.title,String.valueOf(lMedicineFav.type) , lMedicineFav.code);
            }
        });
        getFavList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from the database each time the screen returns to the foreground, so the list
        // matches the table's current rows.
        refreshData();
    }

    private void refreshData() {
        try {
            // A null result from findAll counts as 0 rows for the empty view; any exception is
            // printed and the list is left as it was.
            List<MedicineFav> favList = DBHelper.getDB().selector(MedicineFav.class).findAll();
            refreshList(favList);
            showEmptyOrContent(content_layout, favList==null?0:favList.size());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void refreshList(List<MedicineFav> favList) {
        // Clearing before adding makes each refresh a full replacement rather than an append.
        mRecyclerView.clearItemViews();
        mRecyclerView.addItemViews(R.layout.myfav_item_view, favList);
        mRecyclerView.notifyDataSetChanged();
    }


    private void getFavList() {
        try {
            if (!NetWorkUtil.isNetworkAvailable(SyraLioApplication.getContext())) {
                ToastUtil.shortToast(R.string.nonetwork);
                return;
            }
            showLoadingDialog();
            RequestParams params = HttpHelper.getRequestParams_MedicineFavList(pageno, pagesize);
            HttpHelper.httpGet(params, new ResultDTOCallback() {
                @Override
                public void onSuccess(ResultDTO resultDTO) {
                    if (ResultHelper.isValid(resultDTO)) {
                        List<MedicineFav> favList = ResultHelper.gsonToList(resultDTO.result, MedicineFav.class);
                        try {
                            if (!ListUtil.isEmpty(favList)) {
                                for (MedicineFav info : favList) {
                                    // Every row from the server is marked as a favourite before it
                                    // is saved.
                                    info.fav = 1;
                                }
                            }
                            // Old rows are deleted before the new list is saved, so the table
                            // holds only the latest server list; if either step throws, the error
                            // is printed and refreshData still shows whatever the table holds.
                            DBHelper.getDB().delete(MedicineFav.class);
                            DBHelper.getDB().save(favList);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Runs only for a valid result; an invalid one leaves both the table and
                        // the list untouched.
                        refreshData();
                    }
                }

                @Override
                public void onFinished() {
                    Log.d("234", "234");
                    dismissLoadingDialog();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
