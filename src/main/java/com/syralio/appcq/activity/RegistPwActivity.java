/*
 * Registration screen where the user enters a phone number, an SMS code and a password. The
 * get-code button requests an SMS and starts a 60-second countdown that keeps the button disabled.
 * The finish button sends the MD5 of the password with the phone number, the device id and the
 * code. On success the returned user is stored and the user's details are requested, while result
 * code 80000 is handed to ResultHelper. The countdown lives in static fields shared by every
 * instance, and onDestroy cancels it and removes the activity from ActivityManager's stack.
 */
package com.syralio.appcq.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syralio.appcq.BaseActivity;
import com.syralio.appcq.SyraLioApplication;
import com.syralio.appcq.R;
import com.syralio.appcq.api.HttpHelper;
import com.syralio.appcq.api.ResultDTOCallback;
import com.syralio.appcq.data.ResultDTO;
import com.syralio.appcq.data.User;
import com.syralio.appcq.util.ActivityManager;
import com.syralio.appcq.util.DeviceUtil;
import com.syralio.appcq.util.MD5Util;
import com.syralio.appcq.util.NetWorkUtil;
import com.syralio.appcq.util.ResultHelper;
import com.syralio.appcq.util.ToastUtil;
import com.syralio.appcq.util.UserUtils;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 注册 设置密码
 *
 */

public class RegistPwActivity extends BaseActivity{

    /** 标题左侧返回 */
    @ViewInject(R.id.title_left_iv)
    private ImageView mLeftIv;
    /** 标题 */
    @ViewInject(R.id.title_tv)
    private TextView mTitleTv;
    /** 设置密码编辑框 */
    @ViewInject(R.id.pw_et)
    private EditText mPwEt;

    /** 密码可见不可见图标 */
    @ViewInject(R.id.eye_iv)
    private ImageView mEyeIv;
    /** 密码可见不可见点击区域 */
    @ViewInject(R.id.eye_layout)
    private RelativeLayout mEyeLayout;
    /** 完成 */
    @ViewInject(R.id.nextstep)
    private Button mNextStep;

    /**
     * Together with mobile_no and mPwEt, this field must be non-empty before the finish button is
     * enabled.
     */
    @ViewInject(R.id.sms_et)
    private EditText sms_et;
    @ViewInject(R.id.mobile_no)
    private EditText mobile_no;
    /**
     * Enabled while the phone field has text; also made unclickable while a request or countdown
     * is running.
     */
    @ViewInject(R.id.retry_bt)
    private Button retry_bt;

    /**
     * Remaining countdown time in milliseconds, written by onTick and reset to 0 by
     * clearCodeTimer.
     */
    public static long codeTimer = 0;
    /**
     * At most one countdown exists, because a new one is created only after clearCodeTimer has
     * cancelled the old one.
     */
    public static GetCodeTimer getCodeTimer = null;

    /**
     * Bound to the main looper, so the timer is created and started on the main thread regardless
     * of which thread sends the message.
     */
    private Handler getCheckCodeHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            ToastUtil.shortToast(R.string.sms_send);
            // Counts 60000 ms in steps of 1000 ms, about 60 ticks.
            getCodeTimer = new GetCodeTimer(60000, 1000);
            getCodeTimer.start();
        }
    };

    public static void show(Context context) {
        Intent lIntent = new Intent(context, RegistPwActivity.class);
        context.startActivity(lIntent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.registpwactivity);
        super.onCreate(savedInstanceState);
        // Paired with popActivity in onDestroy.
        ActivityManager.pushActivity(this);
        mTitleTv.setText(getString(R.string.registe));
        mPwEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                refreshLoginbt();
            }
        });
        mobile_no.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The phone field drives both buttons: the code button needs only the phone, the
                // finish button needs all three fields.
                refreshSmsbt();
                refreshLoginbt();
            }
        });
        mobile_no.requestFocus();

        sms_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                refreshLoginbt();
            }
        });

    }

    private void refreshLoginbt(){
        if(!TextUtils.isEmpty(mobile_no.getText())
                && !TextUtils.isEmpty(sms_et.getText())
                && !TextUtils.isEmpty(mPwEt.getText())){
            // The selected state is the inverse of enabled, so a selected button is shown as
            // disabled.
            mNextStep.setSelected(false);
            mNextStep.setEnabled(true);
        } else {
            mNextStep.setSelected(true);
            mNextStep.setEnabled(false);
        }
    }

    private void refreshSmsbt(){
        if(!TextUtils.isEmpty(mobile_no.getText())){
            retry_bt.setSelected(false);
            retry_bt.setEnabled(true);
        } else {
            retry_bt.setSelected(true);
            retry_bt.setEnabled(false);
        }
    }

    /**
     * Called by xUtils framework when view in the ids clicked.
     *
     * @param v
     */
    @Event({R.id.title_left_iv, R.id.eye_layout, R.id.nextstep, R.id.retry_bt})
    private void onViewClick(View v) {
        switch (v.getId()){
            case R.id.title_left_iv : //返回
                finish();
                break;
            // 密码显示隐藏
            case R.id.eye_layout :
                // Selected means the password is visible; each click flips between the visible and
                // the masked input type.
                if(mEyeIv.isSelected()){
                    mEyeIv.setSelected(false);
                    mPwEt.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
                } else {
                    mEyeIv.setSelected(true);
                    mPwEt.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }
                break;
            // 完成
            case R.id.nextstep :
                setPw();
                break;
            // 获取验证码
            case R.id.retry_bt:
                getSmsCode();
                break;
            default:
                break;
        }
    }

    // 完成 设置密码
    private void setPw(){
        if(!NetWorkUtil.isNetworkAvailable(SyraLioApplication.getContext())){
            ToastUtil.shortToast(R.string.nonetwork);
        } else {
            String password = mPwEt.getText().toString().trim();
            // The check runs on the trimmed text, so "  abc  " counts as three characters and is
            // rejected.
            if (TextUtils.isEmpty(password)||password.length()<6) {
                ToastUtil.shortToast(R.string.inputrightpw);
                return;
            }
            showLoadingDialog();
            // Only the MD5 hash of the password is sent, never the plain text.
            String pwd = MD5Util.str2md5(password);
            // Declared final so that the callback can store it on the returned user.
            final String mPhoneNum = mobile_no.getText().toString().trim();
            RequestParams params = HttpHelper.getRequestParams_Registe(mPhoneNum, pwd,
                    DeviceUtil.getDeviceid(), sms_et.getText().toString().trim());
            HttpHelper.httpGet(params, new ResultDTOCallback() {
                @Override
                public void onSuccess(ResultDTO resultDTO) {
                    if(ResultHelper.isValid(resultDTO)){
                        User lUser = ResultHelper.gsonToObj(resultDTO.result, User.class);
                        if(lUser != null){
                            lUser.cellnumber = mPhoneNum;
                            UserUtils.refreshUser(lUser);
                            // The loading dialog is not dismissed on this path; every other
                            // outcome dismisses it in its own branch, because onFinished only
                            // logs.
                            UserUtils.getUserDetail(lUser.userid, lUser.token, mPhoneNum, RegistPwActivity.this);
                        }else {
                            dismissLoadingDialog();
                        }
                    }else if(resultDTO != null && resultDTO.code != null && resultDTO.code.equals("80000")){
                        dismissLoadingDialog();
                        ResultHelper.registe_result80000(RegistPwActivity.this, resultDTO.codeStr, mPhoneNum);
                    } else {
                        dismissLoadingDialog();
                    }

                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    super.onError(ex, isOnCallback);
                    dismissLoadingDialog();
                    ToastUtil.shortToast(R.string.requestfailed);

                }

                @Override
                public void onFinished() {
                    Log.d("234","234");
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        clearCodeTimer();
        ActivityManager.popActivity(this);
    }

    private void getSmsCode(){
        if(!NetWorkUtil.isNetworkAvailable(SyraLioApplication.getContext())){
            ToastUtil.shortToast(R.string.nonetwork);
        } else {
            showLoadingDialog();
            // Made unclickable before the request so that a second tap cannot send another SMS
            // request.
            retry_bt.setSelected(true);
            retry_bt.setClickable(false);
            RequestParams params = HttpHelper.getRequestParams_SmsCode(mobile_no.getText().toString().trim(), "0");
            HttpHelper.httpGet(params, new ResultDTOCallback() {
                @Override
                public void onSuccess(ResultDTO resultDTO) {
                    if(ResultHelper.isValid(resultDTO)){
                        // Any running countdown is cancelled before the handler starts a fresh
                        // 60-second one.
                        clearCodeTimer();
                        getCheckCodeHandler.sendEmptyMessage(0);
                    } else {
                        // On an invalid result the button becomes usable again immediately, with
                        // no countdown.
                        retry_bt.setSelected(false);
                        retry_bt.setClickable(true);
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    super.onError(ex, isOnCallback);
                    clearCodeTimer();
                    retry_bt.setSelected(false);
                    retry_bt.setClickable(true);
                    ToastUtil.shortToast(R.string.requestfailed);
                    }

                @Override
                public void onCancelled(Callback.CancelledException cex) {
                    Log.d("123","123");
                    retry_bt.setSelected(false);
                    retry_bt.setClickable(true);
                }

                @Override
                public void onFinished() {
                    Log.d("123","123");
                    // Runs after success, error or cancellation, so the dialog is always closed
                    // here.
                    dismissLoadingDialog();
                }
            });
        }
    }

    /**
     * Cancels and forgets the shared timer and zeroes codeTimer; calling it with no timer only
     * resets codeTimer.
     */
    public void clearCodeTimer() {
        if (getCodeTimer != null) {
            getCodeTimer.cancel();
            getCodeTimer = null;
        }
        codeTimer = 0;
    }

    /**
     * 获取验证码时间间隔定时器
     */
    class GetCodeTimer extends CountDownTimer {

        /**
         * An inner class, so each tick writes to retry_bt of the activity that created it.
         */
        public GetCodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            codeTimer = millisUntilFinished;
            // Integer division shows whole seconds; 59400 ms left gives "59秒后重试".
            retry_bt.setText(millisUntilFinished / 1000 + "秒后重试");
        }

        @Override
        public void onFinish() {
            retry_bt.setText("获取验证码 ");
            // Clears the shared fields before re-enabling the button, so a new request can start a
            // new timer.
            clearCodeTimer();
            retry_bt.setSelected(false);
            retry_bt.setClickable(true);
        }
    }
}
