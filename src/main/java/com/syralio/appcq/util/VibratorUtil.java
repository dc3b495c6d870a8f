/*
 * Vibrates the device for the given milliseconds through the activity's vibrator system service.
 */
package com.syralio.appcq.util;

import android.app.Activity;
import android.app.Service;
import android.os.Vibrator;

public class VibratorUtil {

	public static void Vibrate(Activity activity, long milliseconds) {
		Vibrator vibrator = (Vibrator) activity.getSystemService(Service.VIBRATOR_SERVICE);
		vibrator.vibrate(milliseconds);
	}
}
