/*
 * Shows recommended stores in a two-column grid and loads them a page at a time from
 * StoreRecommendSender. init builds the adapter before the first request, so the success callback
 * finds an adapter to hand the list to. The page counter advances after each successful load and
 * wraps back to 1 after the last page. Each REFRESH_RECOMMEND event fetches the next page in that
 * cycle.
 */
package com.renlania.jz.v1.ui.home.fragment

import android.os.Bundle

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.renlania.jz.R
import com.renlania.jz.base.BaseFragment
import com.renlania.jz.httpUtils.httpSender.BaseSender
import com.renlania.jz.httpUtils.httpSender.StoreRecommendSender
import com.renlania.jz.night_store_activity.adapter.HomeRecommendAdapter
import com.renlania.jz.night_store_activity.bean.StoreBean
import com.renlania.jz.util.DisplayUtils
import com.renlania.jz.v1.base.adapter.GridViewSpaceDecoration
import com.renlania.jz.v1.event.BaseEvent

import kotlinx.android.synthetic.main.fragment_home_recommend.*

class HomeRecommendFragment : BaseFragment() {
    private var recommendAdapter: HomeRecommendAdapter? = null
    // Page to request next; only the success callback changes it, so after a failed request the
    // same page is requested again.
    private var pageNo = 1

    override fun getLayout(): Int {
        return R.layout.fragment_home_recommend
    }

    override fun init() {
        initAdapter()
        getRecommendsData()
    }

    private fun initAdapter() {
        recommendAdapter = HomeRecommendAdapter(mActivity)
        // Spacing of 10dp, converted to pixels, for a 2-column grid; the column count matches the
        // GridLayoutManager set below.
        rlv_recommend.addItemDecoration(
            GridViewSpaceDecoration(
                DisplayUtils.dp2px(mActivity, 10f), 2, true
            )
        );
        rlv_recommend.layoutManager = GridLayoutManager(getActivity(), 2, RecyclerView.VERTICAL, false)
        rlv_recommend.adapter = recommendAdapter
    }

    private fun getRecommendsData() {
        val router = StoreRecommendSender()
        router.getData(pageNo)
        router.post(getActivity(), object : BaseSender.OnHttpListener() {
            override fun onSuccess(content: Any) {
                if (content is StoreBean.DataBean) {
                    val dataBean: StoreBean.DataBean = content
                    val list: MutableList<StoreBean.DataBean.ListBean> = dataBean.list
                    val num: Int = dataBean.pageNo
                    val totalPage: Int = dataBean.totalPage
                    // The page number comes from the response, not from pageNo: with totalPage 3,
                    // a reply for page 1 sets pageNo to 2, while a reply for page 3 resets it to
                    // 1.
                    if (num >= totalPage) {
                        pageNo = 1
                    } else {
                        pageNo++
                    }
                    if (recommendAdapter != null) recommendAdapter!!.setListBeans(list)
                }
            }

            override fun onFailure(error: String) {}
        })
    }

    override fun handleMessageEvent(type: Int) {
        if (type == BaseEvent.REFRESH_RECOMMEND) getRecommendsData()
    }

    companion object {
        fun newInstance(title: String): HomeRecommendFragment {
            val bundle = Bundle()
            val fragment = HomeRecommendFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
