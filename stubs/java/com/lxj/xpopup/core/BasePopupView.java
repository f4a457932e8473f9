// Stand-in for the XPopup library (not served here): a popup laid over the current activity's window.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedCallback;

/**
 * Shown by adding itself, full size, to the activity's decor view. The popup's own layout
 * (getImplLayoutId) is inflated into a content frame once, before the first onCreate; subclasses
 * decide where that frame sits (measureContent / placeContent / shadowArea).
 */
public abstract class BasePopupView extends FrameLayout {

    public PopupInfo popupInfo = new PopupInfo();
    protected final FrameLayout popupContentView;

    private final Paint shadowPaint = new Paint();
    private final Rect contentRect = new Rect();
    private final Rect shadowRect = new Rect();
    private final Runnable detach = () -> {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }
    };
    private OnBackPressedCallback backCallback;
    private boolean created;
    private boolean showing;
    private boolean downOutside;

    public BasePopupView(Context context) {
        super(context);
        shadowPaint.setColor(0x7F000000);
        popupContentView = new FrameLayout(context);
        popupContentView.setClickable(false);
        addView(popupContentView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    protected int getImplLayoutId() {
        return 0;
    }

    /** Called once, after the popup's layout is inflated. */
    protected void onCreate() {
    }

    protected void onShow() {
    }

    protected void onDismiss() {
    }

    protected int getMaxWidth() {
        return popupInfo.maxWidth;
    }

    protected int getMaxHeight() {
        return popupInfo.maxHeight;
    }

    protected int getPopupWidth() {
        return popupInfo.popupWidth;
    }

    /** True from show() until dismiss(). */
    public boolean isShow() {
        return showing;
    }

    /**
     * The library animates a popup in and out and calls onShow / onDismiss when the animation
     * ends; this stub shows and hides it at once, with no animation, and runs those callbacks
     * immediately.
     */
    public BasePopupView show() {
        Activity activity = findActivity(getContext());
        if (activity == null || activity.isFinishing()) {
            return this;
        }
        removeCallbacks(detach);
        if (!created) {
            created = true;
            if (getImplLayoutId() != 0) {
                LayoutInflater.from(getContext()).inflate(getImplLayoutId(), popupContentView, true);
            }
            onCreate();
            if (popupInfo.xPopupCallback != null) {
                popupInfo.xPopupCallback.onCreated(this);
            }
        }
        if (showing) {
            return this;
        }
        if (popupInfo.xPopupCallback != null) {
            popupInfo.xPopupCallback.beforeShow(this);
        }
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        if (getParent() != decor) {
            if (getParent() != null) {
                ((ViewGroup) getParent()).removeView(this);
            }
            decor.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        setVisibility(VISIBLE);
        bringToFront();
        showing = true;
        if (activity instanceof ComponentActivity) {
            backCallback = new OnBackPressedCallback(true) {
                @Override
                public void handleOnBackPressed() {
                    onBackPressed();
                }
            };
            ((ComponentActivity) activity).getOnBackPressedDispatcher().addCallback(backCallback);
        }
        onShow();
        if (popupInfo.xPopupCallback != null) {
            popupInfo.xPopupCallback.onShow(this);
        }
        return this;
    }

    public void dismiss() {
        if (!showing) {
            return;
        }
        if (popupInfo.xPopupCallback != null) {
            popupInfo.xPopupCallback.beforeDismiss(this);
        }
        showing = false;
        if (backCallback != null) {
            backCallback.remove();
            backCallback = null;
        }
        setVisibility(GONE);
        // Removed from the window on the next loop, not inside a touch dispatch.
        post(detach);
        onDismiss();
        if (popupInfo.xPopupCallback != null) {
            popupInfo.xPopupCallback.onDismiss(this);
        }
    }

    private void onBackPressed() {
        if (popupInfo.xPopupCallback != null && popupInfo.xPopupCallback.onBackPressed(this)) {
            return;
        }
        if (popupInfo.isDismissOnBackPressed) {
            dismiss();
        }
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    // ---------- placing ----------

    /** The anchor's bounds in this view's coordinates, or null without an anchor. */
    protected Rect anchorRect() {
        View anchor = popupInfo.atView;
        if (anchor == null || anchor.getWindowToken() == null) {
            return null;
        }
        int[] a = new int[2];
        int[] me = new int[2];
        anchor.getLocationInWindow(a);
        getLocationInWindow(me);
        int left = a[0] - me[0];
        int top = a[1] - me[1];
        return new Rect(left, top, left + anchor.getWidth(), top + anchor.getHeight());
    }

    protected int widthLimit(int available) {
        int max = getMaxWidth() > 0 ? Math.min(getMaxWidth(), available) : available;
        return Math.max(0, max);
    }

    protected int heightLimit(int available) {
        int max = getMaxHeight() > 0 ? Math.min(getMaxHeight(), available) : available;
        return Math.max(0, max);
    }

    /** Measures popupContentView for a popup of the given size. Default: wrap, within the limits. */
    protected void measureContent(int width, int height) {
        int w = getPopupWidth() > 0
                ? MeasureSpec.makeMeasureSpec(Math.min(getPopupWidth(), width), MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(widthLimit(width), MeasureSpec.AT_MOST);
        popupContentView.measure(w, MeasureSpec.makeMeasureSpec(heightLimit(height), MeasureSpec.AT_MOST));
    }

    /** Sets out to where the measured content goes. Default: centred. */
    protected void placeContent(int width, int height, int cw, int ch, Rect out) {
        int left = (width - cw) / 2;
        int top = (height - ch) / 2;
        out.set(left, top, left + cw, top + ch);
    }

    /** The part of the popup that is shaded (and closes the popup when touched). Default: all. */
    protected void shadowArea(int width, int height, Rect out) {
        out.set(0, 0, width, height);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = MeasureSpec.getSize(widthMeasureSpec);
        int h = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(w, h);
        measureContent(w, h);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int w = right - left;
        int h = bottom - top;
        placeContent(w, h, popupContentView.getMeasuredWidth(), popupContentView.getMeasuredHeight(), contentRect);
        popupContentView.layout(contentRect.left, contentRect.top, contentRect.right, contentRect.bottom);
        shadowArea(w, h, shadowRect);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Only the flat shadow is drawn here: hasBlurBg is never read, while the library blurs the
        // screen behind the popup when it is set.
        if (popupInfo.hasShadowBg) {
            canvas.drawRect(shadowRect, shadowPaint);
        }
        super.dispatchDraw(canvas);
    }

    // ---------- touches ----------

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && !contentRect.contains(x, y)
                && popupInfo.isClickThrough && !shadowRect.contains(x, y)) {
            // Outside the shaded part: the touch goes on to the views beneath.
            if (popupInfo.isDismissOnTouchOutside) {
                dismiss();
            }
            return false;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downOutside = !contentRect.contains(x, y);
                break;
            case MotionEvent.ACTION_UP:
                if (downOutside && !contentRect.contains(x, y) && popupInfo.isDismissOnTouchOutside) {
                    dismiss();
                }
                downOutside = false;
                break;
            default:
                break;
        }
        return true;
    }
}
