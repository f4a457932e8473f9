/*
 * Shows a paged list of messages of one kind, chosen by an integer type from the launch Intent,
 * and lets the user reply to items inline. init reads the extras, sets the title, badge and empty
 * image, wires the listeners and then calls getData, which installs the refresh and load-more
 * callbacks and starts an auto-refresh. Those callbacks fill mData, the same list object handed to
 * the adapter at construction. Tapping an item either opens the post or records mReplyPosition and
 * shows the input bar; postComment later replies to that remembered item. A global layout listener
 * keeps isKeyBoardOpen current, and mIsResume decides whether the input bar may be shown.
 */
package com.renlania.jz.im.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.view.View
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.hjq.toast.ToastUtils
import com.renlania.jz.R
import com.renlania.jz.base.BaseActivity
import com.renlania.jz.httpUtils.httpSender.BaseSender
import com.renlania.jz.httpUtils.httpSender.InsertPostCommentSender
import com.renlania.jz.httpUtils.rxbus.MBusHelper
import com.renlania.jz.im.adapter.MessageCombineAdapter
import com.renlania.jz.im.entity.CombineEntity
import com.renlania.jz.im.entity.RecommendMessageEntity
import com.renlania.jz.im.sender.GetAllMessageSender
import com.renlania.jz.im.widget.TipsDialog
import com.renlania.jz.user.adpter.OnItemClickListener
import com.renlania.jz.user.sender.DeleteUnReadMsgStateSender
import com.renlania.jz.user.ui.HomePageActivity
import com.renlania.jz.user.ui.PictureDynamicActivity
import com.renlania.jz.user.ui.VideoDynamicActivity
import com.renlania.jz.v1.event.AitEvent
import com.renlania.jz.v1.ext.onClick
import com.renlania.jz.v1.utils.KeyInputManager
import com.renlania.jz.widget.ait.AitEditText
import com.renlania.jz.widget.ait.AitUtils
import com.lxj.xpopup.util.KeyboardUtils
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

import ezy.ui.layout.LoadingLayout

import org.greenrobot.eventbus.Subscribe

class MessageCombineActivity : BaseActivity() {
    companion object {
        /**
         * The type picks the title, the empty image and how taps behave. The count drives the
         * badge, and leaving it at its default of 0 hides the badge.
         */
        fun launch(from: Activity, type: Int, count: Int = 0) {
            val intent = Intent(from, MessageCombineActivity::class.java)
            intent.putExtra("type", type)
            intent.putExtra("count", count)
            from.startActivity(intent)
        }
    }

    /**
     * The default of 4 matches the default used when reading the "type" extra in init.
     */
    private var mType = 4
    private lateinit var mAdapter: MessageCombineAdapter
    private var mCount = 0
    /**
     * This is a 1-based page index. Load-more raises it before the request and lowers it again on
     * failure, so a retry asks for the same page.
     */
    var mPageNo = 1
    var mData = arrayListOf<CombineEntity>()
    /**
     * A value of -1 means no item has been chosen for a reply, and postComment returns without
     * sending anything.
     */
    private var mReplyPosition = -1
    /**
     * The dialog is built once and reused. Its confirm listener is replaced on every delete click,
     * so it always acts on the position of the latest click.
     */
    var mTipsDialog: TipsDialog? = null
    lateinit var mDeleteUnReadSender: DeleteUnReadMsgStateSender
    /**
     * Written only by the global layout listener; the scroll and title-click handlers read it.
     */
    private var isKeyBoardOpen = false

    override fun getLayout(): Int = R.layout.activity_title_recycler

    override fun init() {
        setStatusModeColor(R.color.theme_black_weak, false)
        addOnSoftKeyBoardVisibleListener()
        AitUtils.initAitViewListener(findViewById(R.id.et_input), this)
        mType = intent.getIntExtra("type", 4)
        mCount = intent.getIntExtra("count", 0)
        // Counts from 1 to 99 are shown as they are, a count such as 150 shows "99+", and 0 or a
        // negative count hides and clears the badge.
        if (mCount in 1..99) {
            findViewById<TextView>(R.id.tv_badge).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_badge).text = mCount.toString()
        } else {
            if (mCount > 99) {
                findViewById<TextView>(R.id.tv_badge).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_badge).text = "99+"
            } else {
                findViewById<TextView>(R.id.tv_badge).visibility = View.GONE
                findViewById<TextView>(R.id.tv_badge).text = ""
            }
        }
        // Types 3 and 4 have their own titles. Type 2 and any other value share the same title.
        findViewById<TextView>(R.id.tv_appbar).text = when (mType) {
            2 -> {
                "赞"
            }
            3 -> {
                "评论"
            }
            4 -> {
                "@我的"
            }
            else -> {
                "赞"
            }
        }
        mAdapter = MessageCombineAdapter(this, mData, mType)
        findViewById<RecyclerView>(R.id.rv_content).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rv_content).adapter = mAdapter
        // The empty text is cleared so only the image shows. A type outside 2 to 4 keeps the
        // layout's default empty image.
        findViewById<LoadingLayout>(R.id.loading_layout).showContent()
        findViewById<LoadingLayout>(R.id.loading_layout).setEmptyText("")
        when (mType) {
            2 -> {
                findViewById<LoadingLayout>(R.id.loading_layout).setEmptyImage(R.drawable.ic_no_commend)
            }
            3 -> {
                findViewById<LoadingLayout>(R.id.loading_layout).setEmptyImage(R.drawable.ic_no_comment)
            }
            4 -> {
                findViewById<LoadingLayout>(R.id.loading_layout).setEmptyImage(R.drawable.ic_no_ait)
            }
        }
        setListener()
        // Must run after setListener and after mAdapter is assigned, because the refresh callbacks
        // write into the adapter's list.
        getData()
    }

    fun getData() {
        val bundle = Bundle()
        bundle.putInt("type", mType)
        // Every call posts the current type on the bus under the clear-unread key before any data
        // is fetched.
        MBusHelper.post(MBusHelper.CLEAR_UNREAD_HOME_PAGE_MSG, bundle)
        findViewById<SmartRefreshLayout>(R.id.refresh_layout).setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                hideEdit()
                // For example, after page 1 has loaded this requests page 2. A failure moves the
                // index back to 1.
                mPageNo++
                GetAllMessageSender(mType, mPageNo).post(this@MessageCombineActivity, object : BaseSender.OnHttpListener() {
                    override fun onSuccess(content: Any?) {
                        findViewById<LoadingLayout>(R.id.loading_layout).showContent()
                        val entity = content as RecommendMessageEntity
                        mData.addAll(entity.list)
                        mAdapter.notifyDataSetChanged()
                        // On the last page further load-more is switched off; otherwise the footer
                        // just stops loading.
                        if (entity.lastPage) {
                            refreshLayout.finishLoadMoreWithNoMoreData()
                        } else {
                            refreshLayout.finishLoadMore()
                        }
                    }

                    override fun onFailure(error: String?) {
                        super.onFailure(error)
                        mPageNo--
                        refreshLayout.finishLoadMore()
                    }
                })
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                hideEdit()
                // The list is emptied and redrawn before the request is sent, so it stays empty
                // while the request runs and also if the request fails.
                mPageNo = 1
                mData.clear()
                mAdapter.notifyDataSetChanged()
                GetAllMessageSender(mType, mPageNo).post(this@MessageCombineActivity, object : BaseSender.OnHttpListener() {
                    override fun onSuccess(content: Any?) {
                        findViewById<LoadingLayout>(R.id.loading_layout).showContent()
                        val entity = content as RecommendMessageEntity
                        mData.addAll(entity.list)
                        if (entity.lastPage) {
                            refreshLayout.finishLoadMoreWithNoMoreData()
                        }
                        // An empty first page shows the empty view instead of refreshing the
                        // adapter.
                        if (mData.size == 0) {
                            findViewById<LoadingLayout>(R.id.loading_layout).showEmpty()
                        } else {
                            mAdapter.notifyDataSetChanged()
                        }
                        refreshLayout.finishRefresh()
                    }

                    override fun onFailure(error: String?) {
                        super.onFailure(error)
                        refreshLayout.finishRefresh()
                    }
                })
            }
        })
        // Triggers onRefresh, so the first page loads through the same path as a pull-to-refresh.
        findViewById<SmartRefreshLayout>(R.id.refresh_layout).autoRefresh()
    }

    private fun setListener() {
        findViewById<ImageView>(R.id.iv_back).onClick {
            finish()
        }
        mAdapter.setOnDeleteClickListener(object : MessageCombineAdapter.OnDeleteClickListener {
            override fun onDeleteClick(position: Int) {
                if (mTipsDialog == null) {
                    mTipsDialog = TipsDialog(this@MessageCombineActivity).builder()
                            .setCancelText("取消")
                            .setConfirmText("确定")
                            .setMsg("确定删除当前动态吗?")
                }
                // The delete request is sent with the id of the item at the clicked position, and
                // the dialog is dismissed at once without waiting for the reply.
                mTipsDialog?.setOnConfirmListener(View.OnClickListener {
                    mDeleteUnReadSender = DeleteUnReadMsgStateSender(mData[position].id)
                    mDeleteUnReadSender.post(this@MessageCombineActivity, object : BaseSender.OnHttpListener() {
                        override fun onSuccess(content: Any?) {
                            super.onSuccess(content)
                            // The row leaves the list only after the server reports success.
                            mData.remove(mData[position])
                            mAdapter.notifyDataSetChanged()
                        }
                    })
                    mTipsDialog?.dismiss()
                })?.setOnCancelListener(View.OnClickListener {
                    mTipsDialog?.dismiss()
                })
                mTipsDialog?.show()
            }
        })
        mAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(position: Int) {
                val entity = mData[position]
                // For type 2 a tap opens the post. A mediaType of 1 opens the video screen, and
                // any other value opens the picture screen.
                if (mType == 2) {
                    if (entity.mediaType == 1) {
                        VideoDynamicActivity.launch(this@MessageCombineActivity, entity.postId)
                    } else {
                        PictureDynamicActivity.launch(this@MessageCombineActivity, entity.postId)
                    }
                } else {
                    // For every other type the tap chooses this item as the reply target, shows
                    // the input bar, focuses it, opens the keyboard and puts the item's user name
                    // in the hint.
                    mReplyPosition = position
                    findViewById<LinearLayout>(R.id.ll_et_container).visibility = View.VISIBLE
                    findViewById<AitEditText>(R.id.et_input).requestFocus()
                    KeyboardUtils.showSoftInput(findViewById(R.id.et_input))
                    findViewById<AitEditText>(R.id.et_input).hint = "回复:" + mData[position].userName
                }
            }
        })
        // Avatar and image taps are handled only for types other than 2.
        if (mType != 2) {
            mAdapter.setOnOptionClickListener(object : MessageCombineAdapter.OnOptionClickListener {
                override fun onAvatarClick(position: Int) {
                    HomePageActivity.launch(this@MessageCombineActivity, mData[position].userId)
                }

                override fun onImageClick(position: Int) {
                    val entity = mData[position]
                    if (entity.mediaType == 1) {
                        VideoDynamicActivity.launch(this@MessageCombineActivity, entity.postId)
                    } else {
                        PictureDynamicActivity.launch(this@MessageCombineActivity, entity.postId)
                    }
                }
            })
        }
        findViewById<Button>(R.id.btn_send).onClick {
            val content = findViewById<AitEditText>(R.id.et_input).text.toString()
            // Only a completely empty input is rejected, so text made of spaces is still sent.
            if (content.isEmpty()) {
                ToastUtils.show("回复不能为空")
                return@onClick
            }
            // Nothing is sent until an item has been tapped, because postComment needs
            // mReplyPosition.
            postComment(content)
        }
        //点击右侧@跳转页面
        findViewById<AitEditText>(R.id.et_input).setOnRightDrawableClickListener(object : AitEditText.OnRightDrawableClickListener {
            override fun onClick() {
                SearchAndChooseActivity.launchForAtPost(this@MessageCombineActivity)
            }
        })
        findViewById<RecyclerView>(R.id.rv_content).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Scrolling closes the input only while the keyboard is open. The hide runs 50 ms
                // later through the input view's message queue.
                if (isKeyBoardOpen) {
                    findViewById<AitEditText>(R.id.et_input).postDelayed(Runnable { hideEdit() }, 50)
                }
            }
        })
        findViewById<FrameLayout>(R.id.fl_title).onClick {
            if (isKeyBoardOpen) {
                findViewById<AitEditText>(R.id.et_input).postDelayed(Runnable { hideEdit() }, 50)
            }
        }
    }

    /**
     * 监听键盘打开或是关闭
     */
    private fun addOnSoftKeyBoardVisibleListener() {
        // The keyboard counts as open when the visible frame is under 80% of the decor height.
        // With a decor height of 2000, a visible height of 1500 gives 0.75, which means open,
        // while 1800 gives 0.9, which means closed.
        val decorView: View = window.decorView
        val listener: ViewTreeObserver.OnGlobalLayoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val r = Rect()
                //获取当前窗口实际的可见区域
                decorView.getWindowVisibleDisplayFrame(r)
                val height: Int = r.bottom - r.top
                isKeyBoardOpen = height.toDouble() / decorView.height < 0.8
                // The bar is shown only while the activity is resumed. A closed keyboard, or any
                // layout pass while not resumed, hides it.
                if (isKeyBoardOpen && mIsResume) {
                    findViewById<LinearLayout>(R.id.ll_et_container).visibility = View.VISIBLE
                    // When the saved mention caret position is 0, the caret is moved to the end of
                    // the text. Otherwise it is left for onAitBack to restore.
                    if (AitUtils.selectionPosition == 0) {
                        findViewById<AitEditText>(R.id.et_input).requestFocus()
                        val editable: Editable? = findViewById<AitEditText>(R.id.et_input).text
                        editable?.let {
                            if (it.isNotEmpty())
                                // With text of length 5 this puts the caret at index 5. Empty text
                                // gets 0.
                                findViewById<AitEditText>(R.id.et_input).setSelection(it.length)
                            else
                                findViewById<AitEditText>(R.id.et_input).setSelection(0)
                        }
                    }
                } else {
                    findViewById<LinearLayout>(R.id.ll_et_container).visibility = View.GONE
                }
            }
        }
        decorView.viewTreeObserver.addOnGlobalLayoutListener(listener)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only an OK result for request code 296 that carries data is passed on, so AitUtils can
        // insert the chosen mention into the input.
        if (resultCode == RESULT_OK && data != null && requestCode == 296) {
            //页面返回方法
            AitUtils.onAitResult(findViewById(R.id.et_input), data)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * True from onResume until onStop. It gates showing the input bar in the layout listener and
     * in onAitBack.
     */
    private var mIsResume = false

    override fun onResume() {
        super.onResume()
        mIsResume = true
    }

    override fun onStop() {
        mIsResume = false
        super.onStop()
    }

    /**
     * This hides the keyboard and the bar but keeps the text and mReplyPosition, so a later send
     * still replies to the same item.
     */
    internal fun hideEdit() {
        KeyboardUtils.hideSoftInput(findViewById(R.id.et_input))
        findViewById<LinearLayout>(R.id.ll_et_container).visibility = View.GONE
    }

    /**
     * 评论
     */
    internal fun postComment(comment: String) {
        if (mReplyPosition == -1) {
            return
        }
        val aitUsers = AitUtils.getAitUsers(findViewById(R.id.et_input))
        // The ids are joined with a leading comma that is then cut off. For example, ids 7 and 9
        // give ",7,9" and then "7,9", and no mentions give an empty string.
        var atIds = StringBuilder()
        for (aitBean in aitUsers) {
            atIds.append(",")
            atIds.append(aitBean.id)
        }
        atIds = StringBuilder(if (atIds.isNotEmpty()) atIds.substring(1) else "")
        val entity = mData[mReplyPosition]
        // An appraiseId of "0" is sent as an empty string, and any other value is sent as it is.
        val appraiseId = if (entity.appraiseId != "0") entity.appraiseId else ""
        // The sent text is the reply prefix, the user name, a space and then the comment. For
        // example, user "amy" and comment "hi" give the prefix followed by "amy hi".
        val content = "回复:${entity.userName} $comment"
        val sender = InsertPostCommentSender(content, entity.userId, entity.postId, atIds.toString(), appraiseId)
        sender.post(activity, object : BaseSender.OnHttpListener() {
            override fun onSuccess(content: Any) {
                super.onSuccess(content)
                // On success the input is cleared while the hint keeps the same user, and the bar
                // is hidden 150 ms later.
                findViewById<AitEditText>(R.id.et_input).setText("")
                findViewById<AitEditText>(R.id.et_input).hint = "回复:" + entity.userName
                findViewById<AitEditText>(R.id.et_input).clearFocus()
                ToastUtils.show("回复成功")
                //延时隐藏键盘
                findViewById<AitEditText>(R.id.et_input).postDelayed(Runnable { hideEdit() }, 150)
            }

            override fun onFailure(error: String) {
                super.onFailure(error)
            }
        })
    }

    /**
     * This EventBus handler ignores events whose fromTarget is another object. Two nested 20 ms
     * delays first show the bar and keyboard, then focus the input and put the caret back at the
     * position saved in AitUtils. Both steps run only while the activity is resumed.
     */
    @Subscribe
    fun onAitBack(event: AitEvent) {
        if (event.fromTarget == this@MessageCombineActivity) {
            findViewById<AitEditText>(R.id.et_input).postDelayed(Runnable {
                if (mIsResume) {
                    findViewById<LinearLayout>(R.id.ll_et_container).visibility = View.VISIBLE
                    KeyInputManager.showInput(this@MessageCombineActivity, findViewById<AitEditText>(R.id.et_input))

                    findViewById<AitEditText>(R.id.et_input).postDelayed(Runnable {
                        findViewById<AitEditText>(R.id.et_input).requestFocus()
                        findViewById<AitEditText>(R.id.et_input).setSelection(AitUtils.selectionPosition)
                    }, 20)
                }
            }, 20)
        }
    }
}
