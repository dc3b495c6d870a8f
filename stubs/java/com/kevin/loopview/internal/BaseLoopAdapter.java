/*
 * Stand-in for the kevin loopview banner carousel library: the pages of the carousel, one image
 * per banner (loaded with xUtils), each reporting a tap to the listener.
 */
package com.kevin.loopview.internal;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.xutils.x;

public class BaseLoopAdapter extends PagerAdapter {

    public interface OnItemClickListener {
        void onItemClick(PagerAdapter parent, View view, int position, int realPosition);
    }

    private LoopData mLoopData = new LoopData();
    private OnItemClickListener mListener;

    public LoopData getLoopData() {
        return mLoopData;
    }

    public void setLoopData(LoopData loopData) {
        mLoopData = loopData;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public int getCount() {
        return mLoopData.items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /** Every page is made again after new banners arrive. */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        ImageView imageView = new ImageView(container.getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        x.image().bind(imageView, mLoopData.items.get(position).imgUrl);
        imageView.setContentDescription(mLoopData.items.get(position).descText);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // Pages are not repeated, so the page and the banner have the same index.
                    mListener.onItemClick(BaseLoopAdapter.this, v, position, position);
                }
            }
        });
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
