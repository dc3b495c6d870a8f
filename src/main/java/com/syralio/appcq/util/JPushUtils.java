/*
 * Wraps JPush setup and lifecycle forwarding and holds string keys and flag values for push
 * settings. initPush turns on debug mode, tags the device with one fixed tag and then initializes
 * the SDK. onResume and onPause are meant to be called from the matching Activity callbacks.
 */
package com.syralio.appcq.util;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import java.util.HashSet;
import java.util.Set;

public class JPushUtils {


    public static void initPush(Context context){
        JPushInterface.setDebugMode(true);
        Set<String> tagSet = new HashSet<String>();
        tagSet.add("helian_android");
        // Replaces the device's tags with this set. The result callback ignores the status.
        JPushInterface.setTags(context, tagSet, new TagAliasCallback() {
            @Override
            public void gotResult(int status, String alias, Set<String> tags) {

            }
        });
        JPushInterface.init(context);
    }

    public static void onResume(Context context){
        JPushInterface.onResume(context);
    }
    public static void onPause(Context context){
        JPushInterface.onPause(context);
    }

    /**
     * 每日推送的key
     */
    public static final String TAGKEY_EVERYDAYNOTIFY = "everydaynotify";

    /**开启此类推送*/
    public static final String OPENSTATUS_OPEN ="1";
    /**关闭此类推送*/
    public static final String OPENSTATUS_CLOSE ="0";

    public static final String OPENTYPE_ALL ="1";
    public static final String OPENTYPE_ONE ="0";


    public static final String TAGKEY_SYFW = "syfw";

}
