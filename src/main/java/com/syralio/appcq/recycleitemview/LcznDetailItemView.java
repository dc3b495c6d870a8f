/*
 * Shows one LcznDetail entry as a row with a title, the author in the content text and a type tag.
 * The tag's background color is chosen by matching the type against four localized string
 * resources, each paired with its own color resource.
 */
package com.syralio.appcq.recycleitemview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.syralio.appcq.R;
import com.syralio.appcq.data.LcznDetail;
import com.syralio.appcq.recycler.CustomRecyclerItemView;
import com.syralio.appcq.recycler.RecyclerInfo;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class LcznDetailItemView extends CustomRecyclerItemView{
	@ViewInject(R.id.title_tv)
	private TextView title_tv;
	@ViewInject(R.id.content_tv)
	private TextView content_tv;
	@ViewInject(R.id.tag_tv)
	private TextView tag_tv;
	public LcznDetailItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void initView() {
		x.view().inject(this);
	}

	@Override
	public void onBindViewHolder(Object data) {
		RecyclerInfo info = (RecyclerInfo) data;
		LcznDetail lLcznDetail = (LcznDetail) info.getObject();
		title_tv.setText(lLcznDetail.title);
		content_tv.setText(lLcznDetail.author);
		tag_tv.setText(lLcznDetail.type);
		
		// Matching is exact and case-sensitive against the current locale's strings. A type that
		// matches none of the four falls back to the guide_zn color, the same as the first case.
		// The type must not be null, because equals is called on it.
		if (lLcznDetail.type.equals(getContext().getString(R.string.guide_zn))) {
			tag_tv.setBackgroundColor(getContext().getResources().getColor(R.color.guide_zn));
		} else if (lLcznDetail.type.equals(getContext().getString(R.string.guide_jd))) {
			tag_tv.setBackgroundColor(getContext().getResources().getColor(R.color.guide_jd));
		} else if (lLcznDetail.type.equals(getContext().getString(R.string.guide_fy))) {
			tag_tv.setBackgroundColor(getContext().getResources().getColor(R.color.guide_fy));
		} else if (lLcznDetail.type.equals(getContext().getString(R.string.guide_fy_chinese))) {
			tag_tv.setBackgroundColor(getContext().getResources().getColor(R.color.guide_fy_chinese));
		} else {
			tag_tv.setBackgroundColor(getContext().getResources().getColor(R.color.guide_zn));
		}
	}

}
