/*
 * Detects vigorous shaking from accelerometer events and raises an alarm through AlarmUtils while
 * the app's own task is in the foreground. A reading counts when any axis exceeds 17 in magnitude,
 * counted readings must be more than 70 ms apart, and more than 10 counted readings within 3000 ms
 * of the first one trigger the alarm. After an alarm, warning blocks further detection until a
 * Handler message sent 3 s later resets the counters. The instance must be registered with a
 * SensorManager for it to receive events.
 */
package com.syralio.appcq.util;

import android.app.Activity;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.ComponentName;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.os.Handler;
import android.os.Message;

import com.syralio.appcq.SyraLioApplication;

public class ShakeListenerUtils implements SensorEventListener {
	/**
	 * Times are in ms from System.currentTimeMillis; a firstShakeTime of 0 means no shake window
	 * is open.
	 */
	private long firstShakeTime = 0;
	private long currentShakeTime = 0;
	private long lastShakeTime = 0;

	/**
	 * 在规定时间内可以摇的总持续时间
	 */
	private long DURATION_TIME = 3000;// 能摇的持续时间
	private long MAX_SHARE_COUNT = 10;// 摇动次数超过该值则报警
	/**
	 * Compared with the absolute value of each axis in m/s², so gravity alone, at about 9.8, stays
	 * below it.
	 */
	private int SENSOR_MAXVALUE = 17;// 大于这个值认定为 一次摇动
	private long ONE_VALID_DRUATIONTIME = 70;// 一次摇动之间至少得间隔

	private int shareCount = 0;// 从摇动第一次计时到多次摇动的计数
	private int SHAREBEGIN = 1;
	private Activity context;
	private boolean warning;// 该值true时，在handler重置之前，摇动调用无效
	Handler mHandler;

	public ShakeListenerUtils(Activity context) {
		this.context = context;
		// The no-argument Handler binds to the constructing thread's Looper, so the constructor
		// must run on a looper thread such as the main thread.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// The reset message clears warning and the open window so detection starts over.
				if (msg.what == SHAREBEGIN) {
					warning = false;
					firstShakeTime = 0;
					shareCount = 0;
				}
				super.handleMessage(msg);
			}
		};
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		int sensortype = event.sensor.getType();
		float[] values = event.values;
		if (sensortype == Sensor.TYPE_ACCELEROMETER) {
			if ((Math.abs(values[0]) > SENSOR_MAXVALUE || Math.abs(values[1]) > SENSOR_MAXVALUE || Math.abs(values[2]) > SENSOR_MAXVALUE) && !warning) {
				if (firstShakeTime == 0) {
					firstShakeTime = System.currentTimeMillis();
				}
				System.out.println("shareCount====" + shareCount);
				System.out.println("time====" + (currentShakeTime - firstShakeTime));
				System.out.println("currentShakeTime-lastShakeTime====" + (currentShakeTime - lastShakeTime));
				currentShakeTime = System.currentTimeMillis();

				// Debounce: only readings more than 70 ms after the last counted one add to the
				// count; readings at 0, 40 and 100 ms count twice.
				if (currentShakeTime - lastShakeTime > ONE_VALID_DRUATIONTIME) {
					shareCount++;
					lastShakeTime = currentShakeTime;
				}
				if (currentShakeTime - firstShakeTime < DURATION_TIME) {
					if (shareCount > MAX_SHARE_COUNT) {
						try {
							android.app.ActivityManager am = (android.app.ActivityManager) SyraLioApplication.getContext().getSystemService(Context.ACTIVITY_SERVICE);
							// Compares the top task's package with the app's own package, so the
							// alarm fires only while this app is in front; failures are logged.
							RunningTaskInfo task = am.getRunningTasks(1).get(0);
							ComponentName componentName = task.topActivity;
							String pkgName = componentName.getPackageName();
							if (pkgName.equals(SyraLioApplication.getContext().getPackageName())) {
								AlarmUtils.alarm(context);
								warning = true;
								mHandler.sendEmptyMessageDelayed(SHAREBEGIN, 3000);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				} else {
					// Once a reading arrives 3000 ms or more after the first, the window and count
					// reset, and the next strong reading opens a new window.
					firstShakeTime = 0;
					shareCount = 0;
				}
			}
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {

	}

}
