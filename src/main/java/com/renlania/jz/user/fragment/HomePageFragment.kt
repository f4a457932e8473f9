/*
 * Shows a three-column grid of dynamic items fetched page by page through HomePageListSender,
 * listing either a user's own items or their liked items depending on the "type" argument. init
 * reads the arguments, wires the adapter, item clicks and load-more, then calls getData for the
 * first page. getData replaces the contents of mData, while load-more appends to it. mCurrentPage
 * is shared by both paths, and the event handlers reset it to 1 before calling getData again.
 * mData is the same list instance the adapter holds, so every change to it is followed by
 * notifyDataSetChanged.
 */
package com.renlania.jz.user.fragment

import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import com.renlania.jz.R
import com.renlania.jz.base.BaseFragment
import com.renlania.jz.httpUtils.httpSender.BaseSender
import com.renlania.jz.user.adpter.HomePageAdapter
import com.renlania.jz.user.adpter.OnItemClickListener
import com.renlania.jz.user.entity.DynamicEntity
import com.renlania.jz.user.entity.DynamicItem
import com.renlania.jz.user.sender.HomePageListSender
import com.renlania.jz.user.ui.PictureDynamicActivity
import com.renlania.jz.user.ui.VideoDynamicActivity
import com.renlania.jz.util.DisplayUtils
import com.renlania.jz.util.UserShareUtil
import com.renlania.jz.v1.base.adapter.GridViewSpaceDecoration
import com.renlania.jz.v1.event.BaseEvent
import com.renlania.jz.v1.event.DynamicChangeEvent
import ezy.ui.layout.LoadingLayout
import kotlinx.android.synthetic.main.fragment_home_page.*
import org.greenrobot.eventbus.Subscribe

class HomePageFragment : BaseFragment() {
    /**
     * This instance is handed to HomePageAdapter in init, so it is changed in place and never
     * reassigned; a new list would leave the adapter showing the old one.
     */
    private var mData = arrayListOf<DynamicItem>()

    private lateinit var mAdapter: HomePageAdapter

    private var mType = TYPE_DYNAMIC

    private var mTargetId = ""

    /**
     * 1-based page index sent with every request; load-more increments it before sending, so after
     * page 1 the next request asks for page 2.
     */
    private var mCurrentPage = 1

    companion object {
        const val TYPE_DYNAMIC = 1

        const val TYPE_LIKE = 2

        /**
         * The arguments are read back in init; type is expected to be TYPE_DYNAMIC or TYPE_LIKE,
         * since those are the only values that get an empty-state image.
         */
        fun newInstance(type: Int, targetId: String): HomePageFragment {
            val fragment = HomePageFragment()
            val bundle = Bundle()

            bundle.putInt("type", type)
            bundle.putString("targetId", targetId)

            fragment.arguments = bundle

            return fragment
        }
    }

    /**
     * A refresh event restarts from page 1, and getData then clears and refills mData.
     */
    override fun handleMessageEvent(type: Int) {
        if (type == BaseEvent.REFRESH_DYNAMIC) {
            mCurrentPage = 1
            getData()
        }
    }

    /**
     * Acts only on a liked list whose target is the logged-in user. An unlike (isLike 0) removes
     * the matching item locally; any other value reloads from page 1.
     */
    @Subscribe
    fun onLikeChange(event: DynamicChangeEvent) {
        if (mType == TYPE_LIKE) {
            for (i in 0 until mData.size) {
                if (mData[i].id == event.id && mTargetId == UserShareUtil.getUserId()) {
                    if (event.isLike == 0) {
                        mData.removeAt(i)
                        mAdapter.notifyDataSetChanged()
                        // the list has shrunk, so the remaining indices are no longer valid
                        break
                    } else {
                        mCurrentPage = 1
                        getData()
                    }
                }
            }
        }
    }

    override fun init() {
        arguments?.let {
            mType = it.getInt("type")
            // If the key is missing, the target id falls back to a single space rather than an
            // empty string.
            mTargetId = it.getString("targetId", " ")
        }

        rv_home_page.layoutManager = GridLayoutManager(mActivity, 3)
        // activity!! throws if the fragment is not attached when init runs.
        mAdapter = HomePageAdapter(activity!!, mData)

        rv_home_page.addItemDecoration(
            GridViewSpaceDecoration(
                DisplayUtils.dp2px(mActivity, 3f),
                3,
                false
            )
        )

        rv_home_page.adapter = mAdapter

        mAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(position: Int) {

                // Items flagged as deleted ignore taps.
                if (mData[position].del) {
                    return
                }

                // An item of type 1 opens the video screen; every other type opens the picture
                // screen.
                if (mData[position].type == 1) {
                    VideoDynamicActivity.launch(
                        mActivity, mData[position].id
                    )
                } else {
                    PictureDynamicActivity.launch(
                        mActivity, mData[position].id
                    )
                }
            }
        })

        // Pull-to-refresh is off, so only the bottom load-more gesture fetches data here; full
        // reloads come through the event handlers.
        srl.setEnableRefresh(false)

        srl.setOnLoadMoreListener {
            mCurrentPage++
            val sender =
                HomePageListSender(mType, mTargetId, mCurrentPage)
            sender.post(
                activity,
                object : BaseSender.OnHttpListener() {
                    override fun onSuccess(content: Any?) {
                        val entity = content as DynamicEntity
                        // On the last page the counter returns to 1 and the footer shows that
                        // there is no more data; the received items are still appended below.
                        if (entity.lastPage) {
                            mCurrentPage = 1
                            srl.finishLoadMoreWithNoMoreData()
                        } else {
                            srl.finishLoadMore()
                        }
                        mData.addAll(entity.list)
                        mAdapter.notifyDataSetChanged()
                        System.err.println("notify")
                        System.err.println(mData.size.toString())
                    }

                    override fun onFailure(error: String?) {
                        super.onFailure(error)
                        // Steps the page back, so the next load-more asks for the same page.
                        mCurrentPage--
                        srl.finishLoadMore(false)
                    }
                })
        }

        // The empty text is cleared so the empty state shows only the image, unless getCode later
        // sets a message.
        loadingLayout.setEmptyText("")

        when (mType) {
            TYPE_DYNAMIC -> {
                loadingLayout.setEmptyImage(R.drawable.ic_no_dynamic)
            }

            TYPE_LIKE -> {
                loadingLayout.setEmptyImage(R.drawable.ic_no_like)
            }
        }

        getData()
    }

    /**
     * Requests page mCurrentPage and replaces the whole list with the result; after a reset this
     * fetches page 1.
     */
    fun getData() {
        val sender =
            HomePageListSender(mType, mTargetId, mCurrentPage)
        sender.post(
            activity,
            object : BaseSender.OnHttpListener() {
                override fun onSuccess(content: Any?) {
                    val entity = content as DynamicEntity

                    // A page with no items switches the layout to its empty state instead of
                    // showing the grid.
                    setLoadingState(
                        loadingLayout,
                        if (entity.list.isEmpty()) LoadingLayout.TYPE_EMPTY else LoadingLayout.TYPE_SUCCESS
                    )

                    mData.clear()
                    mData.addAll(entity.list)
                    // When lastPage is true, load-more is disabled until a later response passes
                    // false.
                    srl.setNoMoreData(entity.lastPage)

                    mAdapter.notifyDataSetChanged()
                    System.err.println("notify")
                    System.err.println(mData.size.toString())
                }

                override fun getCode(code: Int, error: String?) {
                    // A 500 response while viewing another user's liked list shows the empty view
                    // with a white image and a fixed message, and stops load-more. The base
                    // getCode still runs afterwards.
                    if (code == 500 && mType == TYPE_LIKE && mTargetId != UserShareUtil.getUserId()) {
                        loadingLayout.showEmpty()
                        loadingLayout.setEmptyImage(R.color.white)
                        loadingLayout.setEmptyText("对方已将喜欢设置为不可见")
                        srl.setNoMoreData(true)
                    }
                    super.getCode(code, error)
                }
            })
    }

    override fun getLayout(): Int {
        return R.layout.fragment_home_page
    }

}
