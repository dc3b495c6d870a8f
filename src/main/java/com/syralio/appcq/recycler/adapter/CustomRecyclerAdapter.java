/*
 * Feeds a RecyclerView from a list of RecyclerInfo entries, with an optional header row at
 * position 0 and an optional footer row at the end. The footer is a load-more view when a
 * load-more listener is set, otherwise mFootView. List rows are matched to list indices by
 * subtracting one when a header exists. getItemViewType returns each entry's own type, and
 * onCreateViewHolder inflates that type as a layout resource id. Each bound holder is recorded by
 * adapter position in a map that callers can read.
 */
package com.syralio.appcq.recycler.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syralio.appcq.R;
import com.syralio.appcq.recycler.CustomRecyclerItemView;
import com.syralio.appcq.recycler.CustomRecyclerView;
import com.syralio.appcq.recycler.RecyclerInfo;
import com.syralio.appcq.recycler.RecyclerLoadMoreView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CustomRecyclerAdapter extends RecyclerView.Adapter{

    private List<RecyclerInfo> mList;
    private OnItemClickListener mOnItemClickListener;
    private CustomRecyclerView.OnLoadMoreListener mOnLoadMoreListener;
    private CustomRecyclerItemView mHeadView;
    private CustomRecyclerItemView mFootView;
    /**
     * Entry types share this number space with the header and footer types, so an entry whose type
     * is 1 or 2 would be created as a header or footer holder.
     */
    private static final int HEAD_TYPE = 1;
    private static final int FOOT_TYPE = 2;
    /**
     * Set only when a footer holder is created while a load-more listener is present, so
     * setLoadMoreStatus does nothing until that footer row has been created once.
     */
    private RecyclerLoadMoreView mFootLoadMoreView;
    /**
     * Keyed by adapter position, header included, and written on every bind; a recycled holder
     * stays under its old position too, so several keys can point to the same holder.
     */
    private Map<Integer,CustomRecyclerItemView.CustomViewHolder> mViewHolderMap = new HashMap<Integer,CustomRecyclerItemView.CustomViewHolder>();

    public CustomRecyclerAdapter() {

        mList = new ArrayList<RecyclerInfo>();

    }

    /**
     * Keeps the caller's list reference without notifying the RecyclerView, so the caller must
     * trigger a refresh after swapping lists.
     */
    public void setAdapterList(List<RecyclerInfo> listobj) {
        mList = listobj;

    }

    public Map<Integer,CustomRecyclerItemView.CustomViewHolder> getViewHolderMap()
    {
        return mViewHolderMap;
    }

    public List<RecyclerInfo> getAdapterList(){
        return mList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        RecyclerView.ViewHolder holder = null;
        switch (viewType){
            case HEAD_TYPE:
                holder = mHeadView.onCreateViewHolder();
                break;
            case FOOT_TYPE:
                // With a listener set, the load-more view is used even when mFootView is also set;
                // getItemCount still counts that footer only once.
                if (mOnLoadMoreListener != null){
                    mFootLoadMoreView = (RecyclerLoadMoreView) LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recycler_load_more_view, viewGroup, false);
                    holder = mFootLoadMoreView.onCreateViewHolder();
                }else{
                    holder = mFootView.onCreateViewHolder();
                }
                break;
            // Any other view type is a layout resource id whose root view must be a
            // CustomRecyclerItemView.
            default:
                //创建布局视图
                CustomRecyclerItemView view = (CustomRecyclerItemView) LayoutInflater.from(viewGroup.getContext()).inflate(viewType, viewGroup, false);
                holder = view.onCreateViewHolder();
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // Every holder, header and footer included, is cast to CustomViewHolder, so header and
        // footer views must create that holder type.
        mViewHolderMap.put(position, (CustomRecyclerItemView.CustomViewHolder)holder);
        //设置数据
        final CustomRecyclerItemView.CustomViewHolder viewHolder = (CustomRecyclerItemView.CustomViewHolder) holder;
        if (!isHeadView(position) && !isFootView(position)){
            // Converts the adapter position to a list index, e.g. with a header, position 3 binds
            // mList.get(2).
            final int listPosition = position - (mHeadView == null ? 0 : 1);
            viewHolder.getView().onBindViewHolder(mList.get(listPosition));

            if (mOnItemClickListener != null){
                viewHolder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reports the list index captured at bind time, not the adapter position.
                        mOnItemClickListener.onItemClick(CustomRecyclerAdapter.this,listPosition);
                    }
                });
            }
        }

        // Pushes the load-more view's current status into the footer holder each time the footer
        // row is bound.
        if (getItemViewType(position) == FOOT_TYPE && mFootLoadMoreView != null)
        {
            viewHolder.onBindViewHolder(mFootLoadMoreView.getStatus());

        }


    }

    @Override
    public int getItemCount() {
        // Counts list items plus header and one footer row, which is the load-more view or
        // mFootView. For example, 10 items with a header and a load-more listener gives 12.
        int count = mList.size() + (mHeadView == null ? 0 : 1);
        count += (mFootView == null ? 0 : 1);
        count += mOnLoadMoreListener != null && mFootView == null ? 1 : 0;

        return count;
    }

    @Override
    public int getItemViewType(int position) {

        if (isHeadView(position)){
            return HEAD_TYPE;
        }

        if (isFootView(position)){
            return FOOT_TYPE;
        }

        // Same header offset as in binding: with a header, position 1 reads entry 0.
        int index = mHeadView != null ? position - 1 : position;
        return mList.get(index).getType();
    }

    /**
     * Takes a list index, not an adapter position, so callers must remove any header offset first.
     */
    public Object getItemObject(int position){
        return mList.get(position).getObject();
    }

    private boolean isHeadView(int position){
        return position == 0 && mHeadView != null;
    }

    private boolean isFootView(int position){
        // The last row is the footer only when a footer view or load-more listener exists, e.g.
        // with 5 rows in total, position 4.
        return position == getItemCount() -1 && (mFootView != null || mOnLoadMoreListener != null);
    }

    public void setHeadView(CustomRecyclerItemView view){
        mHeadView = view;
    }

    public CustomRecyclerItemView getHeadView(){
        return mHeadView;
    }

    public void setFootView(CustomRecyclerItemView view){
        mFootView = view;
    }
    public CustomRecyclerItemView getFootView(){
        return mFootView;
    }

    /**
     * No effect before the load-more footer has been created; the new status is shown in the
     * footer when it is next bound.
     */
    public void setLoadMoreStatus(int status){
        if (mFootLoadMoreView != null){
            mFootLoadMoreView.setStatus(status);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        mOnItemClickListener = listener;
    }

    public void setOnLoadMoreListener(CustomRecyclerView.OnLoadMoreListener listener){
        mOnLoadMoreListener = listener;
    }



    /**
     * Receives the list index of the clicked entry, with any header offset already removed.
     */
    public interface OnItemClickListener{
        abstract void onItemClick(CustomRecyclerAdapter adapter, int position);
    }


}
