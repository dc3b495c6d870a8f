package com.syralio.appcq.smarttablayout;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * A page made by a Fragment class and its arguments; the fragment is created when the pager asks
 * for it.
 */
public class FragmentPagerItem extends PagerItem {

    private final String mClassName;
    private final Bundle mArgs;

    protected FragmentPagerItem(CharSequence title, String className, Bundle args) {
        super(title);
        mClassName = className;
        mArgs = args;
    }

    public static FragmentPagerItem of(CharSequence title, Class<? extends Fragment> clazz, Bundle args) {
        return new FragmentPagerItem(title, clazz.getName(), args);
    }

    public Fragment instantiate(Context context) {
        return Fragment.instantiate(context, mClassName, mArgs);
    }
}
