/*
 * Displays a numeric level as white 11sp text over a background drawable chosen by the level's
 * five-step band. The two shorter constructors chain to the three-argument one, which sets
 * vertical centering, text size, text color and padding. setLevel() then sets the text and picks
 * the band's drawable, or hides the view for level 0.
 */
package com.renlania.jz.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import com.renlania.jz.R
import com.renlania.jz.util.DisplayUtils

/**
 * 等级显示
 */
class LevelView : androidx.appcompat.widget.AppCompatTextView {

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attributeSet: AttributeSet?) : this(context, attributeSet, 0)

    constructor(context: Context, attributeSet: AttributeSet?, style: Int) : super(context, attributeSet, style) {

        this.gravity = Gravity.CENTER_VERTICAL

        setTextSize(TypedValue.COMPLEX_UNIT_SP,11f)

        setTextColor(Color.WHITE)
        // 21dp of left padding and 5dp of right padding, converted to pixels by DisplayUtils, with
        // no vertical padding.
        setPadding(
            DisplayUtils.dp2px(
            context,
                21f),
            0,
            DisplayUtils.dp2px(
                context,
                5f),
            0
        )
    }

    /**
     * Branches are tested in order, so each needs only an upper bound: level 12 fails <10 and
     * matches <15, giving ic_level_10_14. A negative level fails ==0 and 1..4 and then matches
     * <10. No branch sets visibility back to VISIBLE.
     */
    fun setLevel(level:Int){
        // The text is set before the branch, so level 0 also updates it before hiding.
        text=level.toString()
        when{
            level==0->visibility=View.GONE
            level in 1..4->setBackgroundResource(R.drawable.ic_level_0_4)
            level<10->setBackgroundResource(R.drawable.ic_level_5_9)
            level<15->setBackgroundResource(R.drawable.ic_level_10_14)
            level<20->setBackgroundResource(R.drawable.ic_level_15_19)
            level<25->setBackgroundResource(R.drawable.ic_level_20_24)
            level<30->setBackgroundResource(R.drawable.ic_level_25_29)
            level<35->setBackgroundResource(R.drawable.ic_level_30_34)
            level<40->setBackgroundResource(R.drawable.ic_level_35_39)
            level<45->setBackgroundResource(R.drawable.ic_level_40_44)
            level<50->setBackgroundResource(R.drawable.ic_level_45_49)
            level<55->setBackgroundResource(R.drawable.ic_level_50_54)
            level<60->setBackgroundResource(R.drawable.ic_level_55_59)
            level<65->setBackgroundResource(R.drawable.ic_level_60_64)
            level<70->setBackgroundResource(R.drawable.ic_level_65_69)
            level<75->setBackgroundResource(R.drawable.ic_level_70_74)
            // Every level of 80 or more takes the else branch.
            level<80->setBackgroundResource(R.drawable.ic_level_75_79)
            else->setBackgroundResource(R.drawable.ic_level_80)
        }
    }
}
