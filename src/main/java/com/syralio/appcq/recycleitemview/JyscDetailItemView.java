/*
 * Displays one JyscDetail entry as a list row whose only content is its name, written into the
 * title text view injected by xUtils.
 */
package com.syralio.appcq.recycleitemview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.syralio.appcq.R;
import com.syralio.appcq.data.JyscDetail;
import com.syralio.appcq.recycler.CustomRecyclerItemView;
import com.syralio.appcq.recycler.RecyclerInfo;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class JyscDetailItemView extends CustomRecyclerItemView{
	@ViewInject(R.id.title_tv)
	private TextView title_tv;
	public JyscDetailItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void initView() {
		x.view().inject(this);
	}

	@Override
	public void onBindViewHolder(Object data) {
		RecyclerInfo info = (RecyclerInfo) data;
		// The RecyclerInfo payload must be a JyscDetail; any other type throws ClassCastException
		// here.
		JyscDetail lJyscDetail = (JyscDetail) info.getObject();
		title_tv.setText(lJyscDetail.name);
	}

}
