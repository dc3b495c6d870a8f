/*
 * Header row with no views of its own to fill: initialization runs xUtils injection, and binding
 * only casts the payload to RecyclerInfo without changing any view.
 */
package com.syralio.appcq.recycleitemview;

import android.content.Context;
import android.util.AttributeSet;

import com.syralio.appcq.recycler.CustomRecyclerItemView;
import com.syralio.appcq.recycler.RecyclerInfo;

import org.xutils.x;

public class KongHeaderItemView extends CustomRecyclerItemView{
	public KongHeaderItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void initView() {
		x.view().inject(this);
	}

	@Override
	public void onBindViewHolder(Object data) {
		RecyclerInfo info = (RecyclerInfo) data;
	}
}
