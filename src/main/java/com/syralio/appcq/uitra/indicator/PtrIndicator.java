package com.syralio.appcq.uitra.indicator;

/**
 * Where the content of a PtrFrameLayout is while it is pulled: how far down it is, how tall the
 * header is, and whether a finger is on it.
 */
public class PtrIndicator {

    private int mCurrentPos;
    private int mHeaderHeight;
    private boolean mUnderTouch;

    public int getCurrentPosY() {
        return mCurrentPos;
    }

    public void setCurrentPos(int pos) {
        mCurrentPos = pos;
    }

    public int getHeaderHeight() {
        return mHeaderHeight;
    }

    public void setHeaderHeight(int height) {
        mHeaderHeight = height;
    }

    public boolean isUnderTouch() {
        return mUnderTouch;
    }

    public void setUnderTouch(boolean underTouch) {
        mUnderTouch = underTouch;
    }

    /**
     * True once the whole header is in view: letting go then starts a refresh.
     */
    public boolean isOverOffsetToRefresh() {
        return mCurrentPos >= mHeaderHeight;
    }
}
