/*
 * Opens a notice's detail page in WebBridgeActivity, building the URL from the notice id, the
 * logged-in user's id and token, the device MAC, the OS, the AP serial and the subscriber id;
 * nothing happens when no user is logged in.
 */
package com.syralio.appcq.util;

import android.content.Context;

import com.syralio.appcq.R;
import com.syralio.appcq.activity.WebBridgeActivity;
import com.syralio.appcq.api.ApiConstants;

public class NoticeHelper {

	public static void showNoticeDetail(Context context,String notice_id) {
		if (UserUtils.getUser() != null) {
			String url = ApiConstants.NOTICEDETAIL_H5 + "?notice_id=" + notice_id + "&userid=" + UserUtils.getUser().userid + "&token=" + UserUtils.getUser().token + "&mac=" + DeviceUtil.getMac() + "&platform_os=" + ApiConstants.OS + "&sn=" + APUtils.getApSn() + "&imei=" + TelephonyUtil.getInstance().getSubscriberId();
			WebBridgeActivity.showWithTitle(context, url, context.getString(R.string.noticedetail));
		}
	}
}
