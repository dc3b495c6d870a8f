/*
 * Adds a TextView header to PtrFrameLayout and sets its text from the PtrUIHandler callbacks. The
 * header shows a pull prompt, which turns into a release prompt once the whole header is in view,
 * then a refreshing text while loading. When a refresh completes, the current time is saved. init
 * installs a CustomRecyclerView and a RefreshListener as the PtrHandler. The last refresh time is
 * kept in SharedPreferences under a key set by setLastUpdateTimeRelateObject; without that key
 * nothing is stored or shown.
 */
package com.syralio.appcq.uitra;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.syralio.appcq.R;
import com.syralio.appcq.recycler.CustomRecyclerView;
import com.syralio.appcq.uitra.indicator.PtrIndicator;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Pull-to-refresh around a CustomRecyclerView, with a text header that says what letting go will
 * do and when the list was last refreshed.
 */
public class PtrClassicFrameLayout extends PtrFrameLayout {

    /**
     * All instances share this one preferences file, and each related class is a separate key
     * inside it.
     */
    private static final String LAST_UPDATE_SP = "ptr_last_update";

    private final TextView mHeaderTv;
    /**
     * Null until setLastUpdateTimeRelateObject is called.
     */
    private String mLastUpdateKey;

    public interface RefreshListener {
        void onRefresh();
    }

    public PtrClassicFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 16dp in pixels, used as the header's top and bottom padding.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        mHeaderTv = new TextView(context);
        mHeaderTv.setGravity(Gravity.CENTER);
        mHeaderTv.setPadding(0, padding, 0, padding);
        mHeaderTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        mHeaderTv.setTextColor(Color.GRAY);
        // Added in the constructor, so the header is the first child, ahead of the inflated
        // children; PtrFrameLayout.onFinishInflate then takes another child as the content.
        setHeaderView(mHeaderTv);
        setPtrUIHandler(new PtrUIHandler() {
            @Override
            public void onUIReset(PtrFrameLayout frame) {
            }

            @Override
            public void onUIRefreshPrepare(PtrFrameLayout frame) {
                // Fires once per pull, when the status leaves INIT.
                showPullText(R.string.cube_ptr_pull_down_to_refresh);
            }

            @Override
            public void onUIRefreshBegin(PtrFrameLayout frame) {
                mHeaderTv.setText(R.string.cube_ptr_refreshing);
            }

            @Override
            public void onUIRefreshComplete(PtrFrameLayout frame) {
                if (mLastUpdateKey != null) {
                    // The time is stored in milliseconds, and apply writes it without blocking.
                    getLastUpdateSp().edit().putLong(mLastUpdateKey, System.currentTimeMillis()).apply();
                }
            }

            @Override
            public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
                // Only PREPARE updates the prompt. During performRefresh the status is already
                // LOADING when the position changes, so the refreshing text set in
                // onUIRefreshBegin is not overwritten.
                if (status == PTR_STATUS_PREPARE) {
                    showPullText(ptrIndicator.isOverOffsetToRefresh()
                            ? R.string.cube_ptr_release_to_refresh : R.string.cube_ptr_pull_down_to_refresh);
                }
            }
        });
    }

    /**
     * Pulling is allowed while the list shows its top; a pull past the header calls the listener.
     * With autoRefresh a refresh starts at once.
     */
    public void init(final CustomRecyclerView recyclerView, final RefreshListener listener, boolean autoRefresh) {
        setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A list that cannot scroll up is showing its top, so a pull may begin.
                return !recyclerView.canScrollVertically(-1);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // The header stays shown until refreshComplete() is called on this frame.
                listener.onRefresh();
            }
        });
        if (autoRefresh) {
            performRefresh();
        }
    }

    /**
     * The time of the last refresh is kept per class of this object (a screen), across launches.
     */
    public void setLastUpdateTimeRelateObject(Object object) {
        // The key is the class name, so every instance of the same class shares one last-update
        // time.
        mLastUpdateKey = object.getClass().getName();
    }

    private SharedPreferences getLastUpdateSp() {
        return getContext().getSharedPreferences(LAST_UPDATE_SP, Context.MODE_PRIVATE);
    }

    private void showPullText(int textRes) {
        String text = getContext().getString(textRes);
        // 0 means never refreshed, because getLong falls back to 0 for a missing key.
        long lastUpdate = mLastUpdateKey == null ? 0 : getLastUpdateSp().getLong(mLastUpdateKey, 0);
        if (lastUpdate > 0) {
            text += "\n" + getContext().getString(R.string.cube_ptr_last_update)
                    + new SimpleDateFormat("MM-dd HH:mm").format(new Date(lastUpdate));
        }
        mHeaderTv.setText(text);
    }
}
