/*
 * Shows one group member in an invite list row. The member's VoIP account selects the avatar and
 * the display name fills the name text, both read from the RecyclerInfo payload, which must hold
 * an ECGroupMember.
 */
package com.syralio.appcq.recycleitemview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.syralio.appcq.R;
import com.syralio.appcq.defineview.GroupInviteAvatar;
import com.syralio.appcq.recycler.CustomRecyclerItemView;
import com.syralio.appcq.recycler.RecyclerInfo;
import com.yuntongxun.ecsdk.im.ECGroupMember;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class GroupInviteItemView extends CustomRecyclerItemView {

	@ViewInject(R.id.groupInviteAvatar)
	private GroupInviteAvatar groupInviteAvatar;
	@ViewInject(R.id.name_tv)
	private TextView mNameTv;
	public GroupInviteItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void initView() {
		// Resolves the avatar and name views from their annotated ids before any bind uses them.
		x.view().inject(this);
	}

	@Override
	public void onBindViewHolder(Object data) {
		RecyclerInfo info = (RecyclerInfo) data;
		ECGroupMember member = (ECGroupMember) info.getObject();
		groupInviteAvatar.showOneAvatar(member.getVoipAccount());
		mNameTv.setText(member.getDisplayName());
	}
}
