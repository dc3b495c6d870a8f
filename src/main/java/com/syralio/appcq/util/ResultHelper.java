/*
 * Converts between JSON and objects with fastjson, logging parse and serialise failures and
 * returning null instead of throwing. It also reads server results: a ResultDTO code of "0" is
 * success, "401" shows a toast and posts LoginEvent(true) on the event bus, "80000" is passed over
 * without a toast, and any other code toasts the server's message. For a user result with code
 * 80000, result80000 opens a web page built from device and user identifiers and clears the
 * activity stack.
 */
package com.syralio.appcq.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.syralio.appcq.SyraLioApplication;
import com.syralio.appcq.R;
import com.syralio.appcq.activity.MainTabActivity;
import com.syralio.appcq.activity.WebBridgeActivity;
import com.syralio.appcq.data.ResultDTO;
import com.syralio.appcq.data.User;
import com.syralio.appcq.event.EventBusManager;
import com.syralio.appcq.event.LoginEvent;

import java.util.List;
import java.util.UUID;

public class ResultHelper {
    public static <T> T gsonToObj(String gsonStr, Class<T> clazz) {
        T obj=null;

        try {
            obj=JSON.parseObject(gsonStr, clazz);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return obj;
    }
    public static <T>List<T> gsonToList(String gsonStr, Class<T> clazz){
        List<T> list=null;
        
        try {
            list=JSON.parseArray(gsonStr, clazz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }
    public static String objToJson(Object obj){
    	String str=null;
    	try {
    		str=JSON.toJSONString(obj);
		} catch (Exception e) {
			e.printStackTrace();
		}
    	return str;
    }
    /**
     * A message containing both "401" and "Unauthorized" counts as an auth failure (toast plus
     * LoginEvent); an empty or null message, or any other text, shows the generic network toast.
     */
    public static void unauthorizederror(String errorMsg){
    	if (!TextUtils.isEmpty(errorMsg)&&errorMsg.contains("401")&&errorMsg.contains("Unauthorized")) {
			//认证失败
			ToastUtil.shortToast(R.string.authfailed_toasthint);
			EventBusManager.postEvent(new LoginEvent(true));
		}
		else {
			ToastUtil.shortToast(R.string.netbad);
		}
    }
    public static boolean isValid(ResultDTO data){
    	// A null result toasts a format error and returns false.
    	if (null==data) {
    		ToastUtil.shortToast(R.string.result_format_error);
    		return false;
		}
    	else if (data.code.equals("0")) {
			return true;
		}
    	else if (data.code.equals(String.valueOf(401))) {
			ToastUtil.shortToast(R.string.authfailed_toasthint);
			EventBusManager.postEvent(new LoginEvent(true));
			return false;
		}
    	else if (data.code.equals("80000")) {
    		// Code 80000 returns false without a toast, leaving the caller to handle it, for
    		// example through result80000.
    		return false;
    	}
    	else{
    		ToastUtil.shortToast(data.errorMsg);
    		return false;
    	}
    }
    /**
     * Acts only when the user's resultCode is "80000": it opens resultExt with sn, mac,
     * platform=1, imei, flag and cellnumber appended as query parameters, pops all activities,
     * then calls APUtils.isNetOpen; any exception gives false.
     */
    public static boolean result80000(User user, Activity context) {
		try {
			if (user!=null&&user.resultCode!=null&&user.resultCode.equals("80000")) {
				// TelephonyUtil is initialized before getSubscriberId is read into the URL.
				TelephonyUtil.getInstance().initialize(SyraLioApplication.getContext());
				String url = user.resultExt + "?sn=" + APUtils.getApSn() + "&mac=" + DeviceUtil.getMac() + "&platform=" + 1 + "&imei=" + TelephonyUtil.getInstance().getSubscriberId() + "&flag=" + MainTabActivity.FLOG_UUID + "&cellnumber=" + user.cellnumber;
				WebBridgeActivity.show(context, url);
				ActivityManager.popAllActivity();
				APUtils.isNetOpen(user);
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
    /**
     * Builds the same query as result80000 on the given url and appends a random UUID as a final
     * bare parameter, so each URL differs; errors are logged and nothing is opened.
     */
    public static void registe_result80000(Context context,final String url,String cellnumber) {
		try {
			TelephonyUtil.getInstance().initialize(SyraLioApplication.getContext());
			WebBridgeActivity.show(context,url + "?sn=" + APUtils.getApSn() + "&mac=" + DeviceUtil.getMac() + "&platform=" + 1 + "&imei=" + TelephonyUtil.getInstance().getSubscriberId() + "&flag=" + MainTabActivity.FLOG_UUID + "&cellnumber=" + cellnumber + "&" + UUID.randomUUID().toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
