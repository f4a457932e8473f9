/*
 * Shows one recommended goods item in a dialog. build() creates it, and setBeverageData fills the
 * image, name, both prices with a "￥" prefix, origin and year, then returns the same dialog so
 * calls can be chained, as in build(ctx).setBeverageData(item).
 */
package com.renlania.jz.v1.widget

import android.content.Context
import android.graphics.Paint
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.renlania.jz.R
import com.renlania.jz.bean.StoreDetail
import com.renlania.jz.util.MyGlide
import com.renlania.jz.v1.base.BaseDialog
import com.renlania.jz.v1.utils.NumberUtil

/**
 * @des 酒水Item详情
 *
 */
class BeverageCheckDialog(context: Context) : BaseDialog(context) {

    companion object {
        fun build(context: Context): BeverageCheckDialog {
            return BeverageCheckDialog(context)
        }
    }

    override fun initView() {
    }

    /**
     * The caller's width is ignored and 0.7 is always passed to BaseDialog.
     */
    override fun setDialogAttr(width: Double, gravity: Int, animal: Int) {
        super.setDialogAttr(0.7, gravity, animal)
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_beverage_check
    }

    fun setBeverageData(item: StoreDetail.RecommendGoodsListBean): BeverageCheckDialog {
        MyGlide.showImage(mContext, findViewById(R.id.iv_goods) as ImageView?, item.recommendPicture)
        findViewById<TextView>(R.id.tv_goods_name).text = item.name
        findViewById<TextView>(R.id.tv_goods_price).text = "￥" + NumberUtil.decimalFormatTwo(item.presentPrice)
        findViewById<TextView>(R.id.tv_goods_origin).text = "￥" + NumberUtil.decimalFormatTwo(item.originalPrice)
        // Strike-through is added to this TextView's existing paint flags, so the others are
        // kept.
        findViewById<TextView>(R.id.tv_goods_origin).apply { paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG }
        // An empty area or year shows the "暂无" placeholder rather than a bare label.
        findViewById<TextView>(R.id.tv_goods_address).text =
            "产地：" + if (item.area.isEmpty()) "暂无" else item.area
        findViewById<TextView>(R.id.tv_goods_year).text =
            "年份：" + if (item.year.isEmpty()) "暂无" else item.year
        // Type 1 hides the year and origin rows with INVISIBLE, so their space is kept. Any other
        // type sets them visible again, which matters when the dialog is refilled with a different
        // item.
        if (item.type == 1) {
            findViewById<TextView>(R.id.tv_goods_year).visibility = View.INVISIBLE
            findViewById<TextView>(R.id.tv_goods_address).visibility = View.INVISIBLE
        } else {
            findViewById<TextView>(R.id.tv_goods_year).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_goods_address).visibility = View.VISIBLE
        }
        return this
    }
}
