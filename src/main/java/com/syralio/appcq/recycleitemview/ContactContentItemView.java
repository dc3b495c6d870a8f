/*
 * Binds one plain contact row with position, full name, a short name label, cover background and
 * avatar. The display steps match the picker row, without a selection badge.
 */
package com.syralio.appcq.recycleitemview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syralio.appcq.SyraLioApplication;
import com.syralio.appcq.R;
import com.syralio.appcq.data.UserDTO;
import com.syralio.appcq.recycler.CustomRecyclerItemView;
import com.syralio.appcq.recycler.RecyclerInfo;
import com.syralio.appcq.util.UserUtils;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ContactContentItemView extends CustomRecyclerItemView {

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
	
	public ContactContentItemView(Context context, AttributeSet attrs) {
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
			// Names longer than two characters lose their first character in the short label, e.g.
			// a four-character name shows its last three; shorter names are shown whole.
			if(userDTO.getName().length()>2){
				mNameTv2.setText(userDTO.getName().substring(1));
			}else{
				mNameTv2.setText(userDTO.getName());
			}
		}
		// The cover resource is chosen by UserUtils from the name, even an empty one, and the
		// avatar loads with the shared avatar image options.
		avatar_cover.setBackgroundResource(UserUtils.getCoverResource(userDTO.getName()));
		x.image().bind(mAvatariv, userDTO.getAvatar(), SyraLioApplication.avatarImageOptions);
	}

}
