/*
 * Builds styled text for TextViews. Each helper wraps the input in a SpannableString or
 * SpannableStringBuilder, finds keyword occurrences with java.util.regex, and sets color, bold or
 * size spans, or clickable spans, on each matched range. Some helpers compile the keyword as a raw
 * regular expression. Others first pass it through escapeExprSpecialWord so that it matches
 * literally. The clickable helpers also install LinkMovementMethod so the spans receive taps. Any
 * exception from compiling or span setting is caught and printed, which leaves that keyword
 * unstyled. A few helpers build or parse HTML strings instead.
 */
package com.renlania.jz.v1.utils

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import com.renlania.jz.my_activity.MyUserAgreementActivity
import com.renlania.jz.util.ActivityUtil

import java.util.regex.Pattern

object TextMatchUtil {
    @JvmStatic
    fun setTextLoginClickableSpan(context: Context, text: String, textView: TextView, vararg keywords: String) {
        // Each keyword gets its own ClickableSpan. Its onClick chooses an action by comparing the
        // keyword with fixed strings, so a keyword outside the when below is colored but does
        // nothing when tapped.
        val style = SpannableStringBuilder() //设置文本
        style.append(text)
        for (keyword in keywords) {
            //文字点击事件
            val loginClickableSpanA: ClickableSpan = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    when (keyword) {
                        "000-000-0000" -> {
                            // context must really be a FragmentActivity here, and an Activity in
                            // the branches below, or the cast throws when the link is tapped.
                            PhoneCallUtils.callPhone(context as FragmentActivity, "000-000-0000")

                        }

                        "《服务协议》" -> {
                            // The two agreement branches differ only in the "type" extra: 0 here
                            // and 1 below.
                            ActivityUtil.next(context as Activity, MyUserAgreementActivity::class.java,
                                Bundle().apply { putInt("type", 0) }
                            )
                        }

                        "《隐私政策》" -> {
                            ActivityUtil.next(
                                context as Activity,
                                MyUserAgreementActivity::class.java,
                                Bundle().apply { putInt("type", 1) }
                            )
                        }
                    }
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.isUnderlineText = false //去除下划线
                    ds.color = Color.parseColor("#3990FA") //字体颜色
                }
            } // 根据字符串获取正则表达式
            // 找到key在text的索引位置，并设置span范围为整个关键字
            try {
                // The keyword is compiled unescaped, so any regex metacharacters in it act as
                // pattern syntax rather than literal text.
                val pattern = Pattern.compile(keyword)
                val matcher = pattern.matcher(style)
                while (matcher.find()) {
                    style.setSpan(loginClickableSpanA, matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        textView.text = style
        // A highlight color of 0 is fully transparent, so no colored block flashes behind a tapped
        // link.
        textView.highlightColor = 0
        // ClickableSpan.onClick only fires when the TextView uses a movement method such as
        // LinkMovementMethod.
        textView.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * 将关键字变色
     * 加粗
     * 字体放大
     *
     * @param color     color
     * @param text      text
     * @param keyword   keyword
     * @param relSize   relSize
     * @param textStyle textStyle
     * @return SpannableString
     */
    @JvmStatic
    fun matcherSearchText(
        color: Int, text: String, keyword: String, relSize: Float = 1F,
        textStyle: Int = Typeface.NORMAL
    ): SpannableString {
        // The keyword is a raw regex. Every match gets a style, a relative size and a color span.
        // With the defaults (relSize 1, Typeface.NORMAL), only the color visibly changes.
        val ss = SpannableString(text)
        try {
            val pattern = Pattern.compile(keyword)
            val matcher = pattern.matcher(ss)
            while (matcher.find()) {
                val start = matcher.start()
                val end = matcher.end()
                ss.setSpan(StyleSpan(textStyle), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                ss.setSpan(RelativeSizeSpan(relSize), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                ss.setSpan(ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ss
    }

    @JvmStatic
    fun matcherTextSize(
        text: String, keyword: String, relSize: Float = 1F,
        textStyle: Int = Typeface.NORMAL
    ): SpannableString {
        // Same matching as matcherSearchText, but it applies only the style and size spans and no
        // color.
        val ss = SpannableString(text)
        try {
            val pattern = Pattern.compile(keyword)
            val matcher = pattern.matcher(ss)
            while (matcher.find()) {
                val start = matcher.start()
                val end = matcher.end()
                ss.setSpan(StyleSpan(textStyle), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                ss.setSpan(RelativeSizeSpan(relSize), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ss
    }

    /**
     * keyword is a vararg that follows defaulted parameters, so Kotlin callers must either pass
     * relSize and textStyle or name the keyword argument. Each key is escaped and matched
     * literally. Where keys overlap, the later spans stack over the earlier ones.
     */
    @JvmStatic
    fun matcherAllTextCS(
        color: Int, text: String, relSize: Float = 1F,
        textStyle: Int = Typeface.NORMAL, vararg keyword: String
    ): SpannableString {
        val ss = SpannableString(text)
        for (key in keyword) {
            try {
                val pattern = Pattern.compile(escapeExprSpecialWord(key))
                val matcher = pattern.matcher(ss)
                while (matcher.find()) {
                    val start = matcher.start()
                    val end = matcher.end()
                    ss.setSpan(StyleSpan(textStyle), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                    ss.setSpan(RelativeSizeSpan(relSize), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                    ss.setSpan(ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return ss
    }

    /**
     * color[i] colors keyword[i]. A keyword with no matching color entry throws inside the try and
     * stays uncolored. Matching runs on, and returns, text as given.
     */
    fun matcherAllText(color: IntArray, text: String, vararg keyword: String): SpannableString {
        val text2 = text
        val ss = SpannableString(text2)
        for (i in keyword.indices) {
            try {
                // Escaping makes, for example, the keyword "1.5" match only the literal "1.5" and
                // not "125".
                val pattern = Pattern.compile(escapeExprSpecialWord(keyword[i]))
                val matcher = pattern.matcher(ss)
                while (matcher.find()) {
                    val start = matcher.start()
                    val end = matcher.end()
                    ss.setSpan(ForegroundColorSpan(color[i]), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return ss
    }

    fun matcherAllFirstText(color: IntArray, text: String, vararg keyword: String): SpannableString {
        val text2 = text
        val ss = SpannableString(text2)
        for (i in keyword.indices) {
            try {
                val pattern = Pattern.compile(escapeExprSpecialWord(keyword[i]))
                val matcher = pattern.matcher(ss)
                // if rather than while, so only the first occurrence of each keyword is colored.
                if (matcher.find()) {
                    val start = matcher.start()
                    val end = matcher.end()
                    ss.setSpan(ForegroundColorSpan(color[i]), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return ss
    }

    /**
     * For a three-argument call, Kotlin picks this overload over the defaulted one, because it
     * needs no default values. The result is the same matches colored, but without the extra style
     * and size spans.
     */
    @JvmStatic
    fun matcherSearchText(color: Int, textWord: String, keyWord: String): SpannableString {
        val ss = SpannableString(textWord)
        try {
            val pattern = Pattern.compile(keyWord)
            val matcher = pattern.matcher(ss)
            while (matcher.find()) {
                val start = matcher.start()
                val end = matcher.end()
                ss.setSpan(ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ss
    }

    /**
     * 兼容高低版本的调用方法
     *
     * @param html html String
     * @return Spanned
     */
    fun fromHtml(html: String): Spanned {
        val result: Spanned
        // FROM_HTML_MODE_LEGACY is only available from API 24 (N). Older devices use the
        // deprecated one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            result = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY)
        } else {
            @Suppress("DEPRECATION") result = Html.fromHtml(html)
        }
        return result
    }

    fun color(content: String, color: String): String {
        // content is inserted as is, so any markup in it is interpreted when the result goes
        // through fromHtml.
        return "<font color=\"$color\" >$content</font>"
    }

    fun bold(content: String): String {
        return "<b>$content</b>"
    }

    fun getStringColor(id: Int, context: Context): String {
        val color= context.resources.getColor(id,null)
        // Each channel becomes two lowercase hex digits in ARGB order. For example, opaque red
        // gives "#ffff0000".
        return StringBuffer().append("#").append(
            String.format("%02x",
                Color.alpha(
                    color
                )
            )
        ).append(
            String.format("%02x",
                Color.red(
                    color
                )
            )
        ).append(
            String.format("%02x",
                Color.green(
                    color
                )
            )
        ).append(
            String.format("%02x",
                Color.blue(
                    color
                )
            )
        ).toString()

    }


    /**
     * 登录界面《用户协议》高亮变色
     *
     * @param textView textView
     * @param block1   block1
     * @param block2   block2
     */
    fun matcherUserAgreement(
        textView: TextView, block1: () -> Unit,
        block2: () -> Unit
    ) {
        // The sentence is fixed. It contains none of the characters that escapeExprSpecialWord
        // handles, so text2 shows exactly this text.
        val text = "登录即同意《用户协议》和《隐私政策》"
        val text2 = escapeExprSpecialWord(text)
        val key = escapeExprSpecialWord("《用户协议》")

        val ss = SpannableString(text2)
        // A tap runs block1, then clears the TextView's highlight so no tap highlight stays
        // visible.
        val clickableSpan1 = object : ClickableSpan() {
            override fun onClick(widget: View) {
                block1.invoke()
                if (widget is TextView) {
                    widget.highlightColor = 0
                }
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
                ds.color = Color.parseColor("#3990FA")
            }
        }
        try {
            val pattern = Pattern.compile(key)
            val matcher = pattern.matcher(ss)
            // Only the first occurrence gets the link, since find is called once.
            if (matcher.find()) {
                ss.setSpan(clickableSpan1, matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        //-----------------------------------------------------------------------//

        //隐私相关设置
        val key2 = escapeExprSpecialWord("《隐私政策》")
        // Works the same way as the first span, but runs block2 and is applied to the escaped
        // "《隐私政策》".
        val clickableSpan2: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                block2.invoke()
                if (widget is TextView) {
                    widget.highlightColor = 0
                }
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
                ds.color = Color.parseColor("#3990FA")
            }
        }
        try {
            val pattern = Pattern.compile(key2)
            val matcher = pattern.matcher(ss)
            if (matcher.find()) {
                ss.setSpan(clickableSpan2, matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        textView.text = ss
        // Without LinkMovementMethod, neither block would run on tap.
        textView.movementMethod = LinkMovementMethod.getInstance()
    }

    private fun escapeExprSpecialWord(keyword: String): String {
        // Prefixes each listed character with a backslash, so "a+b" becomes "a\+b". Empty input is
        // returned unchanged.
        var keyword1 = keyword
        if (!TextUtils.isEmpty(keyword1)) {
            // The backslash comes first so that backslashes added for the later characters are not
            // themselves escaped again. For example, "$" becomes "\$" rather than "\\\$".
            val fbsArr = arrayOf(
                "\\",
                "$",
                "(",
                ")",
                "*",
                "+",
                ".",
                "[",
                "]",
                "?",
                "^",
                "{",
                "}",
                "|"
            )
            for (key in fbsArr) {
                if (keyword1.contains(key)) {
                    keyword1 = keyword1.replace(key, "\\" + key)
                }
            }
        }
        return keyword1
    }
}
