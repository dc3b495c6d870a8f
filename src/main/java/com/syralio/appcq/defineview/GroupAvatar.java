/*
 * Renders a conversation avatar in one of two modes: a single contact (showOneAvatar) or a grid of
 * up to four group members (showMoreAvatar). Each mode shows its own container and hides the
 * other, so the same view can be bound again for another conversation. Both modes read contacts
 * from the UserUtils cache and pass each one to the static setAvatar, which loads the image
 * through xUtils and writes a short name label on a cover background. Group members come from the
 * ConversationAdapter cache; when none are cached, a cover image takes the grid's place.
 */
package com.syralio.appcq.defineview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syralio.appcq.SyraLioApplication;
import com.syralio.appcq.R;
import com.syralio.appcq.util.UserUtils;
import com.yuntongxun.ecdemo.ui.ConversationAdapter;
import com.yuntongxun.ecdemo.ui.contact.ECContacts;
import com.yuntongxun.ecsdk.im.ECGroupMember;

import java.util.List;

import org.xutils.x;

public class GroupAvatar extends RelativeLayout {
	/**
	 * Four member slots. showMoreAvatar decides, by group size, which of them are visible and
	 * which member goes into which slot.
	 */
	private FrameLayout avatar_layout1, avatar_layout2, avatar_layout3,
			avatar_layout4, one_avatar_layout, more_avatar_layout;
	private ImageView more_avatar_cover_iv;
	private TextView name_tv, name_tv1, name_tv2, name_tv3, name_tv4;
	private ImageView avatar_iv, avatar_iv1, avatar_iv2, avatar_iv3, avatar_iv4;
	/**
	 * Two rows of slots; the whole second row is hidden for groups of one or two members.
	 */
	private LinearLayout hen_layout1,hen_layout2;
	
	public GroupAvatar(Context context) {
		this(context, null);
	}

	public GroupAvatar(Context context, AttributeSet attrs) {
		super(context, attrs);

		LayoutInflater.from(context).inflate(R.layout.groupavatar_layout, this,
				true);
		avatar_layout2 = (FrameLayout) findViewById(R.id.avatar_layout2);
		avatar_layout1 = (FrameLayout) findViewById(R.id.avatar_layout1);
		avatar_layout3 = (FrameLayout) findViewById(R.id.avatar_layout3);
		avatar_layout4 = (FrameLayout) findViewById(R.id.avatar_layout4);
		one_avatar_layout = (FrameLayout) findViewById(R.id.one_avatar_layout);
		more_avatar_layout = (FrameLayout) findViewById(R.id.more_avatar_layout);
		more_avatar_cover_iv = (ImageView) findViewById(R.id.more_avatar_cover_iv);
		hen_layout1 = (LinearLayout) findViewById(R.id.hen_layout1);
		hen_layout2 = (LinearLayout) findViewById(R.id.hen_layout2);

		name_tv = (TextView) findViewById(R.id.name_tv);
		avatar_iv = (ImageView) findViewById(R.id.avatar_iv);
		name_tv1 = (TextView) findViewById(R.id.name_tv1);
		avatar_iv1 = (ImageView) findViewById(R.id.avatar_iv1);
		name_tv2 = (TextView) findViewById(R.id.name_tv2);
		avatar_iv2 = (ImageView) findViewById(R.id.avatar_iv2);
		name_tv3 = (TextView) findViewById(R.id.name_tv3);
		avatar_iv3 = (ImageView) findViewById(R.id.avatar_iv3);
		name_tv4 = (TextView) findViewById(R.id.name_tv4);
		avatar_iv4 = (ImageView) findViewById(R.id.avatar_iv4);

	}

	/**
	 * Name and image are hidden first so nothing from an earlier bind stays visible. If the
	 * contact is not cached, only the name view is shown, with its text cleared.
	 */
	public void showOneAvatar(String conversationId) {
		one_avatar_layout.setVisibility(View.VISIBLE);
		more_avatar_layout.setVisibility(View.GONE);
		name_tv.setVisibility(View.GONE);
		avatar_iv.setVisibility(View.GONE);
		if ("448822".equals(conversationId)) {
			// “448822”为系统账号
			avatar_iv.setImageResource(R.drawable.im_system_avatar);
			avatar_iv.setScaleType(ImageView.ScaleType.FIT_XY);
			avatar_iv.setVisibility(View.VISIBLE);
		} else {
			name_tv.setVisibility(View.VISIBLE);
			ECContacts contact = UserUtils.getCacheContact(conversationId);
			if (contact != null) {
				avatar_iv.setVisibility(View.VISIBLE);
				setAvatar(avatar_iv,name_tv,contact.getAvatar(),contact.getNickname(),contact.getContactid());
			} else {
				name_tv.setText("");
			}
		}

	}
	/**
	 * Shared with GroupInviteAvatar. The contact id is stored as the image view's tag before
	 * refreshUserDTOByDingId is given the view, and the image is then loaded from the avatar URL
	 * with the app-wide avatar options.
	 */
	public static void setAvatar(ImageView imageView,TextView nickName_tv,String avatar,String nickname,String contactId){
		imageView.setTag(contactId);
		UserUtils.refreshUserDTOByDingId(contactId, imageView);
		x.image().bind(imageView, avatar, SyraLioApplication.avatarImageOptions);
		if(!TextUtils.isEmpty(nickname)){
			// Names longer than two characters show the characters at indexes 1 and 2, so "ABCD"
			// shows "BC"; names of one or two characters show in full.
			if(nickname.length()>2){
				nickName_tv.setText(nickname.substring(1,3));
			}else{
				nickName_tv.setText(nickname);
			}
		}else{
			nickName_tv.setText("");
		}
		// The cover background is chosen from the full nickname, even when the label shows only
		// part of it or is empty.
		nickName_tv.setBackgroundResource(UserUtils.getCoverResource(nickname));
	}

	public void showMoreAvatar(String conversationId) {
		one_avatar_layout.setVisibility(View.GONE);
		more_avatar_layout.setVisibility(View.VISIBLE);

		
		// All four slots and both rows are first made visible and the cover hidden. The size
		// branches below then hide only what each group size does not use, which undoes hides left
		// by an earlier bind.
		if (ConversationAdapter.getGroupMemberCache(conversationId) != null) {
			more_avatar_cover_iv.setVisibility(View.GONE);
			avatar_layout1.setVisibility(View.VISIBLE);
			avatar_layout2.setVisibility(View.VISIBLE);
			avatar_layout3.setVisibility(View.VISIBLE);
			avatar_layout4.setVisibility(View.VISIBLE);
			hen_layout1.setVisibility(View.VISIBLE);
			hen_layout2.setVisibility(View.VISIBLE);
			
			List<ECGroupMember> members = ConversationAdapter.getGroupMemberCache(conversationId);
			
			// Groups of four or more fill slots 1 to 4 with the first four members in list order,
			// and any further members are not shown.
			if (members.size()>3) {
				avatar_layout2.setVisibility(View.VISIBLE);
				for(int i = 0; i < 4; i++){
			        ECGroupMember member = members.get(i);
			        ECContacts contact = UserUtils.getCacheContact(member.getVoipAccount());
					// A member with no cached contact leaves its slot as it was; setAvatar is not
					// called for it.
					if (contact != null) {
			        	if (i == 0) {
			        		setAvatar(avatar_iv1,name_tv1,contact.getAvatar(),contact.getNickname(),contact.getContactid());
						}else if (i == 1) {
							setAvatar(avatar_iv2,name_tv2,contact.getAvatar(),contact.getNickname(),contact.getContactid());
						}
						else if (i == 2) {
							setAvatar(avatar_iv3,name_tv3,contact.getAvatar(),contact.getNickname(),contact.getContactid());
						}
						else if (i == 3) {
							setAvatar(avatar_iv4,name_tv4,contact.getAvatar(),contact.getNickname(),contact.getContactid());
						}	
					}
			    }
			}else if(members.size() == 3){
				avatar_layout2.setVisibility(View.GONE);
				for(int i = 0; i < members.size(); i++){
			        ECGroupMember member = members.get(i);
			        ECContacts contact = UserUtils.getCacheContact(member.getVoipAccount());
					if (contact != null){
			        	if (i == 0) {
			        		setAvatar(avatar_iv1,name_tv1,contact.getAvatar(),contact.getNickname(),contact.getContactid());
						}
						else if (i == 1) {
							setAvatar(avatar_iv3,name_tv3,contact.getAvatar(),contact.getNickname(),contact.getContactid());
						}
						else if (i == 2) {
							setAvatar(avatar_iv4,name_tv4,contact.getAvatar(),contact.getNickname(),contact.getContactid());
						}	
					}
			    }
			}else if(members.size() == 2){
				hen_layout2.setVisibility(View.GONE);
				for(int i = 0; i < members.size(); i++){
			        ECGroupMember member = members.get(i);
			        ECContacts contact = UserUtils.getCacheContact(member.getVoipAccount());
					if (contact != null){
						if (i == 0) {
							setAvatar(avatar_iv1,name_tv1,contact.getAvatar(),contact.getNickname(),contact.getContactid());
						}
						else if (i == 1) {
							setAvatar(avatar_iv2,name_tv2,contact.getAvatar(),contact.getNickname(),contact.getContactid());
						}	
					}
			    }
			}else if(members.size() == 1){
				hen_layout2.setVisibility(View.GONE);
				avatar_layout2.setVisibility(View.GONE);
				for(int i = 0; i < members.size(); i++){
			        ECGroupMember member = members.get(i);
			        ECContacts contact = UserUtils.getCacheContact(member.getVoipAccount());
					if (contact != null){
						if (i == 0) {
							setAvatar(avatar_iv1,name_tv1,contact.getAvatar(),contact.getNickname(),contact.getContactid());
						}
					}
			    }
			}
			
		} else {
			// With no cached members, the cover image stands in for both rows.
			more_avatar_cover_iv.setVisibility(View.VISIBLE);
			hen_layout1.setVisibility(View.GONE);
			hen_layout2.setVisibility(View.GONE);
		}
		

	}


}
