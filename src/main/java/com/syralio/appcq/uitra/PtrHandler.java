package com.syralio.appcq.uitra;

import android.view.View;

/**
 * This interface should be implemented to check if it can trigger refresh action.
 */
public interface PtrHandler {

    /**
     * Check can do refresh or not. For example the content is empty or the first child is in view.
     */
    public boolean checkCanDoRefresh(final PtrFrameLayout frame,
                                     final View content, final View header);

    /**
     *  Be implement to do refresh
     */
    public void onRefreshBegin(final PtrFrameLayout frame);
}
