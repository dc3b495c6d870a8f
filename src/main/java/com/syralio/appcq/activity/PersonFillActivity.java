/*
 * Form where the user sets hospital, department, name and zc, either to register or to update an
 * existing profile, depending on the "reg" extra. Hospital and department come back from picker
 * activities through onActivityResult, and name and zc come from dialogs. The ids are kept in
 * fields while the labels are shown in TextViews. Submit checks that all four labels are filled
 * and then posts the values; on a valid response the stored user is replaced or updated and the
 * login flow is completed. The activity registers itself with ActivityManager on create and
 * removes itself on destroy.
 */
package com.syralio.appcq.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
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
import com.syralio.appcq.util.DialogUtil;
import com.syralio.appcq.util.NetWorkUtil;
import com.syralio.appcq.util.ResultHelper;
import com.syralio.appcq.util.ToastUtil;
import com.syralio.appcq.util.UserUtils;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 完善个人信息
 */
public class PersonFillActivity extends BaseActivity {

	@ViewInject(R.id.hospital_layout)
	private RelativeLayout hospital_layout;

	@ViewInject(R.id.ks_layout)
	private RelativeLayout ks_layout;

	@ViewInject(R.id.name_layout)
	private RelativeLayout name_layout;

	@ViewInject(R.id.zc_layout)
	private RelativeLayout zc_layout;

	@ViewInject(R.id.submit_bt)
	private Button submit_bt;

	@ViewInject(R.id.name_hospital)
	private TextView name_hospital;

	@ViewInject(R.id.name_ks)
	private TextView name_ks;

	@ViewInject(R.id.name_name)
	private TextView name_name;

	@ViewInject(R.id.name_zc)
	private TextView name_zc;

	/**
	 * Hospital and department labels. The matching ids are mStationId and mDepartId, and
	 * onActivityResult keeps each pair in step.
	 */
	String mHospital;

	String mHospDepart;

	String mName;

	String mZc;

	String mStationId;

	String mDepartId;

	/**
	 * True sends an add-user request and false sends an update; it is false when the extra is
	 * absent.
	 */
	boolean mReg;

	/**
	 * Request code for the department picker. Hospital results arrive with
	 * PchListActivity.REQUESTCODE_SELECTEDPROVINCE, the code the first picker level was started
	 * with.
	 */
	public static final int REQUESTCODE_SELECTEDDEPART = 10;

	public static void show(Context context, String hospital, String stationId, String hospDepart,
			String departId, String name, String zc, boolean reg) {
		Intent lIntent = new Intent(context, PersonFillActivity.class);
		lIntent.putExtra("hospital", hospital);
		lIntent.putExtra("stationId", stationId);
		lIntent.putExtra("hospDepart", hospDepart);
		lIntent.putExtra("departId", departId);
		lIntent.putExtra("name", name);
		lIntent.putExtra("zc", zc);
		lIntent.putExtra("reg", reg);
		context.startActivity(lIntent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		setContentView(R.layout.personfillactivity);

		super.onCreate(savedInstanceState);

		// Paired with popActivity in onDestroy.
		ActivityManager.pushActivity(this);

		mHospital = getIntent().getStringExtra("hospital");
		mHospDepart = getIntent().getStringExtra("hospDepart");
		mStationId = getIntent().getStringExtra("stationId");
		mDepartId = getIntent().getStringExtra("departId");
		mReg = getIntent().getBooleanExtra("reg", false);
		mName = getIntent().getStringExtra("name");
		mZc = getIntent().getStringExtra("zc");
		if (!TextUtils.isEmpty(mHospital)) {
			name_hospital.setText(mHospital);
		}
		if (!TextUtils.isEmpty(mHospDepart)) {
			name_ks.setText(mHospDepart);
		}
		if (!TextUtils.isEmpty(mName)) {
			name_name.setText(mName);
		}
		if (!TextUtils.isEmpty(mZc)) {
			name_zc.setText(mZc);
		}

	}

	@Event({ R.id.hospital_layout, R.id.ks_layout, R.id.name_layout, R.id.zc_layout,
			R.id.submit_bt })
	private void onViewClick(View v) {
		switch (v.getId()) {
		case R.id.hospital_layout:
			// Always starts at the province level with an empty code; the picker chain ends with a
			// hospital result.
			PchListActivity.show(PersonFillActivity.this, PchListActivity.TYPE_PROVINCE, "",
					PchListActivity.REQUESTCODE_SELECTEDPROVINCE);
			break;
		case R.id.ks_layout:
			// The department picker needs a hospital first. This check reads the label, while the
			// picker receives mStationId.
			if (TextUtils.isEmpty(name_hospital.getText().toString())) {
				ToastUtil.shortToast(R.string.personfill_setyy);
			} else {
				KsListActivity.show(PersonFillActivity.this, mStationId,
						REQUESTCODE_SELECTEDDEPART);
			}
			break;
		case R.id.name_layout:
			DialogUtil.showEditDialog(this, getString(R.string.person_setname), "", name_name.getText()
					.toString().trim(), new DialogUtil.EditDialogCallBack() {
				@Override
				public void clickSure(String editcontent) {
					// An empty entry keeps the previous name.
					if (!TextUtils.isEmpty(editcontent)) {
						name_name.setText(editcontent);
					}
				}
			});
			break;
		case R.id.zc_layout:
			UserUtils.showChooseZcDialog(PersonFillActivity.this, true, new UserUtils.SetZcCallback() {
				@Override
				public void result(String zc) {
					name_zc.setText(zc);
				}
			});

			break;
		case R.id.submit_bt:
			// Checks run in form order and only the first empty label is reported; for example, a
			// set hospital with an empty department shows only the department prompt.
			if (TextUtils.isEmpty(name_hospital.getText().toString())) {
				ToastUtil.shortToast(R.string.personfill_setyy);
			} else if (TextUtils.isEmpty(name_ks.getText().toString())) {
				ToastUtil.shortToast(R.string.personfill_setks);
			} else if (TextUtils.isEmpty(name_name.getText().toString())) {
				ToastUtil.shortToast(R.string.personfill_setname);
			} else if (TextUtils.isEmpty(name_zc.getText().toString())) {
				ToastUtil.shortToast(R.string.personfill_setzc);
			} else {
				fillUser();
			}
			break;
		default:
			break;
		}

	}

	private void fillUser() {
		if (!NetWorkUtil.isNetworkAvailable(SyraLioApplication.getContext())) {
			ToastUtil.shortToast(R.string.nonetwork);
		} else {
			showLoadingDialog();
			// Name and zc are read from the labels, while hospital and department are sent as the
			// id fields.
			final String name = name_name.getText().toString();
			final String zc = name_zc.getText().toString();
			RequestParams params;
			// Both requests send the same values plus the stored user's cell number.
			if (mReg) {
				params = HttpHelper.getRequestParams_Adduser(mStationId, mDepartId, zc, name,
						UserUtils.getUser().cellnumber);
			} else {
				params = HttpHelper.getRequestParams_UpdateUserPart(mStationId, mDepartId, zc,
						name, UserUtils.getUser().cellnumber);
			}
			HttpHelper.httpPost(params, new ResultDTOCallback() {
				@Override
				public void onSuccess(ResultDTO resultDTO) {
					if (ResultHelper.isValid(resultDTO)) {
						User lUser = null;
						// Registration builds the user from the response and copies the current
						// token onto it. If parsing yields null, no refresh happens, but
						// loginRequestOver still receives null.
						if (mReg) {
							lUser = ResultHelper.gsonToObj(resultDTO.result, User.class);
							if (lUser != null) {
								lUser.token = UserUtils.getUser().token;
							}
						} else {
							// An update edits the stored user object in place with the chosen ids,
							// labels, name and zc.
							lUser = UserUtils.getUser();
							lUser.stationId = mStationId;
							lUser.station_name = mHospital;
							lUser.departId = mDepartId;
							lUser.dept_name = mHospDepart;
							lUser.name = name;
							lUser.position = zc;
							// An empty or DEFAULT role is raised to REG once the profile is
							// filled; any other role is kept.
							if (TextUtils.isEmpty(lUser.role)
									|| lUser.role.equals(User.Role.DEFAULT)) {
								lUser.role = User.Role.REG;
							}
						}
						if (lUser != null) {
							UserUtils.refreshUser(lUser);
						}
						UserUtils.loginRequestOver(PersonFillActivity.this, lUser);
					}
					// The dialog is dismissed here and again in onFinished. An invalid result only
					// closes it, with no message.
					dismissLoadingDialog();
				}

				@Override
				public void onError(Throwable ex, boolean isOnCallback) {
					super.onError(ex, isOnCallback);
					dismissLoadingDialog();
					ToastUtil.shortToast(R.string.requestfailed);
				}

				@Override
				public void onFinished() {
					Log.d("234", "234");
					dismissLoadingDialog();
				}
			});
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			if (requestCode == PchListActivity.REQUESTCODE_SELECTEDPROVINCE) {
				mHospital = data.getStringExtra("hospital");
				// A department belongs to one hospital: another hospital needs its department chosen again.
				if (!TextUtils.equals(mStationId, data.getStringExtra("stationId"))) {
					mHospDepart = null;
					mDepartId = null;
					name_ks.setText("");
				}
				// The id is replaced only after the comparison above, because replacing it first
				// would make the check always equal. For example, an old "A" and a new "B" clear
				// the department, while picking "A" again keeps it.
				mStationId = data.getStringExtra("stationId");
				if (!TextUtils.isEmpty(mHospital)) {
					name_hospital.setText(mHospital);
				}
			} else if (requestCode == REQUESTCODE_SELECTEDDEPART) {
				// An empty department name leaves the old label shown, while the id is still
				// replaced.
				mHospDepart = data.getStringExtra("hospDepart");
				mDepartId = data.getStringExtra("departId");
				if (!TextUtils.isEmpty(mHospDepart)) {
					name_ks.setText(mHospDepart);
				}
			}

		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes this screen from ActivityManager after the base teardown.
		ActivityManager.popActivity(this);
	}
}
