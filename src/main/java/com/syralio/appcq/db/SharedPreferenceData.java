package com.syralio.appcq.db;

import android.content.Context;

/**
 * Plain string values in a named SharedPreferences file.
 */
public class SharedPreferenceData {

    public static void writeStraightStringSp(Context context, String key, String value, String spName) {
        context.getSharedPreferences(spName, Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }

    /**
     * "" when the key was never written.
     */
    public static String getStraightStringSp(Context context, String key, String spName) {
        return context.getSharedPreferences(spName, Context.MODE_PRIVATE).getString(key, "");
    }
}
