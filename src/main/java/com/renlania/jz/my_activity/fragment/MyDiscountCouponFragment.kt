/*
 * Shows the coupons for one couponType, filtered by a category picked from a horizontal strip of
 * three labels, and lets a coupon be deleted by swiping its row. init reads couponType, wires both
 * lists and their listeners, then runs the first load. Every later load goes through the refresh
 * layout, whose listener calls loadData with the current category. Each load requests everything
 * in one page, replaces the list and switches the loading layout between its empty and content
 * states.
 */
package com.renlania.jz.my_activity.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hjq.toast.ToastUtils
import com.renlania.jz.R
import com.renlania.jz.base.BaseFragment
import com.renlania.jz.my_activity.adapter.DiscountTypeAdapter
import com.renlania.jz.util.DisplayUtils
import com.renlania.jz.v1.adapter.DiscountAdapter
import com.renlania.jz.v1.base.adapter.OnItemClickListener
import com.renlania.jz.v1.base.adapter.SpaceItemDecoration
import com.renlania.jz.v1.entity.req.DiscountReq
import com.renlania.jz.v1.entity.resp.DiscountDataBean
import com.renlania.jz.v1.entity.resp.DiscountItem
import com.renlania.jz.v1.net.HttpUtils
import com.renlania.jz.v1.net.OnResponseListener
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView
import ezy.ui.layout.LoadingLayout

/**
 * 优惠卷的页面的逻辑
 */
class MyDiscountCouponFragment : BaseFragment() {

    private val discountAdapter by lazy { DiscountAdapter() }
    private val discountTypeAdapter by lazy { DiscountTypeAdapter() }

    /**
     * Stays 0 until a label is tapped, so the first load is sent with category 0. Taps set it to
     * 2, 1 or 3.
     */
    private var category = 0
    private var couponType = 0

    //等于获取全部的优惠券
    private val pageNo = 1
    /**
     * With pageNo fixed at 1, a page size of Int.MAX_VALUE asks for every coupon at once, so no
     * paging happens.
     */
    private val pageSize = Int.MAX_VALUE

    companion object {
        /**
         * Stores couponType in the arguments bundle, which is kept when the fragment is recreated.
         * init reads it back under the same key and falls back to 0 when it is missing.
         */
        fun newInstance(couponType: Int): MyDiscountCouponFragment {
            val bundle = Bundle()
            bundle.putInt("couponType", couponType)
            val fragment = MyDiscountCouponFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getLayout(): Int = R.layout.fragment_discount_coupon

    override fun init() {
        couponType = arguments?.getInt("couponType", 0) ?: 0
        // Each of these steps calls requireView, so init must run after the view exists. loadData
        // comes last so both adapters are attached before data arrives.
        setSideswipeMenu()
        initAdapter()
        setListener()
        loadData()
    }

    private fun initAdapter() {
        requireView().findViewById<RecyclerView>(R.id.rlvType).run {
            layoutManager = LinearLayoutManager(
                mActivity,
                RecyclerView.HORIZONTAL,
                false
            )
            val space = DisplayUtils.dp2px(mActivity, 15f)
            addItemDecoration(
                SpaceItemDecoration(
                    2,
                    space,
                    space,
                    space,
                    space
                )
            )
            adapter = discountTypeAdapter
            // These strings are the same ones the click listener matches on, so renaming a label
            // breaks its category mapping.
            discountTypeAdapter.setData(arrayListOf("满减券", "抵扣券", "消费礼券"))
        }
    }


    private fun setListener() {
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)
            .setOnRefreshListener {
                loadData()
            }

        discountTypeAdapter.setOnItemClickListener(object :
            OnItemClickListener<String> {
            override fun onItemClick(view: View, item: String, position: Int) {
                // Marks the tapped label for highlighting, then maps its text to a category
                // number. An unmatched label leaves category unchanged.
                discountTypeAdapter.setItemSelect(position)
                when (item) {
                    "满减券" -> category = 2
                    "抵扣券" -> category = 1
                    "消费礼券" -> category = 3
                }

                // autoRefresh fires the refresh listener, which reloads with the new category.
                requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                    .autoRefresh()

            }

        })
    }

    //侧滑删除
    private fun setSideswipeMenu() {
        requireView().findViewById<SwipeMenuRecyclerView>(R.id.rlvDiscount)
            .run {
                layoutManager = LinearLayoutManager(
                    mActivity,
                    RecyclerView.VERTICAL,
                    false
                )
                addItemDecoration(
                    SpaceItemDecoration(
                        0,
                        DisplayUtils.dp2px(mActivity, 15f),
                        DisplayUtils.dp2px(mActivity, 15f),
                        DisplayUtils.dp2px(mActivity, 10f),
                        0
                    )
                )
                // Adds one red delete button, 80dp wide and full row height, to the right side of
                // each row.
                setSwipeMenuCreator { _, rightMenu, _ ->
                    val item = SwipeMenuItem(mActivity)
                        .setBackgroundColor(this@MyDiscountCouponFragment.resources.getColor(R.color.color_red))
                        .setText("删除")
                        .setTextColor(Color.WHITE)
                        .setTextSize(16)
                        .setWidth(DisplayUtils.dp2px(mActivity, 80f))
                        .setHeight(android.view.ViewGroup.LayoutParams.MATCH_PARENT)
                    rightMenu.addMenuItem(item)
                }

                setSwipeMenuItemClickListener {
                    // The tapped row's adapter position picks the coupon. The same position is
                    // passed on so that row can be removed once the server confirms.
                    val item =
                        discountAdapter.getItem(it.adapterPosition) as DiscountItem
                    deleteDiscount(item.id, it.adapterPosition)
                    it.closeMenu()
                }
                adapter = discountAdapter
            }
    }

    private fun loadData() {
        val req = DiscountReq()
        req.category = category
        req.couponType = couponType
        req.pageNo = pageNo
        req.pageSize = pageSize
        HttpUtils.getDiscountList(req, object :
            OnResponseListener<DiscountDataBean> {
            // Only a non-null body finishes the refresh and updates the views. The view?. calls
            // skip this work when the callback arrives after the view is gone.
            override fun onSuccess(data: DiscountDataBean?, msg: String) {
                data?.run {
                    view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                        ?.finishRefresh()
                    // An empty result still reaches setData, so the old rows are cleared while the
                    // empty state shows.
                    if (list.isEmpty()) {
                        view?.findViewById<LoadingLayout>(R.id.loadingLayout)
                            ?.showEmpty()
                    } else {
                        view?.findViewById<LoadingLayout>(R.id.loadingLayout)
                            ?.showContent()
                    }
                    discountAdapter.setData(list)
                }
            }

            // On failure only the refresh indicators stop. The list and the loading state stay as
            // they were.
            override fun onError(error: String) {
                view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                    ?.finishRefresh()
                view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                    ?.finishLoadMore()
            }

            override fun onTokenRefresh() {
            }

            override fun onStart() {
            }

        })
    }

    private fun deleteDiscount(discountId: String, position: Int) {
        HttpUtils.deleteDiscount(discountId, object : OnResponseListener<String> {
            override fun onSuccess(data: String?, msg: String) {
                ToastUtils.show("删除成功")
                // The row leaves the list only after the server confirms. Removing the last row
                // switches to the empty state without reloading.
                discountAdapter.removeItem(position)
                if (discountAdapter.itemCount == 0) {
                    view?.findViewById<LoadingLayout>(R.id.loadingLayout)
                        ?.showEmpty()
                }
            }

            override fun onError(error: String) {
                ToastUtils.show(error)
            }

            override fun onTokenRefresh() {
            }

            override fun onStart() {
            }
        })
    }
}
