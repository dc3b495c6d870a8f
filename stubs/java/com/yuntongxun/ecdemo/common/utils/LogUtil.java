/*
 * Stand-in for the Yuntongxun ECDemo app code (demo code around the IM cloud SDK): its debug log.
 */
package com.yuntongxun.ecdemo.common.utils;

import android.util.Log;

public class LogUtil {

    private static final String TAG = "ECDemo";

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }
}
