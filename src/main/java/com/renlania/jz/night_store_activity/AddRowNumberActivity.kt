/*
 * Screen where a user either takes a queue number or grabs a seat at a store, chosen by the
 * typeRow extra. launch packs the store data into a Bundle, and init reads it back, sets the
 * titles and seat selector and, in grab-seat mode, prefills the form from a server request. The
 * radio group and showSeat keep seatRequirements in step with the checked seat. lineAndSeat
 * validates the form and sends it with that seat code, then on success opens the next screen,
 * posts a refresh event and closes.
 */
package com.renlania.jz.night_store_activity

import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import com.hjq.toast.ToastUtils
import com.renlania.jz.R
import com.renlania.jz.base.BaseActivity
import com.renlania.jz.httpUtils.httpSender.BaseSender
import com.renlania.jz.httpUtils.httpSender.LySaveSender
import com.renlania.jz.httpUtils.httpSender.comment.ForwardSeatInfoSender
import com.renlania.jz.night_store_activity.bean.ForSeatInfo
import com.renlania.jz.util.ActivityUtil
import com.renlania.jz.v1.event.BaseEvent
import com.renlania.jz.v1.ext.onClick
import org.greenrobot.eventbus.EventBus

/**
 * 1,排号 2,抢座
 */
class AddRowNumberActivity() : BaseActivity() {

    /**
     * TYPE_ values are the modes carried in typeRow; SEAT_TYPE_ values are the seat codes that
     * showSeat maps to radio buttons and that are submitted as seatRequirements.
     */
    companion object {

        /**
         * 排号
         */
        const val TYPE_ROW_NUMBER = 1

        /**
         * 抢座
         */
        const val TYPE_GRAB_SEATS = 2

        //无需求 0 软座 1 手座 2 角座 3

        /**
         * 无
         */
        const val SEAT_TYPE_NO_DEMAND = 0

        /**
         * 软座
         */
        const val SEAT_TYPE_SOFT_SEATS = 1

        /**
         * 手座
         */
        const val SEAT_TYPE_HAND_SEAT = 2

        /**
         * 角座
         */
        const val SEAT_TYPE_JIAO_SEAT = 3


        /**
         * The Bundle keys must match the ones init reads. type is the store type, where 3 hides
         * the seat section, while typeRow picks queue (1) or grab-seat (2) mode.
         */
        fun launch(
            context: Activity,
            id: String,
            type: Int,
            storeName: String,
            storeLogo: String,
            tips:String,
            typeRow:Int,
        ) {
            val bundle = Bundle()
            bundle.putString("id", id)
            bundle.putInt("type", type)
            bundle.putString("storeName", storeName)
            bundle.putString("storeLogo", storeLogo)
            bundle.putString("storeTip",tips)
            bundle.putInt("typeRow",typeRow)
            ActivityUtil.next(context, AddRowNumberActivity::class.java, bundle)
        }

    }

    /**
     * Current seat code, 0 until changed; it is written only by showSeat and read when the form is
     * submitted.
     */
    private var seatRequirements = 0

    /**
     * These defaults equal the getIntExtra fallbacks, so missing extras mean store type 1 in queue
     * mode.
     */
    private var storeType: Int = 1
    private var typeRow:Int = 1
    private var storeId: String = ""
    private var storeName:String = ""
    private var storeLogo:String = ""
    private var storeTip:String = ""
    /**
     * Extras are read first because every branch below depends on them.
     */
    override fun init() {
        storeType = intent.getIntExtra("type", 1)
        typeRow = intent.getIntExtra("typeRow",1)
        storeId = intent.getStringExtra("id") ?: ""
        storeName = intent.getStringExtra("storeName")?:""
        storeLogo = intent.getStringExtra("storeLogo")?:""
        storeTip = intent.getStringExtra("storeTip")?:""

        // When the section is shown, seatRequirements is still 0 here, so the first radio button
        // gets checked.
        if (storeType == 3) {
            findViewById<LinearLayout>(R.id.ll_seat).visibility = View.GONE
        } else {
            findViewById<LinearLayout>(R.id.ll_seat).visibility = View.VISIBLE
            showSeat(seatRequirements)
        }

        // Any typeRow other than 2, including unknown values, falls into queue mode. Grab-seat
        // mode fetches saved seat info to prefill the form, while queue mode starts with no seat
        // demand.
        if (typeRow == TYPE_GRAB_SEATS) {
            findViewById<RelativeLayout>(R.id.titleBarBlack).findViewById<TextView>(R.id.tv_title).text = "抢座"
            findViewById<TextView>(R.id.tv_confirm_line).text = "选取酒水"
            getForwardSeatInfo()
        } else {
            findViewById<RelativeLayout>(R.id.titleBarBlack).findViewById<TextView>(R.id.tv_title).text = "排号"
            findViewById<TextView>(R.id.tv_confirm_line).text = "确认取号"
            showSeat(SEAT_TYPE_NO_DEMAND)
        }

        // An empty tip falls back to the str_seat string resource.
        findViewById<TextView>(R.id.tv_store_tip).text = if (storeTip.isEmpty()) resources.getString(R.string.str_seat) else storeTip

        findViewById<RelativeLayout>(R.id.titleBarBlack).findViewById<ImageView>(R.id.iv_back).onClick {
            finish()
        }
        // Each of the four radio ids maps to its seat code; any other id leaves seatRequirements
        // unchanged.
        findViewById<RadioGroup>(R.id.rg_seat).setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.rb_seat_01 -> {
                    showSeat(SEAT_TYPE_NO_DEMAND)
                }
                R.id.rb_seat_02 -> {
                    showSeat(SEAT_TYPE_SOFT_SEATS)
                }
                R.id.rb_seat_03 -> {
                    showSeat(SEAT_TYPE_HAND_SEAT)

                }
                R.id.rb_seat_04 -> {
                    showSeat(SEAT_TYPE_JIAO_SEAT)
                }
            }
        }
        findViewById<TextView>(R.id.tv_confirm_line).onClick {
            lineAndSeat()
        }
    }

    /**
     * Posts storeId and, on success, fills people count, phone, remarks and seat only when the
     * content is a ForSeatInfo; null or any other type is ignored.
     */
    private fun getForwardSeatInfo() {
        ForwardSeatInfoSender(storeId).post(this, object : BaseSender.OnHttpListener() {
            override fun onSuccess(content: Any?) {
                content?.let {
                    if (it is ForSeatInfo) {
                        findViewById<AppCompatEditText>(R.id.et_people).setText(
                            Editable.Factory.getInstance().newEditable(it.seatCapacity.toString())
                        )
                        findViewById<AppCompatEditText>(R.id.et_phone).setText(
                            Editable.Factory.getInstance().newEditable(it.contactTel)
                        )
                        findViewById<EditText>(R.id.et_info).setText(
                            Editable.Factory.getInstance().newEditable(it.remarks)
                        )
                        showSeat(it.seatType)
                    }
                }
            }
        })
    }


    /**
     * Checks run in order and stop at the first failure: empty count, count not above 0, empty
     * phone, then phone length. For example, a count of "0" shows the zero-people toast, and a
     * 10-digit phone is rejected before any request is sent.
     */
    fun lineAndSeat() {
        val count = findViewById<AppCompatEditText>(R.id.et_people).text.toString()
        val phone = findViewById<AppCompatEditText>(R.id.et_phone).text.toString()
        val remarks = findViewById<EditText>(R.id.et_info).text.toString()
        if (TextUtils.isEmpty(count)) {
            ToastUtils.show("请输入预计人数")
            return
        }
        if (count.toInt() <=0) {
            ToastUtils.show("预计人数不能为0")
            return
        }

        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show("请输入手机号码")
            return
        }
        if (phone.length != 11) {
            ToastUtils.show("请输入合法的手机号")
            return
        }

        // The count goes as the raw string, together with the seat code chosen through showSeat
        // and the mode, so the server can tell a queue number from a seat grab.
        LySaveSender(
            phone,
            count,
            seatRequirements,
            storeId,
            remarks,
            typeRow,
        ).post(activity, object : BaseSender.OnHttpListener() {
            // Grab-seat mode continues to StoreGoodsActivity with the fixed value 4, and queue
            // mode continues to the number detail screen. After either, the refresh event lets
            // subscribers reload their line/seat data, and back() closes this form.
            override fun onSuccess(content: Any) {
                if (typeRow == TYPE_GRAB_SEATS) {
                    StoreGoodsActivity.launch(
                        this@AddRowNumberActivity,
                        storeId,
                        storeType,
                        4,
                    )
                } else {
                    RowNumberDetailActivity.launch(
                        this@AddRowNumberActivity,
                        storeId,
                        storeType,
                        storeName,
                        storeLogo,
                        typeRow
                    )
                }
                EventBus.getDefault().post(BaseEvent(BaseEvent.REFRESH_LINE_SEAT))
                back()
            }
        })
    }

    /**
     * The code is stored before the button is checked. A value outside 0–3, such as one coming
     * from the server, is still stored and submitted, but it leaves the radio selection as it was.
     */
    private fun showSeat(type: Int) {
        seatRequirements = type
        when (type) {
            SEAT_TYPE_NO_DEMAND -> {
                findViewById<RadioGroup>(R.id.rg_seat).check(R.id.rb_seat_01)
            }
            SEAT_TYPE_SOFT_SEATS -> {
                findViewById<RadioGroup>(R.id.rg_seat).check(R.id.rb_seat_02)
            }
            SEAT_TYPE_HAND_SEAT -> {
                findViewById<RadioGroup>(R.id.rg_seat).check(R.id.rb_seat_03)
            }
            SEAT_TYPE_JIAO_SEAT -> {
                findViewById<RadioGroup>(R.id.rg_seat).check(R.id.rb_seat_04)
            }
        }

    }

    /**
     * Supplies the layout that the R.id lookups above rely on.
     */
    override fun getLayout(): Int {
        return R.layout.activity_add_row_number
    }

}
