/*
 * Item view for one image in a picker grid. An ImageInfo of type -1 is the add placeholder,
 * showing the add icon with no delete button. Any other type shows its local file with a delete
 * button that asks the hosting RegisteAuthActivity to remove that path.
 */
package com.syralio.appcq.recycleitemview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.syralio.appcq.R;
import com.syralio.appcq.activity.RegisteAuthActivity;
import com.syralio.appcq.data.ImageInfo;
import com.syralio.appcq.recycler.CustomRecyclerItemView;
import com.syralio.appcq.recycler.RecyclerInfo;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class AddImgItemView extends CustomRecyclerItemView {

	@ViewInject(R.id.iv)
	private ImageView iv;
	@ViewInject(R.id.delete_iv)
	private ImageView delete_iv;

	public AddImgItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void initView() {
		x.view().inject(this);
	}

	@Override
	public void onBindViewHolder(Object object) {
		final RecyclerInfo recyclerInfo = (RecyclerInfo) object;
		final ImageInfo imgInfo = (ImageInfo) recyclerInfo.getObject();
		if (imgInfo.type == -1) {
			iv.setImageResource(R.drawable.add_contact);
			delete_iv.setVisibility(View.GONE);
		} else {
			x.image().bind(iv, imgInfo.localPath);
			delete_iv.setVisibility(View.VISIBLE);
		}
		// Only the placeholder gets a spoken description; other items reset it to null, so a
		// reused view does not keep the placeholder's label.
		iv.setContentDescription(imgInfo.type == -1 ? getContext().getString(R.string.addimg) : null);
		// The listener is replaced on every bind and captures this item's path, so a reused view
		// deletes the right image; the context cast requires the view to sit inside
		// RegisteAuthActivity.
		delete_iv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				((RegisteAuthActivity) getContext()).deleteNotify(imgInfo.localPath);
			}
		});
	}

}
