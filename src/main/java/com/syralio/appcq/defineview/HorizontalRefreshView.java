/*
 * Horizontal scroll container with pull-to-refresh at its right end. Once the container is
 * scrolled to its right edge, further leftward drags shift the first child's own content with
 * scrollBy, and a shift of more than 50 px arms a refresh. On release, a Handler that reposts
 * itself every 5 ms walks the child back to 0, and an armed refresh calls the RefreshListener.
 */
package com.syralio.appcq.defineview;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import com.syralio.appcq.R;

public class HorizontalRefreshView extends HorizontalScrollView {
	/**
	 * First child, the view shifted past the edge; all drag handling is skipped while it is null.
	 */
	private View mView;
	Context mContext;
	private float touchX;
	private boolean STATUS_MOVE;
	private static final float SCROLL_RATIO = 1.0f;
	private static final int MAX_SCROLL_HEIGHT = 100;
	private ImageView mArrawIv;
	private TextView mRefreshHintTv;
	private RotateAnimation mFlipAnimation;
	private RotateAnimation mReverseFlipAnimation;
	private boolean canRefresh;
	private boolean startAnim;// 避免重复触发开始动画
	private boolean endAnim;// 避免在startAnim==false时多次触发结束动画
	private int scrollX = 0;
	private boolean handleStop = false;
	private int eachStep = 0;

	public HorizontalRefreshView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		init();
	}

	public HorizontalRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}

	public HorizontalRefreshView(Context context) {
		super(context);
		mContext = context;
		init();
	}
	private void init() {
		mFlipAnimation = new RotateAnimation(0, -180,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		mFlipAnimation.setDuration(200);
		mFlipAnimation.setFillAfter(true);
		mReverseFlipAnimation = new RotateAnimation(-180, 0,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		mReverseFlipAnimation.setDuration(200);
		mReverseFlipAnimation.setFillAfter(true);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		if (getChildCount() > 0) {
			mView = getChildAt(0);
		}
		initView();
	}

	public void initView() {
		mArrawIv = (ImageView) findViewById(R.id.arrow_iv);
		mRefreshHintTv = (TextView) findViewById(R.id.refreshhint_tv);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			// Recorded during interception, which receives ACTION_DOWN before any child does, so
			// the first move has a starting point.
			touchX = ev.getX();
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mView == null) {
			return super.onTouchEvent(ev);
		} else {
			commonOnTouchEvent(ev);
		}

		return super.onTouchEvent(ev);
	}

	private void commonOnTouchEvent(MotionEvent ev) {
		int action = ev.getAction();
		int deltaX;
		switch (action) {
		case MotionEvent.ACTION_UP:
			STATUS_MOVE = false;
			// Any remaining offset is animated back to 0, and handleStop lets the handler keep
			// running until a later move clears it.
			if (mView.getScrollX() != 0) {
				handleStop = true;
				animation();
			}

			if (mArrawIv != null) {
				mArrawIv.clearAnimation();
			}
			startAnim = false;
			endAnim = false;
			// The listener fires on release, not while dragging, and only once per armed drag
			// because canRefresh is cleared first.
			if (canRefresh) {
				canRefresh = false;
				if (mRefreshListener != null) {
					mRefreshListener.refresh();
				}
			}
			break;
		case MotionEvent.ACTION_MOVE:
			STATUS_MOVE = true;
			float nowX = ev.getX();
			// Positive when the finger moves left. touchX is then advanced so that each move adds
			// only the change since the previous event.
			deltaX = (int) (touchX - nowX);
			touchX = nowX;
			if (isNeedMove()) {
				int offset = mView.getScrollX();
				int xstand = (int) (deltaX * SCROLL_RATIO);
				// The offset tested is the one before this step, so a 30 px step from an offset of
				// 90 reaches 120.
				if (offset < MAX_SCROLL_HEIGHT && xstand < MAX_SCROLL_HEIGHT) {
					mView.scrollBy(xstand, 0);
					handleStop = false;
					// Also uses the offset from before the step, so the move that crosses 50 px
					// arms the refresh only on the following move event.
					if (offset > 50) {
						canRefresh = true;
						endAnim = false;
					}
				}
			}

			break;

		default:
			STATUS_MOVE = false;
			break;
		}
	}

	private void beginAnim(){
		if (!startAnim) {
			startAnim = true;
			if (mArrawIv != null) {
				mArrawIv.clearAnimation();
				mArrawIv.startAnimation(mFlipAnimation);
			}
			endAnim = false;
			canRefresh = true;
		}
	}


	private void endAnim() {
		if (!endAnim) {
			endAnim = true;
			if (mArrawIv != null) {
				mArrawIv.clearAnimation();
				mArrawIv.startAnimation(mReverseFlipAnimation);
			}
			startAnim = false;
			canRefresh = false;
		}
	}

	/**
	 * True only when the container's own scroll equals its maximum (child width minus container
	 * width), so a pull can begin only at the right end.
	 */
	private boolean isNeedMove() {
		int viewWidth = mView.getMeasuredWidth();
		int srollWidth = getWidth();
		int offset = viewWidth - srollWidth;
		int scrollX = getScrollX();
		if (scrollX == offset) {
			return true;
		}
		return false;

	}

	private void animation() {
		scrollX = mView.getScrollX();
		// Returns in about 10 steps, 5 ms apart. For example, an offset of 80 moves 8px per step;
		// an offset under 10px returns in one step.
		eachStep = scrollX / 10;
		if (eachStep == 0) {
			eachStep = scrollX;
		}

		resetPositionHandler.sendEmptyMessage(0);
	}

	Handler resetPositionHandler = new Handler() {
		public void handleMessage(Message msg) {
			// Stops when the offset reaches 0 or a new drag has cleared handleStop. An overshoot
			// past zero is clamped: 85 with a step of 8 goes 77, 69, …, 5 and then 0 instead of
			// -3.
			if (scrollX != 0 && handleStop) {
				scrollX -= eachStep;
				if ((eachStep < 0 && scrollX > 0)
						|| (eachStep > 0 && scrollX < 0)) {
					scrollX = 0;
				}
				mView.scrollTo(scrollX, 0);
				resetPositionHandler.sendEmptyMessageDelayed(0, 5);
			}
		};
	};

	public interface RefreshListener {
		public abstract void refresh();
	}
	RefreshListener mRefreshListener;

	public void setRefreshListener(RefreshListener listener) {
		mRefreshListener = listener;
	}
}
