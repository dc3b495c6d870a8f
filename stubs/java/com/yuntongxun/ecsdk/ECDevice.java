/*
 * Stand-in for the Yuntongxun (Cloopen) IM/VoIP cloud SDK: the device entry point. There is no
 * cloud behind it; it answers on the main thread, as the SDK does.
 */
package com.yuntongxun.ecsdk;

import android.os.Handler;
import android.os.Looper;

public class ECDevice {

    public enum ECConnectState {
        CONNECT_SUCCESS, CONNECT_FAILED
    }

    public interface InitListener {
        void onInitialized();
    }

    public interface OnSetPersonInfoListener {
        void onSetPersonInfoComplete(ECError e, int version);
    }

    private static boolean sInitialized;
    /** Raised each time a profile is published, like the version the cloud keeps. */
    private static int sPersonVersion;

    public static void initial(final InitListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                sInitialized = true;
                listener.onInitialized();
            }
        });
    }

    public static boolean isInitialized() {
        return sInitialized;
    }

    public static void unInitial() {
        sInitialized = false;
    }

    public static void setPersonInfo(PersonInfo personInfo, final OnSetPersonInfoListener listener) {
        final int version = ++sPersonVersion;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onSetPersonInfoComplete(new ECError(200), version);
            }
        });
    }

    public static int getPersonVersion() {
        return sPersonVersion;
    }
}
