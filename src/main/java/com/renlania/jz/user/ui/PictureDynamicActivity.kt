/*
 * Shows one picture post with its image banner, author details, like and follow controls, and a
 * paged comment list where the user can comment, reply and mention others. init wires views and
 * listeners, then getData attaches the pull-to-refresh handler and starts an automatic refresh.
 * refreshData fetches comment page 1 and the post detail, and the detail callback stores
 * mPostDetailData and redraws through setViewData. Several handlers read mPostDetailData at click
 * time and skip their work while it is still null. Reply target fields are set by the comment
 * adapter's mention callback and cleared after a tap on the container or a successful post;
 * results from other screens arrive through onActivityResult.
 */
package com.renlania.jz.user.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.Checkable
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.hjq.toast.ToastUtils
import com.renlania.jz.R
import com.renlania.jz.base.BaseActivity
import com.renlania.jz.bean.CommentBean
import com.renlania.jz.bean.PostCommentList
import com.renlania.jz.httpUtils.httpSender.AttentionSender
import com.renlania.jz.httpUtils.httpSender.BaseSender
import com.renlania.jz.httpUtils.httpSender.InsertPostCommentSender
import com.renlania.jz.httpUtils.httpSender.PostCommentListSender
import com.renlania.jz.httpUtils.httpSender.PostLikeSender
import com.renlania.jz.im.ui.SearchAndChooseActivity
import com.renlania.jz.im.util.AitTextColorUtils
import com.renlania.jz.im.widget.TipsDialog
import com.renlania.jz.night_store_activity.banner.BannerBean
import com.renlania.jz.user.adpter.CommentAdapter
import com.renlania.jz.user.adpter.OnMentionListener
import com.renlania.jz.user.adpter.PictureBannerAdapter
import com.renlania.jz.user.sender.DeletePostSender
import com.renlania.jz.user.sender.ShieldingPostSender
import com.renlania.jz.user.sender.UpdateStatusSender
import com.renlania.jz.util.DisplayUtils
import com.renlania.jz.util.MyGlide
import com.renlania.jz.util.ScreenUtils
import com.renlania.jz.util.TimeUtils
import com.renlania.jz.util.UrlImagePath
import com.renlania.jz.util.UserShareUtil
import com.renlania.jz.v1.entity.resp.PostDetailBean
import com.renlania.jz.v1.event.BaseEvent
import com.renlania.jz.v1.event.DynamicChangeEvent
import com.renlania.jz.v1.ext.lastClickTime
import com.renlania.jz.v1.net.HttpUtils
import com.renlania.jz.v1.net.OnResponseListener
import com.renlania.jz.v1.utils.KeyInputManager
import com.renlania.jz.widget.ait.AitEditText
import com.renlania.jz.widget.ait.AitUtils
import com.renlania.jz.widget.boom.WJueJinLikeAnim
import com.lxj.xpopup.util.KeyboardUtils
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.shehuan.niv.NiceImageView
import com.youth.banner.Banner
import com.youth.banner.adapter.BannerAdapter
import com.youth.banner.config.IndicatorConfig
import com.youth.banner.indicator.RectangleIndicator

import ezy.ui.layout.LoadingLayout

import org.greenrobot.eventbus.EventBus

/**
 * Screen for one post, opened through launch with the post id, which init reads from the intent.
 */
class PictureDynamicActivity : BaseActivity() {
    /**
     * Image carousel assigned in initBanner; setViewData later resizes it and hands it the URL
     * list.
     */
    private var bannerNew: Banner<String, PictureBannerAdapter>? = null
    /**
     * Recomputed on each global layout by the keyboard listener: true when the visible frame is
     * under 80% of the window height.
     */
    var isKeyBoardOpen = false
    /** 上次按键盘开关设过的状态，null 为还没设过 */
    private var mKeyBoardShown: Boolean? = null
    /**
     * Created in init over mCommentListData, so the adapter and the paging code share one list;
     * any change to that list needs notifyDataSetChanged to show.
     */
    var mCommentAdapter: CommentAdapter? = null
    /**
     * Last comment page response; its lastPage flag decides whether load-more stays enabled.
     */
    var mCommentData: PostCommentList? = null
    /**
     * Null until the detail request in refreshData succeeds; replaced on every refresh.
     */
    var mPostDetailData : PostDetailBean? = null
    /**
     * Post id from the launch intent, used for both the comment list and the detail requests.
     */
    var mId: String = ""
    var mCommentListData: ArrayList<CommentBean> = arrayListOf()
    /**
     * 1-based page last requested. refreshData resets it to 1, load-more pre-increments it and
     * steps back on failure, so a failed page is asked for again on the next load-more.
     */
    var mPageNo = 1
    /**
     * Reply target: comment id and user set by the mention callback, sent with the next comment
     * and cleared afterwards. Empty means a top-level comment.
     */
    private var mReplyCommentId = ""
    private var mReplyUserId = ""
    /**
     * Filled only for replies to child comments; postComment then prefixes the text with the reply
     * label and this name.
     */
    private var mReplyUserName = ""
    /**
     * Cleared and refilled on each setViewData, so repeated refreshes do not add duplicate images.
     */
    private var imageUrls = arrayListOf<String>()// 轮播图图片地址
    override fun getLayout(): Int {
        return R.layout.activity_picture_dynamic
    }

    /**
     * Order matters: the banner must exist before setViewData resizes it, the adapter must exist
     * before setListener attaches the mention listener to it, and mId must be read before getData
     * starts requests.
     */
    override fun init() {
        initBanner()
        addOnSoftKeyBoardVisibleListener()
        AitUtils.initAitViewListener(findViewById<AitEditText>(R.id.et_input), this)
        // Throws if the intent has no id extra; launch always puts one.
        mId = intent.getStringExtra("id")!!
        mCommentAdapter = CommentAdapter(this,mCommentListData)
        mCommentAdapter?.setIsVideoType(false)
        findViewById<RecyclerView>(R.id.rv_comment).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rv_comment).adapter = mCommentAdapter
        findViewById<LoadingLayout>(R.id.loading_layout).setEmptyText("")
        findViewById<LoadingLayout>(R.id.loading_layout).setEmptyImage(R.drawable.ic_no_post_comment)
        setListener()
        getData()
    }

    /**
     * Installs the refresh and load-more handler, then autoRefresh runs onRefresh, which calls
     * refreshData, so the first load goes through the same path as a pull-to-refresh.
     */
    private fun getData(){
        findViewById<LoadingLayout>(R.id.loading_layout)?.showContent()
        findViewById<SmartRefreshLayout>(R.id.srl)?.setOnRefreshLoadMoreListener(object :OnRefreshLoadMoreListener{
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Example: after page 1, the first load-more asks for page 2; if that fails,
                // mPageNo drops back to 1.
                PostCommentListSender(mId,++mPageNo).post(activity,object :BaseSender.OnHttpListener(){
                    override fun onSuccess(content: Any?) {
                        mCommentData = content as PostCommentList
                        val newDataList = mCommentData!!.list
                        // New comments are appended to the shared list; the adapter shows them
                        // only after notifyDataSetChanged below.
                        mCommentListData.addAll(newDataList)
                        if (mCommentData!!.lastPage) {
                            refreshLayout.finishLoadMoreWithNoMoreData()
                            refreshLayout.setNoMoreData(true)
                        } else {
                            refreshLayout.setNoMoreData(false)
                            refreshLayout.finishLoadMore()
                        }

                        // An empty list shows the empty view and blocks further loads instead of
                        // redrawing the list.
                        if (mCommentListData.size == 0) {
                            findViewById<LoadingLayout>(R.id.loading_layout)?.showEmpty()
                            refreshLayout.setNoMoreData(true)
                        } else {
                            mCommentAdapter!!.notifyDataSetChanged()
                        }
                        // Load-more stays off once the server marks the last page; refreshData
                        // turns it back on when the first page is not the last.
                        refreshLayout.setEnableLoadMore(!mCommentData!!.lastPage)
                    }

                    override fun onFailure(error: String) {
                        super.onFailure(error)
                        mPageNo--
                        refreshLayout.finishLoadMore(false)
                    }
                })
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                refreshData(refreshLayout)
            }
        })
        findViewById<SmartRefreshLayout>(R.id.srl)?.autoRefresh()//第一次进入触发自动刷新
    }

    /**
     * Attaches the click, scroll and input handlers once. Handlers that need the post read
     * mPostDetailData when clicked, so they see the latest refreshed detail.
     */
    private fun setListener() {

        findViewById<RelativeLayout>(R.id.rl_info_container).setOnClickListener outside@ {
            // isDebounceInvalid returns null for a click within 500 ms of the last accepted one on
            // this view, and the elvis return drops that click.
            isDebounceInvalid(it) ?: return@outside
            ToastUtils.show("消息")
        }

        // Tapping the loading layout reloads comments and detail with no refresh header, hence the
        // null argument.
        findViewById<LoadingLayout>(R.id.loading_layout).setOnClickListener(fun(it: View) {
            isDebounceInvalid(it) ?: return
            refreshData(null)
        })
        // Tapping the container cancels any reply: it hides the keyboard, clears the text,
        // restores the default hint and empties the reply target fields.
        findViewById<LinearLayout>(R.id.ll_container).setOnClickListener outside@ {
            isDebounceInvalid(it) ?: return@outside
            KeyInputManager.hideInput(this@PictureDynamicActivity, window)
            findViewById<AitEditText>(R.id.et_input)?.setText("")
            findViewById<AitEditText>(R.id.et_input)?.hint = "说点儿什么吧~"
            mReplyCommentId = ""
            mReplyUserId = ""
            mReplyUserName = ""
        }
        //返回
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { isDebounceInvalid(it) ?: return@setOnClickListener
            finish()
        }
        // The like animation is built on iv_like with the selected icon and handed to
        // LikeClickListener together with the like container.
        val mWJueJinLikeAnim = WJueJinLikeAnim.Builder(findViewById<ImageView>(R.id.iv_like),
                R.drawable.ic_like_selected_59x54
        ).create()
        findViewById<LinearLayout>(R.id.ll_like).setOnClickListener(LikeClickListener(findViewById(R.id.ll_like), this, mWJueJinLikeAnim))

        // Follow and unfollow both call AttentionSender with the author's id. The current isFocus
        // flag picks which local value is set on success, then setFocusState swaps the icon; only
        // following shows a toast.
        findViewById<ImageView>(R.id.iv_focus).setOnClickListener outside@ {
            isDebounceInvalid(it) ?: return@outside
            if (mPostDetailData == null) {
                return@outside
            }
            if (mPostDetailData!!.isFocus) {
                AttentionSender(mPostDetailData!!.userId).post(activity,object : BaseSender.OnHttpListener(){
                    override fun onSuccess(content: Any?) {
                        mPostDetailData!!.isFocus = false
                        setFocusState()
                    }
                })
            } else {
                AttentionSender(mPostDetailData!!.userId).post(this@PictureDynamicActivity,object : BaseSender.OnHttpListener(){
                    override fun onSuccess(content : Any?) {
                        mPostDetailData!!.isFocus = true
                        setFocusState()
                        ToastUtils.show("关注啦")
                    }
                })
            }
        }
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }

        findViewById<NiceImageView>(R.id.iv_avatar).setOnClickListener {
            // Opens the author's home page once the detail has loaded.
            mPostDetailData?.let { HomePageActivity.launch(this, it.userId) }
        }

        // A tap on a comment's reply target toggles the soft keyboard, stores which comment and
        // user are answered, and shows the name in the hint. The name is kept only for child
        // comments, so only those replies get the text prefix in postComment.
        mCommentAdapter?.setOnMentionListener(object : OnMentionListener {
            override fun onMention(userId: String, userName: String, commentId: String, isChild: Boolean) {
                (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS)
                mReplyUserId = userId
                mReplyCommentId = commentId
                mReplyUserName = if (isChild) {
                    userName
                } else {
                    ""
                }
                findViewById<AitEditText>(R.id.et_input).hint = "回复:$userName"
                findViewById<AitEditText>(R.id.et_input).requestFocus()
            }

        })
        findViewById<ImageView>(R.id.iv_more).setOnClickListener outside@ {
            // The more menu opens for VIP users and for the post's author; others get a toast.
            // Before the detail loads, the author check compares against null, so a non-VIP user
            // is refused.
            if (!UserShareUtil.isVip() && UserShareUtil.getUserId() != mPostDetailData?.userId) {
                ToastUtils.show("您尚未开通VIP")
                return@outside
            }
            showMoreDialog()
        }
        findViewById<Button>(R.id.btn_send).setOnClickListener outside@ {
            // Empty input is ignored; otherwise the keyboard is hidden and the text is posted
            // together with its mentions.
            if (findViewById<AitEditText>(R.id.et_input).text.isNullOrEmpty()) {
                return@outside
            }
            KeyInputManager.hideInput(this@PictureDynamicActivity, window)
            postComment(findViewById<AitEditText>(R.id.et_input).text.toString())
        }
        // The right-side drawable, the mention icon set while the keyboard is open, opens the user
        // picker unless visibility forbids it: the author is blocked only on a private post,
        // anyone else on any non-public post. With no detail loaded, the else branch blocks.
        findViewById<AitEditText>(R.id.et_input).setOnRightDrawableClickListener(object : AitEditText.OnRightDrawableClickListener {
            override fun onClick() {
                if (mPostDetailData?.userId == UserShareUtil.getUserId()) {
                    if (mPostDetailData?.owns == 1) {
                        ToastUtils.show("可见范围为私密，不可提醒好友")
                        return
                    }
                } else {
                    if (mPostDetailData?.owns != 0) {
                        ToastUtils.show("当前帖子设置了权限，不可@他人")
                        return
                    }
                }
                SearchAndChooseActivity.launchForAtPost(this@PictureDynamicActivity)
            }

        })

        // The title bar fades in over the first 200 px of scroll: at scrollY 100, alphaFloat is
        // 0.5 and alpha is 100 * 255 / 200 = 127; from 200 on it stays fully opaque.
        findViewById<NestedScrollView>(R.id.picture_nested_view).setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, _ ->
            val alphaFloat = (scrollY * 1f) / 200
            val alpha: Int
            if ((alphaFloat >= 0 && alphaFloat <= 1)) {
                alpha = (scrollY * 0xff) / 200
            } else {
                alpha = 0xff
            }
            findViewById<TextView>(R.id.tv_dynamic_title).setBackgroundColor(Color.argb(alpha, 0x22, 0x22, 0x22))

        })
    }

    /**
     * Redraws the header from mPostDetailData after each detail load and does nothing while it is
     * null. Texts, like and follow icons, banner size and images, and the mention permission all
     * come from the same bean.
     */
    private fun setViewData() {
        mPostDetailData?.let {
            if (it.userId == UserShareUtil.getUserId()) {//自己的动态不能关注自己
                findViewById<ImageView>(R.id.iv_focus).visibility = View.GONE
            }
            MyGlide.showImage(this, findViewById<NiceImageView>(R.id.iv_avatar), it.headPortrait)
            findViewById<TextView>(R.id.tv_username).text = it.userName
            findViewById<TextView>(R.id.tv_comment_all_number)?.text = "用户评论 ${it.commentNum}"
            findViewById<TextView>(R.id.tv_article).text = AitTextColorUtils.getAitText(this, it.article)
            if (it.topicName.isNotEmpty()) {
                findViewById<TextView>(R.id.tv_topic_name).text = it.topicName
                findViewById<TextView>(R.id.tv_topic_name).visibility = View.VISIBLE
            } else {
                findViewById<TextView>(R.id.tv_topic_name).visibility = View.GONE
            }

            if (it.position.isNotEmpty()) {
                findViewById<TextView>(R.id.tv_location).text = it.position
                findViewById<TextView>(R.id.tv_location).visibility = View.VISIBLE
            } else {
                findViewById<TextView>(R.id.tv_location).visibility = View.GONE
            }
            findViewById<TextView>(R.id.tv_comment_number).text = "${it.commentNum}"
            findViewById<TextView>(R.id.tv_post_like_number).text = "${it.fabulous}"
            findViewById<TextView>(R.id.tv_date).text = TimeUtils.getRelativeTime(it.createTime)
            setFocusState()
            // Only 0 and 1 change the like icon; any other value leaves the current one.
            when (it.isLike) {
                0 -> findViewById<ImageView>(R.id.iv_like).setImageResource(R.drawable.ic_like_unselected_59x54)
                1 -> findViewById<ImageView>(R.id.iv_like).setImageResource(R.drawable.ic_like_selected_59x54)
            }
            //帖子查询详情回来是单独某一个的数据
            imageUrls.clear()
            val bannerBeans: MutableList<BannerBean> = ArrayList()
            var scale = 0f
            // Banner height uses the largest height/width ratio among the images. Example:
            // 1080x1440 gives 1.333 and 1080x1920 gives 1.778, so the height is screen width *
            // 1.778. An image with a zero side sets scale to 4/3 at that point, and later images
            // can still raise it; with no images scale stays 0 and the height becomes 0.
            for (item in it.imageDownInfos) {
                if (item.imageWidth == 0 || item.imageHeight == 0) {
                    scale = 4.0f / 3
                    continue
                }
                if (item.imageHeight.toFloat() / item.imageWidth > scale) {
                    scale = item.imageHeight.toFloat() / item.imageWidth
                }
            }

            val params = bannerNew?.layoutParams
            params?.height = (ScreenUtils.getScreenWidth(this) * scale).toInt()
            bannerNew?.layoutParams=params
            for (i in it.imageDownInfos.indices) {
                val url = it.imageDownInfos.get(i).url
                // URLs starting with http are used as they are; anything else is prefixed with the
                // image base from UrlImagePath.
                val imagePath = if (url.startsWith("http")) {
                    it.imageDownInfos.get(i).url
                } else {
                    UrlImagePath.getUrl_image() + it.imageDownInfos.get(i).url
                }
                val bean = BannerBean()
                bean.type = 1
                bean.drawableforurl = imagePath
                imageUrls.add(imagePath)
                bannerBeans.add(bean)

            }
            // setDatas gets imageUrls, the list cleared at the start of this block.
            bannerNew?.setDatas(imageUrls)

            //自己的动态：私密时不可@
            if (it.userId == UserShareUtil.getUserId()) {
                // For the author, mentioning follows the private flag in both directions.
                AitUtils.setCanAit(it.owns != 1)
            //非自己
            } else {
                // For other users, mentions are only switched off here, never back on; a public
                // post keeps the previous setting.
                if(it.owns!=0){
                    AitUtils.setCanAit(false)
                }
            }
        }
    }

    /**
     * 500 ms click filter, as the other handlers here use: null drops the click.
     */
    private fun isDebounceInvalid(view: View): Unit? {
        val now = System.currentTimeMillis()
        // Example: a click accepted at t=0 makes a click at t=300 be dropped with the stamp left
        // at 0, so a click at t=600 passes. Checkable views pass every time.
        if (now - view.lastClickTime > 500 || view is Checkable) {
            // The stamp is updated only when a click is accepted.
            view.lastClickTime = now
            return Unit
        }
        return null
    }

    /**
     * Sets the follow icon from isFocus; called after each detail load and after each successful
     * follow or unfollow.
     */
    fun setFocusState() {
        mPostDetailData?.let {
            if (it.isFocus) {
                findViewById<ImageView>(R.id.iv_focus).setImageResource(R.drawable.ic_dynamic_focused)
            } else {
                findViewById<ImageView>(R.id.iv_focus).setImageResource(R.drawable.ic_dynamic_picture_unfocus)
            }
        }
    }

    // 加入黑名单
    fun addToBlackList() {
        // Does nothing before the detail loads. Otherwise it asks for confirmation, then calls
        // ShieldingPostSender for this post; on success it posts a DynamicChangeEvent for the post
        // id and closes the screen.
        mPostDetailData ?: return

        val tipsDialog = TipsDialog(this).builder()
                .setTitle("确定屏蔽此条动态吗?")

        tipsDialog.setOnConfirmListener(View.OnClickListener {
            ShieldingPostSender(mPostDetailData!!.id).post(this@PictureDynamicActivity, object : BaseSender.OnHttpListener() {
                override fun onSuccess(content: Any?) {
                    tipsDialog.dismiss()
                    val event = DynamicChangeEvent(mPostDetailData!!.id, 0)
                    EventBus.getDefault().post(event)
                    finish()
                }
            })
        })

        tipsDialog.setOnCancelListener(View.OnClickListener {
            tipsDialog.dismiss()
        })
        tipsDialog.show()

    }

    /**
     * Builds a bottom sheet whose content depends on ownership: the author sees share, visibility
     * and delete, others see share, report and block. Each action dismisses the sheet first.
     */
    fun showMoreDialog() {
        mPostDetailData ?: return
        val inflate = LayoutInflater.from(this).inflate(R.layout.dialog_post_operate, null, false)

        val dialog = AlertDialog.Builder(this, R.style.BottomDialogStyle)
            .setView(inflate)
            .setCancelable(true)
            .create()

        mPostDetailData?.let {
            if (it.userId == UserShareUtil.getUserId()) {
                inflate.findViewById<LinearLayout>(R.id.ll_operate_mine).visibility = View.VISIBLE
                inflate.findViewById<LinearLayout>(R.id.ll_operate_other).visibility = View.GONE
                val tvMineShareToStatus = inflate.findViewById<TextView>(R.id.tv_mine_share_to_status)
                // Labels and icons follow owns 0, 1 and 2; any other value falls back to the same
                // label and icon as 0.
                tvMineShareToStatus.text = if (it.owns == 0) {
                    "公开"
                } else if (it.owns == 1) {
                    "私密"
                } else if (it.owns == 2) {
                    "好友"
                } else {
                    "公开"
                }
                tvMineShareToStatus.setCompoundDrawablesRelativeWithIntrinsicBounds(null, resources.getDrawable(when (it.owns) {
                    0 -> R.drawable.ic_dy_01
                    1 -> R.drawable.ic_dy_02
                    2 -> R.drawable.ic_dy_03
                    else -> R.drawable.ic_dy_01
                }, null), null, null)

                inflate.findViewById<TextView>(R.id.tv_mine_share_to_friend).setOnClickListener { v ->
                    isDebounceInvalid(v) ?: return@setOnClickListener
                    dialog.dismiss()
                    // The author may share unless the post is private.
                    if (it.owns == 1) {
                        ToastUtils.show("当前帖子设置了权限，不可分享")
                    } else {
                        SearchAndChooseActivity.launchForShare(this, it.title, it.article, it.headPortrait, it.id,
                            SearchAndChooseActivity.Companion.ShareType.TYPE_IMAGE_TREND)
                    }
                }

                tvMineShareToStatus.setOnClickListener { v ->
                    isDebounceInvalid(v) ?: return@setOnClickListener
                    dialog.dismiss()
                    // Opens the visibility screen with the current value, or 0 if the detail has
                    // become null.
                    PostVisibleActivity.launch(this@PictureDynamicActivity, mPostDetailData?.owns ?: 0)
                }

                inflate.findViewById<TextView>(R.id.tv_mime_delete).setOnClickListener { v ->
                    isDebounceInvalid(v) ?: return@setOnClickListener
                    dialog.dismiss()

                    DeletePostSender(mPostDetailData!!.id).post(this, object : BaseSender.OnHttpListener() {
                        override fun onSuccess(content: Any?) {
                            // BaseEvent(12) makes the post lists reload, as after a visibility
                            // change.
                            EventBus.getDefault().post(BaseEvent(BaseEvent.REFRESH_DYNAMIC))
                            ToastUtils.show("已删除")
                            finish()
                        }
                    })
                }
            } else {
                inflate.findViewById<LinearLayout>(R.id.ll_operate_mine).visibility = View.GONE
                inflate.findViewById<LinearLayout>(R.id.ll_operate_other).visibility = View.VISIBLE

                inflate.findViewById<TextView>(R.id.tv_other_share_to_friend).setOnClickListener { v ->
                    isDebounceInvalid(v) ?: return@setOnClickListener
                    dialog.dismiss()

                    // Others may share a public post only.
                    if (it.owns == 0) {
                        SearchAndChooseActivity.launchForShare(this, it.title, it.article, it.headPortrait, it.id,
                            SearchAndChooseActivity.Companion.ShareType.TYPE_IMAGE_TREND)
                    } else {
                        ToastUtils.show("当前帖子设置了权限，不可分享")
                    }
                }

                inflate.findViewById<TextView>(R.id.tv_other_report).setOnClickListener { v ->
                    isDebounceInvalid(v) ?: return@setOnClickListener
                    dialog.dismiss()

                    // Report is sent with the author's user id, not the post id.
                    ReportActivity.launch(this@PictureDynamicActivity, mPostDetailData!!.userId)
                }

                inflate.findViewById<TextView>(R.id.tv_other_black_list).setOnClickListener { v ->
                    isDebounceInvalid(v) ?: return@setOnClickListener
                    dialog.dismiss()
                    // Blocking goes through its own confirmation dialog in addToBlackList.
                    addToBlackList()
                }
            }
        }
        inflate.findViewById<TextView>(R.id.tv_cancel).setOnClickListener { v ->
            isDebounceInvalid(v) ?: return@setOnClickListener
            dialog.dismiss()
        }
        // After show(), the window is pinned to the bottom, stretched to full width with no decor
        // padding, over a transparent background.
        dialog.show()
        val dialogWindow = dialog.window
        dialogWindow!!.setGravity(Gravity.BOTTOM)
        dialogWindow.decorView.setPadding(0, 0, 0, 0)
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent)
        val lp = dialogWindow.attributes
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        dialogWindow.attributes = lp

    }

    /**
     * Sends the text with the mention list, the post author's id, the post id and the reply
     * comment id. Mentioned ids are joined with commas: users 5 and 9 build ",5,9", and
     * substring(1) drops the leading comma to give "5,9"; with no mentions the string stays empty.
     */
    fun postComment(comment: String) {
        val aitUsers = AitUtils.getAitUsers(findViewById<AitEditText>(R.id.et_input))
        val sb = StringBuilder()
        for (aitUser in aitUsers) {
            sb.append(",")
            sb.append(aitUser.id)
        }
        var mentionedIds = sb.toString()
        if (mentionedIds.isNotEmpty()) {
            mentionedIds = sb.substring(1)
        }
        val mentionedUserId = mPostDetailData?.userId
        var article = comment
        // Only replies to child comments carry a name, so only they get the reply label and name
        // prepended, with two spaces before the text.
        if (mReplyUserName.isNotEmpty()) {
            article = "回复:" + mReplyUserName + "  " + comment
        }
        InsertPostCommentSender(article, mentionedUserId,
            mPostDetailData?.id, mentionedIds, mReplyCommentId).post(activity, object : BaseSender.OnHttpListener() {
            override fun onSuccess(content: Any) {
                super.onSuccess(content)
                ToastUtils.show("发布成功")

                // On success, other pages get a DynamicChangeEvent for this post, comments and
                // detail reload from page 1, and the input and reply target reset.
                EventBus.getDefault().post(DynamicChangeEvent(mPostDetailData?.id!!, 1))
                refreshData(null)
                findViewById<AitEditText>(R.id.et_input)?.text?.clear()
                findViewById<AitEditText>(R.id.et_input)?.hint = "说点儿什么吧~"
                mReplyCommentId = ""
                mReplyUserId = ""
                mReplyUserName = ""
                //键盘收起
                KeyInputManager.hideInput(this@PictureDynamicActivity, window)
            }

            override fun onFailure(error: String) {
                super.onFailure(error)
            }
        })
    }

    /**
     * Sends the new visibility to the server. Only on success is the local bean updated, the
     * author's mention permission recomputed and other pages told to refresh.
     */
    private fun updateDyStatus(owns: Int, postId: String) {
        UpdateStatusSender(owns, postId).post(this, object : BaseSender.OnHttpListener() {

            override fun onSuccess(content : Any?) {
                //成功之后更新UI
                mPostDetailData?.let {//获取本地数据
                    it.owns = owns
                    if (it.userId == UserShareUtil.getUserId()) {
                        AitUtils.setCanAit(it.owns != 1)
                    }
                }
                //发送事件通知其他页面更新数据
                EventBus.getDefault().post(BaseEvent(BaseEvent.REFRESH_DYNAMIC))
                ToastUtils.show("修改成功")
            }
        })
    }

    /**
     * Configures the carousel once: lifecycle observer, adapter and a rectangle indicator with
     * sizes converted from dp to px. The selected dot is 17 dp wide, the others 5 dp.
     */
    private fun initBanner() {
        val bannerAdapter = PictureBannerAdapter()
        val indicatorMargin = IndicatorConfig.Margins()
        indicatorMargin.leftMargin = DisplayUtils.dp2px(this, 6f)
        bannerNew = findViewById<Banner<String, PictureBannerAdapter>>(R.id.banner)
        // The setters return the raw Banner type, so the chain is not assigned.
        bannerNew!!
            .addBannerLifecycleObserver(this)
            .setAdapter(bannerAdapter)
            .setIndicator(findViewById<RectangleIndicator>(R.id.indicator), false)
            .setIndicatorSelectedColor(Color.parseColor("#FFFFFFFF"))
            .setIndicatorNormalWidth(DisplayUtils.dp2px(this, 5f))
            .setIndicatorHeight(DisplayUtils.dp2px(this, 5f))
            .setIndicatorMargins(indicatorMargin)
            .setIndicatorSpace(DisplayUtils.dp2px(this, 6f))
            .setIndicatorWidth(DisplayUtils.dp2px(this, 5f), DisplayUtils.dp2px(this, 17f))
            .setIndicatorRadius(DisplayUtils.dp2px(this, 2.5f))
            .setIndicatorNormalColor(Color.parseColor("#FF5B5E81"))
    }

    /**
     * Ignores results that are not RESULT_OK or carry no intent. Request code 292 applies the
     * returned type extra as the post's new visibility. Request code 296 inserts the picked users
     * into the input and reopens the keyboard after 30 ms.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != RESULT_OK || data == null) {
            return
        }
        when (requestCode) {
            292 -> {
                mPostDetailData?.let {
                    updateDyStatus(data.getIntExtra("type", 0), it.id)
                }

            }
            296 -> {
                AitUtils.onAitResult(findViewById<AitEditText>(R.id.et_input), data)
                findViewById<AitEditText>(R.id.et_input)?.postDelayed({
                    KeyboardUtils.showSoftInput(findViewById<AitEditText>(R.id.et_input))
                }, 30)
            }
            else -> {}
        }
    }

    /**
     * Infers the keyboard from global layout: the keyboard counts as open when the visible frame
     * is under 80% of the decor height. Example: decor 2000 px, visible 1200 px gives 0.6, so
     * open. Open shows the send button and the mention icon on the right and hides the bottom bar;
     * closed reverses this and puts the pen icon on the left.
     */
    private fun addOnSoftKeyBoardVisibleListener() {
        val decorView = window.decorView
        decorView.viewTreeObserver.addOnGlobalLayoutListener(
                object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        val rect = Rect()
                        decorView.getWindowVisibleDisplayFrame(rect)
                        isKeyBoardOpen = (rect.bottom - rect.top).toDouble() / decorView.height < 0.8
                        // 换图标会再次布局：状态没变时不再换，免得不停重排
                        if (mKeyBoardShown == isKeyBoardOpen) return
                        mKeyBoardShown = isKeyBoardOpen
                        if (isKeyBoardOpen) {
                            findViewById<Button>(R.id.btn_send).visibility = View.VISIBLE
                            findViewById<LinearLayout>(R.id.ll_bottom_info).visibility = View.GONE
                            findViewById<AitEditText>(R.id.et_input).setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, resources.getDrawable(R.drawable.ic_ait), null)

                        } else {
                            findViewById<Button>(R.id.btn_send).visibility = View.GONE
                            findViewById<LinearLayout>(R.id.ll_bottom_info).visibility = View.VISIBLE

                            findViewById<AitEditText>(R.id.et_input).setCompoundDrawablesRelativeWithIntrinsicBounds(resources.getDrawable(R.drawable.ic_pen_edit), null, null, null)
                        }
                    }
                }
        )
    }


    /**
     * Restarts from page 1: it clears the list at once, then requests comments and the post detail
     * in parallel. refreshLayout is null when this is called outside pull-to-refresh, and then no
     * refresh UI is touched. Called on pull-to-refresh, on a tap on the loading layout and after a
     * comment is posted.
     */
    fun refreshData(refreshLayout : RefreshLayout?) {
        mPageNo = 1
        mCommentListData.clear()
        mCommentAdapter?.notifyDataSetChanged()
        PostCommentListSender(mId, mPageNo).post(this, object : BaseSender.OnHttpListener() {
            override fun onSuccess(content : Any?) {
                findViewById<LoadingLayout>(R.id.loading_layout)?.showContent()
                mCommentData = content as PostCommentList
                mCommentData?.let{
                    // If the first page is not the last, load-more is enabled again; an empty
                    // first page shows the empty view.
                    mCommentListData.addAll(it.list as ArrayList<CommentBean>)
                    if (it.lastPage) {
                        refreshLayout?.finishLoadMoreWithNoMoreData()
                        refreshLayout?.setNoMoreData(true)
                    } else {
                        refreshLayout?.setNoMoreData(false)
                    }
                    if (mCommentListData.size == 0) {
                        findViewById<LoadingLayout>(R.id.loading_layout)?.showEmpty()
                        refreshLayout?.setNoMoreData(true)
                    } else {
                        mCommentAdapter?.notifyDataSetChanged()
                    }
                    refreshLayout?.setEnableLoadMore(!it.lastPage)
                }
                refreshLayout?.finishRefresh()
            }

            override fun onFailure(error: String?) {
                super.onFailure(error)
                refreshLayout?.finishRefresh()
            }
        })

        HttpUtils.getPostDetail(mId, object : OnResponseListener<PostDetailBean> {
            override fun onSuccess(data: PostDetailBean?, msg: String) {
                mPostDetailData = data
                setViewData()
            }

            override fun onError(error: String) {
                ToastUtils.show(error)
            }

            // When the detail call reports a token refresh, the screen closes.
            override fun onTokenRefresh() {
                finish()
            }
        })
    }

    companion object {
        /**
         * Puts the post id under the key init reads, then starts the screen.
         */
        fun launch(from: Activity, id : String) {
            val intent = Intent(from, PictureDynamicActivity::class.java)
            intent.putExtra("id", id)
            from.startActivity(intent)
        }
    }

}
