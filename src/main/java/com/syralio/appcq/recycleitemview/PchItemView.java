/*
 * Binds a PchDetail to a list row, showing only its name in the title view.
 */
package com.syralio.appcq.recycleitemview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.syralio.appcq.R;
import com.syralio.appcq.data.PchDetail;
import com.syralio.appcq.recycler.CustomRecyclerItemView;
import com.syralio.appcq.recycler.RecyclerInfo;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class PchItemView extends CustomRecyclerItemView {

    @ViewInject(R.id.title_tv)
    private TextView title_tv;

    public PchItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        x.view().inject(this);
    }

    @Override
    public void onBindViewHolder(Object bean) {
        RecyclerInfo lRecyclerInfo = (RecyclerInfo) bean;
        // The row's object must be a PchDetail, or the cast throws ClassCastException.
        PchDetail lPchDetail = (PchDetail) lRecyclerInfo.getObject();
        title_tv.setText(lPchDetail.name);
    }
}
