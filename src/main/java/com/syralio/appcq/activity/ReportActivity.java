/*
 * Lets the user report another user, who is passed in as a serialized UserDTO. The three rows work
 * as a single-choice list of reasons through their icons' selected state. The report button sends
 * a GET with the reporter's dingding_user_id and name, the target's id and name, and the chosen
 * reason text. A valid reply shows a toast and closes the screen.
 */
package com.syralio.appcq.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.syralio.appcq.BaseActivity;
import com.syralio.appcq.SyraLioApplication;
import com.syralio.appcq.R;
import com.syralio.appcq.api.HttpHelper;
import com.syralio.appcq.api.ResultDTOCallback;
import com.syralio.appcq.data.ResultDTO;
import com.syralio.appcq.data.UserDTO;
import com.syralio.appcq.util.NetWorkUtil;
import com.syralio.appcq.util.ResultHelper;
import com.syralio.appcq.util.ToastUtil;
import com.syralio.appcq.util.UserUtils;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 举报页面
 *
 */
public class ReportActivity extends BaseActivity {

	@ViewInject(R.id.itemiv_1)
	private ImageView itemiv_1;
	
	@ViewInject(R.id.itemiv_2)
	private ImageView itemiv_2;
	
	@ViewInject(R.id.itemiv_3)
	private ImageView itemiv_3;
	
	@ViewInject(R.id.itemlayout_1)
	private LinearLayout itemlayout_1;
	
	@ViewInject(R.id.itemlayout_2)
	private LinearLayout itemlayout_2;
	
	@ViewInject(R.id.itemlayout_3)
	private LinearLayout itemlayout_3;
	
	@ViewInject(R.id.report_bt)
	private Button report_bt;
	
	/**
	 * The user being reported, read in onCreate from the "UserDTO" extra that show writes.
	 */
	private UserDTO mUserDTO;
	
	public static void show(Context context,UserDTO user){
		Intent lIntent = new Intent(context,ReportActivity.class);
		lIntent.putExtra("UserDTO",user);
		context.startActivity(lIntent);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.reportactivity);
		super.onCreate(savedInstanceState);
		
		mUserDTO = (UserDTO) getIntent().getSerializableExtra("UserDTO");
	}
	
	@Event(value = { R.id.itemlayout_1,R.id.itemlayout_2,R.id.itemlayout_3,
			R.id.report_bt })
	private void onViewClick(View v) {
		// Each row click selects its own icon and clears the other two, so at most one reason is
		// selected at a time.
		switch (v.getId()) {
		case R.id.itemlayout_1:
			itemiv_1.setSelected(true);
			itemiv_2.setSelected(false);
			itemiv_3.setSelected(false);
			break;
		case R.id.itemlayout_2:
			itemiv_1.setSelected(false);
			itemiv_2.setSelected(true);
			itemiv_3.setSelected(false);
			break;
		case R.id.itemlayout_3:
			itemiv_1.setSelected(false);
			itemiv_2.setSelected(false);
			itemiv_3.setSelected(true);
			break;
		case R.id.report_bt:
			report();
			break;
		default:
			break;
		}
	}
	
	private void report(){
		if (!NetWorkUtil.isNetworkAvailable(SyraLioApplication.getContext())){
			ToastUtil.shortToast(R.string.nonetwork);
			return;
		}
		// The dialog is opened before the request and closed in onFinished.
		showLoadingDialog();
		// If no row is selected, the request is still sent with an empty reason string.
		String message="";
		if (itemiv_1.isSelected()){
			message = getString(R.string.report_1);
		} else if (itemiv_2.isSelected()){
			message = getString(R.string.report_2);
		} else if (itemiv_3.isSelected()){
			message = getString(R.string.report_3);
		}
		RequestParams params = HttpHelper.getRequestParams_Report(UserUtils.getUser().dingding_user_id,UserUtils.getUser().name,mUserDTO.getUserid(),mUserDTO.getName(),message);
		HttpHelper.httpGet(params, new ResultDTOCallback() {
			
			@Override
			public void onSuccess(ResultDTO resultDTO) {
				if (ResultHelper.isValid(resultDTO)){
					ToastUtil.shortToast(R.string.report_handle);
					// The screen closes only on a valid result; otherwise it stays open so the
					// user can try again.
					finish();
				}
			}
			
			@Override
			public void onFinished() {
				dismissLoadingDialog();
			}
		});
	}
}
