/*
 * Shows call records grouped by day in an animated expandable list. setData must supply the group
 * list before the list widget asks for counts, because every lookup reads items directly. Group
 * headers show a fixed today text or a month-day date. Child rows show a direction icon, the
 * call's hour and minute, and a duration built by getMeetingTime when talk time is positive.
 */
package com.syralio.appcq.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syralio.appcq.R;
import com.syralio.appcq.data.CallListInfoDTO;
import com.syralio.appcq.data.CallListInfoDTOByTimeBO;
import com.syralio.appcq.defineview.AnimatedExpandableListView;
import com.syralio.appcq.util.DateHelper;

import java.util.Date;
import java.util.List;

public class PhoneRecordDetailExpandAdapter extends AnimatedExpandableListView.AnimatedExpandableListAdapter {
    private LayoutInflater inflater;
    private List<CallListInfoDTOByTimeBO> items;
    private boolean checked;
    private Context mContext;

    public PhoneRecordDetailExpandAdapter(Context context) {
        mContext = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Stores the list by reference. Call it before the adapter is attached, and refresh the list
     * widget after replacing the list.
     */
    public void setData(List<CallListInfoDTOByTimeBO> items) {
        this.items = items;
    }

    @Override
    public CallListInfoDTO getChild(int groupPosition, int childPosition) {
        return items.get(groupPosition).callList.get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getRealChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Child rows reuse convertView but look up their views on every bind instead of through a
        // holder.
        CallListInfoDTO lCallListInfoDTO = getChild(groupPosition, childPosition);
        if (convertView == null) {
            // Inflates against the parent with attachToRoot false, so the parent's layout params
            // apply without adding the view twice.
            convertView = inflater.inflate(R.layout.phonerecorddetail_childview, parent, false);
        }

        ImageView status_iv = (ImageView) convertView.findViewById(R.id.status_iv);
        if (lCallListInfoDTO.user_call_type.equals("1")) {//我打别人
            status_iv.setImageResource(R.drawable.me_call_other);
        } else if (lCallListInfoDTO.user_call_type.equals("0")) {//别人打我
            status_iv.setImageResource(R.drawable.other_call_me);
        }
        TextView des_tv = (TextView) convertView.findViewById(R.id.des_tv);
        String hm = DateHelper.getDateText(lCallListInfoDTO.call_time, "yyyy-MM-dd HH:mm:ss", "HH:mm");
        // The duration is appended only when talk_time is positive; a zero value shows just the
        // HH:mm time.
        if (lCallListInfoDTO.talk_time > 0) {
            String durTime = getMeetingTime(lCallListInfoDTO.talk_time);
            hm = hm + "    " + mContext.getString(R.string.phonerecord_dur) + durTime;
        }
        des_tv.setText(hm);
        return convertView;
    }

    /**
     * Splits a count of seconds into hours, minutes and seconds, then joins them with unit labels,
     * dropping leading zero units. Example: 3725 gives h=1, remainder 125, m=2, s=5. Example: 3605
     * gives h=1 and remainder 5, which is under 60, so m stays 0 and s=5.
     */
    private String getMeetingTime(long talk_time) {
        int h = 0;
        int m = 0;
        int s = 0;
        if (talk_time >= 3600) {
            h = (int) talk_time / 3600;
            long xiaoshiyushu = talk_time % 3600;
            if (xiaoshiyushu >= 60) {
                m = (int) (xiaoshiyushu / 60);
                long fenxushu = xiaoshiyushu % 60;
                s = (int) fenxushu;
            } else {
                s = (int) xiaoshiyushu;
            }
        } else if (talk_time >= 60) {
            if (talk_time >= 60) {
                m = (int) (talk_time / 60);
                long fenxushu = talk_time % 60;
                s = (int) fenxushu;
            }
        } else {
            s = (int) talk_time;
        }
        String time = "";
        // Once hours are present, a zero minute value is still printed; only leading zero units
        // are left out, so 45 gives seconds alone.
        if (h != 0) {
            time = time + h + "小时" + m + "分" + s + "秒";
        } else if (h == 0 && m != 0) {
            time = time + m + "分" + s + "秒";
        } else {
            time = time + s + "秒";
        }
        return time;
    }

    @Override
    public int getRealChildrenCount(int groupPosition) {
        // A null callList counts as zero children, so the day still shows as a group with nothing
        // under it.
        return getGroup(groupPosition).callList == null ? 0 : getGroup(groupPosition).callList.size();
    }

    @Override
    public CallListInfoDTOByTimeBO getGroup(int groupPosition) {
        return items.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return items.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        CallListInfoDTOByTimeBO group = getGroup(groupPosition);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.phonerecorddetail_groupview, parent, false);
        }
        TextView title_tv = (TextView) convertView.findViewById(R.id.title_tv);
        // Compares the group's call_date with today's yyyy-MM-dd. A match shows the fixed today
        // text; otherwise call_date is parsed as yyyy-MM-dd and shown as month and day.
        if (!TextUtils.isEmpty(group.call_date)) {
            String nowTime = DateHelper.getTextByDate(new Date(), "yyyy-MM-dd");
            String time = "";
            if (group.call_date.contains(nowTime)) {
                time = "今天";
            } else {
                time = DateHelper.getDateText(group.call_date,
                        "yyyy-MM-dd", "MM月dd日");
            }
            title_tv.setText(time);
        } else {
            title_tv.setText("");
        }
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int arg0, int arg1) {
        return true;
    }

}
