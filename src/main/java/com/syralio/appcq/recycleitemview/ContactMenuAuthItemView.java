/*
 * Row for one department showing its name in the name text and its order value in the hint text.
 */
package com.syralio.appcq.recycleitemview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.syralio.appcq.R;
import com.syralio.appcq.data.DepartmentDTO;
import com.syralio.appcq.recycler.CustomRecyclerItemView;
import com.syralio.appcq.recycler.RecyclerInfo;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ContactMenuAuthItemView extends CustomRecyclerItemView {

	@ViewInject(R.id.name_tv)
	private TextView mNameTv;
	@ViewInject(R.id.hint_tv)
	private TextView hint_tv;

	public ContactMenuAuthItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void initView() {
		x.view().inject(this);
	}

	@Override
	public void onBindViewHolder(Object object) {
		// The bound object must be a RecyclerInfo holding a DepartmentDTO, or the casts throw.
		RecyclerInfo recyclerInfo = (RecyclerInfo) object;
		DepartmentDTO departmentDTO = (DepartmentDTO) recyclerInfo.getObject();
		mNameTv.setText(departmentDTO.getName());
		hint_tv.setText(departmentDTO.getOrder());
	}

}
