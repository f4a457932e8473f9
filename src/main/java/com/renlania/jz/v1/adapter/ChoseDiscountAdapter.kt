/*
 * Shows the coupons for an order and lets the user pick them, keeping at most one store coupon
 * (source 0) and one coupon of the other sources per tap. setDiscountData must run first: it
 * replaces the list, marks which coupons can be chosen from the order price, the minimum price and
 * each coupon's threshold, and restores earlier picks. Binding styles each row from that state
 * and, on selectable rows, toggles the pick on tap before redrawing every row. getSelectDiscount
 * reads the picks back, and those picks are stored on the DiscountItem objects themselves.
 */
package com.renlania.jz.v1.adapter

import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.renlania.jz.R
import com.renlania.jz.util.MyGlide
import com.renlania.jz.v1.base.adapter.BaseAdapter
import com.renlania.jz.v1.base.adapter.BaseViewHolder
import com.renlania.jz.v1.entity.resp.DiscountItem
import com.renlania.jz.v1.ext.getLastClickTime
import com.renlania.jz.v1.ext.setLastClickTime
import com.renlania.jz.v1.utils.TimeFormatUtil

/**
 * @Package:        com.renlania.jz.v1.adapter
 * @ClassName:      ChoseDiscountAdapter
 * @Description:    选择优惠券适配器
 */
class ChoseDiscountAdapter : BaseAdapter<DiscountItem>() {

    private var orderPrice: Double = 0.0

    private var minPrice: Double = 0.0

    override fun getLayoutId(): Int {
        return R.layout.layout_discount_item
    }

    override fun onBindItemHolder(holder: BaseViewHolder, item: DiscountItem, position: Int) {
        val context = holder.itemView.context
        val ivDiscount = holder.itemView.findViewById<ImageView>(R.id.iv_discount)
        MyGlide.showImage(context, ivDiscount, item.storeLogo)

        val tvDiscountName = holder.itemView.findViewById<TextView>(R.id.tv_discount_name)
        tvDiscountName.text = item.storeName

        val tvDiscountDesc = holder.itemView.findViewById<TextView>(R.id.tv_discount_desc)
        tvDiscountDesc.text = item.details

        val tvDiscountTime = holder.itemView.findViewById<TextView>(R.id.tv_discount_time)
        val useEndTime = item.useEndTime
        // An empty end time is shown as permanent validity; otherwise the time is parsed and only
        // its date part is shown.
        if (useEndTime.isEmpty()) {
            tvDiscountTime.text = "永久有效"
        } else {
            val date = TimeFormatUtil.parseDate("yyyy-MM-dd hh:mm:ss", useEndTime)
            val time = TimeFormatUtil.dateFormat("yyyy-MM-dd", date)
            tvDiscountTime.text = "领取日起至$time"
        }

        // The category sets the amount text and caption: 1 and 2 show discountMoney, 3 shows a
        // gift label whose threshold caption is hidden when contentMoney is 0 or less; any other
        // value sets neither view.
        when (item.category) {
            1 -> {
                val tvDiscountType = holder.itemView.findViewById<TextView>(R.id.tv_discount_type)
                tvDiscountType.text = "￥${item.discountMoney}"

                val tvDiscountTypeDesc =
                    holder.itemView.findViewById<TextView>(R.id.tv_discount_type_desc)
                tvDiscountTypeDesc.text = "抵扣券"
                tvDiscountTypeDesc.visibility = View.VISIBLE
            }
            2 -> {
                val tvDiscountType = holder.itemView.findViewById<TextView>(R.id.tv_discount_type)
                tvDiscountType.text = "￥${item.discountMoney}"

                val tvDiscountTypeDesc =
                    holder.itemView.findViewById<TextView>(R.id.tv_discount_type_desc)
                tvDiscountTypeDesc.text = "满${item.contentMoney}赠额"
                tvDiscountTypeDesc.visibility = View.VISIBLE
            }
            3 -> {
                val tvDiscountType = holder.itemView.findViewById<TextView>(R.id.tv_discount_type)
                tvDiscountType.text = "礼券"

                val tvDiscountTypeDesc =
                    holder.itemView.findViewById<TextView>(R.id.tv_discount_type_desc)
                tvDiscountTypeDesc.text = "满${item.contentMoney}可用"
                tvDiscountTypeDesc.visibility = if (item.contentMoney > 0) View.VISIBLE else View.GONE
            }
        }

        val view = holder.itemView
        // Rows marked non-choosable get the disabled background and have their click listener
        // removed, because a recycled view may still carry one from an earlier row.
        if (item.isCanChose) {
            val linLayoutBg = view.findViewById<LinearLayout>(R.id.layout_bg)
            linLayoutBg.setBackgroundResource(
                if (item.isSelect) R.drawable.ic_discount_select else R.drawable.ic_discount_default
            )
            view.setOnClickListener { view ->
                val clickTimeInternal = 500
                val currentTime = System.currentTimeMillis()
                // Same 500 ms per-view throttle as the delete buttons, with Checkable views
                // exempt.
                if (currentTime - view.getLastClickTime() > clickTimeInternal || view is Checkable) {
                    view.setLastClickTime(currentTime)
                    // Tapping a picked coupon only clears it. Otherwise, if a coupon of the same
                    // source is already picked, the pick moves to this row; e.g. store coupons at
                    // positions 0 and 2 with 0 picked: tapping 2 leaves only 2 picked.
                    if (item.isSelect) {
                        item.isSelect = false
                    } else {
                        if (item.source == 0) {
                            //门店
                            if (isSelectStoreDis()) {
                                setStoreSelectOne(position)
                            } else {
                                item.isSelect = true
                            }
                        } else {
                            //平台
                            if (isSelectStateDis()) {
                                setStateSelectOne(position)
                            } else {
                                item.isSelect = true
                            }
                        }
                    }
                    // The whole list is redrawn because a tap can clear the pick on a different
                    // row.
                    notifyDataSetChanged()
                }
            }
        } else {
            val linLayoutBg = view.findViewById<LinearLayout>(R.id.layout_bg)
            linLayoutBg.setBackgroundResource(R.drawable.ic_discount_enable)
            view.setOnClickListener(null)
        }
    }

    /**
     * If orderPrice is at most minPrice, every coupon is disabled; otherwise a coupon can be
     * chosen only when orderPrice is strictly above its contentMoney. E.g. order 100, minimum 50:
     * a threshold of 100 stays disabled, while 99 is enabled.
     */
    fun setDiscountData(
        list: List<DiscountItem>,
        orderPrice: Double,
        minPrice: Double,
        selectList: List<DiscountItem>?
    ) {
        // The list is copied, but the items are the same objects the caller passed in, so
        // isCanChose and isSelect changes show up on the caller's items too.
        dataList = list.toMutableList()
        this.orderPrice = orderPrice
        this.minPrice = minPrice
        if (orderPrice <= minPrice) {
            for (i in dataList) {
                i.isCanChose = false
            }
        } else {
            for (i in dataList) {
                i.isCanChose = orderPrice > i.contentMoney
            }
        }

        // Earlier picks are matched by id and set without checking isCanChose or the
        // one-per-source rule.
        if (!selectList.isNullOrEmpty()) {
            //回显选中的优惠券
            val ids = selectList.map { it.id }
            for (i in dataList) {
                if (ids.contains(i.id)) {
                    i.isSelect = true
                }
            }
        }

        notifyDataSetChanged()
    }

    /**
     * 判断是否已经选了店铺优惠券
     * @return Boolean
     */
    private fun isSelectStoreDis(): Boolean {
        val find = dataList.find { it.source == 0 && it.isSelect }
        return find != null
    }

    /**
     * 店铺优惠券只能选一张
     * @param pos Int
     */
    private fun setStoreSelectOne(pos: Int) {
        // pos is an index into dataList. The store coupon at pos becomes picked, every other store
        // coupon is cleared, and platform picks are left as they are.
        for ((index, item) in dataList.withIndex()) {
            if (item.source == 0) {
                item.isSelect = index == pos
            }
        }
    }

    /**
     * 判断是否已经选了平台优惠券
     * @return Boolean
     */
    private fun isSelectStateDis(): Boolean {
        // This looks only at source 1, while the tap handler routes every non-zero source here.
        val find = dataList.find { it.source == 1 && it.isSelect }
        return find != null
    }

    /**
     * 平台优惠券只能选一张
     * @param pos Int
     */
    private fun setStateSelectOne(pos: Int) {
        // This mirrors setStoreSelectOne, but for source-1 coupons only.
        for ((index, item) in dataList.withIndex()) {
            if (item.source == 1) {
                item.isSelect = index == pos
            }
        }
    }

    /**
     * Returns a new list, in data order, holding every item whose isSelect is set, including
     * restored picks that cannot be chosen.
     */
    fun getSelectDiscount(): ArrayList<DiscountItem> {
        val arrayList = ArrayList<DiscountItem>()
        for (i in dataList) {
            if (i.isSelect) {
                arrayList.add(i)
            }
        }
        return arrayList
    }

}
