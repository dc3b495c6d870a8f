/*
 * Starts camera capture or gallery picking from an Activity and turns the result into a local file
 * path. startCamera picks a temp jpg path, passes it as the capture output and returns it; the
 * caller keeps that path and hands it to handleResult, which returns it for a capture. For a
 * gallery pick, handleResult queries the picked URI's DATA column. Every method casts the context
 * to Activity, so it must be one.
 */
package com.syralio.appcq.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;
import java.util.UUID;

public class CameraGalleryHelper {

    public static final String PIC_SUFFIX_JPG = ".jpg";

    public static String startCamera(Context context) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // A random UUID gives each capture its own file name.
        String tempImgPath = FileHelper.getTempPath() + UUID.randomUUID().toString() + PIC_SUFFIX_JPG;

        Uri uri = Uri.fromFile(new File(tempImgPath));
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);

        ((Activity) context).startActivityForResult(intent, RequestCode.CHOOSE_CAPTURE);
        return tempImgPath;
    }

    public static void startGallery(Context context) {
        // Picks from external storage images; the result arrives under CHOOSE_PICTURE.
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, IMAGE_UNSPECIFIED);
        ((Activity) context).startActivityForResult(intent, RequestCode.CHOOSE_PICTURE);
    }

    /**
     * Asks a crop activity for a 1:1, 210 by 210 JPEG returned in the result intent; handleResult
     * has no case for CAPTURE_CUT, so it yields null for that result.
     */
    private static void startCropImage(Context context, Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, IMAGE_UNSPECIFIED);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1); // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 210); // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputY", 210);
        intent.putExtra("outputFormat", "JPEG");// 输出格式
        intent.putExtra("noFaceDetection", false);// 是否取消人脸识别
        intent.putExtra("return-data", true);
        ((Activity) context).startActivityForResult(intent, RequestCode.CAPTURE_CUT);
    }

    /**
     * A null or empty path yields null, which differs from the empty string returned for a path
     * without a dot.
     */
    public static String getTypeName(String fileLocalPath) {
        if (TextUtils.isEmpty(fileLocalPath)) {
            return null;
        }

        // Returns the extension including the dot, so "a/b.jpg" gives ".jpg". With no dot it
        // returns "" (no type).
        int dot = fileLocalPath.lastIndexOf(".");
        return dot < 0 ? "" : fileLocalPath.substring(dot);
    }

    public static final String IMAGE_UNSPECIFIED = "image/*";

    /**
     * Used to match each activity result to the action that started it, so the three values must
     * stay distinct.
     */
    public static class RequestCode {
        public static final int CHOOSE_CAPTURE = 3;
        public static final int CAPTURE_CUT = 5;
        public static final int CHOOSE_PICTURE = 4;
    }

    public static String handleResult(Context context, int requestCode, int resultCode, Intent data,String tempImgPath) {
        // Any result other than OK, cancellation included, yields null.
        if (resultCode != Activity.RESULT_OK) {
            return null;
        }

        // Checked before the null-data test because a capture that writes to EXTRA_OUTPUT can come
        // back with no Intent.
        if (requestCode == RequestCode.CHOOSE_CAPTURE && tempImgPath != null) {
            return tempImgPath;
        }

        if(data == null) {
            return null;
        }

        // Only gallery picks are resolved here; every other request code falls through to null.
        switch (requestCode) {
            case RequestCode.CHOOSE_PICTURE:
                try {
                    Uri uri = data.getData();
                    String[] proj = { MediaStore.Images.Media.DATA };
                    @SuppressWarnings("deprecation")
                    Cursor cursor = ((Activity) context).managedQuery(uri, proj, null, null, null);
                    int actual_image_column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    // Only the first row is read, since a single picked URI maps to one file.
                    cursor.moveToFirst();
                    return cursor.getString(actual_image_column_index);
                } catch (Exception e) {
                    e.printStackTrace();
                }
        }
        return null;
    }
}
