/*
 * A SmartRefreshLayout header that turns the app label into outline paths and strokes them.
 * setText splits the text outline into contours and records their lengths. While pulling, onMoving
 * stores the pull fraction, and dispatchDraw draws that fraction of every contour. onStartAnimator
 * runs an endless one-second ValueAnimator whose value, sweep, moves a brightness wave across the
 * strokes. stopSweep cancels it and sets sweep back to -1, which is how dispatchDraw and onMoving
 * tell pulling from refreshing.
 */
package com.renlania.jz.v1.widget.storehouse;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;

import java.util.ArrayList;
import java.util.List;

/**
 * 下拉刷新头：应用名的文字轮廓由线段组成，下拉时按下拉比例一笔笔画出来，
 * 刷新中一道亮光从左到右反复扫过各笔画，刷新结束停下。
 */
public class StoreHouseHeader extends SimpleComponent implements RefreshHeader {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Path> strokes = new ArrayList<>();
    private final List<Float> lengths = new ArrayList<>();
    private final Path segment = new Path();
    private final Rect textBounds = new Rect();
    /**
     * The pull fraction, clamped to 0..1; each stroke is drawn up to length * percent.
     */
    private float percent;
    /**
     * Position of the highlight in 0..1 while refreshing, and negative at all other times.
     */
    private float sweep = -1f;
    private ValueAnimator animator;

    public StoreHouseHeader(Context context) {
        this(context, null);
    }

    public StoreHouseHeader(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // Translate makes the header move down together with the pulled content.
        mSpinnerStyle = SpinnerStyle.Translate;
        setWillNotDraw(false);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.5f, getResources().getDisplayMetrics()));
        // dispatchDraw later changes only the alpha of this colour, through setAlpha.
        paint.setColor(0xFFFACE15);
        // Text size here only shapes the outline from getTextPath; the paint then strokes paths
        // and never draws text directly.
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 28, getResources().getDisplayMetrics()));
        // A null label falls back to empty text, which gives no strokes and leaves the header
        // blank.
        CharSequence label = context.getApplicationInfo().loadLabel(context.getPackageManager());
        setText(label == null ? "" : label.toString());
    }

    /** 要画的文字，拆成一笔笔的轮廓 */
    private void setText(String text) {
        strokes.clear();
        lengths.clear();
        Path path = new Path();
        // The origin (0, 0) is the start of the baseline, so glyphs sit mostly above y = 0.
        // textBounds records the same offsets so dispatchDraw can centre the text.
        paint.getTextPath(text, 0, text.length(), 0, 0, path);
        paint.getTextBounds(text, 0, text.length(), textBounds);
        // forceClosed false measures open contours as they are instead of closing them.
        PathMeasure measure = new PathMeasure(path, false);
        // A do-while loop is needed because PathMeasure already starts on the first contour.
        // Zero-length contours are skipped, which keeps strokes and lengths aligned index by
        // index.
        do {
            float length = measure.getLength();
            if (length > 0) {
                Path stroke = new Path();
                // Copies the whole contour into its own Path; startWithMoveTo true makes each
                // stroke begin with a fresh move.
                measure.getSegment(0, length, stroke, true);
                strokes.add(stroke);
                lengths.add(length);
            }
        } while (measure.nextContour());
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A wrap_content or unspecified height becomes a fixed 60dp, while an exact height from
        // the parent is kept.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, getResources().getDisplayMetrics());
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (strokes.isEmpty()) {
            return;
        }
        canvas.save();
        // Centres the text bounds. For example, a width of 1000 with bounds left 2 and width 400
        // gives dx = (1000 - 400) / 2 - 2 = 298. Subtracting top, which is negative above the
        // baseline, moves the glyphs down into view.
        canvas.translate((getWidth() - textBounds.width()) / 2f - textBounds.left,
                (getHeight() - textBounds.height()) / 2f - textBounds.top);
        int count = strokes.size();
        for (int i = 0; i < count; i++) {
            float length = lengths.get(i);
            if (sweep >= 0) {
                // 刷新中：离亮光越近的笔画越亮
                float distance = Math.abs(sweep - (i + 0.5f) / count);
                paint.setAlpha((int) (255 * Math.max(0.3f, 1f - distance * 3f)));
                canvas.drawPath(strokes.get(i), paint);
            } else {
                // 下拉中：每笔画出 percent 那么长
                paint.setAlpha(255);
                segment.reset();
                // A fresh PathMeasure on each stroke, every frame, copies the first length *
                // percent of it into the reused segment path.
                new PathMeasure(strokes.get(i), false).getSegment(0, length * percent, segment, true);
                canvas.drawPath(segment, paint);
            }
        }
        canvas.restore();
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        // During a sweep the pull fraction is ignored, so movement while refreshing does not
        // switch the drawing back to partial strokes.
        if (sweep < 0) {
            this.percent = Math.max(0f, Math.min(1f, percent));
            invalidate();
        }
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
        // Any earlier animator is cancelled first, so only one runs at a time. percent 1 means the
        // full outline shows once the sweep stops.
        stopSweep();
        percent = 1f;
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(1000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        // Each frame stores the 0..1 value as sweep and redraws, so sweep is non-negative only
        // after this animator has produced a frame.
        animator.addUpdateListener(a -> {
            sweep = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        stopSweep();
        // This is how many milliseconds the layout waits before it closes the header.
        return 300;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the endless animator so it does not keep invalidating a view that is no longer
        // attached.
        stopSweep();
        super.onDetachedFromWindow();
    }

    private void stopSweep() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        sweep = -1f;
        invalidate();
    }
}
