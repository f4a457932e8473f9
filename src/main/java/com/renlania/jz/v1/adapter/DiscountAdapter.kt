/*
 * Binds one coupon row for a list adapter built on BaseAdapter, which takes its row layout from
 * getLayoutId. onBindItemHolder loads the store logo, name, details and validity text. It then
 * picks the background and the colours of the two type labels from the coupon's state: used, no
 * end time, expired, or still valid. Last, it fills those labels according to the category.
 */
package com.renlania.jz.v1.adapter

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.renlania.jz.R
import com.renlania.jz.util.MyGlide
import com.renlania.jz.v1.base.adapter.BaseAdapter
import com.renlania.jz.v1.base.adapter.BaseViewHolder
import com.renlania.jz.v1.entity.resp.DiscountItem
import com.renlania.jz.v1.utils.TextMatchUtil
import com.renlania.jz.v1.utils.TimeFormatUtil

class DiscountAdapter : BaseAdapter<DiscountItem>() {

    /**
     * A null or empty useEndTime means the coupon has no end date, and the validity text says so.
     * Otherwise the end time is parsed as "yyyy-MM-dd HH:mm:ss" and shown as "yyyy-MM-dd" only.
     */
    override fun onBindItemHolder(holder: BaseViewHolder, item: DiscountItem, position: Int) {

        MyGlide.showImage(
            holder.itemView.context,
            holder.itemView.findViewById<ImageView>(R.id.iv_discount),
            item.storeLogo
        )

        //名称
        holder.itemView.findViewById<TextView>(R.id.tv_discount_name).text = item.storeName
        //描述
        holder.itemView.findViewById<TextView>(R.id.tv_discount_desc).text = item.details
        //时间
        holder.itemView.findViewById<TextView>(R.id.tv_discount_time).text = if (item.useEndTime.isNullOrEmpty()) "永久有效" else "领取日起至${
            TimeFormatUtil.dateFormat("yyyy-MM-dd",
            TimeFormatUtil.parseDate("yyyy-MM-dd HH:mm:ss", item.useEndTime))
        }"
        // The used state is checked before expiry, so a used coupon gets the used background even
        // if it has also expired. Used and expired coupons share the same two label colours.
        if (item.isUsed == 1) {
            holder.itemView.findViewById<LinearLayout>(R.id.layout_bg).setBackgroundResource(R.drawable.ic_discount_use)
            holder.itemView.findViewById<TextView>(R.id.tv_discount_type).setTextColor(Color.parseColor("#3E425D"))
            holder.itemView.findViewById<TextView>(R.id.tv_discount_type_desc).setTextColor(Color.parseColor("#9D9FA8"))
        } else {
            //未使用
            if (item.useEndTime.isNullOrEmpty()) {
                //永久有效
                holder.itemView.findViewById<LinearLayout>(R.id.layout_bg).setBackgroundResource(R.drawable.ic_discount_default)
                holder.itemView.findViewById<TextView>(R.id.tv_discount_type).setTextColor(Color.parseColor("#EF5954"))
                holder.itemView.findViewById<TextView>(R.id.tv_discount_type_desc).setTextColor(Color.parseColor("#FFFFFF"))
            } else {
                // This is the remaining time in milliseconds. For example, an end time one hour
                // ahead gives about 3,600,000, which counts as still valid.
                val residueTime = TimeFormatUtil.parseDateToLong(
                    "yyyy-MM-dd HH:mm:ss", item.useEndTime
                ) - System.currentTimeMillis()
                // Only a negative value counts as expired. A remaining time of exactly 0 still
                // gets the default style.
                if (residueTime < 0) {
                    //过期
                    holder.itemView.findViewById<LinearLayout>(R.id.layout_bg).setBackgroundResource(R.drawable.ic_discount_over)
                    holder.itemView.findViewById<TextView>(R.id.tv_discount_type).setTextColor(Color.parseColor("#3E425D"))
                    holder.itemView.findViewById<TextView>(R.id.tv_discount_type_desc).setTextColor(Color.parseColor("#9D9FA8"))
                } else {
                    //正常显示
                    holder.itemView.findViewById<LinearLayout>(R.id.layout_bg).setBackgroundResource(R.drawable.ic_discount_default)
                    holder.itemView.findViewById<TextView>(R.id.tv_discount_type).setTextColor(Color.parseColor("#EF5954"))
                    holder.itemView.findViewById<TextView>(R.id.tv_discount_type_desc).setTextColor(Color.parseColor("#FFFFFF"))
                }

            }
        }
        //抵扣券类型(1-抵扣券，2-代金卷，3-礼券) 券类别
        when (item.category) {
            // Category 1 shows the amount with a ￥ prefix, which TextMatchUtil is asked to size at
            // 0.6, and a fixed label below it. A category outside 1 to 3 changes neither label's
            // text nor its visibility.
            1 -> {
                //抵扣卷显示
                holder.itemView.findViewById<TextView>(R.id.tv_discount_type).text =
                    TextMatchUtil.matcherTextSize("￥${item.discountMoney}", "￥", 0.6f)
                holder.itemView.findViewById<TextView>(R.id.tv_discount_type_desc).text = "抵扣券"
                holder.itemView.findViewById<TextView>(R.id.tv_discount_type_desc).visibility = View.VISIBLE
            }

            // Category 2 shows the same amount, with a threshold line built from contentMoney and
            // discountMoney.
            2 -> {
                //代金卷显示
                holder.itemView.findViewById<TextView>(R.id.tv_discount_type).text = TextMatchUtil.matcherTextSize(
                    "￥${item.discountMoney}", "￥", 0.6f
                )
                holder.itemView.findViewById<TextView>(R.id.tv_discount_type_desc).text = "满${item.contentMoney}减${item.discountMoney}"
                holder.itemView.findViewById<TextView>(R.id.tv_discount_type_desc).visibility = View.VISIBLE
            }

            3 -> {
                //礼券
                holder.itemView.findViewById<TextView>(R.id.tv_discount_type).text = "礼券"
                holder.itemView.findViewById<TextView>(R.id.tv_discount_type_desc).text = "满${item.contentMoney}可用"
                // The threshold line is hidden when contentMoney is 0 or less. It is shown again
                // for a positive value, so a reused row does not stay hidden.
                holder.itemView.findViewById<TextView>(R.id.tv_discount_type_desc).visibility = if (item.contentMoney <= 0) View.GONE else View.VISIBLE
            }
        }


    }

    /**
     * BaseAdapter uses this single layout for every coupon row.
     */
    override fun getLayoutId(): Int {
        return R.layout.layout_discount_item
    }

}
