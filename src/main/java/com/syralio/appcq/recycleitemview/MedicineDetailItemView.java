/*
 * Binds a medicine detail to a list row, putting its name in the title and its factoryName in the
 * content line.
 */
package com.syralio.appcq.recycleitemview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.syralio.appcq.R;
import com.syralio.appcq.data.MedicineDetail;
import com.syralio.appcq.recycler.CustomRecyclerItemView;
import com.syralio.appcq.recycler.RecyclerInfo;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class MedicineDetailItemView extends CustomRecyclerItemView {

    @ViewInject(R.id.title_tv)
    private TextView title_tv;

    @ViewInject(R.id.content_tv)
    private TextView content_tv;

    public MedicineDetailItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        x.view().inject(this);
    }

    @Override
    public void onBindViewHolder(Object bean) {
        RecyclerInfo lRecyclerInfo = (RecyclerInfo) bean;
        // The row's object must be a MedicineDetail, or the cast throws ClassCastException.
        MedicineDetail lMedicineDetail = (MedicineDetail) lRecyclerInfo.getObject();
        title_tv.setText(lMedicineDetail.name);
        content_tv.setText(lMedicineDetail.factoryName);
    }
}
