/*
 * Shows a list of music entries, requested four per page, and opens an entry's link in a browser
 * when it is tapped. init attaches the adapter and fetches once; later fetches come only from the
 * refresh event in handleMessageEvent. pageNo is the only state carried between fetches: it
 * advances after each successful load and wraps back to 1 after the last page.
 */
package com.renlania.jz.v1.ui.home.fragment

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.renlania.jz.R
import com.renlania.jz.base.BaseFragment
import com.renlania.jz.util.DisplayUtils
import com.renlania.jz.v1.adapter.MusicListAdapter
import com.renlania.jz.v1.base.adapter.OnItemClickListener
import com.renlania.jz.v1.base.adapter.SpaceItemDecoration
import com.renlania.jz.v1.entity.req.BaseListReq
import com.renlania.jz.v1.entity.resp.MusicListBean
import com.renlania.jz.v1.entity.resp.MusicListItem
import com.renlania.jz.v1.event.BaseEvent
import com.renlania.jz.v1.net.HttpUtils
import com.renlania.jz.v1.net.OnResponseListener
import com.renlania.jz.v1.utils.WebViewUtils

import ezy.ui.layout.LoadingLayout
import kotlinx.android.synthetic.main.fragment_home_music_day.*

class HomeMusicDayFragment : BaseFragment() {

    // Next page to request. It is incremented after a successful non-last page and reset to 1
    // after the last one.
    private var pageNo = 1
    private val musicListAdapter: MusicListAdapter by lazy { MusicListAdapter() }

    companion object {
        fun newInstance(title: String) = HomeMusicDayFragment().apply {
            arguments = Bundle()
        }
    }

    override fun getLayout(): Int {
        return R.layout.fragment_home_music_day
    }

    override fun init() {
        initAdapter()
        getMusicList()
    }

    private fun initAdapter() {
        rlv_music.layoutManager = LinearLayoutManager(mActivity)
        // 12dp converted to pixels and used for all four spacing values of each item.
        val space = DisplayUtils.dp2px(mActivity, 12f)
        rlv_music.addItemDecoration(SpaceItemDecoration(1, space, space, space, space))
        rlv_music.adapter = musicListAdapter
        musicListAdapter.setOnItemClickListener(object : OnItemClickListener<MusicListItem> {
            override fun onItemClick(view: View, item: MusicListItem, position: Int) {
                WebViewUtils.openBrowser(mActivity, item.link)
            }
        })
    }

    private fun getMusicList() {
        val baseListReq = BaseListReq()
        baseListReq.pageNo = pageNo
        baseListReq.pageSize = 4
        HttpUtils.getMusicDayList(baseListReq, object : OnResponseListener<MusicListBean> {
            override fun onSuccess(data: MusicListBean?, msg: String) {
                // A null body changes nothing, including pageNo.
                data?.let {
                    // With two pages, loading page 1 sets pageNo to 2. Loading page 2, flagged
                    // lastPage, sets it back to 1.
                    if (it.lastPage) {
                        pageNo = 1
                    } else {
                        pageNo++
                    }
                    setLoadingState(
                        loadingLayout, if (it.list.isNullOrEmpty()) {
                            LoadingLayout.TYPE_EMPTY
                        } else {
                            LoadingLayout.TYPE_SUCCESS
                        }
                    )
                    musicListAdapter.setData(it.list)
                }
            }

            override fun onError(error: String) {
                // A failure shows the empty state with no retry action, and pageNo stays as it was
                // for the next refresh.
                setLoadingState(loadingLayout, LoadingLayout.TYPE_EMPTY)
            }

        })
    }

    override fun handleMessageEvent(type: Int) {
        // 18: refresh the music list
        if (type == BaseEvent.REFRESH_MUSIC) {
            // The stored pageNo is requested, so repeated refreshes step through the pages instead
            // of reloading the first.
            getMusicList()
        }
    }
}
