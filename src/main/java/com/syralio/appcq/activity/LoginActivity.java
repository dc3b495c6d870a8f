/*
 * Login screen: it checks the phone number and password on the device, sends the phone number, an
 * MD5 hash of the password and the device id, and stores the user that comes back. Text watchers
 * on both fields keep the login button enabled only while both fields hold text. The
 * forgot-password link asks for an SMS code for the entered number and, on a valid reply, opens
 * SmsActivity in forgot-password mode. The activity is pushed onto ActivityManager in onCreate and
 * popped in onDestroy.
 */
package com.syralio.appcq.activity;

import android.os.Bundle;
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

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * @说明：登录页面
 */
public class LoginActivity extends BaseActivity {

    @ViewInject(R.id.mobile_no)
    private EditText mPhoneET;

    @ViewInject(R.id.password)
    private EditText mPwEt;

    @ViewInject(R.id.eye_iv)
    private ImageView mEyeIv;

    @ViewInject(R.id.eye_layout)
    private RelativeLayout mEyeLayout;

    @ViewInject(R.id.forget_pwd)
    private TextView mForgetPwdTV;

    @ViewInject(R.id.login)
    private Button mLoginBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.loginactivity);
        super.onCreate(savedInstanceState);
        // Registered with ActivityManager so that other code can find it; onDestroy pops the same
        // instance.
        ActivityManager.pushActivity(this);

        mPhoneET.addTextChangedListener(new TextWatcher() {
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

        mPhoneET.requestFocus();
        // Called once after the watchers are set up, so the button starts disabled while both
        // fields are empty.
        refreshLoginbt();
    }


    private void refreshLoginbt() {

        // The selected state is always the opposite of enabled, which lets the layout draw the
        // disabled look through its selected state.
        if (!TextUtils.isEmpty(mPhoneET.getText()) && !TextUtils.isEmpty(mPwEt.getText())) {
            mLoginBtn.setSelected(false);
            mLoginBtn.setEnabled(true);
        } else {
            mLoginBtn.setSelected(true);
            mLoginBtn.setEnabled(false);
        }
    }


    @Event({R.id.eye_layout, R.id.login, R.id.forget_pwd})
    private void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.eye_layout:
                // The eye icon's selected state tracks the visibility: selected shows the password
                // as plain text, unselected masks it again.
                if (mEyeIv.isSelected()) {
                    mEyeIv.setSelected(false);
                    mPwEt.setInputType(InputType.TYPE_CLASS_TEXT
                            | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                } else {
                    mEyeIv.setSelected(true);
                    mPwEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }
                break;
            case R.id.login:
                login();
                break;
            case R.id.forget_pwd:
                getSmsCode();
                break;
            default:
                break;
        }
    }

    /**
     * 登录
     */
    private void login() {
        if (!NetWorkUtil.isNetworkAvailable(SyraLioApplication.getContext())) {
            ToastUtil.shortToast(R.string.nonetwork);
        } else {

            final String cellnumber = mPhoneET.getText().toString().trim();
            String password = mPwEt.getText().toString().trim();

            // Valid input needs a phone number of at least 11 characters and a password of at
            // least 6 after trimming; for example, a 10-digit number gets the wrong-number toast
            // before the password is checked.
            if (!TextUtils.isEmpty(cellnumber) && cellnumber.length() >= 11) {
                if (TextUtils.isEmpty(password) || password.length() < 6) {
                    ToastUtil.shortToast(R.string.inputrightpw);
                    return;
                }

                showLoadingDialog();
                // Only the MD5 digest of the trimmed password is put into the request, never the
                // plain text.
                String pwd = MD5Util.str2md5(password);
                RequestParams params = HttpHelper.getRequestParams_login(cellnumber, pwd, DeviceUtil.getDeviceid());
                HttpHelper.httpGet(params, new ResultDTOCallback() {
                    @Override
                    public void onSuccess(ResultDTO resultDTO) {
                        if (ResultHelper.isValid(resultDTO)) {
                            User lUser = ResultHelper.gsonToObj(resultDTO.result, User.class);

                            if (lUser != null) {
                                // The response does not carry the phone number, so the entered
                                // number is set on the user before it is stored.
                                lUser.cellnumber = cellnumber;
                                UserUtils.refreshUser(lUser);
                                // The loading dialog is not hidden on this path; this activity is
                                // passed to getUserDetail, which makes the next request with the
                                // new userid and token.
                                UserUtils.getUserDetail(lUser.userid, lUser.token, cellnumber, LoginActivity.this);
                            } else {
                                // When parsing gives no user, or the response is not valid, the
                                // dialog is hidden here, because onFinished below does not hide
                                // it.
                                dismissLoadingDialog();
                            }

                        } else {
                            dismissLoadingDialog();
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        // A network error also hides the dialog, since the success branch is never
                        // reached.
                        super.onError(ex, isOnCallback);
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onFinished() {
                        Log.d("234", "234");
                    }
                });
            } else {
                ToastUtil.shortToast(R.string.inputrightno);
            }

        }
    }

    private void getSmsCode() {
        if (!NetWorkUtil.isNetworkAvailable(SyraLioApplication.getContext())) {
            ToastUtil.shortToast(R.string.nonetwork);
        } else {

            final String mPhoneNum = mPhoneET.getText().toString().trim();

            // Only emptiness is checked here, not the 11-character length that login requires.
            if (TextUtils.isEmpty(mPhoneNum)) {
                ToastUtil.shortToast(R.string.forgetpw_toasthint);
            } else {
                showLoadingDialog();

                // Asks for an SMS code for the number; the second argument "1" goes with the
                // forgot-password flow opened below.
                RequestParams params = HttpHelper.getRequestParams_SmsCode(mPhoneNum, "1");
                HttpHelper.httpGet(params, new ResultDTOCallback() {
                    @Override
                    public void onSuccess(ResultDTO resultDTO) {
                        if (ResultHelper.isValid(resultDTO)) {
                            SmsActivity.show(LoginActivity.this, SmsActivity.TYPE_FORGETPW, mPhoneNum);
                        }
                    }


                    @Override
                    public void onFinished() {
                        dismissLoadingDialog();
                    }
                });
            }

        }
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityManager.popActivity(this);
    }
}
