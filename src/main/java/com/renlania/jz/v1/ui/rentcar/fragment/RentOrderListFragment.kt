/*
 * Shows a list of rent orders in a RecyclerView with pull-to-refresh and load-more, and takes an
 * int "type" in its arguments. init sets up the list and adapter first, then the refresh
 * listeners. A tap on an item either opens the order action menu, whose callback shows the tip
 * dialog, or opens the detail screen. The fragment is also the dialog's OnDialogListener, so the
 * dialog's results come back to onConfirm and onCancel.
 */
package com.renlania.jz.v1.ui.rentcar.fragment

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.renlania.jz.R
import com.renlania.jz.base.BaseFragment
import com.renlania.jz.util.ActivityUtil
import com.renlania.jz.util.DisplayUtils
import com.renlania.jz.v1.base.OnDialogListener
import com.renlania.jz.v1.base.adapter.OnItemClickListener
import com.renlania.jz.v1.base.adapter.SpaceItemDecoration
import com.renlania.jz.v1.ext.showOrderAction
import com.renlania.jz.v1.ui.rentcar.activity.RentCarOrderDetailActivity
import com.renlania.jz.v1.ui.rentcar.adpter.RentOrderListAdapter
import com.renlania.jz.v1.widget.CommonTipDialog

import ezy.ui.layout.LoadingLayout
import kotlinx.android.synthetic.main.fragment_rent_order_list.*

/**
 * @description com.renlania.jz.v1.ui.rentcar.fragment
 */
class RentOrderListFragment : BaseFragment(), OnDialogListener<String> {

    companion object {
        /**
         * Stores the type under the key "type" in the arguments Bundle.
         */
        fun newInstance(type: Int): RentOrderListFragment {
            val fragment = RentOrderListFragment()
            val bundle = Bundle()
            bundle.run {
                putInt("type", type)
            }
            fragment.arguments = bundle
            return fragment
        }
    }

    // Created on first use, which is the call from initAdapter during init.
    private val rentOrderAdapter by lazy {
        RentOrderListAdapter()
    }

    // Built on first use, with this fragment as its listener, so the onConfirm and onCancel
    // methods below receive the dialog's results.
    val tipDialog by lazy {
        CommonTipDialog<String>(mActivity, this)
    }

    override fun getLayout(): Int {
        return R.layout.fragment_rent_order_list
    }

    override fun init() {
        initAdapter()
        initListener()
    }

    private fun initListener() {
        // Each refresh or load-more ends its indicator at once and requests no data.
        refreshLayout.setOnRefreshListener {
            it.finishRefresh()
        }

        refreshLayout.setOnLoadMoreListener {
            it.finishLoadMore()
        }
    }

    private fun initAdapter() {
        rlv_list.layoutManager = LinearLayoutManager(mContext)
        // 7 dp is converted to pixels for the spacing decoration, so the gap keeps the same
        // physical size on different screen densities.
        val space1 = DisplayUtils.dp2px(mContext, 7F)
        rlv_list.addItemDecoration(SpaceItemDecoration(1, 0, 0, space1))
        rlv_list.adapter = rentOrderAdapter
        rentOrderAdapter.setData(arrayListOf("测试1", "测试2", "测试3", "测试4", "测试4", "测试4"))
        loadingLayout.showContent()
        rentOrderAdapter.setOnItemClickListener(object :
            OnItemClickListener<String> {
            override fun onItemClick(view: View, item: String, position: Int) {
                // A tap on the row's more (iv_rent_more) opens the order action menu, then the confirm dialog; taps
                // on any other view open the order detail screen.
                when (view.id) {
                    R.id.iv_rent_more -> {
                        // The dialog is given the type "1", which comes back as the type argument
                        // of onConfirm and onCancel.
                        showOrderAction(
                            mActivity, view,
                            1,
                            ""
                        ) { type, orderId ->
                            tipDialog.setData("1", "", "确定取消吗?", "").show()
                        }
                    }
                    else -> {
                        // Starts the detail screen with no extras, so the tapped item and its
                        // position are not passed on.
                        ActivityUtil.next(mActivity, RentCarOrderDetailActivity::class.java)
                    }
                }
            }

        })
    }

    // Confirm and cancel both only close the dialog, and the data argument is not read.
    override fun onConfirm(type: String, data: String?) {
        tipDialog.dismiss()
    }

    override fun onCancel(type: String, msg: String) {
        tipDialog.dismiss()
    }


}
