/*
 * Static helpers that read device and app facts through the application Context from
 * SyraLioApplication: Android ID, MAC address, SIM state, OS release, network type and installed
 * version name. The push registration id is kept in SPManager. isNewVersionChecked compares a
 * version text from the server with the installed version name, part by part as integers.
 */
package com.syralio.appcq.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.syralio.appcq.SyraLioApplication;
import com.syralio.appcq.db.SPManager;

public class DeviceUtil {

	/**
	 * Key under which SPManager keeps the push registration id.
	 */
	private static final String JPUSHID = "jpushid";

	public static String getDeviceid() {
		return Settings.Secure.getString(SyraLioApplication.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	public static String getMac() {
		return NetWorkUtil.getMacAddress(SyraLioApplication.getContext());
	}

	public static boolean hasSIMCard() {
		TelephonyManager tm = (TelephonyManager) SyraLioApplication.getContext().getSystemService(Context.TELEPHONY_SERVICE);
		int simState = tm.getSimState();
		// An unknown state counts as no SIM, so only a known state other than absent gives true.
		return simState != TelephonyManager.SIM_STATE_ABSENT && simState != TelephonyManager.SIM_STATE_UNKNOWN;
	}

	/**
	 * The push registration id arrives once, in PushReceiver, so it is kept across launches.
	 */
	public static void setJPushid(String jpushid) {
		SPManager.saveString(JPUSHID, jpushid);
	}

	public static String getJPushid() {
		return SPManager.getString(JPUSHID);
	}

	public static String getPlatformOsVersion() {
		return Build.VERSION.RELEASE;
	}

	/**
	 * Type name of the active network ("WIFI", "MOBILE"...), "" when offline.
	 */
	public static String getNetWorkType() {
		ConnectivityManager cm = (ConnectivityManager) SyraLioApplication.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info == null ? "" : info.getTypeName();
	}

	public static String versionName(Context context) {
		try {
			// Flags 0 are enough, because only versionName is read.
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// Reached when the package is not found.
		return "";
	}

	public static String getVersionName() {
		return versionName(SyraLioApplication.getContext());
	}

	/**
	 * True when the server's version is newer than the installed one, compared number by number
	 * ("1.10" is newer than "1.9").
	 */
	public static boolean isNewVersionChecked(String serverVersion) {
		// split takes a regular expression, so the dot must be escaped to mean a literal dot.
		String[] server = serverVersion.split("\\.");
		String[] local = getVersionName().split("\\.");
		// A missing part counts as 0, so "1.2" and "1.2.0" are equal. For "1.10" against "1.9",
		// the first parts match and then 10 > 9 gives true.
		for (int i = 0; i < Math.max(server.length, local.length); i++) {
			// A part that is not a whole number, such as "2-beta", makes parseInt throw
			// NumberFormatException.
			int s = i < server.length ? Integer.parseInt(server[i].trim()) : 0;
			int l = i < local.length ? Integer.parseInt(local[i].trim()) : 0;
			if (s != l) {
				return s > l;
			}
		}
		// Every part is equal, so the server's version is not newer.
		return false;
	}
}
