/*
 * Lists membership cards fetched with HttpUtils.getMemberCardList, showing either the user's own
 * cards or cards available to buy, optionally for one store. init reads the arguments, sets up the
 * list and tells the adapter the type, then loads. Pull-to-refresh and the REFRESH_VIP_CAPITAL
 * event both call getData, which replaces the adapter's data with the whole result; there is no
 * paging. Each response callback stops the refresh indicator.
 */
package com.renlania.jz.user.fragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.renlania.jz.R
import com.renlania.jz.base.BaseFragment
import com.renlania.jz.user.adpter.MemberCardAdapter
import com.renlania.jz.user.ui.MemberCardDetailActivity
import com.renlania.jz.util.DisplayUtils
import com.renlania.jz.util.UserShareUtil
import com.renlania.jz.v1.base.adapter.OnItemClickListener
import com.renlania.jz.v1.base.adapter.SpaceItemDecoration
import com.renlania.jz.v1.entity.req.MemberCardRequest
import com.renlania.jz.v1.entity.resp.MemberCardBean
import com.renlania.jz.v1.entity.resp.MemberCardItem
import com.renlania.jz.v1.event.BaseEvent
import com.renlania.jz.v1.net.HttpUtils
import com.renlania.jz.v1.net.OnResponseListener
import kotlinx.android.synthetic.main.layout_recycler.*

class MemberCardFragment : BaseFragment() {

    companion object {
        /**
         * These values are sent in MemberCardRequest and passed to the adapter and the detail
         * screen.
         */
        const val TYPE_MY_CARD = 1

        /**
         * Equals mType's initial value before init reads the arguments.
         */
        const val TYPE_BUY_CARD = 0

        /**
         * storeId defaults to an empty string when the caller passes none.
         */
        fun newInstance(type: Int, storeId: String = ""): MemberCardFragment {
            val fragment = MemberCardFragment()
            val bundle = Bundle()

            bundle.putInt("type", type)
            bundle.putString("storeId", storeId)

            fragment.arguments = bundle

            return fragment
        }
    }

    private var mType = 0
    // Created lazily on first access, which happens in init.
    private val mAdapter by lazy { MemberCardAdapter() }
    private var mStoreId = ""

    override fun init() {
        // arguments!! throws if the fragment was created without newInstance; a missing type falls
        // back to TYPE_MY_CARD.
        mType = arguments!!.getInt("type", TYPE_MY_CARD)
        mStoreId = arguments!!.getString("storeId", "")

        rv.layoutManager = LinearLayoutManager(mActivity)
        rv.addItemDecoration(
            SpaceItemDecoration(
                1,
                DisplayUtils.dp2px(mContext, 15f),
                DisplayUtils.dp2px(mContext, 15f),
                DisplayUtils.dp2px(mContext, 10f),
                DisplayUtils.dp2px(mContext, 10f)
            )
        )
        rv.adapter = mAdapter
        // The adapter receives the type before any data arrives.
        mAdapter.setType(mType)

        srl.setOnRefreshListener {
            getData()
        }

        mAdapter.setOnItemClickListener(object : OnItemClickListener<MemberCardItem> {
            override fun onItemClick(view: View, item: MemberCardItem, position: Int) {
                // Passes mType so the detail screen knows which list the tapped card came from.
                MemberCardDetailActivity.launch(
                    mActivity,
                    mType,
                    item
                )
            }
        })

        getData()
    }

    fun getData() {
        HttpUtils.getMemberCardList(
            MemberCardRequest(
                mStoreId,
                mType
            ),
            object : OnResponseListener<MemberCardBean> {
                override fun onStart() {
                    super.onStart()
                }

                // Null data leaves the layout as it was. A size of 0 shows the empty view and
                // keeps the adapter's previous data.
                override fun onSuccess(data: MemberCardBean?, msg: String) {
                    srl.finishRefresh()
                    data?.run {
                        if (data.size == 0) {
                            loading_layout.showEmpty()
                        } else {
                            loading_layout.showContent()
                            mAdapter.setData(data)
                        }
                    }

                }

                override fun onError(error: String) {
                    srl.finishRefresh()
                }

                // When the token needs refreshing, the spinner stops and the user is sent to log
                // in.
                override fun onTokenRefresh() {
                    srl.finishRefresh()
                    UserShareUtil.login(mActivity)
                }
            })
    }

    override fun handleMessageEvent(type: Int) {
        if (type == BaseEvent.REFRESH_VIP_CAPITAL) {
            getData()
        }
    }


    override fun getLayout(): Int {
        return R.layout.layout_recycler
    }
}
