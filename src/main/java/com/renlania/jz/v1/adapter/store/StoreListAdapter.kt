/*
 * Fills each merchant row from a StoreListItem (image, rating, brand label, name, synopsis,
 * distance, per-person cost, discount and score) and forwards a row tap to itemClickListener at
 * most once per 500 ms. getItemViewType stores the row layout in layoutId, which getLayoutId
 * returns, so that value depends on getItemViewType having run first.
 */
package com.renlania.jz.v1.adapter.store

import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import android.widget.TextView
import com.hedgehog.ratingbar.RatingBar
import com.renlania.jz.R
import com.renlania.jz.util.MyGlide
import com.renlania.jz.v1.base.adapter.BaseAdapter
import com.renlania.jz.v1.base.adapter.BaseViewHolder
import com.renlania.jz.v1.entity.resp.StoreListItem
import com.renlania.jz.v1.ext.getLastClickTime
import com.renlania.jz.v1.ext.setLastClickTime
import com.renlania.jz.v1.utils.NumberUtil
import com.shehuan.niv.NiceImageView

/**
 * 商家列表
 */
class StoreListAdapter : BaseAdapter<StoreListItem>() {
    /**
     * Row layout resource, 0 until getItemViewType assigns it.
     */
    private var layoutId = 0
    override fun onBindItemHolder(holder: BaseViewHolder, item: StoreListItem, position: Int) {
        val itemView = holder.itemView

        if (item.isShowMaxImg) {
            MyGlide.showImage(
                itemView.context,
                itemView.findViewById<NiceImageView>(R.id.merchant_list_item_image_iv),
                item.picture
            )
        } else {
            MyGlide.showImage(
                itemView.context,
                itemView.findViewById<NiceImageView>(R.id.merchant_list_item_image_iv),
                item.picture
            )
        }

        itemView.findViewById<RatingBar>(R.id.ratingbar).setStar(item.score)
        itemView.findViewById<RatingBar>(R.id.ratingbar).setmClickable(false)

        // The label shows for any isBrand above 0; INVISIBLE keeps its space in the row.
        itemView.findViewById<ImageView>(R.id.iv_store_label)
            .setVisibility(if (item.isBrand > 0) View.VISIBLE else View.INVISIBLE)


        // isBrand values 2, 3 and 4 pick their own drawables; 1 and any other value use label 01.
        itemView.findViewById<ImageView>(R.id.iv_store_label).setImageResource(
            when (item.isBrand) {
                2 -> R.drawable.ic_store_label_02
                3 -> R.drawable.ic_store_label_03
                4 -> R.drawable.ic_store_label_04
                else -> R.drawable.ic_store_label_01
            }
        )


        itemView.findViewById<TextView>(R.id.merchant_list_item_store_name_tv).text = item.name
        itemView.findViewById<TextView>(R.id.merchant_list_item_content_tv).text = item.synopsis
        itemView.findViewById<TextView>(R.id.merchant_list_item_distance_tv).text =
            "距离" + item.distance
        itemView.findViewById<TextView>(R.id.merchant_list_item_person_cost_tv).text =
            "人均 ${NumberUtil.decimalFormatTwo(item.perCapitaConsumption)}/人"

        // The discount is shown only for values 1 through 99, so 0 or 100 and above hide it.
        itemView.findViewById<TextView>(R.id.tv_discount)
            .setVisibility(if (1 > item.discount || 99 < item.discount) View.INVISIBLE else View.VISIBLE)
        // The value is in tenths: 85 becomes 8.5 before NumberUtil formats it.
        itemView.findViewById<TextView>(R.id.tv_discount).text =
            "全场${NumberUtil.decimalFormatUpOne(
                item.discount / 10.0
            )}折"

        itemView.findViewById<TextView>(R.id.merchant_list_item_score_tv).text =
            item.score.toString()

        itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val currentTime = System.currentTimeMillis()

                // A tap counts only if more than 500 ms have passed since the time stored on this
                // view; Checkable views skip that check.
                if (currentTime - itemView.getLastClickTime() > 500
                    || itemView is Checkable
                ) {

                    // The time is stored before dispatch, so a second tap within 500 ms is
                    // dropped.
                    itemView.setLastClickTime(currentTime)
                    itemClickListener?.onItemClick(itemView, item, position)
                }
            }
        })
    }

    override fun getLayoutId(): Int {
        return layoutId
    }

    /**
     * Stores the row layout for getLayoutId as a side effect; the returned type is TYPE_ITEM_02
     * for isShowMaxImg rows and TYPE_ITEM_01 otherwise.
     */
    override fun getItemViewType(position: Int): Int {
        if (dataList[position].isShowMaxImg) {
            layoutId = R.layout.layout_store_list_item_noraml
            return TYPE_ITEM_02
        } else {
            layoutId = R.layout.layout_store_list_item_noraml
            return TYPE_ITEM_01
        }
    }

    companion object {
        const val TYPE_ITEM_01 = 0
        const val TYPE_ITEM_02 = 1
    }
}
