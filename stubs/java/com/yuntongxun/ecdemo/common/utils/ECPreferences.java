/*
 * Stand-in for the Yuntongxun ECDemo app code (demo code around the IM cloud SDK): its settings,
 * kept in SharedPreferences under the setting's name.
 */
package com.yuntongxun.ecdemo.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import org.xutils.x;

import java.io.InvalidClassException;

public class ECPreferences {

    private static SharedPreferences preferences() {
        return x.app().getSharedPreferences("ecdemo_preferences", Context.MODE_PRIVATE);
    }

    /** Only text settings exist, so any other kind of value is refused. */
    public static void savePreference(ECPreferenceSettings setting, Object value, boolean commit) throws InvalidClassException {
        if (!(value instanceof String)) {
            throw new InvalidClassException(setting.name() + " keeps text only");
        }
        SharedPreferences.Editor editor = preferences().edit().putString(setting.name(), (String) value);
        if (commit) {
            editor.commit();
        } else {
            editor.apply();
        }
    }

    public static String getString(ECPreferenceSettings setting) {
        return preferences().getString(setting.name(), "");
    }
}
