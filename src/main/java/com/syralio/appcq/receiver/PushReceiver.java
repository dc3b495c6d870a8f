/*
 * Handles JPush broadcasts by action. A new registration id is stored and the login upload is sent
 * again. A tapped notification is routed to a screen by the "flag" field of its JSON extra. Other
 * actions are only logged or ignored, and intents with no action are dropped.
 */
package com.syralio.appcq.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.syralio.appcq.activity.ContactActivity;
import com.syralio.appcq.activity.FriendRequestListActivity;
import com.syralio.appcq.activity.MainTabActivity;
import com.syralio.appcq.util.DeviceUtil;
import com.syralio.appcq.util.IntentManager;
import com.syralio.appcq.util.NoticeHelper;
import com.syralio.appcq.util.StringUtil;
import com.syralio.appcq.util.UserUtils;

import org.json.JSONObject;

/**     
 * @Description: 极光推送广播
 */
public class PushReceiver extends BroadcastReceiver {
    private static final String TAG = PushReceiver.class.getSimpleName();
    
	@Override
	public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        if( action!=null ) {
        	
        	Bundle bundle = intent.getExtras();
        	
            if (JPushInterface.ACTION_REGISTRATION_ID.equals(action)) {
                // Each new registration id is saved through DeviceUtil first, and only then is
                // loginSuccessUpload called.
                String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
                DeviceUtil.setJPushid(regId);
                Log.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);
                System.out.println("ceshi==接收Registration===="+regId);
                UserUtils.loginSuccessUpload();
            } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(action)) {
                Log.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " );
                
            } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(action)){
                Log.d(TAG, "[MyReceiver] 接收到推送下来的通知");
                
                String extra = bundle.getString(JPushInterface.EXTRA_EXTRA);
                if(StringUtil.isNotEmpty(extra)){
                }
            } else if(JPushInterface.ACTION_NOTIFICATION_OPENED.equals(action)) {
                String extra = bundle.getString(JPushInterface.EXTRA_EXTRA);
                Log.d(TAG, String.valueOf(extra));
                // A null or malformed extra, or a missing "flag" or "notice_id" key, throws here
                // and is only printed, so the tap then opens nothing from this receiver.
                try{
					JSONObject json =  new JSONObject(extra);
					String flag = json.getString("flag");
					if(!TextUtils.isEmpty(flag)){
						// Flag "1" opens one notice by notice_id. "2" opens the friend request
						// list and refreshes it. "3" opens the contact screen with argument "2".
						// "4" or "5" restarts MainTabActivity over a cleared stack and reloads the
						// user's own details. Any other value does nothing.
						if(flag.equals("1")){
							String notice_id = json.getString("notice_id");
							NoticeHelper.showNoticeDetail(context, notice_id);
						}else if(flag.equals("2")){
							//跳转到好友请求列表
							FriendRequestListActivity.show(context);
							UserUtils.getFriendRequestList();
						}else if(flag.equals("3")){
							//跳转到联系人界面
							ContactActivity.show(context, "2");
						}else if(flag.equals("4") || flag.equals("5")){
							IntentManager.startActivityClearAll(context, MainTabActivity.class);
							UserUtils.getSelfUserDetail();
						}
					}
				}catch(Exception e){
					e.printStackTrace();
				}
            } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(action)) {
                // RICH PUSH回调不做处理
            }else{
            	Log.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
            }
        }
	}
}
