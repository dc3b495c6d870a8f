/*
 * Keeps the current access point's info in a static field and mirrors each of its fields into
 * SPManager storage. Getters read the in-memory value when it is set and otherwise fall back to
 * the stored value or a default. getApByNet fetches the access point over HTTP with xUtils and
 * stores it through setAp, while getIsNetOpen fetches the user's AuthType and saves it under
 * SPManager.AUTHTYPE. A separate last serial is saved and read on its own and is never changed by
 * setAp.
 */
package com.syralio.appcq.util;

import android.util.Log;

import com.syralio.appcq.api.HttpHelper;
import com.syralio.appcq.data.APinfo;
import com.syralio.appcq.data.APinfoDTO;
import com.syralio.appcq.data.AuthType;
import com.syralio.appcq.data.User;
import com.syralio.appcq.db.SPManager;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class APUtils {

    private static APinfo info;
    /**
     * Serial that isHeLianWifi reports as false, and the fallback for stored serial and biz-code
     * reads.
     */
    public static String DEFAULT_SN = "000000000000";

    /**
     * Any serial other than DEFAULT_SN counts, including an empty string; ap_sn must not be null.
     */
    public static boolean isHeLianWifi(String ap_sn){

        if (ap_sn.equals(DEFAULT_SN)){
            return false;
        }else {
            return true;
        }
    }

    /**
     * info must not be null: the static field is assigned first, and then writeAP2SP reads its
     * fields.
     */
    public static void setAp(APinfo info){
        APUtils.info = info;
        writeAP2SP(info);
    }

    /**
     * Compares by serial only, and returns false when either side is null.
     */
    public static boolean equals(APinfo info){
        if (APUtils.info != null && info != null){
            return APUtils.info.getAp_sn().equals(info.getAp_sn());
        }else {
            return false;
        }
    }

    /**
     * Writes each field under its own key; these keys are the ones the getters read back when the
     * static field is null, such as after the process restarts.
     */
    private static void writeAP2SP(APinfo info){
        SPManager.getInitialize().saveObject(AP_SN,info.getAp_sn());
        SPManager.getInitialize().saveObject(AREA_CODE,info.getArea_code());
        SPManager.getInitialize().saveObject(BIZ_CODE,info.getBiz_code());
        SPManager.getInitialize().saveObject(CITY_CODE,info.getCity_code());
        SPManager.getInitialize().saveObject(PROVINCE_CODE,info.getProvince_code());
        SPManager.getInitialize().saveObject(STATION_ID,info.getStation_id());
        SPManager.getInitialize().saveObject(STATION_NAME,info.getStation_name());
        SPManager.getInitialize().saveObject(STATION_SPEED_STATUS,info.isSpeedAvailable());
    }

    private static String AP_SN = "helian_wifi_ap_sn";
    private static String AREA_CODE = "helian_wifi_area_code";
    private static String BIZ_CODE = "helian_wifi_biz_code";
    private static String CITY_CODE = "helian_wifi_city_code";
    private static String PROVINCE_CODE = "helian_wifi_province_code";
    private static String STATION_ID = "helian_wifi_station_code";
    private static String STATION_NAME = "helian_wifi_station_name";
    private static String STATION_SPEED_STATUS = "helian_wifi_is_speed_available";
    private static String AP_LAST_SN = "helian_wifi_ap_last_sn";

    /**
     * Prefers the in-memory AP; with none, reads the stored serial, defaulting to DEFAULT_SN.
     */
    public static String getApSn(){
        if (info != null){
            return info.getAp_sn();
        }else {
            return (String) SPManager.getInitialize().readObject(AP_SN, DEFAULT_SN);
        }
    }

    public static boolean isSpeedAvailable(){
        if (info != null){
            return info.isSpeedAvailable();
        }else {
            // The stored value is cast to Boolean, so the key must hold a Boolean; false when it
            // has never been saved.
            return (Boolean) SPManager.getInitialize().readObject(STATION_SPEED_STATUS, Boolean.valueOf(false));
        }
    }

    public static String getBizCode(){
        if (info != null){
            return info.getBiz_code();
        }else {
            // Falls back to DEFAULT_SN, not an empty value, when no biz code is stored.
            return (String) SPManager.getInitialize().readObject(BIZ_CODE, DEFAULT_SN);
        }
    }

    /**
     * Reads only the stored last serial; the in-memory AP is not consulted.
     */
    public static String getLastSn() {

        return (String) SPManager.getInitialize().readObject(AP_LAST_SN, DEFAULT_SN);
    }

    public static void setLastSn(String lastSn)
    {
        SPManager.getInitialize().saveObject(AP_LAST_SN, lastSn);
    }

    /**
     * Asynchronous: returns at once, and the static AP is replaced only if the request succeeds
     * with a non-null body.
     */
    public static void getApByNet() {
        RequestParams params = HttpHelper.getRequestParams_Ap();

        x.http().get(params, new Callback.CommonCallback<APinfoDTO>() {
            @Override
            public void onSuccess(APinfoDTO aPinfoDTO) {
                if (aPinfoDTO != null){
                    // The DTO's ap payload is converted into APinfo with Gson and then stored in
                    // memory and in SPManager.
                    APinfo apinfo = ResultHelper.gsonToObj(aPinfoDTO.ap,APinfo.class);
                    setAp(apinfo);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Failures are only logged, so the previous AP info stays in place.
                Log.d("234","234");
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                Log.d("234","234");
            }

            @Override
            public void onFinished() {
                Log.d("234","234");
            }
        });
    }

    public static void getIsNetOpen() {
        // Without a logged-in user, no request is sent.
        final User user = UserUtils.getUser();
        if (user != null) {
            final RequestParams params = HttpHelper.getRequestParams_isNetOpen(user.userid, user.cellnumber, user.token);

            x.http().get(params, new Callback.CommonCallback<AuthType>() {
                @Override
                public void onSuccess(AuthType autoType) {
                    if (autoType != null) {

                        // Stores the whole AuthType object; a null response leaves the previous
                        // value in place.
                        SPManager.getInitialize().saveObject(SPManager.AUTHTYPE, autoType);
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    Log.d("234", "234");
                }

                @Override
                public void onCancelled(Callback.CancelledException cex) {
                    Log.d("234", "234");
                }

                @Override
                public void onFinished() {
                    Log.d("234", "234");
                }
            });
        }
    }


    /**
     * Sends the same request as getIsNetOpen for the given user, but the response is ignored.
     */
    public static void isNetOpen(User user){
        if(user != null) {
            final RequestParams params = HttpHelper.getRequestParams_isNetOpen(user.userid, user.cellnumber, user.token);

            x.http().get(params, new Callback.CommonCallback<AuthType>() {
                @Override
                public void onSuccess(AuthType autoType) {
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    Log.d("234", "234");
                }

                @Override
                public void onCancelled(Callback.CancelledException cex) {
                    Log.d("234", "234");
                }

                @Override
                public void onFinished() {
                    Log.d("234", "234");
                }
            });
        }
    }
}
