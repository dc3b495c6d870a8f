/*
 * Fetches the user's QR code image and shows it. qrcode checks for a logged-in user and a network,
 * then starts QrThread. The thread makes a blocking request for the image URL and downloads the
 * image to a local file. It then posts back to hide the loading dialog, store the file path in
 * preferences and bind the file to the image view.
 */
package com.syralio.appcq.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.ImageView;

import com.syralio.appcq.BaseActivity;
import com.syralio.appcq.R;
import com.syralio.appcq.api.HttpHelper;
import com.syralio.appcq.data.ResultDTO;
import com.syralio.appcq.db.SPManager;
import com.syralio.appcq.util.FileHelper;
import com.syralio.appcq.util.NetWorkUtil;
import com.syralio.appcq.util.ResultHelper;
import com.syralio.appcq.util.ToastUtil;
import com.syralio.appcq.util.UserUtils;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class MyQrActivity extends BaseActivity {
    @ViewInject(R.id.qr_iv)
    private ImageView qr_iv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.myqractivity);
        super.onCreate(savedInstanceState);
        qrcode();
    }

    public void qrcode() {
        if (UserUtils.getUser()==null) {
            return;
        }
        if (!NetWorkUtil.isNetworkAvailable(this)) {
            ToastUtil.shortToast(R.string.nonetwork);
            return;
        }
        new QrThread().start();
    }

    /**
     * The constructor runs on the thread that creates the object, so the dialog is shown there and
     * the Handler binds to that thread's looper (the main thread when started from onCreate).
     */
    class QrThread extends Thread {

        Handler lHander;

        String localPath;

        public QrThread() {
            showLoadingDialog();
            lHander = new Handler();
        }

        @Override
        public void run() {
            try {
                RequestParams params = HttpHelper.getRequestParams_Qrcode(UserUtils.getUser().userid, UserUtils.getUser().token);
                // getSync blocks, which is acceptable here because run() executes on this
                // background thread.
                ResultDTO resultDTO = x.http().getSync(params, ResultDTO.class);
                if (ResultHelper.isValid(resultDTO)) {
                    String url=resultDTO.result;
                    if (!TextUtils.isEmpty(url)) {
                        // localPath stays null when the result is invalid or the URL is empty; the
                        // posted Runnable then only hides the dialog.
                        localPath = FileHelper.downloadQrImg(url);
                    }
                }
                lHander.post(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadingDialog();
                        if (!TextUtils.isEmpty(localPath)) {
                            SPManager.saveString(SPManager.QRIMAGE,localPath);
                            x.image().bind(qr_iv, localPath);
                        }
                    }
                });
            } catch (Throwable e) {
                e.printStackTrace();
                lHander.post(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadingDialog();
                        ToastUtil.shortToast(R.string.requestfailed);
                    }
                });
            }

        }
    }
}
