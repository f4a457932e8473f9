/*
 * Shows one post whose media is a video. The post id arrives as the "id" intent extra; init wires
 * the click handlers and calls getData, whose success fills the header views through setViewData
 * and then starts a looping, auto-starting GSY player in playVideo. Comments live in a
 * bottom-sheet AlertDialog that is built on the first showDialog call and kept, so the dialog view
 * fields, postComment and the @-mention handlers only have their views after that call. Reply
 * state is set by the adapter's mention callback and cleared after a successful post. The
 * more-options sheet depends on whether the current user wrote the post, and visibility changes
 * come back through onActivityResult into updateDyStatus, which also recomputes whether @-mentions
 * are allowed.
 */
package com.renlania.jz.user.ui

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.media.MediaMetadataRetriever
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.hjq.toast.ToastUtils
import com.renlania.jz.R
import com.renlania.jz.base.BaseActivity
import com.renlania.jz.bean.CommentBean
import com.renlania.jz.bean.ListDynamicData
import com.renlania.jz.bean.PostCommentList
import com.renlania.jz.bean.User
import com.renlania.jz.httpUtils.httpSender.BaseSender
import com.renlania.jz.httpUtils.httpSender.DynamicParticularsSender
import com.renlania.jz.httpUtils.httpSender.InsertPostCommentSender
import com.renlania.jz.im.ui.SearchAndChooseActivity
import com.renlania.jz.im.util.AitTextColorUtils
import com.renlania.jz.im.widget.TipsDialog
import com.renlania.jz.user.adpter.CommentAdapter
import com.renlania.jz.user.adpter.OnMentionListener
import com.renlania.jz.user.sender.UpdateStatusSender
import com.renlania.jz.util.MyGlide
import com.renlania.jz.util.ScreenUtils
import com.renlania.jz.util.UrlImagePath
import com.renlania.jz.util.UserShareUtil
import com.renlania.jz.v1.event.BaseEvent
import com.renlania.jz.widget.ait.AitEditText
import com.renlania.jz.widget.ait.AitUtils
import com.lxj.xpopup.util.KeyboardUtils
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.shehuan.niv.NiceImageView
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder
import com.shuyu.gsyvideoplayer.cache.CacheFactory
import com.shuyu.gsyvideoplayer.cache.ProxyCacheManager
import com.shuyu.gsyvideoplayer.player.PlayerFactory
import com.shuyu.gsyvideoplayer.player.SystemPlayerManager

import ezy.ui.layout.LoadingLayout

import java.util.HashMap

import org.greenrobot.eventbus.EventBus

/**
 *@Description 查看原动态/视频动态
 */
class VideoDynamicActivity1 : BaseActivity() {
    companion object {
        /**
         * Starts this screen for the given post id; init reads it back under the key "id" with a
         * non-null assertion, so the extra must be present.
         */
        fun launch(from: Activity, id: String) {
            val intent = Intent(from, VideoDynamicActivity1::class.java).apply {
                putExtra("id", id)
            }
            from.startActivity(intent)
        }
    }

    /**
     * Post id from the launch intent; getData is its only reader.
     */
    private var mId = ""
    /**
     * Post detail from getData's response and null until it arrives, so most readers go through ?.
     * and skip their work before then.
     */
    private var mPostDetailData: ListDynamicData? = null
    /**
     * showDialog requests comments whenever this is null.
     */
    private var mCommentData: PostCommentList? = null
    /**
     * List handed to CommentAdapter when the comment dialog is first built.
     */
    private var mCommentListData = arrayListOf<CommentBean>()
    /**
     * Comment dialog, created on the first showDialog and reused afterwards; showMoreDialog
     * declares a local of the same name that shadows this field.
     */
    private var mDialog: Dialog? = null
    private var mCommentAdapter: CommentAdapter? = null
    private var mPageNo = 1 //评论页码
    /**
     * Reply target, set by the adapter's mention callback and reset after a successful post.
     * mReplyCommentId is sent with the comment, and mReplyUserName is non-empty only for child
     * replies, where it is prefixed to the text.
     */
    private var mReplyUserId = ""
    private var mReplyCommentId = ""
    private var mReplyUserName: String = ""

    //是否开始播放
    private var mIsStartPlay = false


    //dialog view
    private var srl: SmartRefreshLayout? = null
    /**
     * Views of find_video_dialog, assigned in initDialogView; all stay null until showDialog has
     * run once.
     */
    private var rvContent: RecyclerView? = null
    private var etEdit: AitEditText? = null
    private var tvSend: TextView? = null
    private var tvTitle: TextView? = null
    private var ivClose: ImageView? = null
    private var loadingLayout: LoadingLayout? = null

    override fun getLayout(): Int {
        return R.layout._activity_video_dynamic
    }

    /**
     * Reads the post id, puts the player into its empty UI with touch gestures off, and registers
     * the click handlers before getData starts the request, so the buttons exist while the detail
     * is still loading.
     */
    override fun init() {
        mId = intent.getStringExtra("id")!!
        val statusView: View = findViewById(R.id.status_view)
        setStatusTransView(statusView)

        findViewById<EmptyUiPlayer>(R.id.video_player).changeUiToEmpty()
        findViewById<EmptyUiPlayer>(R.id.video_player).setIsTouchWiget(false)

        setClick()
        getData()
    }

    override fun onResume() {
        super.onResume()
        // Resumes only after playVideo has set mIsStartPlay, so GSYVideoManager is resumed only
        // once playback was started here.
        if (mIsStartPlay)
            GSYVideoManager.onResume()
    }

    override fun onPause() {
        super.onPause()
        // Pause is unconditional and runs even if no video was ever started.
        GSYVideoManager.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Frees the global player state once the screen is gone.
        GSYVideoManager.releaseAllVideos()
    }


    /**
     * On the first call this builds the adapter with its mention callback, the dialog views, the
     * @-input listener, and an AlertDialog pinned to the bottom at full width and half the screen
     * height; later calls reuse all of it. Comments are requested whenever mCommentData is null,
     * and the dialog is shown last.
     */
    fun showDialog() {
        //dialog view内容
        if (null == mDialog) {
            val view = LayoutInflater.from(this).inflate(R.layout.find_video_dialog, null, false)
            mCommentAdapter = CommentAdapter(this, mCommentListData)
            mCommentAdapter?.setOnMentionListener(object : OnMentionListener {
                override fun onMention(
                    userId: String,
                    userName: String,
                    commentId: String,
                    isChild: Boolean
                ) {
                    // toggleSoftInput flips the keyboard's state, which opens it when it is
                    // hidden, so the reply can be typed at once.
                    val imm = this@VideoDynamicActivity1.getSystemService(
                        INPUT_METHOD_SERVICE
                    ) as InputMethodManager
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS)

                    // For a child reply, the user name is kept so postComment prefixes it.
                    // Example: isChild true, userName "A" and text "hello" post "回复:A  hello". A
                    // top-level reply leaves the name empty and relies on mReplyCommentId alone.
                    mReplyUserName = if (isChild) userName else ""
                    mReplyUserId = userId
                    mReplyCommentId = commentId

                    etEdit?.hint = "回复:$userName"
                    etEdit?.requestFocus()
                }
            })

            // Must run before initAitViewListener, because it assigns etEdit, which is asserted
            // non-null on the next line; it also uses mCommentAdapter set just above.
            initDialogView(view)
            AitUtils.initAitViewListener(etEdit!!, this);

            mDialog = AlertDialog.Builder(this)
                .setView(view)
                .setCancelable(true)
                .create()
                .apply {
                    setOnDismissListener(ShowDialogDismiss(this@VideoDynamicActivity1))
                }
            // SOFT_INPUT_ADJUST_RESIZE lets the keyboard shrink the sheet instead of covering the
            // input row. Zero decor padding plus a transparent background let the sheet's own
            // layout reach the screen edges.
            mDialog?.window!!.apply {
                //设置弹窗平行底部
                setGravity(Gravity.BOTTOM)
                setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                decorView.setPadding(0, 0, 0, 0)
                setBackgroundDrawableResource(android.R.color.transparent)
                //设置弹窗宽度为充满全屏
                val params = attributes
                params.width = ViewGroup.LayoutParams.MATCH_PARENT
                // Half the screen height; for example, a 2400 px tall screen gives a 1200 px
                // sheet.
                params.height = ScreenUtils.getScreenHeight(this@VideoDynamicActivity1) / 2
                attributes = params
            }
        }

        if (null == mCommentData) {
            getCommentData()
        }

        mDialog?.show()
    }

    /**
     * Binds the dialog views into the fields, shows the signed-in user's avatar, attaches the
     * adapter, and sets the close, send and @-icon handlers.
     */
    private fun initDialogView(view: View) {
        tvTitle = view.findViewById(R.id.tv_title)
        srl = view.findViewById(R.id.srl)
        rvContent = view.findViewById(R.id.rv_content)
        etEdit = view.findViewById(R.id.et_edit)
        tvSend = view.findViewById(R.id.tv_send)
        loadingLayout = view.findViewById(R.id.loadingLayout)
        ivClose = view.findViewById(R.id.iv_close)

        //用户头像
        if (UserShareUtil.isLogin(this)) {
            val ivMine: NiceImageView = view.findViewById(R.id.iv_avatar_mine)
            val user: User = UserShareUtil.getUser(this)
            MyGlide.showImage(this, ivMine, user.headPortrait)
        } else {
            val ivMine: NiceImageView = view.findViewById(R.id.iv_avatar_mine)
            MyGlide.showImage(this, ivMine, "")
        }

        rvContent?.layoutManager = LinearLayoutManager(this)
        rvContent?.adapter = mCommentAdapter

        //关闭评论列表
        ivClose?.let { it.setOnClickListener(ClickDialogClose(it, this)) }

        //发送评论
        tvSend?.let { it.setOnClickListener(ClickDialogSend(it, this)) }
        // The @ icon follows the same owns rule as setViewData. The author may mention friends
        // unless owns is 1, while anyone else may only when owns is 0; otherwise a toast explains
        // the refusal.
        etEdit?.setOnRightDrawableClickListener(object : AitEditText.OnRightDrawableClickListener {
            override fun onClick() {
                if (mPostDetailData?.userId == UserShareUtil.getUserId()) {
                    if (mPostDetailData?.owns == 1) {
                        ToastUtils.show("可见范围为私密，不可提醒好友")
                    } else
                        SearchAndChooseActivity.launchForAtPost(this@VideoDynamicActivity1)
                } else {
                    if (mPostDetailData?.owns == 0) {
                        SearchAndChooseActivity.launchForAtPost(this@VideoDynamicActivity1)
                    } else {
                        ToastUtils.show("当前帖子设置了权限，不可@他人")
                    }
                }
            }
        })
    }

    /**
     * Loads the post detail. On success the response is cast to ListDynamicData, shown, and the
     * video started. Of the error codes, only 800 is handled here, by toasting the message and
     * closing the screen; other codes leave the screen as it is.
     */
    private fun getData() {
        val sender = DynamicParticularsSender(mId)
        sender.post(this, object : BaseSender.OnHttpListener() {
            override fun onSuccess(content: Any?) {
                super.onSuccess(content)
                // setViewData and playVideo both read mPostDetailData, so it is assigned before
                // either runs.
                mPostDetailData = content as ListDynamicData
                setViewData()
                //获取并实例化视频
                playVideo()
            }

            override fun getCode(code: Int, error: String?) {
                if (code == 800) {
                    ToastUtils.show(error)
                    finish()
                }
            }

        })
    }

    /**
     * Shows the content state, installs the refresh/load-more listener and triggers a refresh,
     * which is what loads the first page. Before initDialogView has run, srl and loadingLayout are
     * null and every step is skipped.
     */
    private fun getCommentData() {
        loadingLayout?.showContent()
        srl?.setOnRefreshLoadMoreListener(RefreshLoadMore(this))
        srl?.autoRefresh()
    }

    /**
     * Fills the header from mPostDetailData: avatar, name, optional position and topic, @-coloured
     * text, counts, follow and like icons, and the @-mention permission.
     */
    private fun setViewData() {
        mPostDetailData?.apply {
            // On the user's own post, the follow icon is hidden.
            if (userId == UserShareUtil.getUserId()) {
                //移除自己关注的图标
                val ivFocus: ImageView = findViewById(R.id.iv_focus_state)
                ivFocus.visibility = View.GONE
            }

            //用户头像
            val ivAvatar = findViewById<NiceImageView>(R.id.iv_avatar)
            MyGlide.showImage(this@VideoDynamicActivity1, ivAvatar, headPortrait)
            //用户名
            findViewById<TextView>(R.id.tv_user_name).text = userName
            //用户职位
            if (position.isNotEmpty()) {
                findViewById<TextView>(R.id.tv_position).text = position
                findViewById<TextView>(R.id.tv_position).visibility = View.VISIBLE
            } else {
                findViewById<TextView>(R.id.tv_position).visibility = View.GONE
            }
            //标签
            if (topicName.isNotEmpty()) {
                findViewById<TextView>(R.id.tv_topic).text = "#$topicName"
                findViewById<TextView>(R.id.tv_topic).visibility = View.VISIBLE
            } else {
                findViewById<TextView>(R.id.tv_topic).visibility = View.GONE
            }
            //内容
            findViewById<TextView>(R.id.tv_content).text =
                AitTextColorUtils.getAitText(this@VideoDynamicActivity1, article)
            //评论
            findViewById<TextView>(R.id.tv_commend_num).text = commentNum.toString()
            //点赞
            findViewById<TextView>(R.id.tv_like_num).text = fabulous.toString()

            // The first picture is the cover. A relative path gets UrlImagePath.url_image
            // prefixed, so "a/b.jpg" becomes url_image + "a/b.jpg", while a value starting with
            // "http" is used as it is.
            var url = pictureList[0]
            if (!url.startsWith("http")) {
                url = UrlImagePath.url_image + url
            }

            //背景图片
            Glide.with(this@VideoDynamicActivity1)
                .asBitmap()
                .load(url)
                .error(R.drawable.bg_black_gradient)
                .placeholder(R.drawable.bg_black_gradient)
                .into(object : CustomTarget<Bitmap?>() {
                    override fun onLoadCleared(placeholder: Drawable?) {
                    }

                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap?>?
                    ) {
                    }
                })

            //关注状态
            setFocusState()

            //是否喜欢
            when (isLike) {
                // Only 0 and 1 change the like icon; any other value leaves the icon the layout
                // already has.
                0 -> findViewById<ImageView>(R.id.iv_like).setImageResource(R.drawable.like_image)
                1 -> findViewById<ImageView>(R.id.iv_like)
                    .setImageResource(R.drawable.ic_like_selected)
            }

            //是否可以@好友
            if (mPostDetailData?.userId == UserShareUtil.getUserId()) {
                AitUtils.setCanAit(mPostDetailData?.owns != 1)
            } else if (mPostDetailData?.owns != 0) {
                AitUtils.setCanAit(false)
            }
        }
    }

    /**
     * 播放视频
     */
    private fun playVideo() {
        // The cover ImageView is shown as the player thumbnail until playback starts. Its picture
        // path is passed to MyGlide as stored, without the http check used in setViewData.
        val cover = ImageView(this)
        mPostDetailData?.apply {
            MyGlide.showImage(this@VideoDynamicActivity1, cover, this.pictureList[0])
        }

        // The video URL is always url_image + picture. build() applies these options to the
        // layout's player, and setStartAfterPrepared plus setLooping make it start on its own and
        // repeat.
        val gsyVideoOption: GSYVideoOptionBuilder = GSYVideoOptionBuilder()
        gsyVideoOption
            .setThumbImageView(cover)
            .setUrl(UrlImagePath.url_image + mPostDetailData?.picture)
            .setCacheWithPlay(true)
            .setVideoTitle("")
            .setIsTouchWiget(false)  //开关触摸wiget
            .setLockLand(true)  //设置锁定旋转
            .setShowFullAnimation(false) //设置全屏过渡动画
            .setStartAfterPrepared(true) //设置自动播放   false则需手动调用播放
            .setLooping(true) //循环播放
            .build(findViewById<EmptyUiPlayer>(R.id.video_player))//传入播放器

        // The play and cache managers are set on the global factories before startPlayLogic, so
        // they are in place for this start.
        PlayerFactory.setPlayManager(SystemPlayerManager::class.java)
        CacheFactory.setCacheManager(ProxyCacheManager::class.java)
        Thread(PlayVideoRunnable(this@VideoDynamicActivity1)).start()

        // mIsStartPlay is set right after the start so onResume resumes playback from then on.
        findViewById<EmptyUiPlayer>(R.id.video_player).startPlayLogic()
        mIsStartPlay = true
    }

    /**
     * 设置关注图标
     */
    fun setFocusState() {
        //关注状态
        mPostDetailData?.apply {
            // Public, so code outside this class can redraw the icon after isFocus changes; it
            // does nothing while the detail is null.
            if (isFocus)
                findViewById<ImageView>(R.id.iv_focus_state).setImageResource(R.drawable.ic_text_focused)
            else
                findViewById<ImageView>(R.id.iv_focus_state).setImageResource(R.drawable.ic_text_unfocused)
        }
    }

    /**
     * Each listener object gets its own view plus this activity.
     */
    private fun setClick() {
        findViewById<ImageView>(R.id.iv_comment_icon).setOnClickListener(
            ClickCommentIcon(findViewById<ImageView>(R.id.iv_comment_icon), this)
        )
        findViewById<TextView>(R.id.tv_commend_num).setOnClickListener(
            ClickCommentNum(findViewById<TextView>(R.id.tv_commend_num), this)
        )
        findViewById<TextView>(R.id.tv_comment).setOnClickListener(
            ClickComment(findViewById<TextView>(R.id.tv_comment), this)
        )
        findViewById<ImageView>(R.id.iv_like).setOnClickListener(
            ClickLike(findViewById<ImageView>(R.id.iv_like), this)
        )
        findViewById<ImageView>(R.id.iv_focus_state).setOnClickListener(
            ClickFocusState(findViewById<ImageView>(R.id.iv_focus_state), this)
        )
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(
            ClickBack(findViewById<ImageView>(R.id.iv_back), this)
        )
        findViewById<ImageView>(R.id.iv_more).setOnClickListener(
            ClickMore(findViewById<ImageView>(R.id.iv_more), this)
        )
        findViewById<NiceImageView>(R.id.iv_avatar).setOnClickListener(
            ClickAvatar(findViewById<NiceImageView>(R.id.iv_avatar), this)
        )

    }

    /**
     * Returns at once while the detail is not loaded. Builds a new sheet on every call, unlike the
     * cached comment dialog, and shows either the author row (share, visibility, delete) or the
     * other-user row (share, report, block), depending on whether the current user wrote the post.
     */
    fun showMoreDialog() {
        if (mPostDetailData == null)
            return

        val view =
            LayoutInflater.from(this).inflate(R.layout.dialog_post_operate, null, false)

        val mDialog = AlertDialog.Builder(this)
            .setView(view)
            .setCancelable(true)
            .create()

        mPostDetailData?.let {
            if (it.userId == UserShareUtil.getUserId()) {//删除或修改权限
                view.findViewById<LinearLayout>(R.id.ll_operate_mine).visibility =
                    View.VISIBLE
                view.findViewById<LinearLayout>(R.id.ll_operate_other).visibility =
                    View.GONE

                view.findViewById<TextView>(R.id.tv_mine_share_to_friend)
                    .setOnClickListener(ShareToFriendMine(
                        view.findViewById<TextView>(R.id.tv_mine_share_to_friend),
                        it,
                        this,
                        view,
                        mDialog
                    ))
                // owns 0, 1 and 2 map to the public, private and friends label and icon; any other
                // value falls back to public.
                view.findViewById<TextView>(R.id.tv_mine_share_to_status).text =
                    when (mPostDetailData?.owns) {
                        0 -> "公开"
                        1 -> "私密"
                        2 -> "好友"
                        else -> "公开"
                    }
                view.findViewById<TextView>(R.id.tv_mine_share_to_status)
                    .setCompoundDrawablesRelativeWithIntrinsicBounds(
                        null,
                        resources.getDrawable(
                            when (mPostDetailData?.owns) {
                                0 -> R.drawable.ic_dy_01
                                1 -> R.drawable.ic_dy_02
                                2 -> R.drawable.ic_dy_03
                                else -> R.drawable.ic_dy_01
                            }, null
                        ),
                        null,
                        null
                    )
                view.findViewById<TextView>(R.id.tv_mine_share_to_status)
                    .setOnClickListener(
                        ShareToStatusMine(
                            view.findViewById<TextView>(R.id.tv_mine_share_to_status),
                            it,
                            this,
                            view,
                            mDialog
                        )
                    )
                view.findViewById<TextView>(R.id.tv_mime_delete)
                    .setOnClickListener(
                        DeleteMine(
                            view.findViewById<TextView>(R.id.tv_mime_delete),
                            this,
                            view,
                            mDialog
                        )
                    )
            } else {//屏蔽与举报
                view.findViewById<LinearLayout>(R.id.ll_operate_mine).visibility = View.GONE
                view.findViewById<LinearLayout>(R.id.ll_operate_other).visibility =
                    View.VISIBLE

                view.findViewById<TextView>(R.id.tv_other_share_to_friend)
                    .setOnClickListener(ShareToFriendOther(
                        view.findViewById<TextView>(R.id.tv_other_share_to_friend),
                        it,
                        this,
                        view,
                        mDialog
                    ))

                view.findViewById<TextView>(R.id.tv_other_report)
                    .setOnClickListener(ReportOther(
                        view.findViewById<TextView>(R.id.tv_other_report),
                        it,
                        this,
                        view,
                        mDialog
                    ))

                view.findViewById<TextView>(R.id.tv_other_black_list)
                    .setOnClickListener(
                        BlackListOther(
                            view.findViewById<TextView>(R.id.tv_other_black_list),
                            this,
                            view,
                            mDialog
                        )
                    )

            }
        }

        // Cancel is wired for both rows, since it sits outside the two branches.
        view.findViewById<TextView>(R.id.tv_cancel).setOnClickListener(
            ClickCancel(view.findViewById<TextView>(R.id.tv_cancel), mDialog)
        )

        // The window attributes are changed after show(), giving a full-width sheet whose height
        // wraps its content.
        mDialog.show()
        mDialog.window!!.apply {
            setGravity(Gravity.BOTTOM)
            decorView.setPadding(0, 0, 0, 0)
            setBackgroundDrawableResource(android.R.color.transparent)
            val params = attributes
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            attributes = params
        }
    }

    /**
     * Asks for confirmation in a TipsDialog, and does nothing while the detail is not loaded. Both
     * the confirm and the cancel listener receive the dialog so they can act on it.
     */
    fun addToBlackList() {
        mPostDetailData?.apply {
            val dialog = TipsDialog(this@VideoDynamicActivity1).builder()
                .setTitle("确定屏蔽此条动态吗?")
            dialog.setOnConfirmListener(
                AddBlackListConfirm(this@VideoDynamicActivity1, dialog)
            )
            dialog.setOnCancelListener(
                AddBlackListCancel(dialog)
            )
            dialog.show()
        }
    }

    /**
     * 发布评论
     */
    fun postComment() {
        // Empty text stops here with a toast, before any request is built.
        val comment = etEdit?.text.toString()
        if (comment.isEmpty()) {
            ToastUtils.show("评论不能为空")
            return
        }

        //艾特信息
        val ids = StringBuilder()
        // Mentioned ids are joined by prepending "," to each and then dropping the first
        // character. Example: ids 3 and 7 build ",3,7", which is sent as "3,7"; no mentions gives
        // an empty string.
        val aitList = AitUtils.getAitUsers(etEdit!!)
        for (ait in aitList) {
            ids.append(",").append(ait.id)
        }
        val aitIds = ids.toString()
        val battIdsStr = if (aitIds.isNotEmpty()) aitIds.substring(1) else ""

        val reallyComment =
            if (mReplyUserName.isNotEmpty()) "回复:$mReplyUserName  $comment" else comment
        val sender = InsertPostCommentSender(
            reallyComment,
            mPostDetailData?.userId,
            mPostDetailData?.id,
            battIdsStr,
            mReplyCommentId
        )
        // On success the list is refreshed, the input and reply state are reset, and the local
        // comment count goes up by one and is shown both on the screen and in the sheet title.
        sender.post(activity, object : BaseSender.OnHttpListener() {
            override fun onSuccess(content: Any) {
                super.onSuccess(content)
                ToastUtils.show("发布成功")
                srl?.autoRefresh()
                etEdit?.text?.clear()
                etEdit?.hint = ""
                mReplyCommentId = ""
                mReplyUserName = ""
                mReplyUserId = ""
                try {
                    // commentNum is parsed, incremented and written back as text, so "5" becomes
                    // "6". A non-numeric value throws, and the catch below swallows it, leaving
                    // the old count.
                    mPostDetailData?.let { it.commentNum = (it.commentNum?.toInt()?.plus(1)).toString() }
                    findViewById<TextView>(R.id.tv_commend_num).text = mPostDetailData?.commentNum.toString()
                    mPostDetailData?.let {
                        tvTitle?.text = "共 ${it.commentNum} 条评论"
                    } ?: let {
                        tvTitle?.text = "共 ${mCommentData?.total} 条评论"
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }

            override fun onFailure(error: String) {
                super.onFailure(error)
            }
        })
    }

    /**
     * Sends the new visibility. Only on success is owns updated locally and, for the author, the @
     * flag recomputed; a BaseEvent(12) is then posted on the default EventBus.
     */
    private fun updateDyStatus(owns: Int, postId: String) {
        val sender = UpdateStatusSender(owns, postId)
        sender.post(this, object : BaseSender.OnHttpListener() {
            override fun onSuccess(content: Any?) {
                mPostDetailData?.apply {
                    this.owns = owns
                    if (this.userId == UserShareUtil.getUserId()) {
                        AitUtils.setCanAit(this.owns != 1)
                    }
                }
                EventBus.getDefault().post(BaseEvent(12))
                ToastUtils.show("修改成功")
            }
        })
    }


    /**
     * 获取视频实际高度
     * path 视频路径
     * return int 高度
     */
    fun getHeight(path: String): Int {
        // Reads rotation, width and height from the video's metadata and swaps width and height
        // for 90 or 270 degrees, then scales the height to the screen width. Example: a 1920x1080
        // clip rotated 90 becomes 1080 wide and 1920 high, so on a 1080 px wide screen the scale
        // is 1.0 and the result is 1920. Any RuntimeException, including a missing value hitting
        // !!, returns 0.
        var trueHeight = 0
        val mmr = MediaMetadataRetriever()
        try {
            // The overload that takes a header map is the one that accepts a network URL; the map
            // here is empty.
            mmr.setDataSource(path, HashMap())
            val orientation = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION)!! //获取视频旋转方向
            var width = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)!!
            var height = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)!!
            if (orientation == "90" || orientation == "270") {
                val temp = width
                width = height
                height = temp
            }
            val displayWidth = ScreenUtils.getScreenWidth(this)  //得到屏幕宽度
            val scale = displayWidth / width.toFloat()
            val realHeight = height.toInt() * scale   //实际高度 = (屏幕宽度 / 视频宽度) * 视频高度
            Log.e(
                "SIZE:-----",
                "orientation： $orientation width:$width   height:$height   displayWidth:$displayWidth     scale： $scale  trueHeight:$realHeight"
            )
            trueHeight = realHeight.toInt()
        } catch (e: RuntimeException) {
            //读取视频信息失败时返回 0
        } finally {
            // release runs in finally, so the retriever is freed on success and on failure alike.
            mmr.release()
        }
        return trueHeight
    }

    /**
     * Only RESULT_OK with data is handled. Request 292 passes the returned "type" (0 if absent) to
     * updateDyStatus. Request 296 inserts the chosen users into the input and posts a
     * show-keyboard call on etEdit with a 30 ms delay.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && data != null) {
            when (requestCode) {
                292 -> { //修改动态权限
                    mPostDetailData?.let {
                        updateDyStatus(data.getIntExtra("type", 0), it.id)
                    }
                }
                296 -> { //@好友
                    AitUtils.onAitResult(etEdit!!, data)
                    etEdit?.postDelayed({
                        KeyboardUtils.showSoftInput(etEdit)
                    }, 30)
                }
            }
        }
    }
}
