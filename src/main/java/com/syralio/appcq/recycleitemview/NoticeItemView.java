/*
 * Binds a notice to a list row, showing its title and its creation time formatted as month and
 * day.
 */
package com.syralio.appcq.recycleitemview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.syralio.appcq.R;
import com.syralio.appcq.data.NoticeDTO;
import com.syralio.appcq.recycler.CustomRecyclerItemView;
import com.syralio.appcq.recycler.RecyclerInfo;
import com.syralio.appcq.util.DateHelper;

import java.util.Date;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class NoticeItemView extends CustomRecyclerItemView {


    @ViewInject(R.id.time_tv)
    private TextView mTimeTv;

    @ViewInject(R.id.content_tv)
    private TextView mContentText;


    public NoticeItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        x.view().inject(this);
    }

    @Override
    public void onBindViewHolder(Object bean) {
        RecyclerInfo lRecyclerInfo = (RecyclerInfo) bean;
        NoticeDTO lNoticeDTO = (NoticeDTO) lRecyclerInfo.getObject();
        mContentText.setText(lNoticeDTO.getTitle());

        // gmt_createtime must be a numeric string of milliseconds since the epoch; Long.parseLong
        // throws NumberFormatException otherwise. The pattern turns a time on the fifth of March
        // into "03月05日", in the device's default time zone.
        String time = DateHelper.getTextByDate(new Date(Long.parseLong(lNoticeDTO.getGmt_createtime())), "MM月dd日");
        mTimeTv.setText(time);

    }
}
