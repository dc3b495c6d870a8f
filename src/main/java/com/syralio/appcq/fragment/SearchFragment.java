/*
 * Shows, inside a SearchActivity, either the saved search history or the server's search results
 * for the activity's current query, in one recycler list. initData sets up the list and its click
 * listener and then calls search, which reads the query from the host activity. An empty query
 * loads the history for mSearchType; a non-empty one fetches results whose row layout and item
 * class depend on mSearchType. Tapping a history row either reruns search with that text or clears
 * the history. Tapping a result row records its name in the history and opens its page in
 * WebBridgeActivity. getActivity() is cast to SearchActivity, so the fragment must be hosted
 * there.
 */
package com.syralio.appcq.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;

import com.syralio.appcq.SyraLioApplication;
import com.syralio.appcq.R;
import com.syralio.appcq.activity.SearchActivity;
import com.syralio.appcq.activity.WebBridgeActivity;
import com.syralio.appcq.api.HttpHelper;
import com.syralio.appcq.api.ResultDTOCallback;
import com.syralio.appcq.data.JlgjDetail;
import com.syralio.appcq.data.JyscDetail;
import com.syralio.appcq.data.MedicineDetail;
import com.syralio.appcq.data.ResultDTO;
import com.syralio.appcq.data.SearchHistory;
import com.syralio.appcq.defineview.ViewContainer;
import com.syralio.appcq.recycler.CustomRecyclerView;
import com.syralio.appcq.recycler.adapter.CustomRecyclerAdapter;
import com.syralio.appcq.util.NetWorkUtil;
import com.syralio.appcq.util.ResultHelper;
import com.syralio.appcq.util.SearchHelper;
import com.syralio.appcq.util.ToastUtil;
import com.syralio.appcq.util.UserUtils;

import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class SearchFragment extends BaseFragment
{
    @ViewInject(R.id.content_layout)
    private ViewContainer content_layout;
    @ViewInject(R.id.recycler_view)
    private CustomRecyclerView mRecyclerView;
    
    /**
     * Set from the SEARCHTYPE argument in onCreate. It selects the history bucket, the request,
     * the row layout and the item class, and it stays null if no arguments were given.
     */
    public String mSearchType;
    
    /**
     * Any positive size shows the content, and zero or a negative size shows the empty view. A
     * null container is ignored.
     */
    public void showEmptyOrContent(ViewContainer mContentLayout, int size)
    {
        if (mContentLayout != null)
        {
            if (size > 0)
                mContentLayout.showContent();
            else
                mContentLayout.showEmpty();
        }
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        if (getArguments() != null)
        {
            mSearchType = getArguments().getString(SearchActivity.SEARCHTYPE);
        }
    }
    
    @Override
    public int onCreateView()
    {
        return R.layout.searchfragment;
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
        // Installed once here, so it also handles the result rows when the first search is remote.
        mRecyclerView.setOnItemClickListener(new CustomRecyclerAdapter.OnItemClickListener()
        {
            @Override
            public void onItemClick(CustomRecyclerAdapter adapter, int position)
            {
                try
                {
                    // The adapter holds either SearchHistory rows or result rows, depending on
                    // which branch of search last filled it, so the item's class decides what a
                    // tap does.
                    Object object = adapter.getItemObject(position);
                    if (object instanceof SearchHistory)
                    {
                        SearchHistory lSearchHistory = (SearchHistory) object;
                        // type 1 is the "clear history" entry
                        if (lSearchHistory.type == 1)
                        {
                            // Clearing empties both the stored history for this type and the list
                            // on screen, then forces the empty state, since no history rows
                            // remain.
                            SearchHelper.clearHistory(mSearchType);
                            mRecyclerView.clearItemViews();
                            mRecyclerView.notifyDataSetChanged();
                            showEmptyOrContent(content_layout, 0);
                        }
                        else
                        {
                            ((SearchActivity) getActivity()).setSearchContent(lSearchHistory.content);
                            // The tapped text is written back into the activity first because
                            // search reads the query from there, so this fires a remote search for
                            // that text.
                            search();
                        }
                        
                    }
                    else
                    {
                        // The cast in each branch must match the class that search loaded for the
                        // same type; for example, Search_Type2 rows are JyscDetail. Each branch
                        // stores the displayed name (cname for Search_Type3) in the history before
                        // opening the page.
                        if (mSearchType.equals(SearchActivity.Search_Type0))
                        {
                            MedicineDetail data = (MedicineDetail) object;
                            SearchHelper.addHistory(mSearchType, data.name);
                            
                            // MedicineDetail's id is turned into a string with + "", while the
                            // other two types pass their id as it is.
                            WebBridgeActivity.medicineShow(getActivity(), data.h5url, data.name, mSearchType, data.id + "");
                        }
                        else if (mSearchType.equals(SearchActivity.Search_Type2))
                        {
                            JyscDetail data = (JyscDetail) object;
                            SearchHelper.addHistory(mSearchType, data.name);
                            
                            WebBridgeActivity.medicineShow(getActivity(), data.h5url, data.name, mSearchType, data.id);
                        }
                        else if (mSearchType.equals(SearchActivity.Search_Type3))
                        {
                            JlgjDetail data = (JlgjDetail) object;
                            SearchHelper.addHistory(mSearchType, data.cname);
                            
                            WebBridgeActivity.medicineShow(getActivity(), data.h5url, data.cname, mSearchType, data.id);
                        }
                    }
                }
                catch (Exception e)
                {
                    // Any exception while handling a tap, including a failed cast, is printed, and
                    // the tap then does nothing further.
                    e.printStackTrace();
                }
            }
        });
        // Runs the first search once the listener is in place, which shows the history when the
        // activity's query is empty.
        search();
    }
    
    public void search()
    {
        // The query is read from the host SearchActivity on every call, so callers change it there
        // before calling search.
        String searchContent = ((SearchActivity) getActivity()).getSearchContent();
        if (TextUtils.isEmpty(searchContent))
        {
            List<SearchHistory> historyList = SearchHelper.getHistory(mSearchType);
            mRecyclerView.clearItemViews();
            mRecyclerView.addItemViews(R.layout.searchhistory_item_view, historyList);
            mRecyclerView.notifyDataSetChanged();
            
            // A null history counts as zero rows, which shows the empty view.
            showEmptyOrContent(content_layout, historyList == null ? 0 : historyList.size());
        }
        else
        {
            // Without a network the user only gets a toast, and the list keeps whatever it showed
            // before.
            if (!NetWorkUtil.isNetworkAvailable(SyraLioApplication.getContext()))
            {
                ToastUtil.shortToast(R.string.nonetwork);
            }
            else
            {
                showLoadingDialog();
                // Requests page 1 with a page size of 10000, so the matches come back in one call
                // and no paging is done here.
                HttpHelper.httpGet(HttpHelper.getRequestParams_Search(mSearchType, searchContent, 1, 10000), new ResultDTOCallback()
                {
                    @Override
                    public void onSuccess(ResultDTO resultDTO)
                    {
                        // An invalid result leaves the current rows untouched; only a valid one
                        // clears the list and refills it.
                        if (ResultHelper.isValid(resultDTO))
                        {
                            mRecyclerView.clearItemViews();
                            if (mSearchType.equals(SearchActivity.Search_Type0))
                            {
                                // The result payload is parsed into the item class for this type.
                                // The row layout passed next must fit that class, and the click
                                // handler casts items back to it.
                                List<MedicineDetail> detailList = ResultHelper.gsonToList(resultDTO.result, MedicineDetail.class);
                                mRecyclerView.addItemViews(R.layout.medicinedetail_item_view, detailList);

                                // Each result type reports its own page-visit code: 22, 23 or 24
                                // for the three branches.
                                UserUtils.appPageVisit("22");

                                showEmptyOrContent(content_layout, detailList != null ? detailList.size() : 0);
                            }
                            else if (mSearchType.equals(SearchActivity.Search_Type2))
                            {
                                List<JyscDetail> detailList = ResultHelper.gsonToList(resultDTO.result, JyscDetail.class);
                                mRecyclerView.addItemViews(R.layout.jyscdetail_item_view, detailList);

                                UserUtils.appPageVisit("23");
    
                                showEmptyOrContent(content_layout, detailList != null ? detailList.size() : 0);
                            }
                            else if (mSearchType.equals(SearchActivity.Search_Type3))
                            {
                                List<JlgjDetail> detailList = ResultHelper.gsonToList(resultDTO.result, JlgjDetail.class);
                                mRecyclerView.addItemViews(R.layout.jlgjdetail_item_view, detailList);

                                UserUtils.appPageVisit("24");

                                showEmptyOrContent(content_layout, detailList != null ? detailList.size() : 0);
                            }
                            
                            // Notified once, after whichever branch ran.
                            mRecyclerView.notifyDataSetChanged();
                        }
                    }
                    
                    @Override
                    public void onFinished()
                    {
                        // Closes the loading dialog that was opened just before httpGet.
                        dismissLoadingDialog();
                    }
                });
            }
        }
    }
}
