/*
 * Wraps the app's default SharedPreferences in static getters and setters that never pass an empty
 * key to the store: for such a key, getters return a fixed fallback and setters do nothing. Every
 * call goes through getSharedPreferences, which fetches the default preferences once from the
 * application context and caches them in a static field for all later calls.
 */
package com.syralio.appcq.db;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.syralio.appcq.SyraLioApplication;
import com.syralio.appcq.util.StringUtil;

public class CommonInfoSP {
    /**
     * Set lazily on first use, so the application context must already be available by then.
     */
    private static SharedPreferences mSharedPreferences = null;

    public static SharedPreferences getSharedPreferences() {
        if (mSharedPreferences == null) {
            mSharedPreferences = PreferenceManager
                    .getDefaultSharedPreferences(SyraLioApplication
                            .getContext());
        }
        return mSharedPreferences;
    }

    public static SharedPreferences.Editor getEditor() {
        return getSharedPreferences().edit();
    }

    public static void setBoolean(String param, boolean bo) {
        if (isParamValid(param)) {
            // commit writes synchronously, while setLong and setString use apply and return before
            // the value reaches disk.
            getEditor().putBoolean(param, bo).commit();
        }
    }

    public static boolean getBoolean(String param) {
        return isParamValid(param) ? getSharedPreferences().getBoolean(param,
                false) : false;
    }

    /**
     * 默认是true
     */
    public static boolean getBooleanByDefaultTrue(String param) {
        return isParamValid(param) ? getSharedPreferences().getBoolean(param,
                true) : true;
    }

    private static boolean isParamValid(String param) {
        return !StringUtil.isEmpty(param);
    }

    public static long getLong(String param) {
        return isParamValid(param) ? getSharedPreferences().getLong(param, 0L)
                : 0L;
    }

    public static long getLong(String param, int def) {
        // For an empty key this returns 0L, not def; otherwise def, widened from int to long, is
        // the fallback when the key is absent.
        return !isParamValid(param) ? 0L : getSharedPreferences().getLong(
                param, def);
    }

    public static void setLong(String param, long value) {
        if (isParamValid(param)) {
            getEditor().putLong(param, value).apply();
        }
    }

    public static void setString(String param, String value) {
        if (isParamValid(param)) {
            getEditor().putString(param, value).apply();
        }
    }

    public static String getString(String param, String def) {
        // An empty key gives null rather than def.
        return !isParamValid(param) ? null : getSharedPreferences().getString(
                param, def);
    }
}
