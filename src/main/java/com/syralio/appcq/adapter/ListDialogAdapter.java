/*
 * Backs a list dialog with a fixed array of strings: one inflated TextView row per entry, with the
 * row position as its id.
 */
package com.syralio.appcq.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syralio.appcq.R;

/**
 * One row of text per string, for the list dialogs.
 */
public class ListDialogAdapter extends BaseAdapter {

    private final String[] mItems;
    private final LayoutInflater mInflater;

    public ListDialogAdapter(String[] items, Context context) {
        mItems = items;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mItems.length;
    }

    @Override
    public Object getItem(int position) {
        return mItems[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Rows are inflated once and then reused through convertView; the cast below needs the
            // root of the listdialogadapter layout to be a TextView.
            convertView = mInflater.inflate(R.layout.listdialogadapter, parent, false);
        }
        ((TextView) convertView).setText(mItems[position]);
        return convertView;
    }
}
