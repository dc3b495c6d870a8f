package com.syralio.appcq.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the screens of the sign-in and registration flow, so the flow can be closed as a whole
 * once it ends.
 */
public class ActivityManager {

	private static List<Activity> mActivityList = new ArrayList<Activity>();

	public static void pushActivity(Activity activity) {
		mActivityList.add(activity);
	}

	/**
	 * Called from onDestroy: only forgets the activity.
	 */
	public static void popActivity(Activity activity) {
		mActivityList.remove(activity);
	}

	/**
	 * Finishes every kept activity and forgets them all.
	 */
	public static void popAllActivity() {
		List<Activity> list = new ArrayList<Activity>(mActivityList);
		mActivityList.clear();
		for (Activity activity : list) {
			activity.finish();
		}
	}
}
