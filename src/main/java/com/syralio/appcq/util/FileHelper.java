package com.syralio.appcq.util;

import android.os.Environment;

import org.xutils.http.RequestParams;
import org.xutils.x;

import java.io.File;

/**
 * The app's folders on external storage. Each path ends with "/" so a file name can be appended.
 */
public class FileHelper {

	private static final String ROOT = "SyraLio";

	public static String getTempPath() {
		return getDir("temp");
	}

	public static String getLocalFilePath() {
		return getDir("download");
	}

	private static String getDir(String name) {
		File dir = new File(new File(Environment.getExternalStorageDirectory(), ROOT), name);
		dir.mkdirs();
		return dir.getPath() + "/";
	}

	/**
	 * Downloads the QR image at url and returns its local path. Blocks, so call it off the main
	 * thread.
	 */
	public static String downloadQrImg(String url) throws Throwable {
		RequestParams params = new RequestParams(url);
		params.setSaveFilePath(getLocalFilePath() + MD5Util.str2md5(url));
		File file = x.http().getSync(params, File.class);
		return file.getPath();
	}
}
