/*
 * Loads a category tree of one of two types and shows it as an expandable list whose leaf entries
 * open MedicineDetailListActivity. onCreate maps the index argument to the tree type. initData
 * wires the adapter and the group and child click listeners, then calls getData, which fetches the
 * tree and refills mDataList in place before notifying the adapter. Both listeners read mDataList
 * by position and pick the id they pass on according to mType.
 */
package com.syralio.appcq.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import com.syralio.appcq.SyraLioApplication;
import com.syralio.appcq.R;
import com.syralio.appcq.activity.MedicineDetailListActivity;
import com.syralio.appcq.activity.YddqActivity;
import com.syralio.appcq.adapter.YddqExpandAdapter;
import com.syralio.appcq.api.HttpHelper;
import com.syralio.appcq.api.ResultDTOCallback;
import com.syralio.appcq.data.Medicine;
import com.syralio.appcq.data.ResultDTO;
import com.syralio.appcq.defineview.AnimatedExpandableListView;
import com.syralio.appcq.util.ListUtil;
import com.syralio.appcq.util.NetWorkUtil;
import com.syralio.appcq.util.ResultHelper;
import com.syralio.appcq.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class YddqFragment extends BaseFragment
{
    /**
     * Argument key for the page index that onCreate reads.
     */
    public static final String INDEX = "index";
    
    @ViewInject(R.id.expandable_listView)
    public AnimatedExpandableListView mListView;
    
    public YddqExpandAdapter mYddqExpandAdapter;
    
    /**
     * Handed to the adapter once in initData, and afterwards only cleared and refilled, never
     * reassigned. Top-level entries are the groups, and each entry's children list holds its rows.
     */
    public List<Medicine> mDataList = new ArrayList<>();
    String mType;
    /**
     * Stays -1 until it is read from the arguments. Only index 1 changes the default type, and
     * only index 0 drives the loading dialog.
     */
    int mIndex = -1;
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        if (getArguments() != null)
        {
            mIndex = getArguments().getInt(INDEX);
        }
        
        // Defaults to CODEH, so missing arguments or any index other than 1 give the CODEH tree;
        // for example, index 1 gives CODEZ and index 5 gives CODEH.
        mType = YddqActivity.NOTETREE_CODEH;
        if (mIndex == 0)
        {
            mType = YddqActivity.NOTETREE_CODEH;
        }
        else if (mIndex == 1)
        {
            mType = YddqActivity.NOTETREE_CODEZ;
        }
    }
    
    @Override
    public int onCreateView()
    {
        return R.layout.yddqfragment;
    }
    
    @Override
    public void initView()
    {
        
    }
    
    @Override
    public void initData()
    {
        mYddqExpandAdapter = new YddqExpandAdapter(getActivity());
        mYddqExpandAdapter.setData(mDataList);
        mListView.setAdapter(mYddqExpandAdapter);
        // Passing null removes the list's default group indicator.
        mListView.setGroupIndicator(null);
        
        mListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener()
        {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id)
            {
                // Groups and children come straight from mDataList, so the positions must match
                // the data the adapter was last notified about.
                Medicine childMedicine = mDataList.get(groupPosition).children.get(childPosition);
                
                // The id depends on the tree: CODEH passes the category tree code, and CODEZ
                // passes the numeric dctId as text.
                String medicineId = "";
                if (mType.equals(YddqActivity.NOTETREE_CODEH))
                {
                    medicineId = childMedicine.dctDrugCategoryTreeCode;
                }
                else if (mType.equals(YddqActivity.NOTETREE_CODEZ))
                {
                    medicineId = childMedicine.dctId + "";
                }
                
                MedicineDetailListActivity.show(getActivity(), mType, medicineId, childMedicine.dctDrugCategoryName);
                // Returning true marks the child click as handled.
                return true;
            }
        });
        
        mListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener()
        {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int groupPosition, long l)
            {
                Medicine groupMedicine = mDataList.get(groupPosition);
                
                // A group with no children acts as a leaf and opens its list directly instead of
                // expanding.
                if (ListUtil.isEmpty(groupMedicine.children))
                {
                    String medicineId = "";
                    if (mType.equals(YddqActivity.NOTETREE_CODEH))
                    {
                        medicineId = groupMedicine.dctDrugCategoryTreeCode;
                    }
                    else if (mType.equals(YddqActivity.NOTETREE_CODEZ))
                    {
                        medicineId = groupMedicine.dctId + "";
                    }
                    
                    MedicineDetailListActivity.show(getActivity(), mType, medicineId, groupMedicine.dctDrugCategoryName);
                }
                else
                {
                    // Expansion is toggled here by hand and true is returned, so this handler
                    // takes the place of the list's own group-click handling.
                    if (mListView.isGroupExpanded(groupPosition))
                    {
                    	mListView.collapseGroup(groupPosition);
                    }
                    else
                    {
                    	mListView.expandGroup(groupPosition);
                    }
                }
                return true;
            }
        });
        
        // The listeners are set before any data arrives, so there are no rows to tap until getData
        // has filled mDataList.
        getData();
    }
    
    private void getData()
    {
        // Without a network the list stays empty on first load, since mDataList starts empty, and
        // only a toast is shown.
        if (!NetWorkUtil.isNetworkAvailable(SyraLioApplication.getContext()))
        {
            ToastUtil.shortToast(R.string.nonetwork);
        }
        else
        {
            // Only the index-0 instance opens the dialog, and onFinished uses the same check to
            // close it, so opening and closing stay paired.
            if (mIndex == 0)
                showLoadingDialog();
            
            HttpHelper.httpGet(HttpHelper.getRequestParams_NoteTree(mType), new ResultDTOCallback()
            {
                @Override
                public void onSuccess(ResultDTO resultDTO)
                {
                    if (ResultHelper.isValid(resultDTO))
                    {
                        // Replaces the whole tree; an invalid result keeps the previous one on
                        // screen.
                        List<Medicine> medicineList = ResultHelper.gsonToList(resultDTO.result, Medicine.class);
                        mDataList.clear();
                        mDataList.addAll(medicineList);
                        
                        mYddqExpandAdapter.notifyDataSetChanged();
                    }
                }
                
                @Override
                public void onFinished()
                {
                    if (mIndex == 0)
                        dismissLoadingDialog();
                }
            });
        }
    }
}
