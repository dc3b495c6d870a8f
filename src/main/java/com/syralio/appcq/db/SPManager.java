/*
 * Keeps one SPManager instance and one static SharedPreferences handle, with static typed get and
 * save helpers plus instance methods for Base64-encoded serialized objects, key removal and
 * clearing. getInitialize(name) rebinds the shared handle to the named private preferences file on
 * every call, and each static helper first calls getInitialize(), which rebinds it to the file
 * named after the app_name string. Instance methods use whichever file was bound last, so a caller
 * wanting another file must call getInitialize(name) and use the returned instance before any
 * static helper runs. Every write here uses commit, which blocks until the write finishes.
 */
package com.syralio.appcq.db;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.syralio.appcq.SyraLioApplication;
import com.syralio.appcq.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class SPManager {
	/**
	 * Shared by all callers and replaced on every getInitialize call.
	 */
	private static SharedPreferences mSharedPreferences;
	private static SPManager mSpManager;
	/**
	 * Key names for callers of the static helpers; apart from KEY_EVERYDAYNOTIFYSWITCH they are
	 * not final and can be reassigned at runtime.
	 */
	public static String MAC_ADDRESS="mac_address";

	public static String LOGINUSERINFO="helian_wifi_user_sp";
    public static String LOGINUSERINFO_PW="login_user_pw";
	public static final String KEY_EVERYDAYNOTIFYSWITCH = "everydaynotifyswitch";
	public static String AUTHTYPE="AuthType";
	public static String LASTUPDATEUSERLISTTIME="lastUpdateTime";
	public static String IMLOGINSUCCESSUSERS="imLoginSuccessUsers";
	public static String QRIMAGE = "qrimage";
    public static String FRIEND_REQUEST_COUNT="friendRequestCount";
	public static SPManager getInitialize() {


		return getInitialize(SyraLioApplication.getContext().getString(R.string.app_name));
	}

	public static SPManager getInitialize(String name) {
		if (mSpManager == null) {
			mSpManager = new SPManager();
		}
		// Rebinding happens even when the instance already exists, which is what lets the single
		// instance switch between files.
		mSharedPreferences = SyraLioApplication.getContext().getSharedPreferences(name,
				Context.MODE_PRIVATE);

		return mSpManager;
	}

	public static void setEveryDayNotifySwitch(String switc) {
		getInitialize().mSharedPreferences.edit()
				.putString(KEY_EVERYDAYNOTIFYSWITCH, switc).commit();

		return ;
	}

	public static String getEveryDayNotifySwitch() {

		// Returns "0" when the switch was never stored.
		return getInitialize().mSharedPreferences.getString(KEY_EVERYDAYNOTIFYSWITCH, "0");
	}

	public static  void saveBoolean(String key, boolean open) {
		getInitialize().mSharedPreferences.edit()
				.putBoolean(key, open).commit();
	}

	public static boolean getBoolean(String key) {
		return getInitialize().mSharedPreferences.getBoolean(key, false);
	}

	public static  void saveString(String key, String value) {

		getInitialize().mSharedPreferences.edit()
				.putString(key, value).commit();
	}

	public static String getString(String key) {
		// A missing key yields "", not null.
		return getInitialize().mSharedPreferences.getString(key, "");
	}
	public static  void saveLong(String key, long value) {

		getInitialize().mSharedPreferences.edit()
				.putLong(key, value).commit();
	}

	public static long getLong(String key) {
		return getInitialize().mSharedPreferences.getLong(key, 0);
	}
    public static  void saveInt(String key, int value) {

		getInitialize().mSharedPreferences.edit()
				.putInt(key, value).commit();
	}

	public static int getInt(String key) {
		return getInitialize().mSharedPreferences.getInt(key, 0);
	}


	/**
	 * Same lookup and "" default as getString.
	 */
	public static String getSharedPreString(String key) {
		return getInitialize().mSharedPreferences.getString(key, "");
	}

	public SharedPreferences getSharedPreferences() {
		return mSharedPreferences;
	}

	public void saveObject(String key, Object object) {

		ByteArrayOutputStream baos = null;
		ObjectOutputStream oos = null;

		try {
			baos = new ByteArrayOutputStream();
			oos = new ObjectOutputStream(baos);
			oos.writeObject(object);
			String productBase64 = new String(Base64.encode(baos.toByteArray(),
					Base64.DEFAULT));
			// Writes to the file bound most recently, which is the app_name file if a static
			// helper ran last.
			mSharedPreferences.edit().putString(key, productBase64).commit();

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (baos != null) {
					baos.close();
				}
				if (oos != null) {
					oos.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

	}

	public Object readObject(String key, Object defaultValue) {
		Object object = null;
		ByteArrayInputStream bais = null;
		ObjectInputStream bis = null;
		try {
			// A missing key gives "", which decodes to an empty array and returns defaultValue at
			// the length check below.
			String productBase64 = mSharedPreferences.getString(key, "");
			byte[] base64 = Base64.decode(productBase64.getBytes(),
					Base64.DEFAULT);

			if (base64 == null || base64.length <= 0) {
				return defaultValue;
			}

			bais = new ByteArrayInputStream(base64);

			bis = new ObjectInputStream(bais);
			object = bis.readObject();
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure, including malformed Base64 or an unloadable class, returns defaultValue
			// here instead of null.
			object = defaultValue;
		} finally {
			try {
				if (bais != null) {
					bais.close();
				}
				if (bis != null) {
					bis.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return object;
	}

	public Object readObject(String key) {
		// With a null default, both a missing key and a failed read return null.
		return readObject(key, null);
	}

	public void remove(String key) {
		mSharedPreferences.edit().remove(key).commit();
	}

	public void clear() {
		// Clears only the file currently bound, not every file this class has opened.
		mSharedPreferences.edit().clear().commit();
	}
}
