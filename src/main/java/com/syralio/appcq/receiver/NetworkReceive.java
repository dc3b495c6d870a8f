/*
 * Tracks connectivity changes in static flags shared across all broadcasts: each broadcast checks
 * Wi-Fi first, then mobile, then neither. APUtils is called only when the state really changes, so
 * repeated broadcasts for the same network cause no repeat calls.
 */
package com.syralio.appcq.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.syralio.appcq.util.APUtils;

/**
 * @Description: 手机网络改变广播
 */
public class NetworkReceive extends BroadcastReceiver {

	private static boolean mIsMobile = false;// 是否使用移动网络
	private static boolean mIsNoNet = false;//是否没有网络
	/**
	 * Last seen Wi-Fi BSSID; it is null whenever the device is not on Wi-Fi, so reconnecting to
	 * any access point counts as a change.
	 */
	private static String mBSSID;

	public static void setIsMobile(boolean bo) {
		mIsMobile = bo;
	}
	
	public static void setIsNoNet(boolean bo) {
		mIsNoNet = bo;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {

		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifiNetworkInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);// 当前WIFI连接状态
		NetworkInfo mobileNetworkInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);// 当前移动网络连接状态
		System.out.println("ceshi ====");
		//wifi网络
		if (wifiNetworkInfo != null && wifiNetworkInfo.isConnected()) {
			System.out.println("ceshi ====wifiInfo.isConnected()");
			mIsMobile = false;
			mIsNoNet = false;
			WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			WifiInfo wifiInfo = wifiManager.getConnectionInfo();
			// An empty or unchanged BSSID skips the refresh; e.g. moving from access point A to B
			// triggers both APUtils calls, while a second broadcast for B does not.
			if (wifiInfo != null && !TextUtils.isEmpty(wifiInfo.getBSSID()) && !wifiInfo.getBSSID().equals(mBSSID)) {
				mBSSID = wifiInfo.getBSSID();// wifi变化
				APUtils.getApByNet();
				APUtils.getIsNetOpen();
			}
			//mobile网络
		} else if (mobileNetworkInfo != null && mobileNetworkInfo.isConnected()) {
			System.out.println("ceshi ====mobileInfo.isConnected()");
			// Clearing the BSSID here makes a later return to the same Wi-Fi network count as new.
			mBSSID = null;
			mIsNoNet = false;
			// The Wi-Fi and no-network branches clear mIsMobile, so getApByNet runs once per
			// switch to mobile.
			if (!mIsMobile) {
				mIsMobile = true;
				APUtils.getApByNet();
			}
			//没有连接上
		}else{
			System.out.println("ceshi ====notConnected()");
			// Only the first no-network broadcast resets the other state; later ones change
			// nothing.
			if(!mIsNoNet){
				mIsNoNet = true;
				mBSSID = null;
				mIsMobile = false;
			}
		}
	}

	/**
	 * Forgetting the BSSID makes the next Wi-Fi broadcast call APUtils again, even on the same
	 * network.
	 */
	public static void onDestroy() {
		mBSSID = null;
	}

}
