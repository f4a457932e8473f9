/*
 * Shows a bottom popup with three wheels for picking a day, hour and minute, and hands the choice
 * to a listener on confirm. initWheelView styles the wheels, builds the day, hour and minute lists
 * from the current clock hour, and seeds the shared wheelItem from each list's first entry.
 * setWheelChangeListener then keeps wheelItem in step as the wheels scroll. Choosing a day
 * rebuilds the hour and minute wheels, and choosing an hour rebuilds the minute wheel, each reset
 * to its first entry. isRent picks between half-hour and ten-minute steps.
 */
package com.renlania.jz.v1.widget.carwheel

import android.content.Context
import android.graphics.Color
import com.contrarywind.adapter.WheelAdapter
import com.contrarywind.listener.OnItemSelectedListener
import com.renlania.jz.R
import com.renlania.jz.v1.ext.onClick
import com.renlania.jz.v1.utils.TimeFormatUtil
import com.lxj.xpopup.core.BottomPopupView
import kotlinx.android.synthetic.main.layout_rent_car_time_popup.view.*
import java.util.Calendar
import java.util.Date

class RentCarTimePopupView(context: Context, val isRent: Boolean, val listener: OnRentTimeSelectListener) :
    BottomPopupView(context) {

    /**
     * Last index reported by each wheel's selection listener.
     */
    private var dayIndex: Int = 0
    private var hourIndex: Int = 0
    private var minuteIndex: Int = 0

    /**
     * One mutable selection object that all three listeners write into; the same instance goes to
     * the listener on every confirm.
     */
    private val wheelItem: WheelItem by lazy { WheelItem() }


    override fun onCreate() {
        initWheelView()

        tv_cancel.onClick {
            this.dismiss()
        }

        // Confirm does not dismiss; the listener gets this popup and the current wheelItem.
        tv_confirm.onClick {
            listener.onTimeSelect(this, wheelItem)
        }

    }

    private fun initWheelView() {
        wheelDay.setCyclic(false)
        wheelHour.setCyclic(false)
        wheelMinute.setCyclic(false)
        wheelDay.setLineSpacingMultiplier(2.5f)
        wheelHour.setLineSpacingMultiplier(2.5f)
        wheelMinute.setLineSpacingMultiplier(2.5f)
        wheelDay.setItemsVisibleCount(5)
        wheelHour.setItemsVisibleCount(5)
        wheelMinute.setItemsVisibleCount(5)
        wheelDay.setTextSize(16f)
        wheelHour.setTextSize(16f)
        wheelMinute.setTextSize(16f)
        wheelDay.setTextColorCenter(Color.parseColor("#000000"))
        wheelDay.setTextColorOut(Color.parseColor("#999999"))
        wheelHour.setTextColorCenter(Color.parseColor("#000000"))
        wheelHour.setTextColorOut(Color.parseColor("#999999"))
        wheelMinute.setTextColorCenter(Color.parseColor("#000000"))
        wheelMinute.setTextColorOut(Color.parseColor("#999999"))

        // Past hour 21 the earliest offered hour, currentHour + 2, would be beyond 23. In that
        // case today is dropped from the day list and the first day shows every hour. For example,
        // at 22 today would need hour 24, while at 21 today stays and offers only "23".
        val currentHour = Calendar.getInstance()[Calendar.HOUR_OF_DAY]
        wheelDay.adapter = WheelDayAdapter(getThirtyDays(currentHour > 21)).apply {
            getSelectItem(0).let {
                wheelItem.year = it.year
                wheelItem.date = it.date
                wheelItem.week = it.week
            }
        }
        // currentHour <= 21 is exactly when day index 0 is today, so the first hour list matches
        // the first day shown.
        wheelHour.adapter = WheelHourAdapter(getTimeHours(currentHour <= 21, currentHour)).apply {
            getSelectItem(0).let {
                wheelItem.hour = it.hour
            }
        }
        wheelMinute.adapter = WheelMinuteAdapter(getTimeMinutes(isRent)).apply {
            getSelectItem(0).let {
                wheelItem.minute = it.minute
            }
        }

        setWheelChangeListener(currentHour)
    }


    private fun setWheelChangeListener(currentHour: Int) {
        // Built with the same rule as the day adapter's list, so the listener can read year, date
        // and week by index.
        val dayItems = getThirtyDays(currentHour > 21)
        wheelDay.setOnItemSelectedListener(object : OnItemSelectedListener {
            override fun onItemSelected(index: Int) {
                dayIndex = index
                // Only the first day in the list, when it is today, is limited to hours from
                // currentHour + 2; every other day offers all 24 hours.
                val hourAdapter = WheelHourAdapter(getTimeHours(index == 0 && currentHour <= 21, currentHour))
                val minuteAdapter = WheelMinuteAdapter(getTimeMinutes(isRent))
                wheelHour.adapter = hourAdapter
                wheelMinute.adapter = minuteAdapter
                // Both wheels go back to their first entry because the new lists can be shorter.
                // For example, index 15 on a full 24-hour day would be out of range in the 12
                // hours left on today at hour 10.
                wheelHour.currentItem = 0
                wheelMinute.currentItem = 0
                wheelItem.year = dayItems[index].year
                wheelItem.date = dayItems[index].date
                wheelItem.week = dayItems[index].week
                wheelItem.hour = hourAdapter.getSelectItem(wheelHour.currentItem).hour
                wheelItem.minute = minuteAdapter.getSelectItem(wheelMinute.currentItem).minute
            }
        })

        wheelHour.setOnItemSelectedListener(object : OnItemSelectedListener{
            override fun onItemSelected(index: Int) {
                hourIndex = index
                // The minute list does not depend on the hour, but it is still rebuilt and reset
                // to its first entry on every hour change.
                val minuteAdapter = WheelMinuteAdapter(getTimeMinutes(isRent))
                wheelMinute.currentItem = 0
                wheelItem.minute = minuteAdapter.getSelectItem(wheelMinute.currentItem).minute
                wheelMinute.adapter = minuteAdapter
                // Reads from whichever hour adapter the day listener last installed.
                wheelItem.hour = wheelHour.adapter.getItem(index).toString()
            }
        })

        wheelMinute.setOnItemSelectedListener(object : OnItemSelectedListener{
            override fun onItemSelected(index: Int) {
                minuteIndex = index
                wheelItem.minute = wheelMinute.adapter.getItem(index).toString()
            }

        })
    }


    /**
     * Labels each day as month and day plus weekday. indexOf matches the full label and falls back
     * to 0 when nothing matches.
     */
    inner class WheelDayAdapter(val list: List<WheelDayItem>) : WheelAdapter<String> {

        override fun getItem(index: Int): String {
            // An empty list yields "" instead of an index error.
            if (list.isEmpty()) return ""
            return list[index].date + " " + list[index].week
        }

        override fun indexOf(str: String): Int {
            list.find { str == it.date + " " + it.week }?.let {
                return list.indexOf(it)
            }
            return 0
        }

        override fun getItemsCount(): Int {
            return list.size
        }

        /**
         * Plain list access: unlike getItem, an out-of-range position throws.
         */
        fun getSelectItem(position: Int) = list[position]

    }


    /**
     * Shows zero-padded hour strings; indexOf returns the first match or 0.
     */
    inner class WheelHourAdapter(val list: List<WheelHourItem>) : WheelAdapter<String> {

        override fun getItem(index: Int): String {
            if (list.isEmpty()) return ""
            return list[index].hour
        }

        override fun indexOf(str: String): Int {
            list.find {
                str == it.hour
            }?.let {
                return list.indexOf(it)
            }
            return 0
        }

        override fun getItemsCount(): Int {
            return list.size
        }

        fun getSelectItem(position: Int) = list[position]
    }


    /**
     * Shows zero-padded minute strings; indexOf returns the first match or 0.
     */
    inner class WheelMinuteAdapter(val list: List<WheelMinuteItem>) : WheelAdapter<String> {

        override fun getItem(index: Int): String {

            if (list.isEmpty()) return ""
            return list[index].minute
        }

        override fun indexOf(str: String): Int {
            list.find {
                str == it.minute
            }?.let {
                return list.indexOf(it)
            }
            return 0
        }

        override fun getItemsCount(): Int {
            return list.size
        }

        fun getSelectItem(position: Int) = list[position]

    }

    /**
     * Returns 29 entries either way. When isAcross, dayValue runs 1..29 and the first entry is
     * tomorrow; otherwise it runs 0..28 starting today.
     */
    private fun getThirtyDays(isAcross: Boolean): List<WheelDayItem> {
        val dayItems = mutableListOf<WheelDayItem>()
        // When the day has rolled over, the list starts from tomorrow
        var dayValue = if (isAcross) 1 else 0
        val calendar = Calendar.getInstance()

        while (dayValue < (if (isAcross) 30 else 29)) {
            // When isAcross, dayValue starts at 1, so even the first pass moves the calendar one
            // day ahead.
            if (dayValue > 0) {
                calendar.add(Calendar.DAY_OF_MONTH, 1)
            }
            val date: Date = calendar.time
            val dateStr: String = TimeFormatUtil.dateFormat("yyyy-MM-dd", date)
            // The split gives year, month and day. The year is kept on its own, month and day form
            // the label, and the weekday comes from the same date string.
            dateStr.split("-").let {
                if (it.isNotEmpty()) {
                    dayItems.add(
                        WheelDayItem(
                            it[0],
                            it[1] + "月" + it[2] + "日",
                            TimeFormatUtil.parseWeek(dateStr)
                        )
                    )
                }
            }
            dayValue += 1
        }

        return dayItems
    }

    /**
     * With isCurrent, only hours at least two ahead are listed. For example, currentHour 10 gives
     * 12..23, which is 12 entries. Callers pass true only when currentHour <= 21, so the range
     * holds at least "23".
     */
    private fun getTimeHours(isCurrent: Boolean, currentHour: Int): List<WheelHourItem> {
        val currentHours = mutableListOf<WheelHourItem>()
        if (isCurrent) {
            for (i in (currentHour + 2)..23) {
                String.format("%02d", i).let {
                    currentHours.add(WheelHourItem(it))
                }
            }
        } else {
            for (i in 0 until 24) {
                String.format("%02d", i).let {
                    currentHours.add(WheelHourItem(it))
                }
            }
        }

        return currentHours
    }

    /**
     * Rent offers 00 and 30; otherwise six ten-minute steps from 00 to 50.
     */
    private fun getTimeMinutes(isRent: Boolean): List<WheelMinuteItem> {
        val minuteItems: MutableList<WheelMinuteItem> = mutableListOf()
        if (isRent) {
            String.format("%02d", 0).let {
                minuteItems.add(WheelMinuteItem(it))
            }
            String.format("%02d", 30).let {
                minuteItems.add(WheelMinuteItem(it))
            }

        } else {
            String.format("%02d", 0).let {
                minuteItems.add(WheelMinuteItem(it))
            }
            String.format("%02d", 10).let {
                minuteItems.add(WheelMinuteItem(it))
            }
            String.format("%02d", 20).let {
                minuteItems.add(WheelMinuteItem(it))
            }
            String.format("%02d", 30).let {
                minuteItems.add(WheelMinuteItem(it))
            }
            String.format("%02d", 40).let {
                minuteItems.add(WheelMinuteItem(it))
            }
            String.format("%02d", 50).let {
                minuteItems.add(WheelMinuteItem(it))
            }
        }


        return minuteItems
    }


    /**
     * This layout provides tv_cancel, tv_confirm and the three wheels reached through the
     * synthetic view import.
     */
    override fun getImplLayoutId(): Int {
        return R.layout.layout_rent_car_time_popup
    }
}
