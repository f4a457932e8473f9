/*
 * Shows the split-bill info panel for a seat. showView stores the store, seat, type and date,
 * picks which sections are visible by type, and wires both order buttons. Each button calls
 * aaCollageGoods, which posts a request built from those stored values, then seeOrder shows a
 * toast or a goods dialog. showAAPeople fills a horizontal list of participants on its own. The
 * buttons only work after showView has been called.
 */
package com.renlania.jz.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.recyclerview.widget.LinearLayoutManager

import com.hjq.toast.ToastUtils
import com.renlania.jz.R
import com.renlania.jz.bean.AaCollageGoodsList
import com.renlania.jz.bean.UsersDTOS
import com.renlania.jz.httpUtils.httpSender.AaCollageGoodsSender
import com.renlania.jz.httpUtils.httpSender.BaseSender
import com.renlania.jz.night_store_activity.adapter.CollageJoinPeopleAdapter
import com.renlania.jz.util.DisplayUtils
import com.renlania.jz.v1.base.adapter.SpaceItemDecoration
import kotlinx.android.synthetic.main.item_create_aa_info_comment.view.*

class CreateAAInfoView : RelativeLayout {
    // Used as the context of the goods dialog in seeOrder.
    var mContext: Context? = null
    private var storeId: String? = null
    private var seatCode: String? = null
    private var storeType = 0
    private var seatType = 1
    private var presetDate = ""

    constructor(context: Context) : this(context, null as AttributeSet?)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val view = LayoutInflater.from(context).inflate(R.layout.item_create_aa_info_comment, null)
        val layoutParams =
            RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        addView(view, layoutParams)
        // Every constructor resets these two fields to the defaults declared above.
        seatType = 1
        presetDate = ""
        mContext = context
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        val view = LayoutInflater.from(context).inflate(R.layout.item_create_aa_info_comment, null)
        val layoutParams =
            RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        addView(view, layoutParams)
        seatType = 1
        presetDate = ""
        mContext = context
    }

    fun showView(
        type: Int?,
        storeId: String?,
        storeType: Int,
        seatCode: String?,
        presetDate: String
    ) {    this.seatType = type!!
        // Stored for aaCollageGoods, which reads them when either button is tapped.
        this.storeId = storeId
        this.seatCode = seatCode
        this.storeType = storeType
        this.presetDate = presetDate
        // Type 2 shows only the tip, type 3 the join area, and anything else hides both. For type
        // 3 with storeType 3 the KTV block shows and tv_see_order turns INVISIBLE, keeping its
        // space; other store types hide the KTV block.
        if (type == 2) {
            ll_aa_join.visibility = View.GONE
            ll_aa_tip.visibility = View.VISIBLE
        } else if (type == 3) {
            ll_aa_join.visibility = View.VISIBLE
            ll_aa_tip.visibility = View.GONE
            layout_ktv.visibility = if (storeType == 3) View.VISIBLE else View.GONE;
            tv_see_order.visibility = if (storeType == 3) View.INVISIBLE else View.VISIBLE
        } else {
            ll_aa_join.visibility = View.GONE
            ll_aa_tip.visibility = View.GONE
        }

        //查看点酒订单
        tv_see_order.setOnClickListener {
            // Both buttons send the same request with the values from the last showView.
            aaCollageGoods()
        }
        //查看点酒订单
        tv_see_ktv_order.setOnClickListener {
            aaCollageGoods()
        }
    }

    fun setKtvTime(ktv_time: String) {
        tv_ktv_time.text = ktv_time
    }

    fun showAAPeople(usersDTOS: List<UsersDTOS>?) {
        // A null list returns early and leaves any previously shown people in place.
        if (usersDTOS == null) {
            return
        }
        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        val friendAdapter = CollageJoinPeopleAdapter(context, usersDTOS.toMutableList())
        rv_aa_people.adapter = friendAdapter
        rv_aa_people.layoutManager = layoutManager
        // Spacing is added once so repeated calls do not stack it.
        if (rv_aa_people.itemDecorationCount == 0) {
            val left = DisplayUtils.dp2px(context, 5f)
            val top = DisplayUtils.dp2px(context, 10f)
            val bottom = DisplayUtils.dp2px(context, 10f)
            rv_aa_people.addItemDecoration(
                SpaceItemDecoration(0, left, 0, top, bottom)
            )
        }

    }

    private fun aaCollageGoods() {
        // Only an AaCollageGoodsList result is handled; other content types are ignored, and no
        // failure handling is overridden here.
        AaCollageGoodsSender(storeType, seatCode, storeId, presetDate)
            .post(context, object : BaseSender.OnHttpListener() {
                override fun onSuccess(content: Any) {
                    if (content is AaCollageGoodsList) {
                        seeOrder(content)
                    }
                }
            })
    }

    private fun seeOrder(goodList: AaCollageGoodsList) {
        val goods = goodList.goods
        // A null or empty goods list shows a toast saying the group owner has not chosen goods
        // yet, instead of an empty dialog.
        if (goods == null || goods.isEmpty()) {
            ToastUtils.show("群主还未选择商品")
        } else {
            val dialog: AlertDialogSelectedWine = AlertDialogSelectedWine(mContext).builder()
            dialog.showGoodsList(goodList.goods)
            dialog.show()

        }
    }

}
