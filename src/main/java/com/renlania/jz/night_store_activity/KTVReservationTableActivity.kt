/*
 * Shows a seven-day date strip and, for the chosen day, a list of rooms for one store fetched from
 * the server. It is started through launch or launchAA, which pass the store id and a mode of 1 or
 * 2. init reads those extras, wires pull-to-refresh and builds both lists. It then selects the
 * first date, whose autoRefresh triggers the first fetch. selectItem and ktvReservationNotes are
 * written by the date pick and the fetch reply, then forwarded to the detail screen when a room is
 * tapped.
 */
package com.renlania.jz.night_store_activity

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.renlania.jz.R
import com.renlania.jz.base.BaseOrderPayActivity
import com.renlania.jz.bean.KtvReserve
import com.renlania.jz.bean.KtvRoom
import com.renlania.jz.bean.ReservationTableDate
import com.renlania.jz.httpUtils.httpSender.BaseSender
import com.renlania.jz.httpUtils.httpSender.KtvReserveSender
import com.renlania.jz.night_store_activity.adapter.DateItemAdapter
import com.renlania.jz.night_store_activity.adapter.KtvRoomAdapter
import com.renlania.jz.util.ActivityUtil
import com.renlania.jz.util.DateUtils
import com.renlania.jz.util.DisplayUtils
import com.renlania.jz.v1.base.adapter.OnItemClickListener
import com.renlania.jz.v1.base.adapter.SpaceItemDecoration
import com.renlania.jz.v1.utils.NumberUtil
import com.renlania.jz.v1.utils.TextMatchUtil
import com.renlania.jz.v1.ext.onClick

import ezy.ui.layout.LoadingLayout
import kotlinx.android.synthetic.main.activity_ktv_reservation_table.*

/**
 * @Description 夜店预定台位界面
 */
class KTVReservationTableActivity : BaseOrderPayActivity() {
    private var storeId = ""

    // Any value other than 1 shows the "AA拼桌" title. Only 2 routes room taps to launchAA. The
    // value is also sent to the server with each fetch.
    private var type = 1 //1:预定桌  2:AA拼桌
    private var dateItemAdapter: DateItemAdapter? = null
    // Set only by showMouthWeek. The refresh listener checks isInitialized, but the room click
    // reads it directly, since rooms can only be loaded after a date was set.
    private lateinit var selectItem: ReservationTableDate
    // Stays empty until the first successful fetch. After that it holds the notes from the latest
    // reply and is handed to the detail screen.
    private var ktvReservationNotes:String = ""
    private val roomAdapter by lazy { KtvRoomAdapter() }
    private var dataList:List<ReservationTableDate> = ArrayList()

    override fun getLayout()= R.layout.activity_ktv_reservation_table

    override fun init() {
        storeId = intent.getStringExtra("id").orEmpty()
        type = intent.getIntExtra("type", 1)
        titleBarBlack.setBackgroundColor(Color.parseColor("#0E0E11"))
        titleBarBlack.findViewById<TextView>(R.id.tv_title).text = if (type==1) "预定桌" else "AA拼桌"
        //返回
        titleBarBlack.findViewById<ImageView>(R.id.iv_back).onClick {
            back()
        }
        refreshLayout.setOnRefreshListener {
            // Skips the fetch if no date has been chosen yet, for example when the date list came
            // back empty.
            if(::selectItem.isInitialized){
                getKtvRoomList(selectItem)
            }
        }
        initAdapter()
        setDefaultDate()
    }

    //初始化
    private fun initAdapter() {
        //日历
        dataList= DateUtils.getSevendate()
        // Each date tap goes through showMouthWeek, so choosing a day both updates the label and
        // reloads the rooms.
        dateItemAdapter = DateItemAdapter(this, dataList, object : DateItemAdapter.DateOnClickListener {
            override fun onClickListener(item: ReservationTableDate) {
                showMouthWeek(item)
            }
        },false)
        // Seven columns put the seven generated dates in a single row.
        rv_week.layoutManager = GridLayoutManager(this, 7, RecyclerView.VERTICAL, false)
        rv_week.adapter = dateItemAdapter

        //KTV房间
        rlvKtvRoom.layoutManager = LinearLayoutManager(this)
        // Converts 12dp to pixels, giving the same visual gap on any screen density.
        val space = DisplayUtils.dp2px(this, 12f)
        rlvKtvRoom.addItemDecoration(
            SpaceItemDecoration(
                1,
                space,
                space,
                space,
                space
            )
        )
        rlvKtvRoom.adapter = roomAdapter
        roomAdapter.setOnItemClickListener(object :OnItemClickListener<KtvRoom>{
            override fun onItemClick(view: View, item: KtvRoom, position: Int) {
                // Mode 2 opens the detail screen through launchAA and every other mode through
                // launch. Both pass the selected day's date and weekIndex.
                if (type==2){
                    KtvRoomDetailActivity.launchAA(this@KTVReservationTableActivity, storeId,item,ktvReservationNotes,selectItem.date,selectItem.weekIndex)
                }else{
                    KtvRoomDetailActivity.launch(this@KTVReservationTableActivity, storeId,item,ktvReservationNotes,selectItem.date,selectItem.weekIndex)
                }
            }
        })
    }

    // autoRefresh fires the refresh listener set in init, which calls getKtvRoomList with the item
    // stored here.
    private fun showMouthWeek(item: ReservationTableDate) {
        selectItem = item
        tv_mouth.text = "${item.mMonth}月${item.day}日"
        refreshLayout.autoRefresh()
    }

    private fun setDefaultDate(){
        // With an empty list nothing is selected and no request is made.
        if (dataList.isNotEmpty()){
            dateItemAdapter?.setDefaultSelectDate(dataList[0])
            showMouthWeek(dataList[0])
        }
    }

    private fun getKtvRoomList(selectItem: ReservationTableDate) {
        // Sends the store id, the selected date and the mode, and handles the reply in onSuccess.
        KtvReserveSender(storeId,selectItem.date,type).post(this@KTVReservationTableActivity, object : BaseSender.OnHttpListener() {
            override fun onSuccess(content: Any?) {
                if (content == null || content !is KtvReserve) return
                ktvReservationNotes = content.ktvReservationNotes
                refreshLayout.finishRefresh()
                // A null or empty room list switches the loading layout to its empty state.
                // Otherwise it shows the content.
                setLoadingState(loadingLayout,if (content.ktvRoomList==null || content.ktvRoomList.isEmpty()) LoadingLayout.TYPE_EMPTY else LoadingLayout.TYPE_SUCCESS)
                // The price is formatted twice. The second, "¥"-prefixed copy names the part of
                // the full line that receives the red color.
                tv_floor_price.text = TextMatchUtil.matcherSearchText(Color.parseColor("#EF5954"),"当天最低:¥" + NumberUtil.decimalFormatTwo(content.minConsumption),"¥" + NumberUtil.decimalFormatTwo(content.minConsumption))
                roomAdapter.setData(content.ktvRoomList)
            }

        })
    }

    companion object {

        /**
         * Stores the id under "id" with type 1. init reads the id back and turns a null id into an
         * empty string.
         */
        fun launch(context: Activity, id: String?) {
            val bundle = Bundle()
            bundle.putString("id", id)
            bundle.putInt("type", 1)
            ActivityUtil.next(context, KTVReservationTableActivity::class.java, bundle)
        }

        /**
         * Same as launch but with type 2, so the screen opens in AA mode.
         */
        fun launchAA(context: Activity, id: String?) {
            val bundle = Bundle()
            bundle.putString("id", id)
            bundle.putInt("type", 2)
            ActivityUtil.next(context, KTVReservationTableActivity::class.java, bundle)
        }
    }
}
