/*
 * Sizes a grid RecyclerView to a fixed number of rows. Auto-measure is off, so onMeasure takes the
 * width from the parent's spec and sets the height to the measured height of the item at position
 * 0 times mRow. setSize must be given a positive count for that item to be measured; otherwise the
 * height is 0.
 */
package com.syralio.appcq.recycler.manager;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class CustomGridLayoutManager extends GridLayoutManager {

    /**
     * Row count used as the height multiplier; defaults to one row.
     */
    private int mRow = 1;
    /**
     * Only its sign matters: a positive value makes onMeasure fetch item 0, which the adapter must
     * then have.
     */
    private int mSize;
    public CustomGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public void setRow(int row){
        this.mRow = row;
    }

    public void setSize(int size){
        this.mSize = size;
    }

    /** This onMeasure sizes the grid itself; RecyclerView 28 would call it before counting the items. */
    @Override
    public boolean isAutoMeasureEnabled() {
        return false;
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {

        View view = null;
        if (mSize > 0){
            view = recycler.getViewForPosition(0);
        }

        int widthSize = View.MeasureSpec.getSize(widthSpec);
        int height = 0;

        // height is the first child's height times the row count
        if (view != null){
            view.measure(widthSpec, heightSpec);
            // For example, a first item 48 px tall with mRow 3 gives a height of 144 px.
            height = view.getMeasuredHeight() * mRow;
        }


        setMeasuredDimension(widthSize, height);
    }
}
