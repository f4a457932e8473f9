/*
 * Shows a store's membership-card screen. It reads the mode and the store details from intent
 * extras, sets up the list, then fills it from one or two network calls. When vipType is 0 it
 * fetches the store's card list and titles the screen for buying; any other value titles it as the
 * user's own card. In both modes it also fetches the card description. Each successful call passes
 * data to vipAdapter and switches loadingLayout, so what the list shows depends on which response
 * arrives last.
 */
package com.renlania.jz.v1.ui.store

import android.app.Activity
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.renlania.jz.R
import com.renlania.jz.base.BaseActivity
import com.renlania.jz.util.ActivityUtil
import com.renlania.jz.util.DisplayUtils
import com.renlania.jz.v1.adapter.ClubVipListAdapter
import com.renlania.jz.v1.base.adapter.OnItemClickListener
import com.renlania.jz.v1.base.adapter.SpaceItemDecoration
import com.renlania.jz.v1.entity.resp.ClubCardDescBean
import com.renlania.jz.v1.entity.resp.ClubCardDetailBean
import com.renlania.jz.v1.entity.resp.VipCardItem
import com.renlania.jz.v1.ext.onClick
import com.renlania.jz.v1.net.HttpUtils
import com.renlania.jz.v1.net.OnResponseListener

import kotlinx.android.synthetic.main.activity_vip_card_buy.*

class ClubCardBuyActivity: BaseActivity() {
    private var vipType=1//类型
    private var storeId=""   //商家id
    private var storeName=""   //商家名称
    private var storeImg=""   //商家头像
    // Read from the intent and passed to the adapter only when the description request succeeds.
    private var vipPoints=0.0//临时积分

    private val vipAdapter by lazy { ClubVipListAdapter() }


    companion object{
        @JvmStatic
        fun launch(activity: Activity, bundle: Bundle) {
            ActivityUtil.next(activity, ClubCardBuyActivity::class.java, bundle)
        }
    }


    // The extras must be read before the requests start, because the callbacks use storeId,
    // storeName, storeImg and vipPoints.
    override fun init() {
        // If the extra is missing this gives 0, which selects purchase mode, not the field's
        // initial 1.
        vipType = intent.getIntExtra("vipType",0)
        storeId = intent.getStringExtra("storeId") ?: ""
        storeName = intent.getStringExtra("storeName") ?: ""
        storeImg = intent.getStringExtra("storeImg") ?: ""
        vipPoints =intent.getDoubleExtra("vipPoints",0.0)

        initAdapter()

        if (vipType == 0){
            getStoreVipInfo()
            tv_title.text = "购买会员卡"
        }else{
            tv_title.text="我的会员卡"
        }
        // Runs in both modes, after the optional card-list request has been started.
        getStoreVipDesc()
        iv_back.onClick { finish() }
    }

    private fun initAdapter()
    {
        rlv_vip.layoutManager =LinearLayoutManager(this)
        val space = DisplayUtils.dp2px(this, 12f)
        // Adds 12dp of spacing on each of the four sides of every item.
        rlv_vip.addItemDecoration(SpaceItemDecoration(1,space,space,space,space))
        rlv_vip.adapter =this.vipAdapter
        vipAdapter.setOnItemClickListener(object : OnItemClickListener<VipCardItem>{
            override fun onItemClick(view: View, item: VipCardItem, position: Int) {
            }
        })
    }

    private fun getStoreVipInfo(){
        // If data is null on success, nothing changes and the loading layout stays as it was.
        HttpUtils.getVipCardInfo(storeId,object :OnResponseListener<ClubCardDetailBean>{
            override fun onSuccess(data: ClubCardDetailBean?, msg: String) {
                if (data != null) {
                    // An empty card list shows the empty state and never calls setData.
                    if (data.vipList.isEmpty()){
                        loadingLayout.showEmpty()
                    }else{
                        loadingLayout.showContent()
                        vipAdapter.setData(vipType, data.storeName, data.vipList, data.vipPicture)
                    }
                }
            }
            override fun onError(error: String) {
                loadingLayout.setErrorText(error).setRetryText("").showError()
            }
        })
    }


    private fun getStoreVipDesc(){
        HttpUtils.getVipCardDesc( object :OnResponseListener<ClubCardDescBean>{
            override fun onSuccess(data: ClubCardDescBean?, msg: String) {
                if (data != null) {
                    loadingLayout.showContent()
                    // Passes null for the card list and uses the name and image from the intent,
                    // not the ones from the server.
                    vipAdapter.setData(vipType, storeName, null, storeImg,data.content, vipPoints)
                }
            }
            override fun onError(error: String) {

            }
        })
    }

    override fun getLayout(): Int {
       return R.layout.activity_vip_card_buy
    }

}
