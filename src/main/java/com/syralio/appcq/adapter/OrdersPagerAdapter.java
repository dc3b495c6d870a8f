/*
 * Builds a centred TextView showing a user's name for each page the pager asks for, and removes it
 * when the page is destroyed. The page view itself is the key object, which is why
 * isViewFromObject compares by identity.
 */
package com.syralio.appcq.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syralio.appcq.data.User;

import java.util.List;

/**
 * One page per user, showing the user's name.
 */
public class OrdersPagerAdapter extends PagerAdapter {

    private final List<User> mUsers;
    private final Context mContext;

    public OrdersPagerAdapter(List<User> users, Context context) {
        mUsers = users;
        mContext = context;
    }

    @Override
    public int getCount() {
        return mUsers.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        TextView page = new TextView(mContext);
        page.setGravity(Gravity.CENTER);
        // The name is read when the page is made, so a later change to a User shows only once the
        // page is rebuilt.
        page.setText(mUsers.get(position).name);
        container.addView(page, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
