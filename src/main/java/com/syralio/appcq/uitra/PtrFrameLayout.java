/*
 * Lays the header directly above the content at offset mPtrIndicator.getCurrentPosY(). A position
 * of 0 hides the header above the top, and a position equal to the header height shows it whole.
 * dispatchTouchEvent turns vertical finger moves into movePos calls, scaled down by RESISTANCE.
 * The status goes INIT, then PREPARE on the first pull, LOADING in performRefresh, COMPLETE in
 * refreshComplete, and back to INIT through reset. PtrHandler decides whether a pull may start and
 * receives the refresh; PtrUIHandler hears the status and position changes. Until a header,
 * content and PtrHandler all exist, touches pass straight to the children.
 */
package com.syralio.appcq.uitra;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.syralio.appcq.uitra.indicator.PtrIndicator;

/**
 * Pull-to-refresh container: a header above one content child. Pulling the content down, when the
 * PtrHandler allows it, moves both; letting go with the whole header in view starts a refresh
 * (PtrHandler.onRefreshBegin) and keeps the header shown until refreshComplete().
 */
public class PtrFrameLayout extends ViewGroup {

    public static final byte PTR_STATUS_INIT = 1;
    public static final byte PTR_STATUS_PREPARE = 2;
    public static final byte PTR_STATUS_LOADING = 3;
    public static final byte PTR_STATUS_COMPLETE = 4;

    // The content moves half as far as the finger.
    private static final float RESISTANCE = 2f;

    private View mHeaderView;
    /**
     * Found in onFinishInflate, so only children added by inflation can become the content.
     */
    private View mContent;
    private PtrHandler mPtrHandler;
    private PtrUIHandler mPtrUIHandler;
    private final PtrIndicator mPtrIndicator = new PtrIndicator();
    private byte mStatus = PTR_STATUS_INIT;
    /**
     * The y of the previous touch event, so each move is measured from the last one.
     */
    private float mLastY;

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected void setHeaderView(View header) {
        mHeaderView = header;
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setPtrHandler(PtrHandler handler) {
        mPtrHandler = handler;
    }

    public void setPtrUIHandler(PtrUIHandler handler) {
        mPtrUIHandler = handler;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            // Any child that is not the header counts; when there are several, the last one wins.
            if (getChildAt(i) != mHeaderView) {
                mContent = getChildAt(i);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            // The header's WRAP_CONTENT height measured here becomes the pull threshold.
            measureChild(getChildAt(i), widthMeasureSpec, heightMeasureSpec);
        }
        if (mHeaderView != null) {
            // The header height is both the threshold of isOverOffsetToRefresh and the position
            // performRefresh moves to.
            mPtrIndicator.setHeaderHeight(mHeaderView.getMeasuredHeight());
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Laying out at the current position keeps a pulled or refreshing state across relayouts.
        // At 0, the header spans -height..0 and the content starts at 0.
        int pos = mPtrIndicator.getCurrentPosY();
        if (mHeaderView != null) {
            mHeaderView.layout(0, pos - mHeaderView.getMeasuredHeight(), r - l, pos);
        }
        if (mContent != null) {
            mContent.layout(0, pos, r - l, pos + mContent.getMeasuredHeight());
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        if (mContent == null || mHeaderView == null || mPtrHandler == null) {
            return super.dispatchTouchEvent(e);
        }
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = e.getY();
                mPtrIndicator.setUnderTouch(true);
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = e.getY() - mLastY;
                mLastY = e.getY();
                // Whether the content is currently below its resting place.
                boolean pulled = mPtrIndicator.getCurrentPosY() > 0;
                // No moves are taken while loading. A downward move needs the handler's consent.
                // An upward move is only taken while pulled, and movePos stops it at 0.
                if (mStatus != PTR_STATUS_LOADING
                        && ((dy > 0 && mPtrHandler.checkCanDoRefresh(this, mContent, mHeaderView)) || (dy < 0 && pulled))) {
                    // A 40px finger move shifts the content by 20px; returning true keeps the move
                    // from the children.
                    movePos(mPtrIndicator.getCurrentPosY() + (int) (dy / RESISTANCE));
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mPtrIndicator.setUnderTouch(false);
                if (mStatus == PTR_STATUS_PREPARE) {
                    if (mPtrIndicator.isOverOffsetToRefresh()) {
                        // Released with the whole header in view, so a refresh starts; otherwise
                        // the pull is undone.
                        performRefresh();
                    } else {
                        reset();
                    }
                    // The children saw a press and no moves: cancel it, so the pull is no tap.
                    MotionEvent cancel = MotionEvent.obtain(e);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                    // Consuming the up event stops the children from also handling it as the end
                    // of a press.
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(e);
    }

    private void movePos(int to) {
        // Clamps the position so the content never goes above its resting place.
        to = Math.max(0, to);
        // The first move away from 0 starts a pull.
        if (mStatus == PTR_STATUS_INIT && to > 0) {
            mStatus = PTR_STATUS_PREPARE;
            if (mPtrUIHandler != null) {
                mPtrUIHandler.onUIRefreshPrepare(this);
            }
        }
        // Views are shifted by the difference, which matches where onLayout would now place them.
        int change = to - mPtrIndicator.getCurrentPosY();
        mPtrIndicator.setCurrentPos(to);
        mHeaderView.offsetTopAndBottom(change);
        mContent.offsetTopAndBottom(change);
        invalidate();
        if (mPtrUIHandler != null) {
            mPtrUIHandler.onUIPositionChange(this, mPtrIndicator.isUnderTouch(), mStatus, mPtrIndicator);
        }
    }

    /**
     * Shows the whole header and starts a refresh, as letting go past the header does.
     */
    protected void performRefresh() {
        // Set before movePos, so the move cannot enter PREPARE and the UI handler sees LOADING.
        mStatus = PTR_STATUS_LOADING;
        movePos(mPtrIndicator.getHeaderHeight());
        if (mPtrUIHandler != null) {
            mPtrUIHandler.onUIRefreshBegin(this);
        }
        // Needs a PtrHandler; PtrClassicFrameLayout.init sets one before it calls this.
        mPtrHandler.onRefreshBegin(this);
    }

    /**
     * Ends a refresh: the header hides again. Does nothing when no refresh is running.
     */
    public void refreshComplete() {
        if (mStatus != PTR_STATUS_LOADING) {
            return;
        }
        // COMPLETE holds while the UI handler runs and while reset moves the header back; after
        // that the status is INIT.
        mStatus = PTR_STATUS_COMPLETE;
        if (mPtrUIHandler != null) {
            mPtrUIHandler.onUIRefreshComplete(this);
        }
        reset();
    }

    private void reset() {
        // Moving back before the status changes lets the UI handler see the old status for this
        // last move.
        movePos(0);
        mStatus = PTR_STATUS_INIT;
        if (mPtrUIHandler != null) {
            mPtrUIHandler.onUIReset(this);
        }
    }
}
