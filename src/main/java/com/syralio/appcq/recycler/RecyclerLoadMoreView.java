/*
 * Footer row that shows load-more progress. The status arrives as an Integer through
 * onBindViewHolder, or directly through setStatus. setStatus then sets the label text and progress
 * visibility for CLICK_LOAD, LOADING or LOAD_DONE.
 */
package com.syralio.appcq.recycler;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.syralio.appcq.R;

public class RecyclerLoadMoreView extends CustomRecyclerItemView {

    private TextView mLoadMoreView;
    private ProgressBar mLoadMoreProgress;
    /**
     * Starts at LOADING, but the text and progress bar are untouched until setStatus runs.
     */
    private int mStatus = Status.LOADING;
    private Context mContext;

    public RecyclerLoadMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    @Override
    public void initView() {
        // The child views come from the inflated layout. setStatus dereferences them, so it must
        // not run before initView.
        mLoadMoreView = (TextView) findViewById(R.id.load_more_text);
        mLoadMoreProgress = (ProgressBar) findViewById(R.id.load_more_progress);
    }

    @Override
    public void onBindViewHolder(Object object) {
        // A null object throws NullPointerException on unboxing, and an object that is not an
        // Integer throws ClassCastException.
        int status = (Integer) object;
        setStatus(status);
    }

    public void setStatus(int status) {
        mStatus = status;
        // Values other than the three constants are stored but change nothing on screen.
        switch (status) {
            case Status.CLICK_LOAD:
                mLoadMoreView.setText(mContext.getString(R.string.pull_up_load));
                mLoadMoreProgress.setVisibility(View.GONE);
                break;
            case Status.LOADING:
                mLoadMoreView.setText(mContext.getString(R.string.loading));
                mLoadMoreProgress.setVisibility(View.VISIBLE);
                break;
            case Status.LOAD_DONE:
                mLoadMoreView.setText(mContext.getString(R.string.all_load_done));
                mLoadMoreProgress.setVisibility(View.GONE);
                break;
        }
    }

    public int getStatus() {
        return mStatus;
    }

    public static class Status {
        public static final int CLICK_LOAD = 0;
        public static final int LOADING = 1;
        public static final int LOAD_DONE = 2;
    }
}
