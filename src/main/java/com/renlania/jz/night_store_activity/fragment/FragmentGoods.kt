/*
 * Shows one goods group: a header with the group's type name, plus a hot icon for type 1, above a
 * vertical list of its goods. init picks the list adapter from the group type, and a cart-change
 * bus event later redraws whichever adapter was created.
 */
package com.renlania.jz.night_store_activity.fragment

import android.graphics.Color
import android.os.Bundle
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renlania.jz.R
import com.renlania.jz.base.BaseFragment
import com.renlania.jz.bean.Good
import com.renlania.jz.httpUtils.rxbus.MBusHelper
import com.renlania.jz.night_store_activity.adapter.StoreGoodsListAdapter
import com.renlania.jz.night_store_activity.adapter.StoreVipCardListAdapter
import com.renlania.jz.tabmanagersolution.RecycleViewDivider

class FragmentGoods(
        var good: Good
) : BaseFragment() {

    /**
     * Only one of these two adapters is set by init, depending on good.type; the other stays null.
     */
    private var storeGoodsListAdapter: StoreGoodsListAdapter? = null
    private var storeVipCardListAdapter: StoreVipCardListAdapter? = null
    override fun init() {
        val tvGroupName: TextView = requireView().findViewById(R.id.tv_group_name)
        tvGroupName.text = good.typeName
        // The start-side drawable is the hot icon only when type is 1; the other three sides are
        // cleared.
        requireView().findViewById<TextView>(R.id.tv_group_name).setCompoundDrawablesRelativeWithIntrinsicBounds(if (good.type==1) mActivity.resources.getDrawable(R.drawable.ic_hot,null) else null,null,null,null)
        // Type 11 groups list membership cards; every other type uses the ordinary goods adapter.
        if (good.type==11){
            storeVipCardListAdapter = StoreVipCardListAdapter(mActivity, good.goodsList)
            requireView().findViewById<RecyclerView>(R.id.rlv_goods).adapter = storeVipCardListAdapter
        }else{
            storeGoodsListAdapter = StoreGoodsListAdapter(mActivity, good.goodsList)
            requireView().findViewById<RecyclerView>(R.id.rlv_goods).adapter = storeGoodsListAdapter
        }


        val layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.rlv_goods).addItemDecoration(RecycleViewDivider(context, 1, 1, Color.parseColor("#23263C")))
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        requireView().findViewById<RecyclerView>(R.id.rlv_goods).layoutManager = layoutManager
    }

    override fun onRxCall(code: Int, msg: Bundle?) {
        // The ?. calls let one handler serve both cases, since init creates only the adapter
        // matching the group type.
        if (code == MBusHelper.REFRESH_CART_CHANGE) {
            storeGoodsListAdapter?.notifyDataSetChanged()
            storeVipCardListAdapter?.notifyDataSetChanged()
        }
    }



    override fun getLayout() = R.layout.fragment_goods

    companion object {
        fun newInstance(good: Good): FragmentGoods {
            return FragmentGoods(good)
        }
    }
}
