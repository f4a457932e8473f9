/*
 * Shows one member card that launch passes in, in one of two modes chosen by the "type" extra.
 * Type 1 shows the points already held and hides the purchase area. Any other value shows the
 * prices and a buy button that opens PayMethodActivity with the card's store, id and price. After
 * the views are filled, init requests the card description from HttpUtils and writes it into
 * tv_description when it arrives.
 */
package com.renlania.jz.user.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.renlania.jz.R
import com.renlania.jz.base.BaseActivity
import com.renlania.jz.util.MyGlide
import com.renlania.jz.v1.entity.resp.ClubCardDescBean
import com.renlania.jz.v1.entity.resp.MemberCardItem
import com.renlania.jz.v1.ext.onClick
import com.renlania.jz.v1.net.HttpUtils
import com.renlania.jz.v1.net.OnResponseListener
import com.renlania.jz.v1.ui.PayMethodActivity
import com.renlania.jz.v1.utils.NumberUtil
import com.renlania.jz.v1.utils.TextMatchUtil
import com.shehuan.niv.NiceImageView

class MemberCardDetailActivity : BaseActivity() {
    /**
     * Read from the intent in init, where only the value 1 selects the points view.
     */
    private var type: Int = 0
    private lateinit var cardItem:MemberCardItem
    companion object {
        fun launch(from: Activity,type:Int, data:MemberCardItem) {
            val intent = Intent(from, MemberCardDetailActivity::class.java)
            intent.putExtra("data", data)
            intent.putExtra("type",type)
            from.startActivity(intent)
        }
    }

    override fun getLayout(): Int {
        return R.layout.activity_member_card_detail
    }

    override fun init() {
        findViewById<ImageView>(R.id.iv_back)
            .onClick {
                finish()
            }
        type = intent.getIntExtra("type",0)
        // The "data" extra must be present, because a null from getParcelableExtra makes this cast
        // throw before any view is filled.
        cardItem = intent.getParcelableExtra<MemberCardItem>("data") as MemberCardItem
        findViewById<RelativeLayout>(R.id.titleBarBlack)
            .findViewById<TextView>(R.id.tv_title)
            .text = "会员卡"
        // If an image does not load, the drawable in the last argument is shown in its place.
        MyGlide.showImage(this,findViewById<NiceImageView>(R.id.iv_logo),cardItem.logo,R.drawable.ic_mine_default)
        MyGlide.showImage(this,findViewById<NiceImageView>(R.id.iv_bg),cardItem.listPicture,R.drawable.ic_vip_bg_02)
        findViewById<TextView>(R.id.tv_card_name)
            .text = cardItem.name
        findViewById<TextView>(R.id.tv_store_name)
            .text = cardItem.storeName
        findViewById<TextView>(R.id.tv_info)
            .text = "积分可1:1等同人民币在${cardItem.storeName}进行任何消费"

        // The value 1 hides layout_info and makes tv_buy invisible while keeping its space, and it
        // puts the held points in tv_points.
        if (type == 1){
            findViewById<LinearLayout>(R.id.layout_info).visibility = View.GONE
            findViewById<TextView>(R.id.tv_buy).visibility = View.INVISIBLE
            findViewById<TextView>(R.id.tv_points).text = "积分:${cardItem.havePoints}"
            findViewById<TextView>(R.id.tv_info).setBackgroundResource(R.drawable.shape_vip_info_bg_01)
        }else{
            findViewById<LinearLayout>(R.id.layout_info).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_buy).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_info).setBackgroundColor(Color.TRANSPARENT)
            // Both tv_points and tv_price show presentPrice after a ￥ sign, and tv_price gets the
            // TextMatchUtil form built with white, the ￥ match and 0.6f.
            findViewById<TextView>(R.id.tv_points).text = "￥${cardItem.presentPrice}"
            findViewById<TextView>(R.id.tv_price).text = TextMatchUtil.matcherSearchText(Color.parseColor("#FFFFFF"),"￥${cardItem.presentPrice}","￥",0.6f, 0)
            findViewById<TextView>(R.id.tv_vip_count).text = "${cardItem.originalPrice}"
            // The points gained are ten times presentPrice, so a price of 12.5 gives 125 before
            // NumberUtil.decimalFormatTwo formats it after the plus sign.
            findViewById<TextView>(R.id.tv_add_point).text = "+${NumberUtil.decimalFormatTwo(cardItem.presentPrice*10)}"

            findViewById<TextView>(R.id.tv_buy).onClick {
                // The bundle keys are read by PayMethodActivity, and orderAmount carries the same
                // presentPrice shown on screen.
                PayMethodActivity.launch(this, Bundle().apply {
                    putInt("payFrom",4)
                    putString("storeId",cardItem.storeId)
                    putString("storeName",cardItem.storeName)
                    putString("vipId",cardItem.id)
                    putDouble("orderAmount",cardItem.presentPrice)
                })
            }
        }
        // Runs in both modes, after the card fields are already on screen.
        getStoreVipDesc()
    }

    private fun getStoreVipDesc() {
        HttpUtils.getVipCardDesc(object : OnResponseListener<ClubCardDescBean> {
            // A null body or an error leaves tv_description with its layout text, because neither
            // path sets it.
            override fun onSuccess(data: ClubCardDescBean?, msg: String) {
                if (data != null) {
                    findViewById<TextView>(R.id.tv_description)
                        .text = data.content
                }
            }

            override fun onError(error: String) {
            }
        })
    }
}
