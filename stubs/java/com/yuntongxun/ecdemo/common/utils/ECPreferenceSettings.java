/*
 * Stand-in for the Yuntongxun ECDemo app code (demo code around the IM cloud SDK): the names of
 * the settings it keeps. SETTINGS_REGIST_AUTO holds the signed-in IM account (ClientUser text).
 */
package com.yuntongxun.ecdemo.common.utils;

public enum ECPreferenceSettings {
    SETTINGS_REGIST_AUTO
}
