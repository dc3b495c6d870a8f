/*
 * Base for list rows, headers and footers. A subclass supplies initView and onBindViewHolder, and
 * the nested holder wires them up: it calls initView once on creation and delegates each bind and
 * click.
 */
package com.syralio.appcq.recycler;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public abstract class CustomRecyclerItemView extends LinearLayout {

    public CustomRecyclerItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract void initView();

    public abstract void onBindViewHolder(Object object);

    /**
     * Empty hook that CustomRecyclerView calls on its header and footer when it is detached from
     * the window.
     */
    public void onDestroy() {
    }

    public CustomViewHolder onCreateViewHolder() {
        return new CustomViewHolder(this);
    }

    /**
     * 每个列表项的ViewHolder
     */
    public static class CustomViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private OnClickListener mOnClickListener;

        private CustomRecyclerItemView mItemView;

        public CustomViewHolder(CustomRecyclerItemView itemView) {
            super(itemView);
            mItemView = itemView;
            // The listener is set before initView, and initView runs before any bind, so
            // subclasses may look up or inject child views there.
            mItemView.setOnClickListener(this);
            mItemView.initView();
        }

        public void onBindViewHolder(Object object) {
            mItemView.onBindViewHolder(object);
        }

        public CustomRecyclerItemView getView() {
            return mItemView;
        }

        public void setOnClickListener(View.OnClickListener onClickListener) {
            mOnClickListener = onClickListener;
        }

        @Override
        public void onClick(View v) {
            // Clicks are dropped while no listener is set.
            if (mOnClickListener != null) {
                mOnClickListener.onClick(v);
            }
        }
    }

}
