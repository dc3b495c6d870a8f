/*
 * Displays one JlgjDetail entry in a list row, writing its cname field into the single title text
 * view resolved through xUtils injection.
 */
package com.syralio.appcq.recycleitemview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.syralio.appcq.R;
import com.syralio.appcq.data.JlgjDetail;
import com.syralio.appcq.recycler.CustomRecyclerItemView;
import com.syralio.appcq.recycler.RecyclerInfo;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class JlgjDetailItemView extends CustomRecyclerItemView{
	@ViewInject(R.id.title_tv)
	private TextView title_tv;
	public JlgjDetailItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void initView() {
		x.view().inject(this);
	}

	@Override
	public void onBindViewHolder(Object data) {
		RecyclerInfo info = (RecyclerInfo) data;
		// The RecyclerInfo payload must be a JlgjDetail; any other type throws ClassCastException
		// here.
		JlgjDetail lJlgjDetail = (JlgjDetail) info.getObject();
		title_tv.setText(lJlgjDetail.cname);
	}

}
