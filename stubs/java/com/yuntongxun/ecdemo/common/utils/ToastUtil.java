/*
 * Stand-in for the Yuntongxun ECDemo app code (demo code around the IM cloud SDK): its short
 * toast.
 */
package com.yuntongxun.ecdemo.common.utils;

import android.widget.Toast;

import org.xutils.x;

public class ToastUtil {

    public static void showMessage(String msg) {
        Toast.makeText(x.app(), msg, Toast.LENGTH_SHORT).show();
    }
}
