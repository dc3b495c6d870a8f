package com.syralio.appcq.smarttablayout;

/**
 * One page of a pager, known by the title its tab shows.
 */
public abstract class PagerItem {

    private final CharSequence mTitle;

    protected PagerItem(CharSequence title) {
        mTitle = title;
    }

    public CharSequence getTitle() {
        return mTitle;
    }
}
