/*
 * Paged list of music items: pull-to-refresh reloads from page 1, load-more asks for the next
 * page, and each response replaces or appends the adapter data. The pageNo field is shared by both
 * listeners and the network callback. The callback reads pageNo when the response arrives to
 * choose between replace and append and which indicator to stop. Tapping an item opens its link in
 * a web page titled with the item's title.
 */
package com.renlania.jz.v1.ui.home

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.renlania.jz.R
import com.renlania.jz.base.BaseActivity
import com.renlania.jz.util.DisplayUtils
import com.renlania.jz.v1.adapter.MusicListAdapter
import com.renlania.jz.v1.base.adapter.OnItemClickListener
import com.renlania.jz.v1.base.adapter.SpaceItemDecoration
import com.renlania.jz.v1.entity.req.BaseListReq
import com.renlania.jz.v1.entity.resp.MusicListBean
import com.renlania.jz.v1.entity.resp.MusicListItem
import com.renlania.jz.v1.ext.onClick
import com.renlania.jz.v1.net.HttpUtils
import com.renlania.jz.v1.net.OnResponseListener
import com.renlania.jz.v1.utils.WebViewUtils
import ezy.ui.layout.LoadingLayout
import kotlinx.android.synthetic.main.activity_music_day.*

class MusicDayActivity : BaseActivity() {


    private val musicListAdapter by lazy { MusicListAdapter() }

    // 1-based index of the most recently requested page.
    private var pageNo = 1

    override fun init() {
        titleBar.findViewById<ImageView>(R.id.iv_back).onClick {
            finish()
        }
        titleBar.findViewById<TextView>(R.id.tv_title).text = "音乐节"
        initAdapter()

        refreshLayout.setOnRefreshListener {
            pageNo = 1
            getMusicList()
        }
        refreshLayout.setOnLoadMoreListener {
            pageNo++
            getMusicList()
        }
        // Runs after both listeners are set, so the first load goes through the refresh path with
        // pageNo 1.
        refreshLayout.autoRefresh()
    }

    private fun initAdapter() {
        rlv_music.layoutManager = LinearLayoutManager(this)
        // The same value is passed for all four spacing arguments below.
        val spaceFive = DisplayUtils.dp2px(this, 12f)
        rlv_music.addItemDecoration(
            SpaceItemDecoration(
                1,
                spaceFive,
                spaceFive,
                spaceFive,
                spaceFive
            )
        )
        rlv_music.adapter = musicListAdapter
        musicListAdapter.setOnItemClickListener(object : OnItemClickListener<MusicListItem> {
            override fun onItemClick(view: View, item: MusicListItem, position: Int) {
                WebViewUtils.startWebActivity(this@MusicDayActivity, item.link, item.title, false)
            }
        })
    }

    private fun getMusicList() {
        val req = BaseListReq()
        req.pageNo = pageNo
        HttpUtils.getMusicDayList(req, object : OnResponseListener<MusicListBean> {
            override fun onSuccess(data: MusicListBean?, msg: String) {
                data?.let {
                    // Null data leaves the list and indicators untouched; otherwise the page count
                    // goes to setRefreshState before the list changes.
                    setRefreshState(refreshLayout, pageNo, it.totalPage)
                    if (pageNo == 1) {
                        // On page 1 a null or empty list switches the loading layout to its empty
                        // view, otherwise to content, and the adapter data is replaced; later
                        // pages are appended.
                        val isEmpty = it.list.isNullOrEmpty()
                        setLoadingState(
                            loadingLayout,
                            if (isEmpty) LoadingLayout.TYPE_EMPTY else LoadingLayout.TYPE_SUCCESS
                        )
                        musicListAdapter.setData(it.list)
                    } else {
                        musicListAdapter.addData(it.list)
                    }
                }
            }

            override fun onError(error: String) {
                // A failed page 1 only stops the refresh indicator, and the list keeps what it
                // showed before.
                if (pageNo == 1) {
                    refreshLayout.finishRefresh()
                } else {
                    // The failed page is requested again on the next load-more.
                    pageNo--
                    refreshLayout.finishLoadMore()
                }
            }
        })
    }

    override fun getLayout(): Int {
        return R.layout.activity_music_day
    }

}
