/*
 * Shows one video post whose id comes from the intent: getData loads it into mPostDetailData, then
 * setViewData fills the header, text, counters and icons while playVideo starts a looping player.
 * A bottom comment dialog is built once by showDialog and then kept. Its SmartRefreshLayout pages
 * comments into the shared mCommentListData, and postComment sends a comment or a reply using the
 * reply fields set by the adapter's mention callback. Like, follow, delete, block and visibility
 * changes go to the server first. Only on success do they update mPostDetailData and post EventBus
 * events so other screens can follow, and most handlers do nothing until the post has loaded.
 */
package com.renlania.jz.user.ui

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.media.MediaMetadataRetriever
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.jzvd.JZDataSource
import cn.jzvd.Jzvd

import com.hjq.toast.ToastUtils
import com.renlania.jz.MyApp
import com.renlania.jz.R
import com.renlania.jz.base.BaseActivity
import com.renlania.jz.bean.CommentBean
import com.renlania.jz.bean.ListDynamicData
import com.renlania.jz.bean.PostCommentList
import com.renlania.jz.httpUtils.httpSender.AttentionSender
import com.renlania.jz.httpUtils.httpSender.BaseSender
import com.renlania.jz.httpUtils.httpSender.DynamicParticularsSender
import com.renlania.jz.httpUtils.httpSender.InsertPostCommentSender
import com.renlania.jz.httpUtils.httpSender.PostCommentListSender
import com.renlania.jz.httpUtils.httpSender.PostLikeSender
import com.renlania.jz.im.ui.SearchAndChooseActivity
import com.renlania.jz.im.util.AitTextColorUtils
import com.renlania.jz.im.widget.TipsDialog
import com.renlania.jz.user.adpter.CommentAdapter
import com.renlania.jz.user.adpter.OnMentionListener
import com.renlania.jz.user.sender.DeletePostSender
import com.renlania.jz.user.sender.ShieldingPostSender
import com.renlania.jz.user.sender.UpdateStatusSender
import com.renlania.jz.user.widget.MyJzvdPlayer
import com.renlania.jz.user.widget.ShowAllTextView
import com.renlania.jz.util.MyGlide
import com.renlania.jz.util.ScreenUtils
import com.renlania.jz.util.TimeUtils
import com.renlania.jz.util.UrlImagePath
import com.renlania.jz.util.UserShareUtil
import com.renlania.jz.v1.event.BaseEvent
import com.renlania.jz.v1.event.DynamicChangeEvent
import com.renlania.jz.v1.event.FanChangeEvent
import com.renlania.jz.v1.ext.onClick
import com.renlania.jz.widget.ait.AitEditText
import com.renlania.jz.widget.ait.AitUtils
import com.lxj.xpopup.util.KeyboardUtils
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.shehuan.niv.NiceImageView

import ezy.ui.layout.LoadingLayout

import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashMap

import org.greenrobot.eventbus.EventBus

/**
 * Activity whose layout comes from getLayout and whose setup runs in init, both overrides of
 * BaseActivity. Start it through launch so the required id extra is present.
 */
class VideoDynamicActivity : BaseActivity() {
    /**
     * Post id read in init; used for the detail request and for every comment page request, while
     * the other requests take the id from mPostDetailData.
     */
    var mId: String = ""
    /**
     * Loaded post, null until getData succeeds; like, follow, visibility and comment-count changes
     * are written back into this object, so after loading it holds the screen's current values.
     */
    var mPostDetailData: ListDynamicData? = null
    /**
     * Comment dialog, created on the first showDialog call and reused afterwards; being non-null
     * is what stops the dialog views and adapter from being built again.
     */
    var mDialog: Dialog? = null

    override fun init() {
        // The !! throws if the activity was started without the id extra, which launch always
        // puts.
        mId = intent.getStringExtra("id")!!
        setStatusTransView(findViewById(R.id.status_view))
        // Click handlers are attached before the post arrives, so each of them must cope with
        // mPostDetailData still being null.
        setClick()
        getData()
    }

    override fun onResume() {
        super.onResume()
        // mIsStartPlay is set only at the end of playVideo, so a resume before the post has loaded
        // does not try to resume a player that was never set up.
        if (mIsStartPlay) {
            Jzvd.goOnPlayOnResume()
        }
    }

    override fun onPause() {
        super.onPause()
        Jzvd.goOnPlayOnPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the Jzvd players, including the one set up in playVideo, when the screen is
        // destroyed.
        Jzvd.releaseAllVideos()
    }

    fun showDialog() {
        var view: View
        if (mDialog == null) {
            view = LayoutInflater.from(this).inflate(R.layout.find_video_dialog, null, false)
            // The adapter gets the same mCommentListData instance that the paging code fills and
            // the dismiss listener clears, so notifyDataSetChanged shows those in-place edits.
            mCommentAdapter = CommentAdapter(this, mCommentListData)
            mCommentAdapter?.setIsVideoType(true)
            mCommentAdapter?.setOnMentionListener(object : OnMentionListener {
                // Called by the adapter for a reply: it toggles the keyboard and records the
                // target so the next postComment is sent as a reply.
                override fun onMention(userId: String, userName: String, commentId: String, isChild: Boolean) {
                    val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS)
                    // Only a reply inside a child thread keeps the user name, which postComment
                    // puts in front of the text; a top-level reply sends only the comment id.
                    mReplyUserName = if (isChild) userName else ""
                    mReplyUserId = userId
                    mReplyCommentId = commentId
                    etEdit?.hint = "回复:$userName"
                    etEdit?.requestFocus()
                }
            })

            // Must run after the adapter exists, because initDialogView attaches mCommentAdapter
            // to the list, and before initAitViewListener, which dereferences etEdit.
            initDialogView(view)
            AitUtils.initAitViewListener(etEdit!!, this)
            mDialog = AlertDialog.Builder(this)
                    .setView(view)
                    .setCancelable(true)
                    .create()
            // The adapter receives the dialog only after create(), so it can never be handed a
            // null dialog.
            mCommentAdapter?.setVideoDialog(mDialog!!)
            // Dismissing empties the shared comment list, forgets the loaded page and hides the
            // keyboard. The dialog object itself is kept for the next open.
            mDialog!!.setOnDismissListener {
                mCommentListData.clear()
                mCommentData = null
                mCommentAdapter?.notifyDataSetChanged()
                KeyboardUtils.hideSoftInput(ivClose)
            }
            val window: Window = mDialog?.window!!
            window.setGravity(Gravity.BOTTOM)
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
            window.decorView.setPadding(0, 0, 0, 0)
            window.setBackgroundDrawableResource(android.R.color.transparent)
            val attributes = window.attributes
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT
            // Half the screen height, for example 960 px on a 1920 px screen; with
            // SOFT_INPUT_ADJUST_RESIZE the keyboard shrinks this area instead of covering the
            // input row.
            attributes.height = ScreenUtils.getScreenHeight(this) / 2
            window.attributes = attributes
        }

        // mCommentData is set by a loaded comment page and cleared on dismiss, so each open
        // registers the refresh listener and auto-refreshes. Later opens reuse the existing dialog.
        if (mCommentData == null) {
            // Comments load only when no page is held; otherwise the dialog reopens showing the
            // existing list.
            getCommentData()
        }
        mDialog?.show()
    }

    /**
     * Binds the dialog's views into the activity fields and wires send, close, the @ drawable and
     * the input icons; it runs once, when the dialog is first built.
     */
    private fun initDialogView(view: View) {
        // The title id is taken from the io.rong.imkit R class, not from the app's own R.
        tvTitle = view.findViewById(io.rong.imkit.R.id.tv_title)
        srl = view.findViewById(R.id.srlCommentList)
        rvContent = view.findViewById(R.id.rvCommentList)
        etEdit = view.findViewById(R.id.et_edit)
        tvSend = view.findViewById(R.id.tv_send)
        loadingLayout = view.findViewById(R.id.vLoadingLayout)
        ivClose = view.findViewById(R.id.iv_close)
        loadingLayout?.setEmptyImage(R.drawable.ic_no_post_comment)
        loadingLayout?.setEmptyText("")
        // A logged-out user gets the avatar loaded from an empty path instead of their head
        // portrait.
        if (UserShareUtil.isLogin(this)) {
            MyGlide.showImage(this, view.findViewById<NiceImageView>(R.id.iv_avatar_mine), UserShareUtil.getUser(this).headPortrait)
        } else {
            MyGlide.showImage(this, view.findViewById<NiceImageView>(R.id.iv_avatar_mine), "")
        }
        rvContent?.let {
            it.layoutManager = LinearLayoutManager(this)
            it.adapter = mCommentAdapter
        }
        ivClose?.onClick {
            mDialog?.dismiss()
        }
        tvSend?.onClick {
            postComment()
        }
        etEdit?.setOnRightDrawableClickListener(object : AitEditText.OnRightDrawableClickListener {
            override fun onClick() {

                // On one's own post, @ is refused only when owns is 1. On another user's post, @
                // is allowed only when owns is 0, so 1 or 2 shows a toast and stops.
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

                SearchAndChooseActivity.launchForAtPost(this@VideoDynamicActivity)
            }
        })
        etEdit?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            // With text present only the @ icon shows on the right; once the field is empty the
            // pen icon is added back on the left.
            override fun afterTextChanged(p0: Editable?) {
                val str = p0.toString()
                if (str.isNotEmpty()) {
                    etEdit?.setCompoundDrawablesWithIntrinsicBounds(null, null,
                            resources.getDrawable(R.drawable.ic_ait), null)
                } else {
                    etEdit?.setCompoundDrawablesWithIntrinsicBounds(resources.getDrawable(R.drawable.ic_pen_edit), null,
                            resources.getDrawable(R.drawable.ic_ait), null)
                }
            }
        })
    }

    /**
     * Fetches the post by mId; a successful response is cast to ListDynamicData and drives both
     * the view binding and playback.
     */
    private fun getData() {
        DynamicParticularsSender(mId).post(this, object : BaseSender.OnHttpListener() {
            override fun onSuccess(content: Any?) {
                super.onSuccess(content)
                mPostDetailData = content as ListDynamicData
                setViewData()
                // playVideo needs the title and picture from the post, so it can only run after
                // the detail response.
                playVideo()
            }

            override fun getCode(code: Int, error: String?) {
                // Only code 800 is handled: the server message is shown and the screen closes;
                // other codes are ignored here.
                if (code == 800) {
                    ToastUtils.show(error)
                    finish()
                }
            }

        })
    }

    private fun getCommentData() {
        // Shows the content state so the list area is visible while the first refresh runs.
        loadingLayout?.showContent()
        // 评论刷新加载更多
        srl?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // A refresh always starts again from page 1, which makes getCommentList replace
                // the list instead of appending to it.
                mPageNo = 1
                getCommentList {

                    srl?.finishRefresh()
                    // autoLoadMore asks for the next page at once. The check below then turns load
                    // more off when page 1 already held everything, for example 7 items with a
                    // total of 7.
                    srl?.autoLoadMore()
                    if (it.list.size == it.total) {
                        srl?.setEnableLoadMore(false)
                    }
                }
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // The page number is a shared field read when the request is built, so it is
                // advanced before getCommentList runs.
                mPageNo++
                getCommentList {
                    srl?.finishLoadMore()
                }
            }

            // Loads page mPageNo and merges it into mCommentListData, replacing the list on page 1
            // and appending otherwise. It then updates the title, the adapter and the load-more
            // state before calling back to finish the refresh or load more.
            private fun getCommentList(commentListCallback: ((PostCommentList) -> Unit)) {
                PostCommentListSender(mId, mPageNo).post(this@VideoDynamicActivity, object : BaseSender.OnHttpListener() {
                  override fun onSuccess(content: Any?) {
                    val it = content as PostCommentList

                    if (mPageNo == 1) {
                        mCommentListData.clear()
                        mCommentListData.addAll(it.list)
                    } else {
                        mCommentListData.addAll(it.list)
                    }
                    mCommentData = it
                    if (tvTitle != null) {
                        if (mPostDetailData != null) {
                            // The title prefers the post's commentNum, which postComment raises
                            // locally, over the page's total.
                            tvTitle?.text = "共 ${mPostDetailData?.commentNum} 条评论"
                        } else {
                            tvTitle?.text = "共 ${mCommentData!!.total} 条评论"
                        }
                    }
                    if (mPageNo == 1) {
                        // Page 1 hands the list over again through setDataList; later pages only
                        // notify, since the adapter already holds this list.
                        mCommentAdapter?.setDataList(mCommentListData)
                    } else {
                        mCommentAdapter?.notifyDataSetChanged()
                    }
                    // Fewer than 10 items marks the end. For example 4 items turn load more off,
                    // while exactly 10 keep it on, and the next page may then come back empty.
                    if (it.list.size < 10) {
                        srl?.setEnableLoadMore(false)
                    } else {
                        srl?.setEnableLoadMore(true)
                    }
                    // The callback runs last, so the refresh or load-more animation ends only
                    // after the list and flags are updated.
                    commentListCallback.invoke(it)
                  }

                  override fun onFailure(error: String) {
                    // A failed load-more steps the page back, so the next one asks for it again.
                    if (mPageNo > 1) {
                        mPageNo--
                        srl?.finishLoadMore(false)
                    } else {
                        srl?.finishRefresh(false)
                    }
                  }
                })
            }
        })
        // Triggers onRefresh above, which loads page 1 into the freshly registered listener.
        srl?.autoRefresh()
    }


    /**
     * Copies the loaded post into the screen's views; it does nothing while mPostDetailData is
     * null.
     */
    private fun setViewData() {
        mPostDetailData?.let {
            if (it.userId == UserShareUtil.getUserId()) {
                // The follow icon is hidden on the viewer's own post, and the follow click handler
                // also ignores the author.
                findViewById<ImageView>(R.id.iv_focus_state).visibility = View.GONE
            }
            MyGlide.showImage(this, findViewById<NiceImageView>(R.id.iv_avatar), it.headPortrait)
            findViewById<TextView>(R.id.tv_user_name).text = it.userName
            // Position and topic lines are hidden when their text is empty, instead of leaving a
            // blank row.
            if (it.position.isNotEmpty()) {
                findViewById<TextView>(R.id.tv_position).text = it.position
                findViewById<TextView>(R.id.tv_position).visibility = View.VISIBLE
            } else {
                findViewById<TextView>(R.id.tv_position).visibility = View.GONE
            }
            if (it.topicName.isNotEmpty()) {
                findViewById<TextView>(R.id.tv_topic).text = it.topicName
                findViewById<TextView>(R.id.tv_topic).visibility = View.VISIBLE
            } else {
                findViewById<TextView>(R.id.tv_topic).visibility = View.GONE

            }
            // The collapsed text shows 3 lines. The expand span lifts the limit and shows
            // tv_close, and tv_close restores 3 lines and hides itself again.
            findViewById<ShowAllTextView>(R.id.tv_content).maxShowLines = 3

            findViewById<ShowAllTextView>(R.id.tv_content).let { textView ->
                textView.setMyText(AitTextColorUtils.getAitText(this,it.article))
                Log.e("XXXX",AitTextColorUtils.getAitText(this,it.article).toString())
                findViewById<TextView>(R.id.tv_close).visibility = View.GONE
                textView.setOnAllSpanClickListener(ShowAllTextView.ShowAllSpan.OnAllSpanClickListener {
                    // 展开全文
                    textView.maxShowLines = Int.MAX_VALUE
                    textView.setMyText(AitTextColorUtils.getAitText(this, mPostDetailData!!.article))
                    findViewById<TextView>(R.id.tv_close).visibility = View.VISIBLE
                })
            }


            findViewById<TextView>(R.id.tv_close).onClick { _ ->
                findViewById<ShowAllTextView>(R.id.tv_content).let { textView ->
                    textView.maxShowLines = 3
                    textView.setMyText(AitTextColorUtils.getAitText(this,it.article))
                    Log.e("XXXX",AitTextColorUtils.getAitText(this,it.article).toString())
                    findViewById<TextView>(R.id.tv_close).visibility = View.GONE
                }
            }

            findViewById<TextView>(R.id.tv_date).text = TimeUtils.getRelativeTime(it.createTime)
            // commentNum is held as a string, which postComment parses to add one; fabulous is
            // numeric and converted for display.
            findViewById<TextView>(R.id.tv_commend_num).text = it.commentNum
            findViewById<TextView>(R.id.tv_like_num).text = it.fabulous.toString()

            if (!it.pageImages.startsWith("http")) {
                val pageImages = UrlImagePath.url_image
            }
            setFocusState()
            // An isLike value other than 0 or 1 leaves the layout's default icon in place.
            when (it.isLike) {
                0 -> findViewById<ImageView>(R.id.iv_like).setImageResource(R.drawable.ic_like_unselected_59x54)

                1 -> findViewById<ImageView>(R.id.iv_like).setImageResource(R.drawable.ic_like_selected_59x54)

            }

            // These are the same @ rules that the edit text's right drawable enforces, stored
            // through AitUtils.setCanAit; another user's post with owns 0 leaves setCanAit
            // untouched here.
            if (mPostDetailData?.userId == UserShareUtil.getUserId()) {
                AitUtils.setCanAit(mPostDetailData?.owns != 1)
            } else if (mPostDetailData?.owns != 0) {
                AitUtils.setCanAit(false)
            }
        }

    }


    /**
     * True once a player has been set up, so onResume knows there is something to resume.
     */
    private var mIsStartPlay = false
    private fun playVideo() {
        val source1 = JZDataSource(LinkedHashMap<String, String>().apply {
            MyApp.getProxy(this@VideoDynamicActivity)
            // The data source holds one entry keyed by the title, with a URL made of
            // UrlImagePath.url_image plus picture; the title must be non-null or the !! throws.
            put(mPostDetailData?.title!!, "${UrlImagePath.url_image}${mPostDetailData?.picture}")
        }, mPostDetailData?.title!!)
        // getHeight opens the remote media to read its metadata, so it runs on a plain background
        // thread rather than the main thread.
        Thread {
            getHeight("${UrlImagePath.url_image}${mPostDetailData?.picture}")
        }.start()
        // Looping must be set before setUp hands the source to the player.
        source1.looping = true
        findViewById<MyJzvdPlayer>(R.id.video_player).setUp(source1, 0)
        findViewById<MyJzvdPlayer>(R.id.video_player).let {
            it.thumbImageView.visibility = View.VISIBLE
            mPostDetailData?.let { data ->
                MyGlide.showImage(this, it.thumbImageView, data.pictureList[0])
            }
        }
        Jzvd.setVideoImageDisplayType(0)
        findViewById<MyJzvdPlayer>(R.id.video_player).startVideoAfterPreloading()
        // Marked only after playback has started, which lets onResume resume it from then on.
        mIsStartPlay = true
    }

    /**
     * Shows the followed or unfollowed icon from isFocus; the follow handler calls it after each
     * change succeeds.
     */
    fun setFocusState() {
        mPostDetailData?.let {

            when ((it.isFocus)) {
                true -> findViewById<ImageView>(R.id.iv_focus_state).setImageResource(R.drawable.ic_dynamic_focused)
                false -> {
                    findViewById<ImageView>(R.id.iv_focus_state).setImageResource(R.drawable.ic_dynamic_video_unfocus)
                }
            }
        }
    }


    private fun setClick() {
        // The comment icon, the count and the comment text all share one rule: a post with owns 1
        // opens comments only for its logged-in author, while any other owns value opens them for
        // anyone.
        findViewById<ImageView>(R.id.iv_comment_icon).onClick {
            if (mPostDetailData != null) {
                if (mPostDetailData?.owns == 1) {
                    if (UserShareUtil.isLogin(this) && UserShareUtil.getUserId() == mPostDetailData?.userId) {
                        showDialog()
                    }
                } else {
                    showDialog()
                }
            }
        }
        findViewById<TextView>(R.id.tv_commend_num).onClick {
            if (mPostDetailData != null) {
                if (mPostDetailData?.owns == 1) {
                    if (UserShareUtil.isLogin(this) && UserShareUtil.getUserId() == mPostDetailData?.userId) {
                        showDialog()
                    }
                } else {
                    showDialog()
                }
            }
        }

        findViewById<TextView>(R.id.tv_comment).onClick {
            if (mPostDetailData != null) {
                if (mPostDetailData?.owns == 1) {
                    if (UserShareUtil.isLogin(this) && UserShareUtil.getUserId() == mPostDetailData?.userId) {
                        showDialog()
                    }
                } else {
                    showDialog()
                }
            }
        }

        // Liking goes to the server first; on success the count and icon change (12 becomes 13)
        // and other pages are told through DynamicChangeEvent.
        findViewById<LinearLayout>(R.id.ll_like).onClick {
            if (mPostDetailData != null) {
                // A logged-out user and the author only get a toast; no request is sent.
                if (!UserShareUtil.isLogin(this)) {
                    ToastUtils.show("请先登录")
                    return@onClick
                }
                if (UserShareUtil.getUserId() == mPostDetailData?.userId) {
                    ToastUtils.show("自己不能给自己点赞哟")
                    return@onClick
                }
                // The same request is sent for like and unlike. On success, isLike 0 adds one and
                // sets it to 1, and any other value subtracts one and sets it to 0.
                PostLikeSender(mPostDetailData!!.id, mPostDetailData!!.userId).post(this, object : BaseSender.OnHttpListener() {
                  override fun onSuccess(content: Any?) {
                if (mPostDetailData?.isLike == 0) {
                    mPostDetailData!!.fabulous += 1
                    findViewById<TextView>(R.id.tv_like_num).text = mPostDetailData?.fabulous.toString()
                    mPostDetailData?.isLike = 1
                    findViewById<ImageView>(R.id.iv_like).setImageResource(R.drawable.ic_like_selected_59x54)
                } else {
                    mPostDetailData!!.fabulous -= 1
                    findViewById<TextView>(R.id.tv_like_num).text = mPostDetailData?.fabulous.toString()
                    mPostDetailData?.isLike = 0
                    findViewById<ImageView>(R.id.iv_like).setImageResource(R.drawable.ic_like_unselected_59x54)
                }
                // The event carries the post id, the new isLike and the new count, so lists can
                // update that item without reloading.
                EventBus.getDefault().post(DynamicChangeEvent(mPostDetailData!!.id, DynamicChangeEvent.TYPE_LIKE_CHANGE,
                        mPostDetailData!!.isLike, mPostDetailData!!.fabulous))
                  }
                })
            }
        }

        findViewById<ImageView>(R.id.iv_focus_state).onClick {
            // Following needs a login and a loaded post, and is ignored on one's own post.
            if (UserShareUtil.isLogin(this)) {
                if (mPostDetailData != null) {
                    if (UserShareUtil.getUserId() != mPostDetailData?.userId) {
                        // Following asks for confirmation first, but unfollowing does not. Both
                        // directions call AttentionSender, and isFocus is flipped only on
                        // success.
                        if (!mPostDetailData?.isFocus!!) {
                            val focusTipsDialog = TipsDialog(this).builder().setTitle("确定关注TA吗?")
                            focusTipsDialog.setOnCancelListener { focusTipsDialog.dismiss() }
                            focusTipsDialog.show()
                            focusTipsDialog.setOnConfirmListener {
                                focusTipsDialog.dismiss()
                                AttentionSender(mPostDetailData!!.userId).post(this, object : BaseSender.OnHttpListener() {
                                    override fun onSuccess(content: Any?) {
                                        super.onSuccess(content)
                                        mPostDetailData!!.isFocus = true
                                        // After following, the icon is hidden, so setFocusState
                                        // only changes a hidden image; after unfollowing the icon
                                        // stays visible.
                                        findViewById<ImageView>(R.id.iv_focus_state).visibility = View.GONE
                                        setFocusState()
                                        // FanChangeEvent carries the author's id and the new
                                        // follow state.
                                        EventBus.getDefault().post(FanChangeEvent(mPostDetailData!!.userId, true))
                                    }
                                })
                            }
                        } else {
                            AttentionSender(mPostDetailData!!.userId).post(this, object : BaseSender.OnHttpListener() {
                                override fun onSuccess(content: Any?) {
                                    super.onSuccess(content)
                                    mPostDetailData!!.isFocus = false
                                    setFocusState()
                                    EventBus.getDefault().post(FanChangeEvent(mPostDetailData!!.userId, false))
                                }
                            })
                        }
                    }
                }
            }
        }

        findViewById<ImageView>(R.id.iv_back).onClick {
            finish()
        }

        findViewById<ImageView>(R.id.iv_more).onClick {
            // The more sheet opens only for logged-in users; a logged-out tap does nothing.
            if (UserShareUtil.isLogin(this)) {
                showMoreDialog()
            }
        }
        findViewById<NiceImageView>(R.id.iv_avatar).onClick {
            mPostDetailData?.let {
                // Opens the author's home page; before the post has loaded the tap does nothing.
                HomePageActivity.launch(this, it.userId)
            }
        }
    }

    fun showMoreDialog() {
        // Returns at once before the post has loaded, since both panels read from it.
        mPostDetailData ?: return
        val view = LayoutInflater.from(this).inflate(R.layout.dialog_post_operate, null, false)
        val dialog = AlertDialog.Builder(this, R.style.BottomDialogStyle)
                .setView(view)
                .setCancelable(true)
                .create()
        //如果是本人的
        mPostDetailData?.let {
            // The author sees share, visibility and delete; everyone else sees share, report and
            // block.
            if (it.userId == UserShareUtil.getUserId()) {
                view.findViewById<LinearLayout>(R.id.ll_operate_mine).visibility = View.VISIBLE
                view.findViewById<LinearLayout>(R.id.ll_operate_other).visibility = View.GONE
                //分享给朋友
                view.findViewById<TextView>(R.id.tv_mine_share_to_friend).onClick {
                    ToastUtils.show("该功能正在开发中...")
                    dialog.dismiss()
                }
                //修改动态状态
                view.findViewById<TextView>(R.id.tv_mine_share_to_status).let { textView ->

                    textView.text = when (it.owns) {

                        0 -> "公开"
                        1 -> "私密"
                        2 -> "好友"
                        else -> "公开"
                    }
                    val drawable: Int = when (it.owns) {

                        0 -> R.drawable.ic_dy_01
                        1 -> R.drawable.ic_dy_02
                        2 -> R.drawable.ic_dy_03
                        else -> R.drawable.ic_dy_01
                    }
                    textView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, resources.getDrawable(drawable, null), null, null)
                }

                view.findViewById<TextView>(R.id.tv_mine_share_to_status).onClick { v ->
                    PostVisibleActivity.launch(this, it.owns)
                    dialog.dismiss()
                }
                //删除动态
                view.findViewById<TextView>(R.id.tv_mime_delete).onClick {
                    val tipsCommonDialog = TipsDialog(this@VideoDynamicActivity).builder()
                    tipsCommonDialog.setTitle("确定删除此条动态吗？")
                    tipsCommonDialog.setConfirmText("确定")
                    tipsCommonDialog.setCancelText("取消")
                    tipsCommonDialog.show()
                    tipsCommonDialog.setOnConfirmListener {
                        // Deletion happens only after confirmation, and the screen stays open if
                        // the request fails.
                        DeletePostSender(mPostDetailData!!.id).post(this@VideoDynamicActivity, object : BaseSender.OnHttpListener() {
                            override fun onSuccess(content: Any?) {
                                super.onSuccess(content)
                                ToastUtils.show("删除成功")
                                // The post lists reload, and the deleted post's page closes.
                                EventBus.getDefault().post(BaseEvent(BaseEvent.REFRESH_DYNAMIC))
                                dialog.dismiss()
                                tipsCommonDialog.dismiss() //关闭Dialog
                                finish()
                            }
                        }
                        )
                    }
                    tipsCommonDialog.setOnCancelListener {

                        tipsCommonDialog.dismiss() //关闭Dialog
                    }
                }
            } else {
                view.findViewById<LinearLayout>(R.id.ll_operate_mine).visibility = View.GONE
                view.findViewById<LinearLayout>(R.id.ll_operate_other).visibility = View.VISIBLE
                //分享给朋友
                view.findViewById<TextView>(R.id.tv_other_share_to_friend).onClick { _ ->
                    // Only a public post may be shared.
                    if (it.owns == 0) {
                        // Shares the title, text, head portrait and id as a video trend share.
                        SearchAndChooseActivity.launchForShare(this, it.title, it.article, it.headPortrait, it.id,
                            SearchAndChooseActivity.Companion.ShareType.TYPE_VIDEO_TREND)
                        dialog.dismiss()
                    } else {
                        ToastUtils.show("当前帖子设置了权限，不可分享")
                    }
                }
                //举报
                view.findViewById<TextView>(R.id.tv_other_report).onClick { _ ->
                    ReportActivity.launch(this, it.userId)
                    dialog.dismiss()
                }
                //屏蔽他
                view.findViewById<TextView>(R.id.tv_other_black_list).onClick {
                    dialog.dismiss()
                    // The sheet closes before the block confirmation opens, so the two dialogs do
                    // not stack.
                    addToBlackList()
                }
            }
        }

        //取消
        view.findViewById<TextView>(R.id.tv_cancel).onClick {
            dialog.dismiss()
        }
        dialog.show()

        // Window settings are applied after show so the sheet sits at the bottom, full width, with
        // a height that wraps its content.
        val window = dialog.window!!
        window.setGravity(Gravity.BOTTOM)
        window.decorView.setPadding(0, 0, 0, 0)
        window.setBackgroundDrawableResource(android.R.color.transparent)
        val attributes = window.attributes
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT
        window.attributes = attributes
    }

    //加入黑名单的弹窗
    fun addToBlackList() {
        // Asks for confirmation; on success ShieldingPostSender's response posts a
        // DynamicChangeEvent built from the post id and 0, then closes this screen.
        if (mPostDetailData != null) {
            val dialog = TipsDialog(this@VideoDynamicActivity).builder()
                    .setTitle("确定屏蔽此条动态吗?")
            dialog.setOnConfirmListener {
                ShieldingPostSender(mPostDetailData!!.id).post(this, object : BaseSender.OnHttpListener() {
                    override fun onSuccess(content: Any?) {
                        ToastUtils.show("屏蔽成功")
                        EventBus.getDefault().post(DynamicChangeEvent(mPostDetailData!!.id, 0))
                        dialog.dismiss()
                        finish()
                    }
                })
            }
            dialog.setOnCancelListener {
                dialog.dismiss()
            }
            dialog.show()
        }
    }

    fun postComment() {
        val content = etEdit?.text.toString()
        // Only an empty string is refused; text made of spaces is still sent.
        if (content.isEmpty()) {
            ToastUtils.show("评论不能为空")
            return
        }
        // Mentioned ids are joined with commas by adding a leading comma each time and dropping
        // the first one, so users 5 and 8 give ",5,8" and then "5,8"; no mentions give an empty
        // string.
        val aitUsers = AitUtils.getAitUsers(etEdit!!)
        val builder: StringBuilder = java.lang.StringBuilder()
        for (user in aitUsers) {
            builder.append(",").append(user.id)
        }
        var notifyIds = builder.toString()
        if (notifyIds.isNotEmpty()) {
            notifyIds = builder.substring(1)
        }

        // A reply inside a thread has the reply marker and user name added in front of the typed
        // text; all other comments are sent as typed.
        val sendContent = if (mReplyUserName.isNotEmpty()) {
            "回复:$mReplyUserName  $content"
        } else {
            content
        }
        // The request also carries the post's author and id and the reply comment id, which is
        // empty for a plain comment.
        val insertPostCommentSender = InsertPostCommentSender(sendContent, mPostDetailData?.userId,
                mPostDetailData?.id, notifyIds, mReplyCommentId)
        insertPostCommentSender.post(this, object : BaseSender.OnHttpListener() {
            override fun onSuccess(content: Any) {
                super.onSuccess(content)
                ToastUtils.show("发布成功")
                // Reloads page 1 so the new comment appears, using the listener registered when
                // the dialog loaded.
                srl?.autoRefresh()
                etEdit?.text?.clear()
                etEdit?.hint = ""
                // Clearing the reply fields makes the next comment a plain one again.
                mReplyCommentId = ""
                mReplyUserName = ""
                mReplyUserId = ""

                // commentNum is parsed, raised by one and stored back, so "12" becomes "13". A
                // value that cannot be parsed throws into the catch, and the post still counts as
                // sent.
                try {
                    mPostDetailData?.let { data ->
                        data.commentNum = mPostDetailData?.commentNum?.toInt()?.plus(1).toString()
                    }
                    findViewById<TextView>(R.id.tv_commend_num).text = mPostDetailData?.commentNum.toString()
                    if (mPostDetailData != null) {
                        tvTitle?.text = "共 ${mPostDetailData?.commentNum} 条评论"
                    } else {
                        tvTitle?.text = "共 ${mCommentData?.total} 条评论"
                    }
                } catch (e: Exception) {

                    e.printStackTrace()
                }

            }

            override fun onFailure(error: String) {
                super.onFailure(error)
            }
        }
        )
    }

    /**
     * Views inside the comment dialog, bound by initDialogView; they stay null until the dialog is
     * first shown, which is why they are reached through safe calls.
     */
    private var srl: SmartRefreshLayout? = null
    private var rvContent: RecyclerView? = null
    private var ivClose: ImageView? = null
    private var tvSend: TextView? = null
    var etEdit: AitEditText? = null
    var loadingLayout: LoadingLayout? = null
    var tvTitle: TextView? = null
    /**
     * Current comment page, starting at 1: load more advances it, refresh resets it, and a failed
     * load more steps it back.
     */
    var mPageNo = 1
    /**
     * Reply target, set by the mention callback and cleared after a successful send; empty strings
     * mean a plain comment.
     */
    private var mReplyUserName = ""
    var mReplyUserId = ""
    var mReplyCommentId = ""
    /**
     * Comment list shared with the adapter and edited in place by the paging and dismiss code.
     */
    var mCommentListData: ArrayList<CommentBean> = ArrayList()
    var mCommentAdapter: CommentAdapter? = null
    /**
     * Last page received; null means nothing is loaded, which makes showDialog fetch again.
     */
    var mCommentData: PostCommentList? = null

    /**
     * Sends the new visibility; on success it stores owns, updates the @ permission on the
     * author's own post and asks post lists to reload.
     */
    private fun updateDyStatus(owns: Int, id: String) {
        UpdateStatusSender(owns, id).post(this, object : BaseSender.OnHttpListener() {
            override fun onSuccess(content: Any?) {
                mPostDetailData?.let {

                    it.owns = owns
                    if (it.userId == UserShareUtil.getUserId()) {
                        AitUtils.setCanAit(it.owns != 1)
                    }
                }
                EventBus.getDefault().post(BaseEvent(BaseEvent.REFRESH_DYNAMIC))
                ToastUtils.show("修改成功")
            }
        })
    }

    /**
     * Reads the video's size from its metadata and returns the height it would have at screen
     * width, swapping width and height for a rotation of 90 or 270. For example, 720x1280 on a
     * 1080 px screen gives a scale of 1.5 and 1920. Any RuntimeException yields 0, and the
     * retriever is released either way.
     */
    fun getHeight(path: String): Int {
        val mmr = MediaMetadataRetriever()
        var trueHeight = 0
        // 默认给的尺寸
        try {
            mmr.setDataSource(path, HashMap<String, String>())
            val orientation = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION)
            var width = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)
            var height = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)
            if ("90" == orientation || "270" == orientation) {
                width = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)
                height = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)
            }
            // 开始计算
            // 图片真正需要的宽度
            val displayWidth = ScreenUtils.getScreenWidth(this)
            // 宽度也需要改变
            val scale = displayWidth.toFloat() / width.toFloat()
            // 现在的高度
            val displayHeight = height!!.toInt()
            // 需要变化的高度
            val scaledHeight = displayHeight * scale
            Log.e("SIZE:-----", "orientation： $orientation width:$width   height:$height   displayWidth:$displayWidth     scale： $scale  trueHeight:$scaledHeight")
            trueHeight = scaledHeight.toInt()
        } catch (ex: RuntimeException) {
        } finally {
            mmr.release()
        }
        return trueHeight
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only OK results that carry data are handled; cancelled pickers change nothing.
        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                when (requestCode) {
                    // A 292 result's "type" extra, 0 when absent, becomes the post's new owns
                    // value through updateDyStatus.
                    292 -> {
                        if (mPostDetailData != null) {
                            updateDyStatus(data.getIntExtra("type", 0), mPostDetailData!!.id)
                        }
                    }

                    296 -> {
                        // A 296 result inserts the chosen mentions into the input, then reopens
                        // the keyboard after a 30 ms delay.
                        AitUtils.onAitResult(etEdit!!, data)
                        etEdit?.postDelayed({
                            KeyboardUtils.showSoftInput(etEdit)
                        }, 30)
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Puts the post id under the "id" key, the key that init reads with !!.
         */
        fun launch(from: Activity, id: String) {
            val intent = Intent(from, VideoDynamicActivity::class.java)
            intent.putExtra("id", id)
            from.startActivity(intent)
        }
    }


    override fun getLayout(): Int {
        return R.layout.activity_video_dynamic
    }
}
