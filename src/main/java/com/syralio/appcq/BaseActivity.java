package com.syralio.appcq;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.syralio.appcq.util.BaseActivityUtil;
import com.syralio.appcq.util.JPushUtils;

import org.xutils.x;

/**
 * Base of the app's screens. Injection runs in onCreate, so a subclass that sets its layout before
 * calling super.onCreate has its @ViewInject fields and @Event methods bound right after it.
 */
public class BaseActivity extends FragmentActivity {

	protected String TAG = getClass().getSimpleName();

	private Dialog mLoadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		x.view().inject(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		JPushUtils.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		JPushUtils.onPause(this);
	}

	public Context getContext() {
		return this;
	}

	public void showLoadingDialog() {
		// Only the latest dialog is kept for dismissLoadingDialog.
		mLoadingDialog = BaseActivityUtil.showLoadingDialog(this);
	}

	public void dismissLoadingDialog() {
		BaseActivityUtil.dismissLoadingDialog(mLoadingDialog);
	}
}
