/*
 * Stand-in for the Yuntongxun ECDemo app code (demo code around the IM cloud SDK): where the demo
 * found the cloud account's app key and token. The stand-in cloud has no accounts, so there is no
 * key or token to hand out.
 */
package com.yuntongxun.ecdemo.common.utils;

public class FileAccessor {

    public static String getAppKey() {
        return "";
    }

    public static String getAppToken() {
        return "";
    }
}
