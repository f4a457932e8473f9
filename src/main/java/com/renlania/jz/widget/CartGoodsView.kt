/*
 * Renders one Goods as a shop-list row, optionally narrowed to one Sku, showing picture, text,
 * prices, a must-buy marker, a TOP rank and a quantity control, a spec or sold-out icon, or no
 * cart action at all. showData fills the views and wires the click handlers, and those handlers
 * read the item and sku fields it stores, so showData must run before any button is pressed. The
 * plus and minus buttons call setCartGoods, which posts the change to the server. Only on success
 * does it adjust the local counts through setNum and broadcast cart-refresh events.
 */
package com.renlania.jz.widget

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout

import com.hjq.toast.ToastUtils
import com.renlania.jz.R
import com.renlania.jz.bean.Goods
import com.renlania.jz.bean.Sku
import com.renlania.jz.httpUtils.httpSender.BaseSender
import com.renlania.jz.httpUtils.httpSender.SetCartSender
import com.renlania.jz.httpUtils.rxbus.MBusHelper
import com.renlania.jz.httpUtils.rxbus.MBusUtil
import com.renlania.jz.util.MyGlide
import com.renlania.jz.util.UserShareUtil
import com.renlania.jz.v1.event.ShopCartEvent
import com.renlania.jz.v1.ext.onClick
import com.renlania.jz.v1.utils.NumberUtil

import kotlinx.android.synthetic.main.view_store_good_list.view.*

import org.greenrobot.eventbus.EventBus

class CartGoodsView : RelativeLayout {
    /**
     * When true, a successful cart change also posts REFRESH_CART_CHANGE_NETWORD through
     * MBusHelper; it starts false.
     */
    private var isNetworkUpdate = false
    var mContext: Context? = null

    private var mumChangeListener: NumChangeListener? = null
    var item: Goods? = null
    /**
     * Non-null means the row stands for one specific sku: prices are line totals and the buttons
     * edit that sku. Null means a goods-level row, which reads and edits skuList[0].
     */
    var sku: Sku? = null

    constructor(context: Context) : this(context,null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // The layout is inflated with a null root, so its own root layout params are dropped; the
        // params given here fix the width to match the parent and the height to wrap the content.
        addView(LayoutInflater.from(context).inflate(R.layout.view_store_good_list, null), LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        mContext = context
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        addView(LayoutInflater.from(context).inflate(R.layout.view_store_good_list, null), LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        mContext = context
    }

    /**
     * 是否是主动联网更新购物车
     * @param isNetwordUpdate 主动更新
     */
    fun setMyNetwordUpdate(isNetwordUpdate: Boolean) {
        this.isNetworkUpdate = isNetwordUpdate
    }

    fun setNumChangeListener(mumChangeListener: NumChangeListener) {
        this.mumChangeListener = mumChangeListener
    }

    /**
     * The position defaults to 0, so a type 1 goods shown without a position is labelled TOP1 by
     * showTopInfo.
     */
    fun showData(item: Goods,position: Int= 0) {
        showData(item, null,position)
    }

    fun showData(item: Goods,sku: Sku?, position: Int){
        this.item = item
        this.sku = sku
        MyGlide.showImage(context, iv_goods, item.listPicture)
        tv_goods_decs.text = item.synopsis
        if (sku != null){
            if (item.type != 11) {
                tv_goods_name.text = item.name.toString()
            } else {
                tv_goods_name.text = item.name.toString()
            }
            // Unit price times quantity, e.g. presentPrice 12.5 with number 3 gives 37.5, which is
            // passed to NumberUtil.decimalFormatTwo.
            tv_now_price.setText("￥" + NumberUtil.decimalFormatTwo(sku.presentPrice * sku.number))
            tv_old_price.setText("￥" + NumberUtil.decimalFormatTwo(sku.originalPrice * sku.number))
            // Assigning flags replaces every existing paint flag with strike-through alone, which
            // clears anti-aliasing; the next line turns it back on.
            tv_old_price.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
            tv_old_price.paint.isAntiAlias = true//抗锯齿
            // INVISIBLE rather than GONE keeps the marker's space, so rows keep the same layout
            // whether or not the marker shows.
            iv_ncs_good.visibility = if (sku.necessaryNum > 0 ) View.VISIBLE else View.INVISIBLE
        }else{
            //必须商品
            iv_ncs_good.visibility = if (isNecessaryGood(item)) View.VISIBLE else View.INVISIBLE
            tv_goods_name.text = item.name
            // Type 1 shows statisticalPrice as the current price, with originalPrice struck
            // through and a discount icon at the end when isFold is 1. Other types show only
            // originalPrice.
            if (item.type == 1){
                tv_now_price.setText("￥" + NumberUtil.decimalFormatTwo(item.statisticalPrice))
                tv_now_price.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    null,
                    null,
                    if (item.isFold == 1) context.resources.getDrawable(R.drawable.ic_goods_discount) else null,
                    null
                )
                tv_old_price.setText("￥" + NumberUtil.decimalFormatTwo(item.originalPrice))
                tv_old_price.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
                tv_old_price.paint.isAntiAlias = true//抗锯齿
                tv_old_price.visibility= View.VISIBLE

            }else{
                tv_now_price.setText("￥" + NumberUtil.decimalFormatTwo(item.originalPrice))
                tv_old_price.visibility= View.GONE
            }
        }
        // Type 11 goods get neither quantity buttons nor a spec icon, so this row offers no cart
        // action for them.
        if (item.type == 11){
            layout_action.visibility = View.GONE
            iv_select_spec.visibility = View.GONE
        }else {
            if (sku != null){
                showCartGoodsNum(sku.number,0)
                showTopInfo(position)
            }else {
                // Goods with several skus cannot change quantity inline: the spec icon opens the
                // picker, and a badge shows item.number when it is above 0.
                if (item.skuList.size > 1){
                    showTopInfo(position)
                    iv_select_spec.visibility = View.VISIBLE
                    iv_select_spec.setImageResource(R.drawable.ic_word_spec)
                    layout_action.visibility = View.GONE
                    if (item.number>0){
                        tv_goods_num.visibility = View.VISIBLE
                        tv_goods_num.text = item.number.toString()
                    }else{
                        tv_goods_num.visibility = View.GONE
                    }
                }else{
                    showTopInfo(position)
                    // This path needs skuList to hold at least one entry; its first sku's sellOut
                    // decides between the sold-out icon and the quantity buttons.
                    showCartGoodsNum(item.number,item.skuList[0].sellOut)
                }
            }
        }

        // The same icon also serves as the sold-out marker set by showCartGoodsNum, so with one
        // sku a tap shows a sold-out toast instead of the picker.
        iv_select_spec.setOnClickListener {
            //弹出选择规格弹框
            if (item.skuList.size>1){
                selectSpec()
            }else{
                ToastUtils.show("该商品已售罄")
            }
        }
        //减少购物车宝贝数量
        iv_reduce.onClick {
            // A reduction is refused once the count is at or below a positive necessaryNum. With
            // necessaryNum 2, a count of 2 shows the toast and sends nothing, while a count of 3
            // sends the request.
            if (sku != null){
                if (sku!!.number <= sku!!.necessaryNum&& sku!!.necessaryNum>0){
                    ToastUtils.show("该必选商品不得低于"+sku!!.necessaryNum+"件")
                    return@onClick
                }
            }else{
                if(item.skuList.isNotEmpty()){
                if (item.skuList[0].number <= item.skuList[0].necessaryNum&&item.skuList[0].necessaryNum>0){
                    ToastUtils.show("该必选商品不得低于"+ item.skuList[0].necessaryNum+"件")
                    return@onClick
                }
                }
            }
            // The second argument is true for goods-level rows, the only case whose additions emit
            // the ShopCartEvent.
            setCartGoods(false,sku==null)
        }
        iv_add.onClick {
            setCartGoods(true,sku==null)
        }
        layout_action.onClick {
        }
    }

    /**
     * Only type 1 goods at positions 0 to 2 get a label, TOP1 to TOP3. Position 2 gives TOP3;
     * position 3 or a null item hides the label.
     */
    private fun showTopInfo(position: Int) {
        if (item != null){
          if (item!!.type == 1){
              if (position < 0 || 2 < position) {
                  tv_top_show.visibility = View.GONE
              }else {
                  tv_top_show.visibility = View.VISIBLE
                  tv_top_show.text = "TOP"+(position+1)
              }
          }else{
              tv_top_show.visibility = View.GONE
          }
        }else{
            tv_top_show.visibility = View.GONE
        }
    }

    /**
     * True when any sku requires a minimum quantity.
     */
    private fun isNecessaryGood(item: Goods): Boolean {
        return item.skuList.filter {
            it.necessaryNum > 0
        }.isNotEmpty()
    }

    /**
     * An isSell of 1 means sold out, and the controls are swapped for the sold-out icon. Otherwise
     * the minus button and the count appear only when num is above 0, so an empty cart shows just
     * the add button.
     */
    private fun showCartGoodsNum(num: Int, isSell: Int) {
        if (isSell == 1){
            iv_select_spec.visibility = View.VISIBLE
            layout_action.visibility = View.GONE
            tv_goods_num.visibility = View.GONE
            iv_select_spec.setImageResource(R.drawable.iv_good_sell)
        }else {
            iv_select_spec.visibility = View.GONE
            layout_action.visibility = View.VISIBLE
            tv_goods_num.visibility = View.GONE
            if (num > 0) {
                iv_reduce.visibility = View.VISIBLE
                tv_num.visibility = View.VISIBLE
                tv_num.text = num.toString()
            } else {
                tv_num.visibility = View.GONE
                iv_reduce.visibility = View.GONE
            }
        }

    }
    fun setCartGoods(isAdd: Boolean, isList: Boolean) {
        // item must already be set by showData; the null assertion throws otherwise.
        val sender = SetCartSender(isAdd,item!!,sku)
        sender.post(context,object : BaseSender.OnHttpListener() {
            override fun onSuccess(content: Any) {
                setNum(if (isAdd) 1 else -1)
                if (isAdd&&isList) {
                    // The event carries the add button view, and is only posted for additions made
                    // from goods-level rows.
                    EventBus.getDefault().post(ShopCartEvent(iv_add))
                }
                if (isNetworkUpdate) MBusHelper.post(MBusHelper.REFRESH_CART_CHANGE_NETWORD)
                // The refresh key is the edited sku's code, or the first sku's code for
                // goods-level rows.
                if (sku!= null){
                    MBusUtil.refreshCartChange(sku?.skuCode)
                }else{
                    MBusUtil.refreshCartChange(item?.skuList?.get(0)?.skuCode)
                }
            }

            override fun getCode(code: Int, error: String?) {
                when (code) {
                    // Code 700 starts the login flow; other failure codes are ignored here, and no
                    // local count changes.
                    700 -> {
                        UserShareUtil.login(context)
                    }
                }
            }
        })
    }

    /**
     * Applies the same delta to the goods total and to the sku that was edited. With item.number
     * 4, sku.number 1 and a delta of -1, they become 3 and 0.
     */
    private fun setNum(num: Int) {
        item?.number = item!!.number.plus(num) 
        if (sku != null) {
            sku?.number = sku!!.number.plus(num)
        } else {
            item?.skuList?.get(0)?.number = item!!.skuList[0].number.plus(num)
        }
    }
    private  fun selectSpec(){
        // The dialog is built with mContext and shows the stored item's specs.
        val dialogSelectSpec = AlertDialogSelectSpec(mContext).builder()
        dialogSelectSpec.showData(item)
        dialogSelectSpec.show()
    }
    interface NumChangeListener {
        fun change()
    }
}
