/*
 * Shows a three-column grid of priced seat-reservation options fetched from the server and sends
 * the chosen one to payment. init reads the order and store values from the launching intent,
 * wires the back and settlement buttons, builds the grid and then requests the list. The adapter
 * keeps which option is selected: item taps set it, and the settlement button reads it back. The
 * price label is refreshed after a fetch and on every tap.
 */
package com.renlania.jz.v1.ui.order

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hjq.toast.ToastUtils
import com.renlania.jz.R
import com.renlania.jz.base.BaseActivity
import com.renlania.jz.util.DisplayUtils
import com.renlania.jz.v1.adapter.order.OrderTakeSeatAdapter
import com.renlania.jz.v1.base.adapter.GridViewSpaceDecoration
import com.renlania.jz.v1.base.adapter.OnItemClickListener
import com.renlania.jz.v1.entity.resp.OccupySeatPriced
import com.renlania.jz.v1.entity.resp.TakeSeatListBean
import com.renlania.jz.v1.ext.onClick
import com.renlania.jz.v1.net.HttpUtils
import com.renlania.jz.v1.net.OnResponseListener
import com.renlania.jz.v1.ui.PayMethodActivity

/**
 *  @Des    : 占座选择
 */
class OrderTakeSeatActivity : BaseActivity() {

    private val orderTakeSeatAdapter by lazy { OrderTakeSeatAdapter() }

    override fun getLayout(): Int = R.layout.activity_order_take_seat

    override fun init() {
        findViewById<RelativeLayout>(R.id.titleBarBlack).apply {
            findViewById<TextView>(R.id.tv_title).text = "占座选择"
            findViewById<ImageView>(R.id.iv_back).onClick { back() }
        }

        // Missing extras become empty strings, so these values are always non-null and are passed
        // on as empty.
        orderNo = intent.getStringExtra("orderNo").orEmpty()
        storeId = intent.getStringExtra("storeId").orEmpty()
        storeName = intent.getStringExtra("storeName").orEmpty()

        findViewById<TextView>(R.id.tv_settlement).onClick {
            // With no selected option, a toast asks the user to pick a seat time and payment is
            // not launched.
            orderTakeSeatAdapter.getSelectItem()?.let {
                // The bundle sends the selected option's id and its price as the order amount,
                // plus the order and store values read above.
                PayMethodActivity.launch(this, Bundle().apply {
                    putInt("payFrom", 8)
                    putString("storeId", storeId)
                    putString("storeName", storeName)
                    putString("orderNo", orderNo)
                    putString("takeSeatId", it.id)//占座id
                    putDouble("orderAmount", it.price)
                })
            } ?: run {
                ToastUtils.show("请选择占座时间")
            }
        }

        initAdapter()
        getTakeSeatList()
    }

    private fun getTakeSeatList() {
        HttpUtils.getTakeSeatInfo(object : OnResponseListener<TakeSeatListBean> {
            override fun onSuccess(data: TakeSeatListBean?, msg: String) {
                data?.apply {
                    // After the data is replaced, the label shows the price of whatever the
                    // adapter reports as selected, or is cleared to an empty string when nothing
                    // is selected.
                    orderTakeSeatAdapter.setData(occupyseatpricedtos)
                    findViewById<TextView>(R.id.tv_pay_price).text =
                        orderTakeSeatAdapter.getSelectItem()?.price?.let { "￥$it" } ?: ""

                    findViewById<TextView>(R.id.tv_seat_tip).text = occupyDesc
                }
            }

            override fun onError(error: String) {
                // On failure only the message is shown, and the grid and labels keep their
                // previous content.
                ToastUtils.show(error)
            }
        })
    }

    private fun initAdapter() {
        findViewById<RecyclerView>(R.id.rlv_seat).layoutManager =
            GridLayoutManager(
                this@OrderTakeSeatActivity,
                3,
                GridLayoutManager.VERTICAL,
                false
            )
        // The 15dp gap is converted to pixels. The column count of 3 matches the grid layout
        // manager above so the spacing lines up per column.
        val itemDecoration = GridViewSpaceDecoration(
            DisplayUtils.dp2px(this@OrderTakeSeatActivity, 15F), 3, true
        )
        findViewById<RecyclerView>(R.id.rlv_seat).addItemDecoration(itemDecoration)

        findViewById<RecyclerView>(R.id.rlv_seat).adapter = orderTakeSeatAdapter


        /**
         * 条目按压
         */
        orderTakeSeatAdapter.setOnItemClickListener(object :
            OnItemClickListener<OccupySeatPriced> {
            override fun onItemClick(view: View, item: OccupySeatPriced, position: Int) {
                // Recording the position in the adapter is what lets the settlement button find
                // this option later.
                orderTakeSeatAdapter.setItemSelect(position)
                findViewById<TextView>(R.id.tv_pay_price).text = "￥${item.price}"
            }
        })

    }

    /**
     * These are filled from intent extras in init, before any click can read them.
     */
    private var storeId = ""//门店id
    private var orderNo = ""//订单号
    private var storeName = ""//门店名
}
