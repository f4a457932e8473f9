/*
 * Range slider drawn entirely in onDraw. The integer values low and big map to x positions along a
 * track inset by the thumb radius, with a label above each thumb. On ACTION_DOWN a touch picks one
 * thumb and stores it in dragging. Each down and move event then turns x back into a value with
 * valueAt and moves only that thumb, held back by the other one. setRange sets values without
 * calling the listener, while touch calls it once for each change of integer value.
 */
package com.renlania.jz.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * 双滑块范围条（距离筛选）：刻度 0 到 20（km），步长 1。拖动哪个滑块取离按下点最近的那个，
 * 两个滑块不能交叉；每次值变化回调 OnRangeListener，滑块上方显示当前值。
 */
public class DoubleSlideSeekBar extends View {

    public interface OnRangeListener {
        /**
         * The values are whole numbers passed as floats.
         */
        void onRange(float low, float big);
    }

    private static final int MIN = 0;
    private static final int MAX = 20;
    private static final String UNIT = "km";

    private int low = MIN;
    private int big = MAX;
    private OnRangeListener onRangeListener;
    /** 正在拖的滑块：0 无，1 低值，2 高值 */
    private int dragging;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rangePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Display density, read once, scales every drawn size.
     */
    private final float density;

    public DoubleSlideSeekBar(Context context) {
        this(context, null);
    }

    public DoubleSlideSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DoubleSlideSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = getResources().getDisplayMetrics().density;
        trackPaint.setColor(0xFF3A3F5C);
        trackPaint.setStrokeWidth(3 * density);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        rangePaint.setColor(0xFFFACE15);
        rangePaint.setStrokeWidth(3 * density);
        rangePaint.setStrokeCap(Paint.Cap.ROUND);
        thumbPaint.setColor(0xFFFFFFFF);
        textPaint.setColor(0xFFC2C5DB);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
    }

    public void setOnRangeListener(OnRangeListener listener) {
        this.onRangeListener = listener;
    }

    /** 设置两个滑块的值，超出 0 到 20 的截到边上；low 大于 big 时交换 */
    public void setRange(int low, int big) {
        int a = clamp(low);
        int b = clamp(big);
        this.low = Math.min(a, b);
        this.big = Math.max(a, b);
        // No callback is made here, so code that sets the range is not told about its own change.
        invalidate();
    }

    private int clamp(int v) {
        return Math.max(MIN, Math.min(MAX, v));
    }

    private float thumbRadius() {
        return 10 * density;
    }

    private float trackLeft() {
        // The track ends sit one thumb radius plus 2dp inside the padding, so a thumb at 0 or 20
        // is drawn in full.
        return getPaddingLeft() + thumbRadius() + 2 * density;
    }

    private float trackRight() {
        return getWidth() - getPaddingRight() - thumbRadius() - 2 * density;
    }

    private float trackY() {
        // The track's centre line sits below one line of label text, a 6dp gap and a thumb radius,
        // which leaves room for the labels above the thumbs.
        return getPaddingTop() + (textPaint.descent() - textPaint.ascent()) + 6 * density + thumbRadius();
    }

    private float xOf(int value) {
        // Linear map from value to x. For example, at width 1000px, no padding and density 2, the
        // track runs from 24 to 976, so value 5 lands at 24 + 952 * 5 / 20 = 262.
        return trackLeft() + (trackRight() - trackLeft()) * (value - MIN) / (float) (MAX - MIN);
    }

    private int valueAt(float x) {
        float width = trackRight() - trackLeft();
        if (width <= 0) return MIN;
        // Inverse of xOf, rounded to the nearest step, so x = 262 in that example gives back 5. A
        // track with no width yields MIN.
        return clamp(Math.round(MIN + (x - trackLeft()) / width * (MAX - MIN)));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is what the track centre needs plus one thumb radius, 4dp and the bottom padding;
        // width follows the parent's spec.
        int height = (int) Math.ceil(trackY() + thumbRadius() + 4 * density + getPaddingBottom());
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = trackY();
        canvas.drawLine(trackLeft(), y, trackRight(), y, trackPaint);
        float lx = xOf(low);
        float bx = xOf(big);
        canvas.drawLine(lx, y, bx, y, rangePaint);
        canvas.drawCircle(lx, y, thumbRadius(), thumbPaint);
        canvas.drawCircle(bx, y, thumbRadius(), thumbPaint);
        // The baseline is placed so the bottom of the label sits 6dp above the top of the thumb.
        float textY = y - thumbRadius() - 6 * density - textPaint.descent();
        canvas.drawText(low + UNIT, lx, textY, textPaint);
        // When both thumbs share a value, only one label is drawn so the two don't overlap.
        if (big != low) {
            canvas.drawText(big + UNIT, bx, textY, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // 取离按下点近的滑块；两个重合时往哪边拖就动哪个
                float dl = Math.abs(x - xOf(low));
                float db = Math.abs(x - xOf(big));
                // With both thumbs together at 10, a press left of them takes the low thumb, and a
                // press on or right of them takes the high one.
                dragging = dl < db ? 1 : (db < dl ? 2 : (x < xOf(low) ? 1 : 2));
                // Stops a scrolling parent from taking over the gesture while a thumb is being
                // dragged.
                getParent().requestDisallowInterceptTouchEvent(true);
                // Moving on the press itself lets a tap on the track jump the chosen thumb to that
                // spot.
                moveTo(x);
                return true;
            case MotionEvent.ACTION_MOVE:
                moveTo(x);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = 0;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void moveTo(float x) {
        int value = valueAt(x);
        int oldLow = low;
        int oldBig = big;
        if (dragging == 1) {
            // Held at big so the low thumb can't pass the high one; the high thumb is held at low
            // the same way.
            low = Math.min(value, big);
        } else if (dragging == 2) {
            big = Math.max(value, low);
        }
        // Movement within the same step changes nothing, so the listener is not called for it.
        if (low != oldLow || big != oldBig) {
            invalidate();
            if (onRangeListener != null) {
                onRangeListener.onRange(low, big);
            }
        }
    }
}
