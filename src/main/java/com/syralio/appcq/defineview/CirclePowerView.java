/*
 * Draws a ring-shaped gauge: a background circle stroke and, over it, an arc whose sweep is the
 * value last passed to drawPower. drawPower stores the value and invalidates, and the next onDraw
 * keeps the canvas in mCanvas before calling the two draw helpers. The background is drawn first
 * so the arc lands on top. Centre, radius and stroke width come from the same dimension resources
 * in both helpers, so the two shapes share one geometry and one reused Paint.
 */
package com.syralio.appcq.defineview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.syralio.appcq.R;

public class CirclePowerView extends View {
    private Paint mPaint;
    private Context mContext;
    private int power = 0;
    private Canvas mCanvas;
    /**
     * Sweep angle in degrees handed to drawArc, read on every onDraw; for example, 90 covers a
     * quarter of the ring.
     */
    int mPower = 0;

    public CirclePowerView(Context context) {
        super(context);
        init(context);
    }

    public CirclePowerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mPaint = new Paint();
        this.mContext = context;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The helpers draw through this field, so they only work while onDraw is running.
        mCanvas = canvas;
        drawBgCircle();

        drawPowerCircle(mPower);

        super.onDraw(canvas);
    }

    private void drawBgCircle() {
        // 圆心和半径
        float cx = mContext.getResources().getDimension(R.dimen.cpv_cx);
        float cy = mContext.getResources().getDimension(R.dimen.cpv_cy);
        float radius = mContext.getResources().getDimension(R.dimen.cpv_radius);

        // 圆环的宽度
        float alarmpowercirclewidth = mContext.getResources().getDimension(R.dimen.cpv_circlewidth);

        // 画笔背景颜色
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(mContext.getResources().getColor(R.color.alarmpowerbg));
        mPaint.setStrokeWidth(alarmpowercirclewidth);

        mCanvas.drawCircle(cx, cy, radius, mPaint);
    }

    /**
     * Only records the value; the drawing happens on the later pass that invalidate schedules.
     */
    public void drawPower(int newPower) {
        mPower = newPower;
        invalidate();
    }

    private void drawPowerCircle(int power) {
        // 圆心和半径
        float cx = mContext.getResources().getDimension(R.dimen.cpv_cx);
        float cy = mContext.getResources().getDimension(R.dimen.cpv_cy);
        float radius = mContext.getResources().getDimension(R.dimen.cpv_radius);

        // 圆环的宽度
        float alarmpowercirclewidth = mContext.getResources().getDimension(R.dimen.cpv_circlewidth);
        //圆环的大小
        float alarmpowerCircleheigt= mContext.getResources().getDimension(R.dimen.cpv_height);
        // 画笔颜色
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(mContext.getResources().getColor(R.color.alarmpower));
        mPaint.setStrokeWidth(alarmpowercirclewidth);

        // The arc's bounds are the background ring's circle, so the arc lies over the ring whatever
        // size the view is laid out at.
        RectF rectF = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
        // Start angle 0 is the three o'clock position and positive sweeps run clockwise, so a
        // power of 180 paints the lower half of the ring.
        mCanvas.drawArc(rectF, 0, power, false, mPaint);
    }
}
