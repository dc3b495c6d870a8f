/*
 * Minimal contact row that binds only the name of the wrapped UserDTO. The avatar and level views
 * are injected but never set here, so they keep what the layout defines.
 */
package com.syralio.appcq.recycleitemview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.syralio.appcq.R;
import com.syralio.appcq.data.UserDTO;
import com.syralio.appcq.recycler.CustomRecyclerItemView;
import com.syralio.appcq.recycler.RecyclerInfo;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ContactItemView extends CustomRecyclerItemView {

	@ViewInject(R.id.avatar_iv)
	private ImageView mAvatariv;
	@ViewInject(R.id.name_tv)
	private TextView mNameTv;
	@ViewInject(R.id.lev_tv)
	private TextView mLevTv;
	
	public ContactItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void initView() {
		x.view().inject(this);
	}

	@Override
	public void onBindViewHolder(Object object) {
		// The bound object must be a RecyclerInfo wrapping a UserDTO, or the casts throw.
		RecyclerInfo recyclerInfo = (RecyclerInfo) object;
		UserDTO userDTO = (UserDTO) recyclerInfo.getObject();
		mNameTv.setText(userDTO.getName());
	}

}
