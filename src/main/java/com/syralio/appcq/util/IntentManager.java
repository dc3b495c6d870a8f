package com.syralio.appcq.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

public class IntentManager {

	public static void startActivity(Context context, Class<?> cls) {
		context.startActivity(new Intent(context, cls));
	}

	/**
	 * Starts cls as the only screen of a new task, so every screen open before it is closed.
	 */
	public static void startActivityClearAll(Context context, Class<?> cls) {
		Intent intent = new Intent(context, cls);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		context.startActivity(intent);
	}

	/**
	 * Picks a picture from the gallery; the result's data is its Uri.
	 */
	public static void startImageActivity(Activity activity, int requestCode) {
		Intent intent = new Intent(Intent.ACTION_PICK, null);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		activity.startActivityForResult(intent, requestCode);
	}

	/**
	 * Takes a photo, written by the camera to uri.
	 */
	public static void startCameraActivity(Activity activity, Uri uri, int requestCode) {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		activity.startActivityForResult(intent, requestCode);
	}

	/**
	 * Crops the picture at uri to a 1:1 square of 210x210, handed back as the bitmap extra "data".
	 */
	public static void startImageCropActivity(Activity activity, Uri uri, int requestCode) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 210);
		intent.putExtra("outputY", 210);
		intent.putExtra("return-data", true);
		activity.startActivityForResult(intent, requestCode);
	}
}
