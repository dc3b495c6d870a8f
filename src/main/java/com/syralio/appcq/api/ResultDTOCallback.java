/*
 * Callback for xUtils requests that return a ResultDTO. It logs each request stage to standard
 * output and, on error, passes the exception's text to ResultHelper.unauthorizederror.
 */
package com.syralio.appcq.api;

import com.syralio.appcq.data.ResultDTO;
import com.syralio.appcq.util.ResultHelper;

import org.xutils.common.Callback;

public class ResultDTOCallback implements Callback.CommonCallback<ResultDTO> {
    //请求成功
    @Override
    public void onSuccess(ResultDTO result) {
        System.out.println("onSuccess====");
    }

    //请求异常后的回调方法
    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        System.out.println("Throwable====" + ex);

        // ex.toString() gives the exception class name and its message.
        ResultHelper.unauthorizederror(ex.toString());
    }

    //主动调用取消请求的回调方法
    @Override
    public void onCancelled(Callback.CancelledException cex) {
        System.out.println("onCancelled====");

    }

    @Override
    public void onFinished() {
        System.out.println("onFinished====");

    }
}
