/*
 * Sends user log records to the server. onAddUserLog and onLeaveUserLog each fill a UserLog with
 * the logged-in user's id and device, SIM, network and OS details, then send an HTTP GET through
 * HttpHelper to the add or leave endpoint. Each request also carries the main screen's creation
 * time, the time elapsed since then and the flag UUID. Both methods do nothing when no user is
 * logged in. The DATATYPE constants are string codes for statistics categories.
 */
package com.syralio.appcq.util;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.syralio.appcq.activity.MainTabActivity;
import com.syralio.appcq.api.ApiConstants;
import com.syralio.appcq.api.HttpHelper;
import com.syralio.appcq.api.ResultDTOCallback;
import com.syralio.appcq.data.ResultDTO;
import com.syralio.appcq.data.UserLog;

import org.xutils.http.RequestParams;

public class StatisticsManager {
    
    public static final String DATATYPE_SEARCH = "10";
    public static final String DATATYPE_HOMEBANNER = "11";
    public static final String DATATYPE_DNA = "12";
    public static final String DATATYPE_LOOKALL = "13";//点击查看更多那个
    public static final String DATATYPE_ZZBKMENUCHILD = "14"; //诊治百科子栏目统计
    
    private final static String TAG = StatisticsManager.class.getSimpleName();
    
    private static String FIRST_UPLOAD = "firstUpload";
    
    /**
     * 用户离开日志
     * 
     * @param context
     */
    public static void onLeaveUserLog(Context context) {
        // The AP serial is read before the user check, so it is fetched even when no log is sent.
        String sn = APUtils.getApSn();
        if(UserUtils.getUser()!=null){
            String userId = UserUtils.getUser().userid;
            UserLog userLog = new UserLog();
            userLog.setUser_id(userId);
            userLog.setDevice_id(DeviceUtil.getDeviceid());
            userLog.setSn(sn);
            // Unlike onAddUserLog, this does not call TelephonyUtil.initialize first, so the SIM
            // and device values come from whatever state the singleton already holds.
            userLog.setImsi(TelephonyUtil.getInstance().getSubscriberId());
            userLog.setImei(TelephonyUtil.getInstance().getDeviceId());
            userLog.setUrl("http://device.example/abc.htm");
            userLog.setOperationcode(TelephonyUtil.getInstance().getSimOperatorName());
            userLog.setPhone(TelephonyUtil.getInstance().getLine1Number());
            userLog.setPhone_model(Build.MODEL);
            userLog.setPlatform_os(ApiConstants.OS);
            userLog.setSys_version(Build.VERSION.RELEASE);
            userLog.setMac(DeviceUtil.getMac());
            // The X and Y codes are sent as empty strings.
            userLog.setX_code("");
            userLog.setY_code("");
            userLog.setReg_from("2");//注册来源 1:网站 2:app
            // Passes the creation time and elapsed milliseconds as strings: CREATE_TIME 1000000
            // and a current time of 1090000 give "1000000" and "90000".
            RequestParams requestParams = HttpHelper.getRequestParams_UserLog(ApiConstants.USERLEAVELOG, userLog,String.valueOf(MainTabActivity.CREATE_TIME),String.valueOf(System.currentTimeMillis()-MainTabActivity.CREATE_TIME),MainTabActivity.FLOG_UUID);
            HttpHelper.httpGet(requestParams, new ResultDTOCallback() {
                
                @Override
                public void onSuccess(ResultDTO resultDTO) {
                    if(resultDTO.code.equals("0")) {
                    }
                }
                @Override
                public void onFinished() {
                    Log.d("234","234");
                }
            });
        }
    }
    
    
    /**
     * 添加用户日志
     * 
     * @param context
     */
    public static void onAddUserLog(Context context) {
            if(UserUtils.getUser()!=null){
            APUtils.getApSn();
            String userId = UserUtils.getUser().userid;
            UserLog userLog = new UserLog();
            userLog.setUser_id(userId);
            userLog.setDevice_id(DeviceUtil.getDeviceid());
            userLog.setSn(APUtils.getApSn());
            // TelephonyUtil is initialized with the passed context before the SIM and device
            // values below are read.
            TelephonyUtil.getInstance().initialize(context);
            userLog.setImsi(TelephonyUtil.getInstance().getSubscriberId());
            userLog.setImei(TelephonyUtil.getInstance().getDeviceId());
            userLog.setUrl("http://device.example/abc.htm");
            userLog.setOperationcode(TelephonyUtil.getInstance().getSimOperatorName());
            userLog.setPhone(TelephonyUtil.getInstance().getLine1Number());
            userLog.setPhone_model(Build.MODEL);
            userLog.setPlatform_os(ApiConstants.OS);
            userLog.setMac(DeviceUtil.getMac());
            userLog.setSys_version(Build.VERSION.RELEASE);
            userLog.setX_code("");
            userLog.setY_code("");
            userLog.setReg_from("2");//注册来源 1:网站 2:app
            // Same parameters as the leave log, sent to the ADDUSERLOG endpoint.
            RequestParams requestParams = HttpHelper.getRequestParams_UserLog(ApiConstants.ADDUSERLOG, userLog,String.valueOf(MainTabActivity.CREATE_TIME),String.valueOf(System.currentTimeMillis()-MainTabActivity.CREATE_TIME),MainTabActivity.FLOG_UUID);
            HttpHelper.httpGet(requestParams, new ResultDTOCallback() {
                
                @Override
                public void onSuccess(ResultDTO resultDTO) {
                    if(resultDTO.code.equals("0")) {
                    }
                }
                @Override
                public void onFinished() {
                    Log.d("234","234");
                }
            });
            }
    }

}
