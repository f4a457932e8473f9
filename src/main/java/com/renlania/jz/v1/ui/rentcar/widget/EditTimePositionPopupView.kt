/*
 * Shows a part-shadow popup that summarises a rental or a booking from a RentTimeLocationBean and
 * forwards taps on each area to an OnOptionClickListener. onCreate binds the click handlers once
 * and then fills the views from the constructor's bean. setData can be called again later to
 * refresh the same views. The isRent flag chooses between a start/end time block and a single
 * booking time block.
 */
package com.renlania.jz.v1.ui.rentcar.widget

import android.annotation.SuppressLint
import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton

import com.renlania.jz.R
import com.renlania.jz.v1.ui.rentcar.entity.RentTimeLocationBean
import com.renlania.jz.v1.ui.rentcar.util.TimeDateUtil
import com.renlania.jz.v1.ext.onClick
import com.lxj.xpopup.impl.PartShadowPopupView

/**
 * The bean comes in through the constructor and there are no standard view constructors, so this
 * view can only be created in code.
 */
@SuppressLint("ViewConstructor")
class EditTimePositionPopupView(context: Context, val data: RentTimeLocationBean) :
    PartShadowPopupView(context) {
    /**
     * Null until setOnOptionClickListener is called; taps before that do nothing because every
     * handler uses a safe call.
     */
    private var mOptionListener: OnOptionClickListener? = null

    interface OnOptionClickListener {
        fun onConfirmClick()
        fun onStartTimeClick()
        fun onEndTimeClick()
        fun onStartPositionClick()
        fun onEndPositionClick()
        fun onBookTimeClick()
    }

    /**
     * This layout must contain every id looked up below; a missing view makes the property
     * assignment throw.
     */
    override fun getImplLayoutId() = R.layout.dialog_rent_car_edit_time_position

    override fun onCreate() {
        super.onCreate()
        setListener()
        setData(data)
    }

    fun setData(data: RentTimeLocationBean) {
        // Rent mode shows the start/end time block and hides the booking block, and the other mode
        // does the reverse. The two modes differ only in the location labels and the time source;
        // the button text is the same.
        if (data.isRent) {
            findViewById<LinearLayout>(R.id.ll_rent_car_time).visibility = VISIBLE
            findViewById<LinearLayout>(R.id.ll_book_time).visibility = GONE
            findViewById<AppCompatButton>(R.id.btn_choose_car).text = "去选车"
            findViewById<TextView>(R.id.tv_start_position_label).text = "取车地点"
            findViewById<TextView>(R.id.tv_end_position_label).text = "还车地点"
            findViewById<TextView>(R.id.tv_date_start).text = data.startTime.date
            // weekDayToWeek shortens a long-form weekday name and leaves a short form unchanged.
            findViewById<TextView>(R.id.tv_weekday_start).text = TimeDateUtil.weekDayToWeek(data.startTime.week)
            // Hour and minute are joined exactly as stored, and no zero padding is added here.
            findViewById<TextView>(R.id.tv_time_start).text =
                "${data.startTime.hour}:${data.startTime.minute}"

            findViewById<TextView>(R.id.tv_last_time).text =
                data.lastTime
            findViewById<TextView>(R.id.tv_date_end).text = data.endTime.date
            findViewById<TextView>(R.id.tv_weekday_end).text = TimeDateUtil.weekDayToWeek(data.endTime.week)
            findViewById<TextView>(R.id.tv_time_end).text =
                "${data.endTime.hour}:${data.endTime.minute}"

        } else {
            findViewById<LinearLayout>(R.id.ll_rent_car_time).visibility = GONE
            findViewById<LinearLayout>(R.id.ll_book_time).visibility = VISIBLE
            findViewById<AppCompatButton>(R.id.btn_choose_car).text = "去选车"
            findViewById<TextView>(R.id.tv_start_position_label).text = "出发地点"
            findViewById<TextView>(R.id.tv_end_position_label).text = "终点站"
            findViewById<TextView>(R.id.tv_book_date).text = data.bookTime.date
            findViewById<TextView>(R.id.tv_book_weekday).text = TimeDateUtil.weekDayToWeek(data.bookTime.week)
            findViewById<TextView>(R.id.tv_book_time).text =
                "${data.bookTime.hour}:${data.bookTime.minute}"

        }
        // Both modes fill the locations the same way.
        findViewById<TextView>(R.id.tv_city_start).text =
            data.startLocation.cityName
        findViewById<TextView>(R.id.tv_location_start).text =
            data.startLocation.poiName
        findViewById<TextView>(R.id.tv_city_terminal).text =
            data.endLocation.cityName
        findViewById<TextView>(R.id.tv_location_terminal).text =
            data.endLocation.poiName
    }

    fun setListener() {
        findViewById<LinearLayout>(R.id.ll_position_start).onClick {
            mOptionListener?.onStartPositionClick()
        }
        findViewById<LinearLayout>(R.id.ll_position_end).onClick {
            mOptionListener?.onEndPositionClick()
        }
        findViewById<LinearLayout>(R.id.ll_time_start).onClick {
            mOptionListener?.onStartTimeClick()
        }
        findViewById<LinearLayout>(R.id.ll_time_end).onClick {
            mOptionListener?.onEndTimeClick()
        }
        // ll_book_time is hidden in rent mode, so this tap can only happen in booking mode.
        findViewById<LinearLayout>(R.id.ll_book_time).onClick {
            mOptionListener?.onBookTimeClick()
        }
        findViewById<AppCompatButton>(R.id.btn_choose_car).onClick {
            mOptionListener?.onConfirmClick()
        }
    }

    /**
     * Replaces any earlier listener; the handlers read the field when tapped, so setting it after
     * onCreate still works.
     */
    fun setOnOptionClickListener(listener: OnOptionClickListener) {
        mOptionListener = listener
    }
}
