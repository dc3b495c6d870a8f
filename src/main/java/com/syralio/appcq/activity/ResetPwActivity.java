/*
 * Handles the last step of a password reset. It takes the phone number and SMS code from the
 * intent and lets the user type a new password, with a toggle to show or hide it. On submit it
 * sends the reset request, then logs in with the same MD5-hashed password and hands the logged-in
 * user to UserUtils.getUserDetail. The loading dialog stays open across these chained requests; it
 * is closed here only when a step fails, because the success path ends in getUserDetail.
 */
package com.syralio.appcq.activity;

import android.content.Context;
import android.content.Intent;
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
 * 重置密码
 * 
 *
 */
public class ResetPwActivity extends BaseActivity {
	
	/**
	 * Intent key shared by show and onCreate.
	 */
	public static final String SMSCODE = "smsCode";
	
	/**
	 * Phone number and SMS code taken from the extras that show writes. They are used for the
	 * reset request, and the phone number is also used for the follow-up login.
	 */
	public String mPhoneNum;
	public String mSmsCode;
	
	@ViewInject(R.id.title_left_iv)
	private ImageView mLeftIv;
	
	@ViewInject(R.id.title_tv)
	private TextView mTitleTv;
	
	@ViewInject(R.id.phone_tv)
	private TextView mPhoneTv;
	
	@ViewInject(R.id.pw_et)
	private EditText mPwEt;
	
	@ViewInject(R.id.eye_iv)
	private ImageView mEyeIv;
	
	@ViewInject(R.id.eye_layout)
	private RelativeLayout mEyeLayout;
	
	@ViewInject(R.id.nextstep)
	private Button mNextStep;

	public static void show(Context context,String phoneNum,String smsCode){
		Intent lIntent = new Intent(context,ResetPwActivity.class);
		lIntent.putExtra("phoneNum",phoneNum);
		lIntent.putExtra(SMSCODE,smsCode);
		context.startActivity(lIntent);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.resetpwactivity);
		super.onCreate(savedInstanceState);
		ActivityManager.pushActivity(this);
		mPhoneNum = getIntent().getStringExtra("phoneNum");
		mSmsCode = getIntent().getStringExtra(SMSCODE);
		
		mPhoneTv.setText(mPhoneNum);
		mTitleTv.setText(getString(R.string.resetpw));
		mPwEt.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				refreshLoginbt();
			}
		});
		// The next-step button keeps its layout state until the first edit, because refreshLoginbt
		// only runs from afterTextChanged.
		mPwEt.requestFocus();
	}
	
	/**
	 * 刷新登录按钮状态
	 */
	private void refreshLoginbt() {
		// Any text enables the button; empty text disables it and sets it selected. Here
		// "selected" marks the inactive look.
		if (!TextUtils.isEmpty(mPwEt.getText())){
			mNextStep.setSelected(false);
			mNextStep.setEnabled(true);
		} else {
			mNextStep.setSelected(true);
			mNextStep.setEnabled(false);
		}
	}
	
	@Event(value = { R.id.title_left_iv, R.id.nextstep,R.id.eye_layout })
	private void onViewClick(View v) {
		switch (v.getId()) {
		case R.id.title_left_iv:
			finish();
			break;
		case R.id.eye_layout:
			// A selected eye icon means the password is shown, and each click flips between
			// visible-password and masked input.
			if (mEyeIv.isSelected()) {
				mEyeIv.setSelected(false);
				mPwEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			} else {
				mEyeIv.setSelected(true);
				mPwEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
			}
			break;
		case R.id.nextstep:
			resetpw();
			break;
		default:
			break;
		}
	}
	
	/**
	 * 找回密码
	 */
	private void resetpw() {
		if (!NetWorkUtil.isNetworkAvailable(SyraLioApplication.getContext())){
			ToastUtil.shortToast(R.string.nonetwork);
			return;
		}
		final String password = mPwEt.getText().toString();
		// Passwords that are empty or shorter than 6 characters are rejected with a toast and no
		// request. For example, "abc12" (5 characters) is refused and "abc123" is sent.
		if (TextUtils.isEmpty(password) || password.length() < 6 ){
			ToastUtil.shortToast(R.string.inputrightpw);
		} else {
			showLoadingDialog();
			// Only the MD5 hash leaves the device. The same hash is reused for login, so the login
			// checks the password that was just set.
			final String pwd = MD5Util.str2md5(password);
			RequestParams params = HttpHelper.getRequestParams_Resetpw(mPhoneNum,pwd,mSmsCode);
			HttpHelper.httpGet(params, new ResultDTOCallback() {
				
				@Override
				public void onSuccess(ResultDTO resultDTO) {
					// On a valid reply the dialog stays open and login continues the flow. An
					// invalid reply closes it here.
					if (ResultHelper.isValid(resultDTO)){
						login(mPhoneNum,pwd);
					} else {
						dismissLoadingDialog();
					}
				}
				
				@Override
				public void onError(Throwable ex, boolean isOnCallback) {
					super.onError(ex, isOnCallback);
					ToastUtil.shortToast(R.string.requestfailed);
					dismissLoadingDialog();
				}
				
				@Override
				public void onFinished() {
					// onFinished must not close the dialog, because a successful reset still has
					// the login request running. Closing happens in onSuccess and onError instead.
					Log.d("234", "234");
				}
			});
		}
	}	
	
	/**
	 * 登录接口
	 * @param cellnumber 电话号码
	 * @param pwd MD5后的密码
	 */
	private void login(final String cellnumber, final String pwd) {
		// Logs in with the device id. A parsed user is stored and passed to getUserDetail with
		// this activity, which leaves the dialog open. A null parse or an invalid reply closes the
		// dialog.
		RequestParams params = HttpHelper.getRequestParams_login(cellnumber, pwd, DeviceUtil.getDeviceid());
		HttpHelper.httpGet(params, new ResultDTOCallback() {
			
			@Override
			public void onSuccess(ResultDTO resultDTO) {
				if (ResultHelper.isValid(resultDTO)){
					User lUser = ResultHelper.gsonToObj(resultDTO.result,User.class);
					if (lUser != null){
						UserUtils.refreshUser(lUser);
						UserUtils.getUserDetail(lUser.userid,lUser.token,cellnumber,ResetPwActivity.this);
					} else {
						dismissLoadingDialog();
					}
				} else {
					dismissLoadingDialog();
				}
			}
			
			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				super.onError(ex, isOnCallback);
				dismissLoadingDialog();
			}
			
			@Override
			public void onFinished() {
				Log.d("234", "234");
			}
		});
	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with pushActivity in onCreate.
		ActivityManager.popActivity(this);
	}
}
