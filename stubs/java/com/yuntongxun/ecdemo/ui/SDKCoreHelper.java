/*
 * Stand-in for the Yuntongxun ECDemo app code (demo code around the IM cloud SDK): starting the
 * SDK and signing in and out. It tells the app through the broadcasts the app listens for:
 * ACTION_SDK_CONNECT (extra "error", 200 = signed in) and ACTION_LOGOUT.
 */
package com.yuntongxun.ecdemo.ui;

import android.content.Context;
import android.content.Intent;

import com.yuntongxun.ecdemo.common.CCPAppManager;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECGroupManager;
import com.yuntongxun.ecsdk.ECInitParams;

import org.xutils.x;

public class SDKCoreHelper {

    public static final String ACTION_SDK_CONNECT = "com.yuntongxun.Intent_Action_SDK_CONNECT";
    public static final String ACTION_LOGOUT = "com.yuntongxun.ECDemo_logout";

    private static final ECGroupManager sGroupManager = new ECGroupManager();
    private static ECDevice.ECConnectState sConnectState = ECDevice.ECConnectState.CONNECT_FAILED;

    /** Signs in the account in memory, or else the one kept in the settings. */
    public static void init(Context context) {
        final Context app = context.getApplicationContext();
        if (CCPAppManager.getClientUser() == null) {
            CCPAppManager.setClientUser(CCPAppManager.getDBClientUser());
        }
        ECDevice.initial(new ECDevice.InitListener() {
            @Override
            public void onInitialized() {
                sConnectState = ECDevice.ECConnectState.CONNECT_SUCCESS;
                Intent intent = new Intent(ACTION_SDK_CONNECT);
                intent.putExtra("error", 200);
                app.sendBroadcast(intent);
            }
        });
    }

    /** There is only this device, so forcing the sign-in changes nothing. */
    public static void init(Context context, ECInitParams.LoginMode mode) {
        init(context);
    }

    /** Signs out. The stand-in cloud has nothing to be told, whatever the flag. */
    public static void logout(boolean notify) {
        sConnectState = ECDevice.ECConnectState.CONNECT_FAILED;
        x.app().sendBroadcast(new Intent(ACTION_LOGOUT));
    }

    public static void release() {
        sConnectState = ECDevice.ECConnectState.CONNECT_FAILED;
        ECDevice.unInitial();
    }

    public static ECGroupManager getECGroupManager() {
        return sGroupManager;
    }

    public static ECDevice.ECConnectState getConnectState() {
        return sConnectState;
    }
}
