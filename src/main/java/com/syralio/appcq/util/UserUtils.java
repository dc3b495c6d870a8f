/*
 * Keeps the signed-in user in memory and in SPManager storage, and wraps the app's user-related
 * HTTP requests. getUser loads the stored user lazily. refreshUser writes the user to both places,
 * rebuilds the IM client user and reports the login to the server. Contacts are read from an
 * in-memory map backed by ContactSqlManager, and missing avatars are fetched on a background
 * thread at most once per id. At login, getUserDetail feeds refreshUser and then loginRequestOver,
 * which picks the next screen from the user's role and profile fields; most other methods send a
 * request only while getUser() is non-null.
 */
package com.syralio.appcq.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.syralio.appcq.BaseActivity;
import com.syralio.appcq.SyraLioApplication;
import com.syralio.appcq.R;
import com.syralio.appcq.activity.EntranceActivity;
import com.syralio.appcq.activity.MainTabActivity;
import com.syralio.appcq.activity.PersonFillActivity;
import com.syralio.appcq.activity.RegisteAuthActivity;
import com.syralio.appcq.api.ApiConstants;
import com.syralio.appcq.api.HttpHelper;
import com.syralio.appcq.api.ResultDTOCallback;
import com.syralio.appcq.data.Friend;
import com.syralio.appcq.data.ResultDTO;
import com.syralio.appcq.data.User;
import com.syralio.appcq.data.UserDTO;
import com.syralio.appcq.db.SPManager;
import com.syralio.appcq.event.EventBusManager;
import com.syralio.appcq.event.FriendRequestListEvent;
import com.syralio.appcq.event.UserDetailChangeEvent;
import com.yuntongxun.ecdemo.common.CCPAppManager;
import com.yuntongxun.ecdemo.common.utils.FileAccessor;
import com.yuntongxun.ecdemo.core.ClientUser;
import com.yuntongxun.ecdemo.storage.ContactSqlManager;
import com.yuntongxun.ecdemo.ui.SDKCoreHelper;
import com.yuntongxun.ecdemo.ui.contact.ECContacts;
import com.yuntongxun.ecsdk.ECInitParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.x;

public class UserUtils {
	
	/**
	 * In-memory copy of the signed-in user: null until getUser loads it from storage or setUser
	 * assigns it, and set back to null by logout.
	 */
	private static User currentUser;
	
	/**
	 * Contacts keyed by contact id, filled lazily by getCacheContact and putCacheContact; a plain
	 * HashMap with no synchronization.
	 */
	private static HashMap<String, ECContacts> mUserCache = new HashMap<String, ECContacts>();
	
	/**
	 * Records user ids whose avatar fetch has already started; only true is ever stored, so an id
	 * is either present and true or absent.
	 */
	private static HashMap<String, Boolean> mDownloadAvatarCache = new HashMap<String, Boolean>();
	
	public static void putDownloadCache(String userid){
		mDownloadAvatarCache.put(userid, true);
	}
	
	public static void clearDownloadCache(){
		mDownloadAvatarCache.clear();
	}
	
	/**
	 * An absent id reads as false, so the result is true exactly when putDownloadCache ran for
	 * that id since the last clearDownloadCache.
	 */
	public static boolean getDownloadCache(String userid){
		return mDownloadAvatarCache.get(userid) != null ? mDownloadAvatarCache.get(userid) : false;
	}
	
	/**
	 * Does nothing when offline or when the id is already marked. The id is marked before the
	 * thread starts, so a fetch that fails is not retried until clearDownloadCache runs.
	 */
	public static void refreshUserDTOByDingId(final String dingding_user_id, final ImageView imageView){
		if(!NetWorkUtil.isNetworkAvailable(SyraLioApplication.getContext()))return;
		if (getDownloadCache(dingding_user_id)) {
		   return;
		}
		putDownloadCache(dingding_user_id);
		new AvatarThread(dingding_user_id, imageView).start();
	}
	
	/**
	 * Fetches one user's detail synchronously off the main thread, saves it as a database contact,
	 * then binds the avatar on the thread that built the Handler.
	 */
	static class AvatarThread extends Thread{
		
		ImageView imageView;
		String dingding_user_id;
		/**
		 * Created as the thread object is constructed, so it posts back to the Looper of the
		 * thread that called refreshUserDTOByDingId; new Handler() needs a Looper on that thread.
		 */
		Handler mHandler = new Handler();
		
		public AvatarThread(String dingding_user_id,ImageView imageView) {
			this.imageView = imageView;
			this.dingding_user_id = dingding_user_id;
		}

		@Override
		public void run() {
			try {
				  // Sends the signed-in user's userid and token with the request; a null getUser()
				  // throws here and is caught below.
				  RequestParams pararms  = HttpHelper.getRequestParams_UserDetail(getUser().userid, getUser().token, dingding_user_id);
				  ResultDTO resultDTO = HttpHelper.httpGetSync(pararms);
				  final UserDTO lUserDTO = ResultHelper.gsonToObj(resultDTO.result, UserDTO.class);
				  ContactSqlManager.addContactByUserDTO(lUserDTO);
				  mHandler.post(new Runnable() {
					@Override
					public void run() {
						// The view may have been reused for another user while the request ran, so
						// the avatar is bound only while its tag still equals this id; callers
						// must set the tag to the id. A null DTO binds an empty URL.
						if (imageView.getTag() != null && imageView.getTag().equals(dingding_user_id)) {
							imageView.setVisibility(View.VISIBLE);	
							String headPicUrl = lUserDTO == null ? "" : lUserDTO.getAvatar();
							x.image().bind(imageView, headPicUrl, SyraLioApplication.avatarImageOptions);	
						}
					}
				});		  
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Looks in memory first and then in the database; a database hit is copied into memory so
	 * later lookups skip the query. Misses are not cached, so each miss queries the database again
	 * and returns null.
	 */
	public static ECContacts getCacheContact(String userId) {
        ECContacts info = mUserCache.get(userId);
        if (info == null) {
            info = ContactSqlManager.getDBContact(userId);
            if (info != null) {
            	putCacheContact(info);
            }
        }
        return info;
	}
	
	public static void putCacheContact(ECContacts user) {
		// Keyed by getContactid, so a contact with the same id replaces the earlier entry.
		mUserCache.put(user.getContactid(), user);
	}
	
    public static void clearCacheContact() {
    	mUserCache.clear();
    }
	
	
	/**
	 * Returns null when nothing is stored; callers dereference the result directly, so most
	 * methods below need a signed-in user.
	 */
	public static User getUser(){
		if (currentUser == null) {
			currentUser = getUserFromSP();
		}
		return currentUser;
	}
	
	/**
	 * Clears the in-memory user and saves null under LOGINUSERINFO before the SDK logout.
	 */
	public static void logout(){
		currentUser = null;
		putUser2SP(null);
		SDKCoreHelper.logout(false);
	}
	
	public static void leaveout(){
		if (getUser() != null) {
			   // Reports the access-point serial and MAC with the user's credentials; the server's
			   // answer changes nothing locally.
			   RequestParams pararms  = HttpHelper.getRequestParams_LeaveOut(getUser().userid,getUser().token, APUtils.getApSn(),DeviceUtil.getMac() );
			   HttpHelper.httpGet(pararms, new ResultDTOCallback() {
				@Override
				public void onSuccess(ResultDTO resultDTO) {
					if (ResultHelper.isValid(resultDTO)) {
						
					}
				}
				
				@Override
				public void onFinished() {
					Log.d("234", "234");
				}
			});
		}
		
	}
	
	public static void myinfoVisit(){
		if (getUser() != null) {
			   // Same request shape as leaveout, sent to the my-info visit endpoint.
			   RequestParams pararms  = HttpHelper.getRequestParams_MyinfoVisit(getUser().userid,getUser().token, APUtils.getApSn(),DeviceUtil.getMac() );
			   HttpHelper.httpGet(pararms, new ResultDTOCallback() {
				@Override
				public void onSuccess(ResultDTO resultDTO) {
					if (ResultHelper.isValid(resultDTO)) {
						
					}
				}
				
				@Override
				public void onFinished() {
					Log.d("234", "234");
				}
			});
		}
		
	}
	
	public static void imPageVisit(String pageType,String touserid,String tousername){
		if (getUser() != null) {
			   // Sends the page type and the target user's id and name; skipped when no user is
			   // signed in.
			   RequestParams pararms  = HttpHelper.getRequestParams_ImpageVisit(getUser().userid,getUser().token,pageType,touserid,tousername);
			   HttpHelper.httpGet(pararms, new ResultDTOCallback() {
				@Override
				public void onSuccess(ResultDTO resultDTO) {
					if (ResultHelper.isValid(resultDTO)) {
						
					}
				}
				
				@Override
				public void onFinished() {
					Log.d("234", "234");
				}
			});
		}
		
	}
	
	/**
	 * String codes passed as pageType to appPageVisit; this document does not give their meanings.
	 */
	public class AppPageType{
		
	    public  static final String type100 = "100";
	
		public  static final String type1 = "1";
		
		public  static final String type3 = "3";
		
		public  static final String type4 = "4";
		
		public  static final String type5 = "5";
		
		public  static final String type8 = "8";
		
		public  static final String type10 = "10";
		
		public  static final String type12 = "12";
		
		public  static final String type13 = "13";
		
		public  static final String type14 = "14";
		
		public  static final String type15 = "15";
		
		public  static final String type16 = "16";
		
		public  static final String type17 = "17";
		
		public  static final String type18 = "18";
		
		public  static final String type19 = "19";
		
		public  static final String type20 = "20";
		
		public  static final String type21 = "21";
		
		public  static final String type22 = "22";
		
		public  static final String type23 = "23";
		
		public  static final String type24 = "24";
		
		public  static final String type25 = "25";
		
		public  static final String type26 = "26";
		
		public  static final String type27 = "27";
		
		public  static final String type28 = "28";
		
		public  static final String type29 = "29";
	}
	
	public static void appPageVisit(String pageType){
		// Uses an empty string when no extra info is given.
		appPageVisit(pageType,"");
	}
	
	public static void appPageVisit(String pageType,String info){
		if (getUser() != null) {
			   RequestParams pararms  = HttpHelper.getRequestParams_AppPageVisit(getUser().userid,getUser().token,pageType,info);
			   HttpHelper.httpGet(pararms, new ResultDTOCallback() {
				@Override
				public void onSuccess(ResultDTO resultDTO) {
					if (ResultHelper.isValid(resultDTO)) {
						
					}
				}
				
				@Override
				public void onFinished() {
					Log.d("234", "234");
				}
			});
		}
		
	}
	
	public static void catClick(String cat_id){
		if (getUser() != null) {
			   // Only cat_id is sent; the signed-in check decides whether the request goes out at
			   // all.
			   RequestParams pararms  = HttpHelper.getRequestParams_CatClick(cat_id);
			   HttpHelper.httpGet(pararms, new ResultDTOCallback() {
				@Override
				public void onSuccess(ResultDTO resultDTO) {
					if (ResultHelper.isValid(resultDTO)) {
						
					}
				}
				
				@Override
				public void onFinished() {
					Log.d("234", "234");
				}
			});
		}
		
	}
	
	private static void setUser(User user){
		currentUser = user;
	}
	
	private static User getUserFromSP(){
		// Returns whatever SPManager stored under LOGINUSERINFO, cast to User.
		return (User) SPManager.getInitialize().readObject(SPManager.LOGINUSERINFO);
	}
	
	/**
	 * Both branches call saveObject, so a null user stores null under LOGINUSERINFO.
	 */
	private static void putUser2SP(User user){
		if (user == null) {
			SPManager.getInitialize().saveObject(SPManager.LOGINUSERINFO, null);
		}else{
			SPManager.getInitialize().saveObject(SPManager.LOGINUSERINFO, user);
		}
	}
	
	
	
	
	/**
	 * Maps the same string to the same one of seven drawables through hashCode % 7; for example, a
	 * hashCode of 15 gives 1 and aratar_bg1. Java's % keeps the sign, so a negative hashCode such
	 * as -3 gives -3, matches no case and keeps aratar_bg7. An empty or null string also returns
	 * aratar_bg7.
	 */
	public static int getCoverResource(String nameOrTel) {
		int id = R.drawable.aratar_bg7;
		if (!TextUtils.isEmpty(nameOrTel)) {
			int hashCode = nameOrTel.hashCode();
			switch (hashCode % 7) {
			case 0:
				id = R.drawable.aratar_bg7;
				break;
			case 1:
				id = R.drawable.aratar_bg1;
				break;
			case 2:
				id = R.drawable.aratar_bg2;
				break;
			case 3:
				id = R.drawable.aratar_bg3;
				break;
			case 4:
				id = R.drawable.aratar_bg4;
				break;
			case 5:
				id = R.drawable.aratar_bg5;
				break;
			case 6:
				id = R.drawable.aratar_bg6;
				break;

			default:
				break;
			}
		}
		return id;
	}
	
	/**
	 * Receives the entry the user picked in showChooseZcDialog.
	 */
	public interface SetZcCallback{
		public void result(String zc);
	}
	
	/**
	 * Values sent as calltype; CALLTYPE_3 carries "0", not "3", so pass these constants rather
	 * than digits.
	 */
	public static final String CALLTYPE_1 = "1";
	public static final String CALLTYPE_2 = "2";
	public static final String CALLTYPE_3 = "0";
	public static final String CALLTYPE_4 = "4";
	
	/**
	 * When both the target and the signed-in user have a tel, dials directly through callSomeOne;
	 * otherwise it asks the server to place the call and shows a loading dialog until the request
	 * finishes. The activity must be a BaseActivity, or the cast throws ClassCastException.
	 */
	public static void callByDingUserId(final Activity activity,final UserDTO userDTO,String calltype){
        if (userDTO == null) return;
        if (!TextUtils.isEmpty(userDTO.getTel()) && !TextUtils.isEmpty(UserUtils.getUser().tel)) {
        	callSomeOne(activity, userDTO, calltype);
		}else{
			((BaseActivity)activity).showLoadingDialog();
			RequestParams pararms  = HttpHelper.getRequestParams_imCallOne(getUser().userid, getUser().token, userDTO.getUserid(), calltype);
			HttpHelper.httpGet(pararms, new ResultDTOCallback() {
				@Override
				public void onSuccess(ResultDTO resultDTO) {
					if (ResultHelper.isValid(resultDTO)) {
						ToastUtil.showToast(activity, activity.getString(R.string.imcallonesuccess), false);
					}
				}
				
				@Override
				public void onFinished() {
					((BaseActivity)activity).dismissLoadingDialog();
				}
			});
		}
	}
	
	/**
	 * Returns without dialing when the target's userid equals the signed-in user's
	 * dingding_user_id. Otherwise it logs the call to the server first, then opens the dialer;
	 * ACTION_DIAL only fills in the number and does not place the call.
	 */
	public static void callSomeOne(Context context,UserDTO lUserDTO,String calltype){
		 try {
			if(!TextUtils.isEmpty(getUser().dingding_user_id) && lUserDTO.getUserid().equals(getUser().dingding_user_id)){
			     return;
			}
			callSomeOneByNet(lUserDTO,calltype);
			// Prefers tel and falls back to mobile when tel is empty.
			String telHasCode = TextUtils.isEmpty(lUserDTO.getTel()) ? lUserDTO.getMobile() : lUserDTO.getTel();
			Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + telHasCode));
			context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private static void callSomeOneByNet(UserDTO lUserDTO,String calltype){
		// Uses the same tel-then-mobile choice as callSomeOne, so the server logs the number that
		// was dialed.
		String telHasCode = TextUtils.isEmpty(lUserDTO.getTel()) ? lUserDTO.getMobile() : lUserDTO.getTel();
		RequestParams pararms  = HttpHelper.getRequestParams_Call(getUser().userid, getUser().token, lUserDTO.getUserid(), telHasCode, calltype);
		HttpHelper.httpGet(pararms, new ResultDTOCallback() {
			@Override
			public void onSuccess(ResultDTO resultDTO) {
				if (ResultHelper.isValid(resultDTO)) {
					
				}
			}
			
			@Override
			public void onFinished() {
				Log.d("234", "234");
			}
		});
	}
	
	/**
	 * The order matters: cacheImUser reads getUser(), so setUser must run first, and a null user
	 * would make cacheImUser throw. loginSuccessUpload then reports the device for the new
	 * session.
	 */
	public static void refreshUser(User user){
		setUser(user);
		SPManager.getInitialize().saveObject(SPManager.LOGINUSERINFO, user);
		cacheImUser();
		loginSuccessUpload();
	}
	
	
	
	
	public static void checkRelease(){
		// Releases the SDK only when a client user with a non-empty id exists.
		if (CCPAppManager.getClientUser() == null || TextUtils.isEmpty(CCPAppManager.getClientUser().getUserId())) {
			return;
		}else{
			SDKCoreHelper.release();
		}
	}
	
	/**
	 * Login-time detail fetch using explicit credentials rather than the stored user. On a valid
	 * result, the token argument is copied into the parsed user before refreshUser, and
	 * loginRequestOver routes even when parsing gives null. A result code of "401" sends the user
	 * back to EntranceActivity with the stack cleared.
	 */
	public static void getUserDetail(final String userid,final String token,final String cellnumber,final BaseActivity activity){
		if (!NetWorkUtil.isNetworkAvailable(SyraLioApplication.getContext())) {
			   ToastUtil.shortToast(R.string.nonetwork);
			   return;
		}
		RequestParams pararms  = HttpHelper.getRequestParams_UserInfo(userid, token, cellnumber, "self");
		HttpHelper.httpGet(pararms, new ResultDTOCallback() {
			@Override
			public void onSuccess(ResultDTO resultDTO) {
				System.out.println("ceshi==login====");
				if (ResultHelper.isValid(resultDTO)) {
					User lUser = ResultHelper.gsonToObj(resultDTO.result, User.class);
	        		if (lUser != null) {
	        			lUser.token = token;
	        			refreshUser(lUser);
	        		}
	        		UserUtils.loginRequestOver(activity, lUser);
				}else if (resultDTO.code.equals(String.valueOf(401))) {
	            	ToastUtil.shortToast(R.string.authfailed_toasthint);
					IntentManager.startActivityClearAll(activity, EntranceActivity.class);
					activity.finish();
	            }
			}
			
			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				// While MainTabActivity.ALIVE, the default error handling applies. Otherwise the
				// exception text must contain both "401" and "Unauthorized" to count as an auth
				// failure; any other error only shows a network toast.
				if(MainTabActivity.ALIVE){
					super.onError(ex, isOnCallback);
				}else{
					if(!TextUtils.isEmpty(ex.toString()) && ex.toString().contains("401") && ex.toString().contains("Unauthorized")){
						ToastUtil.shortToast(R.string.authfailed_toasthint);
						IntentManager.startActivityClearAll(activity, EntranceActivity.class);
						activity.finish();
					}else{
						ToastUtil.shortToast(R.string.netbad);
					}
				}
			}
			
			@Override
			public void onFinished() {
				Log.d("234", "234");
				// Runs after success and after failure, so the caller must have shown the loading
				// dialog.
				activity.dismissLoadingDialog();
			}
		});
	}
	
	/**
	 * Refreshes the signed-in user from the server with the stored credentials and keeps the
	 * current token. It posts UserDetailChangeEvent only when parsing succeeds, and it needs a
	 * non-null getUser().
	 */
	public static void getSelfUserDetail(){
		RequestParams pararms  = HttpHelper.getRequestParams_UserInfo(getUser().userid, getUser().token, getUser().cellnumber, "self");
		HttpHelper.httpGet(pararms, new ResultDTOCallback() {
			@Override
			public void onSuccess(ResultDTO resultDTO) {
				if (ResultHelper.isValid(resultDTO)) {
					  User lUser = ResultHelper.gsonToObj(resultDTO.result, User.class);
					  if (lUser != null) {
						  lUser.token = getUser().token;
						  UserUtils.refreshUser(lUser);
						  EventBusManager.postEvent(new UserDetailChangeEvent());
					   }
				}
			}
			
			@Override
			public void onFinished() {
			}
		});
	}
	
	public static void loginSuccessUpload(){
		if (getUser() != null) {
			   // Sends the device id, OS, push id, MAC and access-point serial with the user's
			   // credentials.
			   RequestParams pararms  = HttpHelper.getRequestParams_loginSuccessUpload(getUser().userid, DeviceUtil.getDeviceid(), getUser().token, ApiConstants.OS, DeviceUtil.getJPushid(),DeviceUtil.getMac(),APUtils.getApSn());
			   HttpHelper.httpGet(pararms, new ResultDTOCallback() {
				@Override
				public void onSuccess(ResultDTO resultDTO) {
					if (ResultHelper.isValid(resultDTO)) {
						
					}
				}
				
				@Override
				public void onFinished() {
					Log.d("234", "234");
				}
			});
		}
	}
	
	/**
	 * Decides the next screen after login. When result80000 returns true, this method does nothing
	 * more. Every other branch pops all activities and finishes the given one.
	 */
	public static void loginRequestOver(Activity activity,User lUser){
		
		if (ResultHelper.result80000(lUser, activity)) {
			return;
		}
		
		if(lUser == null){
			// With no user data, registration and authentication start over.
			RegisteAuthActivity.show(activity,true);
			ActivityManager.popAllActivity();
			activity.finish();
		}else{
			if (!TextUtils.isEmpty(lUser.role) && !lUser.role.equals(User.Role.DEFAULT)) {
				//代表已经认证
				if (!TextUtils.isEmpty(lUser.position) && !TextUtils.isEmpty(lUser.name) && !TextUtils.isEmpty(lUser.dept_name) && !TextUtils.isEmpty(lUser.station_name)) {
					// The SDK is released before the main screen opens.
					checkRelease();
					clearEnterMain(activity);
				}else{
					// Prefills the form with the user's current values, and passes true as the
					// last argument when dingding_user_id is empty.
					PersonFillActivity.show(activity,lUser.station_name,lUser.stationId,lUser.dept_name,lUser.departId,lUser.name,lUser.position,TextUtils.isEmpty(lUser.dingding_user_id));
					ActivityManager.popAllActivity();
					activity.finish();
					    
				}
			}else{
				//代表认证失败(取消审核)或者未认证
				RegisteAuthActivity.show(activity,true);
				ActivityManager.popAllActivity();
				activity.finish();
			}
		}
		
	}
	
	
	
	/**
	 * Starts the main tab first, then pops the stack and finishes the caller, so the main tab is
	 * left as the visible screen.
	 */
	public static void clearEnterMain(Activity activity) {
		MainTabActivity.show(activity);
		ActivityManager.popAllActivity();
		activity.finish();
	}
	
	/**
	 * Builds the IM client user from the stored app key and token and from the signed-in user's
	 * dingding_user_id, password and avatar; throws if getUser() is null.
	 */
	public static void cacheImUser() {
		String appKey = FileAccessor.getAppKey();
		String appToken = FileAccessor.getAppToken();
		ClientUser clientUser = new ClientUser(getUser().dingding_user_id);
		clientUser.setAppKey(appKey);
		clientUser.setAppToken(appToken);
		clientUser.setLoginAuthType(ECInitParams.LoginAuthType.NORMAL_AUTH);
		clientUser.setPassword(getUser().password);
		clientUser.setAvatar(getUser().img_url);
		CCPAppManager.setClientUser(clientUser);

	}
	
	
	
	public interface LoadingListener{
		public void success();
		public void failed();
	}
	
	/**
	 * Fetches the user list that changed since LASTUPDATEUSERLISTTIME and stores it as contacts; a
	 * missing user reports failed at once.
	 */
	public static void getAllUserList(final LoadingListener loadingListener){
		
		if (getUser() == null) {
			if (loadingListener != null) {
				loadingListener.failed();
			}
			return;
		}
		long timeSp = SPManager.getLong(SPManager.LASTUPDATEUSERLISTTIME);
		
		RequestParams pararms  = HttpHelper.getRequestParams_allUserList(getUser().userid, getUser().token, String.valueOf(timeSp));
		System.out.println("insertContacts=first="+System.currentTimeMillis());
		HttpHelper.httpGet(pararms, new ResultDTOCallback() {
			@Override
			public void onSuccess(ResultDTO resultDTO) {
				if (ResultHelper.isValid(resultDTO)) {
					System.out.println("insertContacts=begin="+System.currentTimeMillis());
					// Each UserDTO becomes one ECContacts with only its non-empty fields copied,
					// and the whole list is written in a single insertContacts call.
					List<UserDTO> userDTOList = ResultHelper.gsonToList(resultDTO.result, UserDTO.class);
					if (!ListUtil.isEmpty(userDTOList)) {
						List<ECContacts> contactList = new ArrayList<ECContacts>();
						for (int i = 0; i < userDTOList.size(); i++) {
							UserDTO lUserDTO = userDTOList.get(i);
							ECContacts contacts = new ECContacts();
							if (!TextUtils.isEmpty(lUserDTO.getName())) {
								contacts.setNickname(lUserDTO.getName());
							}
							if (!TextUtils.isEmpty(lUserDTO.getAvatar())) {
								contacts.setAvatar(lUserDTO.getAvatar());
							}
							if (!TextUtils.isEmpty(lUserDTO.getUserid())) {
								contacts.setContactid(lUserDTO.getUserid());
							}
							if (!TextUtils.isEmpty(lUserDTO.getTel())) {
								contacts.setTel(lUserDTO.getTel());
							}
							contactList.add(contacts);
						}
						ContactSqlManager.insertContacts(contactList);
					}
					System.out.println("insertContacts=middle="+System.currentTimeMillis()+"===="+(userDTOList == null ? 0 : userDTOList.size()));
					// Saved even when the list is empty, so an empty change set still moves the
					// sync time forward. Failures skip this line, so the next call asks for the
					// same period again.
					SPManager.saveLong(SPManager.LASTUPDATEUSERLISTTIME, System.currentTimeMillis());
					System.out.println("insertContacts=end="+System.currentTimeMillis());
					if (loadingListener != null) {
						loadingListener.success();
					}
				}else{
					if (loadingListener != null) {
						loadingListener.failed();
					}
				}
			}
			
			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				// Runs the default error handling first, then reports failure to the listener.
				super.onError(ex, isOnCallback);
				if (loadingListener != null) {
					loadingListener.failed();
				}
			}
			
			@Override
			public void onFinished() {
				Log.d("234", "234");
			}
		});
	}
	
	/**
	 * Reports the IM login at most once per dingding_user_id, using the IMLOGINSUCCESSUSERS map
	 * kept in storage as the record of ids already reported.
	 */
	public static void imLoginSuccess(){
		if (getUser() != null) {
			 boolean contais = false;
			 if (SPManager.getInitialize().readObject(SPManager.IMLOGINSUCCESSUSERS) != null) {
				HashMap<String,User> imloginSuccessMap = (HashMap<String,User>) SPManager.getInitialize().readObject(SPManager.IMLOGINSUCCESSUSERS);
				if (imloginSuccessMap.get(getUser().dingding_user_id) != null) contais = true;
			 }
			 if (!contais) {
				 RequestParams pararms  = HttpHelper.getRequestParams_imLogin(getUser().userid, getUser().token);
				 HttpHelper.httpGet(pararms, new ResultDTOCallback() {
					@Override
					public void onSuccess(ResultDTO resultDTO) {
						if (ResultHelper.isValid(resultDTO)) {
							User lUser = getUser();
							// isLoginIm is set only on the in-memory user; it is not written back
							// under LOGINUSERINFO.
							lUser.isLoginIm = true;
							setUser(lUser);
							HashMap<String,User> imloginSuccessMap;
							// Reads the stored map again instead of reusing the earlier copy, so
							// entries for other ids are kept when this one is added.
							if (SPManager.getInitialize().readObject(SPManager.IMLOGINSUCCESSUSERS) != null) {
								 imloginSuccessMap = (HashMap<String,User>) SPManager.getInitialize().readObject(SPManager.IMLOGINSUCCESSUSERS);
							 }else{
								 imloginSuccessMap = new HashMap<String, User>();
							 }
							 imloginSuccessMap.put(lUser.dingding_user_id,lUser);
							 SPManager.getInitialize().saveObject(SPManager.IMLOGINSUCCESSUSERS, imloginSuccessMap);
						}
					}
					
					@Override
					public void onFinished() {
					}
				});
			 }
		}
	}
	
	
	
	/**
	 * Shows a network toast and returns when offline. Otherwise it lists R.array.zc_list and hands
	 * the chosen string to the callback, if any.
	 */
	public static void showChooseZcDialog(final Activity context,boolean canCancel,final SetZcCallback callback){
		if (!NetWorkUtil.isNetworkAvailable(SyraLioApplication.getContext())) {
			ToastUtil.shortToast(R.string.nonetwork);
			return;
		}
		String[] stringArray = context.getResources().getStringArray(R.array.zc_list);
		DialogUtil.showZcListDialog(context, canCancel, stringArray, new DialogUtil.ZcListDialogCallBack() {
			
			@Override
			public void chooseZc(String zc) {
				if (callback != null) callback.result(zc);
			}
		});
	}
	
	/**
	 * Posts the profile change; mobile is sent but not stored locally. On success, the six fields
	 * are copied into the signed-in user and saved with refreshUser, which also rebuilds the IM
	 * user and reports the login again.
	 */
	public static void setUserPart(final Activity context,final String stationId,final String station_name,final String departId,final String dept_name,final String position,final String name,String mobile,final DialogUtil.UpdateCallBack callback,final int type){
		((BaseActivity)context).showLoadingDialog();
		
		RequestParams pararms  = HttpHelper.getRequestParams_UpdateUserPart( stationId, departId, position, name, mobile);
		HttpHelper.httpPost(pararms, new ResultDTOCallback() {
			@Override
			public void onSuccess(ResultDTO resultDTO) {
				if (ResultHelper.isValid(resultDTO)) {
					ToastUtil.shortToast(R.string.userpart_setsuccess);
					User selfUser = UserUtils.getUser();
					selfUser.stationId = stationId;
					selfUser.station_name = station_name;
					selfUser.departId = departId;
					selfUser.dept_name = dept_name;
					selfUser.name = name;
					selfUser.position = position;
					refreshUser(selfUser);
					if (callback != null) {
						// type picks the pair given to the callback: 1 gives the station, 2 the
						// department, 3 the position and 4 the name; any other type leaves the
						// callback uncalled.
						if (type == 1) {
							callback.success(stationId, station_name);
						} else if (type == 2) {
							callback.success(departId, dept_name);
						} else if (type == 3) {
							callback.success("", position);
						}else if (type == 4) {
							callback.success("", name);
						}
					}
				}else{
					ToastUtil.shortToast(R.string.userpart_setfailed);
				}
			}
			
			@Override
			public void onFinished() {
				((BaseActivity)context).dismissLoadingDialog();
			}
		});
	}
	
	public static void getFriendRequestList(){
		// Needs a signed-in user, since its dingding_user_id identifies whose invitations to list.
		RequestParams pararms  = HttpHelper.getRequestParams_InviteList(getUser().dingding_user_id);
		HttpHelper.httpGet(pararms, new ResultDTOCallback() {
			@Override
			public void onSuccess(ResultDTO resultDTO) {
				if (ResultHelper.isValid(resultDTO)) {
					List<Friend> detailList = ResultHelper.gsonToList(resultDTO.result, Friend.class);
					if(!ListUtil.isEmpty(detailList)){
				        // A null or empty list stores 0; the event then carries the count read
				        // back from storage.
				        SPManager.saveInt(SPManager.FRIEND_REQUEST_COUNT,detailList.size());
					}else{
						SPManager.saveInt(SPManager.FRIEND_REQUEST_COUNT,0);
					}
					EventBusManager.postEvent(new FriendRequestListEvent(SPManager.getInt(SPManager.FRIEND_REQUEST_COUNT)));
				}
			}
			
			@Override
			public void onFinished() {
			}
		});
	}
	
	/**
	 * Sends a friend request from the signed-in user's dingding_user_id to targetId. A null
	 * activity skips only the loading dialog, and the result is shown as a toast either way.
	 */
	public static void addFriendRequest(final BaseActivity activity,final String targetId){
		if(!NetWorkUtil.isNetworkAvailable(SyraLioApplication.getContext())){
	    	ToastUtil.shortToast(R.string.nonetwork);
	    	return;
	    }
		if (activity != null) activity.showLoadingDialog();
		RequestParams pararms  = HttpHelper.getRequestParams_AddFriend(getUser().dingding_user_id, targetId);
		HttpHelper.httpGet(pararms, new ResultDTOCallback() {
			@Override
			public void onSuccess(ResultDTO resultDTO) {
				if(ResultHelper.isValid(resultDTO)){
			    	ToastUtil.shortToast(R.string.addfriendrequestsend);
			    }else{
			    	ToastUtil.shortToast(R.string.addfriendrequestsendfailed);
			    }
			}
			
			@Override
			public void onFinished() {
				if (activity != null) activity.dismissLoadingDialog();
			}
		});
	}
	
}
