/*
 * Call-record list with a name search, backed by a local database cache of CallListInfoDTO rows.
 * getDataList shows the cached rows at once, then fetches the full list from the server, shows it
 * only when no search text is present, and rewrites the cache with it. Typing in the search field
 * queries the cache by user_name. refreshList is the only path that changes mDataList, the adapter
 * and the empty/content view. MessageFragment calls changeTabGetData when this page is selected.
 */
package com.syralio.appcq.fragment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.syralio.appcq.R;
import com.syralio.appcq.activity.PhoneRecordDetailActivity;
import com.syralio.appcq.adapter.PhoneRecordAdapter;
import com.syralio.appcq.api.HttpHelper;
import com.syralio.appcq.api.ResultDTOCallback;
import com.syralio.appcq.data.CallListInfoDTO;
import com.syralio.appcq.data.ResultDTO;
import com.syralio.appcq.db.DBHelper;
import com.syralio.appcq.defineview.ViewContainer;
import com.syralio.appcq.util.ListUtil;
import com.syralio.appcq.util.ResultHelper;
import com.syralio.appcq.util.UserUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ViewInject;

/**
 * 通话记录
 */
public class PhoneRecordFragment extends BaseFragment {
    @ViewInject(R.id.phonerecord_recyclerview)
    private ListView mListView;


    @ViewInject(R.id.phonesearch_et)
    private EditText phonesearch_et;

    @ViewInject(R.id.content_layout)
    private ViewContainer content_layout;

    private PhoneRecordAdapter mPhoneRecordAdapter;

    /**
     * The same list instance is given to the adapter, so refreshList clears and refills it in
     * place rather than replacing it.
     */
    private List<CallListInfoDTO> mDataList = new ArrayList<CallListInfoDTO>();
    /**
     * The latest search text, stored on every edit; it is null before any typing, which
     * TextUtils.isEmpty treats like an empty string.
     */
    private String mSearchContent;


    /**
     * A null container is ignored; a size of 0 shows the empty view, and anything above 0 shows
     * the content.
     */
    public void showEmptyOrContent(ViewContainer contentLayout, int size) {
        if (contentLayout != null) {
            if (size > 0) {
                contentLayout.showContent();
            } else {
                contentLayout.showEmpty();
            }
        }
    }

    @Override
    public int onCreateView() {
        return R.layout.phonerecordfragment;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
        mPhoneRecordAdapter = new PhoneRecordAdapter(mDataList, getActivity());
        mListView.setAdapter(mPhoneRecordAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The position indexes mDataList, the same list backing the adapter, so the tapped
                // row and the opened record match.
                CallListInfoDTO callListInfo = mDataList.get(position);
                PhoneRecordDetailActivity.show(getActivity(), callListInfo.user_id);
            }
        });

        phonesearch_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The text is stored before the query, so a server reply that arrives later can
                // tell a search is active.
                mSearchContent = editable.toString();
                // Every edit runs a query; clearing the field searches with "%%", which matches
                // every cached row whose user_name is not null.
                searchByDB(editable.toString());
            }
        });


        getDataList();
    }

    private void refreshList(List<CallListInfoDTO> phoneRecordList) {
        // The list is cleared first, so a null or empty result leaves no rows and shows the empty
        // view.
        mDataList.clear();
        if (!ListUtil.isEmpty(phoneRecordList)) {
            mDataList.addAll(phoneRecordList);
        }
        mPhoneRecordAdapter.notifyDataSetChanged();
        // The empty/content choice counts the argument, with null counted as 0.
        showEmptyOrContent(content_layout, phoneRecordList == null ? 0 : phoneRecordList.size());
    }

    private void searchByDB(String searchContent) {
        try {

            // The typed text is placed between % signs for a substring match; a typed % or _ also
            // acts as a SQL wildcard.
            List<CallListInfoDTO> phoneRecordList = DBHelper.getDB().selector(CallListInfoDTO.class).where("user_name", "like", "%" + searchContent + "%").findAll();
            refreshList(phoneRecordList);
            // A search visit is recorded only for non-empty text, not when the field is cleared.
            if(!TextUtils.isEmpty(searchContent)){
                UserUtils.appPageVisit("10");
            }
        } catch (Exception e) {
            // Query errors are only logged, and the list keeps its previous rows.
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Called when this page is selected; while search text is present, the reload is skipped so
     * the search results stay visible.
     */
    public void changeTabGetData() {
        if (TextUtils.isEmpty(mSearchContent)) {
            getDataList();
        }
    }

    private void getDataList() {
        try {
            // Cached rows are shown at once, then replaced by the server list when it arrives,
            // unless search text was typed meanwhile.
            List<CallListInfoDTO> phoneRecordList = DBHelper.getDB().selector(CallListInfoDTO.class).findAll();
            refreshList(phoneRecordList);


            RequestParams params = HttpHelper.getRequestParams_CallListAll();
            HttpHelper.httpGet(params, new ResultDTOCallback() {
                @Override
                public void onSuccess(ResultDTO resultDTO) {
                    super.onSuccess(resultDTO);
                    if (ResultHelper.isValid(resultDTO)) {
                        List<CallListInfoDTO> phoneRecordList = ResultHelper.gsonToList(resultDTO.result, CallListInfoDTO.class);
                        // Results of search text typed meanwhile stay on screen.
                        if (TextUtils.isEmpty(mSearchContent)) {
                            refreshList(phoneRecordList);
                        }

                        try {
                            // The cache is emptied and then refilled with the latest server list.
                            // If saving fails, the error is only logged and the list on screen is
                            // as set above.
                            DBHelper.getDB().delete(CallListInfoDTO.class);
                            // The parsed server list is saved as the new cache and becomes the
                            // rows that later searches query.
                            DBHelper.getDB().save(phoneRecordList);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFinished() {
                }
            });
        } catch (Exception e) {
            // If reading the cache throws, the error is logged and no server request is made,
            // because the request comes after the read inside the same try block.
            e.printStackTrace();
        }
    }
}
