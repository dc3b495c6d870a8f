/*
 * Stand-in for the Yuntongxun ECDemo app code (demo code around the IM cloud SDK): sending
 * messages and reading the profile version. A message sent is kept on the device, and the answer
 * that it went out comes on the main thread to the listener set by the chat screen.
 */
package com.yuntongxun.ecdemo.ui.chatting;

import android.os.Handler;
import android.os.Looper;

import com.yuntongxun.ecdemo.storage.IMessageSqlManager;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECMessage;

public class IMChattingHelper {

    public interface OnMessageSentListener {
        void onMessageSent(ECMessage message);
    }

    private static final IMChattingHelper sInstance = new IMChattingHelper();
    private static OnMessageSentListener sListener;

    /** The profile version the cloud holds. */
    public int mServicePersonVersion;

    public static IMChattingHelper getInstance() {
        return sInstance;
    }

    public void getPersonInfo() {
        mServicePersonVersion = ECDevice.getPersonVersion();
    }

    public static void setOnMessageSentListener(OnMessageSentListener listener) {
        sListener = listener;
    }

    /** Sends the message and returns its row id. */
    public static long sendECMessage(final ECMessage message) {
        long rowId = IMessageSqlManager.insertIMessage(message);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (sListener != null) {
                    sListener.onMessageSent(message);
                }
            }
        });
        return rowId;
    }
}
