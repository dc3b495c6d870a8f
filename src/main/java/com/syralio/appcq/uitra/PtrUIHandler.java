/*
 * Callbacks that a PtrFrameLayout sends to its UI parts: reset, and the prepare, begin and
 * complete stages of a refresh, plus every position change with touch state, status byte and
 * indicator.
 */
package com.syralio.appcq.uitra;

import com.syralio.appcq.uitra.indicator.PtrIndicator;

public interface PtrUIHandler {
    public void onUIReset(PtrFrameLayout frame);

    public void onUIRefreshPrepare(PtrFrameLayout frame);

    public void onUIRefreshBegin(PtrFrameLayout frame);

    public void onUIRefreshComplete(PtrFrameLayout frame);

    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status,
                                   PtrIndicator ptrIndicator);
}
