/*
 * Shows the rent-car choices returned for a request passed in through newInstance. The request
 * travels in the arguments Bundle under the key "req". init reads it back, sets up the
 * RecyclerView and adapter, then calls HttpUtils.getRentCarChooseList, whose callback either fills
 * the adapter or switches the loading layout to its error state.
 */
package com.renlania.jz.v1.ui.rentcar.fragment

import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager

import com.renlania.jz.R
import com.renlania.jz.base.BaseFragment
import com.renlania.jz.util.DisplayUtils
import com.renlania.jz.v1.base.adapter.SpaceItemDecoration
import com.renlania.jz.v1.entity.req.RentCarChooseCarReq
import com.renlania.jz.v1.entity.resp.RentCarChooseCarBean
import com.renlania.jz.v1.net.HttpUtils
import com.renlania.jz.v1.net.OnResponseListener
import com.renlania.jz.v1.ui.rentcar.adpter.RentCarListAdapter

import ezy.ui.layout.LoadingLayout
import kotlinx.android.synthetic.main.fragment_rent_car_list.*

/**
 * 租车列表
 * @description com.renlania.jz.v1.ui.rentcar.fragment
 */
class RentCarListFragment : BaseFragment() {
    private lateinit var rentCardAdapter: RentCarListAdapter

    private lateinit var mRequestBean: RentCarChooseCarReq

    companion object {
        /**
         * Use this factory to create the fragment, because init needs the "req" argument it
         * stores.
         */
        fun newInstance(req: RentCarChooseCarReq): RentCarListFragment {
            val fragment = RentCarListFragment()
            val bundle = Bundle()
            bundle.run {
                putParcelable("req", req)
            }
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getLayout(): Int {
        return R.layout.fragment_rent_car_list
    }

    override fun init() {
        rentCardAdapter = RentCarListAdapter(mActivity)
        // Both !! throw if the arguments or the "req" parcelable are absent, so the fragment must
        // be created through newInstance.
        mRequestBean = arguments!!.getParcelable<RentCarChooseCarReq>("req")!!
        rlv_list.layoutManager = LinearLayoutManager(mActivity)
        val space1 = DisplayUtils.dp2px(mActivity, 7F)
        rlv_list.addItemDecoration(SpaceItemDecoration(1, 0, 0, space1))
        rlv_list.adapter = rentCardAdapter
        // Content is shown before the request returns, so the list stays empty until onSuccess
        // delivers data.
        loadingLayout.showContent()
        HttpUtils.getRentCarChooseList(mRequestBean, object :
            OnResponseListener<RentCarChooseCarBean> {
            override fun onSuccess(data: RentCarChooseCarBean?, msg: String) {
                // A success with a null body is ignored and leaves the list as it was.
                data?.let {
                    rentCardAdapter.setData(it)
                }
            }

            override fun onError(error: String) {
                loadingLayout.showError()
            }
        })
    }

}
