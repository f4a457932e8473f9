/*
 * Drives a car rental home screen with two tabs, one for renting (start and end time) and one for
 * booking (a single booking time), and each tab also holds a start place and an end place. `init`
 * fills every time label and `WheelItem` with defaults. It then requests the banner and notice
 * from the server and starts a location fix, which runs only after a GPS check and a permission
 * grant. Once the fix arrives, both places are set to the current position, and the place rows and
 * the choose-car button begin to respond. Place picks come back through `onActivityResult` and
 * time picks through picker callbacks. The choose button packs the current state into a
 * `RentTimeLocationBean` for `RentCarChoseActivity`.
 */
package com.renlania.jz.v1.ui.rentcar.activity

import android.Manifest
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.location.LocationManager
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import com.amap.api.location.AMapLocation
import com.amap.api.services.core.PoiItem
import com.hjq.toast.ToastUtils
import com.renlania.jz.R
import com.renlania.jz.base.BaseActivity
import com.renlania.jz.im.widget.TipsDialog
import com.renlania.jz.util.DisplayUtils
import com.renlania.jz.util.MyGlide
import com.renlania.jz.util.MyLocationUtil
import com.renlania.jz.util.PermissionUtils
import com.renlania.jz.util.listener.OnPermissionListener
import com.renlania.jz.v1.entity.resp.RentCarHomeRespBean
import com.renlania.jz.v1.ext.onClick
import com.renlania.jz.v1.ext.showRentTimePicker
import com.renlania.jz.v1.net.HttpUtils
import com.renlania.jz.v1.net.OnResponseListener
import com.renlania.jz.v1.ui.rentcar.entity.RentLocationBean
import com.renlania.jz.v1.ui.rentcar.entity.RentTimeLocationBean
import com.renlania.jz.v1.ui.rentcar.util.TimeDateUtil
import com.renlania.jz.v1.widget.carwheel.OnRentTimeSelectListener
import com.renlania.jz.v1.widget.carwheel.WheelItem
import com.lxj.xpopup.core.BasePopupView

class RentCarActivity : BaseActivity() {
    /**
     * Stays null until the first successful location fix, and every place tap and choose-car tap
     * checks it before doing anything.
     */
    private var mLocation: AMapLocation? = null
    /**
     * Assigned only in `onLocationSuccess`, in the same callback that sets `mLocation`, so the
     * `mLocation` null checks also keep these `lateinit` beans from being read before they exist.
     */
    private lateinit var mStartLocation: RentLocationBean
    private lateinit var mEndLocation: RentLocationBean
    /**
     * The `WheelItem`s are what gets passed on to the next screen. The `mStartTime`/`mEndTime`
     * millis are what the start and end pickers compare, so each accepted pick updates the item
     * and the millis together.
     */
    private lateinit var mStartDateTime: WheelItem
    private lateinit var mEndDateTime: WheelItem
    private lateinit var mBookDateTime: WheelItem
    /**
     * True while the rent tab is active. It decides which time layout is shown and is passed on
     * unchanged.
     */
    private var mIsRent = true
    /**
     * Defaults are two hours and one day plus two hours ahead: 2*60*60*1000 = 7,200,000 ms and
     * 26*60*60*1000 = 93,600,000 ms. Both fit in Int, so the multiplication cannot overflow before
     * it is widened to Long.
     */
    private var mStartTime: Long = System.currentTimeMillis() + 2 * 60 * 60 * 1000
    /**
     * The start-to-end span is 93,600,000 − 7,200,000 = 86,400,000 ms, exactly one day, which is
     * why `init` can hard-code the duration label.
     */
    private var mEndTime: Long = System.currentTimeMillis() + 26 * 60 * 60 * 1000

    override fun init() {
        // The status placeholder view is handed to `BaseActivity` for its transparent status-bar
        // handling.
        val viewStatus = findViewById<View>(R.id.view_status)
        setStatusTransView(viewStatus)
        // Shows the rent time layout and hides the booking one, matching the default `mIsRent =
        // true`.
        val llRentCarTime = findViewById<LinearLayout>(R.id.ll_rent_car_time)
        llRentCarTime.visibility = View.VISIBLE
        val llBookTime = findViewById<LinearLayout>(R.id.ll_book_time)
        llBookTime.visibility = View.GONE

        // Only the hour of each default is shown, with ":00" appended, and every `WheelItem`
        // minute is fixed to "00".
        val nextTwoHourDateTime = TimeDateUtil.getNextTwoHourDateTime()
        val nextDayAndTwoHourDateTime = TimeDateUtil.getNextDayAndTwoHourDateTime()
        val tvDateStart = findViewById<TextView>(R.id.tv_date_start)
        // Month and day each go through `addZeroToMonthDay` and are joined with the 月 and 日
        // suffixes. The same shape is stored in `WheelItem.date`, which the picker parse pattern
        // "yyyy-MM月dd日HH:mm:ss" expects.
        tvDateStart.setText(
            TimeDateUtil.addZeroToMonthDay(nextTwoHourDateTime.month) + "月" + TimeDateUtil.addZeroToMonthDay(
                nextTwoHourDateTime.day
            ) + "日"
        )
        val tvWeekdayStart = findViewById<TextView>(R.id.tv_weekday_start)
        // The weekday label uses the same two-hour offset as `mStartTime`, but is computed from
        // its own `currentTimeMillis` call.
        tvWeekdayStart.setText(TimeDateUtil.getWeekDay(System.currentTimeMillis() + 2 * 60 * 60 * 1000).toString())
        val tvTimeStart = findViewById<TextView>(R.id.tv_time_start)
        tvTimeStart.setText(nextTwoHourDateTime.hour.toString() + ":00")
        val tvDateEnd = findViewById<TextView>(R.id.tv_date_end)
        tvDateEnd.setText(
            TimeDateUtil.addZeroToMonthDay(nextDayAndTwoHourDateTime.month) + "月" + TimeDateUtil.addZeroToMonthDay(
                nextDayAndTwoHourDateTime.day
            ) + "日"
        )
        val tvWeekdayEnd = findViewById<TextView>(R.id.tv_weekday_end)
        tvWeekdayEnd.setText(TimeDateUtil.getWeekDay(System.currentTimeMillis() + 26 * 60 * 60 * 1000).toString())
        val tvTimeEnd = findViewById<TextView>(R.id.tv_time_end)
        tvTimeEnd.setText(nextDayAndTwoHourDateTime.hour.toString() + ":00")
        val tvLastTime = findViewById<TextView>(R.id.tv_last_time)
        // Fixed to one day because the defaults are 26 − 2 = 24 hours apart. Later picks replace
        // it with `getDistanceTime`.
        tvLastTime.setText("1天")

        // The booking labels mirror the rent start defaults, so both tabs start at the same
        // moment.
        val tvBookDate = findViewById<TextView>(R.id.tv_book_date)
        tvBookDate.setText(
            TimeDateUtil.addZeroToMonthDay(nextTwoHourDateTime.month) + "月" + TimeDateUtil.addZeroToMonthDay(
                nextTwoHourDateTime.day
            ) + "日"
        )
        val tvBookWeekday = findViewById<TextView>(R.id.tv_book_weekday)
        tvBookWeekday.setText(TimeDateUtil.getWeekDay(System.currentTimeMillis() + 2 * 60 * 60 * 1000).toString())
        val tvBookTime = findViewById<TextView>(R.id.tv_book_time)
        tvBookTime.setText(nextTwoHourDateTime.hour.toString() + ":00")
        // The three items are created here, before `setClick`, because the picker callbacks and
        // the choose button read these `lateinit` fields.
        mStartDateTime = WheelItem()
        mEndDateTime = WheelItem()
        mBookDateTime = WheelItem()
        mStartDateTime.minute = "00"
        mStartDateTime.hour = nextTwoHourDateTime.hour.toString()
        mStartDateTime.date =
            TimeDateUtil.addZeroToMonthDay(nextTwoHourDateTime.month) + "月" + TimeDateUtil.addZeroToMonthDay(
                nextTwoHourDateTime.day
            ) + "日"
        // Items store `getWeek`, while labels use `getWeekDay`. Picked items are converted back
        // for display through `weekDayToWeek`.
        mStartDateTime.week = TimeDateUtil.getWeek(System.currentTimeMillis() + 2 * 60 * 60 * 1000).toString()
        mStartDateTime.year = nextTwoHourDateTime.year.toString()
        mEndDateTime.minute = "00"
        mEndDateTime.hour = nextDayAndTwoHourDateTime.hour.toString()
        mEndDateTime.date =
            TimeDateUtil.addZeroToMonthDay(nextDayAndTwoHourDateTime.month) + "月" + TimeDateUtil.addZeroToMonthDay(
                nextDayAndTwoHourDateTime.day
            ) + "日"
        mEndDateTime.week = TimeDateUtil.getWeek(System.currentTimeMillis() + 26 * 60 * 60 * 1000).toString()
        mEndDateTime.year = nextDayAndTwoHourDateTime.year.toString()

        mBookDateTime.minute = "00"
        mBookDateTime.hour = nextTwoHourDateTime.hour.toString()
        mBookDateTime.date =
            TimeDateUtil.addZeroToMonthDay(nextTwoHourDateTime.month) + "月" + TimeDateUtil.addZeroToMonthDay(
                nextTwoHourDateTime.day
            ) + "日"
        mBookDateTime.week = TimeDateUtil.getWeek(System.currentTimeMillis() + 2 * 60 * 60 * 1000).toString()
        mBookDateTime.year = nextTwoHourDateTime.year.toString()

        // The server info loads asynchronously. `initLocation` raises the loading dialog before
        // locating, and `setClick` wires handlers that stay inert for places until a fix arrives.
        getInfo()
        initLocation()
        setClick()
    }

    private fun getInfo() {
        HttpUtils.getRentCarHomeInfo(object : OnResponseListener<RentCarHomeRespBean> {
            override fun onStart() {
                super.onStart()
            }

            override fun onTokenRefresh() {
                super.onTokenRefresh()
            }

            // When data is null the banner and notice are left as laid out. Only a non-null body
            // updates them.
            override fun onSuccess(data: RentCarHomeRespBean?, msg: String) {
                if (data != null) {
                    MyGlide.showImage(
                        this@RentCarActivity,
                        findViewById(R.id.iv_banner),
                        data.banners
                    )
                    val tvNotice = findViewById<TextView>(R.id.tv_notice)
                    tvNotice.text = data.notice
                    val isOrderExist = data.isExistOrder
                }
            }

            // Errors are ignored, so the screen keeps its default layout with no banner or notice.
            override fun onError(error: String) {}
        })
    }

    private fun initLocation() {
        // The loading dialog is hidden only by the location success, location failure or
        // permission-refused callbacks. When GPS is off, it stays up through the tips dialog and
        // the settings round trip.
        showLoadingDialog()
        locate()
    }

    private fun setClick() {
        val ivBack = findViewById<ImageView>(R.id.iv_back)
        // The back arrow closes this screen without returning any result.
        ivBack.onClick {
            this.finish()
        }
        val tvRent = findViewById<TextView>(R.id.tv_rent)
        // Tapping the tab that is already active does nothing because of the `mIsRent` guard.
        // Otherwise the time layouts swap, the button text and both place labels change, and the
        // tabs are restyled.
        tvRent.onClick {
            if (!mIsRent) {
                mIsRent = true
                val llRentCarTime = findViewById<LinearLayout>(R.id.ll_rent_car_time)
                llRentCarTime.visibility = View.VISIBLE
                val llBookTime = findViewById<LinearLayout>(R.id.ll_book_time)
                llBookTime.visibility = View.GONE
                val btnChooseCar = findViewById<AppCompatButton>(R.id.btn_choose_car)
                btnChooseCar.setText("去选车")
                val tvStartPositionLabel = findViewById<TextView>(R.id.tv_start_position_label)
                tvStartPositionLabel.setText("取车地点")
                val tvEndPositionLabel = findViewById<TextView>(R.id.tv_end_position_label)
                tvEndPositionLabel.setText("还车地点")
                setChooseView(
                    findViewById(R.id.tv_rent),
                    findViewById(R.id.tv_book)
                )
            }
        }
        val tvBook = findViewById<TextView>(R.id.tv_book)
        tvBook.onClick {
            // Mirror of the rent tab. It also leaves every stored time and place as is, so
            // switching back and forth loses no picks.
            if (mIsRent) {
                mIsRent = false
                val llRentCarTime = findViewById<LinearLayout>(R.id.ll_rent_car_time)
                llRentCarTime.visibility = View.GONE
                val llBookTime = findViewById<LinearLayout>(R.id.ll_book_time)
                llBookTime.visibility = View.VISIBLE
                val btnChooseCar = findViewById<AppCompatButton>(R.id.btn_choose_car)
                btnChooseCar.setText("立即预订")
                val tvStartPositionLabel = findViewById<TextView>(R.id.tv_start_position_label)
                tvStartPositionLabel.setText("出发地点")
                val tvEndPositionLabel = findViewById<TextView>(R.id.tv_end_position_label)
                tvEndPositionLabel.setText("终点站")
                setChooseView(
                    findViewById(R.id.tv_book),
                    findViewById(R.id.tv_rent)
                )

            }
        }
        val llPositionStart = findViewById<LinearLayout>(R.id.ll_position_start)
        // The current fix is passed along with true to mark this as the start place. The chosen
        // place comes back in `onActivityResult` under the "isStartLocation" extra.
        llPositionStart.onClick {
            if (mLocation != null) {
                RentCarLocationActivity.launch(
                    this,
                    mLocation!!,
                    true
                )
            }
        }
        val llPositionEnd = findViewById<LinearLayout>(R.id.ll_position_end)
        // Same as the start row, but false marks the end place.
        llPositionEnd.onClick {
            if (mLocation != null) {
                RentCarLocationActivity.launch(
                    this,
                    mLocation!!,
                    false
                )
            }
        }
        val llTimeStart = findViewById<LinearLayout>(R.id.ll_time_start)
        llTimeStart.onClick {
            // The second argument is true for the start and end pickers and false for the booking
            // picker.
            showRentTimePicker(this, true, object : OnRentTimeSelectListener {
                override fun onTimeSelect(popupView: BasePopupView, item: WheelItem) {
                    // Rebuilds a parseable string from the item as year, "-", the "MM月dd日" date,
                    // hour, ":", minute and ":00". This matches the pattern passed to
                    // `strTimeToLong`.
                    val date = item.year + "-" + item.date + item.hour + ":" + item.minute + ":00"
                    val startTime =
                        TimeDateUtil.strTimeToLong(date, "yyyy-MM" + "月" + "dd" + "日" + "HH:mm:ss")
                    // Strict comparison, so a start equal to the current end is rejected. On
                    // rejection the popup stays open for another pick.
                    if (startTime < mEndTime) {
                        mStartTime = startTime
                        mStartDateTime = item
                        val tvDateStart =
                            findViewById<TextView>(R.id.tv_date_start)
                        tvDateStart.text = item.date
                        val tvWeekdayStart =
                            findViewById<TextView>(R.id.tv_weekday_start)
                        tvWeekdayStart.text = TimeDateUtil.weekDayToWeek(item.week)
                        val tvTimeStart =
                            findViewById<TextView>(R.id.tv_time_start)
                        tvTimeStart.text = item.hour + ":" + item.minute
                        val textView1 = findViewById<TextView>(R.id.tv_last_time)
                        // The duration label is recomputed from the stored millis, not from the
                        // item strings.
                        textView1.text = TimeDateUtil.getDistanceTime(mStartTime, mEndTime)
                        popupView.dismiss()
                    } else {
                        ToastUtils.show("开始时间应小于结束时间")
                    }
                }
            })
        }
        val llTimeEnd = findViewById<LinearLayout>(R.id.ll_time_end)
        llTimeEnd.onClick {
            showRentTimePicker(this, true, object : OnRentTimeSelectListener {
                override fun onTimeSelect(popupView: BasePopupView, item: WheelItem) {
                    val date = item.year + "-" + item.date + item.hour + ":" + item.minute + ":00"
                    val endTime =
                        TimeDateUtil.strTimeToLong(date, "yyyy-MM" + "月" + "dd" + "日" + "HH:mm:ss")
                    // The end must be strictly after the stored start. Equal times are rejected
                    // with the same toast as the start picker.
                    if (mStartTime < endTime) {
                        mEndTime = endTime
                        mEndDateTime = item
                        val tvDateEnd = findViewById<TextView>(R.id.tv_date_end)
                        tvDateEnd.text = item.date
                        val tvWeekdayEnd = findViewById<TextView>(R.id.tv_weekday_end)
                        tvWeekdayEnd.text = TimeDateUtil.weekDayToWeek(item.week)
                        val tvTimeEnd = findViewById<TextView>(R.id.tv_time_end)
                        tvTimeEnd.text = item.hour + ":" + item.minute
                        val textView1 = findViewById<TextView>(R.id.tv_last_time)
                        textView1.text = TimeDateUtil.getDistanceTime(mStartTime, mEndTime)
                        popupView.dismiss()
                    } else {
                        ToastUtils.show("开始时间应小于结束时间")
                    }
                }
            })
        }
        val rlBookTime = findViewById<RelativeLayout>(R.id.rl_book_time)
        rlBookTime.onClick {
            // Booking picks are taken without any comparison and touch neither `mStartTime` nor
            // `mEndTime`.
            showRentTimePicker(this, false, object : OnRentTimeSelectListener {
                override fun onTimeSelect(popupView: BasePopupView, item: WheelItem) {
                    mBookDateTime = item
                    val tvBookDate = findViewById<TextView>(R.id.tv_book_date)
                    tvBookDate.text = item.date
                    val tvBookWeekday = findViewById<TextView>(R.id.tv_book_weekday)
                    tvBookWeekday.text = TimeDateUtil.weekDayToWeek(item.week)
                    val tvBookTime = findViewById<TextView>(R.id.tv_book_time)
                    tvBookTime.text = item.hour + ":" + item.minute
                    popupView.dismiss()
                }
            })
        }
        val btnChooseCar = findViewById<AppCompatButton>(R.id.btn_choose_car)
        btnChooseCar.onClick {
            // Without a fix nothing happens. This guard is also what keeps the `lateinit` place
            // beans from being read before `onLocationSuccess` assigns them.
            if (mLocation == null) return@onClick
            // All three time items and both places are passed whatever tab is active, and
            // `mIsRent` tells the receiver which applies. The duration text comes from
            // `tv_last_time`, which only the rent pickers update.
            val rentTimeLocationBean =
                RentTimeLocationBean(
                    mStartDateTime,
                    mEndDateTime,
                    mBookDateTime,
                    mStartLocation,
                    mEndLocation,
                    (findViewById<View>(R.id.tv_last_time) as TextView).text.toString(),
                    mIsRent
                )
            RentCarChoseActivity.launch(
                this,
                rentTimeLocationBean
            )
        }
    }

    private fun setChooseView(tvSelected: TextView, tvUnSelected: TextView) {
        // The cast assumes both tabs sit in a `LinearLayout`. The selected tab gets full height
        // with no top margin, while the other is pushed down by 6 dp, so the selected one stands
        // higher.
        val paramsSelected = tvSelected.layoutParams as LinearLayout.LayoutParams
        paramsSelected.topMargin = 0
        paramsSelected.height = ViewGroup.LayoutParams.MATCH_PARENT
        tvSelected.setLayoutParams(paramsSelected)
        val paramsUnSelected = tvUnSelected.layoutParams as LinearLayout.LayoutParams
        paramsUnSelected.setMargins(0, DisplayUtils.dp2px(this, 6f), 0, 0)
        paramsUnSelected.height = ViewGroup.LayoutParams.MATCH_PARENT
        tvUnSelected.setLayoutParams(paramsUnSelected)

        // The tab id picks the background: `tv_rent` gets the left-shaped drawable and any other
        // tab the right-shaped one.
        if (tvSelected.id == R.id.tv_rent) {
            tvSelected.setBackgroundResource(R.drawable.ic_rent_car_left)
        } else {
            tvSelected.setBackgroundResource(R.drawable.ic_rent_car_right)
        }
        tvUnSelected.setBackgroundResource(R.color.transparent)
        tvSelected.setTextColor(resources.getColor(R.color.color_3f3f3f))
        tvUnSelected.setTextColor(resources.getColor(R.color.white))
        tvSelected.clearAnimation()
        tvUnSelected.clearAnimation()
        scaleHeight(tvSelected)
    }

    private fun scaleHeight(selectedView: View) {
        // The scale is reset to 1 first, so a tap during a running bounce starts the new one from
        // normal size.
        selectedView.scaleX = 1f
        selectedView.scaleY = 1f
        // Five evenly spaced keyframes over 500 ms give four 125 ms linear segments. The view
        // peaks at 1.4 at 125 ms, returns to 1 at 250 ms, peaks at 1.25 at 375 ms and ends at 1,
        // both axes together.
        val animator = ValueAnimator.ofFloat(
            1f,
            1.4f,
            1f,
            1.25f,
            1f
        )
        animator.interpolator = LinearInterpolator()
        animator.addUpdateListener(ValueAnimator.AnimatorUpdateListener { animation ->
            selectedView.scaleX = animation.animatedValue as Float
            selectedView.scaleY = animation.animatedValue as Float
        })
        animator.duration = 500
        animator.repeatCount = 0
        // With `repeatCount` 0 the animation plays once. The reverse mode only matters when
        // repeating.
        animator.repeatMode = ValueAnimator.REVERSE
        animator.start()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 4 with `RESULT_OK` and a non-null intent counts as a place pick. A
        // missing "isStartLocation" extra defaults to true, so the start place is updated.
        if (requestCode == 4 && resultCode == Activity.RESULT_OK && data != null) {
            val mIsStartLocation = data.getBooleanExtra("isStartLocation", true)
            if (mIsStartLocation) {
                // The extra is read as nullable, and a missing "location" leaves labels and bean
                // unchanged.
                val tempPoi = data.getParcelableExtra<PoiItem?>("location")
                if (tempPoi != null) {
                    val tvCityStart = findViewById<TextView>(R.id.tv_city_start)
                    tvCityStart.text = tempPoi.cityName
                    val tvLocationStart = findViewById<TextView>(R.id.tv_location_start)
                    tvLocationStart.text = tempPoi.title
                    // Each field of the bean is overwritten in place from the `PoiItem`, with
                    // latitude and longitude taken from its `latLonPoint`.
                    mStartLocation.cityName = tempPoi.cityName
                    mStartLocation.poiName = tempPoi.title
                    mStartLocation.cityCode = tempPoi.cityCode
                    mStartLocation.lat = tempPoi.latLonPoint.latitude
                    mStartLocation.lon = tempPoi.latLonPoint.longitude
                }
            } else {
                val tempPoi = data.getParcelableExtra<PoiItem?>("location")
                if (tempPoi != null) {
                    val tvCityTerminal = findViewById<TextView>(R.id.tv_city_terminal)
                    tvCityTerminal.text = tempPoi.cityName
                    val tvLocationTerminal = findViewById<TextView>(R.id.tv_location_terminal)
                    tvLocationTerminal.text = tempPoi.title
                    // Only the end bean changes. It is a separate instance from the start bean, so
                    // the start place stays as it was.
                    mEndLocation.cityName = tempPoi.cityName
                    mEndLocation.poiName = tempPoi.title
                    mEndLocation.cityCode = tempPoi.cityCode
                    mEndLocation.lat = tempPoi.latLonPoint.latitude
                    mEndLocation.lon = tempPoi.latLonPoint.longitude

                }
            }
        }
        // Returning from the system location settings screen
        if (requestCode == 6) {
            // The result code is not checked. `locate` reads the GPS state again, so if it is
            // still off the tips dialog comes back.
            locate()
        }
    }

    private fun locate() {
        if (!checkGPSIsOpen()) {
            // With GPS off, no permission is requested. The user must go through the dialog first.
            showTipsDialog()
        } else {
            // Both fine and coarse location are requested together. Only `onSuccess` starts a fix,
            // and refusal just hides the loading dialog.
            PermissionUtils.requestPermissions(this, object : OnPermissionListener {
                override fun onSuccess() {
                    MyLocationUtil(
                        this@RentCarActivity,
                        false,
                        object : MyLocationUtil.MyLocationListener {
                            override fun onLocationSuccess(aMapLocation: AMapLocation) {
                                hideLoadingDialog()
                                // Storing the fix here is what enables the place rows and the
                                // choose button.
                                this@RentCarActivity.mLocation = aMapLocation
                                val tvCityStart =
                                    findViewById<TextView>(R.id.tv_city_start)
                                // Both the start and end labels show the current city and POI name
                                // until the user picks a place.
                                tvCityStart.text = aMapLocation.city
                                val tvLocationStart =
                                    findViewById<TextView>(R.id.tv_location_start)
                                tvLocationStart.text = aMapLocation.poiName
                                val tvCityTerminal =
                                    findViewById<TextView>(R.id.tv_city_terminal)
                                tvCityTerminal.text = aMapLocation.city
                                val tvLocationTerminal =
                                    findViewById<TextView>(R.id.tv_location_terminal)
                                tvLocationTerminal.text = aMapLocation.poiName
                                // Two separate `RentLocationBean` instances are built, so
                                // `onActivityResult` can edit one end without touching the other.
                                mStartLocation = RentLocationBean().setLocation(aMapLocation)
                                mEndLocation = RentLocationBean().setLocation(aMapLocation)
                            }

                            override fun onLocationFail(errorCode: Int, errorInfo: String) {
                                // A failed fix leaves `mLocation` null, so the place rows and
                                // choose button stay inert until the screen is opened again or GPS
                                // is re-enabled through settings.
                                hideLoadingDialog()
                            }
                        }).startLocation()
                }

                override fun onRefused() {
                    hideLoadingDialog()
                }
            }, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        }
    }

    private fun showTipsDialog() {
        val tipsDialog =
            TipsDialog(this).builder().setTitle("即将用车，是否开启定位服务?")
        tipsDialog.setCancelText("取消")
        tipsDialog.setConfirmText("开启")
        tipsDialog.setMsg("")
        tipsDialog.setOnConfirmListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                // Request code 6 is the value `onActivityResult` watches to retry `locate` after
                // the settings screen closes.
                startActivityForResult(intent, 6)
                tipsDialog.dismiss()
            }
        })
        tipsDialog.setOnCancelListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                tipsDialog.dismiss()
                // Cancelling closes the whole screen, since nothing past locating works without a
                // fix.
                finish()
            }
        })
        tipsDialog.setDialogCancel(false)
        tipsDialog.show()
    }

    private fun checkGPSIsOpen(): Boolean {
        // Only the GPS provider is checked, so a device with just network location enabled is
        // treated as off.
        val locationManager = getSystemService(LOCATION_SERVICE) as LocationManager
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
    }

    override fun getLayout(): Int
        = R.layout.activity_rent_car


}
