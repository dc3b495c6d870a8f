/*
 * Menu screen with three rows, each opening its own activity and reporting a page visit with a
 * fixed code: found_medicine opens YddqActivity with "16", found_check opens JyscActivity with
 * "17" and found_util opens JlgjActivity with "18".
 */
package com.syralio.appcq.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.syralio.appcq.BaseActivity;
import com.syralio.appcq.R;
import com.syralio.appcq.util.IntentUtil;
import com.syralio.appcq.util.UserUtils;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/***
 * 发现
 */
public class YhToolsActivity extends BaseActivity {

	// 用药底气
	@ViewInject(R.id.found_medicine)
	private RelativeLayout found_medicine;

	// 检验释惑
	@ViewInject(R.id.found_check)
	private RelativeLayout found_check;

	// 实用工具
	@ViewInject(R.id.found_util)
	private RelativeLayout found_util;

	@ViewInject(R.id.title_left_iv)
	private ImageView title_left_iv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.foundfragment);
		super.onCreate(savedInstanceState);
		initView();
	}

	public void initView() {
		// The left title icon is hidden, so this screen shows no button in that spot of the
		// header.
		title_left_iv.setVisibility(View.GONE);
	}

	/**
	 * Only the three row ids are bound to this handler, so the default branch is never reached
	 * from them.
	 */
	@Event({ R.id.found_medicine, R.id.found_check, R.id.found_util })
	private void onViewClick(View view) {
		switch (view.getId()) {
		case R.id.found_medicine:
			IntentUtil.gotoActivity(this, YddqActivity.class);
            UserUtils.appPageVisit("16");

			break;
		case R.id.found_check:
			IntentUtil.gotoActivity(this, JyscActivity.class);
            UserUtils.appPageVisit("17");
			break;
		case R.id.found_util:
			// 医学计算
			IntentUtil.gotoActivity(this, JlgjActivity.class);
            UserUtils.appPageVisit("18");
			break;

		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

}
