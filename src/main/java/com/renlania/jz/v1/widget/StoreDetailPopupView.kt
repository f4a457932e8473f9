/*
 * Fetches one store's goods detail when the centered popup is created and fills the popup's views
 * with it, while the close icon dismisses the popup. GetGoodsInfoSender posts with storeId and
 * goodsId, and only a StoreGoodsDetail result reaches showStoreGoodsDetail, so any other success
 * payload leaves the views as inflated. Rendering sets the title, the struck-through original
 * price, the highlighted present price, the image, the description and a tag flow of set-meal
 * items.
 */
package com.renlania.jz.v1.widget

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.renlania.jz.R
import com.renlania.jz.bean.StoreGoodsDetail
import com.renlania.jz.httpUtils.httpSender.BaseSender
import com.renlania.jz.httpUtils.httpSender.GetGoodsInfoSender
import com.renlania.jz.util.DisplayUtils
import com.renlania.jz.util.MyGlide
import com.renlania.jz.v1.ext.onClick
import com.renlania.jz.v1.ui.home.widget.FlowLayout
import com.renlania.jz.v1.ui.home.widget.TagAdapter
import com.renlania.jz.v1.ui.home.widget.TagFlowLayout
import com.renlania.jz.v1.utils.NumberUtil
import com.renlania.jz.v1.utils.TextMatchUtil
import com.lxj.xpopup.core.CenterPopupView

class StoreDetailPopupView(context: Context,val storeId:String,val goodsId:String) : CenterPopupView(context) {

    override fun onCreate() {

        findViewById<ImageView>(R.id.iv_close).onClick {
            dismiss()
        }

        getStoreGoodsDetail()
    }

    private fun getStoreGoodsDetail() {
        // Only onSuccess is overridden here, so failure handling is whatever OnHttpListener does
        // by default.
        GetGoodsInfoSender(storeId,goodsId).post(context,object : BaseSender.OnHttpListener() {
            override fun onSuccess(content: Any) {
                if(content is StoreGoodsDetail){
                    showStoreGoodsDetail(content)
                }
            }
        })
    }

    private fun showStoreGoodsDetail(item: StoreGoodsDetail) {

        findViewById<TextView>(R.id.tv_good_title).text = item.name

        findViewById<TextView>(R.id.tv_origin_price).text =
            "￥${NumberUtil.decimalFormatUpTwo(item.originalPrice)}"
        // Strike-through is or-ed into the existing paint flags so the defaults are kept.
        val originPricePaint = findViewById<TextView>(R.id.tv_origin_price).paint
        originPricePaint.flags = originPricePaint.flags or Paint.STRIKE_THRU_TEXT_FLAG

        // Both branches set the same price text, and type only decides the discount icon. With
        // type 1 the icon shows when isFold is 1 and is GONE otherwise, while any other type makes
        // it INVISIBLE, keeping its space in the layout.
        if(item.type == 1){
            findViewById<TextView>(R.id.tv_goods_price).text = TextMatchUtil.matcherSearchText(
                Color.parseColor("#ef5954"),
                "￥${NumberUtil.decimalFormatUpTwo(item.presentPrice)}", "￥", 0.5f, 0
            )

            findViewById<ImageView>(R.id.iv_goods_discount).visibility =
                if (item.isFold == 1) View.VISIBLE else View.GONE
        }else{
            findViewById<TextView>(R.id.tv_goods_price).text = TextMatchUtil.matcherSearchText(
                Color.parseColor("#ef5954"),
                "￥${NumberUtil.decimalFormatUpTwo(item.presentPrice)}", "￥", 0.5f, 0
            )

            findViewById<ImageView>(R.id.iv_goods_discount).visibility = View.INVISIBLE
        }

        MyGlide.showImage(context,findViewById<ImageView>(R.id.iv_good_img),item.infoPicture)
        findViewById<TextView>(R.id.tv_description).text = item.synopsis

        // An empty setMealGoodsList hides both the tag flow and its label.
        findViewById<TagFlowLayout>(R.id.flow_layout).visibility =  if(item.setMealGoodsList.isNotEmpty()) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.tv_taocan).visibility = if(item.setMealGoodsList.isNotEmpty()) View.VISIBLE else View.GONE

        findViewById<TagFlowLayout>(R.id.flow_layout).adapter =
            object : TagAdapter<String>(item.setMealGoodsList.map { "${it.goodsName}X${it.number}" }) {
                override fun getView(parent: FlowLayout?, position: Int, data: String?): View {
                    val view: View =
                        LayoutInflater.from(context).inflate(
                            R.layout.layout_flowlayout_meal_item,
                            parent,
                            false
                        )
                    val title: TextView =
                        view.findViewById(io.rong.imkit.R.id.tv_title)
                    // The cast requires tv_title's parent in layout_flowlayout_meal_item to be a
                    // RelativeLayout, otherwise it throws ClassCastException. The 10dp right and
                    // top margins are converted to pixels for the current density.
                    val lp = title.layoutParams as RelativeLayout.LayoutParams
                    lp.rightMargin = DisplayUtils.dp2px(context, 10f)
                    lp.topMargin = DisplayUtils.dp2px(context, 10f)
                    title.layoutParams = lp
                    title.text = data.toString()
                    return view
                }

            }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.layout_store_detail_popupview
    }
}
