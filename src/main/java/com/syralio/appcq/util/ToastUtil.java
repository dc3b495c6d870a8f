/*
 * Shows toasts through one shared static Toast, cancelling any toast still showing before creating
 * the next one, so rapid calls replace each other instead of queuing. showToast uses the caller's
 * context and does nothing when it is null; the shortToast overloads use the application instance
 * instead.
 */
package com.syralio.appcq.util;

import android.content.Context;
import android.widget.Toast;

import com.syralio.appcq.SyraLioApplication;

/**
 * Toast 工具类
 *
 */
public class ToastUtil {
    public static Toast mToast;

    public static void showToast(final Context context, final String text,
                                 final boolean is_long) {
        if (context != null) {
            if (mToast != null) {
                mToast.cancel();
            }
            // is_long picks between the platform's long and short display durations.
            if (is_long)
                mToast = Toast.makeText(context, text, Toast.LENGTH_LONG);
            else
                mToast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
            mToast.show();
        }
    }

    /**
     * Show a short time toast
     *
     * @param resId
     */
    public static void shortToast(int resId) {
        if (mToast != null) {
            mToast.cancel();
        }
        // Uses the application-wide context, so this works where no activity context is at hand.
        mToast = Toast.makeText(SyraLioApplication.mInstance,
                resId, Toast.LENGTH_SHORT);
        mToast.show();
    }

    /**
     * Show a short time toast
     *
     * @param text
     */
    public static void shortToast(String text) {
        if (mToast != null) {
            mToast.cancel();
        }
        mToast = Toast.makeText(SyraLioApplication.mInstance,
                text, Toast.LENGTH_SHORT);
        mToast.show();
    }

    /**
     * Cancel toast
     */
    public static void cancelToast() {
        if (mToast != null) {
            mToast.cancel();
        }
    }
}
