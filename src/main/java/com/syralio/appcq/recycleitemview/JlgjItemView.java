/*
 * Displays one Jlgj entry in a list row by copying its name field into the title text view
 * injected by xUtils.
 */
package com.syralio.appcq.recycleitemview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.syralio.appcq.R;
import com.syralio.appcq.data.Jlgj;
import com.syralio.appcq.recycler.CustomRecyclerItemView;
import com.syralio.appcq.recycler.RecyclerInfo;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class JlgjItemView extends CustomRecyclerItemView{
	@ViewInject(R.id.title_tv)
	private TextView title_tv;
	public JlgjItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void initView() {
		x.view().inject(this);
	}

	@Override
	public void onBindViewHolder(Object data) {
		RecyclerInfo info = (RecyclerInfo) data;
		// A payload of any type other than Jlgj throws ClassCastException at this cast.
		Jlgj lJlgj = (Jlgj) info.getObject();
		title_tv.setText(lJlgj.name);
	}

}
