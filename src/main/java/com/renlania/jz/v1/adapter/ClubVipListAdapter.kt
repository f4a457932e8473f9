/*
 * Renders a club's membership cards as a list with one header row on top, one card row per
 * VipCardItem and one description row at the bottom. setData stores the card list, store name,
 * header image, description, vipType and points, then redraws the whole list. getItemViewType
 * decides a row's kind from its position alone. onCreateViewHolder picks the layout for that kind,
 * and onBindViewHolder fills it in. A tap on a card's buy button goes to the listener with the
 * card and its index in the card list, so setOnItemClickListener must be called before any card
 * can be tapped.
 */
package com.renlania.jz.v1.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.renlania.jz.R
import com.renlania.jz.util.MyGlide
import com.renlania.jz.v1.base.adapter.BaseViewHolder
import com.renlania.jz.v1.base.adapter.OnItemClickListener
import com.renlania.jz.v1.entity.resp.VipCardItem
import com.renlania.jz.v1.utils.NumberUtil
import com.renlania.jz.v1.utils.TextMatchUtil
import com.shehuan.niv.NiceImageView

class ClubVipListAdapter : RecyclerView.Adapter<BaseViewHolder>() {
    /**
     * Holds the cards only. The adapter positions are shifted by one because of the header, so
     * card i sits at position i + 1.
     */
    private var dataList = emptyList<VipCardItem>()
    private var headerImage = ""
    private var description = ""
    private var storeName = ""
    /**
     * This is lateinit and only read inside the buy button's click handler. If it was never set,
     * the first tap throws UninitializedPropertyAccessException.
     */
    private lateinit var listener: OnItemClickListener<VipCardItem>
    /**
     * The only check made on this is against 0, in the description row: 0 gives the plain style,
     * and any other value gives the store-info style.
     */
    private var vipType = 1
    private var vipPoints = 0.0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // Any view type the adapter does not know falls back to the header layout.
        val layoutId = when (viewType) {
            TYPE.TYPE_IMAGE.value -> {
                R.layout.layout_vip_info_header
            }
            TYPE.TYPE_VIP.value -> {
                R.layout.layout_vip_info_content
            }
            TYPE.TYPE_DESC.value -> {
                R.layout.layout_vip_info_bottom
            }
            else -> {
                R.layout.layout_vip_info_header
            }
        }
        val itemView = LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
        return BaseViewHolder(itemView)
    }

    /**
     * Position 0 is checked first. With no cards, itemCount is 2 and position 1 is the description
     * row. With 3 cards, positions 1 to 3 are card rows and position 4 is the description row.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == 0) {
            TYPE.TYPE_IMAGE.value
        } else if (position == itemCount - 1) {
            TYPE.TYPE_DESC.value
        } else {
            TYPE.TYPE_VIP.value
        }
    }

    override fun getItemCount(): Int {
        // The two extra rows are the header and the description, which are always present even
        // when the card list is empty.
        return dataList.size + 2
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {

        val itemViewType = getItemViewType(position)

        if (itemViewType == TYPE.TYPE_IMAGE.value) {
            //展示头图
            if (headerImage.isNotEmpty()) {
                // The image view is only loaded when a header image has been set; otherwise it is
                // left as it is.
                MyGlide.showImage(
                    holder.itemView.context, holder.itemView.findViewById<NiceImageView>(R.id.iv_image), headerImage
                )
            }
        } else if (itemViewType == TYPE.TYPE_VIP.value) {

            //展示子列表
            val vipCardItem = dataList[position - 1]
            holder.itemView.findViewById<TextView>(R.id.tv_vip_name).text = "$storeName-${vipCardItem.name}"
            MyGlide.showImageLayout(
                holder.itemView.context, holder.itemView.findViewById<RelativeLayout>(R.id.layout_bg), vipCardItem.listPicture
            )
            // Builds the styled purchase text from the store name, the card name and
            // originalPrice. It also passes the colour and the three substrings to be matched
            // within that text.
            val string = TextMatchUtil.matcherAllTextCS(
                R.color.color_4D6CA4,
                "购买<$storeName-${vipCardItem.name}" +
                        ">\n您将获取价值${vipCardItem.originalPrice}的消费积分\n积分可1:1等同于人民币\n在$storeName" +
                        "进行任何消费",
                1f,
                0,
                "<$storeName-${vipCardItem.name}>",
                vipCardItem.originalPrice.toString(),
                "1:1"
            )
            holder.itemView.findViewById<TextView>(R.id.tv_vip_desc).text = string
            holder.itemView.findViewById<TextView>(R.id.tv_vip_points).text = "财富值+ ${vipCardItem.presentPrice}"
            holder.itemView.findViewById<TextView>(R.id.tv_vip_price).text = "￥${vipCardItem.presentPrice}"
            holder.itemView.findViewById<TextView>(R.id.tv_vip_buy).setOnClickListener {
                // Passes position - 1, which is the card's index in dataList and not its adapter
                // position. For example, adapter position 2 gives index 1.
                listener.onItemClick(it, vipCardItem, position - 1)
            }
        } else if (itemViewType == TYPE.TYPE_DESC.value) {

            //展示描述
            holder.itemView.findViewById<TextView>(R.id.tv_description).text = description
            // Both branches set the visibility, background and text colours, so a reused
            // description row does not keep the other style. Store name and points are set only in
            // the non-zero branch.
            if (vipType == 0) {
                holder.itemView.findViewById<LinearLayout>(R.id.layout_info).visibility = View.GONE
                holder.itemView.findViewById<LinearLayout>(R.id.layout_vip_bg).setBackgroundColor(Color.parseColor("#ffffff"))
                holder.itemView.findViewById<TextView>(R.id.tv_description_title).setTextColor(Color.parseColor("#000000"))
                holder.itemView.findViewById<TextView>(R.id.tv_description).setTextColor(Color.parseColor("#000000"))
            } else {
                //展示店内容
                holder.itemView.findViewById<LinearLayout>(R.id.layout_info).visibility = View.VISIBLE
                holder.itemView.findViewById<LinearLayout>(R.id.layout_vip_bg).setBackgroundResource(R.drawable.ic_vip_desc)
                holder.itemView.findViewById<TextView>(R.id.tv_description_title).setTextColor(Color.parseColor("#ffffff"))
                holder.itemView.findViewById<TextView>(R.id.tv_description).setTextColor(Color.parseColor("#ffffff"))
                holder.itemView.findViewById<TextView>(R.id.tv_store_name).text = "${storeName}会员卡"
                holder.itemView.findViewById<TextView>(R.id.tv_store_points).text = NumberUtil.decimalFormatTwo(vipPoints).toString()
            }
        }
    }

    fun setData(
        vipType: Int,
        storeName: String,
        vipList: List<VipCardItem>? = null,
        headerImage: String,
        description: String = "",
        vipPoints: Double = 0.0
    ) {
        this.vipType = vipType
        this.vipPoints = vipPoints
        // A null or empty list does not clear the previous cards, and empty strings keep the
        // previous image, description and store name. vipType and vipPoints are always
        // overwritten.
        if (!vipList.isNullOrEmpty()) {
            this.dataList = vipList
        }
        if (headerImage.isNotEmpty()) {
            this.headerImage = headerImage
        }
        if (description.isNotEmpty()) {
            this.description = description
        }
        if (storeName.isNotEmpty()) {
            this.storeName = storeName
        }
        // The row count and the last-row type both depend on dataList.size, so every row is
        // rebound.
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(listener: OnItemClickListener<VipCardItem>) {
        this.listener = listener
    }

    enum class TYPE(val value: Int) {
        TYPE_IMAGE(0),
        TYPE_VIP(1),
        TYPE_DESC(2),
    }
}
