/*
 * Binds one row of the contact picker: name, short name, position and avatar. A badge is then
 * chosen from the hosting ContactChooseActivity's maps: chosen now, chosen earlier, unavailable or
 * hidden. The signed-in user's own row always ends with the chosen-earlier badge.
 */
package com.syralio.appcq.recycleitemview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syralio.appcq.SyraLioApplication;
import com.syralio.appcq.R;
import com.syralio.appcq.activity.ContactChooseActivity;
import com.syralio.appcq.data.UserDTO;
import com.syralio.appcq.recycler.CustomRecyclerItemView;
import com.syralio.appcq.recycler.RecyclerInfo;
import com.syralio.appcq.util.UserUtils;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ContactContentChooseItemView extends CustomRecyclerItemView {

	@ViewInject(R.id.avatar_cover)
	private RelativeLayout avatar_cover;
	@ViewInject(R.id.avatar_iv)
	private ImageView mAvatariv;
	@ViewInject(R.id.name_tv)
	private TextView mNameTv;
	@ViewInject(R.id.name_tv2)
	private TextView mNameTv2;
	@ViewInject(R.id.lev_tv)
	private TextView mLevTv;
	@ViewInject(R.id.selected_iv)
	private ImageView mSelectedIv;
	
	public ContactContentChooseItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void initView() {
		x.view().inject(this);
	}

	@Override
	public void onBindViewHolder(Object object) {
		RecyclerInfo recyclerInfo = (RecyclerInfo) object;
		UserDTO userDTO = (UserDTO) recyclerInfo.getObject();
		if(!TextUtils.isEmpty(userDTO.getPosition())){
			mLevTv.setText(userDTO.getPosition());
		}
		if(!TextUtils.isEmpty(userDTO.getName())){
			mNameTv.setText(userDTO.getName());
			// The short label drops the first character only for names longer than two, e.g. a
			// three-character name shows its last two, while a two-character name is shown whole.
			if(userDTO.getName().length()>2){
				mNameTv2.setText(userDTO.getName().substring(1));
			}else{
				mNameTv2.setText(userDTO.getName());
			}
		}
		// The cover background is picked by UserUtils from the name and is set even when the name
		// is empty; the avatar loads with the shared avatar options.
		avatar_cover.setBackgroundResource(UserUtils.getCoverResource(userDTO.getName()));
		x.image().bind(mAvatariv, userDTO.getAvatar(), SyraLioApplication.avatarImageOptions);
		// A contact can be picked when logged in to IM, or for anyone when the activity is in
		// meeting mode; otherwise the unavailable badge shows.
		if(userDTO.isLoginIm || ((ContactChooseActivity) getContext()).isMeeting()){
			// When a user id is in both maps, the current choice wins over the earlier one.
			if(((ContactChooseActivity) getContext()).mChooseUserMap.containsKey(userDTO.getUserid())){
				mSelectedIv.setVisibility(View.VISIBLE);
				mSelectedIv.setImageResource(R.drawable.contact_choosed);
			}else if(((ContactChooseActivity) getContext()).mOldChooseUserMap.containsKey(userDTO.getUserid())){
				mSelectedIv.setVisibility(View.VISIBLE);
				mSelectedIv.setImageResource(R.drawable.contact_oldchoosed);
			}else{
				mSelectedIv.setVisibility(View.GONE);
			}
		}else{
			mSelectedIv.setVisibility(View.VISIBLE);
			mSelectedIv.setImageResource(R.drawable.contact_unvalid);
		}
		// Checked last, so it overrides any badge set above when the row's user id equals the
		// current user's id.
		if(userDTO.getUserid().equals(UserUtils.getUser().dingding_user_id)){
			//自己
			mSelectedIv.setVisibility(View.VISIBLE);
			mSelectedIv.setImageResource(R.drawable.contact_oldchoosed);
		}
	}

}
