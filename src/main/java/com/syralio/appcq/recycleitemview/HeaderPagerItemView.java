/*
 * Header row holding a ViewPager over a list of users, with a fresh OrdersPagerAdapter built on
 * each bind. The last page acts as a trigger rather than a destination: selecting it moves the
 * pager back one page and opens the login screen.
 */
package com.syralio.appcq.recycleitemview;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import com.syralio.appcq.R;
import com.syralio.appcq.activity.LoginActivity;
import com.syralio.appcq.adapter.OrdersPagerAdapter;
import com.syralio.appcq.data.User;
import com.syralio.appcq.recycler.CustomRecyclerItemView;
import com.syralio.appcq.recycler.RecyclerInfo;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class HeaderPagerItemView extends CustomRecyclerItemView{

	@ViewInject(R.id.viewpager)
	private ViewPager viewpager;
	OrdersPagerAdapter mOrdersPagerAdapter;
	List<User> dataList;
	public HeaderPagerItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void initView() {
		x.view().inject(this);
	}

	@Override
	public void onBindViewHolder(Object data) {
		RecyclerInfo info = (RecyclerInfo) data;
		// Unchecked cast: the payload must be a List of User, and the page listener below reads
		// this field, so it follows whichever list was bound last.
		dataList = (List<User>) info.getObject();
		mOrdersPagerAdapter = new OrdersPagerAdapter(dataList,getContext());
		viewpager.setAdapter(mOrdersPagerAdapter);
		
		viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				// For four users, reaching page 3 moves the pager back to page 2 and starts
				// LoginActivity.
				if (position == dataList.size()-1) {
					viewpager.setCurrentItem(dataList.size()-2);
					getContext().startActivity(new Intent(getContext(),LoginActivity.class));
				}
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
				
			}
		});
	}
}
