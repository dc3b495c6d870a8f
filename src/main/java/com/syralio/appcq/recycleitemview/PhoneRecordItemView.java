/*
 * Binds a call record to a list row: a time shown as hour and minute for today or as month and day
 * otherwise, a name and description that differ for a multi-person meeting, and a status icon
 * chosen by call direction and whether the call was answered.
 */
package com.syralio.appcq.recycleitemview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.syralio.appcq.R;
import com.syralio.appcq.data.CallListInfoDTO;
import com.syralio.appcq.recycler.CustomRecyclerItemView;
import com.syralio.appcq.recycler.RecyclerInfo;
import com.syralio.appcq.util.DateHelper;

import java.util.Date;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class PhoneRecordItemView extends CustomRecyclerItemView {


    @ViewInject(R.id.time_tv)
    private TextView time_tv;

    @ViewInject(R.id.name_tv)
    private TextView name_tv;

    @ViewInject(R.id.des_tv)
    private TextView des_tv;

    @ViewInject(R.id.status_iv)
    private ImageView status_iv;

    @ViewInject(R.id.info_iv)
    private ImageView info_iv;

    public PhoneRecordItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        x.view().inject(this);
    }

    @Override
    public void onBindViewHolder(Object bean) {
        RecyclerInfo lRecyclerInfo = (RecyclerInfo) bean;
        CallListInfoDTO lPhoneRecord = (CallListInfoDTO) lRecyclerInfo.getObject();


        // If call_time contains today's date as "yyyy-MM-dd", the record is from today and shows
        // only "HH:mm", such as "14:05"; an earlier record shows "MM月dd日". An empty call_time
        // clears the view.
        if (!TextUtils.isEmpty(lPhoneRecord.call_time)) {
            String time;
            String nowTime = DateHelper.getTextByDate(new Date(), "yyyy-MM-dd");
            if (lPhoneRecord.call_time.contains(nowTime)) {
                time = DateHelper.getDateText(lPhoneRecord.call_time, "yyyy-MM-dd HH:mm:ss", "HH:mm");
            } else {
                time = DateHelper.getDateText(lPhoneRecord.call_time, "yyyy-MM-dd HH:mm:ss", "MM月dd日");
            }
            time_tv.setText(time);
        } else {
            time_tv.setText("");
        }


        // More than one person means a meeting: a count of 3 shows the meeting label followed by
        // "(3)", and the user name moves to the description. A null or single count shows the user
        // name and puts the position, or nothing, below it.
        if (lPhoneRecord.people_count != null && lPhoneRecord.people_count > 1) {
            name_tv.setText(getContext().getString(R.string.phonemeeting) + "(" + lPhoneRecord.people_count + ")");
            des_tv.setText(lPhoneRecord.user_name);
        } else {
            name_tv.setText(lPhoneRecord.user_name);
            if (!TextUtils.isEmpty(lPhoneRecord.position)) {
                des_tv.setText(lPhoneRecord.position);
            } else {
                des_tv.setText("");
            }

        }


        // user_call_type "1" or "0", paired with is_listening "1" or "0", picks one of four icons.
        // Any other value leaves status_iv showing the image it already had.
        if (lPhoneRecord.user_call_type.equals("1")) {
            if (lPhoneRecord.is_listening.equals("1")) {
                status_iv.setImageResource(R.drawable.call_zdyj);

            } else if (lPhoneRecord.is_listening.equals("0")) {
                status_iv.setImageResource(R.drawable.call_zdwj);
            }

        } else if (lPhoneRecord.user_call_type.equals("0")) {
            if (lPhoneRecord.is_listening.equals("1")) {
                status_iv.setImageResource(R.drawable.call_bdyj);
            } else if (lPhoneRecord.is_listening.equals("0")) {
                status_iv.setImageResource(R.drawable.call_bdwj);
            }
        }

    }
}
