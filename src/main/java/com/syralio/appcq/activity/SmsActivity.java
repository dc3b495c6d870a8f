/*
 * Lets the user enter an SMS verification code for registration or for a password reset, chosen by
 * the type extra, which also sets the type value sent with each request. A 60-second countdown
 * held in the static getCodeTimer keeps the retry button disabled. It is started through
 * getCheckCodeHandler on entry and after each accepted resend, and clearCodeTimer stops it.
 * Confirming sends the code with the phone number, and a valid reply opens the password screen for
 * the chosen flow. The activity registers with ActivityManager on create and removes itself on
 * destroy.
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
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.syralio.appcq.BaseActivity;
import com.syralio.appcq.SyraLioApplication;
import com.syralio.appcq.R;
import com.syralio.appcq.api.HttpHelper;
import com.syralio.appcq.api.ResultDTOCallback;
import com.syralio.appcq.data.ResultDTO;
import com.syralio.appcq.util.ActivityManager;
import com.syralio.appcq.util.NetWorkUtil;
import com.syralio.appcq.util.ResultHelper;
import com.syralio.appcq.util.ToastUtil;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@SuppressWarnings("HandlerLeak")
public class SmsActivity extends BaseActivity{

    @ViewInject(R.id.nextstep)
    private Button mNextStep;
    @ViewInject(R.id.title_left_iv)
    private ImageView mLeftIv;
    @ViewInject(R.id.sms_et)
    private EditText mSmsEt;
    @ViewInject(R.id.hint_tv)
    private TextView mHintTv;
    @ViewInject(R.id.title_tv)
    private TextView mTitleTv;
    @ViewInject(R.id.retry_bt)
    private Button mRetryBt;
    @ViewInject(R.id.role_tv)
    private TextView mRoleTv;


    public String mPhoneNum;
    /**
     * Static, so one countdown is shared across instances; codeTimer mirrors the milliseconds left
     * and drops to 0 whenever the timer is cleared.
     */
    public static GetCodeTimer getCodeTimer = null;
    public static long codeTimer = 0;

    public String mType;
    public String mSmstype;

    /**
     * Request type values: SMSTYPE_0 for registration and SMSTYPE_1 for password reset, picked
     * from TYPE in onCreate.
     */
    public static final String SMSTYPE_0 = "0";
    public static final String SMSTYPE_1 = "1";

    public static final String TYPE = "type";
    public static final String PHONENUM = "phoneNum";
    public static final String TYPE_REGISTE = "type_registe";
    public static final String TYPE_FORGETPW = "type_forgetpw";


    /**
     * type should be TYPE_REGISTE or TYPE_FORGETPW; any other value leaves mSmstype null and the
     * hint and title unset.
     */
    public static void show(Context c,String type,String phoneNum) {
        Intent intent = new Intent(c, SmsActivity.class);
        intent.putExtra(TYPE, type);
        intent.putExtra(PHONENUM, phoneNum);
        c.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.smsactivity);
        super.onCreate(savedInstanceState);
        ActivityManager.pushActivity(this);
        mType = getIntent().getStringExtra(TYPE);
        mPhoneNum = getIntent().getStringExtra(PHONENUM);

        if(mType.equals(TYPE_REGISTE)){//注册
            mSmstype = SMSTYPE_0;
            mHintTv.setText(getString(R.string.smsreach)+ mPhoneNum);
            mTitleTv.setText(getString(R.string.registe));
        }else if(mType.equals(TYPE_FORGETPW)){//忘记密码
            mSmstype = SMSTYPE_1;
            mHintTv.setText(getString(R.string.forgetpw_smsreach));
            mTitleTv.setText(getString(R.string.forgetpw));
        }

        mSmsEt.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                refreshLoginbt();
            }
        });
        mSmsEt.requestFocus();

        // No request is made here. Entering the screen shows the sent toast and starts the
        // countdown at once, and retry stays disabled until the countdown ends.
        getCheckCodeHandler.sendEmptyMessage(0);

        mRetryBt.setSelected(true);
        mRetryBt.setClickable(false);
    }

    /**
     * Next step is enabled only while the field has text, and its selected state is the inverse,
     * marking the disabled look. It runs only on edits, so it is not applied on entry.
     */
    private void refreshLoginbt() {
        if (!TextUtils.isEmpty(mSmsEt.getText())) {
            mNextStep.setSelected(false);
            mNextStep.setEnabled(true);
        } else {
            mNextStep.setSelected(true);
            mNextStep.setEnabled(false);
        }
    }

     @Event({R.id.title_left_iv, R.id.retry_bt, R.id.nextstep})
    private void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.title_left_iv:
                finish();
                break;
            case R.id.nextstep:
                confirmSmsCode();
                break;
            case R.id.retry_bt://重试获取验证码
                getSmsCode();
                break;
        }
    }

    private void confirmSmsCode(){
        // The network check and the empty-code check both return before the loading dialog is
        // shown, so neither path leaves a dialog open.
        if(!NetWorkUtil.isNetworkAvailable(SyraLioApplication.getContext())){
            ToastUtil.shortToast(R.string.nonetwork);
            return;
        }
        String smsCode = mSmsEt.getText().toString().trim();
        if (TextUtils.isEmpty(smsCode)) {
            ToastUtil.shortToast(R.string.inputrightsms);
            return;
        }
        showLoadingDialog();
        RequestParams params = HttpHelper.getRequestParams_SmsCodeConfirm(mPhoneNum,smsCode,mSmstype);

        HttpHelper.httpGet(params,new ResultDTOCallback() {

            @Override
            public void onSuccess(ResultDTO result) {
                // Only a valid result moves on: registration opens RegistPwActivity, and reset
                // opens ResetPwActivity with the phone number and the same trimmed code. An
                // invalid result does nothing more in this callback.
                if (ResultHelper.isValid(result)) {
                    if (mType.equals(TYPE_REGISTE)) {//注册
                        RegistPwActivity.show(SmsActivity.this);
                    }else if(mType.equals(TYPE_FORGETPW)){//忘记密码
                        ResetPwActivity.show(SmsActivity.this,mPhoneNum,mSmsEt.getText().toString().trim());
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean arg1) {
                super.onError(ex,arg1);
                ToastUtil.shortToast(R.string.requestfailed);

            }

            @Override
            public void onFinished() {
                Log.d("234","234");
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Runs on the main looper, so the timer is built there and its ticks update the button on the
     * UI thread. The message contents are ignored: any message shows the sent toast and starts a
     * fresh 60 s countdown in 1 s steps. It does not cancel an existing timer, which is why
     * callers clear it first.
     */
    private Handler getCheckCodeHandler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(Message msg) {
            ToastUtil.shortToast(R.string.sms_send);

            getCodeTimer = new GetCodeTimer(60 * 1000, 1000);
            getCodeTimer.start();
        }
    };

    private void getSmsCode(){
        if(!NetWorkUtil.isNetworkAvailable(SyraLioApplication.getContext())){
            ToastUtil.shortToast(R.string.nonetwork);
            return;
        }
        // Retry stays disabled while the request is out. It is enabled again when the request
        // fails or is refused, or when the countdown ends.
        mRetryBt.setSelected(true);
        mRetryBt.setClickable(false);

        // Asks for a new code for the same phone number and flow type.
        RequestParams params = HttpHelper.getRequestParams_SmsCode(mPhoneNum, mSmstype);

        HttpHelper.httpGet(params, new ResultDTOCallback() {

            @Override
            public void onSuccess(ResultDTO result) {
                if (ResultHelper.isValid(result)) {
                    // The old countdown is cancelled before the handler starts a new one, so only
                    // one timer writes to the retry button.
                    clearCodeTimer();
                    getCheckCodeHandler.sendEmptyMessage(0);
                } else {
                    // A refused request re-enables retry so the user can ask again right away.
                    mRetryBt.setSelected(false);
                    mRetryBt.setClickable(true);
                }
            }

            @Override
            public void onError(Throwable ex, boolean arg1) {
                super.onError(ex,arg1);
                // A failed request resets the countdown state, setting codeTimer to 0, and gives
                // the user the retry button back.
                clearCodeTimer();
                mRetryBt.setSelected(false);
                mRetryBt.setClickable(true);
                ToastUtil.shortToast(R.string.requestfailed);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

                Log.d("123","123");
                mRetryBt.setSelected(false);
                mRetryBt.setClickable(true);
            }

            @Override
            public void onFinished() {
                Log.d("123","123");
            }
        });
    }

    /**
     * Cancelling and nulling the static timer stops further ticks. With no timer running, the call
     * only resets codeTimer to 0.
     */
    public void clearCodeTimer() {
        if (getCodeTimer != null) {
            getCodeTimer.cancel();
            getCodeTimer = null;
        }
        codeTimer = 0;
    }

    /**
     * An inner class, so each tick writes to the retry button of the activity that created it.
     */
    class GetCodeTimer extends CountDownTimer {
        public GetCodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            codeTimer = millisUntilFinished;

            // Integer division floors the time left: with 45,800 ms remaining the label shows 45
            // seconds.
            mRetryBt.setText(millisUntilFinished / 1000 + "秒后重试");


        }

        @Override
        public void onFinish() {

            // When the countdown ends, the label resets, the static timer is cleared and retry
            // becomes clickable again.
            mRetryBt.setText("获取验证码 ");
            clearCodeTimer();
            mRetryBt.setSelected(false);
            mRetryBt.setClickable(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the static timer so that it stops ticking onto this activity's button once the
        // activity is gone.
        clearCodeTimer();
        ActivityManager.popActivity(this);
    }

}
