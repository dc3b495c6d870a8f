/*
 * Wraps RecyclerView around a private adapter and a RecyclerInfo list that callers fill through
 * addItemView(s) and then show by calling notifyDataSetChanged. One of the init methods must run
 * first to attach a list or grid layout manager, optionally with dividers. The grid span lookup
 * and the returned indices account for a header at adapter position 0 and a footer at the end. An
 * internal scroll listener tracks the last visible position. On reaching the end while the footer
 * status is CLICK_LOAD, it switches to LOADING and asks the OnLoadMoreListener for more.
 */
package com.syralio.appcq.recycler;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.syralio.appcq.recycler.adapter.CustomRecyclerAdapter;
import com.syralio.appcq.recycler.decoration.DividerGridItemDecoration;
import com.syralio.appcq.recycler.decoration.DividerListItemDecoration;
import com.syralio.appcq.recycler.manager.CustomGridLayoutManager;
import com.syralio.appcq.recycler.manager.CustomLinearLayoutManager;
import com.syralio.appcq.util.ListUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 封装此RecyclerView提供：
 * 1.可选禁止滑动的LinearLayoutManager和GridLayoutManager
 * 2.CustomGridLayoutManager的行数计算
 * 3.必要显示分隔线
 * 4.添加HeaderView和FootView必须的接口
 * 5.绑定Object的必须接口
 */
public class CustomRecyclerView extends RecyclerView {
    public static final int ITEM_COUNT = 20;
    public static final int ITEM_PAGE = 1;
    private CustomRecyclerAdapter mAdapter;
    private Context mContext;
    private LinearLayoutManager mLinearLayoutManager;
    private GridLayoutManager mGridLayoutManager;
    /**
     * Rows in display order, each pairing a layout resource with its data object. This is the
     * reference handed to the adapter and returned by getAdapterList.
     */
    private List<RecyclerInfo> mList;

    public GridLayoutManager getGridLayoutManager() {
        return mGridLayoutManager;
    }

    public CustomRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mAdapter = new CustomRecyclerAdapter();
        this.setAdapter(mAdapter);
        mList = new ArrayList<>();
        mAdapter.setAdapterList(mList);
        // Registered through super because this class overrides setOnScrollListener to store a
        // caller's listener instead. The internal listener then forwards each event to that
        // caller's listener.
        super.setOnScrollListener(mSuperOnScrollListener);
    }

    public List<RecyclerInfo> getAdapterList() {
        return mList;
    }

    /**
     * Refreshes the adapter after list edits. For a CustomGridLayoutManager, it first passes the
     * item count and the ceiling row count.
     */
    public void notifyDataSetChanged() {
        if (mGridLayoutManager != null && mGridLayoutManager instanceof CustomGridLayoutManager) {
            // 计算行数并传给CustomGridLayoutManager
            CustomGridLayoutManager lCustomGridLayoutManager = (CustomGridLayoutManager) mGridLayoutManager;
            if (!ListUtil.isEmpty(mList)) {
                // Ceiling division: 7 items over 3 spans gives 7 / 3 = 2, plus 1 for the
                // remainder, so 3 rows.
                int row = mList.size() / lCustomGridLayoutManager.getSpanCount() + (mList.size() % lCustomGridLayoutManager.getSpanCount() > 0 ? 1 : 0);
                lCustomGridLayoutManager.setSize(mList.size());
                lCustomGridLayoutManager.setRow(row);
            } else {
                // With no items, only the size is reset and the previous row count is left in
                // place.
                lCustomGridLayoutManager.setSize(0);
            }

        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 初始化默认ListView
     *
     * @param orientation
     */
    public void initListLayout(int orientation) {
        initListLayout(orientation, true);
    }

    public void initListLayout(int orientation, boolean isShowDivider) {
        initListLayout(orientation, isShowDivider, DEFAULT_COLOR);
    }

    public void initListLayout(int orientation, boolean isShowDivider, int color) {
        initListLayout(orientation, isShowDivider, color, true);
    }

    /**
     * The overloads default to a divider, gray and a scrolling LinearLayoutManager. Passing
     * isScroll false swaps in CustomLinearLayoutManager instead.
     */
    public void initListLayout(int orientation, boolean isShowDivider, int color, boolean isScroll) {
        if (isScroll) {
            mLinearLayoutManager = new LinearLayoutManager(mContext);
        } else {
            mLinearLayoutManager = new CustomLinearLayoutManager(getContext());
        }
        mLinearLayoutManager.setOrientation(orientation);
        this.setLayoutManager(mLinearLayoutManager);
        // Only VERTICAL or HORIZONTAL add a divider. Each call adds another decoration, so calling
        // this twice draws dividers twice.
        if (isShowDivider) {
            if (orientation == LinearLayoutManager.VERTICAL) {
                DividerListItemDecoration lDividerListItemDecoration = new DividerListItemDecoration(mContext,
                        LinearLayoutManager.VERTICAL, color);
                this.addItemDecoration(lDividerListItemDecoration);
            } else if (orientation == LinearLayoutManager.HORIZONTAL) {
                DividerListItemDecoration lDividerListItemDecoration = new DividerListItemDecoration(mContext,
                        LinearLayoutManager.HORIZONTAL, color);
                this.addItemDecoration(lDividerListItemDecoration);
            }
        }
    }

    private final static int DEFAULT_COLOR = Color.GRAY;

    /**
     * 初始化默认GridView
     *
     * @param spanCount
     */
    public void initGridLayout(int spanCount) {
        initGridLayout(spanCount, true);
    }

    public void initGridLayout(int spanCount, boolean isShowDivider) {
        initGridLayout(spanCount, isShowDivider, false);
    }

    /**
     * The shorter overloads default to a divider and isScroll false. By default the
     * CustomGridLayoutManager is therefore used, and notifyDataSetChanged feeds it row counts.
     */
    public void initGridLayout(int spanCount, boolean isShowDivider, boolean isScroll) {
        if (isScroll) {
            mGridLayoutManager = new GridLayoutManager(mContext, spanCount);
        } else {
            mGridLayoutManager = new CustomGridLayoutManager(mContext, spanCount);
        }

        // 设置header和foot填满整行
        GridLayoutManager.SpanSizeLookup lSpanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Treats position 0 as the header and the last position as the footer when each is
                // set. Those take every span (3 of 3 for spanCount 3) so they fill a row, while
                // every other item takes 1.
                if ((mAdapter.getHeadView() != null && position == 0)
                        || (mAdapter.getFootView() != null && position == mAdapter.getItemCount() - 1)) {
                    // header和foot占据一行
                    return mGridLayoutManager.getSpanCount();
                } else {
                    return 1;
                }
            }
        };
        mGridLayoutManager.setSpanSizeLookup(lSpanSizeLookup);
        this.setLayoutManager(mGridLayoutManager);
        if (isShowDivider) {
            DividerGridItemDecoration lDividerListItemDecoration = new DividerGridItemDecoration(mContext, DEFAULT_COLOR);
            this.addItemDecoration(lDividerListItemDecoration);
        }
    }

    // 设置HeaderView和FootView的必须接口
    public void setHeadView(CustomRecyclerItemView headView) {
        mAdapter.setHeadView(headView);
    }

    public CustomRecyclerItemView getHeadView() {
        return mAdapter.getHeadView();
    }

    public void setFootView(CustomRecyclerItemView footView) {
        mAdapter.setFootView(footView);
    }

    // 绑定ViewType的必须接口
    public int addItemView(int viewRes) {
        return addItemView(-1, viewRes);
    }

    public int addItemView(int position, int viewRes) {
        return addItemView(position, viewRes, null);
    }

    public int addItemView(int viewRes, Object object) {
        return addItemView(-1, viewRes, object);
    }

    /**
     * A position of -1 appends. Any other value inserts at that index, which must lie within
     * 0..size or List.add throws IndexOutOfBoundsException. Only mList changes here.
     */
    public int addItemView(int position, int viewRes, Object object) {
        RecyclerInfo lRecyclerInfo = new RecyclerInfo();
        lRecyclerInfo.setViewRes(viewRes);
        lRecyclerInfo.setObject(object);
        if (position == -1) {
            mList.add(lRecyclerInfo);
        } else {
            mList.add(position, lRecyclerInfo);
        }
        // indexOf finds this fresh object because RecyclerInfo keeps Object's identity equality.
        // The header offset turns the index into an adapter position; for example, the third item
        // with a header returns 2 + 1 = 3.
        int index = mList.indexOf(lRecyclerInfo);
        if (mAdapter.getHeadView() != null) {
            index++;
        }
        return index;
    }

    public void addItemViews(int viewRes, List list) {
        addItemViews(-1, viewRes, list);
    }

    public void addItemViews(int position, int viewRes, List list) {
        addItemViews(position, viewRes, list, 0);
    }

    public void addItemViews(int viewRes, List list, int needSize) {
        addItemViews(-1, viewRes, list, needSize);
    }

    /**
     * Wraps each element in a RecyclerInfo with the same viewRes and inserts them as one block.
     * With needSize 20, a batch of 12 sets LOAD_DONE and a batch of 20 or more sets CLICK_LOAD. A
     * needSize of 0 leaves the status unchanged.
     */
    public void addItemViews(int position, int viewRes, List list, int needSize) {
        if (!ListUtil.isEmpty(list)) {
            List<RecyclerInfo> lAdapterInfos = new ArrayList<>();
            for (Object bean : list) {
                RecyclerInfo lRecyclerInfo = new RecyclerInfo();
                lRecyclerInfo.setObject(bean);
                lRecyclerInfo.setViewRes(viewRes);
                lAdapterInfos.add(lRecyclerInfo);
            }
            if (position == -1) {
                mList.addAll(lAdapterInfos);
            } else {
                mList.addAll(position, lAdapterInfos);
            }

            if (needSize > 0) {
                if (list.size() < needSize) {
                    setFootLoadMoreStatus(RecyclerLoadMoreView.Status.LOAD_DONE);
                } else {
                    setFootLoadMoreStatus(RecyclerLoadMoreView.Status.CLICK_LOAD);
                }
            }
        } else {
            // When ListUtil.isEmpty reports the batch empty, the footer goes to LOAD_DONE whatever
            // needSize is.
            setFootLoadMoreStatus(RecyclerLoadMoreView.Status.LOAD_DONE);
        }
    }

    /**
     * Matches by reference rather than equals and removes every row holding that object. Removing
     * through the iterator avoids ConcurrentModificationException.
     */
    public void removeItemView(Object object) {
        Iterator<RecyclerInfo> iter = mList.iterator();
        while (iter.hasNext()) {
            RecyclerInfo lRecyclerInfo = iter.next();
            if (object == lRecyclerInfo.getObject()) {
                iter.remove();
            }
        }
    }

    /**
     * Repeats the reference match for each element, scanning the whole list once per element.
     */
    public void removeItemViews(List list) {
        if (!ListUtil.isEmpty(list)) {
            for (Object object : list) {
                Iterator<RecyclerInfo> iter = mList.iterator();
                while (iter.hasNext()) {
                    RecyclerInfo lRecyclerInfo = iter.next();
                    if (object == lRecyclerInfo.getObject()) {
                        iter.remove();
                    }
                }
            }
        }
    }

    // 设置列表点击事件
    public void setOnItemClickListener(CustomRecyclerAdapter.OnItemClickListener onItemClickListener) {
        mAdapter.setOnItemClickListener(onItemClickListener);
    }

    /**
     * Clears rows only; the header, the footer and the load status stay as they are.
     */
    public void clearItemViews() {
        mList.clear();
    }

    /**
     * Copy of the footer status kept here so the scroll listener can test it.
     */
    private int mLoadStatus;

    public void setFootLoadMoreStatus(int status) {
        mLoadStatus = status;
        mAdapter.setLoadMoreStatus(status);
    }

    /**
     * Kept here as well as in the adapter because the scroll listener decides when to call it.
     */
    private OnLoadMoreListener mOnLoadMoreListener;

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        mAdapter.setOnLoadMoreListener(onLoadMoreListener);
        mOnLoadMoreListener = onLoadMoreListener;
    }

    /**
     * Adapter position of the last visible item. It is updated in onScrolled and compared with the
     * item count when scrolling stops.
     */
    private int lastVisibleItem;


    private OnScrollListener mOnScrollListener;

    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        mOnScrollListener = listener;
    }

    private OnScrollListener mSuperOnScrollListener = new OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Fires only when scrolling stops on the final position, e.g. lastVisibleItem 20 with
            // an item count of 21. Setting LOADING first stops later idle events from calling
            // onLoad again until the status returns to CLICK_LOAD, for example through
            // addItemViews.
            if (newState == RecyclerView.SCROLL_STATE_IDLE
                    && lastVisibleItem + 1 == getAdapter().getItemCount()
                    && mOnLoadMoreListener != null && mLoadStatus == RecyclerLoadMoreView.Status.CLICK_LOAD) {
                setFootLoadMoreStatus(RecyclerLoadMoreView.Status.LOADING);
                // Refreshes the adapter so the new status can be shown before onLoad runs.
                mAdapter.notifyDataSetChanged();
                mOnLoadMoreListener.onLoad();
            }
            if (mOnScrollListener != null) {
                mOnScrollListener.onScrollStateChanged(recyclerView, newState);
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // The manager attached now is read, so if both init methods were called, the later
            // one's position counts. lastVisibleItem stays 0 until the first scroll.
            if (mLinearLayoutManager != null && mLinearLayoutManager == getLayoutManager()) {
                lastVisibleItem = mLinearLayoutManager.findLastVisibleItemPosition();
            } else if (mGridLayoutManager != null) {
                lastVisibleItem = mGridLayoutManager.findLastVisibleItemPosition();
            }
            if (mOnScrollListener != null) {
                mOnScrollListener.onScrolled(recyclerView, dx, dy);
            }
        }
    };

    @Override
    protected void onDetachedFromWindow() {
        // Only the header and footer receive onDestroy; ordinary rows get no teardown call here.
        super.onDetachedFromWindow();
        if (mAdapter.getHeadView() != null) {
            mAdapter.getHeadView().onDestroy();
        }
        if (mAdapter.getFootView() != null) {
            mAdapter.getFootView().onDestroy();
        }
    }

    public interface OnLoadMoreListener {
        void onLoad();
    }

}
