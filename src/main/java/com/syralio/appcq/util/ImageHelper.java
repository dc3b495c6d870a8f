package com.syralio.appcq.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

public class ImageHelper {

	/**
	 * Longest side, in pixels, of a picture prepared for upload.
	 */
	public static final int IMGMAXSIZE = 1280;

	/**
	 * Decodes the picture scaled down by a power of two until its longest side fits maxSize;
	 * null when it cannot be decoded.
	 */
	public static Bitmap getBitmapByMaxSize(String path, int maxSize) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sampleSize = 1;
		while (Math.max(options.outWidth, options.outHeight) / sampleSize > maxSize) {
			sampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sampleSize;
		return BitmapFactory.decodeFile(path, options);
	}

	/**
	 * Writes the bitmap to a new file in the temp folder, as PNG for ".png" and JPEG otherwise,
	 * and returns its path; null when it cannot be written.
	 */
	public static String saveImgData(Bitmap bitmap, String typeName) {
		String path = FileHelper.getTempPath() + UUID.randomUUID().toString() + typeName;
		Bitmap.CompressFormat format = ".png".equalsIgnoreCase(typeName) ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(path);
			bitmap.compress(format, 90, out);
			return path;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			try {
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
