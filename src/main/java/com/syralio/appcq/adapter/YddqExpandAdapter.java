/*
 * Shows a two-level tree of Medicine entries in an animated expandable list. Each top-level
 * Medicine is a group, and its children list supplies the rows beneath it. setData must supply the
 * list before the widget queries counts or views. Group headers show the category name and an
 * arrow whose image follows the expanded state and which is hidden when the group has no children.
 */
package com.syralio.appcq.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syralio.appcq.R;
import com.syralio.appcq.data.Medicine;
import com.syralio.appcq.defineview.AnimatedExpandableListView;

import java.util.List;

public class YddqExpandAdapter extends AnimatedExpandableListView.AnimatedExpandableListAdapter {
    private LayoutInflater inflater;
    private List<Medicine> items;
    private boolean checked;
    private Context mContext;

    public YddqExpandAdapter(Context context) {
        mContext = context;
        inflater = LayoutInflater.from(context);
    }

    public void setData(List<Medicine> items) {
        this.items = items;
    }

    @Override
    public Medicine getChild(int groupPosition, int childPosition) {
        // A child comes from its group's own children list. getRealChildrenCount reports zero for
        // a null list, so no child is requested from such a group.
        return items.get(groupPosition).children.get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getRealChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        Medicine childMedicine = getChild(groupPosition, childPosition);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.yddq_childview, parent, false);
        }

        TextView textView = (TextView) convertView.findViewById(R.id.childname_tv);
        // A child row shows only the category name.
        textView.setText(childMedicine.dctDrugCategoryName);

        return convertView;
    }

    @Override
    public int getRealChildrenCount(int groupPosition) {
        return getGroup(groupPosition).children == null ? 0 : getGroup(groupPosition).children.size();
    }

    @Override
    public Medicine getGroup(int groupPosition) {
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
        Medicine group = getGroup(groupPosition);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.yddq_groupview, parent, false);
        }
        TextView textView = (TextView) convertView.findViewById(R.id.groupname_tv);
        ImageView imageView = (ImageView) convertView.findViewById(R.id.grouparrow_iv);

        textView.setText(group.dctDrugCategoryName);

        // Both branches set the arrow image because header views are recycled between expanded and
        // collapsed groups.
        if (isExpanded) {
            imageView.setImageResource(R.drawable.expandselected);
        } else {
            imageView.setImageResource(R.drawable.expandnormal);
        }

        // Groups with a null or empty children list hide the arrow with GONE, since they have
        // nothing to expand. Both branches set visibility so a recycled header never keeps the
        // last group's state.
        int childrenCount = getRealChildrenCount(groupPosition);
        if (childrenCount > 0) {
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.GONE);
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
