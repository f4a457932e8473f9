/*
 * A RelativeLayout that, on each event it sees in onInterceptTouchEvent, asks the ScrollView given
 * to setScrollview() not to intercept, and lets it intercept again on up or cancel. It never
 * intercepts for itself and consumes any event that reaches its own onTouchEvent, so a gesture
 * that starts inside it stays out of that ScrollView's scrolling.
 */
package com.renlania.jz.widget

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.widget.RelativeLayout
import android.widget.ScrollView

class MyRelativeLayout : RelativeLayout {

    constructor(context: Context) : this(context,null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        mContext=context
    }
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle){
        mContext=context
    }

    var mContext:Context?=null
    var scrollView:ScrollView?=null

    fun setScrollview(scrollView:ScrollView){
        Log.e("==","显示的s1="+scrollView)
        this.scrollView = scrollView
        Log.e("==","显示的s2="+this.scrollView)
    }

    /**
     * setScrollview() must be called before the first touch, since the !! requires scrollView to
     * be set; every action except UP and CANCEL keeps the ScrollView from intercepting.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        Log.e("==","显示的s3="+scrollView)
        Log.e("==","显示的s3="+scrollView)
        if(ev.action==MotionEvent.ACTION_UP||ev.action==MotionEvent.ACTION_CANCEL){
            scrollView!!.requestDisallowInterceptTouchEvent(false)
        }else{
            scrollView!!.requestDisallowInterceptTouchEvent(true)
        }
        return false
    }
    /**
     * Returning true keeps the gesture here when no child takes the DOWN.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        return true
    }
}
