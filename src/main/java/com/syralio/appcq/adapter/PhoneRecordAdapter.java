/*
 * Binds a list of call records to list rows. The adapter keeps the caller's list and reads it on
 * every count, item and row request. getView reuses recycled rows through a HolderView stored in
 * the row's tag. It then fills each row with a time text, a name with a subtitle, and an icon
 * chosen from the call's direction and whether it was answered.
 */
package com.syralio.appcq.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syralio.appcq.R;
import com.syralio.appcq.data.CallListInfoDTO;
import com.syralio.appcq.util.DateHelper;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class PhoneRecordAdapter extends BaseAdapter {
    private Context mContext;
    private List<CallListInfoDTO> mDataList;

    /**
     * The list is stored by reference, not copied, so later changes by the caller are what the
     * adapter reads.
     */
    public PhoneRecordAdapter(List<CallListInfoDTO> mDataList, Context mContext) {
        this.mDataList = mDataList;
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so an id belongs to a place in the list, not to a
        // record.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        HolderView lHolderView;
        // First use of a row: inflate it without a parent and cache its child views in a
        // HolderView tag, so later binds skip the findViewById lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.phonerecordadapter, null);
            lHolderView = new HolderView();
            lHolderView.status_iv = (ImageView) convertView.findViewById(R.id.status_iv);
            lHolderView.name_tv = (TextView) convertView.findViewById(R.id.name_tv);
            lHolderView.des_tv = (TextView) convertView.findViewById(R.id.des_tv);
            lHolderView.time_tv = (TextView) convertView.findViewById(R.id.time_tv);
            convertView.setTag(lHolderView);
        } else {
            // Recycled row: reuse the cached views. Each text field below is set in every branch,
            // so the previous record's text is always overwritten.
            lHolderView = (HolderView) convertView.getTag();
        }

        CallListInfoDTO lPhoneRecord = mDataList.get(position);
        // Calls from today show only hour and minute, and older calls show month and day. The
        // check is a substring match, so call_time must be in yyyy-MM-dd HH:mm:ss form. Example: a
        // call today at 14:05:30 shows 14:05.
        if (!TextUtils.isEmpty(lPhoneRecord.call_time)) {
            String nowTime = DateHelper.getTextByDate(new Date(), "yyyy-MM-dd");
            String time = "";
            if (lPhoneRecord.call_time.contains(nowTime)) {
                time = DateHelper.getDateText(lPhoneRecord.call_time,
                        "yyyy-MM-dd HH:mm:ss", "HH:mm");
            } else {
                time = DateHelper.getDateText(lPhoneRecord.call_time,
                        "yyyy-MM-dd HH:mm:ss", "MM月dd日");
            }
            lHolderView.time_tv.setText(time);
        } else {
            lHolderView.time_tv.setText("");
        }

        // More than one participant marks a conference. The title becomes the conference label
        // with the count in brackets, so 3 people gives label(3), and the user name moves to the
        // subtitle. A null or 1 count falls through to the single-call layout.
        if (lPhoneRecord.people_count != null && lPhoneRecord.people_count > 1) {
            lHolderView.name_tv.setText(mContext.getString(R.string.phonemeeting) + "(" + lPhoneRecord.people_count + ")");
            lHolderView.des_tv.setText(lPhoneRecord.user_name);
        } else {
            lHolderView.name_tv.setText(lPhoneRecord.user_name);
            if (!TextUtils.isEmpty(lPhoneRecord.position)) {
                lHolderView.des_tv.setText(lPhoneRecord.position);
            } else {
                lHolderView.des_tv.setText("");
            }
        }

        // The icon comes from two flags crossed together: user_call_type "1" outgoing or "0"
        // incoming, and is_listening "1" answered or "0" not answered. That gives four drawables.
        if (lPhoneRecord.user_call_type.equals("1")) {// 主动
            if (lPhoneRecord.is_listening.equals("1")) {// 接听
                lHolderView.status_iv.setImageResource(R.drawable.call_zdyj);
            } else if (lPhoneRecord.is_listening.equals("0")) {
                lHolderView.status_iv.setImageResource(R.drawable.call_zdwj);
            }
        } else if (lPhoneRecord.user_call_type.equals("0")) {// 被动
            if (lPhoneRecord.is_listening.equals("1")) {// 接听
                lHolderView.status_iv.setImageResource(R.drawable.call_bdyj);
            } else if (lPhoneRecord.is_listening.equals("0")) {
                lHolderView.status_iv.setImageResource(R.drawable.call_bdwj);
            }
        }
        return convertView;
    }

    /**
     * View holder kept as the row tag; it holds the child views of one inflated row.
     */
    public class HolderView implements Serializable {
        public ImageView status_iv;
        public TextView des_tv;
        public ImageView info_iv;
        public TextView name_tv;
        public TextView time_tv;
    }

}
