/*
 * Template base for the app's fragments: subclasses give a layout id, initView and initData.
 * onCreateView runs inflation, xUtils view injection, context capture and the two init hooks, in
 * that order. Because the inflated view is cached in mView, the hooks run once per fragment
 * instance even if the view is requested again. It also provides activity navigation and a shared
 * loading dialog.
 */
package com.syralio.appcq.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syralio.appcq.util.BaseActivityUtil;

import org.xutils.x;

public abstract class BaseFragment extends Fragment{

	public abstract int onCreateView();
	public abstract void initView();
	public abstract void initData();


	/**
	 * Removes every child of childView's parent, siblings included, not only childView; a view
	 * with no parent is left alone.
	 */
	public void removeParentView(View childView){
		ViewGroup viewGroup = (ViewGroup) childView.getParent();
		if(viewGroup!=null){
			viewGroup.removeAllViews();
		}
	}

	protected Context mContext;
	protected View mView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		System.out.println("isVisible onCreateView==" + getClass());
		if(mView == null){
			mView = inflater.inflate(onCreateView(), container,false);
			// Injection must come before initView so that the @ViewInject fields are filled before
			// subclasses use them.
			x.view().inject(this, mView);
			mContext = getActivity();
			initView();
			initData();
		}
		return mView;
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		System.out.println("onActivityCreated==" + getClass());
	}

	public void gotoActivity(Class<?> cls){
		Intent intent = new Intent(mContext, cls);
		mContext.startActivity(intent);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		System.out.println("onDestroy==" + getClass());
	}

    private Dialog mLoadingDialog;

    public void showLoadingDialog() {
        // Each call replaces the stored dialog reference, so dismissLoadingDialog acts only on the
        // most recently shown dialog.
        mLoadingDialog = BaseActivityUtil.showLoadingDialog(getActivity());
    }

    public void dismissLoadingDialog() {
        BaseActivityUtil.dismissLoadingDialog(mLoadingDialog);
    }
}
