/*
 * Lays out and rolls a set of dice images inside a FrameLayout, lets dice be locked between rolls,
 * and reports a point total when a roll ends. On the first global layout, when the view has its
 * size, the dice are created and stacked in one or two centred columns. startAnim replaces each
 * unlocked dice with a new random face, picks a random target for it that does not overlap the
 * others, and animates it there, while locked dice stay put. The Dice list, mIsRoll and
 * mIsAnimationFinished are shared between these steps, and a click toggles a lock only after a
 * roll has started.
 */
package com.renlania.jz.v1.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.Point
import android.util.AttributeSet
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import com.renlania.jz.R
import java.util.ArrayList
import java.util.Random

class DiceView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * Indexed by Dice.dice (0 to 5). Both arrays must keep the same face order, because a lock
     * toggle swaps between them at the same index.
     */
    internal val mDiceImages =
        intArrayOf(R.drawable.ic_dice_1, R.drawable.ic_dice_2, R.drawable.ic_dice_3, R.drawable.ic_dice_4, R.drawable.ic_dice_5, R.drawable.ic_dice_6)
    internal val mDiceImagesLock =
        intArrayOf(R.drawable.ic_dice_1_lock, R.drawable.ic_dice_2_lock, R.drawable.ic_dice_3_lock, R.drawable.ic_dice_4_lock, R.drawable.ic_dice_5_lock, R.drawable.ic_dice_6_lock)
    private val mRandom = Random()
    /**
     * Number of dice wanted. initDice tops the list up to this count, and startAnim assumes the
     * list holds exactly this many.
     */
    private var mDiceNumber = 5
    private val mDiceList: MutableList<Dice>
    private var mCalcListener: OnCalcPointListener? = null
    private val mDiceSize: Int
    private val mAnimationDuration = 1000L
    /**
     * Set false when the first unlocked dice's animation starts and true when it ends. startAnim
     * ignores calls while it is false.
     */
    private var mIsAnimationFinished = true
    private var mStartPosition = Point(0, 0)
    /**
     * False after staging and true from the first roll on. Dice clicks toggle locks only while it
     * is true.
     */
    internal var mIsRoll = false
    internal var mDiceClickListener: OnDiceClickListener? = null

    init {
        mDiceList = ArrayList()
        // Pixel size used for each dice's width and height and for the overlap test.
        mDiceSize = dp2px(55f)

        setBackgroundResource(R.drawable.ic_dice_stage_bg)
        // Width and height are zero until layout, so creating and staging the dice wait for
        // onGlobalLayout.
        viewTreeObserver.addOnGlobalLayoutListener(this)
    }

    private fun initDice() {
        // Creates only the missing dice, so locked dice kept by startAnim survive. Listeners are
        // then reattached to every dice, old and new.
        val diceCount = mDiceNumber - mDiceList.size
        for (i in 0 until diceCount) {
            addADice()
        }
        for (dice in mDiceList) {
            dice.view.setOnClickListener {
                if (!mIsRoll) {
                    return@setOnClickListener
                }
                dice.lock = !dice.lock
                // The face stays the same; only the image switches between the plain and lock
                // variant at the same index.
                dice.view.setImageResource(if (dice.lock) mDiceImagesLock[dice.dice] else mDiceImages[dice.dice])
                mDiceClickListener?.onDiceClick()
                invalidate()
            }
        }
    }

    private fun addADice(): ImageView {
        val imageView = ImageView(context)
        // 随机展示骰子
        val randomDice = mRandom.nextInt(6)
        imageView.setImageResource(mDiceImages[randomDice])
        imageView.visibility = View.VISIBLE
        imageView.setBackgroundColor(Color.BLACK)
        this.addView(imageView)

        val layoutParams = imageView.layoutParams as FrameLayout.LayoutParams
        layoutParams.width = mDiceSize
        layoutParams.height = mDiceSize
        // New dice start at mStartPosition, which stays (0, 0). A roll moves them by translation,
        // not by margins.
        layoutParams.leftMargin = mStartPosition.x
        layoutParams.topMargin = mStartPosition.y
        imageView.layoutParams = layoutParams
        val dice = Dice(imageView, randomDice)
        mDiceList.add(dice)
        return imageView
    }

    fun startAnim() {
        if (!mIsAnimationFinished) return
        mIsRoll = true
        // Walks backwards so that removeAt does not shift indices still to be visited. Unlocked
        // dice are thrown away and recreated with fresh faces, appended after the locked ones that
        // are kept.
        for (i in mDiceNumber - 1 downTo 0) {
            if (!mDiceList[i].lock) {
                this.removeView(mDiceList[i].view)
                mDiceList.removeAt(i)
            }
        }
        initDice()
        // 运算所有骰子的坐标
        for (i in 0 until mDiceNumber) {
            calcDicePosition(i)
        }

        var value: ImageView
        var animation: View
        val n = mDiceList.size
        for (i in 0 until n) {
            value = mDiceList[i].view
            value.visibility = View.VISIBLE
            animation = value

            // Locked dice are not animated and keep their current translation. If every dice is
            // locked, no animation runs, so neither onStart nor onCalc is called.
            if (!mDiceList[i].lock) {
                this.animation(animation, mDiceList[i].point.x, mDiceList[i].point.y, i)
            }
        }

    }

    private fun animation(view: View, tx: Int, ty: Int, position: Int) {
        val r = ObjectAnimator.ofFloat(view, "rotation", 0F, 360F)
        // Translation is relative to the margin position, so each roll starts from an offset of 0
        // and ends at the target point.
        val x = ObjectAnimator.ofFloat(view, "translationX", 0F, tx.toFloat())
        val y = ObjectAnimator.ofFloat(view, "translationY", 0F, ty.toFloat())

        val animSet = AnimatorSet()
        animSet.play(r).with(x).with(y)
        animSet.duration = mAnimationDuration
        animSet.interpolator = DecelerateInterpolator()
        // Only the set for the first unlocked dice gets the start and end callbacks. All sets share
        // the same duration and interpolator, so its end is taken as the end of the roll.
        if (position == mDiceList.indexOfFirst { !it.lock }) {
            animSet.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    mCalcListener?.onStart()
                    mIsAnimationFinished = false
                    super.onAnimationStart(animation)
                }

                override fun onAnimationEnd(animation: Animator) {
                    calcPoint()
                    mIsAnimationFinished = true
                    super.onAnimationEnd(animation)
                    // Listeners are dropped after the end so that this set does not report again.
                    animSet.removeAllListeners()
                }
            })
        }

        animSet.start()
    }

    /**
     * 运算骰子坐标
     *
     * @param position 位置
     */
    private fun calcDicePosition(position: Int) {
        if (mDiceList[position].lock) {
            return
        }
        //避免骰子重叠
        var point = this@DiceView.randomPoint
        while (isCross(point)) {
            point = randomPoint
        }
        mDiceList[position].point = point
    }

    private val randomPoint: Point
        get() {
            // Random.nextInt needs a positive bound, so the view must be wider than two dice and
            // taller than three. Example: width 1080 and mDiceSize 165 give maxWidth 750, so x
            // runs from 100 to 849.
            val maxWidth = this.width - mDiceSize * 2
            val maxHeight = this.height - mDiceSize * 3
            return Point(
                mRandom.nextInt(maxWidth) + 100,
                mRandom.nextInt(maxHeight) + 160
            )
        }

    private fun isCross(point: Point): Boolean {
        val n = mDiceList.size
        for (i in 0 until n) {
            val x = mDiceList[i].point.x
            val y = mDiceList[i].point.y
            val px = point.x
            val py = point.y
            // Two points clash when they are within mDiceSize on both axes, meaning the dice
            // squares would touch or overlap.
            if (Math.abs(px - x) <= mDiceSize && Math.abs(py - y) <= mDiceSize) {
                return true
            }
        }
        return false
    }

    private fun calcPoint() {
        var point = 0
        for (dice in mDiceList) {
            // Faces are stored as 0 to 5, so each adds one, and locked dice count too. Example:
            // indices 0, 2 and 5 give 1 + 3 + 6 = 10.
            point += dice.dice + 1
        }
        //报出运算结果
        mCalcListener?.onCalc(point)
    }

    private fun dp2px(dipValue: Float): Int {
        val scale = context.resources.displayMetrics.density
        // Adding 0.5 rounds to the nearest pixel. Example: 55 dp at density 3 is 165.5, which
        // gives 165.
        return (dipValue * scale + 0.5f).toInt()
    }

    fun setDiceNumber(count: Int) {
        // Only stores the count; initDiceCount rebuilds the dice to match it.
        mDiceNumber = count
    }

    private fun initStage() {
        // Staging resets the roll flag, so locks cannot be toggled until the next startAnim.
        mIsRoll = false
        val startY: Int
        val startX: Int
        if (mDiceNumber <= 5) {
            startX = this.width / 2
            val totalHeight = mDiceNumber * mDiceSize
            // Example: 5 dice of 110 px in a 1000 px tall view give startY 280, and the first
            // dice's top margin is 225.
            startY = (this.height - totalHeight + mDiceSize) / 2
        } else {
            // More than five dice use the height of a five-dice column and two columns, and startX
            // is shifted so that the pair is centred.
            startY = (this.height - mDiceSize * 5 + mDiceSize) / 2
            startX = (this.width - mDiceSize) / 2
        }
        var layoutParams: FrameLayout.LayoutParams
        for (i in 0 until mDiceNumber) {
            layoutParams = mDiceList[i].view.layoutParams as FrameLayout.LayoutParams
            // Indices 0 to 4 fill the left or only column, centred on startX. Later indices go in
            // the column to its right, at row i % 5.
            if (i < 5) {
                layoutParams.leftMargin = startX - mDiceSize / 2
                layoutParams.topMargin = i * mDiceSize + startY - mDiceSize / 2
            } else {
                layoutParams.leftMargin = startX + mDiceSize / 2
                layoutParams.topMargin = i % 5 * mDiceSize + startY - mDiceSize / 2
            }
            mDiceList[i].view.layoutParams = layoutParams
        }
        invalidate()
    }

    fun initDiceCount() {
        // Removes every dice, locked or not, so the new set starts unlocked with new faces.
        this.removeAllViews()
        mDiceList.clear()
        initDice()
        initStage()
    }

    fun setOnCalcPointListener(listener: OnCalcPointListener) {
        mCalcListener = listener
    }

    fun setOnDiceClickListener(listener: OnDiceClickListener) {
        mDiceClickListener = listener
    }

    override fun onGlobalLayout() {
        initDice()
        initStage()
        // Runs once, so later resizes do not restage the dice.
        viewTreeObserver.removeOnGlobalLayoutListener(this)
    }

    fun isAllDiceLocked(): Boolean {
        for (dice in mDiceList) {
            if (!dice.lock) {
                return false
            }
        }
        // An empty list counts as all locked.
        return true
    }

    /**
     * dice is the face index 0 to 5. point is the roll target offset, which stays (0, 0) until a
     * roll places it.
     */
    inner class Dice(
        val view: ImageView,
        val dice: Int,
        var point: Point = Point(),
        var lock: Boolean = false,
    )

    interface OnCalcPointListener {
        fun onCalc(point: Int)
        fun onStart()
    }

    interface OnDiceClickListener {
        fun onDiceClick()
    }
}
