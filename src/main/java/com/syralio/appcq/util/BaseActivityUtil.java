/*
 * Shows and dismisses a modal loading dialog built from the loading_dialog_anim layout. The dialog
 * returned by showLoadingDialog is the handle the caller later passes to dismissLoadingDialog.
 */
package com.syralio.appcq.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.syralio.appcq.R;

public class BaseActivityUtil {

    /**
     * Defaults to a dialog the back key can cancel.
     */
    public static Dialog showLoadingDialog(Activity act) {
        return showLoadingDialog(act, true);
    }

    public static Dialog showLoadingDialog(Activity act, boolean cancelable) {
        return showRoundProcessDialog(act, R.layout.loading_dialog_anim, cancelable);
    }



    public static void dismissLoadingDialog(Dialog dialog) {
        dismissRoundProcessDialog(dialog);
    }

    private static Dialog showRoundProcessDialog(Context mContext, int layout, boolean cancelable) {
        View pview = LayoutInflater.from(mContext).inflate(layout, null);
        Dialog mDialog = new Dialog(mContext, R.style.dialognotitle);
        // The cancelable flag governs only the back key; touches outside never close the dialog.
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(cancelable);

        ImageView nodata_iv = (ImageView) pview.findViewById(R.id.nodata_iv);

        // The layout's nodata_iv image must hold an AnimationDrawable; it is started before the
        // dialog is shown.
        AnimationDrawable animationDrawable = (AnimationDrawable) nodata_iv.getDrawable();
        animationDrawable.start();

        mDialog.setContentView(pview);
        mDialog.show();
        return mDialog;
    }

    private static void dismissRoundProcessDialog(Dialog mDialog) {
        // Skips dialogs that are null, have no window, or are already hidden, so calling it twice
        // is harmless.
        if (mDialog != null && mDialog.getWindow() != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}
