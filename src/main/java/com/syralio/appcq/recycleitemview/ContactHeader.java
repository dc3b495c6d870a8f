/*
 * Header row of the contact list whose request-count text opens FriendRequestListActivity when
 * tapped. Binding sets nothing, so the header keeps whatever the layout or other code puts in it.
 */
package com.syralio.appcq.recycleitemview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.syralio.appcq.R;
import com.syralio.appcq.activity.FriendRequestListActivity;
import com.syralio.appcq.recycler.CustomRecyclerItemView;
import com.syralio.appcq.recycler.RecyclerInfo;
import com.syralio.appcq.util.IntentUtil;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ContactHeader extends CustomRecyclerItemView {
	
	@ViewInject(R.id.requestcount_tv)
	private TextView requestcount_tv;

	public ContactHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void initView() {
		x.view().inject(this);
		// The listener is set once here rather than on each bind, since it does not depend on the
		// bound item.
		requestcount_tv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				IntentUtil.gotoActivity(getContext(), FriendRequestListActivity.class);
			}
		});
	}

	@Override
	public void onBindViewHolder(Object object) {
		final RecyclerInfo recyclerInfo = (RecyclerInfo) object;
		
	}

}
