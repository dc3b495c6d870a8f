/*
 * Builds a fitted ImageView for each page the ViewPager asks for and remembers it by position in
 * mPages until the page is destroyed. initItem looks up that remembered view and fills it, so a
 * caller can load or reload one page's image at any time. A call for a page that is not currently
 * built does nothing.
 */
package com.syralio.appcq.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.syralio.appcq.data.ImageInfo;

import java.util.List;

import org.xutils.x;

/**
 * One full-screen image per page: a drawable resource when the ImageInfo names one, otherwise the
 * file at its localPath.
 */
public class ImagePagerAdapter extends PagerAdapter {

    private final List<ImageInfo> mImages;
    private final Context mContext;
    /**
     * Live pages by position: an entry is added in instantiateItem and removed in destroyItem.
     */
    private final SparseArray<ImageView> mPages = new SparseArray<ImageView>();

    public ImagePagerAdapter(List<ImageInfo> images, Context context) {
        mImages = images;
        mContext = context;
    }

    @Override
    public int getCount() {
        return mImages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The view is recorded before initItem so that initItem finds it and loads the image
        // straight away.
        mPages.put(position, imageView);
        initItem(position);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        mPages.remove(position);
        container.removeView((View) object);
    }

    /**
     * Shows the image of the page at position, if the pager has made that page.
     */
    public void initItem(int position) {
        ImageView imageView = mPages.get(position);
        if (imageView == null) {
            return;
        }
        ImageInfo info = mImages.get(position);
        // A resourceId of -1 marks an image with no drawable; for example, resourceId -1 with a
        // localPath set sends the path to xUtils to load.
        if (info.resourceId != -1) {
            imageView.setImageResource(info.resourceId);
        } else {
            x.image().bind(imageView, info.localPath);
        }
    }
}
