/*
 * Binds topic search suggestions, showing each subject passed through TextMatchUtil with the
 * item's keyword and white as the color.
 */
package com.renlania.jz.user.adpter

import android.graphics.Color

import com.renlania.jz.R
import com.renlania.jz.v1.base.adapter.BaseAdapter
import com.renlania.jz.v1.base.adapter.BaseViewHolder
import com.renlania.jz.v1.entity.resp.DynamicTopicSearchItem
import com.renlania.jz.v1.utils.TextMatchUtil
import kotlinx.android.synthetic.main.item_search_dynamic_tips.view.*

class DynamicTipsAdapter : BaseAdapter<DynamicTopicSearchItem>(){
    override fun onBindItemHolder(holder: BaseViewHolder, item: DynamicTopicSearchItem, position: Int) {
        val subject = TextMatchUtil.matcherSearchText(Color.WHITE, item.subject, item.keyword)
        holder.itemView.tv_tips.text = subject
    }

    // Each suggestion row is inflated from the item_search_dynamic_tips layout.
    override fun getLayoutId() = R.layout.item_search_dynamic_tips

}
