/*
 * Fits text into a maximum number of lines. measureTextLine lays out the content with a
 * StaticLayout built from the TextView's own paint and line spacing, at a width taken from
 * viewWidth through DisplayUtils.dp2px. If the result has more than maxLine lines, it cuts the
 * text, appends "...", and shows tvMore. Otherwise it shows the full text and hides tvMore. Both
 * branches set the text through AitTextColorUtils.getAitText.
 */
package com.renlania.jz.v1.utils

import android.text.Layout
import android.text.SpannableString
import android.text.StaticLayout
import android.text.TextPaint
import android.view.View
import android.widget.TextView

import com.renlania.jz.im.util.AitTextColorUtils
import com.renlania.jz.util.DisplayUtils

object TextLinesUtils {
    /**
     * 测量文字是否超出最大行数，
     *
     * @param tv 展示文字的控件
     * @param content 文本内容
     * @param maxLine 最大展示行数
     * @param tvMore 更多按钮
     * @param viewWidth 根据控件的左右两边的margin计算出来的可视宽度
     */
    fun measureTextLine(tv: TextView, content: String, maxLine: Int, tvMore: TextView, viewWidth: Float) {
        val textPaint: TextPaint = tv.paint
        val staticLayout = StaticLayout(
            content,
            textPaint,
            DisplayUtils.dp2px(tv.context, viewWidth), //文本可视宽度
            Layout.Alignment.ALIGN_NORMAL,
            tv.lineSpacingMultiplier,
            tv.lineSpacingExtra,
            false
        )
        //如果行数超过最大行数，计算需要被截取的文本
        if (staticLayout.lineCount > maxLine) {
            val endIndex: Int = staticLayout.getLineStart(maxLine) - 1 - 1
            //截取这一段文字并且在末尾加上"..."
            val shortText = content.substring(0, endIndex)
            val string = "$shortText..."
            tv.text = AitTextColorUtils.getAitText(tv.context, SpannableString(string))
            tvMore.visibility = View.VISIBLE
            //如果行数没有超过最大行数则不必截取文字
        } else {
            tv.text = AitTextColorUtils.getAitText(tv.context, content)
            tvMore.visibility = View.GONE
        }
    }
}
