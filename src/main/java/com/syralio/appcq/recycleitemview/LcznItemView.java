/*
 * Displays one Lczn entry in a list row by copying its name field into the title text view
 * injected through xUtils.
 */
package com.syralio.appcq.recycleitemview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.syralio.appcq.R;
import com.syralio.appcq.data.Lczn;
import com.syralio.appcq.recycler.CustomRecyclerItemView;
import com.syralio.appcq.recycler.RecyclerInfo;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class LcznItemView extends CustomRecyclerItemView{
	@ViewInject(R.id.title_tv)
	private TextView title_tv;
	public LcznItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void initView() {
		x.view().inject(this);
	}

	@Override
	public void onBindViewHolder(Object data) {
		RecyclerInfo info = (RecyclerInfo) data;
		// A payload of any type other than Lczn throws ClassCastException at this cast.
		Lczn lLczn = (Lczn) info.getObject();
		title_tv.setText(lLczn.name);
	}

}
