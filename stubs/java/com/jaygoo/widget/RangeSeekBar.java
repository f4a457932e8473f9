// Stand-in for the RangeSeekBar library (not served here): a one- or two-thumb slider drawn in code.
package com.jaygoo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.text.DecimalFormat;

/**
 * One thumb until setProgress(left, right) is called, which makes it a range with two thumbs.
 */
public class RangeSeekBar extends View {

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbEdgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private float min = 0f;
    private float max = 100f;
    private float left = 0f;
    private float right = 100f;
    private boolean range;
    private boolean draggingLeft = true;
    private boolean dragging;
    private String indicatorTextDecimalFormat;
    private String indicatorTextStringFormat;
    private OnRangeChangedListener listener;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        // The layout attributes are passed on to View only, so the mode, range and indicator
        // settings from XML are ignored, whereas RangeSeekBar reads them from the layout.
        super(context, attrs);
        trackPaint.setColor(0xFFD7D7D7);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        activePaint.setColor(0xFFFFB300);
        activePaint.setStrokeCap(Paint.Cap.ROUND);
        thumbPaint.setColor(0xFFFFFFFF);
        thumbEdgePaint.setColor(0xFFBBBBBB);
        thumbEdgePaint.setStyle(Paint.Style.STROKE);
        textPaint.setColor(0xFF666666);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(dp(12));
    }

    public void setRange(float min, float max) {
        this.min = min;
        // A max below min is raised to min here, giving an empty span, whereas RangeSeekBar throws
        // IllegalArgumentException when max is not greater than min.
        this.max = Math.max(min, max);
        left = clamp(left);
        right = clamp(right);
        invalidate();
    }

    public void setProgress(float value) {
        range = false;
        left = clamp(value);
        right = max;
        changed(false);
    }

    public void setProgress(float leftValue, float rightValue) {
        range = true;
        left = clamp(Math.min(leftValue, rightValue));
        right = clamp(Math.max(leftValue, rightValue));
        changed(false);
    }

    public String getIndicatorTextDecimalFormat() {
        return indicatorTextDecimalFormat;
    }

    public void setIndicatorTextDecimalFormat(String format) {
        indicatorTextDecimalFormat = format;
        invalidate();
    }

    public String getIndicatorTextStringFormat() {
        return indicatorTextStringFormat;
    }

    public void setIndicatorTextStringFormat(String format) {
        indicatorTextStringFormat = format;
        invalidate();
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.listener = listener;
    }

    private float clamp(float v) {
        return Math.max(min, Math.min(max, v));
    }

    private void changed(boolean fromUser) {
        invalidate();
        if (listener != null) {
            listener.onRangeChanged(this, left, range ? right : max, fromUser);
        }
    }

    private float dp(float v) {
        return v * getResources().getDisplayMetrics().density;
    }

    private float thumbRadius() {
        return dp(10);
    }

    private float trackStart() {
        return getPaddingLeft() + thumbRadius() + dp(8);
    }

    private float trackEnd() {
        return getWidth() - getPaddingRight() - thumbRadius() - dp(8);
    }

    private float xOf(float value) {
        float span = max - min;
        float f = span <= 0 ? 0 : (value - min) / span;
        return trackStart() + f * (trackEnd() - trackStart());
    }

    private float valueOf(float x) {
        float width = trackEnd() - trackStart();
        float f = width <= 0 ? 0 : (x - trackStart()) / width;
        return clamp(min + f * (max - min));
    }

    private String text(float value) {
        String number = indicatorTextDecimalFormat != null
                ? new DecimalFormat(indicatorTextDecimalFormat).format(value) : String.valueOf(value);
        if (indicatorTextStringFormat != null) {
            try {
                return String.format(indicatorTextStringFormat, number);
            } catch (RuntimeException e) {
                return number;
            }
        }
        return number;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int h = (int) (getPaddingTop() + getPaddingBottom() + dp(48));
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getHeight() - getPaddingBottom() - thumbRadius() - dp(4);
        float stroke = dp(3);
        trackPaint.setStrokeWidth(stroke);
        activePaint.setStrokeWidth(stroke);
        thumbEdgePaint.setStrokeWidth(dp(1));
        canvas.drawLine(trackStart(), cy, trackEnd(), cy, trackPaint);
        float lx = xOf(left);
        if (range) {
            float rx = xOf(right);
            canvas.drawLine(lx, cy, rx, cy, activePaint);
            drawThumb(canvas, rx, cy, right);
        } else {
            canvas.drawLine(trackStart(), cy, lx, cy, activePaint);
        }
        drawThumb(canvas, lx, cy, left);
    }

    private void drawThumb(Canvas canvas, float x, float cy, float value) {
        canvas.drawCircle(x, cy, thumbRadius(), thumbPaint);
        canvas.drawCircle(x, cy, thumbRadius(), thumbEdgePaint);
        canvas.drawText(text(value), x, cy - thumbRadius() - dp(6), textPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                draggingLeft = !range || Math.abs(x - xOf(left)) <= Math.abs(x - xOf(right));
                dragging = true;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (listener != null) {
                    listener.onStartTrackingTouch(this, draggingLeft);
                }
                moveTo(x);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    moveTo(x);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    moveTo(x);
                    dragging = false;
                    if (listener != null) {
                        listener.onStopTrackingTouch(this, draggingLeft);
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void moveTo(float x) {
        float v = valueOf(x);
        if (draggingLeft) {
            left = range ? Math.min(v, right) : v;
        } else {
            right = Math.max(v, left);
        }
        changed(true);
    }
}
