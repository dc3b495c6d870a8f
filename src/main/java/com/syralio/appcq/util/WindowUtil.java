/*
 * Adds a draggable overlay window holding a time-counter view, opens the phone meeting screen when
 * it is tapped, and removes it on request. All state is static and shared: isAdded guards
 * createFloatView so only one overlay is attached at a time, and clearView resets it so a later
 * create inflates a fresh view. The touch listener moves the window through params and wm
 * directly, so it relies on those fields staying set while the view is attached.
 */
package com.syralio.appcq.util;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.syralio.appcq.SyraLioApplication;
import com.syralio.appcq.R;
import com.syralio.appcq.activity.PhoneMeetingActivity;

public class WindowUtil {

    public static WindowManager wm;
    public static WindowManager.LayoutParams params;
    public static View floatView;
    public static boolean isAdded = false;// 是否已增加悬浮窗
    public static TextView float_timecount_tv;

    /**
     * 悬浮窗
     */
    public static void createFloatView(Context context) {
        if (!isAdded) {

            floatView = LayoutInflater.from(context).inflate(R.layout.phone_float, null);
            float_timecount_tv = (TextView) floatView.findViewById(R.id.float_timecount_tv);
            wm = (WindowManager) context.getApplicationContext().getSystemService(
                    Context.WINDOW_SERVICE);

            params = new WindowManager.LayoutParams();
            // TYPE_SYSTEM_ALERT puts the window above other apps; the flags let touches outside
            // the 100 by 100 box reach the windows behind and keep input focus away from it.
            params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
            params.format = PixelFormat.RGBA_8888;
            params.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                    | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            params.width = 100;
            params.height = 100;

            floatView.setOnTouchListener(new View.OnTouchListener() {
                int lastX, lastY;
                int paramX, paramY;

                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            lastX = (int) event.getRawX();
                            lastY = (int) event.getRawY();
                            // Remembers where the window was at the press, so each move is applied
                            // relative to the press point rather than added up step by step.
                            paramX = WindowUtil.params.x;
                            paramY = WindowUtil.params.y;
                            break;
                        case MotionEvent.ACTION_MOVE:
                            // Example: press at raw (200,300) with the window at (10,20); the
                            // finger at (230,290) gives dx 30 and dy -10, moving the window to
                            // (40,10).
                            int dx = (int) event.getRawX() - lastX;
                            int dy = (int) event.getRawY() - lastY;
                            WindowUtil.params.x = paramX + dx;
                            WindowUtil.params.y = paramY + dy;
                            // 更新悬浮窗位置
                            WindowUtil.wm.updateViewLayout(floatView, WindowUtil.params);
                            break;
                        case MotionEvent.ACTION_UP:
                            int nowx = (int) event.getRawX();
                            int nowy = (int) event.getRawY();
                            // lastX and lastY are only set on the press, so a release within 5
                            // pixels of it on both axes counts as a tap: press (200,300), release
                            // (203,302) opens the meeting screen.
                            if (Math.abs(lastX - nowx) < 5 && Math.abs(lastY - nowy) < 5) {
                                // 含有会议
                                PhoneMeetingActivity.show(SyraLioApplication.getContext());

                            }
                            break;
                    }
                    // Consuming every event keeps the move and up events of the gesture coming to
                    // this view.
                    return true;
                }

            });
            wm.addView(floatView, params);
            isAdded = true;
        }
    }

    public static void clearView() {
        if (wm != null && floatView != null && isAdded) {
            wm.removeView(floatView);
            // Clearing wm and isAdded makes the guard skip further removals until createFloatView
            // attaches a new view.
            wm = null;
            isAdded = false;
        }
    }
}
