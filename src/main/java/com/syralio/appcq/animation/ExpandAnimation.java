package com.syralio.appcq.animation;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Slides a view in or out from above by animating its top margin: a view with a negative top
 * margin slides down to 0, a view at 0 slides up by its own height.
 */
public class ExpandAnimation extends Animation {

    private final View mView;
    private final ViewGroup.MarginLayoutParams mLayoutParams;
    private final int mMarginStart;
    private final int mMarginEnd;

    public ExpandAnimation(View view, int duration) {
        setDuration(duration);
        mView = view;
        mLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        mMarginStart = mLayoutParams.topMargin;
        mMarginEnd = mMarginStart < 0 ? 0 : -view.getHeight();
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        mLayoutParams.topMargin = mMarginStart + (int) ((mMarginEnd - mMarginStart) * interpolatedTime);
        mView.requestLayout();
    }
}
