/*
 * The orientation passed in picks both the side of each item that gets a gap in getItemOffsets and
 * the strip onDraw paints into that gap, so the two stay in step. Any value other than
 * LinearLayoutManager.VERTICAL is treated as horizontal.
 */
package com.syralio.appcq.recycler.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A line of the given colour after each item of a list: below it in a vertical list, to its
 * right in a horizontal one.
 */
public class DividerListItemDecoration extends RecyclerView.ItemDecoration {

    private final int mOrientation;
    private final int mSize;
    private final Paint mPaint = new Paint();

    public DividerListItemDecoration(Context context, int orientation, int color) {
        mOrientation = orientation;
        // The same width rule as the grid divider: density 2.0 or 3.0 gives 1 pixel, 4.0 gives 2,
        // and never less than 1.
        mSize = Math.max(1, (int) (context.getResources().getDisplayMetrics().density / 2));
        mPaint.setColor(color);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, mSize);
        } else {
            outRect.set(0, 0, mSize, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (mOrientation == LinearLayoutManager.VERTICAL) {
                // Drawn across the item's own width, into the gap reserved below it.
                c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + mSize, mPaint);
            } else {
                c.drawRect(child.getRight(), child.getTop(), child.getRight() + mSize, child.getBottom(), mPaint);
            }
        }
    }
}
