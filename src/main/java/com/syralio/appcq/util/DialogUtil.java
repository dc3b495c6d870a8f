/*
 * Builds the app's pop-up UI: toasts, anchored popup menus and modal dialogs, plus the screen and
 * status-bar sizes used to place them. The three popup methods share one static PopupWindow, so
 * this class shows at most one of them at a time. A show call made while that popup is showing
 * does nothing, and cancelWindow dismisses it and forgets it. Each dialog method inflates its own
 * layout into a new Dialog with the dialognotitle style and keeps no state, so dialogs can stack.
 * Every row or button handler closes its popup or dialog first, then passes the click to the
 * optional callback or starts the next activity.
 */
package com.syralio.appcq.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syralio.appcq.R;
import com.syralio.appcq.activity.ContactActivity;
import com.syralio.appcq.activity.ContactChooseActivity;
import com.syralio.appcq.activity.PhoneMeetingActivity;
import com.syralio.appcq.adapter.ListDialogAdapter;
import com.syralio.appcq.animation.ExpandAnimation;

public class DialogUtil {

    /**
     * Shows a short toast placed by the given Gravity flags with zero x and y offsets; for
     * example, Gravity.TOP puts it against the top edge.
     */
    public static void showByGravity(Context lContext, String text, int gravity) {
        Toast msg = Toast.makeText(lContext, text, Toast.LENGTH_SHORT);
        msg.setGravity(gravity, 0, 0);
        msg.show();
    }

     //获取屏幕的宽度
    public static int getScreenWidth(Context context) {
        // 获得手机屏幕信息
        // Reads the current resources' metrics, so the value follows the current orientation.
        return context.getResources().getDisplayMetrics().widthPixels;
    }
    /**
     * Pixel height of the display area from the current resources' metrics. The status bar is
     * measured separately by getBarHeight.
     */
    public static int getScreenHeight(Context context) {
        // 获得手机屏幕信息
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    //状态栏的高度
    public static int getBarHeight(Context context) {
        // The context must be an Activity, or the cast throws ClassCastException. The visible
        // display frame leaves out the status bar, so its top edge equals the bar's height in
        // pixels.
        Rect frame = new Rect();
        ((Activity)context).getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        int statusBarHeight = frame.top;
        return statusBarHeight;
    }

    /**
     * The single popup used by showWarnWindow, showConversationWindow and showPersonReportWindow.
     * It is null before the first one is built and after cancelWindow.
     */
    private static PopupWindow mPopupWindow;

    /**
     * With no popup this only clears the field. Clearing it makes the next show call build a fresh
     * window.
     */
    public static void cancelWindow(){
        if (mPopupWindow!=null){
            mPopupWindow.dismiss();
        }
        mPopupWindow = null;
    }


    public  static  void  showWarnWindow(final Context context, View parent){
        // A popup that is still referenced but already dismissed is replaced. Only a popup that is
        // showing blocks the call.
        if (mPopupWindow == null || !mPopupWindow.isShowing()) {
            View pview = LayoutInflater.from(context).inflate(R.layout.warn_pop, null, false);
            TextView warn_tv = (TextView) pview.findViewById(R.id.warn_tv);
            Animation lAnimation = new ExpandAnimation(warn_tv, 500);
            warn_tv.startAnimation(lAnimation);
            // Full width and content height. The final true makes the popup focusable, so it
            // receives key events such as back.
            mPopupWindow = new PopupWindow(pview, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            mPopupWindow.setFocusable(true);
            // A non-null background is what lets a PopupWindow close on an outside touch or the
            // back key on older platform versions.
            mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            // Drawn at x 0 and at y equal to twice the status bar height from the top; a 24 px bar
            // puts it 48 px down.
            int height = getBarHeight(context);
            mPopupWindow.showAtLocation(parent, Gravity.NO_GRAVITY, 0, height*2);
        }
    }

    public  static  void  showConversationWindow(final Context context, View parent){
        if (mPopupWindow == null || !mPopupWindow.isShowing()) {
            View pview = LayoutInflater.from(context).inflate(R.layout.conversation_window, null, false);
            RelativeLayout createoneim = (RelativeLayout) pview.findViewById(R.id.createoneim);
            RelativeLayout creatediscussion = (RelativeLayout) pview.findViewById(R.id.creatediscussion);
            RelativeLayout groupphone = (RelativeLayout) pview.findViewById(R.id.groupphone);
            // Each row handler dismisses the shared popup before it navigates.
            createoneim.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mPopupWindow.dismiss();
                    ContactActivity.show(context,"2");
                }
            });
            creatediscussion.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mPopupWindow.dismiss();
                    // Opens the contact chooser with three true flags read by
                    // ContactChooseActivity. The current user's dingding_user_id is passed as the
                    // members extra.
                    Intent intent = new Intent(context,ContactChooseActivity.class);
                    intent.putExtra("is_discussion",true);
                    intent.putExtra("isFromCreateDiscussion",true);
                    intent.putExtra("group_select_need_result",true);
                    intent.putExtra("members",UserUtils.getUser().dingding_user_id);
                    context.startActivity(intent);
                }
            });
            groupphone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mPopupWindow.dismiss();
                    // Without a SIM card only a toast is shown and the meeting screen is not
                    // opened. The popup is already dismissed either way.
                    if (!DeviceUtil.hasSIMCard()){
                        ToastUtil.shortToast(R.string.nosimscard);
                        return;
                    }
                    PhoneMeetingActivity.show(context);
                }
            });
            mPopupWindow = new PopupWindow(pview, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            mPopupWindow.setFocusable(true);
            mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            // The popup is shifted left from the anchor's left edge by UiUtil.dip2px(context, 120)
            // pixels, so it opens toward the left of the anchor. showPersonReportWindow uses the
            // same offset.
            mPopupWindow.showAsDropDown(parent, -UiUtil.dip2px(context,120),0);
        }
    }

    /**
     * The popup only routes the two clicks; the caller does the actual work. With a null callback
     * a click just closes the popup.
     */
    public  static  void  showPersonReportWindow(final Context context, View parent,final ReportCallBack callback){
        if (mPopupWindow == null || !mPopupWindow.isShowing()) {
            View pview = LayoutInflater.from(context).inflate(R.layout.personreport_window, null, false);
            RelativeLayout addfriend = (RelativeLayout) pview.findViewById(R.id.addfriend);
            RelativeLayout report= (RelativeLayout) pview.findViewById(R.id.report);

            addfriend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mPopupWindow.dismiss();
                    if (callback!=null){
                        callback.addFriend();
                    }
                }
            });
            report.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mPopupWindow.dismiss();
                    if (callback!=null){
                        callback.report();
                    }
                }
            });
            mPopupWindow = new PopupWindow(pview, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            mPopupWindow.setFocusable(true);
            mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            mPopupWindow.showAsDropDown(parent, -UiUtil.dip2px(context,120),0);
        }
    }

    /**
     * Receives the two choices from showPersonReportWindow, called after the popup has been
     * dismissed.
     */
    public interface ReportCallBack{
        void addFriend();
        void report();
    }



    /**
     * Used by showBackDialog, showCommentDialog and showUpdateVersionDialog: clickSure for the
     * sure button and clickCancel for the cancel button.
     */
    public interface DialogCallBack{
        void clickCancel();
        void clickSure();
    }

    /**
     * Receives the trimmed text from showEditDialog. It has no cancel hook.
     */
    public interface EditDialogCallBack{
        void clickSure(String content);
    }


    /**
     * Receives the tapped row index from showListDialog, counted from 0 in the order of the array.
     */
    public interface ListDialogCallBack{
        void clickPosition(int position);
    }
    /**
     * A confirm dialog that shows only a title. The back key can still cancel it, and such a
     * cancel calls neither callback method.
     */
    public  static  void showBackDialog(final Context context, String title,final  DialogCallBack callback){
        View pview = LayoutInflater.from(context).inflate(R.layout.backhintdialog,null);
        final Dialog dialog = new Dialog(context,R.style.dialognotitle);
        dialog.setContentView(pview);
        // Views are looked up on the inflated pview, so they can be filled in after show().
        dialog.show();

        TextView title_tv = (TextView) pview.findViewById(R.id.title_tv);
        title_tv.setText(title);

        Button cancelBt = (Button) pview.findViewById(R.id.cancel_bt);
        Button sureBt = (Button) pview.findViewById(R.id.sure_bt);
        sureBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling first means the dialog is closed before the callback runs, even if
                // the callback opens another screen.
                dialog.cancel();
                if (callback!=null){
                    callback.clickSure();
                }
            }
        });
        cancelBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                if (callback!=null){
                    callback.clickCancel();
                }
            }
        });
    }


    public  static  void showListDialog(final Context context, final String[] array, final ListDialogCallBack callback){
        View pview = LayoutInflater.from(context).inflate(R.layout.commentlistdialog,null);
        final Dialog dialog = new Dialog(context,R.style.dialognotitle);
        dialog.setContentView(pview);
        dialog.show();

        ListView dialog_listview = (ListView) pview.findViewById(R.id.dialog_listview);
        // No header views are added, so position is the index into array.
        dialog_listview.setAdapter(new ListDialogAdapter(array,context));
        dialog_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                dialog.cancel();
                if (callback!=null){
                    callback.clickPosition(position);
                }
            }
        });



    }

    public interface  ZcListDialogCallBack{
        void  chooseZc(String zc);
    }

    /**
     * Passing false for canCancel forces a choice: neither back nor an outside touch closes the
     * dialog, only a row tap.
     */
    public  static  void showZcListDialog(final Context context,boolean canCancel, final String[] array, final ZcListDialogCallBack callback){
        View pview = LayoutInflater.from(context).inflate(R.layout.zclistdialog,null);
        final Dialog dialog = new Dialog(context,R.style.dialognotitle);
        dialog.setContentView(pview);
        dialog.setCancelable(canCancel);
        dialog.setCanceledOnTouchOutside(canCancel);
        dialog.show();

        ListView dialog_listview = (ListView) pview.findViewById(R.id.dialog_listview);
        dialog_listview.setAdapter(new ListDialogAdapter(array,context));
        dialog_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                dialog.cancel();
                if (callback!=null){
                    // Passes the chosen string instead of its index; for example, array {"A","B"}
                    // with a tap on the second row gives "B".
                    callback.chooseZc(array[position]);
                }
            }
        });



    }


    /**
     * Works like showBackDialog, with a body text shown in content_tv.
     */
    public  static  void showCommentDialog(final Context context, String title,String comment ,final  DialogCallBack callback){
        View pview = LayoutInflater.from(context).inflate(R.layout.commentdialog,null);
        final Dialog dialog = new Dialog(context,R.style.dialognotitle);
        dialog.setContentView(pview);
        dialog.show();

        TextView title_tv = (TextView) pview.findViewById(R.id.title_tv);
        TextView content_tv = (TextView) pview.findViewById(R.id.content_tv);
        title_tv.setText(title);
        content_tv.setText(comment);
        Button cancelBt = (Button) pview.findViewById(R.id.cancel_bt);
        Button sureBt = (Button) pview.findViewById(R.id.sure_bt);
        sureBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                if (callback!=null){
                    callback.clickSure();
                }
            }
        });
        cancelBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                if (callback!=null){
                    callback.clickCancel();
                }
            }
        });
    }

    public  static  void showEditDialog(final Context context, String title,String ethint,String editContent ,final  EditDialogCallBack callback){
        View pview = LayoutInflater.from(context).inflate(R.layout.editdialog,null);
        final Dialog dialog = new Dialog(context,R.style.dialognotitle);
        dialog.setContentView(pview);
        dialog.show();
        TextView title_tv = (TextView) pview.findViewById(R.id.title_tv);
        final EditText name_et = (EditText) pview.findViewById(R.id.name_et);
        // A null or empty hint or content leaves the layout's own values in place.
        if (!TextUtils.isEmpty(ethint)){
            name_et.setHint(ethint);
        }
        if (!TextUtils.isEmpty(editContent)) {
            name_et.setText(editContent);
            // Puts the cursor after the prefilled text; for example, "Tom" sets the selection at
            // 3.
            name_et.setSelection(editContent.length());
        }
        title_tv.setText(title);

        Button cancelBt = (Button) pview.findViewById(R.id.cancel_bt);
        Button sureBt = (Button) pview.findViewById(R.id.sure_bt);
        sureBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                if (callback!=null){
                    // The text is trimmed, so "  Tom " reaches the callback as "Tom" and blank
                    // input arrives as "".
                    callback.clickSure(name_et.getText().toString().trim());
                }
            }
        });
        cancelBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes the dialog; the callback is not told.
                dialog.cancel();
            }
        });
    }


    /**
     * Carries a path and a version name to the caller.
     */
    public interface UpdateCallBack{
        void success(String path,String versionname);
    }

    public static void showUpdateVersionDialog(final Context context, String updateContent,final  boolean mustupdate,final DialogCallBack callback) {
        View pview = LayoutInflater.from(context).inflate(R.layout.updateversion_dialog, null);
        final Dialog dialog = new Dialog(context, R.style.dialognotitle);
        dialog.setContentView(pview);
        // Neither an outside touch nor back closes this dialog, so the user must press one of its
        // two buttons.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();


        TextView title_tv = (TextView) pview.findViewById(R.id.title_tv);
        TextView content_tv = (TextView) pview.findViewById(R.id.content_tv);
        title_tv.setText(context.getString(R.string.findnewversion));
        // A null or empty update text falls back to the downloadnewversion string.
        if (TextUtils.isEmpty(updateContent)) {
            content_tv.setText(context.getString(R.string.downloadnewversion));
        } else {
            content_tv.setText(updateContent);
        }

        Button cancelBt = (Button) pview.findViewById(R.id.cancel_bt);
        Button sureBt = (Button) pview.findViewById(R.id.sure_bt);
        sureBt.setText(context.getString(R.string.downloadnow));
        cancelBt.setText(context.getString(R.string.saylater));

        sureBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                    if (callback!=null){
                        callback.clickSure();
                }

            }
        });
        cancelBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                // When the update is required, declining finishes the host Activity, so context
                // must be one. clickCancel still runs afterwards.
                if (mustupdate){
                    ((Activity)context).finish();
                }
                if (callback!=null){
                    callback.clickCancel();
                }
            }
        });

    }

}
