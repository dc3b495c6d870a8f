package com.syralio.appcq;

import android.app.Application;
import android.content.Context;
import android.widget.ImageView;

import com.syralio.appcq.util.JPushUtils;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class SyraLioApplication extends Application {

	public static Context mInstance;

	/**
	 * Avatars are drawn round and with no placeholder, so the name cover behind them shows until
	 * an image arrives.
	 */
	public static ImageOptions avatarImageOptions = new ImageOptions.Builder()
			.setCircular(true)
			.setImageScaleType(ImageView.ScaleType.CENTER_CROP)
			.build();

	public static ImageOptions imageOptions = new ImageOptions.Builder()
			.setImageScaleType(ImageView.ScaleType.CENTER_CROP)
			.build();

	@Override
	public void onCreate() {
		super.onCreate();
		mInstance = this;
		x.Ext.init(this);
		JPushUtils.initPush(this);
	}

	public static Context getContext() {
		return mInstance;
	}
}
