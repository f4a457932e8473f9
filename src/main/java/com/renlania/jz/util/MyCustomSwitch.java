/*
 * Draws a toggle switch from two bitmaps, with the knob's left edge at leftValue, which rests at 0
 * or at reghtMax once settled. Dragging moves the knob, and releasing snaps it to the nearer end.
 * Tapping flips it between the two ends through onClick, but only while isClick is still true. The
 * touch handler clears isClick once the finger strays more than 5 pixels from where it went down.
 * onTouchEvent calls super first so the View's own click handling, and with it onClick, still runs
 * for taps.
 */
package com.renlania.jz.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.renlania.jz.R;

public class MyCustomSwitch extends View implements View.OnClickListener {

    private static final String TAG = "MyCustomSwitch";
    private float startX;
    /**
     * How far the knob can travel, in pixels: background width minus knob width, computed once in
     * the constructor; e.g. 100 - 40 gives 60.
     */
    private int reghtMax;   //向右滑动的最大值
    private Bitmap backroundBitmap;
    private Bitmap slideBitmap;
    private Paint paint;
    /**
     * X of the ACTION_DOWN point, kept fixed through the gesture so the 5-pixel tap threshold is
     * measured from the start, unlike startX which follows each move.
     */
    private float defaultX;
    private boolean isClick=true;  //是否点击
    /**
     * Current left edge of the knob in pixels, clamped to 0..reghtMax while dragging.
     */
    private int leftValue;


    public MyCustomSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        backroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.on_off_background);
        slideBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.on_off_image);
        paint = new Paint();
        paint.setAntiAlias(true);
        // Must come after both decodes, since it reads both widths.
        reghtMax = backroundBitmap.getWidth() - slideBitmap.getWidth();
        setOnClickListener(this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The view's size is taken straight from the background bitmap; the parent's measure specs
        // are not consulted.
        setMeasuredDimension(backroundBitmap.getWidth(),backroundBitmap.getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(backroundBitmap, 0, 0, paint);
        // The knob is drawn second so it sits on top of the background.
        canvas.drawBitmap(slideBitmap, leftValue, 0, paint);
    }

    @Override
    public void onClick(View v) {
        // A drag clears isClick, so a drag released over the view does not also toggle.
        if(isClick) {
            Log.i(TAG, "点击了》》》》》》》》》》》》》》》》");
            // Any non-zero position counts as the right side, so a click sends it back to 0.
            if (leftValue == 0) {
                leftValue =reghtMax;
            } else {
                leftValue = 0;
            }
            invalidate();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                startX = event.getX();
                defaultX=startX;
                isClick=true;
                break;
            case MotionEvent.ACTION_MOVE:
                float moveX = event.getX();
                // The offset is measured from the previous event, not from the down point, so each
                // move adds only its own delta; e.g. leftValue 10 and a move from x 50 to 58 give
                // 18.
                float offset=moveX-startX;
                leftValue = (int) (leftValue+offset);
                if(leftValue<0){
                    leftValue =0;
                }else if(leftValue>reghtMax){
                    leftValue =reghtMax;
                }
                invalidate();
                startX = event.getX();
                // Past 5 pixels from the down point the gesture counts as a drag, and the
                // following click is ignored.
                if(Math.abs(moveX-defaultX)>5){
                    isClick=false;
                }

                break;
            case MotionEvent.ACTION_UP:
                // Snaps to the nearer end with integer halving: with reghtMax 60, positions above
                // 30 go right and 30 or less go left.
                if(reghtMax/2<leftValue){
                    leftValue =reghtMax;
                }else{
                    leftValue =0;
                }
                invalidate();
                startX = event.getX();
                break;
        }
        // Returning true keeps this view receiving the rest of the gesture.
        return true;
    }

}
