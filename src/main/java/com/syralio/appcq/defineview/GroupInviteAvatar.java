/*
 * Shows a single avatar for an id. The system account and two special add ids get fixed drawables;
 * any other id is looked up in the contact cache and passed to GroupAvatar.setAvatar, which fills
 * the image and the short name label.
 */
package com.syralio.appcq.defineview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syralio.appcq.R;
import com.syralio.appcq.util.UserUtils;
import com.yuntongxun.ecdemo.ui.contact.ECContacts;

public class GroupInviteAvatar extends RelativeLayout {
	private TextView cover_name_tv;
	private ImageView avatar_iv;
	
	public GroupInviteAvatar(Context context) {
		this(context, null);
	}

	public GroupInviteAvatar(Context context, AttributeSet attrs) {
		super(context, attrs);

		LayoutInflater.from(context).inflate(R.layout.groupinviteavatar_layout, this,
				true);
		cover_name_tv = (TextView) findViewById(R.id.cover_name_tv);
		avatar_iv = (ImageView) findViewById(R.id.avatar_iv);

	}

	public void showOneAvatar(String conversationId) {
		// Both views are hidden first, and each branch then shows only what it fills.
		cover_name_tv.setVisibility(View.GONE);
		avatar_iv.setVisibility(View.GONE);
		if ("448822".equals(conversationId)) {
			// “448822”为系统账号
			avatar_iv.setImageResource(R.drawable.im_system_avatar);
			avatar_iv.setScaleType(ImageView.ScaleType.FIT_XY);
			avatar_iv.setVisibility(View.VISIBLE);
		}else if (conversationId.equals("add@yuntongxun.com")) {
			avatar_iv.setImageResource(R.drawable.groupinvite_add);
			avatar_iv.setScaleType(ImageView.ScaleType.FIT_XY);
			avatar_iv.setVisibility(View.VISIBLE);
		}else if(conversationId.equals("addmeeting@yuntongxun.com")){
			avatar_iv.setImageResource(R.drawable.pmeeting_add);
			avatar_iv.setScaleType(ImageView.ScaleType.FIT_XY);
			avatar_iv.setVisibility(View.VISIBLE);
		} else {
			cover_name_tv.setVisibility(View.VISIBLE);
			ECContacts contact = UserUtils.getCacheContact(conversationId);
			// If the contact is not cached, the name view is shown but its text is not reset, so
			// it keeps whatever an earlier bind wrote.
			if (contact != null) {
				avatar_iv.setVisibility(View.VISIBLE);
				GroupAvatar.setAvatar(avatar_iv, cover_name_tv, contact.getAvatar(),contact.getNickname(),contact.getContactid());
			}
		}

	}
	
}
