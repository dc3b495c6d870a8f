/*
 * Sends an alarm request for the current user and reports the outcome three ways: a short toast,
 * an AlarmEvent posted through EventBusManager with true or false, and, on success, a 3-second
 * vibration. Success means ResultHelper.isValid accepts the response. A transport error counts as
 * failure, and cancellation is only logged.
 */
package com.syralio.appcq.util;

import android.app.Activity;
import android.util.Log;

import com.syralio.appcq.R;
import com.syralio.appcq.api.HttpHelper;
import com.syralio.appcq.api.ResultDTOCallback;
import com.syralio.appcq.data.ResultDTO;
import com.syralio.appcq.event.AlarmEvent;
import com.syralio.appcq.event.EventBusManager;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

public class AlarmUtils {

    public static void alarm(final Activity activity) {

        // UserUtils.getUser() is called twice and must return a user, or building the request
        // fails.
        RequestParams params = HttpHelper.getRequestParams_Alarm(UserUtils.getUser().userid, UserUtils.getUser().token);

        HttpHelper.httpGet(params, new ResultDTOCallback() {
            @Override
            public void onSuccess(ResultDTO resultDTO) {
                if (ResultHelper.isValid(resultDTO)) {
                    ToastUtil.shortToast(R.string.alarmsend_success);
                    VibratorUtil.Vibrate(activity,3000L);
                    EventBusManager.postEvent(new AlarmEvent(true));
                }else {
                    ToastUtil.shortToast(R.string.alarmsend_failed);
                    EventBusManager.postEvent(new AlarmEvent(false));
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // The base callback's error handling runs before the failure toast and event.
                super.onError(ex, isOnCallback);
                ToastUtil.shortToast(R.string.alarmsend_failed);
                EventBusManager.postEvent(new AlarmEvent(false));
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
