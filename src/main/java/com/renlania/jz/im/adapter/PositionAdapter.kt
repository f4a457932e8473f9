package com.renlania.jz.im.adapter

import android.view.View
import com.renlania.jz.R
import com.renlania.jz.im.entity.LocationEntity
import com.renlania.jz.v1.base.adapter.BaseAdapter
import com.renlania.jz.v1.base.adapter.BaseViewHolder
import kotlinx.android.synthetic.main.item_location.view.*

class PositionAdapter : BaseAdapter<LocationEntity>() {
    override fun getLayoutId() = R.layout.item_location

    override fun onBindItemHolder(holder: BaseViewHolder, item: LocationEntity, position: Int) {
        with(holder.itemView.tv_location) { text = item.addressName }
        with(holder.itemView.iv_check) {
            visibility = if (item.isChoose) View.VISIBLE else View.INVISIBLE
        }
    }
}
