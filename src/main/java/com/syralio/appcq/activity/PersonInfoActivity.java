/*
 * Shows one user's profile and lets the logged-in user edit their own. onCreate starts
 * PersonInfoThread, which fetches the user off the main thread and posts the result back through a
 * Handler; that result is stored in mUser and drawn by setUserData. The code compares mUserId with
 * the logged-in user's dingding_user_id again and again to choose between own-profile editing and
 * other-user actions (chat, call, report, add friend). mStationId, mHospital, mDepartId and
 * mHospDepart hold the current hospital and department, and every UserUtils.setUserPart call
 * resends them. The avatar change runs in a fixed order: gallery or camera, then crop, then
 * upload.
 */
package com.syralio.appcq.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syralio.appcq.BaseActivity;
import com.syralio.appcq.SyraLioApplication;
import com.syralio.appcq.R;
import com.syralio.appcq.api.HttpHelper;
import com.syralio.appcq.api.ResultDTOCallback;
import com.syralio.appcq.data.ResultDTO;
import com.syralio.appcq.data.User;
import com.syralio.appcq.data.UserDTO;
import com.syralio.appcq.db.SPManager;
import com.syralio.appcq.defineview.GroupInviteAvatar;
import com.syralio.appcq.util.DialogUtil;
import com.syralio.appcq.util.ImageUtil;
import com.syralio.appcq.util.IntentManager;
import com.syralio.appcq.util.IntentUtil;
import com.syralio.appcq.util.NetWorkUtil;
import com.syralio.appcq.util.ResultHelper;
import com.syralio.appcq.util.ToastUtil;
import com.syralio.appcq.util.UserUtils;
import com.yuntongxun.ecdemo.common.CCPAppManager;
import com.yuntongxun.ecdemo.storage.ContactSqlManager;
import com.yuntongxun.ecdemo.ui.contact.ECContacts;

import java.io.File;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class PersonInfoActivity extends BaseActivity {
	/**
	 * Taken from the "userid" extra; the whole screen decides between own profile and another
	 * user's by comparing it with UserUtils.getUser().dingding_user_id.
	 */
	public String mUserId;
	@ViewInject(R.id.send_bt)
	private Button send_bt;
	@ViewInject(R.id.title_left_iv)
	private ImageView title_left_iv;

	@ViewInject(R.id.right_iv)
	private ImageView right_iv;

	@ViewInject(R.id.bottom_layout)
	private LinearLayout bottom_layout;

	@ViewInject(R.id.groupavatar)
	private GroupInviteAvatar groupavatar;

	@ViewInject(R.id.name_tv)
	private TextView name_tv;

	@ViewInject(R.id.name_setname)
	private TextView name_setname;

	@ViewInject(R.id.status_phone)
	private TextView status_phone;
	
	@ViewInject(R.id.phone_bt)
	private Button phone_bt;
	

	@ViewInject(R.id.hlh_tv)
	private TextView hlh_tv;

	@ViewInject(R.id.name_zc)
	private TextView name_zc;

	@ViewInject(R.id.name_ks)
	private TextView name_ks;

	@ViewInject(R.id.name_yy)
	private TextView name_yy;

	@ViewInject(R.id.qr_layout)
	private RelativeLayout qr_layout;

	@ViewInject(R.id.auth_layout)
	private RelativeLayout auth_layout;
	@ViewInject(R.id.phone_layout)
	private RelativeLayout phone_layout;

	@ViewInject(R.id.status_auth)
	private TextView status_auth;

	@ViewInject(R.id.hospital_layout)
	private RelativeLayout hospital_layout;

	@ViewInject(R.id.ks_layout)
	private RelativeLayout ks_layout;

	@ViewInject(R.id.name_layout)
	private RelativeLayout name_layout;

	@ViewInject(R.id.zc_layout)
	private RelativeLayout zc_layout;

	@ViewInject(R.id.arrow_zc)
	private ImageView arrow_zc;
	@ViewInject(R.id.arrow_yy)
	private ImageView arrow_yy;
	@ViewInject(R.id.arrow_ks)
	private ImageView arrow_ks;
	@ViewInject(R.id.arrow_qr)
	private ImageView arrow_qr;
	@ViewInject(R.id.arrow_auth)
	private ImageView arrow_auth;
	@ViewInject(R.id.arrow_name)
	private ImageView arrow_name;

	/**
	 * When true, onCreate hides bottom_layout after the own/other branch, so it overrides that
	 * branch.
	 */
	boolean ban;

	/**
	 * These four are seeded from the cached user only on the own profile and are rewritten in
	 * setUserPart success callbacks. Every edit resends all four, so changing one field keeps the
	 * others.
	 */
	String mDepartId;
	String mHospDepart;
	String mHospital;
	String mStationId;

	/**
	 * Same as the three-argument form with ban set to false.
	 */
	public static void show(Context context, String userid) {
		show(context, userid, false);
	}

	/**
	 * The "userid" and "ban" extras set here are read back in onCreate under the same keys.
	 */
	public static void show(Context context, String userid, boolean ban) {
		Intent lIntent = new Intent(context, PersonInfoActivity.class);

		lIntent.putExtra("userid", userid);

		lIntent.putExtra("ban", ban);
		context.startActivity(lIntent);
	}

	/**
	 * A null user leaves every view unchanged, so the screen keeps whatever it showed before.
	 * hlh_tv shows the R.string.main_hlh text with the id appended.
	 */
	private void setUserData(User user) {

		if (user != null) {
			groupavatar.showOneAvatar(user.dingding_user_id);
			name_tv.setText(user.name);

			name_setname.setText(user.name);
			status_phone.setText(user.cellnumber);

			hlh_tv.setText(getString(R.string.main_hlh)
					+ user.dingding_user_id);
			name_zc.setText(user.position);
			name_ks.setText(user.dept_name);
			name_yy.setText(user.station_name);
			refreshAuthStatus(user);
		}
	}
	
	/**
	 * 刷新认证状态,跟随user对象变化.
	 */
	private void refreshAuthStatus(User user){
		// Only the logged-in user's own status is labelled; for anyone else status_auth keeps its
		// text, and auth_layout is hidden for them anyway. An empty role, or a role/state pair not
		// matched below, also leaves the label as it was.
		if (user.dingding_user_id.equals(UserUtils.getUser().dingding_user_id)) {

			// 若用户的身份为注册用户
			if (!TextUtils.isEmpty(user.role)) {
				if (user.role.equals(User.Role.OLD)
						|| user.role.equals(User.Role.REG)
						) {
					if (user.auth_states
							.equals(User.States.AUTHING)) {
						status_auth
								.setText(getContext().getString(R.string.authing));
					} else if (user.auth_states
							.equals(User.States.AUTHFATAL)) {
						status_auth
								.setText(getContext().getString(R.string.authfailed));
					} else if (user.auth_states
							.equals(User.States.UNAUTH)) {
						status_auth.setText(getContext().getString(
								R.string.needauth));

					} else if (user.auth_states
							.equals(User.States.AUTHED)) {
						status_auth.setText(getContext().getString(R.string.authed));
					}

				}
				// 若用户的身份为完整用户
				else if (user.role.equals(User.Role.FULL)) {
					status_auth.setText(getContext().getString(R.string.authed));
				}

			}

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate, and the @ViewInject fields are used right after
		// it returns.
		setContentView(R.layout.personinfoactivity);
		super.onCreate(savedInstanceState);

		mUserId = getIntent().getStringExtra("userid");
		ban = getIntent().getBooleanExtra("ban", false);

		// The request starts before the branch below. Its result arrives later on the main thread
		// and redraws over the cached user that setUserData shows at once for the own profile.
		getUserDTODetail(mUserId);
		if (mUserId.equals(UserUtils.getUser().dingding_user_id)) {
			setUserData(UserUtils.getUser());
			bottom_layout.setVisibility(View.GONE);
			qr_layout.setVisibility(View.VISIBLE);
			auth_layout.setVisibility(View.VISIBLE);
			right_iv.setVisibility(View.GONE);
			phone_layout.setVisibility(View.GONE);
			mStationId = UserUtils.getUser().stationId;
			mHospital = UserUtils.getUser().station_name;
			mDepartId = UserUtils.getUser().departId;
			mHospDepart = UserUtils.getUser().dept_name;

		} else {
			// For another user the editable rows lose their arrows and the name row is removed;
			// the report menu and phone row are shown instead.
			name_layout.setVisibility(View.GONE);
			arrow_zc.setVisibility(View.INVISIBLE);
			arrow_yy.setVisibility(View.INVISIBLE);
			arrow_ks.setVisibility(View.INVISIBLE);
			qr_layout.setVisibility(View.GONE);
			auth_layout.setVisibility(View.GONE);
			right_iv.setVisibility(View.VISIBLE);
			phone_layout.setVisibility(View.VISIBLE);

		}
		if (ban) {
			bottom_layout.setVisibility(View.GONE);
		}
	}

	/**
	 * A single handler serves all listed views. The edit cases recheck for the own profile because
	 * the same layouts stay clickable when viewing someone else.
	 */
	@Event({ R.id.send_bt, R.id.phone_bt, R.id.title_left_iv, R.id.right_iv,
			R.id.hospital_layout, R.id.ks_layout, R.id.name_layout,
			R.id.zc_layout, R.id.qr_layout ,R.id.groupavatar ,R.id.auth_layout})
	private void onViewClick(View v) {
		switch (v.getId()) {
		case R.id.send_bt:
			// mUser is null until PersonInfoThread posts its result, so taps before loading
			// finishes do nothing; chatting with oneself is also skipped.
			if (mUser != null
					&& !mUser.dingding_user_id.equals(UserUtils.getUser().dingding_user_id)) {
				CCPAppManager.startChattingAction(this.getContext(),
						mUser.dingding_user_id, mUser.name, true, "4");
			}
			break;
		case R.id.phone_bt:
			if (mUser != null) {
				UserDTO lUserDTO = new UserDTO();
				lUserDTO.setUserid(mUser.dingding_user_id);
				lUserDTO.setMobile(mUser.cellnumber);
				lUserDTO.setTel(mUser.tel);
				lUserDTO.setName(mUser.name);
				UserUtils.callByDingUserId(this, lUserDTO ,"1");
			}
			break;
		case R.id.groupavatar:
			// Only the owner can change the avatar. Item 0 opens the gallery and item 1 the
			// camera, which writes to TEMP_AVATAR_URI; both results continue in onActivityResult.
			if (mUserId.equals(UserUtils.getUser().dingding_user_id)) {
				new AlertDialog.Builder(this)
						.setItems(R.array.get_image,
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										switch (which) {
										case 0:
											IntentManager
													.startImageActivity(
															PersonInfoActivity.this,
															IMAGE_REQUEST_CODE);
											break;
										case 1:
											IntentManager
													.startCameraActivity(
															PersonInfoActivity.this,
															TEMP_AVATAR_URI,
															CAMERA_REQUEST_CODE);
											break;
										default:
											break;
										}
									}
								}).show();

			}

			break;
		case R.id.title_left_iv:
			back();

			break;
		case R.id.right_iv:
			// Report builds the same UserDTO as the call action from fields of the loaded mUser;
			// add friend needs only mUserId.
			DialogUtil.showPersonReportWindow(this, right_iv,
					new DialogUtil.ReportCallBack() {

						@Override
						public void report() {
							UserDTO lUserDTO = new UserDTO();
							lUserDTO.setUserid(mUser.dingding_user_id);
							lUserDTO.setMobile(mUser.cellnumber);
							lUserDTO.setTel(mUser.tel);
							lUserDTO.setName(mUser.name);
							ReportActivity.show(PersonInfoActivity.this, lUserDTO);
						}

						@Override
						public void addFriend() {

							UserUtils.addFriendRequest(
									PersonInfoActivity.this, mUserId);
						}
					});

			break;

		case R.id.hospital_layout:
			if (mUserId.equals(UserUtils.getUser().dingding_user_id)) {
				// The picked hospital comes back in onActivityResult under
				// PchListActivity.REQUESTCODE_SELECTEDPROVINCE.
				PchListActivity.show(this,
						PchListActivity.TYPE_PROVINCE, "", PchListActivity.REQUESTCODE_SELECTEDPROVINCE);
			}

			break;

		case R.id.ks_layout:
			if (mUserId.equals(UserUtils.getUser().dingding_user_id)) {
				// A department can only be picked after a hospital, because the list is scoped by
				// mStationId. An empty hospital label only produces a toast.
				if (TextUtils.isEmpty(name_yy.getText().toString())) {
					ToastUtil.shortToast(R.string.personfill_setyy);
				} else {
					KsListActivity
							.show(this, mStationId, REQUESTCODE_SELECTEDDEPART);
				}

			}

			break;
		case R.id.name_layout:
			if (mUserId.equals(UserUtils.getUser().dingding_user_id)) {
				// The dialog is pre-filled with the current name. Empty input is refused, and on
				// success both name labels are updated.
				DialogUtil.showEditDialog(this,
						getString(R.string.person_setname), "",
						name_tv.getText().toString().trim(),
						new DialogUtil.EditDialogCallBack() {
							@Override
							public void clickSure(String editcontent) {
								if (!TextUtils.isEmpty(editcontent)) {
									User user = UserUtils.getUser();

									UserUtils.setUserPart(
											PersonInfoActivity.this,
											mStationId, mHospital, mDepartId,
											mHospDepart,
											user.position, editcontent,
											user.cellnumber,
											new DialogUtil.UpdateCallBack() {
												@Override
												public void success(String id,
														String value) {
													if (!TextUtils.isEmpty(value)) {
														name_tv.setText(value);
														name_setname.setText(value);
													}
												}
											}, 4);
								} else {
									ToastUtil
											.shortToast(R.string.namecannotbenull);
								}
							}
						});

			}

			break;
		case R.id.zc_layout:
			if (mUserId.equals(UserUtils.getUser().dingding_user_id)) {
				// The chosen value is sent as the position argument, with name and phone taken
				// from the cached user and hospital and department from the shared fields.
				UserUtils.showChooseZcDialog(this, true,new UserUtils.SetZcCallback() {
							@Override
							public void result(String zc) {
								User user = UserUtils.getUser();
								UserUtils.setUserPart(PersonInfoActivity.this,
										mStationId, mHospital, mDepartId,
										mHospDepart, zc,
										user.name, user.cellnumber,
										new DialogUtil.UpdateCallBack() {
											@Override
											public void success(String id,
													String value) {
												if (!TextUtils.isEmpty(value)) {
													name_zc.setText(value);
												}

											}
										}, 3);
							}
						});
			}

			break;
		case R.id.qr_layout:
			IntentUtil.gotoActivity(this, MyQrActivity.class);
			break;
		case R.id.auth_layout:
			// Opens authentication only while the state is neither AUTHING nor AUTHED, so a
			// pending or finished request cannot be resubmitted from here.
			if(!UserUtils.getUser().auth_states.equals(User.States.AUTHING)&&!UserUtils.getUser().auth_states.equals(User.States.AUTHED)){
				RegisteAuthActivity.show(this, false);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Runs on every return to the screen, for example after RegisteAuthActivity, so the auth label
	 * and edit lock follow the cached user's latest state.
	 */
	@Override
	protected void onResume() {

		super.onResume();
		if (mUserId.equals(UserUtils.getUser().dingding_user_id)) {
			refreshAuthStatus(UserUtils.getUser());
			// A FULL role or an AUTHING state locks every editable row and hides all arrows; any
			// other combination unlocks them. For example, role OLD with state UNAUTH unlocks
			// everything, then the OLD check below locks the hospital row again.
			if (UserUtils.getUser().role.equals(User.Role.FULL) ||UserUtils.getUser().auth_states.equals(User.States.AUTHING)) {
				arrow_zc.setVisibility(View.INVISIBLE);
				arrow_yy.setVisibility(View.INVISIBLE);
				arrow_ks.setVisibility(View.INVISIBLE);
				arrow_qr.setVisibility(View.INVISIBLE);
				arrow_auth.setVisibility(View.INVISIBLE);
				arrow_name.setVisibility(View.INVISIBLE);

				// Disabled layouts no longer deliver taps to onViewClick, which is what keeps
				// these fields read-only.
				name_layout.setEnabled(false);
				hospital_layout.setEnabled(false);
				ks_layout.setEnabled(false);
				zc_layout.setEnabled(false);

			} else {
				arrow_zc.setVisibility(View.VISIBLE);
				arrow_yy.setVisibility(View.VISIBLE);
				arrow_ks.setVisibility(View.VISIBLE);
				arrow_qr.setVisibility(View.VISIBLE);
				arrow_auth.setVisibility(View.VISIBLE);
				arrow_name.setVisibility(View.VISIBLE);

				name_layout.setEnabled(true);
				hospital_layout.setEnabled(true);
				ks_layout.setEnabled(true);
				zc_layout.setEnabled(true);

			}
			if (UserUtils.getUser().role.equals(User.Role.OLD)) {
				hospital_layout.setEnabled(false);
				arrow_yy.setVisibility(View.INVISIBLE);
			}
		}
		
		
	}

	/**
	 * Written only on the main thread by the Handler post in PersonInfoThread; stays null if the
	 * fetch fails or there is no network.
	 */
	public User mUser;

	/**
	 * With no network no thread starts and only a toast appears, so mUser stays null and the send
	 * and call buttons do nothing.
	 */
	private void getUserDTODetail(String dingdingId) {

		if (!NetWorkUtil.isNetworkAvailable(SyraLioApplication
				.getContext())) {
			ToastUtil.shortToast(R.string.nonetwork);
			return;
		} else {
			new PersonInfoThread(dingdingId).start();
		}

	}

	/**
	 * Constructed on the main thread from onCreate, so its Handler is bound to the main looper and
	 * the constructor can show the loading dialog directly; run() does the blocking HTTP call off
	 * the main thread.
	 */
	class PersonInfoThread extends Thread {
		User lUser;
		String dingding_user_id;

		Handler mHandler = new Handler();

		public PersonInfoThread(String dingding_user_id) {
			this.dingding_user_id = dingding_user_id;
			showLoadingDialog();
		}

		@Override
		public void run() {
			try {
				RequestParams pararms = HttpHelper.getRequestParams_UserInfo(
						UserUtils.getUser().userid, UserUtils.getUser().token,
						dingding_user_id, "other");
				ResultDTO resultDTO = HttpHelper.httpGetSync(pararms);

				// The parsed user is saved to the contact store before the UI is touched, on the
				// worker thread.
				lUser = ResultHelper.gsonToObj(resultDTO.result, User.class);
				ContactSqlManager.addContactByUser(lUser);
				mHandler.post(new Runnable() {
					@Override
					public void run() {

						// For the own profile the fetched object replaces the cached user, so the
						// session token is copied over first to keep it.
						mUser = lUser;
						if (mUserId
								.equals(UserUtils.getUser().dingding_user_id)&&mUser!=null) {
							mUser.token = UserUtils.getUser().token;
							UserUtils.refreshUser(lUser);
						}

						setUserData(mUser);

						dismissLoadingDialog();
					}
				});

			} catch (Throwable e) {
				e.printStackTrace();
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						dismissLoadingDialog();
						ToastUtil.shortToast(R.string.requestfailed);
					}
				});
			}

		}

	}

	/**
	 * onActivityResult tests PchListActivity.REQUESTCODE_SELECTEDPROVINCE and this code before the
	 * avatar codes, so all of them must be distinct; 10 and 0x10 (16) do not collide.
	 */
	public static final int REQUESTCODE_SELECTEDDEPART = 10;

	public static final int IMAGE_REQUEST_CODE = 0x10;

	public static final int CAMERA_REQUEST_CODE = 0x11;

	public static final int CROP_REQUEST_CODE = 0x12;

	/**
	 * The camera writes the full photo to this fixed file, and the camera result reads from the
	 * same Uri instead of from the returned Intent.
	 */
	public static final Uri TEMP_AVATAR_URI = Uri.fromFile(new File(
			Environment.getExternalStorageDirectory(), "avatar.jpg"));

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every branch below runs only for RESULT_OK; a cancelled picker, camera or crop does
		// nothing.
		super.onActivityResult(requestCode, resultCode, data);
		// 返回的科室或医院
		if (resultCode == RESULT_OK) {
			// The request code passed to PchListActivity.show in onViewClick.
			if (requestCode == PchListActivity.REQUESTCODE_SELECTEDPROVINCE) {
				// 返回的医院
				String tempmHospital = data.getStringExtra("hospital");
				// 返回的医院id
				String tempmStationId = data.getStringExtra("stationId");
				// 拿到内存中的user

				User user = UserUtils.getUser();

				// A new hospital is sent with department "0" and an empty name. After success
				// name_ks is blank, so back() refuses to leave until a department is picked for
				// that hospital.
				UserUtils.setUserPart(
								PersonInfoActivity.this,
								tempmStationId,
								tempmHospital, "0", "",
								user.position,
								user.name, user.cellnumber,
								new DialogUtil.UpdateCallBack() {
									@Override
									public void success(String id, String value) {
										mStationId = id;
										mHospital = value;
										mDepartId = "0";
										mHospDepart = "";
										if (!TextUtils.isEmpty(value)) {
											name_yy.setText(value);
											name_ks.setText("");
										}
									}
								}, 1);

			} else if (requestCode == REQUESTCODE_SELECTEDDEPART) {
				// 返回的科室
				String tempmHospDepart = data.getStringExtra("hospDepart");
				// 返回的departid
				String tempmDepartId = data.getStringExtra("departId");
				// 拿到内存中的user

				User user = UserUtils.getUser();

				// Only the department changes; the current mStationId and mHospital are sent again
				// as they are.
				UserUtils.setUserPart(
								PersonInfoActivity.this,
								mStationId,mHospital,
								tempmDepartId,tempmHospDepart,
								user.position,
								user.name, user.cellnumber,
								new DialogUtil.UpdateCallBack() {
									@Override
									public void success(String id, String value) {
										mDepartId = id;
										mHospDepart = value;
										if (!TextUtils.isEmpty(value)) {
											name_ks.setText(value);
										}
									}
								}, 2);
			} else {
				// Steps of the avatar change: a gallery result goes to crop with its picked Uri, a
				// camera result goes to crop with TEMP_AVATAR_URI, and a crop result is uploaded.
				switch (requestCode) {
				case IMAGE_REQUEST_CODE:
					if (data != null) {
						IntentManager.startImageCropActivity(this,
								data.getData(), CROP_REQUEST_CODE);
					}
					break;
				case CAMERA_REQUEST_CODE:
					IntentManager.startImageCropActivity(this, TEMP_AVATAR_URI,
							CROP_REQUEST_CODE);
					break;
				case CROP_REQUEST_CODE:
					if(data!=null){
						Bundle extras = data.getExtras();
						if (extras != null) {
							// The crop returns its bitmap in the "data" extra; it passes through
							// ImageUtil.compressImage with 10 before being turned into bytes and
							// uploaded.
							Bitmap photo = extras.getParcelable("data");
							if (photo != null) {
								Bitmap tempPhoto = ImageUtil.compressImage(photo,
										10);
								byte[] bytes = ImageUtil.getBytes(tempPhoto);

								showLoadingDialog();
								RequestParams params = HttpHelper
										.getRequestParams_UploadImg(UserUtils
												.getUser().userid, UserUtils
												.getUser().token, bytes,
												"avatar.jpg");
								HttpHelper.httpPost(params,
										new ResultDTOCallback() {

											@Override
											public void onSuccess(
													ResultDTO resultDTO) {
												// On a valid result the returned string becomes the
												// cached user's img_url, is saved through SPManager,
												// is copied to the cached contact if there is one,
												// and then the avatar view is redrawn.
												if (ResultHelper
														.isValid(resultDTO)) {
													UserUtils
															.getUser()
															.img_url = resultDTO.result;
													SPManager
															.getInitialize()
															.saveObject(
																	SPManager.LOGINUSERINFO,
																	UserUtils
																			.getUser());

													ECContacts mine = UserUtils
															.getCacheContact(UserUtils
																	.getUser().dingding_user_id);
													if (mine != null) {
														mine.setAvatar(resultDTO.result);
													}
													groupavatar
															.showOneAvatar(UserUtils
																	.getUser().dingding_user_id);
												}
											}

											@Override
											public void onFinished() {
												// Dismisses the loading dialog shown before the
												// upload started.
												Log.d("234", "234");
												dismissLoadingDialog();
											}
										});
							}
						}
					}
					break;
				default:
					break;
				}
			}
		}
	}

	private void back() {
		// Leaving the own profile is blocked while the department text is empty, through both the
		// title button and the back key.
		if (mUserId.equals(UserUtils.getUser().dingding_user_id) && TextUtils.isEmpty(name_ks.getText())) {
			ToastUtil.shortToast(getString(R.string.pleasesetks));
		} else {
			PersonInfoActivity.this.finish();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back event, with repeat count 0, goes to back() and is consumed; held-key
		// repeats and every other key go to the superclass.
		boolean handled = false;
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getRepeatCount() == 0)) {
			back();
			handled = true;
		}
		if (!handled) {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}
}
