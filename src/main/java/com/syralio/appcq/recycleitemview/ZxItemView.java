/*
 * Shows one news-style entry in a recycler list. xUtils injects the annotated child views once,
 * when the holder is created. Each bind then fills the title, description and image from the
 * item's ZxDetail.
 */
package com.syralio.appcq.recycleitemview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.syralio.appcq.SyraLioApplication;
import com.syralio.appcq.R;
import com.syralio.appcq.data.ZxDetail;
import com.syralio.appcq.recycler.CustomRecyclerItemView;
import com.syralio.appcq.recycler.RecyclerInfo;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ZxItemView extends CustomRecyclerItemView {

	public ZxItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@ViewInject(R.id.content_tv)
	private TextView content_tv;
	@ViewInject(R.id.title_tv)
	private TextView title_tv;
	@ViewInject(R.id.iv)
	private ImageView iv;

	@Override
	public void initView() {
		x.view().inject(this);
	}

	@Override
	public void onBindViewHolder(Object object) {
		// Expects the RecyclerInfo built by CustomRecyclerView.addItemView(s). Any other object,
		// or a payload that is not a ZxDetail, fails the casts with ClassCastException.
		RecyclerInfo recyclerInfo = (RecyclerInfo) object;
		ZxDetail lZxDetail = (ZxDetail) recyclerInfo.getObject();
		title_tv.setText(lZxDetail.title);
		content_tv.setText(lZxDetail.description);
		x.image().bind(iv, lZxDetail.img_url,SyraLioApplication.imageOptions);
	}

}
