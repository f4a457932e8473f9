/*
 * Shows one store's detail page for the store id passed in by launch. Opening the page reads that
 * id, sends one request for the store details and one for the first comments, and then wires up
 * the click and scroll listeners. A detail response is accepted only when the store's apply flag
 * is 1; otherwise the user sees a message and the page closes. The two responses can arrive in
 * either order, so both rebuild the total-comment line from the shared fields applauseRate and
 * commentTotal. Collect and uncollect requests change storeInfo's collection flag, and the heart
 * icon is then redrawn from that flag.
 */
package com.renlania.jz.night_store_activity

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hedgehog.ratingbar.RatingBar
import com.hjq.toast.ToastUtils
import com.renlania.jz.R
import com.renlania.jz.base.BaseActivity
import com.renlania.jz.bean.Comment
import com.renlania.jz.bean.StoreDetail
import com.renlania.jz.bean.StoreDetail.StoreInfoBean
import com.renlania.jz.httpUtils.httpSender.AppraiseLimitSender
import com.renlania.jz.httpUtils.httpSender.BaseSender
import com.renlania.jz.httpUtils.httpSender.CancelCollectionSender
import com.renlania.jz.httpUtils.httpSender.CollectionSender
import com.renlania.jz.httpUtils.httpSender.StoreDetailSender
import com.renlania.jz.httpUtils.rxbus.MBusHelper
import com.renlania.jz.im.IMManager
import com.renlania.jz.im.ui.SearchAndChooseActivity
import com.renlania.jz.night_store_activity.adapter.StoreGoodsAdapter
import com.renlania.jz.user.ui.MemberCardActivity
import com.renlania.jz.user.widget.ShareDialog
import com.renlania.jz.util.ActivityUtil
import com.renlania.jz.util.DisplayUtils
import com.renlania.jz.util.MyGlide
import com.renlania.jz.util.UserShareUtil
import com.renlania.jz.v1.adapter.StoreBannerAdapter
import com.renlania.jz.v1.base.adapter.SpaceItemDecoration
import com.renlania.jz.v1.event.BaseEvent
import com.renlania.jz.v1.ext.getLastClickTime
import com.renlania.jz.v1.ext.setLastClickTime
import com.renlania.jz.v1.ext.showImagePreview
import com.renlania.jz.v1.ext.showPhoneBottom
import com.renlania.jz.v1.ui.comment.StoreCommentDetailActivity
import com.renlania.jz.v1.utils.GeoUtils
import com.renlania.jz.v1.utils.NumberUtil
import com.renlania.jz.widget.BannerView
import com.renlania.jz.widget.CommentView
import com.renlania.jz.widget.ImageOrVideoView
import com.shehuan.niv.NiceImageView
import io.rong.imlib.model.Conversation

class StoreDetailActivity : BaseActivity() {

    /**
     * Stores the id under the key "id", which init reads back; a null id is put into the bundle
     * unchanged.
     */
    companion object {
        @JvmStatic
        fun launch(
            context: Activity, storeId: String?
        ) {
            val bundle = Bundle()
            bundle.putString("id", storeId)
            ActivityUtil.next(context, StoreDetailActivity::class.java, bundle)
        }
    }

    private var bannerAdapter: StoreBannerAdapter? = null

    /**
     * Comes from the "id" extra and is passed to every request and follow-on screen; the two
     * more-comment listeners use !! on it, so they throw if it is null.
     */
    private var storeId: String? = null
    override fun getLayout(): Int = R.layout.activity_store_detail

    /**
     * The id must be read before either request is built, because both senders take storeId. The
     * listeners added here check storeInfo for null, so they still behave if tapped before any
     * details have loaded.
     */
    override fun init() {
        storeId = intent.getStringExtra("id")
        val statusBar = findViewById<View>(R.id.status_view)
        setStatusTransView(statusBar)
        requestStoreDetail()
        getComment()
        initListener()
    }

    /**
     * Set only by an accepted detail response; showStoreDetail copies its storeInfo into the field
     * below, and the listeners read that copy.
     */
    var storeDetail: StoreDetail? = null
    var storeInfo: StoreInfoBean? = null
    /**
     * These two fields are filled by different responses (details and comments) and both are read
     * to build the total-comment line.
     */
    private var applauseRate = 0
    private var commentTotal = 0


    /**
     * Does nothing until storeDetail is set. After storeInfo is filled, the recommended-goods list
     * is shown even if storeInfo turned out to be null.
     */
    private fun showStoreDetail() {
        storeDetail?.run {
            val storeInfoP = storeDetail!!.storeInfo
            this@StoreDetailActivity.storeInfo = storeInfoP
            storeInfo?.run {
                findViewById<TextView>(R.id.tv_title).text = storeInfo?.name
                // The rate is copied before the total line is rebuilt, so if comments came first
                // the line shows both values, e.g. commentTotal 12 and rate 95 give
                // "共12条评论（95%好评率）".
                this@StoreDetailActivity.applauseRate = storeInfo!!.applauseRate
                findViewById<TextView>(R.id.tv_total_comment).text =
                    "共" + commentTotal + "条评论（" + applauseRate + "%好评率）"
                // The discount label shows only when discount is strictly between 0 and 100; its
                // text is set even while hidden.
                findViewById<TextView>(R.id.tv_discount_name).visibility =
                    if (storeInfo!!.discount > 0 && storeInfo!!.discount < 100) View.VISIBLE else View.GONE
                findViewById<TextView>(R.id.tv_discount_name).text =
                    NumberUtil.decimalFormatUpOne(storeInfo!!.discount / 10) + "折"


                MyGlide.showImage(this@StoreDetailActivity,findViewById(R.id.iv_store),storeInfo!!.logo)
                findViewById<TextView>(R.id.tv_store_name).text = storeInfo?.name
                findViewById<RelativeLayout>(R.id.layout_vip).visibility =
                    if (storeInfo!!.isHaveVip) View.VISIBLE else View.GONE


                findViewById<RatingBar>(R.id.ratingbar).setStar(storeInfo!!.score)
                findViewById<TextView>(R.id.tv_score).text = storeInfo!!.score.toString()
                findViewById<TextView>(R.id.tvPerCapita).text =
                    "人均:" + NumberUtil.decimalFormatTwo(storeInfo!!.perCapitaConsumption) + "/人"
                findViewById<TextView>(R.id.tv_high_praise_rate).text =
                    "好评率" + storeInfo!!.applauseRate + "%"
                findViewById<TextView>(R.id.tv_introduction).text = storeInfo!!.synopsis
                findViewById<TextView>(R.id.tv_business_hours).text =
                    "营业时间  " + storeInfo!!.startTime + "-" + storeInfo!!.endTime
                // Any positive isBrand shows the label. Values 2, 3 and 4 each have their own
                // drawable, and every other value, including 1, uses label_01. INVISIBLE keeps the
                // label's space in the layout.
                findViewById<ImageView>(R.id.iv_store_label).visibility =
                    if (storeInfo!!.isBrand > 0) View.VISIBLE else View.INVISIBLE
                findViewById<ImageView>(R.id.iv_store_label).setImageResource(
                    when (storeInfo!!.isBrand) {
                        2 -> R.drawable.ic_store_detail_label_02
                        3 -> R.drawable.ic_store_detail_label_03
                        4 -> R.drawable.ic_store_detail_label_04
                        else -> R.drawable.ic_store_detail_label_01
                    }
                )
                showCollection()
                findViewById<TextView>(R.id.tv_store_address).text =
                    storeInfo!!.trustAddress.trim()
                findViewById<TextView>(R.id.tv_distance).text =
                    "距离" + storeInfo!!.distance


                // picture is a comma-separated list, e.g. "a.jpg,b.jpg" becomes two banner
                // entries; a null or empty value leaves the banner as it was.
                if (!TextUtils.isEmpty(storeInfo!!.picture)) {
                    val imageUrl = storeInfo!!.picture.split(",")
                    findViewById<BannerView>(R.id.bannerView).show(imageUrl)
                }
                // storeLocation 3 greys out the AA text, which matches aaCollage refusing AA
                // booking for that location.
                findViewById<TextView>(R.id.tv_aa_collage).setTextColor(
                    Color.parseColor(
                        if (storeInfo!!.storeLocation == 3) "#7D7F89" else "#FACE15"
                    )
                )
            }
            showRecommendGoods()
        }
    }

    /**
     * Runs after the details load and after each successful collect or uncollect; it does nothing
     * while storeInfo is null.
     */
    fun showCollection() {
        storeInfo?.run {
            findViewById<ImageView>(R.id.iv_collect).setImageResource(
                if (isUserCollectionFlag) R.drawable.ic_store_collect
                else R.drawable.ic_store_uncollect
            )
        }
    }

    /**
     * A response that is not a StoreDetail is ignored. An apply value other than 1 closes the page
     * without storing anything.
     */
    private fun requestStoreDetail() {
        StoreDetailSender(storeId).post(activity, object : BaseSender.OnHttpListener() {
            override fun onSuccess(content: Any) {
                if (content is StoreDetail) {
                    val storeInfoP: StoreInfoBean = content.storeInfo
                    if (storeInfoP.apply == 1) {
                        storeDetail = content
                        showStoreDetail()
                    } else {
                        ToastUtils.show("此商家已下线")
                        finish()
                    }
                }
            }

        })
    }

    /**
     * Runs once for each accepted detail load, called from showStoreDetail. Each call builds a new
     * adapter and adds an item decoration to rv_goods.
     */
    private fun showRecommendGoods() {
        if (storeDetail?.recommendGoodsList != null) {
            val recommendGoodsAdapter =
                StoreGoodsAdapter(this, storeDetail!!.recommendGoodsList)
            findViewById<RecyclerView>(R.id.rv_goods).layoutManager =
                LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
            findViewById<RecyclerView>(R.id.rv_goods).addItemDecoration(
                SpaceItemDecoration(2,
                    DisplayUtils.dp2px(this, 10f),
                    DisplayUtils.dp2px(this, 10f), 0,
                    DisplayUtils.dp2px(this, 10f))
            )
            findViewById<RecyclerView>(R.id.rv_goods).adapter = recommendGoodsAdapter
        }
    }


    /**
     * An empty or null list hides the comment view and both "more" links and leaves commentTotal
     * and the total line unchanged. Otherwise only the first comment is shown; the "more" links
     * keep whatever visibility the layout gives them.
     */
    fun showComment(commentData: Comment) {
        if (commentData.list == null || commentData.list.isEmpty()) {
            findViewById<CommentView>(R.id.commentView).visibility = View.GONE
            findViewById<TextView>(R.id.tv_more_comment).visibility = View.GONE
            findViewById<TextView>(R.id.tv_more).visibility = View.GONE
        } else {
            commentTotal = commentData.total
            findViewById<TextView>(R.id.tv_total_comment).text =
                "共" + commentTotal + "条评论（" + applauseRate + "%好评率）"
            findViewById<CommentView>(R.id.commentView).visibility = View.VISIBLE
            findViewById<CommentView>(R.id.commentView).showData(commentData.list[0])
        }
    }

    /**
     * Runs from init and again when a REFRESH_COMMENT event arrives; any result that is not a
     * Comment is ignored.
     */
    private fun getComment() {
        AppraiseLimitSender(storeId, 1).post(activity, object : BaseSender.OnHttpListener() {
            override fun onSuccess(content: Any) {
                if (content is Comment) showComment(content)
            }

        })
    }

    /**
     * The shared PLAY_URL is cleared and banner playback is restarted each time the page becomes
     * visible; onStop posts the matching pause.
     */
    override fun onStart() {
        super.onStart()
        ImageOrVideoView.PLAY_URL = null
        MBusHelper.post(MBusHelper.BANNER_START)
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
        bannerAdapter?.setVideoStop()
    }

    override fun onStop() {
        super.onStop()
        MBusHelper.post(MBusHelper.BANNER_VIDEO_PAUSE)
    }

    /**
     * PLAY_URL is cleared again here so that no other screen inherits this page's play state.
     */
    override fun onDestroy() {
        super.onDestroy()
        ImageOrVideoView.PLAY_URL = null
        findViewById<BannerView>(R.id.bannerView).destroyBanner()
    }
    /**
     * Every listener below uses the same guard. A tap counts only if more than 500 ms have passed
     * since this view's last accepted tap, or if the view is Checkable. Only accepted taps update
     * the stored time, so after an accepted tap at 0 ms, a tap at 300 ms is dropped and one at 600
     * ms runs.
     */
    private fun initListener(){
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
                if (System.currentTimeMillis() - getLastClickTime(it) > 500 || it is Checkable) {
                    setLastClickTime(it, System.currentTimeMillis())
                    back()
                }
            }

            // The request is chosen from the current flag. The flag changes only in the success
            // callback, so the icon and the next choice update after the server answers.
            findViewById<ImageView>(R.id.iv_collect).setOnClickListener {
                if (System.currentTimeMillis() - getLastClickTime(it) > 500 || it is Checkable) {
                    setLastClickTime(it, System.currentTimeMillis())
                    if (UserShareUtil.isLoginAndLogin(this)) {
                        if (storeInfo != null) {
                            if (storeInfo!!.isUserCollectionFlag) {
                                cancelCollection()
                            } else {
                                collection()
                            }
                        }
                    }
                }
            }
            findViewById<TextView>(R.id.tv_store_address).setOnClickListener {
                if (System.currentTimeMillis() - getLastClickTime(it) > 500 || it is Checkable) {
                    setLastClickTime(it, System.currentTimeMillis())
                    if (storeInfo != null && !TextUtils.isEmpty(storeInfo!!.lonlat)) {
                        val jingWeiDu = storeInfo!!.lonlat.split(",")
                        val jing = jingWeiDu[0].toDouble() // 经度值
                        val wei = jingWeiDu[1].toDouble()
                        GeoUtils.jumpGaoDe(
                            this@StoreDetailActivity, doubleArrayOf(jing, wei),
                            storeInfo!!.name
                        )
                    }
                }
            }
            findViewById<TextView>(R.id.tv_reservation_table).setOnClickListener {
                if (System.currentTimeMillis() - getLastClickTime(it) > 500 || it is Checkable) {
                    setLastClickTime(it, System.currentTimeMillis())
                    reservationTable()
                }
            }
            findViewById<TextView>(R.id.tv_aa_collage).setOnClickListener {
                if (System.currentTimeMillis() - getLastClickTime(it) > 500 || it is Checkable) {
                    setLastClickTime(it, System.currentTimeMillis())
                    aaCollage()
                }
            }
            findViewById<TextView>(R.id.tv_rewNumber).setOnClickListener {
                if (System.currentTimeMillis() - getLastClickTime(it) > 500 || it is Checkable) {
                    setLastClickTime(it, System.currentTimeMillis())
                    ToastUtils.show("商家暂未开通此功能")
                }
            }
            // Opens a private chat whose target id is the store id, using the store name and logo.
            // Nothing happens if IMManager.instance is null.
            findViewById<ImageView>(R.id.iv_customer).setOnClickListener {
                if (System.currentTimeMillis() - getLastClickTime(it) > 500 || it is Checkable) {
                    setLastClickTime(it, System.currentTimeMillis())
                    if (UserShareUtil.isLoginAndLogin(this@StoreDetailActivity)) {
                        if (storeInfo != null) {
                            val imManager: IMManager? = IMManager.instance
                            imManager?.startConversation(
                                this@StoreDetailActivity,
                                Conversation.ConversationType.PRIVATE,
                                storeInfo!!.storeId,
                                storeInfo!!.name,
                                storeInfo!!.logo
                            )
                        }
                    }
                }
            }
            findViewById<TextView>(R.id.tv_more_comment).setOnClickListener {
                if (System.currentTimeMillis() - getLastClickTime(it) > 500 || it is Checkable) {
                    setLastClickTime(it, System.currentTimeMillis())
                    StoreCommentDetailActivity.launch(this, storeId!!)
                }
            }
            findViewById<TextView>(R.id.tv_more).setOnClickListener {
                if (System.currentTimeMillis() - getLastClickTime(it) > 500 || it is Checkable) {
                    setLastClickTime(it, System.currentTimeMillis())
                    StoreCommentDetailActivity.launch(this, storeId!!)
                }
            }
            // The share type is the KTV detail type when storeLocation is 3 and the night-store
            // detail type otherwise.
            findViewById<ImageView>(R.id.iv_share).setOnClickListener {
                if (System.currentTimeMillis() - getLastClickTime(it) > 500 || it is Checkable) {
                    setLastClickTime(it, System.currentTimeMillis())
                    if (storeInfo != null) {
                        val shareDialog = ShareDialog(this).builder()
                        shareDialog.setContent(storeInfo!!.name, storeInfo!!.logo, storeInfo!!.synopsis, storeInfo!!.storeId,
                            if (storeInfo!!.storeLocation == 3) SearchAndChooseActivity.Companion.ShareType.TYPE_KTV_DETAIL else
                                SearchAndChooseActivity.Companion.ShareType.TYPE_NIGHT_STORE_DETAIL)
                        shareDialog.setWeChatShareType(11)
                        shareDialog.show()
                    }
                }
            }
            // This screen reads the id from the key "storeId", not the "id" key that this
            // activity's own launch uses.
            findViewById<TextView>(R.id.tv_vip_buy).setOnClickListener {
                if (System.currentTimeMillis() - getLastClickTime(it) > 500 || it is Checkable) {
                    setLastClickTime(it, System.currentTimeMillis())
                    if (UserShareUtil.isLoginAndLogin(this@StoreDetailActivity)) {
                        val bundle = Bundle()
                        bundle.putString("storeId", storeId)
                        MemberCardActivity.launch(this@StoreDetailActivity, bundle)
                    }
                }
            }
            // storeLocation is passed on so the goods screen gets this store's location type; the
            // call needs both a login and loaded details.
            findViewById<LinearLayout>(R.id.layout_goods_recommend).setOnClickListener {
                if (System.currentTimeMillis() - getLastClickTime(it) > 500 || it is Checkable) {
                    setLastClickTime(it, System.currentTimeMillis())
                    if (UserShareUtil.isLoginAndLogin(this@StoreDetailActivity)) {
                        if (storeInfo != null) {
                            StoreGoodsActivity.launch(
                                this@StoreDetailActivity, storeId, storeInfo!!.storeLocation, 0
                            )
                        }
                    }
                }
            }

            findViewById<ImageView>(R.id.iv_phone).setOnClickListener {
                if (System.currentTimeMillis() - getLastClickTime(it) > 500 || it is Checkable) {
                    setLastClickTime(it, System.currentTimeMillis())
                    showPhoneDialog()
                }
            }

            findViewById<NiceImageView>(R.id.iv_store).setOnClickListener {
                if (System.currentTimeMillis() - getLastClickTime(it) > 500 || it is Checkable) {
                    setLastClickTime(it, System.currentTimeMillis())
                    if (storeInfo != null) {
                        showImagePreview(this, findViewById<NiceImageView>(R.id.iv_store), storeInfo!!.logo)
                    }
                }
            }
            // Converts 65 dp to pixels once; this value is the scroll distance over which the
            // title bar fades in.
            val titleHeight = DisplayUtils.dp2px(this, 65f)
        findViewById<NestedScrollView>(R.id.scrollView).setOnScrollChangeListener(object :
            NestedScrollView.OnScrollChangeListener {
            override fun onScrollChange(
                v: NestedScrollView,
                scrollX: Int,
                scrollY: Int,
                oldScrollX: Int,
                oldScrollY: Int
            ) {
                // At the top, the bar uses its drawable background and the title is hidden. From 1
                // px to titleHeight, the alpha grows in a straight line, e.g. titleHeight 195 and
                // scrollY 97 give scale about 0.497 and alpha 126 after toInt. Past titleHeight,
                // the bar is fully opaque and the title shows. The icons are tinted white in all
                // three cases.
                if (scrollY <= 0) {
                    findViewById<ImageView>(R.id.iv_back).setColorFilter(Color.WHITE)
                    findViewById<ImageView>(R.id.iv_share).setColorFilter(Color.WHITE)
                    findViewById<TextView>(R.id.tv_title).visibility = View.INVISIBLE
                    findViewById<LinearLayout>(R.id.layout_title).setBackgroundResource(R.drawable.shape_title_bar)
                } else if (1 <= scrollY && titleHeight >= scrollY) { //滑动中
                    findViewById<ImageView>(R.id.iv_back).setColorFilter(Color.WHITE)
                    findViewById<ImageView>(R.id.iv_share).setColorFilter(Color.WHITE)
                    findViewById<TextView>(R.id.tv_title).visibility = View.INVISIBLE
                    val scale = scrollY.toFloat() / titleHeight
                    val alpha = 255 * scale
                    findViewById<LinearLayout>(R.id.layout_title).setBackgroundColor(
                        Color.argb(alpha.toInt(), 22, 24, 35)
                    )
                } else {
                    findViewById<ImageView>(R.id.iv_back).setColorFilter(Color.WHITE)
                    findViewById<ImageView>(R.id.iv_share).setColorFilter(Color.WHITE)
                    findViewById<TextView>(R.id.tv_title).visibility = View.VISIBLE
                    findViewById<LinearLayout>(R.id.layout_title).setBackgroundColor(
                        Color.argb(255, 22, 24, 35)
                    )
                }
            }
        })
    }

    /**
     * Does nothing until the details have loaded; it passes on the store id and the
     * customer-service phone list.
     */
    fun showPhoneDialog() {
        storeInfo?.run {
            showPhoneBottom(
                this@StoreDetailActivity, storeInfo!!.getStoreId(),
                storeInfo!!.customerServicePhoneList
            )
        }
    }


    /**
     * The response content is not examined; any success marks the store as collected locally and
     * redraws the icon.
     */
    fun collection() {
        CollectionSender(storeId).post(activity, object : BaseSender.OnHttpListener() {
            override fun onSuccess(content: Any) {
                storeInfo?.isUserCollectionFlag = true
                showCollection()
                ToastUtils.show("已收藏")
            }

        })
    }


    /**
     * Mirrors collection: any success clears the local flag and redraws the icon.
     */
    fun cancelCollection() {
        CancelCollectionSender(storeId).post(activity, object : BaseSender.OnHttpListener() {
            override fun onSuccess(content: Any) {
                storeInfo?.isUserCollectionFlag = false
                showCollection()
                ToastUtils.show("已取消收藏")
            }

        })
    }

    /**
     * A null storeInfo also makes the test true, so the regular reservation screen opens before
     * details load; only location 3 opens the KTV screen.
     */
    fun reservationTable() {
        if (storeInfo?.storeLocation != 3) {
            ReservationTableActivity.launch(this, storeId)
        } else {
            KTVReservationTableActivity.launch(this, storeId)
        }
    }

    /**
     * The same location test as reservationTable; location 3 gets a message instead of the AA
     * screen.
     */
    fun aaCollage() {
        if (storeInfo?.storeLocation != 3) {
            ReservationTableActivity.launchAA(this, storeId)
        } else {
            ToastUtils.show("KTV暂不支持AA拼单")
        }
    }

    /**
     * Throws if storeDetail has not loaded, because of !!; the location falls back to 1 when
     * storeInfo is null.
     */
    private fun rowNumber() {
        StoreRowNumberActivity.launch(
            this, storeId, storeDetail!!, storeInfo?.storeLocation ?: 1
        )
    }

    /**
     * Only REFRESH_COMMENT is handled, by reloading the comments; every other event type is
     * ignored.
     */
    override fun handleMessageEvent(type: Int) {
        when (type) {
            BaseEvent.REFRESH_COMMENT -> getComment()
        }
    }

}
