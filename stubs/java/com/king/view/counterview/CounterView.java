// Stand-in for the CounterView library (not served here): a TextView that counts a number up or down.
package com.king.view.counterview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.Locale;

public class CounterView extends AppCompatTextView {

    /** Called on each animation frame; return true when the listener has set the text itself. */
    public interface OnUpdateListener {
        boolean onUpdate(float number);
    }

    private static final String DEFAULT_FORMAT = getDecimalFormat(2);

    private OnUpdateListener onUpdateListener;
    private ValueAnimator animator;

    public CounterView(Context context) {
        super(context);
    }

    public CounterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CounterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** A format pattern showing the number with the given count of decimals, e.g. "%1$.2f". */
    public static String getDecimalFormat(int decimal) {
        return "%1$." + Math.max(0, decimal) + "f";
    }

    public void setOnUpdateListener(OnUpdateListener listener) {
        onUpdateListener = listener;
    }

    public void showAnimation(float to, long duration, String format) {
        showAnimation(0f, to, duration, format);
    }

    public void showAnimation(float from, float to, long duration) {
        showAnimation(from, to, duration, DEFAULT_FORMAT);
    }

    public void showAnimation(float from, float to, long duration, final String format) {
        if (animator != null) {
            animator.cancel();
        }
        final String pattern = format == null ? DEFAULT_FORMAT : format;
        animator = ValueAnimator.ofFloat(from, to);
        animator.setDuration(Math.max(0, duration));
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(a -> update((Float) a.getAnimatedValue(), pattern));
        update(from, pattern);
        animator.start();
    }

    private void update(float value, String format) {
        if (onUpdateListener != null && onUpdateListener.onUpdate(value)) {
            return;
        }
        setText(String.format(Locale.getDefault(), format, value));
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.end();
        }
        super.onDetachedFromWindow();
    }
}
