/*
 * Binds membership cards into rows. Each row shows a background image and a logo, each loaded with
 * a default drawable passed alongside, then the store name and card name, and a description line
 * that depends on a mode set from outside.
 */
package com.renlania.jz.user.adpter

import android.widget.TextView

import com.renlania.jz.R
import com.renlania.jz.util.MyGlide
import com.renlania.jz.v1.base.adapter.BaseAdapter
import com.renlania.jz.v1.base.adapter.BaseViewHolder
import com.renlania.jz.v1.entity.resp.MemberCardItem
import com.shehuan.niv.NiceImageView

class MemberCardAdapter(): BaseAdapter<MemberCardItem>() {

    /**
     * Mode read at bind time: 0 shows a "go view" prompt, and any other value, including the
     * default 1, shows the card's points.
     */
    private  var mType = 1

    /**
     * Only stores the mode and does not notify, so rows already on screen keep their old text
     * until they are bound again.
     */
    fun setType(type: Int) {
        mType = type
    }

    override fun getLayoutId(): Int {
             return R.layout.my_club_card_item_data
    }

    override fun onBindItemHolder(holder: BaseViewHolder, item: MemberCardItem, position: Int) {

        MyGlide.showImage(holder.itemView.context,holder.itemView.findViewById<NiceImageView>(R.id.vip_bg),
            item.listPicture, R.drawable.ic_vip_bg_02)

        MyGlide.showImage(holder.itemView.context,holder.itemView.findViewById<NiceImageView>(R.id.iv_logo),
            item.logo,R.drawable.ic_mine_default)

        // The two names are joined with no separator.
        holder.itemView.findViewById<TextView>(R.id.tv_store_name).text = item.storeName + item.name

        if (mType == 0) {
            holder.itemView.findViewById<TextView>(R.id.tv_description).text = "去查看"
        } else {
            holder.itemView.findViewById<TextView>(R.id.tv_description).text = "积分："  + item.havePoints
        }
    }

}
