/*
 * Reserves mSize pixels on the right and bottom of each cell in getItemOffsets, then paints those
 * two strips in onDraw.
 */
package com.syralio.appcq.recycler.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Lines of the given colour to the right of and below each cell of a grid.
 */
public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {

    private final int mSize;
    private final Paint mPaint = new Paint();

    public DividerGridItemDecoration(Context context, int color) {
        // Half the screen density, but at least 1 pixel: density 3.0 gives int 1.5 = 1, density
        // 4.0 gives 2, and density 1.0 gives 0, which is raised to 1.
        mSize = Math.max(1, (int) (context.getResources().getDisplayMetrics().density / 2));
        mPaint.setColor(color);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, mSize, mSize);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // The right strip runs mSize past the bottom edge, so it fills the corner where it
            // meets the bottom strip.
            c.drawRect(child.getRight(), child.getTop(), child.getRight() + mSize, child.getBottom() + mSize, mPaint);
            c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + mSize, mPaint);
        }
    }
}
