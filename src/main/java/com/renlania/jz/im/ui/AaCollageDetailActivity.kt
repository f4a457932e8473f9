/*
 * Shows the details of an AA group order, using either a chat group or an order passed in as JSON.
 * init reads the extras set by one of the two launch overloads. Group JSON leads to a request for
 * the order by room number, while order JSON is drawn at once. Both paths then ask for the group
 * status, which decides whether the share button stays visible. setViewData fills the order fields
 * and adds one row per goods item. The exit button opens a confirmation dialog that dismisses the
 * group for its creator, or leaves it for anyone else, then removes the conversation and returns
 * to HomeActivity.
 */
package com.renlania.jz.im.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.alibaba.fastjson.JSONObject
import com.hjq.toast.ToastUtils
import com.renlania.jz.HomeActivity
import com.renlania.jz.R
import com.renlania.jz.base.BaseActivity
import com.renlania.jz.bean.AaCollageGoodsList
import com.renlania.jz.httpUtils.httpSender.BaseSender
import com.renlania.jz.httpUtils.utils.JsonUtil
import com.renlania.jz.im.IMManager
import com.renlania.jz.im.entity.AaCollageOrderInfoEntity
import com.renlania.jz.im.entity.TargetGroupDetailInfoEntity
import com.renlania.jz.im.sender.DismissGroupSender
import com.renlania.jz.im.sender.GetAaCollageDetailSender
import com.renlania.jz.im.sender.GetTargetGroupDetailInfoSender
import com.renlania.jz.im.sender.LeaveGroupSender
import com.renlania.jz.im.widget.TipsDialog
import com.renlania.jz.user.widget.ShareDialog
import com.renlania.jz.util.MyGlide
import com.renlania.jz.util.UserShareUtil
import com.renlania.jz.v1.base.AppManager
import com.renlania.jz.v1.utils.NumberUtil

import io.rong.imlib.model.Conversation

/**
 * Layout comes from getLayout and setup from init, both overrides of BaseActivity. The activity
 * itself handles clicks on the back, exit and share views.
 */
class AaCollageDetailActivity : BaseActivity(), View.OnClickListener {

    companion object {

        /**
         * Always sets hasData to true, so init takes the group branch for this overload whatever
         * enterFromMore holds. data must be group detail JSON that carries roomNo.
         */
        fun launch(
            from: Activity,
            data: String,
            enterFromMore: Boolean
        ) {
            val intent = Intent(from, AaCollageDetailActivity::class.java).apply {
                putExtra("data", data)
                putExtra("enterFromMore", enterFromMore)
                putExtra("hasData", true)
            }
            from.startActivity(intent)
        }

        /**
         * Puts no hasData or enterFromMore extra, so both read as false. init then treats data as
         * order JSON and shows title in the app bar.
         */
        fun launch(
            from: Activity,
            data: String,
            title : String
        ) {
            val intent = Intent(from, AaCollageDetailActivity::class.java).apply {
                putExtra("data", data)
                putExtra("title", title)
            }
            from.startActivity(intent)
        }

        /**
         * These type values are matched against collageType in setViewData. Any value other than
         * 0, 1 or 2 shows the fourth label.
         */
        enum class CollageType(val type: Int) {
            AACollage(0), IPay(1), MAN_A(2), FEMALE_A(3)
        }
    }

    private var mEnterFromMore = false
    /**
     * Room number used for the order and group requests, assigned only in the group branch of
     * init.
     */
    private lateinit var mTarget: String
    /**
     * Initialised only in the group branch. The exit handler reads it, and that handler can only
     * run there because the exit view is hidden otherwise.
     */
    private lateinit var mData: TargetGroupDetailInfoEntity
    /**
     * Order drawn by setViewData, taken from the intent or from the order request. It stays null
     * if neither gives one.
     */
    private var mAAOrderData: AaCollageGoodsList? = null
    private var mAAData: AaCollageOrderInfoEntity? = null

    override fun init() {

        val aaInfo = intent.getStringExtra("data")
        val hasData = intent.getBooleanExtra("hasData", false)
        mEnterFromMore = intent.getBooleanExtra("enterFromMore", false)
        // With group data: show the group and allow leaving/dismissing it; otherwise show the order only
        if (mEnterFromMore || hasData){
            findViewById<TextView>(R.id.tv_exit_group).visibility = View.VISIBLE
            mData = JsonUtil.convertJsonToObject(
                aaInfo,
                TargetGroupDetailInfoEntity::class.java
            ) as TargetGroupDetailInfoEntity
            mTarget = mData.roomNo
            findViewById<TextView>(R.id.tv_appbar).text = mData.name
            // The label depends on whether the current user created the group, the same test that
            // onClick uses to pick dismiss or leave.
            findViewById<TextView>(R.id.tv_exit_group).text = if (isGroupOwner(mData.createBy)) "解散群聊" else "退出群聊"
        } else {
            findViewById<TextView>(R.id.tv_exit_group).visibility = View.GONE
            val title = intent.getStringExtra("title")
            findViewById<TextView>(R.id.tv_appbar).text = title
            // The cast here is nullable, so an order that does not parse leaves mAAOrderData null
            // and setViewData then does nothing.
            mAAOrderData = JsonUtil.convertJsonToObject(
                aaInfo,
                AaCollageGoodsList::class.java) as AaCollageGoodsList?
        }

        // Listeners are attached before any request, so back and exit work while data loads.
        initListener()
        if (mEnterFromMore || hasData){
            // The order is fetched by room number and drawn only when the response arrives. Until
            // then the order views keep their layout contents.
            GetAaCollageDetailSender(mTarget).post(this, object : BaseSender.OnHttpListener() {
                override fun onSuccess(content: Any?) {
                    super.onSuccess(content)
                    mAAOrderData = content as AaCollageGoodsList
                    setViewData()
                }
            })
            // Runs alongside the order request. The two responses may arrive in either order
            // because they update different views.
            getGroupData(mTarget)
        } else {
            // Group status is queried only when an order was parsed, using that order's roomNo.
            // With no order, the share button's visibility is never changed here.
            mAAOrderData?.let { getGroupData(it.roomNo) }
            setViewData()
        }

    }

    private fun initListener() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_exit_group).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_more).setOnClickListener(this)
    }


    /**
     * A null view or an unknown id matches no branch and does nothing.
     */
    override fun onClick(v: View?) {
        when(v?.id){
            R.id.iv_back -> finish()
            R.id.iv_more -> {
                // Sharing does nothing until an order is available.
                mAAOrderData?.let {
                    val json = JSONObject()
                    // Builds the share payload from order fields. storeId and seatCode are joined
                    // with a comma, so store 12 and seat A3 give "12,A3". An exception while
                    // filling it is printed, and whatever was filled is still shared.
                    try {
                        json.put("storeLocation", it.storeLocation.toString())
                        json.put("storeIdAndSeatCode","${it.storeId},${it.seatCode}")
                        json.put("presetDate", it.presetDate)
                        json.put("roomNo",it.roomNo)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    val shareDialog = ShareDialog(this).builder()
                    // The title falls back to the store name when the app bar text is empty, for
                    // example an order launched with an empty title.
                    shareDialog.setContent(
                        if (findViewById<TextView>(R.id.tv_appbar).text.toString().isEmpty()) it.storeName else findViewById<TextView>(R.id.tv_appbar).text.toString(),
                        it.storeLogo,
                        "${UserShareUtil.getUser(this@AaCollageDetailActivity).name} 邀请你入群",
                        it.storeId,
                        SearchAndChooseActivity.Companion.ShareType.TYPE_AA_COLLAGE,
                        json.toJSONString(),
                        "https://app.company.example/share/"
                    )
                    shareDialog.setWeChatShareType(
                        4
                    )
                    shareDialog.show()
                }

            }

            R.id.tv_exit_group -> {
                // The creator check runs again for the title, message and action. Each compares
                // createBy with the current user id, as isGroupOwner does.
                val dialog = TipsDialog(this)
                    .builder()
                    .setTitle(if (mData.createBy == UserShareUtil.getUserId()) "确定解散群聊?" else "确定退出群聊?")
                    .setMsg(if (mData.createBy == UserShareUtil.getUserId()) "解散群聊后当前AA拼单将失效" else "退出群聊后将不再收到该群消息")
                dialog.setOnConfirmListener(listener = object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        if (mData.createBy == UserShareUtil.getUserId()){
                            // Creator path: dismisses the group on the server. Only on success
                            // does it remove the local group conversation and unwind to
                            // HomeActivity.
                            DismissGroupSender(mData.roomNo).post(this@AaCollageDetailActivity, object : BaseSender.OnHttpListener() {
                                override fun onSuccess(content: Any?) {
                                    super.onSuccess(content)
                                    ToastUtils.show("解散群聊成功")
                                    IMManager.getInstance()
                                        ?.removeConversationFromList(
                                            mData.roomNo,
                                            Conversation.ConversationType.GROUP
                                        )
                                    AppManager.getInstance().finishTo(HomeActivity::class.java)
                                }
                            })
                        } else {
                            // Non-creator path follows the dismiss flow but leaves the group
                            // instead.
                            LeaveGroupSender(mData.roomNo).post(this@AaCollageDetailActivity, object : BaseSender.OnHttpListener() {
                                override fun onSuccess(content: Any?) {
                                    super.onSuccess(content)
                                    ToastUtils.show("退出群聊成功")
                                    IMManager.getInstance()
                                        ?.removeConversationFromList(
                                            mData.roomNo,
                                            Conversation.ConversationType.GROUP
                                        )
                                    AppManager.getInstance().finishTo(HomeActivity::class.java)
                                }
                            })
                        }
                        // The dialog closes as soon as the request is sent, without waiting for
                        // its result.
                        dialog.dismiss()
                    }
                })
                dialog.setOnCancelListener(object : View.OnClickListener{
                    override fun onClick(v : View?){
                        dialog.dismiss()
                    }
                })
                dialog.show()
            }
        }
    }


    /**
     * Each call appends one inflated row per goods item to the container and does not clear
     * earlier rows first.
     */
    private fun setViewData() {
        mAAOrderData?.let {
            findViewById<TextView>(R.id.tv_seat).text = it.seatCode
            findViewById<TextView>(R.id.tv_lowest_cost).text = "(最低消费￥${it.minPrice})"
            // Maps collageType codes through CollageType. For example, 1 gives the treat label,
            // and 3 or any unknown code gives the last label.
            findViewById<TextView>(R.id.tv_aa_collage_type).text = when (it.collageType) {
                CollageType.AACollage.type -> "AA均摊"
                CollageType.IPay.type -> "我请客"
                CollageType.MAN_A.type -> "男A女免"
                else -> "女A男免"
            }
            findViewById<TextView>(R.id.tv_collage_time).text = it.presetDate
            // The period row is shown only when both times are non-empty. Otherwise its visibility
            // stays as set in the layout.
            if (!it.startTime.isNullOrEmpty() && !it.endTime.isNullOrEmpty()){
                findViewById<TextView>(R.id.tv_collage_period).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_collage_period).text =  "${it.startTime} - ${it.endTime}"
            }
            findViewById<TextView>(R.id.tv_latest_arrived_time).text = it.latestTime
            findViewById<TextView>(R.id.tv_total_price).text = "￥${it.total}"
            if (it.goods.isNotEmpty()) {
                findViewById<LinearLayout>(R.id.ll_item_drunk_ordered_container).visibility = View.VISIBLE
                for (item in it.goods) {
                    val view = LayoutInflater.from(this).inflate(R.layout.item_drunk_ordered, null, false)
                    MyGlide.showImage(this, view.findViewById<ImageView>(R.id.iv_goods_img), item.listPicture)
                    view.findViewById<TextView>(R.id.tv_goods_name).text = item.goodsName
                    view.findViewById<TextView>(R.id.tv_goods_num).text = "x" + item.number
                    // Prices are formatted by NumberUtil.decimalFormatUpTwo. The original price
                    // beside it is drawn struck through.
                    view.findViewById<TextView>(R.id.tv_price).text =
                        "￥" + NumberUtil.decimalFormatUpTwo(item.presentPrice)
                    view.findViewById<TextView>(R.id.tv_last_price).run {
                        text = "￥" + NumberUtil.decimalFormatUpTwo(item.originalPrice)
                        // Assigning the flags outright adds strike-through and anti-aliasing and
                        // clears any other flags the paint had.
                        paint.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
                    }
                    findViewById<LinearLayout>(R.id.ll_item_drunk_ordered_container).addView(view)
                }
            }
        }
    }

    /**
     * A null ownerId matches only when getUserId also returns null.
     */
    private fun isGroupOwner(ownerId: String?): Boolean {
        return ownerId == UserShareUtil.getUserId()
    }

    /**
     * Shows the share button only while the group is not finished. A failed request hides it as
     * well.
     */
    private fun getGroupData(targetId: String) {
        GetTargetGroupDetailInfoSender(targetId).post(
            this,
            object : BaseSender.OnHttpListener() {
                override fun onSuccess(content: Any?) {
                    super.onSuccess(content)
                    val data: TargetGroupDetailInfoEntity =
                        content as TargetGroupDetailInfoEntity
                    if (data.isFinish) {
                        findViewById<ImageView>(R.id.iv_more).visibility = View.GONE
                    } else {
                        findViewById<ImageView>(R.id.iv_more).visibility = View.VISIBLE
                    }
                }

                override fun onFailure(error: String?) {
                    super.onFailure(error)
                    findViewById<ImageView>(R.id.iv_more).visibility = View.GONE
                }
            })
    }


    override fun getLayout(): Int {
        return R.layout.activity_aa_collage_detail
    }
}
