package com.syralio.appcq.smarttablayout;

import android.content.Context;

/**
 * The fragment pages of a FragmentPagerItemAdapter, in tab order.
 */
public class FragmentPagerItems extends PagerItems<FragmentPagerItem> {

    public FragmentPagerItems(Context context) {
        super(context);
    }

    private static final long serialVersionUID = 1L;
}
