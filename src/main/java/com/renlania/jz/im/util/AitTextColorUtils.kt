/*
 * Colours @-mentions in a comment with the theme yellow. Both overloads scan the text one
 * character at a time: an '@' opens a mention at its index, and the next space closes it. The span
 * covers the '@' up to but not including the space; for "hi @Tom ok" the '@' is at 3 and the space
 * at 7, so "@Tom" (3 to 7) is coloured. A second '@' before a space moves the start, so only the
 * last one is coloured. A mention that reaches the end of the text with no trailing space stays
 * uncoloured.
 */
package com.renlania.jz.im.util

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import com.renlania.jz.R

object AitTextColorUtils {
    /**
     * 将评论或者回复中的@文字高亮
     */
    fun getAitText(context: Context, comment: String): SpannableString {
        val spannableString = SpannableString(comment)
        var index = 0
        var start = 0
        var isMarkStart = false
        // length only counts the characters still to scan, while index is the actual position; an
        // empty comment skips the loop and returns an unstyled copy.
        var length = comment.length
        val mResources = context.resources

        while (length > 0) {

            val singleString = comment[index]

            if (singleString == '@') {
                isMarkStart = true
                //记录高亮的起始位置
                start = index
            }
            if (singleString == ' ' && isMarkStart) {//取得结束位置，下标从0开始的，此时end所在的位置应该为空格，用于高亮的文本结束
                val end = index
                isMarkStart = false

                spannableString.setSpan(
                    ForegroundColorSpan(mResources.getColor(R.color.theme_yellow)),
                    start,
                    end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                start = 0

            }
            length--
            index++
        }
        return spannableString

    }


    fun getAitText(context: Context, comment: SpannableString): SpannableString {
        // Copying the input keeps its existing spans, so the mention colours are added on top of
        // them.
        val spannableString = SpannableString(comment)
        var index = 0
        var start = 0
        var isMarkStart = false
        var length = comment.length
        val mResources = context.resources

        while (length > 0) {

            val singleString = comment.toString()[index]

            if (singleString == '@') {
                isMarkStart = true
                //记录高亮的起始位置
                start = index
            }
            if (singleString == ' ' && isMarkStart) {//取得结束位置，下标从0开始的，此时end所在的位置应该为空格，用于高亮的文本结束
                val end = index
                isMarkStart = false

                spannableString.setSpan(
                        ForegroundColorSpan(mResources.getColor(R.color.theme_yellow)),
                    start,
                    end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                start = 0

            }
            length--
            index++
        }
        return spannableString

    }

}
