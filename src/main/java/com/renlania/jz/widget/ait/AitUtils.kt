/*
 * Turns the '@' mention flow into tracked text on an AitEditText. initAitViewListener installs a
 * watcher: a typed '@' opens the chooser and is removed again, and deletions update the edit
 * text's range manager. onAitResult then inserts each chosen user as coloured text and records its
 * span as a FormatRangBean. getAitUsers rebuilds the upload string from those ranges and parses
 * each "{[...]}" marker into an AitBean.
 */
package com.renlania.jz.widget.ait

import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan

import com.renlania.jz.im.ui.SearchAndChooseActivity

import java.util.regex.Pattern

/**
 * des: 处理@的辅助类
 */
object AitUtils {
    /**
     * Cursor position after the last inserted mention; reset to 0 by initAitViewListener.
     */
    var selectionPosition: Int = 0
        private set
    private var selectionStart = -1
    private var textChangeListener: OnTextChangeListener? = null

    /**
     * The lookarounds keep the braces out of the match, so "{[Tom,42]}" yields "Tom,42"; the lazy
     * quantifier stops at the first "]}".
     */
    private val PATTERN = Pattern.compile("(?<=\\{\\[)(.+?)(?=\\]\\})")

    /**
     * When false, a typed '@' stays in the text as a plain character.
     */
    private var canAit = true

    interface OnTextChangeListener {
        fun onTextChange()
    }

    fun initAitViewListener(
        et_input: AitEditText,
        activity: Activity,
        listener: OnTextChangeListener? = null
    ) {
        selectionPosition = 0
        et_input.addTextChangedListener(object : TextWatcher {
            // offset is the net length change; replacing 3 characters with 1 gives -2.
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                if (start < et_input.text!!.length) {
                    whenDelText(et_input, start, start + count, after - count)
                }
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Only a single inserted character counts, so pasted text containing '@' does not
                // open the chooser.
                if (count == 1 && !TextUtils.isEmpty(s)) {
                    if (!canAit) {
                        return
                    }
                    val inputStr = s.toString()[start]
                    selectionStart = et_input.selectionStart
                    if (inputStr == '@') {
                        SearchAndChooseActivity.launchForAtPost(activity);
                        //动态输入@的话，删除
                        if (et_input.text != null) {
                            // Removes the character just before the cursor, which is the '@' that
                            // was typed.
                            et_input.text!!.delete(selectionStart - 1, selectionStart)
                        }
                    }
                }
            }

            override fun afterTextChanged(s: Editable) {
                listener?.onTextChange()

            }
        })
    }

    /**
     * Drops every range lying inside the edited span [start, end) and passes the length change to
     * every range starting at or after end.
     */
    internal fun whenDelText(et_input: AitEditText, start: Int, end: Int, offset: Int) {
        val it = et_input.mRangeManager!!.iterator()
        while (it.hasNext()) {
            val bean = it.next()
            if (bean.isWrapped(start, end)) {
                it.remove()
            } else if (bean.from >= end) {
                bean.offset = offset
            }
        }
    }

    /**
     * Inserts the visible text at the cursor, colours it, records its range with the upload text,
     * and moves the cursor past it.
     */
    private fun insertText(et_input: AitEditText, insertData: InsertData?) {
        if (insertData == null) return
        val insertText = insertData.showText()
        val formatText = insertData.uploadFormatText()
        val mAitTextColor = insertData.color()
        val text: Editable? = et_input.text
        val from = et_input.selectionStart
        val to = from + insertText!!.length

        if (text != null) {
            text.insert(from, insertText)
        }
        if (text != null) {
            text.setSpan(
                ForegroundColorSpan(mAitTextColor),
                from,
                to,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        // The stored range [from, to) must match the inserted text so that getUploadFormatText can
        // substitute it later.
        val bean = FormatRangBean(from, to)
        bean.uploadFormatText = formatText
        if (et_input.mRangeManager != null) {
            et_input. mRangeManager!!.add(bean)
        }
        et_input.setSelection(to)
        selectionPosition = to
    }


    /**
     * Each UserBean is inserted at the cursor, which insertText moves past it, so users appear in
     * list order. A missing or mistyped extra is only printed.
     */
    fun onAitResult(et_input: AitEditText, data: Intent) {
        try {
            val list = data.getSerializableExtra("data") as ArrayList<UserBean>
            if (list.isEmpty()) {
                return
            }
            list.forEach {
                insertText(et_input, it)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /***获取要上传的Edittext中的内容 */
    private fun getUploadFormatText(et_input: AitEditText): String {
        val rContent = et_input.text.toString()
        // Sorting lets the loop copy the plain text between ranges in order, so ranges must not
        // overlap and must lie within the text.
        et_input.mRangeManager!!.sort()
        var index = 0
        val buffer = StringBuilder("")
        for (bean in et_input.mRangeManager!!) {
            val inputStr = rContent.substring(index, bean.getFrom())
            buffer.append(inputStr)
            buffer.append(bean.getUploadFormatText()!!)
            index = bean.getTo()
        }
        val inputStr = rContent.substring(index)
        buffer.append(inputStr)
        return buffer.toString()
    }

    fun getAitUsers(et_input: AitEditText): ArrayList<AitBean> {
        val rContent = getUploadFormatText(et_input)
        val mentioneds = ArrayList<AitBean>()
        var mUploadStr = ""
        val matcher = PATTERN.matcher(rContent)
        while (matcher.find()) {
            // Rebuilds the full marker so it can be matched literally in the text.
            val targetStr = "{[" + matcher.group() + "]}"
            val str =  matcher.group().split(",".toRegex()).toTypedArray();
            // Each match must contain a comma. "Tom,42" gives AitBean("42", "Tom", 0, 0).
            mentioneds.add(AitBean(str[1].trim { it <= ' ' }, str[0], 0, 0))
            if (mUploadStr == "") {
                mUploadStr = rContent.replace(targetStr, str[0])
            } else {
                mUploadStr = mUploadStr.replace(targetStr, str[0])
            }
        }
        return mentioneds
    }

    /**
     * Takes effect on the next typed character.
     */
    fun setCanAit(isCanAit: Boolean) {
        canAit = isCanAit
    }
}
