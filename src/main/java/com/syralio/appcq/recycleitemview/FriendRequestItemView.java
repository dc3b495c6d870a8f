/*
 * Binds one pending friend request into a list row and sends the user's answer back to the hosting
 * friend request screen. Binding fills the name, position, station and department texts and the
 * avatar. It then sets two listeners: the agree button accepts, and a long press offers a one-item
 * delete menu that refuses. Both paths call the activity's agreeOrRefuse with the requester's id,
 * the signed-in user's id and a flag, so the row must be hosted by that activity.
 */
package com.syralio.appcq.recycleitemview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syralio.appcq.R;
import com.syralio.appcq.activity.FriendRequestListActivity;
import com.syralio.appcq.data.Friend;
import com.syralio.appcq.defineview.GroupInviteAvatar;
import com.syralio.appcq.recycler.CustomRecyclerItemView;
import com.syralio.appcq.recycler.RecyclerInfo;
import com.syralio.appcq.util.DialogUtil;
import com.syralio.appcq.util.UserUtils;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class FriendRequestItemView extends CustomRecyclerItemView{
	@ViewInject(R.id.item_layout)
	private RelativeLayout item_layout;
	@ViewInject(R.id.groupInviteAvatar)
	private GroupInviteAvatar mAvatariv;
	@ViewInject(R.id.name_tv)
	private TextView mNameTv;
	@ViewInject(R.id.des_tv)
	private TextView des_tv;
	@ViewInject(R.id.zc_tv)
	private TextView zc_tv;
	@ViewInject(R.id.agree_bt)
	private Button agree_bt;
	public FriendRequestItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void initView() {
		// Fills the annotated fields from their view ids; they stay null until this has run.
		x.view().inject(this);
	}
	
	@Override
	public void onBindViewHolder(Object data) {
		RecyclerInfo info = (RecyclerInfo) data;
		final Friend friend = (Friend) info.getObject();
		mNameTv.setText(friend.userName);
		// Wraps the position in parentheses with a leading space, so "Engineer" shows as "
		// (Engineer)" after the name.
		zc_tv.setText(" ("+friend.userPosition+")");
		des_tv.setText(friend.stationName+"  "+friend.departName);
		mAvatariv.showOneAvatar(friend.userid);
		// Setting a listener replaces the one from an earlier bind, so a recycled row acts on the
		// friend it was last bound to.
		agree_bt.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				((FriendRequestListActivity)getContext()).agreeOrRefuse(friend.userid,UserUtils.getUser().dingding_user_id,true);
			}
		});
		
		item_layout.setOnLongClickListener(new OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View arg0) {
				String[] strings = {getContext().getString(R.string.menu_del)};
				DialogUtil.showListDialog(getContext(), strings, new DialogUtil.ListDialogCallBack() {
					
					@Override
					public void clickPosition(int position) {
						// Position 0 is the only menu entry, the delete label; choosing it passes
						// false to refuse the request.
						if (position == 0) {
							((FriendRequestListActivity)getContext()).agreeOrRefuse(friend.userid,UserUtils.getUser().dingding_user_id,false);
						}
					}
				});
				return true;
			}
		});
	}
}
