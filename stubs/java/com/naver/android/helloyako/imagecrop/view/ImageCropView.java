// Stand-in for the ImageCropView library view (not served here): shows a picture under a crop frame of a set ratio.
package com.naver.android.helloyako.imagecrop.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The picture covers the frame (scaled to fill it) and can be dragged under it; getCroppedImage
 * returns the part of the picture inside the frame.
 */
public class ImageCropView extends AppCompatImageView {

    private static final int MAX_SIDE = 2048;

    private final Matrix matrix = new Matrix();
    private final RectF frame = new RectF();
    private final Paint dimPaint = new Paint();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap bitmap;
    private int ratioX = 1;
    private int ratioY = 1;
    private float panX;
    private float panY;
    private float lastX;
    private float lastY;

    public ImageCropView(Context context) {
        this(context, null);
    }

    public ImageCropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        dimPaint.setColor(0x99000000);
        framePaint.setColor(0xFFFFFFFF);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    /** Loads the picture from a file, scaled down so its longer side is at most 2048 px. */
    public void setImageFilePath(String path) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        bitmap = path == null ? null : BitmapFactory.decodeFile(path, options);
        panX = 0;
        panY = 0;
        setImageBitmap(bitmap);
        updateMatrix();
    }

    public void setAspectRatio(int x, int y) {
        if (x > 0 && y > 0) {
            ratioX = x;
            ratioY = y;
        }
        panX = 0;
        panY = 0;
        updateMatrix();
    }

    /** The part of the picture inside the frame, or null when no picture is loaded. */
    public Bitmap getCroppedImage() {
        if (bitmap == null) {
            return null;
        }
        int bw = bitmap.getWidth();
        int bh = bitmap.getHeight();
        RectF src = new RectF();
        Matrix inverse = new Matrix();
        if (getWidth() > 0 && getHeight() > 0 && matrix.invert(inverse)) {
            inverse.mapRect(src, frame);
        } else {
            // Not laid out: the largest centred area of the frame's ratio.
            float w = bw;
            float h = w * ratioY / ratioX;
            if (h > bh) {
                h = bh;
                w = h * ratioX / ratioY;
            }
            src.set((bw - w) / 2f, (bh - h) / 2f, (bw + w) / 2f, (bh + h) / 2f);
        }
        int left = Math.max(0, Math.round(src.left));
        int top = Math.max(0, Math.round(src.top));
        int width = Math.max(1, Math.min(bw - left, Math.round(src.width())));
        int height = Math.max(1, Math.min(bh - top, Math.round(src.height())));
        return Bitmap.createBitmap(bitmap, left, top, width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateMatrix();
    }

    private void updateMatrix() {
        float vw = getWidth() - getPaddingLeft() - getPaddingRight();
        float vh = getHeight() - getPaddingTop() - getPaddingBottom();
        if (vw <= 0 || vh <= 0) {
            return;
        }
        float fw = vw;
        float fh = fw * ratioY / ratioX;
        if (fh > vh) {
            fh = vh;
            fw = fh * ratioX / ratioY;
        }
        float fl = getPaddingLeft() + (vw - fw) / 2f;
        float ft = getPaddingTop() + (vh - fh) / 2f;
        frame.set(fl, ft, fl + fw, ft + fh);
        if (bitmap != null) {
            float scale = Math.max(fw / bitmap.getWidth(), fh / bitmap.getHeight());
            float iw = bitmap.getWidth() * scale;
            float ih = bitmap.getHeight() * scale;
            float maxPanX = (iw - fw) / 2f;
            float maxPanY = (ih - fh) / 2f;
            panX = Math.max(-maxPanX, Math.min(maxPanX, panX));
            panY = Math.max(-maxPanY, Math.min(maxPanY, panY));
            matrix.setScale(scale, scale);
            matrix.postTranslate(frame.centerX() - iw / 2f + panX, frame.centerY() - ih / 2f + panY);
            setImageMatrix(matrix);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (frame.isEmpty()) {
            return;
        }
        canvas.drawRect(0, 0, getWidth(), frame.top, dimPaint);
        canvas.drawRect(0, frame.bottom, getWidth(), getHeight(), dimPaint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, dimPaint);
        canvas.drawRect(frame.right, frame.top, getWidth(), frame.bottom, dimPaint);
        canvas.drawRect(frame, framePaint);
    }

    /**
     * Only dragging is handled, so the picture cannot be zoomed, unlike the library view, which
     * also zooms by pinch.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                panX += event.getX() - lastX;
                panY += event.getY() - lastY;
                lastX = event.getX();
                lastY = event.getY();
                updateMatrix();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
