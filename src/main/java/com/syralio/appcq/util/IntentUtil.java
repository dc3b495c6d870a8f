/*
 * Starts an activity of the given class from any Context with a plain explicit Intent.
 */
package com.syralio.appcq.util;

import android.content.Context;
import android.content.Intent;

public class IntentUtil {

	public static void gotoActivity(Context context, Class<?> cls) {
		context.startActivity(new Intent(context, cls));
	}
}
