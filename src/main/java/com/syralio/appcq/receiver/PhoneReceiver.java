/*
 * Watches call broadcasts and opens PhoneMeetingActivity when an incoming call is answered while a
 * meeting is running. Static fields carry the ringing state and number from one broadcast to the
 * next.
 */
package com.syralio.appcq.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.syralio.appcq.activity.PhoneMeetingActivity;

public class PhoneReceiver extends BroadcastReceiver {

	private  static boolean incomingFlag = false;
	private  static String incoming_number = null;
	private Context mContext;
	
	@Override
	public void onReceive(Context context, Intent intent) {
		this.mContext = context;
		System.out.println("action" + intent.getAction());
		if (intent.getAction().equals("android.intent.action.NEW_OUTGOING_CALL")) {
			// An outgoing call clears the ringing state, so its own off-hook broadcast does not
			// open the meeting screen.
			incomingFlag = false;
			String phoneNumber = intent.getStringExtra("android.intent.extra.PHONE_NUMBER");
			System.out.println("call OUT:" + phoneNumber);
		} else {
			TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE); 
			switch (tm.getCallState()) {
			case TelephonyManager.CALL_STATE_RINGING:
				System.out.println("来电");
				incomingFlag = true;
				// The caller number is taken from this extra; when it is empty, the off-hook step
				// below does nothing.
				incoming_number = intent.getStringExtra("incoming_number");
				break;
			case TelephonyManager.CALL_STATE_OFFHOOK:
				System.out.println("接听");
				// Off-hook after ringing means the incoming call was answered; the screen opens
				// only if a meeting has started and the number is known.
				if(incomingFlag && PhoneMeetingActivity.cache_meetingStart && !TextUtils.isEmpty(incoming_number)){
					PhoneMeetingActivity.show(mContext);
				}
				break;
			case TelephonyManager.CALL_STATE_IDLE:
				System.out.println("挂断");
				if(incomingFlag){
					
				}
				break;		}
		}
	}
}
