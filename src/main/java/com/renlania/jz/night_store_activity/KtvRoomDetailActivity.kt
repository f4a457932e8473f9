/*
 * Shows one nightclub room in one of three modes, chosen by the launching intent's "type" extra:
 * plain booking, starting an AA group order, or joining an existing one. init reads the extras and
 * sets up the AA panel and button text. It then renders straight from the parcelled KtvRoom, or,
 * when joining, first fetches an AaCollageDetail over HTTP and renders from that. showStoreDetail
 * fills the banner, the facility tags, the snack and consumable lists and the time-slot grid;
 * picking a slot stores selectTime and roomScene, which the order methods read later. The book
 * button requires login and the ticked notice checkbox, then dispatches on type to a method that
 * hands off to the goods screen or a group chat and closes this page.
 */
package com.renlania.jz.night_store_activity

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.CycleInterpolator
import android.view.animation.TranslateAnimation
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.hjq.toast.ToastUtils
import com.renlania.jz.R
import com.renlania.jz.base.BaseOrderPayActivity
import com.renlania.jz.bean.AaCollageCreateEntity
import com.renlania.jz.bean.AaCollageDetail
import com.renlania.jz.bean.KtvRoom
import com.renlania.jz.bean.NcsGoodsItem
import com.renlania.jz.bean.RoomTimeInterval
import com.renlania.jz.httpUtils.httpSender.AaCollageCreateSender
import com.renlania.jz.httpUtils.httpSender.AaCollageDetailsSender
import com.renlania.jz.httpUtils.httpSender.AaCollageJoinSender
import com.renlania.jz.httpUtils.httpSender.BaseSender
import com.renlania.jz.im.IMManager
import com.renlania.jz.my_activity.MyAuthenticationActivity
import com.renlania.jz.night_store_activity.adapter.BannerImageRectAdapter
import com.renlania.jz.night_store_activity.adapter.KtvNcsFoodAdapter
import com.renlania.jz.night_store_activity.adapter.StreetFoodAdapter
import com.renlania.jz.night_store_activity.adapter.TimeIntervalAdapter
import com.renlania.jz.night_store_activity.bean.KTVSettingBean
import com.renlania.jz.util.ActivityUtil
import com.renlania.jz.util.DisplayUtils
import com.renlania.jz.util.UserShareUtil
import com.renlania.jz.util.Utils
import com.renlania.jz.v1.base.AppManager
import com.renlania.jz.v1.base.OnDialogListener
import com.renlania.jz.v1.base.adapter.BaseAdapter
import com.renlania.jz.v1.base.adapter.BaseViewHolder
import com.renlania.jz.v1.base.adapter.GridViewSpaceDecoration
import com.renlania.jz.v1.base.adapter.OnItemClickListener
import com.renlania.jz.v1.base.adapter.SpaceItemDecoration
import com.renlania.jz.v1.event.BaseEvent
import com.renlania.jz.v1.ext.onClick
import com.renlania.jz.v1.ext.showKTVTimePopup
import com.renlania.jz.v1.ext.showStoreGoodDetailPopup
import com.renlania.jz.v1.ui.home.widget.FlowLayout
import com.renlania.jz.v1.ui.home.widget.TagAdapter
import com.renlania.jz.v1.ui.home.widget.TagFlowLayout
import com.renlania.jz.v1.utils.NumberUtil
import com.renlania.jz.v1.widget.CommonTipDialog
import com.renlania.jz.widget.AlertDialogAASet
import com.renlania.jz.widget.CreateAAInfoView
import com.youth.banner.Banner
import com.youth.banner.indicator.CircleIndicator

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.rong.imlib.model.Conversation

import java.util.concurrent.TimeUnit

import org.greenrobot.eventbus.EventBus

/**
 *    desc   : 夜店包间详情页面
 */
class KtvRoomDetailActivity : BaseOrderPayActivity() {

    /**
     * Forwarded to the goods popup, the goods screen and every HTTP sender; the snack-item click
     * unwraps it with !!, so that path assumes the launching screen supplied it.
     */
    private var storeId: String? = null
    /**
     * Comes from the "roomItem" extra; launchJoinAA never puts one, so in join mode this stays
     * null and the page reads aaCollageDetail instead.
     */
    private var roomDetail: KtvRoom? = null
    /**
     * Set only when aaCollageDetails succeeds, and join mode calls showStoreDetail only after
     * that, which is why showImageBanner can unwrap it with !!.
     */
    private var aaCollageDetail: AaCollageDetail? = null
    /**
     * Stays null until the user taps a slot; ordinaryOrder and aaOrder stop with a toast while it
     * is null.
     */
    private var selectTime: RoomTimeInterval? = null
    /**
     * Kept so onDestroy can dispose the repeating shake timer started in showStoreDetail.
     */
    private var timeDisposable: Disposable? = null
    /**
     * Built by setDetailInfo; showTimeIntervalDetail edits its rows in place, so setDetailInfo
     * must have run before any slot is picked.
     */
    private var flowSettingAdapter: TagAdapter<KTVSettingBean>? = null
    /**
     * Falls back to 0 when the extra is missing, as with launchJoinAA; only AaCollageCreateSender
     * reads it.
     */
    private var weekIndex: Int? = null
    private var date: String? = null
    private var tip: String? = null
    /**
     * Never null after init, because a missing extra becomes an empty string; it is the AA order
     * id used for the detail lookup, the join request and the chat target.
     */
    private var roomNo: String? = ""
    /**
     * Scene picked in the KTV time popup for slots whose ktvFieldStatus is 2, reset to 0 for any
     * other slot; forwarded to the goods screen and the create request.
     */
    var roomScene = 0
    /**
     * Assigned only from roomDetail.fee outside join mode; any value above zero makes the order
     * methods show the offline fee notice first.
     */
    private var roomFee = 0.0
    /**
     * init reads this from the "type" extra with default 1, so an intent without it behaves as a
     * plain booking.
     */
    var type = TYPE_TIME //1:普通预定，2:发起AA拼单，3:参与AA拼单
    private var presetDate = ""//AA拼单时间
    private val roomName = ""//AA拼单名
    var timeIntervalAdapter: TimeIntervalAdapter? = null
    /**
     * Makes the page auto-scroll to the bottom on the first slot selection only; later selections
     * leave the scroll position alone.
     */
    var isFirst = true//是否第一次选择时间段


    /**
     * Attached to rlv_info as a three-column grid in initAdapter.
     */
    private val settingAdapter: KTVSettingAdapter by lazy {
        KTVSettingAdapter()
    }

    private val streetFoodAdapter: StreetFoodAdapter by lazy {
        StreetFoodAdapter()
    }

    /**
     * Its items open a goods detail popup through the listener set in initListener.
     */
    private val nscGoodsAdapter: KtvNcsFoodAdapter by lazy {
        KtvNcsFoodAdapter()
    }

    /**
     * Lazy, so the dialog is built on the first 900 response and reused for later ones.
     */
    private val identifyDialog: CommonTipDialog<String?> by lazy {
        CommonTipDialog(this, object : OnDialogListener<String?> {
            override fun onConfirm(type: String, data: String?) {
                // Navigates from whatever activity AppManager reports as current, not necessarily
                // this one.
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
     * Every extra is read before the mode switch because showStoreDetail and aaCollageDetails
     * depend on them; in plain and AA-create modes the page renders synchronously before
     * initAdapter and initListener run.
     */
    override fun init() {
        val statusView = findViewById<View>(R.id.status_view)
        setStatusTransView(statusView)
        type = intent.getIntExtra("type", 1)
        roomNo = intent.getStringExtra("roomNo") ?: ""
        weekIndex = intent.getIntExtra("weekIndex", 0)
        storeId = intent.getStringExtra("storeId")
        date = intent.getStringExtra("date")
        tip = intent.getStringExtra("tip")
        roomDetail = intent.getParcelableExtra<KtvRoom>("roomItem")
        presetDate = intent.getStringExtra("presetDate") ?: ""

        // Join mode defers all rendering to the network response; the other modes render from the
        // parcel at once.
        when (type) {
            TYPE_AA -> {
                findViewById<CreateAAInfoView>(R.id.taav).visibility = View.VISIBLE
                findViewById<CreateAAInfoView>(R.id.taav).showView(type,storeId,3,roomNo,presetDate)
                findViewById<TextView>(R.id.tv_book_now).text = "发起拼单"
                showStoreDetail()
            }
            TYPE_AA_COLLAGE -> {
                findViewById<CreateAAInfoView>(R.id.taav).visibility = View.VISIBLE
                findViewById<CreateAAInfoView>(R.id.taav).showView(type,storeId,3,roomNo,presetDate)
                findViewById<TextView>(R.id.tv_book_now).text = "参与拼单"
                aaCollageDetails()
            }
            else -> {
                findViewById<CreateAAInfoView>(R.id.taav).visibility = View.GONE
                findViewById<TextView>(R.id.tv_book_now).text = "立即预定"
                showStoreDetail()
            }
        }

        initAdapter()
        initListener()
    }

    private fun initListener() {
        // Two gates run in order: a false return from isLoginAndLogin ends the click; an unticked
        // notice box shows a toast and scrolls down instead of ordering.
        findViewById<TextView>(R.id.tv_book_now).onClick {
            if (UserShareUtil.isLoginAndLogin(this@KtvRoomDetailActivity)){
                if (!this@KtvRoomDetailActivity.findViewById<CheckBox>(R.id.check_book).isChecked){
                    ToastUtils.show("请确认已阅读注意事项")
                    // post defers the scroll until pending layout is done, so fullScroll sees the
                    // final content height.
                    this@KtvRoomDetailActivity.findViewById<NestedScrollView>(R.id.scrollView).post {
                        this@KtvRoomDetailActivity.findViewById<NestedScrollView>(R.id.scrollView).fullScroll(NestedScrollView.FOCUS_DOWN)
                    }
                } else {
                    // There is no else branch, so a type outside 1 to 3 makes the button do
                    // nothing.
                    when(type){
                        TYPE_TIME -> ordinaryOrder()
                        TYPE_AA -> aaOrder()
                        TYPE_AA_COLLAGE -> aaCollageJoin()
                    }
                }
            }
        }
        findViewById<ImageView>(R.id.iv_back).onClick {
            back()
        }
        // Only restyles the button; the click handler rechecks isChecked itself.
        findViewById<CheckBox>(R.id.check_book).setOnCheckedChangeListener { _, b ->
            findViewById<TextView>(R.id.tv_book_now).setBackgroundResource(if (b) R.drawable.shape_book_select else R.drawable.shape_book_normal)
        }

        nscGoodsAdapter.setOnItemClickListener(object : OnItemClickListener<NcsGoodsItem> {
            override fun onItemClick(view: View, item: NcsGoodsItem, position: Int) {
                showStoreGoodDetailPopup(this@KtvRoomDetailActivity,storeId!!,item.goodsId )
            }
        })
        // The title bar fades in over the first 210 dp of scrolling, converted to pixels once
        // here.
        val NESTEDSCROLLVIEW_ALPHA_MAX_HEIGHT: Int = DisplayUtils.dp2px(this, 210f)
        findViewById<NestedScrollView>(R.id.scrollView).setOnScrollChangeListener(object :
            NestedScrollView.OnScrollChangeListener {
            override fun onScrollChange(
                v: NestedScrollView,
                scrollX: Int,
                scrollY: Int,
                oldScrollX: Int,
                oldScrollY: Int
            ) {
                // For example, if 210 dp is 630 px, scrollY 315 gives 255 × 0.5 = 127.5, truncated
                // to alpha 127. Zero or less is fully transparent and anything past 630 is opaque;
                // the RGB stays 22, 24, 35 throughout.
                if (scrollY <= 0) {
                    findViewById<LinearLayout>(R.id.layout_title)
                        .setBackgroundColor(Color.argb(0, 22, 24, 35))
                } else if (scrollY in 1..NESTEDSCROLLVIEW_ALPHA_MAX_HEIGHT) {
                    // toFloat makes this a real division; with two Ints every scrollY below the
                    // maximum would give 0.
                    val alpha =
                        255 * (scrollY / NESTEDSCROLLVIEW_ALPHA_MAX_HEIGHT.toFloat())
                    findViewById<LinearLayout>(R.id.layout_title)
                        .setBackgroundColor(Color.argb(alpha.toInt(), 22, 24, 35))
                } else {
                    findViewById<LinearLayout>(R.id.layout_title)
                        .setBackgroundColor(Color.argb(255, 22, 24, 35))
                }
            }
        })
    }

    /**
     * 初始化
     */
    private fun initAdapter() {
        findViewById<RecyclerView>(R.id.rlv_info).layoutManager =
            GridLayoutManager(this, 3, RecyclerView.VERTICAL, false)
        findViewById<RecyclerView>(R.id.rlv_info).addItemDecoration(
            SpaceItemDecoration(
                0, 0, 0, 0,
                DisplayUtils.dp2px(this, 15f)
            )
        )
        findViewById<RecyclerView>(R.id.rlv_info).adapter = settingAdapter

        //推荐小吃零食
        findViewById<RecyclerView>(R.id.rv_street_food).layoutManager = LinearLayoutManager(this)
       // Inside apply, this is the 15 dp pixel value, reused for the last four decoration
       // arguments.
       DisplayUtils.dp2px(this, 15f).apply {
            findViewById<RecyclerView>(R.id.rv_street_food).addItemDecoration(
                SpaceItemDecoration(1, this, this, this, this)
            )
        }
        findViewById<RecyclerView>(R.id.rv_street_food).adapter = streetFoodAdapter

        //一次性消耗品
        findViewById<RecyclerView>(R.id.rv_ncs_food).layoutManager = LinearLayoutManager(this)
        DisplayUtils.dp2px(this, 15f).apply {
            findViewById<RecyclerView>(R.id.rv_ncs_food).addItemDecoration(
                SpaceItemDecoration(1, this, this, this, this)
            )
        }
        findViewById<RecyclerView>(R.id.rv_ncs_food).adapter = nscGoodsAdapter
    }

    /**
     * 获取AA拼单详情
     */
    private fun aaCollageDetails(){
        // roomNo cannot be null here because init replaced a missing extra with an empty string.
        AaCollageDetailsSender(roomNo!!)
            .post(activity, object : BaseSender.OnHttpListener() {
                override fun onSuccess(content: Any) {
                    // A success payload of any other type is ignored, leaving the page unrendered.
                    if (content is AaCollageDetail) {
                        aaCollageDetail = content
                        showStoreDetail()
                        // Participant avatars are filled only after the main content, since both
                        // come from the same response.
                        findViewById<CreateAAInfoView>(R.id.taav).showAAPeople(aaCollageDetail?.usersDTOS)
                    }
                }
            })
    }

    /**
     * 门店详情
     */
    fun showStoreDetail(){
        // setDetailInfo runs before showTimeInterval, because a slot click edits the tag adapter
        // that setDetailInfo builds.
        showImageBanner()//展示图片
        setDetailInfo()//展示包间基本信息
        showStreetFood()//展示小吃零食
        showNcsGoods()//展示一次性耗材
        showTimeInterval()//展示时间段
        // The hint icon shakes only while booking or starting an AA order; join mode hides it. The
        // first tick arrives five seconds after subscribe, and each tick starts a fresh animation
        // on the main thread.
        if (type == TYPE_TIME || type == TYPE_AA) {
            timeDisposable =
                Observable.interval(5, TimeUnit.SECONDS).subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        findViewById<ImageView>(R.id.iv_kt_tip).startAnimation(
                            shakeAnimation(2f)
                        )
                    }
        } else {
            findViewById<ImageView>(R.id.iv_kt_tip).visibility = View.INVISIBLE
        }
    }

    /**
     * 设置详情
     */
    private fun setDetailInfo(){
        val settingList = mutableListOf<KTVSettingBean>()
        var name = ""
        var description = "暂无简介"
        var perConsumption = 0.0
        var preferential = 0.0
        var capacity = 0
        var haveToilet = 0
        var haveMahjong = 0
        var haveTableTennis = 0
        var haveSwimming = 0
        var haveDiningTable = 0

        // Join mode takes every value from the fetched AA order, using its minPrice as the minimum
        // spend, and shows its start and end time joined by 至 in the AA panel.
        if (type == TYPE_AA_COLLAGE){
            name = aaCollageDetail?.roomName ?: ""
            description = if (aaCollageDetail?.roomDetail.isNullOrEmpty()) "暂无简介" else aaCollageDetail?.roomDetail.toString()
            perConsumption = aaCollageDetail?.perCapitaConsumption ?: 0.0
            capacity = aaCollageDetail?.numberOfPeople ?: 0
            haveToilet = aaCollageDetail?.haveToilet ?: 0
            haveMahjong = aaCollageDetail?.haveMahjong ?: 0
            haveTableTennis = aaCollageDetail?.haveTableTennis ?: 0
            haveSwimming = aaCollageDetail?.haveSwimming ?: 0
            haveDiningTable = aaCollageDetail?.haveDiningTable ?: 0
            preferential = aaCollageDetail?.minPrice ?: 0.0

            findViewById<TextView>(R.id.tv_tip).text = aaCollageDetail?.note //备注
            findViewById<CreateAAInfoView>(R.id.taav).setKtvTime(aaCollageDetail?.startTime.toString() + "至" + aaCollageDetail?.endTime.toString())//AA拼单时间
        }else{
            name = roomDetail?.roomTypeName ?: ""
            description = if (roomDetail?.roomDetail.isNullOrEmpty()) "暂无简介" else roomDetail?.roomDetail.toString()
            perConsumption = roomDetail?.perCapitaConsumption ?: 0.0
            capacity = roomDetail?.capacity ?: 0
            haveToilet = roomDetail?.haveToilet ?: 0
            haveMahjong = roomDetail?.haveMahjong ?: 0
            haveTableTennis = roomDetail?.haveTableTennis ?: 0
            haveSwimming = roomDetail?.haveSwimming ?: 0
            haveDiningTable = roomDetail?.haveDiningTable ?: 0
            // roomFee is assigned only in this branch, so join mode never shows the fee notice.
            preferential = roomDetail?.minConsumption ?: 0.0
            findViewById<TextView>(R.id.tv_tip).text = tip //备注

            roomFee = roomDetail?.fee ?: 0.0
        }
        // Three rows are always present; the five facility rows are added only when a flag equals
        // exactly 1. For example, capacity 8 with haveToilet 1 and haveSwimming 1 yields five
        // rows: capacity "8人", 低消, 人均, 卫生单间 and 泳池.
        settingList.add(KTVSettingBean(R.drawable.ic_store_01, "容纳人数:", "${capacity}人"))
        settingList.add(
            KTVSettingBean(
                R.drawable.ic_store_02, "低消:",
                "\u00A5" + NumberUtil.decimalFormatTwo(preferential)
            )
        )
        settingList.add(
            KTVSettingBean(
                R.drawable.ic_store_04, "人均:",
                "\u00A5" + NumberUtil.decimalFormatTwo(perConsumption)
            )
        )
        if (haveToilet == 1) {
            settingList.add(KTVSettingBean(R.drawable.ic_store_05, "卫生单间:", "有"))
        }
        if (haveMahjong == 1) {
            settingList.add(KTVSettingBean(R.drawable.ic_store_06, "机麻:", "有"))
        }
        if (haveSwimming == 1) {
            settingList.add(KTVSettingBean(R.drawable.ic_store_07, "泳池:", "有"))
        }
        if (haveDiningTable == 1) {
            settingList.add(KTVSettingBean(R.drawable.ic_store_08, "餐桌:", "有"))
        }
        if (haveTableTennis == 1) {
            settingList.add(KTVSettingBean(R.drawable.ic_store_09, "桌球:", "有"))
        }

        findViewById<TextView>(R.id.tv_room_name).text = name //标题
        // This header price shows the room-level minimum; picking a slot updates only the tag rows
        // and the button, not this text.
        findViewById<TextView>(R.id.tv_price).text = "￥${preferential}" //价格
        findViewById<TextView>(R.id.tv_description).text = description //包间简介

        // Each tag inflates the shared item layout; the row whose title contains 低消 gets a red
        // value and all others grey. showTimeIntervalDetail finds rows by the same title text, so
        // changing those titles breaks the slot price update.
        flowSettingAdapter = object : TagAdapter<KTVSettingBean>(settingList) {
            override fun getView(
                parent: FlowLayout?,
                position: Int,
                t: KTVSettingBean
            ): View {
                val view =
                    LayoutInflater.from(this@KtvRoomDetailActivity).inflate(R.layout.layout_ktv_setting_item, parent, false)
                view.findViewById<TextView>(R.id.tv_title).text = t.title
                view.findViewById<TextView>(R.id.tv_value).text = t.value
                if (t.title.contains("低消")) {
                    view.findViewById<TextView>(R.id.tv_value).setTextColor(Color.parseColor("#EF5954"))
                } else {
                    view.findViewById<TextView>(R.id.tv_value).setTextColor(Color.parseColor("#9D9FA8"))
                }
                return view
            }
        }
        findViewById<TagFlowLayout>(R.id.flow_info).adapter = flowSettingAdapter
    }

    /**
     * 展示banner
     */
    private fun showImageBanner(){
        // Join mode takes images from aaCollageDetail, the others from roomDetail; both are
        // unwrapped with !!, so this runs only after its source is set.
        val imgList = if (type == TYPE_AA_COLLAGE) Utils.split(aaCollageDetail!!.sketchMap) else Utils.split(roomDetail!!.sketchMap)
        findViewById<Banner<String, BannerImageRectAdapter>>(R.id.banner).setIndicator(CircleIndicator(this))
            .setIndicatorSelectedColor(Color.WHITE)
            .setIndicatorNormalColor(Color.GRAY)
            .setAdapter(BannerImageRectAdapter(this, imgList)).start()
    }

    /**
     * 展示选中的时间段详情
     */
    fun showTimeIntervalDetail(){
        // Does nothing while no slot is selected.
        selectTime?.let { time ->
            findViewById<TextView>(R.id.tv_time_tip).visibility = View.GONE
            // Overwrites the 低消 and 人均 values with the slot's own prices, matched by title
            // substring, then notifyDataChanged redraws the tags.
            for (item in flowSettingAdapter!!.getmTagDatas()){
                if (item.title.contains("低消")){
                    item.value = "\u00A5" + NumberUtil.decimalFormatTwo(time.minConsumption)
                }
                if (item.title.contains("人均")){
                    item.value = "\u00A5" + NumberUtil.decimalFormatTwo(time.perCapitaConsumption)
                }
            }
            flowSettingAdapter?.notifyDataChanged()
            // In AA-create mode, a reserved slot reads 已参与 and a free one 发起拼单.
            if (time.reserveFlag) {
                findViewById<TextView>(R.id.tv_book_now).text = if (type == TYPE_TIME) "已预订" else "已参与"
            } else {
                findViewById<TextView>(R.id.tv_book_now).text = if (type == TYPE_TIME) "立即预定" else "发起拼单"
            }
        }
    }

    /**
     * 展示小吃零食
     */
    private fun showStreetFood(){
        // Join mode hides the header and leaves the snack adapter empty; otherwise the header
        // shows only for a non-empty list.
        if (type == TYPE_AA_COLLAGE){
            findViewById<TextView>(R.id.tv_foods).visibility = View.GONE
        }else{
            val goods = roomDetail?.snacksList
            findViewById<TextView>(R.id.tv_foods).visibility =  if (!goods.isNullOrEmpty()) View.VISIBLE else View.GONE
            goods?.let {
                streetFoodAdapter.setData(it)
            }
        }
    }

    /**
     * 展示一次性耗材
     */
    private fun showNcsGoods(){
        if (type == TYPE_AA_COLLAGE){
            findViewById<TextView>(R.id.tv_ncs_foods).visibility = View.GONE
        }else{
            val goods = roomDetail?.ncsGoodsList
            findViewById<TextView>(R.id.tv_ncs_foods).visibility =  if (!goods.isNullOrEmpty()) View.VISIBLE else View.GONE
            goods?.let {
                nscGoodsAdapter.setData(it)
            }
        }
    }

    /**
     * 展示时间段
     */
    private fun showTimeInterval() {
        // In join mode roomDetail is null, so both the label and the slot grid are hidden.
        if (roomDetail?.roomTimeIntervalList.isNullOrEmpty()){
            findViewById<LinearLayout>(R.id.layout_time).visibility = View.GONE
            findViewById<RecyclerView>(R.id.rv_time).visibility = View.GONE
        }else{
            timeIntervalAdapter = TimeIntervalAdapter(this,roomDetail!!.roomTimeIntervalList,object : TimeIntervalAdapter.SelectListener{
                override fun onClick(item: RoomTimeInterval, position: Int) {
                    // Slots with status 2 need a scene from the popup; the selection is applied
                    // only inside the popup's callback.
                    if (item.ktvFieldStatus == 2) {
                        showKTVTimePopup(this@KtvRoomDetailActivity, item.ktvFieldsDTOS){
                            roomScene = it
                            selectTime = item
                            timeIntervalAdapter?.setItemSelect(position)//选中的效果
                            showTimeIntervalDetail()
                            if (isFirst){
                                findViewById<NestedScrollView>(R.id.scrollView).post {
                                    findViewById<NestedScrollView>(R.id.scrollView).fullScroll(NestedScrollView.FOCUS_DOWN)
                                }
                                isFirst = false
                            }
                        }
                    } else {
                        // Any other status selects the slot directly, with scene 0.
                        roomScene = 0
                        selectTime = item
                        timeIntervalAdapter?.setItemSelect(position)
                        showTimeIntervalDetail()
                        if (isFirst){
                            findViewById<NestedScrollView>(R.id.scrollView).post {
                                findViewById<NestedScrollView>(R.id.scrollView).fullScroll(NestedScrollView.FOCUS_DOWN)
                            }
                            isFirst = false
                        }
                    }
                }
            })
            // The third argument, 1, is RecyclerView.VERTICAL, giving a vertical three-column
            // grid.
            findViewById<RecyclerView>(R.id.rv_time).layoutManager = GridLayoutManager(this,3,1,false)
            findViewById<RecyclerView>(R.id.rv_time).addItemDecoration(GridViewSpaceDecoration(DisplayUtils.dp2px(this, 15f), 3, true))
            findViewById<RecyclerView>(R.id.rv_time).adapter = timeIntervalAdapter
        }
    }

    /*
   生命周期
     */
    private fun startBanner() {
        // Each banner helper checks for null first, since findViewById returns null when the view
        // is missing from the layout.
        if (findViewById<Banner<String, BannerImageRectAdapter>>(R.id.banner) != null) {
            findViewById<Banner<String, BannerImageRectAdapter>>(R.id.banner).start()
        }
    }

    fun stopBanner(){
        if (findViewById<Banner<String,BannerImageRectAdapter>>(R.id.banner) != null){
            findViewById<Banner<String,BannerImageRectAdapter>>(R.id.banner).stop()
        }
    }
    private fun destroyBanner(){
        if (findViewById<Banner<String,BannerImageRectAdapter>>(R.id.banner) != null){
            findViewById<Banner<String,BannerImageRectAdapter>>(R.id.banner).destroy()
        }
    }
    /**
     * Disposing the timer stops ticks that would otherwise keep animating a view of a destroyed
     * activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        destroyBanner()
        timeDisposable?.dispose()
    }

    /**
     * 普通拼单下单
     */
    fun ordinaryOrder(){
        // Opens the goods screen in mode 1 with an empty AA id and name; when there is a fee, only
        // the dialog's confirm proceeds.
        if (selectTime == null) {
            ToastUtils.show("请选择时间段")
            return
        }
        if (roomFee > 0) {
            CommonTipDialog(this, object : OnDialogListener<String?> {
                override fun onConfirm(type: String, data: String?) {
                    StoreGoodsActivity.launch(activity, storeId,roomDetail!!.roomId,roomDetail!!.roomTypeName, selectTime!!,date,1,"","",roomScene)
                }

                override fun onCancel(type: String, msg: String) {
                }
            }).setData(
                "fee",
                "",
                "此包间需线下支付${roomFee}元管理费,到店后，会有相关工作人员进行线下收取",
                ""
            ).show()
        }else{
            StoreGoodsActivity.launch(activity, storeId,roomDetail!!.roomId,roomDetail!!.roomTypeName, selectTime!!,date,1,"","",roomScene)
        }

    }

    /**
     * AA拼单下单
     */
    fun aaOrder(){
        if (selectTime == null) {
            ToastUtils.show("请选择时间段")
            return
        }
        // Uses the same fee gate as ordinaryOrder, then AlertDialogAASet collects wantReserve and
        // wantWine, which go to aaCollageCreate.
        if (roomFee > 0){
            CommonTipDialog(this, object : OnDialogListener<String?> {
                override fun onConfirm(type: String, data: String?) {
                    AlertDialogAASet(this@KtvRoomDetailActivity).builder()
                        .setSelectListener(object : AlertDialogAASet.SelectListener{
                            override fun onClick(wantReserve: Int, wantWine: Int) {
                                aaCollageCreate(wantReserve,wantWine)
                            }
                        })
                        .show()
                }

                override fun onCancel(type: String, msg: String) {}
            }).setData(
                "fee",
                "",
                "此包间需线下支付${roomFee}元管理费,到店后，会有相关工作人员进行线下收取",
                ""
            )
                .show()
        }else{
            AlertDialogAASet(this).builder()
                .setSelectListener(object : AlertDialogAASet.SelectListener{
                    override fun onClick(wantReserve: Int, wantWine: Int) {
                        aaCollageCreate(wantReserve,wantWine)
                    }
                })
                .show()
        }
    }

    /**
     * 发起AA拼单
     */
    fun aaCollageCreate(wantReserve: Int, wantWine: Int) {
        // Sends the chosen slot, scene, date and weekIndex. In the success and 700 or 900 cases,
        // the code path takes the user to another screen or dialog; other errors are shown as a
        // toast.
        AaCollageCreateSender(3, wantReserve, wantWine, date,roomDetail!!.roomId,storeId,weekIndex,selectTime?.roomTimeId, roomDetail!!.roomTypeName, roomScene)
            .post(activity, object : BaseSender.OnHttpListener() {
                override fun onSuccess(content: Any) {
                    if (content is AaCollageCreateEntity) {
                        // When wantWine is 0 the goods screen opens in mode 2 with the server's
                        // new AA id and name; otherwise the group chat keyed by that id opens.
                        // Either way the page closes.
                        if (wantWine == 0) {
                            StoreGoodsActivity.launch(activity, storeId,roomDetail!!.roomId,roomDetail!!.roomTypeName, selectTime!!,date,2,content.roomNo, content.name, roomScene)
                        } else {
                            IMManager.getInstance()?.startConversation(this@KtvRoomDetailActivity,
                                Conversation.ConversationType.GROUP, content.roomNo, content.name)
                        }
                        back()
                    }
                }

                // 700 starts login and 900 opens the identity dialog, which leads to
                // MyAuthenticationActivity.
                override fun getCode(code: Int, error: String?) {
                    when (code) {
                        700 ->  //未登录
                            UserShareUtil.login(this@KtvRoomDetailActivity)
                        900 ->  //未实名认证
                            identifyDialog.show()
                        else ->
                            ToastUtils.show(error)
                    }
                }
            })
    }

    /***
     * 参与AA拼单
     */
    private fun aaCollageJoin(){
        // Sends the AA id, a combined "storeId,roomNo" string and presetDate. On success it posts
        // REFRESH_AA_COLLAGE before opening the group chat, so subscribers can reload, then closes
        // the page.
        AaCollageJoinSender(roomNo!!,"$storeId,$roomNo",3,presetDate).post(activity, object : BaseSender.OnHttpListener() {
            override fun onSuccess(content: Any) {
                EventBus.getDefault().post(BaseEvent(BaseEvent.REFRESH_AA_COLLAGE))
                IMManager.getInstance()?.startConversation(this@KtvRoomDetailActivity,
                    Conversation.ConversationType.GROUP, roomNo, roomName)
                back()
            }

            override fun getCode(code: Int, error: String?) {
                when (code) {
                    700 ->  //未登录
                        UserShareUtil.login(this@KtvRoomDetailActivity)
                    900 ->  //未实名认证
                        identifyDialog.show()
                    else ->
                        ToastUtils.show(error)
                }
            }
        })
    }

    /**
     * Moves the view 5 px to the right and back, with CycleInterpolator(counts) repeating that
     * swing counts times within 300 ms; showStoreDetail passes 2, giving two swings per tick.
     */
    private fun shakeAnimation(counts: Float): Animation {
        val translateAnimation: Animation = TranslateAnimation(0f, 5f, 0f, 0f)
        translateAnimation.interpolator = CycleInterpolator(counts)
        translateAnimation.duration = 300
        return translateAnimation
    }

    override fun getLayout(): Int {
        return R.layout.activity_ktv_room_detail
    }

    companion object {

        /**
         * Identical to launchAA except for the type it stores.
         */
        fun launch(
            context: Activity,
            storeId: String?,
            roomItem: KtvRoom,
            tip: String?,
            date: String?,
            weekIndex: Int
        ) {
            val bundle = Bundle()
            bundle.putString("storeId", storeId)
            bundle.putString("tip", tip)
            bundle.putString("date", date)
            bundle.putParcelable("roomItem", roomItem)
            bundle.putInt("type", TYPE_TIME)
            bundle.putInt("weekIndex", weekIndex)
            ActivityUtil.next(context, KtvRoomDetailActivity::class.java, bundle)
        }

        fun launchAA(
            context: Activity,
            storeId: String?,
            roomItem: KtvRoom,
            tip: String?,
            date: String?,
            weekIndex: Int
        ) {
            val bundle = Bundle()
            bundle.putString("storeId", storeId)
            bundle.putString("tip", tip)
            bundle.putString("date", date)
            bundle.putParcelable("roomItem", roomItem)
            bundle.putInt("type", TYPE_AA)
            bundle.putInt("weekIndex", weekIndex)
            ActivityUtil.next(context, KtvRoomDetailActivity::class.java, bundle)
        }

        /**
         * Puts no roomItem, tip, date or weekIndex, so init leaves roomDetail null and weekIndex
         * 0, and the page fetches everything by roomNo.
         */
        fun launchJoinAA(
            context: Activity,
            storeId: String?,
            roomNo: String?,
            presetDate : String
        ) {
            val bundle = Bundle()
            bundle.putString("storeId", storeId)
            bundle.putString("roomNo", roomNo)
            bundle.putString("presetDate",presetDate)
            bundle.putInt("type", TYPE_AA_COLLAGE)
            ActivityUtil.next(context, KtvRoomDetailActivity::class.java, bundle)
        }

        private const val TYPE_TIME = 1//普通包间
        private const val TYPE_AA = 2//AA包间
        private const val TYPE_AA_COLLAGE= 3//AA拼单
    }

    /**
     * Binds the same item layout and 低消 red/grey colouring as the tag adapter in setDetailInfo,
     * but as a RecyclerView adapter.
     */
    inner class KTVSettingAdapter : BaseAdapter<KTVSettingBean>() {

        override fun getLayoutId(): Int {
            return R.layout.layout_ktv_setting_item
        }

        override fun onBindItemHolder(holder: BaseViewHolder, item: KTVSettingBean, position: Int) {
            holder.itemView.findViewById<TextView>(R.id.tv_title).text = item.title
            holder.itemView.findViewById<TextView>(R.id.tv_value).text = item.value
            if (item.title.contains("低消")) {
                holder.itemView.findViewById<TextView>(R.id.tv_value).setTextColor(Color.parseColor("#EF5954"))
            } else {
                holder.itemView.findViewById<TextView>(R.id.tv_value).setTextColor(Color.parseColor("#9D9FA8"))
            }
        }
    }
}
