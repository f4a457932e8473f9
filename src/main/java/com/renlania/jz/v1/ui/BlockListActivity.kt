/*
 * Shows the blocked users as a paged list with pull-to-refresh and load-more. init sets up the
 * title bar, the adapter and the refresh callbacks, then loads page 1. Every load goes through
 * getBlockList, which reads the shared pageNo. Tapping a row opens a confirm dialog that carries
 * the row's blackUserId. On confirm, onConfirm posts that id and reloads from page 1. pageNo goes
 * up before a load-more request and goes back down if that request fails, so after a failure it
 * again names the last page that loaded.
 */
package com.renlania.jz.v1.ui

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.hjq.toast.ToastUtils
import com.renlania.jz.R
import com.renlania.jz.base.BaseActivity
import com.renlania.jz.httpUtils.httpSender.BaseSender
import com.renlania.jz.user.sender.AddBlackListSender
import com.renlania.jz.v1.adapter.BlockListAdapter
import com.renlania.jz.v1.base.OnDialogListener
import com.renlania.jz.v1.base.adapter.OnItemClickListener
import com.renlania.jz.v1.entity.req.BlockListReq
import com.renlania.jz.v1.entity.resp.BlockListBean
import com.renlania.jz.v1.entity.resp.BlockListItem
import com.renlania.jz.v1.ext.onClick
import com.renlania.jz.v1.net.HttpUtils
import com.renlania.jz.v1.net.OnResponseListener
import com.renlania.jz.v1.widget.CommonTipDialog
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

import ezy.ui.layout.LoadingLayout
import kotlinx.android.synthetic.main.activity_block_list.*

/**
 * 黑名单列表
 */
class BlockListActivity : BaseActivity(), OnDialogListener<String> {

    // Created on first use; initAdapter attaches it to the RecyclerView.
    private val blockAdapter by lazy { BlockListAdapter() }
    // One reusable confirm dialog. This activity is its OnDialogListener, so confirm and cancel
    // come back to onConfirm and onCancel.
    private val deleteDialog by lazy { CommonTipDialog<String>(this, this) }

    // Current page, starting at 1. Refresh, load-more, the item confirm and both response handlers
    // all read or change it.
    private var pageNo = 1
    // Number of rows asked for in every page request.
    private val pageSize = 20

    override fun getLayout(): Int {
        return R.layout.activity_block_list
    }

    // Cancelling the dialog needs no action.
    override fun onCancel(type: String, msg: String) {
    }

    // 确认移除后提交请求并刷新列表
    override fun onConfirm(type: String, data: String?) {
        // data is the blackUserId handed to the dialog in the item click; when it is null, nothing
        // is sent.
        data?.let {
            AddBlackListSender(data).post(this@BlockListActivity, object : BaseSender.OnHttpListener() {
                override fun onSuccess(content: Any?) {
                    ToastUtils.show("已解除拉黑")
                    // Going back to page 1 makes onSuccess replace the adapter's rows instead of
                    // appending the same data again.
                    pageNo = 1
                    getBlockList()
                }
            })
        }
    }

    override fun init() {
        // The title bar is an included layout, so its title and back button are found through the
        // titleBarBlack container.
        findViewById<RelativeLayout>(R.id.titleBarBlack).findViewById<TextView>(R.id.tv_title).text = "黑名单列表"
        findViewById<RelativeLayout>(R.id.titleBarBlack).findViewById<ImageView>(R.id.iv_back).onClick {
            finish()
        }

        initAdapter()

        // Pull-to-refresh starts again from page 1, so the result takes the setData path in
        // onSuccess.
        refreshLayout.setOnRefreshListener(object : OnRefreshListener{
            override fun onRefresh(refreshLayout: RefreshLayout) {
                pageNo = 1
                getBlockList()
            }
        })

        refreshLayout.setOnLoadMoreListener(object : OnLoadMoreListener{
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // The page goes up before the request; onError takes it back down if this page
                // fails.
                pageNo ++
                getBlockList()
            }
        })

        // First load, for page 1.
        getBlockList()
    }

    private fun initAdapter(){
        rlv_block.layoutManager = LinearLayoutManager(this@BlockListActivity)
        rlv_block.adapter = blockAdapter
        blockAdapter.setOnItemClickListener(object : OnItemClickListener<BlockListItem>{
            override fun onItemClick(view: View, item: BlockListItem, position: Int) {
                // The dialog gets the type "delete" and the row's blackUserId; on confirm that id
                // comes back as data in onConfirm.
                deleteDialog.setData("delete", "", "确认移除黑名单吗？", item.blackUserId).show()
            }
        })
    }

    private fun getBlockList(){
        // Asks for the page named by pageNo, with pageSize rows.
        HttpUtils.getBlockList(BlockListReq("", pageNo, pageSize),
                object : OnResponseListener<BlockListBean>{
                    override fun onError(error: String) {
                        // A failed load-more steps back one page, so the next load-more asks for
                        // the same page again. For example, if page 3 fails, pageNo returns to 2.
                        // A failure on page 1 shows the error state instead.
                        if (pageNo > 1) {
                            pageNo --
                        } else {
                            loadingLayout.setLoadingState(LoadingLayout.TYPE_ERROR)
                        }
                    }

                    override fun onSuccess(data: BlockListBean?, msg: String) {
                        // A null body changes nothing, not even pageNo.
                        if (data != null) {
                            // Hands the current page and totalPage to setRefreshState together
                            // with the refresh layout.
                            setRefreshState(refreshLayout, pageNo, data.totalPage)
                            if (pageNo == 1){
                                // Page 1 replaces the list. For example, a refresh that returns 0
                                // items shows the empty state.
                                loadingLayout.setLoadingState(if (data.list.isEmpty()) LoadingLayout.TYPE_EMPTY else LoadingLayout.TYPE_SUCCESS)
                                blockAdapter.setData(data.list)
                            } else {
                                // Later pages are appended after the rows already loaded.
                                blockAdapter.addData(data.list)
                            }
                        }
                    }
                })
    }

}
