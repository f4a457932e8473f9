/*
 * Runs a table-booking screen for one store. It shows a seven-day date strip, fetches the seat
 * layout or an existing AA group's detail, draws it as a SeatTable grid, and sends the picked seat
 * to ordinary booking, to starting an AA group or to joining one. typeFrom holds the mode (1 book,
 * 2 start AA, 3 join AA): it comes from the launch extras, changes on date and seat clicks, and
 * setDisPlayMode must run after each change. Each response ends in showTable, which rebuilds
 * floors, scenes, filters, price and grid, and prefers aaCollageDetail over storeReserveLayout.
 * bookNow dispatches on typeFrom, using storeType, selectDate, selectStoreSeat and the selected
 * scene.
 */
package com.renlania.jz.night_store_activity

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import android.widget.RelativeLayout

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.hjq.toast.ToastUtils
import com.renlania.jz.R
import com.renlania.jz.base.BaseOrderPayActivity
import com.renlania.jz.bean.AaCollageCreateEntity
import com.renlania.jz.bean.AaCollageDetail
import com.renlania.jz.bean.AaCollageJoinEntity
import com.renlania.jz.bean.ReservationTableDate
import com.renlania.jz.bean.StoreReserveLayout
import com.renlania.jz.bean.StoreSceneItem
import com.renlania.jz.bean.StoreSeat
import com.renlania.jz.bean.StoreSeatFloorDTOS
import com.renlania.jz.bean.UsersDTOS
import com.renlania.jz.httpUtils.httpSender.AaCollageCreateSender
import com.renlania.jz.httpUtils.httpSender.AaCollageDetailsSender
import com.renlania.jz.httpUtils.httpSender.AaCollageJoinSender
import com.renlania.jz.httpUtils.httpSender.AaCollageMemberSender
import com.renlania.jz.httpUtils.httpSender.BaseSender
import com.renlania.jz.httpUtils.httpSender.StoreReserveLayoutSender
import com.renlania.jz.im.IMManager
import com.renlania.jz.my_activity.MyAuthenticationActivity
import com.renlania.jz.night_store_activity.adapter.DateItemAdapter
import com.renlania.jz.night_store_activity.bean.TableFilterBean
import com.renlania.jz.util.ActivityUtil
import com.renlania.jz.util.DateUtils
import com.renlania.jz.util.DisplayUtils
import com.renlania.jz.util.UserShareUtil
import com.renlania.jz.v1.adapter.store.StoreSceneAdapter
import com.renlania.jz.v1.adapter.store.StoreSeatFloorAdapter
import com.renlania.jz.v1.adapter.store.StoreSeatInfoAdapter
import com.renlania.jz.v1.base.AppManager
import com.renlania.jz.v1.base.OnDialogListener
import com.renlania.jz.v1.base.adapter.OnItemClickListener
import com.renlania.jz.v1.base.adapter.SpaceItemDecoration
import com.renlania.jz.v1.entity.req.StoreOpenReq
import com.renlania.jz.v1.entity.resp.StoreOpenBean
import com.renlania.jz.v1.entity.resp.StoreSeatInfoItem
import com.renlania.jz.v1.event.BaseEvent
import com.renlania.jz.v1.ext.lastClickTime
import com.renlania.jz.v1.ext.showImagePreview
import com.renlania.jz.v1.ext.showTableFilterPopup
import com.renlania.jz.v1.net.HttpUtils
import com.renlania.jz.v1.net.OnResponseListener
import com.renlania.jz.v1.utils.NumberUtil
import com.renlania.jz.v1.utils.PopupCallBack
import com.renlania.jz.v1.utils.TextMatchUtil
import com.renlania.jz.v1.widget.CommonTipDialog
import com.renlania.jz.widget.AlertDialogAASet
import com.renlania.jz.widget.customerview.SeatTable
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.impl.PartShadowPopupView

import io.rong.imlib.model.Conversation

import kotlinx.android.synthetic.main.activity_reservation_table.*

import org.greenrobot.eventbus.EventBus

/**
 * init and getLayout override the base class. init reads the launch extras and wires up the
 * screen, and the views are reached as synthetic properties of the layout that getLayout names.
 */
class ReservationTableActivity : BaseOrderPayActivity() {
    /**
     * storeId and seatCode come from the launch extras, and seatCode is replaced when an AA seat
     * is clicked. The member and order requests force-unwrap them, so those paths need them set.
     */
    private var storeId: String? = null
    private var seatCode: String? = null
    /**
     * The day picked in the date strip. It stays null until a date is clicked, the first date is
     * set as default, or the collage's weekIndex is matched. Its date and weekIndex go into the
     * layout, order and create requests.
     */
    private var selectDate: ReservationTableDate? = null
    /**
     * The seat currently chosen on the grid, or null. bookNow refuses to go on while it is null,
     * and showSeatDetail hides the detail panel for null.
     */
    private var selectStoreSeat: StoreSeat? = null
    /**
     * 1 is ordinary booking, 2 is start AA and 3 is join AA, matching the values written by the
     * companion launchers. Any other value shows the ordinary texts in setDisPlayMode but does
     * nothing in bookNow.
     */
    private var typeFrom = 1
    private var storeReserveLayout: StoreReserveLayout? = null

    /**
     * The AA group being joined. It is set only from the launch extras, defaults to an empty
     * string, and is sent by getAaCollageDetail and aaCollageJoin.
     */
    private var roomNo: String = ""

    private var storeType = 1

    /**
     * Date string of the AA seat. It comes from the extras, or from the selected date when an AA
     * seat is clicked, and is passed to the AA panel, the member request and the join request.
     */
    private var presetDate: String = ""

    /**
     * Assigned only by getAaCollageDetail and never cleared. From then on showTable draws from it
     * instead of storeReserveLayout.
     */
    private var aaCollageDetail: AaCollageDetail? = null

    /**
     * The seats of the grid currently drawn. Every SeatChecker callback, getClickSeat and
     * checkedJoinSeat look positions up here.
     */
    private var storeSeatList: List<StoreSeat>? = null

    /**
     * Makes the first seat check scroll the page to the bottom; it is then set false, so the
     * scroll happens once.
     */
    private var isFirst = true
    /**
     * Empty means no floor was picked; showTable then resets the floor list to its first entry. A
     * date click clears it again.
     */
    private var floorName = ""
    /**
     * Titles of the people-count filter entries the user picked. A copy is sent with each layout
     * request, and the titles mark entries as selected when the filter list is rebuilt.
     */
    private var tableSelect: List<String> = mutableListOf()
    /**
     * While true, showTable rebuilds tableFilterList from the response. It turns false after a
     * filter pick and back to true on a floor click.
     */
    private var isFirstSetTable = true

    private var tableFilterList: List<TableFilterBean> = emptyList()

    /**
     * Assigned only when the filter popup is first opened, so the filter click checks
     * isInitialized before reading isShow.
     */
    private lateinit var tableShadowPopup: PartShadowPopupView

    private val floorAdapter: StoreSeatFloorAdapter by lazy {
        StoreSeatFloorAdapter()
    }
    private val seatInfoAdapter: StoreSeatInfoAdapter by lazy {
        StoreSeatInfoAdapter()
    }
    /**
     * Its getSelectFiled value is the scene sent with non-switching layout requests, with
     * store-open checks and with every order or create call.
     */
    val sceneAdapter: StoreSceneAdapter by lazy {
        StoreSceneAdapter()
    }

    /**
     * Shown when the create or join request returns code 900. Confirming opens the authentication
     * screen from AppManager's current activity, and cancel does nothing.
     */
    private val identifyDialog: CommonTipDialog<String> by lazy {
        CommonTipDialog<String>(this, object : OnDialogListener<String> {
            override fun onConfirm(type: String, data: String?) {
                ActivityUtil.next(
                    AppManager.getInstance().currentActivity(),
                    MyAuthenticationActivity::class.java
                )
            }

            override fun onCancel(type: String, msg: String) {
            }
        }).setData("identity", "", "享受AA拼单前请先实名认证?", "", "取消", "去认证")
    }

    /**
     * Shows the store-open message when the check returns isClose 2. setData's first argument is
     * the type: confirming with "startAA" opens the AA settings dialog, and any other type opens
     * the goods page for an ordinary booking.
     */
    public val orderTipDialog: CommonTipDialog<String> by lazy {
        CommonTipDialog<String>(this, object : OnDialogListener<String> {
            override fun onConfirm(type: String, data: String?) {
                if (type == "startAA") {
                    AlertDialogAASet(this@ReservationTableActivity).builder()
                        .setSelectListener(object : AlertDialogAASet.SelectListener {
                            override fun onClick(typeReserve: Int, typeWine: Int) {
                                aaCollageCreate(typeReserve, typeWine)
                            }
                        }).show()
                } else {
                    // Mode 1 with an empty room number and name is the same launch ordinaryOrder
                    // makes for isClose 0.
                    StoreGoodsActivity.launch(
                        activity,
                        storeType,
                        storeId,
                        selectStoreSeat,
                        selectDate?.date,
                        1,
                        "",
                        "",
                        sceneAdapter.getSelectFiled()
                    )
                }
            }

            override fun onCancel(type: String, msg: String) {
            }
        })
    }

    /**
     * The extras are read first because setDisPlayMode and setAvailableDate both depend on
     * typeFrom, storeId, seatCode and presetDate.
     */
    override fun init() {
        storeId = intent.getStringExtra("id")
        seatCode = intent.getStringExtra("seatCode")
        roomNo = intent.getStringExtra("roomNo") ?: ""
        typeFrom = intent.getIntExtra("type", 1)
        presetDate = intent.getStringExtra("presetDate") ?: ""
        titleBarBlack.setBackgroundColor(resources.getColor(R.color.theme_black_strong))
        reservation_desk_image_rl.setNestedScrollView(scrollView)
        setDisPlayMode()
        setAvailableDate()

        initAdapter()
        initListener()
    }

    //设置展示模式
    fun setDisPlayMode() {
        // Runs again whenever typeFrom changes, so the title, the button text and the AA panel
        // follow the mode. Modes 2 and 3 also reload the AA panel with the current store,
        // storeType, seat and date.
        when (typeFrom) {
            //来源于发起AA
            2 -> {
                tv_title.text = "AA拼桌"
                aaInfoView.showView(typeFrom, storeId, storeType, seatCode, presetDate)
                tv_book_now.text = "发起拼单"
                aaInfoView.visibility = View.VISIBLE
            }
            //来源于参与AA
            3 -> {
                tv_title.text = "AA拼单"
                aaInfoView.showView(typeFrom, storeId, storeType, seatCode, presetDate)
                aaInfoView.visibility = View.VISIBLE
                tv_book_now.text = "参与拼单"
            }
            //来源于预定中
            else -> {
                tv_title.text = "预定桌"
                tv_book_now.text = "立即预定"
                aaInfoView.visibility = View.GONE
            }
        }
    }

    private fun initAdapter() {
        // Floors scroll horizontally with 10 dp spacing; seat details and scenes use two-column
        // vertical grids.
        rlv_floor.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        val dp10 = DisplayUtils.dp2px(this, 10f)
        rlv_floor.addItemDecoration(SpaceItemDecoration(2, dp10, dp10, dp10, dp10))
        rlv_floor.adapter = floorAdapter

        rlv_seat_info.layoutManager = GridLayoutManager(this, 2, RecyclerView.VERTICAL, false)
        rlv_seat_info.addItemDecoration(
            SpaceItemDecoration(
                1, 0, 0, DisplayUtils.dp2px(this, 10f),
                DisplayUtils.dp2px(this, 10f)
            )
        )
        rlv_seat_info.adapter = seatInfoAdapter

        rlv_scene.layoutManager = GridLayoutManager(this, 2, RecyclerView.VERTICAL, false)
        rlv_scene.adapter = sceneAdapter
    }

    private fun showMouthDisplay() {
        // For mMonth 5 and day 12 the header reads 5月12日.
        tv_mouth.text = "${selectDate?.mMonth}月${selectDate?.day}日"
    }

    /**
     * The seven dates from DateUtils.getSevendate. The default-date path and showAAJoinDate pick
     * selectDate from it.
     */
    private var dataList: MutableList<ReservationTableDate> = mutableListOf()

    /*设置区可预定的时间*/
    private fun setAvailableDate() {

        dataList = DateUtils.getSevendate()
        // The last argument tells the adapter whether the screen is joining. Picking any date
        // leaves join mode for start-AA mode, clears floorName so the floor list resets, and
        // requests the layout with isSwitch true, which sends scene 0.
        dateItemAdapter = DateItemAdapter(
            this,
            dataList,
            object : DateItemAdapter.DateOnClickListener {
                override fun onClickListener(item: ReservationTableDate) {
                    selectDate = item
                    showMouthDisplay()
                    if (typeFrom == 3) {
                        typeFrom = 2
                        setDisPlayMode()
                    }
                    floorName = ""
                    getStoreReserveTable(true)
                }
            },
            typeFrom == 3
        )
        rv_week.layoutManager = GridLayoutManager(this, 7, RecyclerView.VERTICAL, false)
        rv_week.adapter = dateItemAdapter
        // Join mode waits for the collage detail to choose the date. Other modes default to the
        // first date and load its layout at once; with an empty date list nothing is requested.
        if (typeFrom == 3) {
            getAaCollageDetail()
        } else if (dataList.isNotEmpty()) {
            selectDate = dataList[0]
            dateItemAdapter?.setDefaultSelectDate(selectDate!!)
            showMouthDisplay()
            getStoreReserveTable(true)
        }
    }

    //展示AA拼单的时间
    private fun showAAJoinDate() {
        // Picks the date whose weekIndex equals the collage's. If several match, the last one
        // wins; if none match, selectDate keeps its previous value and the strip is not updated.
        aaCollageDetail?.let {
            for (i in dataList) {
                if (i.weekIndex == it.weekIndex) {
                    selectDate = i
                    showMouthDisplay()
                    dateItemAdapter?.setDefaultSelectDate(selectDate!!)
                }
            }
        }
    }

    //获取拼桌详情
    private fun getAaCollageDetail() {
        // Called only in join mode. showTable does not read selectDate, so drawing the grid before
        // showAAJoinDate picks the date is harmless.
        AaCollageDetailsSender(roomNo).post(this, object : BaseSender.OnHttpListener() {
            override fun onSuccess(content: Any) {
                if (content is AaCollageDetail) {
                    aaCollageDetail = content
                    // No layout is requested when joining, so storeType comes from the collage,
                    // and the AA panel is shown again with it.
                    storeType = content.storeLocation
                    setDisPlayMode()
                    aaInfoView.showAAPeople(aaCollageDetail?.usersDTOS)
                    showTable()
                    showAAJoinDate()
                }
            }
        })
    }

    //拼桌人信息
    fun getAaCollageMember() {
        // storeId and seatCode must be set, since both are force-unwrapped. A non-null reply is
        // cast to a list of users and handed to the AA panel; a null reply is ignored.
        AaCollageMemberSender(storeType, storeId!!, seatCode!!, presetDate).post(
            this,
            object : BaseSender.OnHttpListener() {
                override fun onSuccess(content: Any?) {
                    content?.let { aaInfoView.showAAPeople(it as MutableList<UsersDTOS>) }
                }
            })
    }

    //获取桌子图可预定时间
    fun getStoreReserveTable(isSwitch: Boolean) {
        // The second argument is 0 in ordinary mode and 1 in either AA mode. With isSwitch true (a
        // date or floor change) the scene is sent as 0 instead of the adapter's selection. A copy
        // of tableSelect is sent.
        StoreReserveLayoutSender(
            storeId,
            if (typeFrom == 1) 0 else 1,
            selectDate?.weekIndex,
            floorName,
            if (isSwitch) 0 else this.sceneAdapter.getSelectFiled(),
            tableSelect.toMutableList()
        ).post(activity, object : BaseSender.OnHttpListener() {
            override fun onSuccess(content: Any) {
                if (content is StoreReserveLayout) {
                    storeReserveLayout = content
                    // storeType comes from this response (or, when joining, from the collage
                    // detail) and is reused by every later order, join and member request.
                    storeType = storeReserveLayout!!.storeLocation
                    showTable()
                }
            }
        })
    }

    /**
     * Seats with seatType 3 or 4 count as disabled, and row and column are 1-based. When several
     * seats share a position, the last one in the list decides; a position with no seat is not
     * disabled.
     */
    fun isDisable(row: Int, column: Int): Boolean {
        var disable = false
        storeSeatList?.let {
            for (item in it) {
                if (row == item.seatRow && column == item.seatColumn) {
                    disable = item.seatType == 3 || item.seatType == 4
                }
            }
        }
        return disable
    }

    /**
     * Rebuilds every view that depends on the layout data. Values are gathered from the collage
     * or, when there is none, from the layout response, and the code after the branch runs the
     * same for both sources.
     */
    private fun showTable() {
        var number = 0
        var width = 0
        var seatList: List<StoreSeat>? = null
        var sceneList: List<StoreSceneItem>? = null
        var minPrice: Double = 0.0
        var deskImageUrl: String? = null
        var tip: String? = null
        // Collage branch: the note is shown as the tip, the filter bar is hidden, and the floor
        // whose name matches the collage's floor is marked selected.
        aaCollageDetail?.let {
            minPrice = it.minPrice
            deskImageUrl = it.note
            seatList = it.storeSeatList
            sceneList = it?.storeFieldsDTOS
            //楼层
            it.storeSeatFloorDTOS?.let { seatFloorList ->
                seatFloorList.forEachIndexed { index, storeSeatFloorDTOS ->
                    if (it.floor == storeSeatFloorDTOS.floor) {
                        floorAdapter.selectPos = index
                    }
                }
                floorAdapter.setData(seatFloorList)
            }
            tv_tip.text = deskImageUrl
            layout_filter.visibility = View.GONE
        } ?: let {
            // Floors reset to the first entry only when floorName is empty. After a floor click
            // the adapter already holds the picked position and keeps it.
            storeReserveLayout?.let {
                minPrice = it?.minPrice ?: 0.0
                tip =
                    "${it.tableReservationNotes}\n${it.orderHint}\n${it.orderHintSecond}"
                seatList = it.storeSeatList
                sceneList = it?.storeFieldsDTOS
                if (floorName.isEmpty()) {
                    //楼层
                    floorAdapter.selectPos = 0
                    it.storeSeatFloorDTOS?.let { seatFloorList ->
                        floorAdapter.setData(seatFloorList)
                    }
                }
                // Copies orderHintColors into an array so it can be spread as the trailing vararg
                // of matcherAllTextCS.
                val colors: Array<String> = Array(it.orderHintColors.size) { "" }
                for ((it, str) in it.orderHintColors.withIndex()) {
                    colors[it] = str
                }
                // Ordinary mode shows the notes and both order hints joined by newlines, passed
                // through matcherAllTextCS together with the color strings. The AA modes show only
                // the reservation notes.
                if (typeFrom == 1) {
                    tv_tip.text = TextMatchUtil.matcherAllTextCS(
                        Color.parseColor("#FF3278"),
                        tip!!,
                        1f,
                        0,
                        *colors
                    )
                } else {
                    tv_tip.text = it.tableReservationNotes
                }
                layout_filter.visibility = View.VISIBLE
                // Builds one entry per numberOfPeoples value and marks an entry selected when its
                // title is in tableSelect. For entries titled 2 and 4 with tableSelect [4], entry
                // 2 gets select 0 and entry 4 gets 1.
                if (isFirstSetTable) {
                    tableFilterList = it.numberOfPeoples.map {
                        TableFilterBean(it, 0)
                    }
                    tableFilterList.forEach {
                        it.select = if (tableSelect.contains(it.title)) 1 else 0
                    }
                }
            }
        }
        // Scenes are refreshed only when the source gives a list, and an empty list hides the
        // scene grid. The cast requires the list to be mutable.
        if (sceneList != null) {
            rlv_scene.visibility = if (sceneList!!.isNotEmpty()) View.VISIBLE else View.GONE
            sceneAdapter.setData(sceneList as MutableList<StoreSceneItem>)
        }
        // The same formatted price string is built for both the full text and the search text, so
        // only the price part of the label gets the color.
        tv_floor_price.text = TextMatchUtil.matcherSearchText(
            Color.parseColor("#EF5954"),
            "当天最低:¥${NumberUtil.decimalFormatTwo(minPrice)}",
            "¥${NumberUtil.decimalFormatTwo(minPrice)}"
        )

        storeSeatList = seatList
        // The grid size is the largest row and column found: seats at (1,1), (2,4) and (3,2) give
        // 3 rows and 4 columns. startRow and startColum take the first seat with seatType 4 in
        // list order, because its 1-based row makes the zero check fail afterwards. They stay 0
        // when no such seat exists.
        var startRow = 0
        var startColum = 0
        storeSeatList?.let {
            it.forEach { seat->
                if (width < seat.seatColumn) width = seat.seatColumn
                if (number < seat.seatRow) number = seat.seatRow
                if (seat.seatType == 4) {
                    if (startColum == 0 && startRow == 0) {
                        startRow = seat.seatRow
                        startColum = seat.seatColumn
                    }
                }
                // In ordinary mode, AA seats (attribute 5) are rewritten to 3 on the response's
                // own StoreSeat objects. isSold then reports them as sold, and isAASeat and
                // checked never see attribute 5.
                if (typeFrom == 1 && seat.seatAttribute == 5) {
                    seat.seatAttribute = 3
                }
            }
        }

        // A fresh SeatTable is built on each call and replaces the previous one; at most one seat
        // can be selected on it.
        val seatromImage = SeatTable(this)
        seatromImage.setMaxSelected(1)
        seatromImage.setSeatChecker(object : SeatTable.SeatChecker {
            // SeatTable passes a 0-based row and column while the seat data is 1-based, hence the
            // +1 in every callback.
            override fun isValidSeat(row: Int, column: Int): Boolean {
                return !isDisable(row + 1, column + 1)
            }

            // Attributes 3 and 4 show as sold. When several seats share a position, the last match
            // decides.
            override fun isSold(row: Int, column: Int): Boolean {
                var sold = false
                storeSeatList?.let {
                    for (item in it) {
                        if ((row + 1) == item.seatRow && (column + 1) == item.seatColumn) {
                            sold = item.seatAttribute == 4 || item.seatAttribute == 3
                        }
                    }
                }
                return sold
            }

            // True when the first seat at this position with attribute 1 exists.
            override fun isNotOptionalSeat(row: Int, column: Int): Boolean {
                storeSeatList?.let {
                    var seat = it.firstOrNull {
                        (row + 1) == it.seatRow && (column + 1) == it.seatColumn && it.seatAttribute == 1
                    }
                    return seat != null
                }
                return false
            }

            override fun isAASeat(row: Int, column: Int): Boolean {
                var aaSeat = false
                storeSeatList?.let {
                    for (item in it) {
                        if ((row + 1) == item.seatRow && (column + 1) == item.seatColumn) {
                            aaSeat = item.seatAttribute == 5
                        }
                    }
                }
                return aaSeat
            }

            // Clicking an AA seat (attribute 5, possible only outside ordinary mode) switches to
            // join mode for that seat on the selected date and loads its members. selectDate must
            // be set at this point, since it is force-unwrapped.
            override fun checked(row: Int, column: Int) {
                selectStoreSeat = getClickSeat(row + 1, column + 1)
                showSeatDetail()
                selectStoreSeat?.let {
                    if (it.seatAttribute == 5) {
                        typeFrom = 3
                        presetDate = selectDate!!.date
                        seatCode = selectStoreSeat?.seatCode
                        setDisPlayMode()
                        getAaCollageMember()
                    }
                }
                if (isFirst) {
                    scrollView.post {
                        scrollView.fullScroll(View.FOCUS_DOWN)
                    }
                    isFirst = false
                }
            }

            // Deselecting leaves join mode for start-AA mode, so bookNow goes back to creating a
            // group.
            override fun unCheck(row: Int, column: Int) {
                if (typeFrom == 3) {
                    typeFrom = 2
                    setDisPlayMode()
                }
                selectStoreSeat = null
                showSeatDetail()
            }

            override fun checkedSeatTxt(row: Int, column: Int): Array<String>? {
                return null
            }
        })
        // Passes the row count, the column count, then the start position found above.
        seatromImage.setData(number, width, startRow, startColum)
        reservation_desk_image_rl.removeAllViews()
        seatromImage.setBackgroundColor(Color.WHITE)
        seatromImage.setLayoutParams(
            RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        )
        reservation_desk_image_rl.addView(seatromImage)

        // The new grid starts with nothing chosen, so a seat picked on the old grid is dropped,
        // as unCheck would do.
        if (aaCollageDetail == null && selectStoreSeat != null) {
            if (typeFrom == 3) {
                typeFrom = 2
                setDisPlayMode()
            }
            selectStoreSeat = null
            showSeatDetail()
        }

        // In join mode the collage's seat is selected on the new grid and the grid is locked.
        aaCollageDetail?.let {
            checkedJoinSeat(seatromImage, seatCode)
        }
    }

    /**
     * Returns the first seat at the 1-based position, or null when there is none or no list is
     * loaded.
     */
    fun getClickSeat(row: Int, column: Int): StoreSeat? {
        storeSeatList?.let {
            for (item in it) {
                if (row == item.seatRow && column == item.seatColumn) {
                    return item
                }
            }
        }
        return null
    }

    //拼桌选中指定的座位
    private fun checkedJoinSeat(seatTable: SeatTable, seatCode: String?) {
        // Finds the seat by seatCode (the last match wins) and checks it on the grid with 0-based
        // coordinates. setNotClick then locks the grid so the joiner cannot pick another seat.
        seatCode?.let {
            storeSeatList?.let {
                for (i in storeSeatList!!) {
                    if (seatCode == i.seatCode) {
                        selectStoreSeat = i
                    }
                }
            }
        }
        selectStoreSeat?.let {
            seatTable.addChooseSeat(it.seatRow - 1, it.seatColumn - 1)
            seatTable.invalidate()
            seatTable.setNotClick(true)
            showSeatDetail()
        }
    }

    /**
     * Builds the info rows for selectStoreSeat, or hides the panel when there is none. The price
     * rows read the first weekPriceList entry, so that list must not be empty. The per-person row
     * appears only in the AA modes: start AA uses the seat's own value, join uses the collage's,
     * and 0.0 is shown when no collage detail is loaded.
     */
    fun showSeatDetail() {
        selectStoreSeat?.let {
            layout_seat_info.visibility = View.VISIBLE
            var listSeat: MutableList<StoreSeatInfoItem> = mutableListOf()
            listSeat.add(
                StoreSeatInfoItem(
                    R.drawable.ic_store_00,
                    "当前座位:",
                    "${it.seatCode}"
                )
            )
            listSeat.add(
                StoreSeatInfoItem(
                    R.drawable.ic_store_03, "座位类型:", it.softHardStatusStr
                )
            )
            listSeat.add(
                StoreSeatInfoItem(
                    R.drawable.ic_store_02, "最低消费:",
                    "¥${
                        NumberUtil.decimalFormatTwo(
                            it.weekPriceList.get(0).price
                        )
                    }"
                )
            )
            listSeat.add(
                StoreSeatInfoItem(
                    R.drawable.ic_store_01, "容纳人数:",
                    "${it.numberOfPeople}人"
                )
            )
            listSeat.add(
                StoreSeatInfoItem(
                    R.drawable.ic_store_03, "保留时间最晚至:",
                    "${it.seatLatestReservationTime}"
                )
            )
            when (typeFrom) {
                2 -> {
                    listSeat.add(
                        StoreSeatInfoItem(
                            R.drawable.ic_store_04,
                            "人均消费:",
                            "¥${
                                NumberUtil.decimalFormatTwo(
                                    it.weekPriceList.get(0).perCapitaConsumption
                                )
                            }"
                        )
                    )
                }
                3 -> {
                    listSeat.add(
                        StoreSeatInfoItem(
                            R.drawable.ic_store_04,
                            "人均消费:",
                            "¥${
                                NumberUtil.decimalFormatTwo(
                                    aaCollageDetail?.perCapitaConsumption ?: 0.0
                                )
                            }"
                        )
                    )
                }
            }
            seatInfoAdapter.setData(listSeat)
        } ?: let {
            layout_seat_info.visibility = View.GONE
        }
    }

    private fun initListener() {
        // Clicks within 500 ms of the previous one are ignored
        iv_back.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // Views that implement Checkable skip the gap check. The same guard wraps every click
            // handler in this method.
            if (currentTimeMillis - iv_back.lastClickTime > 500 || iv_back is Checkable) {
                iv_back.lastClickTime = currentTimeMillis
                back()
            }
        }
        tv_table_show.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - tv_table_show.lastClickTime > 500 || tv_table_show is Checkable) {
                tv_table_show.lastClickTime = currentTimeMillis
                // Branches on the launch type, not the current typeFrom. A screen opened to join
                // keeps previewing the collage's layout picture after mode changes, and shows it
                // only when it is not empty.
                if (intent.getIntExtra("type", 1) == 3) {
                    aaCollageDetail?.let {
                        if (!it.layoutPicture.isNullOrEmpty()) {
                            showImagePreview(this@ReservationTableActivity, null, it.layoutPicture)
                        }
                    }
                } else {
                    storeReserveLayout?.let {
                        showImagePreview(this@ReservationTableActivity, null, it.layoutPicture)
                    }
                }
            }
        }
        tv_book_now.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - tv_book_now.lastClickTime > 500 || tv_book_now is Checkable) {
                tv_book_now.lastClickTime = currentTimeMillis
                // bookNow runs only for a logged-in user.
                if (UserShareUtil.isLoginAndLogin(this)) {
                    bookNow()
                }
            }
        }

        // Floor and scene clicks are wired only when the screen was not launched to join, so a
        // join screen keeps the collage's floor and scene.
        if (intent.getIntExtra("type", 1) != 3) {
            floorAdapter.itemClickListener =
                object : OnItemClickListener<StoreSeatFloorDTOS> {
                    override fun onItemClick(view: View, item: StoreSeatFloorDTOS, position: Int) {
                        // Changing floor clears the people-count filter and its label, lets
                        // showTable rebuild the options, and sends scene 0.
                        floorAdapter.setItemSelect(position)
                        floorName = item.floor
                        isFirstSetTable = true
                        tableSelect = emptyList()
                        tv_filter_content.text = ""
                        getStoreReserveTable(true)
                    }
                }
            sceneAdapter.itemClickListener =
                object : OnItemClickListener<StoreSceneItem> {
                    override fun onItemClick(view: View, item: StoreSceneItem, position: Int) {
                        // Only an unselected scene with option 0 is selected and triggers a reload
                        // that includes it. A scene that is already selected is ignored, and any
                        // other option shows a toast.
                        if (item.isSelected == 0) {
                            if (item.option == 0) {
                                sceneAdapter.setPositionSelect(position)
                                getStoreReserveTable(false)
                            } else ToastUtils.show("当前场次不可选")
                        }
                    }
                }
        }
        // Only the button background follows the checkbox; bookNow reads isChecked itself.
        check_book.setOnCheckedChangeListener { buttonView, isChecked ->
            tv_book_now.setBackgroundResource(
                if (isChecked)
                    R.drawable.shape_book_select
                else
                    R.drawable.shape_book_normal
            )
        }
        layout_filter.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - layout_filter.lastClickTime > 500 || layout_filter is Checkable) {
                layout_filter.lastClickTime = currentTimeMillis
                // A tap while the popup is open closes it instead of opening another.
                if (this::tableShadowPopup.isInitialized && tableShadowPopup.isShow) {
                    tableShadowPopup.dismiss()
                } else {
                    tableShadowPopup = showTableFilterPopup(this,
                        layout_filter,
                        tableFilterList,
                        { selects ->
                            isFirstSetTable = false
                            tableSelect = selects

                            val buffer = StringBuffer()
                            selects.forEachIndexed { index, value ->
                                if (index == selects.size - 1) {
                                    buffer.append(value)
                                } else {
                                    buffer.append(value).append(",")
                                }
                            }
                            tv_filter_content.text = buffer.toString()
                            getStoreReserveTable(false)
                        },
                        object : PopupCallBack {
                            // The background and the arrow icon switch while the popup is open and
                            // switch back when it closes.
                            override fun onShow(popupView: BasePopupView?) {
                                super.onShow(popupView)
                                layout_filter.setBackgroundResource(R.drawable.shape_table_filter_back)
                                iv_filter_right.setImageResource(R.drawable.ic_person_down)
                            }

                            override fun onDismiss(popupView: BasePopupView?) {
                                super.onDismiss(popupView)
                                layout_filter.setBackgroundResource(R.drawable.shape_table_bg)
                                iv_filter_right.setImageResource(R.drawable.ic_person_up)
                            }
                        })
                    tableShadowPopup.show()
                }
            }
        }
    }

    /**
     * Requires a chosen seat and the confirmation checkbox; when the box is unchecked, the page
     * scrolls to the bottom. Dispatch uses the current typeFrom, so a seat click that switched to
     * join mode books as a join.
     */
    fun bookNow() {
        if (selectStoreSeat == null) {
            ToastUtils.show("请先选择座位")
        } else {
            if (check_book.isChecked) {
                when (typeFrom) {
                    1 -> ordinaryOrder()
                    2 -> aaOrder()
                    3 -> aaCollageJoin()
                }
            } else {
                ToastUtils.show("请确认阅读注意事项")
                scrollView.post {
                    scrollView.fullScroll(View.FOCUS_DOWN)
                }
            }
        }
    }

    //普通预定
    private fun ordinaryOrder() {
        // Login is checked again. Nothing happens while selectDate is null. The store-open check
        // sends the store, the date, the scene and the seat code.
        if (UserShareUtil.isLoginAndLogin(this)) {
            selectDate?.let {
                HttpUtils.checkStoreOpen(StoreOpenReq(
                    storeId!!,
                    it.date,
                    sceneAdapter.getSelectFiled(),
                    selectStoreSeat!!.seatCode
                ),
                    object : OnResponseListener<StoreOpenBean> {
                        override fun onSuccess(data: StoreOpenBean?, msg: String) {
                            data?.let {
                                // isClose 1 shows the message and stops. isClose 2 shows it in
                                // orderTipDialog, whose confirm goes on to the goods page, and
                                // isClose 0 goes straight there. Other values and errors do
                                // nothing.
                                when (it.isClose) {
                                    1 -> ToastUtils.show(it.msg)
                                    2 -> {
                                        orderTipDialog.setData("ordinary", "", it.msg, "").show()
                                    }
                                    0 -> {
                                        StoreGoodsActivity.launch(
                                            activity,
                                            storeType,
                                            storeId,
                                            selectStoreSeat,
                                            selectDate?.date,
                                            1,
                                            "",
                                            "",
                                            sceneAdapter.getSelectFiled()
                                        )
                                    }
                                }
                            }
                        }

                        override fun onError(error: String) {
                        }

                    })
            }
        }
    }

    //发起AA拼单
    private fun aaOrder() {
        // The same store-open check as ordinaryOrder, without the second login check. isClose 2
        // opens the dialog typed startAA, and both the confirmed dialog and isClose 0 lead to the
        // AA settings dialog and then aaCollageCreate.
        selectDate?.let {
            HttpUtils.checkStoreOpen(StoreOpenReq(
                storeId!!,
                it.date,
                sceneAdapter.getSelectFiled(),
                selectStoreSeat!!.seatCode
            ),
                object : OnResponseListener<StoreOpenBean> {
                    override fun onSuccess(data: StoreOpenBean?, msg: String) {
                        data?.let {
                            when (it.isClose) {
                                1 -> ToastUtils.show(it.msg)
                                2 -> {
                                    orderTipDialog.setData("startAA", "", it.msg, "").show()
                                }
                                0 -> {
                                    AlertDialogAASet(this@ReservationTableActivity).builder()
                                        .setSelectListener(object :
                                            AlertDialogAASet.SelectListener {
                                            override fun onClick(typeReserve: Int, typeWine: Int) {
                                                aaCollageCreate(typeReserve, typeWine)
                                            }
                                        }).show()
                                }
                            }
                        }
                    }

                    override fun onError(error: String) {
                    }

                })
        }
    }

    //发起拼单
    fun aaCollageCreate(typeReserve: Int, typeWine: Int) {
        // Sends storeType, the chosen reserve and wine types, the date, the seat, the store, the
        // weekIndex and the scene. The two empty strings go in fixed positions.
        AaCollageCreateSender(
            storeType, typeReserve, typeWine,
            selectDate?.date, selectStoreSeat?.seatCode, storeId, selectDate?.weekIndex,
            "", "",
            sceneAdapter.getSelectFiled()
        )
            .post(this, object : BaseSender.OnHttpListener() {
                override fun onSuccess(content: Any?) {
                    // Requires the reply to be an AaCollageCreateEntity. typeWine 0 goes on to the
                    // goods page in mode 2 with the new room number and name; any other value
                    // opens the group chat and closes this screen.
                    val entity = content as AaCollageCreateEntity
                    if (typeWine == 0) {
                        StoreGoodsActivity.launch(
                            activity,
                            storeType,
                            storeId,
                            selectStoreSeat!!,
                            selectDate?.date,
                            2,
                            entity.roomNo,
                            entity.name,
                            sceneAdapter.getSelectFiled()
                        )
                    } else {
                        IMManager.instance?.startConversation(
                            this@ReservationTableActivity,
                            Conversation.ConversationType.GROUP, entity.roomNo, entity.name
                        )
                        back()
                    }
                }

                override fun getCode(code: Int, httpMessage: String?) {
                    // Code 900 asks for identity verification, 700 sends the user to login, and
                    // any other code shows the server message.
                    when (code) {
                        900 -> {
                            identifyDialog.show()
                        }
                        700 -> {
                            UserShareUtil.login(this@ReservationTableActivity)
                        }
                        else -> ToastUtils.show(httpMessage)
                    }
                }

            })
    }

    //参与拼单
    private fun aaCollageJoin() {
        // The seat is sent as the store id and the seat code joined by a comma, so store 12 and
        // seat A3 give "12,A3". roomNo is the value from the launch extras.
        AaCollageJoinSender(roomNo, "$storeId,$seatCode", storeType, presetDate).post(
            activity,
            object : BaseSender.OnHttpListener() {
                override fun onSuccess(content: Any) {
                    if (content is AaCollageJoinEntity) {
                        // Success first posts REFRESH_AA_COLLAGE on EventBus, then opens the group
                        // chat and closes the screen. Error codes are handled as in
                        // aaCollageCreate.
                        EventBus.getDefault().post(BaseEvent(BaseEvent.REFRESH_AA_COLLAGE))
                        IMManager.instance?.startConversation(
                            this@ReservationTableActivity,
                            Conversation.ConversationType.GROUP, content.roomNo, content.name
                        )
                        back()
                    }
                }

                override fun getCode(code: Int, httpMessage: String?) {
                    when (code) {
                        900 -> {
                            identifyDialog.show()
                        }
                        700 -> {
                            UserShareUtil.login(this@ReservationTableActivity)
                        }
                        else -> ToastUtils.show(httpMessage)
                    }
                }
            })
    }

    /**
     * Built in setAvailableDate. The default-date path and showAAJoinDate move its selection.
     */
    private var dateItemAdapter: DateItemAdapter? = null

    override fun getLayout() = R.layout.activity_reservation_table

    /**
     * Each launcher writes the type extra that init reads into typeFrom. Only the join launcher
     * passes a seat code, a room number and a preset date.
     */
    companion object {
        //立即预定
        fun launch(context: Activity, id: String?) {
            val bundle = Bundle()
            bundle.putString("id", id)
            bundle.putInt("type", 1)
            ActivityUtil.next(context, ReservationTableActivity::class.java, bundle)
        }

        //开启AA拼单
        fun launchAA(context: Activity, id: String?) {
            val bundle = Bundle()
            bundle.putString("id", id)
            bundle.putInt("type", 2)
            ActivityUtil.next(context, ReservationTableActivity::class.java, bundle)
        }

        //参与AA拼单
        fun launchJoinAA(
            context: Activity,
            id: String?,
            seatCode: String?,
            roomNo: String?,
            presetDate: String
        ) {
            val bundle = Bundle()
            bundle.putString("id", id)
            bundle.putString("seatCode", seatCode)
            bundle.putString("presetDate", presetDate)
            bundle.putString("roomNo", roomNo)
            bundle.putInt("type", 3)
            ActivityUtil.next(context, ReservationTableActivity::class.java, bundle)
        }
    }
}
