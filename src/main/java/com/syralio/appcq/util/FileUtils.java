package com.syralio.appcq.util;

import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import com.syralio.appcq.R;

import java.io.File;
import java.util.Arrays;
import java.util.List;

public class FileUtils {

	/**
	 * Document types a web page links to that another app opens.
	 */
	private static final List<String> INTENT_FILE_TYPES = Arrays.asList("doc", "docx", "xls", "xlsx", "ppt", "pptx", "pdf", "apk", "zip", "rar");

	public static boolean isIntentFile(String url) {
		return INTENT_FILE_TYPES.contains(getExtension(Uri.parse(url).getPath()));
	}

	public static int getFileResourceIv(String name) {
		String extension = getExtension(name);
		if (extension.equals("doc") || extension.equals("docx")) {
			return R.drawable.file_word;
		} else if (extension.equals("xls") || extension.equals("xlsx")) {
			return R.drawable.file_excel;
		} else if (extension.equals("ppt") || extension.equals("pptx")) {
			return R.drawable.file_ppt;
		} else if (extension.equals("pdf")) {
			return R.drawable.file_pdf;
		}
		return R.drawable.file_normal;
	}

	/**
	 * An intent that shows the local file in an app for its type.
	 */
	public static Intent openFile(String path) {
		String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(getExtension(path));
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(path)), type == null ? "*/*" : type);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return intent;
	}

	/**
	 * Lower-case extension without the dot, "" when there is none.
	 */
	private static String getExtension(String name) {
		if (name == null || name.lastIndexOf(".") < 0) {
			return "";
		}
		return name.substring(name.lastIndexOf(".") + 1).toLowerCase();
	}
}
