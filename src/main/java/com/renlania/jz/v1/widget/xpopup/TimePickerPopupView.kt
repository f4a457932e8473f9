/*
 * A bottom popup that picks year, month and day on three wheels under a header from pickerRoot.
 * The file also holds the text adapter and the wheel and frame builders that the city picker uses
 * too. The setters return this for chaining and must run before the popup is created, because
 * onCreate reads startYear, endYear and defaultDate only once. Wheel indices map to a date as
 * startYear + year index, month index as the Calendar month, and day index + 1. A change of year
 * or month rebuilds the day wheel and keeps the chosen day where it still exists.
 */
package com.renlania.jz.v1.widget.xpopup

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.contrarywind.adapter.WheelAdapter
import com.contrarywind.view.WheelView
import com.lxj.xpopup.core.BottomPopupView
import com.lxj.xpopupext.listener.TimePickerListener
import java.util.Calendar

/**
 * 底部弹出的年月日选择器：三个滚轮，日数随年月变化（闰年 2 月 29 天）。
 * 滚动时回调 onTimeChanged，点"确定"回调 onTimeConfirm 并关闭，"取消"直接关闭。
 */
class TimePickerPopupView(context: Context) : BottomPopupView(context) {

    /**
     * Defaults to the current date and time.
     */
    private var defaultDate: Calendar = Calendar.getInstance()
    private var startYear = 1900
    /**
     * The upper bound defaults to the current year, so later years appear only if setYearRange
     * raises it.
     */
    private var endYear = Calendar.getInstance().get(Calendar.YEAR)
    private var listener: TimePickerListener? = null

    private lateinit var yearWheel: WheelView
    private lateinit var monthWheel: WheelView
    private lateinit var dayWheel: WheelView

    /** 打开时选中的日期（超出年份范围时取最近的一端） */
    fun setDefaultDate(date: Calendar): TimePickerPopupView {
        // A copy is kept, so later changes to the caller's Calendar do not move the default.
        defaultDate = date.clone() as Calendar
        return this
    }

    /** 可选的年份范围，含两端 */
    fun setYearRange(startYear: Int, endYear: Int): TimePickerPopupView {
        // Reversed arguments are put in order; for example, (2030, 2000) becomes 2000..2030.
        this.startYear = minOf(startYear, endYear)
        this.endYear = maxOf(startYear, endYear)
        return this
    }

    fun setTimePickerListener(listener: TimePickerListener?): TimePickerPopupView {
        this.listener = listener
        return this
    }

    override fun onCreate() {
        super.onCreate()
        val root = pickerRoot(context, "选择日期", { dismiss() }) { view ->
            listener?.onTimeConfirm(selectedDate().time, view)
            dismiss()
        }
        val wheels = LinearLayout(context)
        yearWheel = wheel(context)
        monthWheel = wheel(context)
        dayWheel = wheel(context)
        wheels.addView(yearWheel, LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        wheels.addView(monthWheel, LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        wheels.addView(dayWheel, LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        root.addView(wheels)
        popupContentView.addView(root, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))

        yearWheel.adapter = TextWheelAdapter((startYear..endYear).map { "${it}年" })
        monthWheel.adapter = TextWheelAdapter((1..12).map { "${it}月" })
        // A default year outside the range is clamped; for example, 1880 with a start of 1900
        // selects 1900. Month and day still come from the default date.
        val year = defaultDate.get(Calendar.YEAR).coerceIn(startYear, endYear)
        yearWheel.currentItem = year - startYear
        // Calendar.MONTH is 0-based, which matches index 0 holding "1月".
        monthWheel.currentItem = defaultDate.get(Calendar.MONTH)
        // The day wheel is built after year and month are set, so its length fits the default
        // month; a default day of 31 in a 30-day month lands on 30.
        updateDays(defaultDate.get(Calendar.DAY_OF_MONTH))
        yearWheel.setOnItemSelectedListener { onWheelChanged() }
        monthWheel.setOnItemSelectedListener { onWheelChanged() }
        // A change of day needs no rebuild, so only the listener is told.
        dayWheel.setOnItemSelectedListener { listener?.onTimeChanged(selectedDate().time) }
    }

    private fun onWheelChanged() {
        // Passes the old day (index + 1) so the day carries over where it can. For example, moving
        // from 31 January to February gives 29 in a leap year and 28 otherwise.
        updateDays(dayWheel.currentItem + 1)
        listener?.onTimeChanged(selectedDate().time)
    }

    /** 按当前年月重建日滚轮，保留 day（超过当月天数时取月末） */
    private fun updateDays(day: Int) {
        // clear() drops every field so only the set year and month count. getActualMaximum then
        // gives 28 to 31; for example, year 2024 with month index 1 gives 29.
        val days = Calendar.getInstance().apply {
            clear()
            set(startYear + yearWheel.currentItem, monthWheel.currentItem, 1)
        }.getActualMaximum(Calendar.DAY_OF_MONTH)
        dayWheel.adapter = TextWheelAdapter((1..days).map { "${it}日" })
        // coerceIn clamps the wanted day into 1..days, and subtracting 1 turns it into the wheel
        // index.
        dayWheel.currentItem = day.coerceIn(1, days) - 1
    }

    /**
     * Cleared time fields make the result midnight of the chosen day in the default time zone.
     */
    private fun selectedDate(): Calendar = Calendar.getInstance().apply {
        clear()
        set(startYear + yearWheel.currentItem, monthWheel.currentItem, dayWheel.currentItem + 1)
    }
}

/** 滚轮的文字项 */
internal class TextWheelAdapter(private val items: List<String>) : WheelAdapter<String> {
    /**
     * A plain list adapter; indexOf returns -1 for an item that is missing, as List.indexOf does.
     */
    override fun getItemsCount(): Int = items.size
    override fun getItem(index: Int): String = items[index]
    override fun indexOf(o: String): Int = items.indexOf(o)
}

internal fun wheel(context: Context): WheelView = WheelView(context).apply {
    // Non-cyclic, so scrolling stops at the first and last items. Seven rows are visible, with the
    // centre row in a different colour from the outer ones.
    setCyclic(false)
    setItemsVisibleCount(7)
    setTextColorCenter(Color.parseColor("#2A2A2A"))
    setTextColorOut(Color.parseColor("#A8A8A8"))
}

/** 选择器的外框：白底圆角，顶部一行"取消 / 标题 / 确定"，返回可往下加内容的竖向布局 */
internal fun pickerRoot(
    context: Context,
    title: String,
    onCancel: () -> Unit,
    onConfirm: (View) -> Unit
): LinearLayout {
    // Density converts dp to pixels; for example, 12dp corners on a density-3 screen become 36px.
    val density = context.resources.displayMetrics.density
    val root = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        background = GradientDrawable().apply {
            setColor(Color.WHITE)
            val r = 12 * density
            // The eight values are x, y radius pairs for top-left, top-right, bottom-right and
            // bottom-left, so only the top two corners are rounded.
            cornerRadii = floatArrayOf(r, r, r, r, 0f, 0f, 0f, 0f)
        }
        val pad = (16 * density).toInt()
        setPadding(0, 0, 0, pad)
    }
    val header = LinearLayout(context).apply { gravity = Gravity.CENTER_VERTICAL }
    // This local builder adds each TextView to the header as it is made, so the order of calls is
    // the left-to-right order. Weight 1 with width 0 lets the title fill the space between the two
    // buttons.
    fun text(s: String, color: String, weight: Float) = TextView(context).apply {
        text = s
        textSize = 16f
        setTextColor(Color.parseColor(color))
        gravity = Gravity.CENTER
        val pad = (16 * density).toInt()
        setPadding(pad, pad, pad, pad)
        header.addView(this, LinearLayout.LayoutParams(
            if (weight > 0) 0 else LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT, weight))
    }
    text("取消", "#9D9FA8", 0f).setOnClickListener { onCancel() }
    text(title, "#2A2A2A", 1f)
    // The clicked view is passed on so onConfirm callers receive it.
    text("确定", "#FACE15", 0f).setOnClickListener { onConfirm(it) }
    root.addView(header)
    return root
}
