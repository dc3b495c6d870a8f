/*
 * An ArrayList of pager items that also keeps the Context it was built with, which subclasses and
 * callers read through getContext.
 */
package com.syralio.appcq.smarttablayout;

import android.content.Context;

import java.util.ArrayList;

public abstract class PagerItems<T extends PagerItem>
        extends ArrayList<T> {

    private final Context mContext;

    protected PagerItems(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    private static final long serialVersionUID = 1L;
}
