/*
 * Static helpers that ask Android's connectivity and Wi-Fi services about link state, the
 * connected network name and the Wi-Fi MAC. They also map an IP to a MAC through the kernel ARP
 * table, read an SSID from the app manifest's meta-data, probe a URL's HTTP status with a GET, and
 * join an open access point chosen from the latest scan results. Each method fetches its system
 * service fresh from the Context it is given, or from the application context, and the class keeps
 * no state between calls. autoConnectWifi and isFindLianLianResult both pass the scan list through
 * getBestResult, which picks the strongest qualifying entry.
 */
package com.syralio.appcq.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.support.v4.net.ConnectivityManagerCompat;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.syralio.appcq.SyraLioApplication;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

public class NetWorkUtil {

	public final static boolean isTest = false;
	private static final String TAG = NetWorkUtil.class.getSimpleName();

	/**
	 * Returns true only when an active network exists and reports itself available; a missing
	 * active network and any exception thrown here (for example a null context) both give false.
	 */
	public static boolean isNetworkAvailable(Context ctx) {
		try {
			ConnectivityManager connManager = (ConnectivityManager) ctx

					.getSystemService(Context.CONNECTIVITY_SERVICE);

			NetworkInfo networkInfo = connManager.getActiveNetworkInfo();

			if (networkInfo != null) {
				return networkInfo.isAvailable();

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return false;

	}

	public static boolean isWifiEnabled(Context context) {
		WifiManager mWifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		return mWifiManager.isWifiEnabled();
	}

	/**
	 * Looks up the Wi-Fi network by type rather than the active network; a null NetworkInfo, as on
	 * a device without that network type, gives false.
	 */
	public static boolean isWifiConnected(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifiInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		return null != wifiInfo && wifiInfo.isConnected();
	}

	/**
	 * Same check as isWifiConnected, but for the mobile data network type.
	 */
	public static boolean isMobileConnected(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mobileInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		return null != mobileInfo && mobileInfo.isConnected();
	}

	public static int getCurrentSpeed() {
		return 500;
	}

	public static int getBoxSpeed() {
		return 800;
	}

	/**
	 * Returns null unless Wi-Fi is connected and WifiManager reports an SSID; the name comes back
	 * as the platform gives it, which for a named network is normally wrapped in double quotes.
	 */
	public static String getCurrentSSID(final Context context) {
		String SSID = null;

		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		if (networkInfo != null && networkInfo.isConnected()) {
			WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			WifiInfo connectionInfo = wifiManager.getConnectionInfo();
			if (connectionInfo != null && connectionInfo.getSSID() != null) {
				SSID = connectionInfo.getSSID();
			}
		}

		return SSID;
	}

	/**
	 * Unlike getCurrentSSID, this does not first check that Wi-Fi is connected; the result is
	 * whatever the current WifiInfo reports.
	 */
	public static String getMacAddress(final Context context) {
		// 获取WIFI当前的MAC
		// <uses-permission android:name="android.permission.ACCESS_WIFI_STATE" />

		WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = wifiManager.getConnectionInfo();
		return wifiInfo.getMacAddress();
	}

	/**
	 * Reads /proc/net/arp one row at a time, splitting on runs of spaces, so the first field is
	 * the IP and the fourth is the hardware address.
	 */
	public static String getMacFromArpCache(String ip) {

		// A null IP returns null without opening the file.
		if (ip == null)
			return null;

		BufferedReader br = null;

		try {

			br = new BufferedReader(new FileReader("/proc/net/arp"));
			String line;

			while ((line = br.readLine()) != null) {
				String[] splitted = line.split(" +");

				// Rows with fewer than four fields are skipped.
				if (splitted != null && splitted.length >= 4) {
					String device = splitted[0];

					// The first row whose IP matches decides the result: its fourth field is
					// returned only if it has the six colon-separated pairs shape (each dot
					// matches any character), otherwise null is returned without looking at later
					// rows.
					if (ip.equals(device)) {
						String mac = splitted[3];

						if (mac.matches("..:..:..:..:..:..")) {
							Log.d(TAG, mac);
							return mac;
						} else {
							return null;
						}
					}
				}

			}

		} catch (Exception e) {
			// Read errors are logged and fall through to null; the finally block closes the reader
			// on every path.
			e.printStackTrace();

		} finally {
			try {
				if (br != null) {
					br.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return null;
	}

	/**
	 * Reads the WIFI_SSID entry from the manifest meta-data through the application context; if
	 * the lookup throws, the empty string is returned, while a bundle that lacks the key gives
	 * null.
	 */
	public static String getValidWifiSSID() {

		String ssid = "";

		try {
			ApplicationInfo appInfo = SyraLioApplication.getContext().getPackageManager().getApplicationInfo(SyraLioApplication.getContext().getPackageName(), PackageManager.GET_META_DATA);
			ssid = appInfo.metaData.getString("WIFI_SSID");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ssid;
	}

	/**
	 * Sends a GET and reports whether the status is exactly 404; disconnect runs in finally even
	 * if connect or getResponseCode throws, and such IOExceptions, including a malformed URL,
	 * reach the caller.
	 */
	public static boolean isUrlHttp404(String urlString) throws IOException {

		URL url = new URL(urlString);
		HttpURLConnection con = (HttpURLConnection) url.openConnection();
		con.setRequestMethod("GET");
		int code;
		try {
			con.connect();
			code = con.getResponseCode();
		} finally {
			con.disconnect();
		}
				
		return code == 404;
	}

	/**
	 * Same probe as isUrlHttp404 but true only for 200, so any other code, including other 2xx
	 * codes, gives false.
	 */
	public static boolean isUrlHttp200(String urlString) throws IOException {

		URL url = new URL(urlString);
		HttpURLConnection con = (HttpURLConnection) url.openConnection();
		con.setRequestMethod("GET");
		int code;
		try {
			con.connect();
			code = con.getResponseCode();
			Log.d(TAG, code + "");
		} finally {
			con.disconnect();
		}
				
		return code == 200;
	}

	public static void getNetworkType(Context context, Intent intent) {

		if (isNetworkAvailable(context)) {
			ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

			NetworkInfo networkInfo = ConnectivityManagerCompat.getNetworkInfoFromBroadcast(conn, intent);

			switch (networkInfo.getType()) {
			case ConnectivityManager.TYPE_WIFI:
				break;
			case ConnectivityManager.TYPE_MOBILE:
				switch (networkInfo.getSubtype()) {
				case TelephonyManager.NETWORK_TYPE_GPRS:
					break;
				}
				break;
			}

		}
	}

	/**
	 * Uses the last scan results without starting a new scan, picks the strongest match through
	 * getBestResult, then adds an open network config for it (KeyMgmt.NONE, no password).
	 */
	public static void autoConnectWifi(Context context) {
		WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);// 连接wifi服务
		List<ScanResult> localList = wifiManager.getScanResults();
		ScanResult result = getBestResult(localList);
		if (result != null) {
			String networkSSID = result.SSID;
			WifiConfiguration conf = new WifiConfiguration(); // 有关WIFI连接的各个参数的实体类
			// WifiConfiguration expects the SSID in double quotes, so a network named Cafe is
			// stored as "Cafe" with the quotes included.
			conf.SSID = "\"" + networkSSID + "\""; // 网络SSID
			conf.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);// 设置无密码
			wifiManager.addNetwork(conf);
			List<WifiConfiguration> list = wifiManager.getConfiguredNetworks();// 获得WIFI的 列表
			if (list != null) {
				for (WifiConfiguration config : list) {
					// The id from addNetwork is not used; the network is found by matching the
					// quoted SSID in the configured list, and the first match is enabled with
					// true, which asks the system to disable the other networks.
					if (config.SSID != null && config.SSID.equals("\"" + networkSSID + "\"")) {
						wifiManager.enableNetwork(config.networkId, true);// 连接到指定网络，设置为可用
						return;
					}
				}
			}
		}

	}

	/**
	 * 获取最佳链接的wifi
	 * 
	 * @param list
	 * @return
	 */
	public static ScanResult getBestResult(List<ScanResult> list) {
		// Keeps entries that pass isContainsLianLian and have a level above -100 dBm, and returns
		// the one with the highest level, keeping the earlier entry on a tie; for example, levels
		// -70, -55 and -80 give the -55 entry. A null or empty list gives null.
		ScanResult result = null;
		if (list != null) {
			for (ScanResult scanResult : list) {
				if (isContainsLianLian(scanResult.SSID) && scanResult.level > -100) {
					// The first qualifying entry seeds result; the comparison below is then false
					// for that same entry, since its level equals itself.
					if (result == null) {
						result = scanResult;
					}
					if (result.level < scanResult.level) {
						result = scanResult;
					}
				}
			}
		}
		return result;
	}

	private static boolean isContainsLianLian(String sSID) {
		return false;
	}

	/**
	 * 用于判断是否可以搜索到指定wifi
	 * 
	 * @param context
	 * @return
	 */
	public static boolean isFindLianLianResult(final Context context) {
		// True when getBestResult finds a candidate in the last scan list; no new scan is started.
		WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);// 连接wifi服务
		List<ScanResult> localList = wifiManager.getScanResults();
		ScanResult result = getBestResult(localList);
		return result != null;
	}
}
