/*
 * Department menu row that copies the DTO's selected flag onto the selected state of the row and
 * its name, and shows the arrow only for the selected entry.
 */
package com.syralio.appcq.recycleitemview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syralio.appcq.R;
import com.syralio.appcq.data.DepartmentDTO;
import com.syralio.appcq.recycler.CustomRecyclerItemView;
import com.syralio.appcq.recycler.RecyclerInfo;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ContactMenuItemView extends CustomRecyclerItemView {

	@ViewInject(R.id.name_tv)
	private TextView mNameTv;
	@ViewInject(R.id.item_layout)
	private RelativeLayout mItemLayout;
	@ViewInject(R.id.arrow_iv)
	private ImageView arrow_iv;

	public ContactMenuItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void initView() {
		x.view().inject(this);
	}

	@Override
	public void onBindViewHolder(Object object) {
		RecyclerInfo recyclerInfo = (RecyclerInfo) object;
		DepartmentDTO departmentDTO = (DepartmentDTO) recyclerInfo.getObject();
		mNameTv.setText(departmentDTO.getName());
		// Both branches set all three states, so a reused row never keeps the previous
		// department's highlight or arrow.
		if (departmentDTO.selected) {
			mItemLayout.setSelected(true);
			mNameTv.setSelected(true);
			arrow_iv.setVisibility(View.VISIBLE);
		} else {
			mItemLayout.setSelected(false);
			mNameTv.setSelected(false);
			arrow_iv.setVisibility(View.GONE);
		}
	}

}
