/*
 * Draws white dots that drift and bounce off the display edges, joining close pairs with faint
 * lines. init creates the stars once with a random position, speed and heading. Each draw pass
 * tests every ordered pair through drawLine, then paints and moves each star. It then schedules
 * another invalidate, so the animation drives itself.
 */
package com.renlania.jz.v1.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import kotlin.math.cos
import kotlin.math.sin

class StarLinkView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    def: Int = 0
) : View(context, attrs, def) {
    var mStarColor = Color.parseColor("#FFFFFF")
    var mStarNumber = 100
    var mStarArr = ArrayList<Star>()
    private val mGravity = 0.03f
    /**
     * Compared against squared distance: 30000 links stars up to about 173 px apart.
     */
    private val LINE_LENGTH = (200 * 150).toInt()
    private val mStarRadius = 6f
    private val mLineWidth = 4f
    private val mMixSpeed = 1.2f
    private val mMaxSpeed = 2.6f
    val paintStar = Paint()
    val paintLine = Paint()


    init {
        for (i in 0 until mStarNumber) {
            mStarArr.add(Star())
        }
        invalidate()
    }

    inner class Star {
        var x: Float = randomFloat(0f, screenWidth.toFloat())
        var y: Float = randomFloat(0f, screenHeight.toFloat())
        var speed: Float = randomFloat(mMixSpeed, mMaxSpeed)
        var angle: Float = randomFloat(0f, (2 * Math.PI).toFloat())
        /**
         * sin and cos of one angle give a step of length speed, e.g. speed 2 at angle 0 moves 0 px
         * in x and 2 px in y.
         */
        var dx: Float = (sin(angle.toDouble()) * speed).toFloat()
        var dy: Float = (cos(angle.toDouble()) * speed).toFloat()
        var r: Float = mStarRadius
        var color: Int = mStarColor
        fun move() {
            // A star that passes a display edge is clamped onto it, and its direction on that axis
            // is reversed.
            x += dx
            if (x < 0) {
                x = 0f
                dx = -dx
            } else if (x > screenWidth) {
                x = screenWidth.toFloat()
                dx = -dx
            }
            y += dy
            if (y < 0) {
                y = 0f
                dy = -dy
            } else if (y > screenHeight) {
                y = screenHeight.toFloat()
                dy = -dy
            }
        }

        fun draw(canvas: Canvas?) {
            paintStar.color = color
            canvas!!.drawCircle(x, y, r, paintStar)
        }
    }

    fun randomInt(min: Int, max: Int): Int {
        return Math.floor((max - min + 1) * Math.random() + min).toInt()
    }

    fun randomFloat(min: Float, max: Float): Float {
        return ((max - min) * Math.random() + min).toFloat()
    }

    private val screenHeight: Int
        get() {
            val dm = context.resources.displayMetrics
            return dm.heightPixels
        }

    private val screenWidth: Int
        get() {
            val dm = context.resources.displayMetrics
            return dm.widthPixels
        }

    fun drawLine(s1: Star, s2: Star, deg: Float, canvas: Canvas?) {
        val x = s1.x - s2.x
        val y = s1.y - s2.y
        val dis = x * x + y * y // dis 是两个点之间距离的平方
        // Distinct pairs farther apart than LINE_LENGTH return before any line is drawn.
        if (dis < LINE_LENGTH * 2) {
            if (dis > LINE_LENGTH) {
                if (s1 == s2) {
                    s2.x += x * mGravity
                    s2.y+= y * mGravity
                } else {
                    return
                }
            }
            // Alpha fades as squared distance grows: dis 0 gives 53, dis 15000 gives 28, dis 30000
            // gives 2.
            val ratio = (1.05 - dis / LINE_LENGTH)
            val alpha = (255 * (ratio * 0.2 * deg)).toInt()
            paintLine.strokeWidth = mLineWidth
            paintLine.color = Color.argb(alpha,255,255,255)
            canvas?.drawLine(s1.x, s1.y, s2.x, s2.y, paintLine)
        }
    }

    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        for (i in 0 until mStarNumber) {
            //遍历恒星列表
            for (j in 0 until mStarNumber) {
                val s1 = mStarArr[i]
                val s2 = mStarArr[j]
                drawLine(s1, s2, 1f, canvas)
            }
            mStarArr[i].draw(canvas)
            mStarArr[i].move()
        }
        // Next frame follows about 20 ms later, so each star moves 1.2 to 2.6 px per frame.
        postDelayed({
            invalidate()
        }, 20)
    }

}
