/*
 * Shows a user's profile page. It reads the target user id from the launching intent, decides from
 * the stored login whether the page is the viewer's own, and builds a two-page ViewPager of
 * HomePageFragment instances whose tab headers stay in step after both swipes and taps. getData
 * fetches an OtherHomepageBean into mUserInfo and showData paints it; most click handlers do
 * little or nothing until that fetch has succeeded. Follow, blacklist, like-lock and cover actions
 * post through sender objects and patch mUserInfo and the views on success instead of refetching,
 * while EventBus subscribers apply changes made on other screens.
 */
package com.renlania.jz.user.ui

import android.Manifest
import android.app.Activity
import android.content.ClipboardManager
import android.content.Intent
import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.viewpager.widget.ViewPager
import com.hjq.toast.ToastUtils
import com.renlania.jz.R
import com.renlania.jz.base.BaseActivity
import com.renlania.jz.bean.OtherHomepageBean
import com.renlania.jz.httpUtils.httpSender.AttentionSender
import com.renlania.jz.httpUtils.httpSender.BaseSender.OnHttpListener
import com.renlania.jz.httpUtils.httpSender.GetOtherUserSender
import com.renlania.jz.httpUtils.httpSender.UploadFileSender
import com.renlania.jz.httpUtils.utils.JsonUtil
import com.renlania.jz.im.entity.GroupInfoEntity
import com.renlania.jz.im.entity.QrCodeEntity
import com.renlania.jz.im.sender.JoinGroupSender
import com.renlania.jz.im.ui.SearchAndChooseActivity
import com.renlania.jz.im.widget.TipsDialog
import com.renlania.jz.my_activity.EditDataActivity
import com.renlania.jz.my_activity.QrCodeActivity
import com.renlania.jz.user.adpter.HomePageFragmentPagerAdapter
import com.renlania.jz.user.fragment.HomePageFragment
import com.renlania.jz.user.sender.AddBlackListSender
import com.renlania.jz.user.sender.ChangeLikeStatusSender
import com.renlania.jz.user.sender.SetUserCoverSender
import com.renlania.jz.util.ActivityUtil
import com.renlania.jz.util.Base64Util
import com.renlania.jz.util.MyGlide
import com.renlania.jz.util.PermissionUtils
import com.renlania.jz.util.UserShareUtil
import com.renlania.jz.util.listener.OnPermissionListener
import com.renlania.jz.v1.event.BaseEvent
import com.renlania.jz.v1.event.FanChangeEvent
import com.renlania.jz.v1.ext.onClick
import com.renlania.jz.v1.ext.showImagePreview
import com.renlania.jz.v1.ext.showSelectImagePopup
import com.renlania.jz.widget.LevelView
import com.renlania.jz.zxing.android.CaptureActivity
import com.shehuan.niv.NiceImageView
import io.rong.imkit.RongIM
import io.rong.imlib.model.Conversation
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 *
 * 用户个人详情
 *
 * */
class HomePageActivity : BaseActivity() {

    /**
     * True when the page shows the logged-in user. init sets it from the local login, then getData
     * replaces it with the server's isOwn flag. Handlers that test it read the current value, but
     * the fans and focus count listeners are attached only if it was true during init.
     */
    private var mIsSelf = false
    /**
     * Latest profile from the server. It is null before the first successful fetch and after a
     * failed one, and handlers guard on it so taps made before loading are ignored.
     */
    private var mUserInfo: OtherHomepageBean? = null

    /**
     * Whether page 0 is the current ViewPager page. The tab-tap handlers use it to skip
     * re-selecting the tab already shown.
     */
    private var mIsDynamicShowing = true

    /**
     * Id of the user whose profile is shown. init fills it from the intent extra, and every
     * request this page makes about that user sends it.
     */
    private var mTargetId = ""

    override fun getLayout(): Int {
        return R.layout.activity_home_page
    }

    override fun init() {
        // The targetId extra is required: a launch without it throws at the !! below, so callers
        // go through launch. setClick must run after mIsSelf is set because it branches on that
        // flag, and getData runs last so that showData finds the views and listeners ready.
        setStatusTransView(findViewById(R.id.view_status))
        mTargetId = intent.getStringExtra("targetId")!!

        // Example: a logged-in viewer whose stored user id or getUserId() equals targetId gets
        // rl_other hidden and the edit button shown. A viewer who is not logged in always gets the
        // other-user layout.
        if (UserShareUtil.isLogin(this) &&
            (mTargetId == UserShareUtil.getUser(this)?.id ||
                    mTargetId == UserShareUtil.getUserId())) {
            mIsSelf = true
            findViewById<RelativeLayout>(R.id.rl_other).visibility = View.GONE
            findViewById<TextView>(R.id.tv_edit_myself).visibility = View.VISIBLE
        } else {
            mIsSelf = false
            findViewById<RelativeLayout>(R.id.rl_other).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_edit_myself).visibility = View.GONE
        }


        // Both fragments cover the same user, created with types 1 and 2. Their order in the list
        // fixes which page the tab headers at positions 0 and 1 refer to.
        val homePageDynamicFragment =
            HomePageFragment.newInstance(
                1,
                mTargetId
            )
        val homePageLikeFragment =
            HomePageFragment.newInstance(
                2,
                mTargetId
            )
        val list = ArrayList<HomePageFragment>()
        list.add(homePageDynamicFragment)
        list.add(homePageLikeFragment)
        findViewById<ViewPager>(R.id.vp_home_page).adapter =
            HomePageFragmentPagerAdapter(
                supportFragmentManager, list
            )
        // Swipes land here. The listener syncs mIsDynamicShowing and the underline and colour of
        // both tab headers to the selected page. A tab tap sets currentItem, which also triggers
        // onPageSelected, so both paths must apply the same styles.
        findViewById<ViewPager>(R.id.vp_home_page).addOnPageChangeListener(object :
            ViewPager.OnPageChangeListener {
            override fun onPageSelected(position: Int) {
                mIsDynamicShowing = position == 0
                if (position == 0) {
                    findViewById<View>(R.id.view_dynamic_under_line).visibility = View.VISIBLE
                    findViewById<View>(R.id.view_like_under_line).visibility = View.INVISIBLE
                    findViewById<TextView>(R.id.tv_dynamic).setTextColor(resources.getColor(R.color.white))
                    findViewById<TextView>(R.id.tv_like).setTextColor(Color.parseColor("#8D8F96"))
                } else {
                    findViewById<View>(R.id.view_dynamic_under_line).visibility = View.INVISIBLE
                    findViewById<View>(R.id.view_like_under_line).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_like).setTextColor(resources.getColor(R.color.white))
                    findViewById<TextView>(R.id.tv_dynamic).setTextColor(Color.parseColor("#8D8F96"))
                }
            }

            override fun onPageScrollStateChanged(state: Int) {}
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }
        })

        setClick()
        getData()

    }

    private fun setClick() {

        findViewById<ImageView>(R.id.iv_close).onClick {
            finish()
        }

        findViewById<ImageView>(R.id.iv_more).onClick {
            showMoreDialog()
        }

        // Tapping the header area previews the background image. It does nothing until mUserInfo
        // has loaded.
        findViewById<FrameLayout>(R.id.fl_head_view).onClick {
            if (mUserInfo == null) return@onClick
            mUserInfo?.let { bean ->
                showImagePreview(
                    this,
                    findViewById<ImageView>(R.id.iv_user_cover),
                    bean.backgroundPlate
                )
            }
        }

        // showData makes this icon visible only for the owner's profile, and the handler re-checks
        // mIsSelf as well.
        findViewById<ImageView>(R.id.iv_change_bg).onClick {
            if (mIsSelf) {
                showBackgroundDialog()
            }
        }

        findViewById<TextView>(R.id.tv_edit_myself).onClick {
            ActivityUtil.next(this, EditDataActivity::class.java)
        }


        // The owner's profile opens QrCodeActivity with no extras. For another user, the loaded
        // profile is serialized to JSON and passed to QrCodeActivity.launch; before loading, the
        // tap does nothing.
        findViewById<ImageView>(R.id.iv_qr_code).onClick {
            if (mIsSelf) {
                ActivityUtil.next(this, QrCodeActivity::class.java)
            } else {
                if (mUserInfo != null) {
                    val userInfo = JsonUtil.convertObjToJson(mUserInfo)
                    QrCodeActivity.launch(this, userInfo!!)
                }
            }
        }

        /*加锁*/
        findViewById<ImageView>(R.id.iv_like_lock).onClick {
            // Only the owner can toggle the lock. For other viewers the icon just shows the state
            // painted by showData.
            if (mIsSelf) {
                changeLikeStatus()
            }
        }

        findViewById<TextView>(R.id.iv_chat).onClick {
            // Opens a private chat keyed by mTargetId. If the profile has not loaded yet, the
            // title passed is null.
            RongIM.getInstance().startConversation(
                this@HomePageActivity,
                Conversation.ConversationType.PRIVATE,
                mTargetId,
                mUserInfo?.name
            )
        }

        findViewById<TextView>(R.id.tv_focus_state).onClick {
            // Taps made before the profile loads are ignored, because changeFocusState needs the
            // current isFocus value to invert.
            if (mUserInfo == null) return@onClick
            changeFocusState()
        }


        // mIsDynamicShowing stops the same tab from being reapplied. It is flipped here and in
        // the rl_like handler, and set in onPageSelected.
        findViewById<TextView>(R.id.tv_dynamic).onClick {
            if (!mIsDynamicShowing) {
                mIsDynamicShowing = !mIsDynamicShowing
                findViewById<ViewPager>(R.id.vp_home_page).currentItem = 0
                findViewById<TextView>(R.id.tv_dynamic).setTextColor(resources.getColor(R.color.white))
                findViewById<TextView>(R.id.tv_like).setTextColor(Color.parseColor("#8D8F96"))
                findViewById<View>(R.id.view_dynamic_under_line).visibility = View.VISIBLE
                findViewById<View>(R.id.view_like_under_line).visibility = View.INVISIBLE
            }
        }
        findViewById<RelativeLayout>(R.id.rl_like).onClick {
            if (mIsDynamicShowing) {
                mIsDynamicShowing = !mIsDynamicShowing
                findViewById<ViewPager>(R.id.vp_home_page).currentItem = 1
                findViewById<TextView>(R.id.tv_like).setTextColor(resources.getColor(R.color.white))
                findViewById<TextView>(R.id.tv_dynamic).setTextColor(Color.parseColor("#8D8F96"))
                findViewById<View>(R.id.view_dynamic_under_line).visibility = View.INVISIBLE
                findViewById<View>(R.id.view_like_under_line).visibility = View.VISIBLE
            }
        }


        // These listeners are attached once, using mIsSelf as it stood in init. A later value set
        // by getData does not add or remove them.
        if (mIsSelf) {
            findViewById<LinearLayout>(R.id.ll_fans_count).onClick {
                FansAndFocusActivity.launch(this, 0)
            }

            findViewById<LinearLayout>(R.id.ll_focus_count).onClick {
                FansAndFocusActivity.launch(this, 1)
            }
        }
        findViewById<TextView>(R.id.tv_invite_code).onClick {
            //获取剪贴板管理器：
            val cm = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
            // Copies the bean's inviteCode field, not the prefixed label that showData puts in
            // this view.
            cm.setText(mUserInfo?.inviteCode)
            ToastUtils.show("复制成功")
        }

        findViewById<NiceImageView>(R.id.iv_avatar).onClick {
            // Returns early when no profile is loaded or the avatar URL is null, so the preview
            // never opens without an image.
            val headPortrait = mUserInfo?.headPortrait ?: return@onClick
            showImagePreview(this, findViewById<NiceImageView>(R.id.iv_avatar), headPortrait)
        }


    }

    /**
     * Fetches the target user's profile. On success the bean replaces mUserInfo and mIsSelf takes
     * the server's isOwn value before showData runs. On failure mUserInfo is cleared, so handlers
     * that guard on it stop acting.
     */
    fun getData() {
        // 每次需要获取用户数据是必须选判断是不是本人，再执行有无选项变换
        GetOtherUserSender(mTargetId).post(this, object : OnHttpListener() {
            override fun onSuccess(content: Any?) {
                mUserInfo = content as OtherHomepageBean
                if (mUserInfo != null) {
                    mIsSelf = mUserInfo!!.isOwn
                    showData(mUserInfo!!)
                }
            }

            override fun onFailure(error: String?) {
                mUserInfo = null
            }
        })
    }

    /**
     * Paints the header from the bean. It only ever sets iv_change_bg to VISIBLE, and it fills the
     * follow button only for other users. A second call with a different bean therefore does not
     * hide what an earlier call showed.
     */
    fun showData(data: OtherHomepageBean) {
        MyGlide.showImage(this, findViewById<ImageView>(R.id.iv_user_cover), data.backgroundPlate)
        // 用户头像
        MyGlide.showImage(this, findViewById<NiceImageView>(R.id.iv_avatar), data.headPortrait)
        // A wealth level of 0 hides the level badge. Any other value, for example 5, shows the
        // badge and passes 5 to setLevel.
        if (data.wealthLevel == 0) {
            findViewById<LevelView>(R.id.level_view).visibility = View.GONE
        } else {
            findViewById<LevelView>(R.id.level_view).visibility = View.VISIBLE
            findViewById<LevelView>(R.id.level_view).setLevel(data.wealthLevel)
        }

        // 用户昵称
        findViewById<TextView>(R.id.tv_user_name).text = data.name
        // 用户粉丝数量
        findViewById<TextView>(R.id.tv_fans_count).text = data.fansNumb.toString()
        // 用户关注数量
        findViewById<TextView>(R.id.tv_focus_count).text = data.focusNumb.toString()
        // 用户被点赞数量
        findViewById<TextView>(R.id.tv_commend_count).text = data.likeNumb.toString()
        // 用户个性签名
        findViewById<TextView>(R.id.tv_signature).text = if (data.personalitySignature!!
                .trim()
                .isEmpty()) if (
            !data.isOwn
        ) "这个人很懒，什么都没有留下～" else "填写个人简介更容易获得别人关注哦~" else data.personalitySignature

        // 所在地
        findViewById<TextView>(R.id.tv_city).text =
            if (data.address.isNullOrEmpty()) "所在地未知" else data.address
        // 年龄
        findViewById<TextView>(R.id.tv_age).text = data.age.toString() + "岁"
        // 个人邀请码
        findViewById<TextView>(R.id.tv_invite_code).text = "玖座号： " + data.inviteCode
        // 关注情况
        if (!data.isOwn) {
            // The follow button text depends on both isFans and isFocus. The owner's profile skips
            // this step because that button belongs to the other-user row.
            updateFocusState(data)
        }

        // 判断是否有更换背景图按钮
        if (data.isOwn) {
            findViewById<ImageView>(R.id.iv_change_bg).visibility = View.VISIBLE
        }
        // 性别
        when (data.sex) {
            // Sex codes 1 and 2 select the two icons. Any other value, including 0, hides the
            // icon.
            1 -> {
                findViewById<ImageView>(R.id.iv_sex).setImageResource(R.drawable.ic_home_male)
                findViewById<ImageView>(R.id.iv_sex).visibility = View.VISIBLE
            }
            2 -> {
                findViewById<ImageView>(R.id.iv_sex).setImageResource(R.drawable.ic_home_womale)
                findViewById<ImageView>(R.id.iv_sex).visibility = View.VISIBLE
            }
            else -> {
                findViewById<ImageView>(R.id.iv_sex).visibility = View.GONE
            }
        }

        // 喜欢列表的加锁情况
        if (data.isShowLike == 1) {
            // isShowLike 1 shows the open lock; any other value shows the closed lock.
            // changeLikeStatus repaints the icon with the same rule after a toggle.
            findViewById<ImageView>(R.id.iv_like_lock).setImageResource(R.drawable.ic_lock_open)
        } else {
            findViewById<ImageView>(R.id.iv_like_lock).setImageResource(R.drawable.ic_lock_close)
        }

    }

    fun showMoreDialog() {
        // Inflates a fresh bottom-sheet layout on every call, so the listeners below are bound
        // again each time. Which menu appears depends on mIsSelf at the moment of the tap.
        val contentView =
            LayoutInflater.from(this)
                .inflate(
                    R.layout.my_personal_homepage_more_dialog,
                    null,
                    false
                )
        val mDialog = AlertDialog.Builder(this, R.style.BottomDialogStyle)
            .setView(contentView)
            .setCancelable(true)
            .create()

        val selfLayout = contentView.findViewById<LinearLayout>(R.id.ll_self)
        val otherLayout = contentView.findViewById<LinearLayout>(R.id.ll_other)

        // Every item dismisses the sheet except the owner's share item, which stays open until the
        // profile has loaded.
        if (mIsSelf) {
            selfLayout.visibility = View.VISIBLE
            otherLayout.visibility = View.GONE
            /*扫一扫*/
            contentView.findViewById<TextView>(R.id.iv_scan_code).onClick {
                // Camera permission is requested before the scanner opens, and the scan result
                // returns in onActivityResult under SCAN_QR_CODE_REQUEST_CODE. The sheet is
                // dismissed right away, without waiting for the permission answer.
                PermissionUtils.requestPermissions(
                    this@HomePageActivity,
                    object : OnPermissionListener {
                        override fun onSuccess() {
                            val intent =
                                Intent(
                                    activity,
                                    CaptureActivity::class.java
                                )
                            activity.startActivityForResult(
                                intent,
                                SCAN_QR_CODE_REQUEST_CODE
                            )
                        }

                        override fun onRefused() {
                            ToastUtils.show("请开启相机权限")
                        }
                    },
                    Manifest.permission.CAMERA
                )
                mDialog.dismiss()
            }

            /*分享名片*/
            contentView.findViewById<TextView>(R.id.iv_share_self).setOnClickListener {
                // Dismisses only when mUserInfo is loaded, so a tap made before the fetch leaves
                // the sheet open and launches nothing.
                mUserInfo?.let { bean ->
                    SearchAndChooseActivity.launchForPersonalCard(
                        this@HomePageActivity,
                        mTargetId,
                        bean.name,
                        bean.headPortrait
                    )
                    mDialog.dismiss()
                }
            }
            /*取消*/
            contentView.findViewById<TextView>(com.lxj.xpopupext.R.id.tv_cancel).onClick {
                mDialog.dismiss()
            }
            /*我的二维码*/
            contentView.findViewById<TextView>(R.id.iv_my_qr_code).setOnClickListener {
                startActivity(
                    Intent(
                        this@HomePageActivity,
                        QrCodeActivity::class.java
                    )
                )
                mDialog.dismiss()
            }

        } else {
            selfLayout.visibility = View.GONE
            otherLayout.visibility = View.VISIBLE
            /*分享名片*/
            contentView.findViewById<TextView>(R.id.iv_share_other).onClick {
                mUserInfo?.let { bean ->
                    SearchAndChooseActivity.launchForPersonalCard(
                        this@HomePageActivity,
                        mTargetId,
                        bean.name,
                        bean.headPortrait
                    )
                }
                // Unlike the owner's share item, this dismisses the sheet even when nothing was
                // launched.
                mDialog.dismiss()
            }
            /*举报*/
            contentView.findViewById<TextView>(R.id.iv_report).onClick {
                ReportActivity.launch(this, mTargetId)
                mDialog.dismiss()
            }

            /*加入黑名单*/
            contentView.findViewById<TextView>(R.id.iv_black_list).onClick {
                // addToBlackList may open its own confirmation dialog once this sheet closes.
                addToBlackList()
                mDialog.dismiss()
            }
        }
        mDialog.show()
        // The window is read only after show(). Bottom gravity, zero decor padding, a transparent
        // background and a MATCH_PARENT width make the sheet span the bottom edge of the screen.
        val window = mDialog.window!!
        window.setGravity(Gravity.BOTTOM)
        window.decorView.setPadding(0, 0, 0, 0)
        window.setBackgroundDrawableResource(android.R.color.transparent)
        val attributes = window.attributes
        attributes.width = LinearLayout.LayoutParams.MATCH_PARENT
        attributes.height = LinearLayout.LayoutParams.WRAP_CONTENT
        window.attributes = attributes
    }


    /**
     * 加入黑名单
     */
    fun addToBlackList() {
        // Does nothing until mUserInfo is loaded. Only adding to the
        // blacklist asks for confirmation; removal posts at once.
        if (mUserInfo == null) return
        // Both branches post the same AddBlackListSender built from mTargetId alone, so the
        // request carries no direction. On success the local isBlack flag is inverted rather than
        // read from the response; for example, false becomes true after the confirmed post.
        if (!mUserInfo?.isBlack!!) {
            val dialog = TipsDialog(this)
                .builder()
                .setTitle("确定加入黑名单吗?")
                .setMsg("拉黑后您将不再收到此人任何信息")
            // The confirmation dialog closes as soon as the request is sent, before any reply
            // arrives. If the request fails, isBlack stays unchanged.
            dialog.setOnConfirmListener {
                AddBlackListSender(
                    mTargetId
                ).post(this, object : OnHttpListener() {
                    override fun onSuccess(content: Any?) {
                        super.onSuccess(content)
                        mUserInfo?.isBlack = !mUserInfo?.isBlack!!
                        ToastUtils.show("已拉黑")
                    }
                })
                dialog.dismiss()
            }
            dialog.setOnCancelListener {
                dialog.dismiss()
            }
            dialog.show()
        } else {
            AddBlackListSender(
                mTargetId
            ).post(this, object : OnHttpListener() {
                override fun onSuccess(content: Any?) {
                    super.onSuccess(content)
                    mUserInfo?.isBlack = !mUserInfo?.isBlack!!
                    ToastUtils.show("已解除拉黑")
                }
            })
        }

    }


    /**
     * 加锁
     */
    fun changeLikeStatus() {

        // isShowLike == 1 asks for confirmation before locking. Any other value, including a null
        // mUserInfo, posts straight away. ChangeLikeStatusSender takes no argument, so the same
        // request serves both directions, and each success handler flips the local value and
        // repaints the lock icon.
        if (mUserInfo?.isShowLike == 1) {
            val dialog = TipsDialog(this)
                .builder()
                .setTitle("确定要加锁我喜欢的动态吗?")
                .setMsg("加锁后，别人将无法看到我喜欢的动态")
            dialog.setOnConfirmListener {
                ChangeLikeStatusSender().post(this, object : OnHttpListener() {
                    override fun onSuccess(content: Any?) {
                        super.onSuccess(content)
                        // Worked example: 1 becomes 0 and shows ic_lock_close; 0, or any value
                        // other than 1, becomes 1 and shows ic_lock_open.
                        mUserInfo?.isShowLike = if (mUserInfo?.isShowLike != 1) 1 else 0
                        if (mUserInfo?.isShowLike == 1) {
                            findViewById<ImageView>(R.id.iv_like_lock).setImageResource(R.drawable.ic_lock_open)
                        } else {
                            findViewById<ImageView>(R.id.iv_like_lock).setImageResource(R.drawable.ic_lock_close)
                        }
                        ToastUtils.show("已加锁")
                    }

                })

                dialog.dismiss()
            }
            dialog.setOnCancelListener {
                dialog.dismiss()
            }
            dialog.show()
        } else {
            // No confirmation on this path. With a null mUserInfo the request still posts, but the
            // success handler leaves the icon unchanged except for the toast.
            ChangeLikeStatusSender().post(this, object : OnHttpListener() {
                override fun onSuccess(content: Any?) {
                    super.onSuccess(content)
                    mUserInfo?.isShowLike = if (mUserInfo?.isShowLike != 1) 1 else 0
                    if (mUserInfo?.isShowLike == 1) {
                        findViewById<ImageView>(R.id.iv_like_lock).setImageResource(R.drawable.ic_lock_open)
                    } else {
                        findViewById<ImageView>(R.id.iv_like_lock).setImageResource(R.drawable.ic_lock_close)
                    }
                    ToastUtils.show("已解锁")
                }
            })

        }

    }


    fun showBackgroundDialog() {
        // The picked local image is shown before the upload starts. A failed upload therefore
        // leaves the new image on screen until the next showData.
        showSelectImagePopup(this, 2) {
            MyGlide.showImageLocal(this, findViewById<ImageView>(R.id.iv_user_cover), it)
            upLoadCover(it)
        }
    }

    /**
     * Saves the cover in two steps: upload the file, then pass the string form of the upload
     * result to SetUserCoverSender with no listener, so the outcome of the second request is not
     * handled here. mUserInfo.backgroundPlate is not updated, so a header preview still shows the
     * previous URL until the profile is fetched again.
     */
    private fun upLoadCover(imagePath: String) {
        UploadFileSender(imagePath, false).post(this, object : OnHttpListener() {
            override fun onSuccess(content: Any?) {
                if (content != null) {
                    SetUserCoverSender(content.toString())
                        .post(this@HomePageActivity, null)
                }
            }

            override fun onFailure(error: String?) {
                ToastUtils.show("上传失败，请重试")
            }

        })
    }

    /**
     * 关注/取消关注
     */
    fun changeFocusState() {
        // AttentionSender receives only the user id, so the request carries no follow or unfollow
        // direction. On success the local isFocus is inverted, other subscribers are told through
        // a FanChangeEvent built with 2 as its last argument, and the button is repainted.
        // onFanStatusChange on this page skips events whose fromType is 2.
        val userId = mTargetId
        AttentionSender(userId).post(activity, object : OnHttpListener() {
            override fun onSuccess(content: Any) {
                if (mUserInfo != null) {
                    mUserInfo?.isFocus = !mUserInfo?.isFocus!!
                    ToastUtils.show("操作成功!")
                    val friendChangeEvent = FanChangeEvent(
                        mTargetId, mUserInfo?.isFocus!!, 2
                    )
                    EventBus.getDefault().post(friendChangeEvent)
                    updateFocusState(mUserInfo!!)
                }
            }

            override fun onFailure(error: String) {}
        })
    }

    /**
     * Maps the isFans and isFocus pair to one of four labels. Example: isFans true with isFocus
     * false gives the return-follow text. Every branch sets the same background and the same
     * theme_gray_middle colour, so the black set first is always replaced and only the text
     * differs.
     */
    private fun updateFocusState(data: OtherHomepageBean) {


        findViewById<TextView>(R.id.tv_focus_state).setTextColor(resources.getColor(R.color.black))


        if (data.isFans && data.isFocus) {
            findViewById<TextView>(R.id.tv_focus_state).text = "相互关注"
            findViewById<TextView>(R.id.tv_focus_state).setBackgroundResource(R.drawable.bg_color_242630_stroke_707070_4)
            findViewById<TextView>(R.id.tv_focus_state).setTextColor(resources.getColor(R.color.theme_gray_middle))
        } else if (data.isFans && !data.isFocus) {
            findViewById<TextView>(R.id.tv_focus_state).text = "回关"
            findViewById<TextView>(R.id.tv_focus_state).setBackgroundResource(R.drawable.bg_color_242630_stroke_707070_4)
            findViewById<TextView>(R.id.tv_focus_state).setTextColor(resources.getColor(R.color.theme_gray_middle))
        } else if (!data.isFans && data.isFocus) {
            findViewById<TextView>(R.id.tv_focus_state).text = "已关注"
            findViewById<TextView>(R.id.tv_focus_state).setBackgroundResource(R.drawable.bg_color_242630_stroke_707070_4)
            findViewById<TextView>(R.id.tv_focus_state).setTextColor(resources.getColor(R.color.theme_gray_middle))
        } else {
            findViewById<TextView>(R.id.tv_focus_state).setTextColor(resources.getColor(R.color.theme_gray_middle))
            findViewById<TextView>(R.id.tv_focus_state).text = "关注"
            findViewById<TextView>(R.id.tv_focus_state).setBackgroundResource(R.drawable.bg_color_242630_stroke_707070_4)
        }
    }

    @Subscribe
    fun onUserInfoChange(event: BaseEvent) {
        // Handles only REFRESH_USER_INFO. It refreshes the header from the stored logged-in user
        // regardless of mTargetId. Only headPortrait is copied into mUserInfo; name, signature,
        // city, age and sex change on screen only. An empty signature is shown as it is, and an
        // empty address gets a shorter fallback text than showData uses.
        when (event.type) {
            BaseEvent.REFRESH_USER_INFO -> {
                val userInfo = UserShareUtil.getUser(this)
                mUserInfo?.headPortrait = userInfo.headPortrait
                MyGlide.showImage(
                    this,
                    findViewById<NiceImageView>(R.id.iv_avatar),
                    userInfo.headPortrait,
                    R.drawable.ic_mine_default
                )
                findViewById<TextView>(R.id.tv_user_name).text = userInfo.name
                findViewById<TextView>(R.id.tv_signature).text = userInfo.personalitySignature
                findViewById<TextView>(R.id.tv_city).text =
                    if (userInfo.address.isNullOrEmpty()) "未知" else userInfo.address
                findViewById<TextView>(R.id.tv_age).text = userInfo.age.toString() + "岁"
                // 判断性别
                when (userInfo.sex) {
                    1 -> {
                        findViewById<ImageView>(R.id.iv_sex).setImageResource(R.drawable.ic_home_male)
                        findViewById<ImageView>(R.id.iv_sex).visibility = View.VISIBLE
                    }
                    2 -> {
                        findViewById<ImageView>(R.id.iv_sex).setImageResource(R.drawable.ic_home_womale)
                        findViewById<ImageView>(R.id.iv_sex).visibility = View.VISIBLE
                    }
                    else -> {
                        findViewById<ImageView>(R.id.iv_sex).visibility = View.GONE
                    }
                }
            }
        }
    }


    @Subscribe
    fun onFanStatusChange(event: FanChangeEvent) {
        // Matches event.id against the loaded profile's id, so events that arrive before getData
        // succeeds are dropped. Only isFocus is taken from the event; isFans keeps its loaded
        // value.
        if (event.id == mUserInfo?.id) {
            // 忽略本页面自己发出的关注变化
            if (event.fromType != 2) {
                mUserInfo?.let {
                    it.isFocus = event.isFocus
                    updateFocusState(it)
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only successful results are handled, and only the scan request code has a branch.
        // CHOOSE_IMAGE_REQUEST_CODE results fall into the empty else.
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                SCAN_QR_CODE_REQUEST_CODE -> {
                    //扫描二维码成功
                    handleQrCodeResult(this, data)
                }
                else -> {}
            }
        }
    }

    companion object {
    /**
     * Shared handler for scan results that other activities can call. It reads the codedContent
     * extra, Base64-decodes it, parses the JSON into a QrCodeEntity and routes by type. A missing
     * or empty string at either of the first two stages returns silently. A null parse result, a
     * null id or any other exception inside the try shows the invalid-code toast. The decode runs
     * before the try, so the catch does not cover it.
     */
    fun handleQrCodeResult(activity: Activity, data: Intent?) {
        val qrCodeJson = data?.getStringExtra("codedContent")
        if (qrCodeJson.isNullOrEmpty()) return
        val base64Decoder = Base64Util.decoder(qrCodeJson)
        if (base64Decoder.isNullOrEmpty()) return
        try {
            val qrCodeEntity =
                JsonUtil.convertJsonToObject(base64Decoder, QrCodeEntity::class.java) ?: run {
                    ToastUtils.show("无效的二维码")
                    return
                }
            // Type "user" with id "42" posts a follow for 42. Any other type string, not only a
            // group type, is treated as a group id and joined.
            if (qrCodeEntity.type == "user") {

                /*添加用户*/
                val focusUserId = qrCodeEntity.id!!
                // Same follow request as changeFocusState, but no FanChangeEvent is posted and no
                // page state changes.
                AttentionSender(focusUserId).post(activity, object : OnHttpListener() {
                    override fun onSuccess(content: Any) {
                        ToastUtils.show("操作成功!")
                    }

                    override fun onFailure(error: String) {}
                })
            } else {
                /*加入群组*/
                val groupId = qrCodeEntity.id!!
                JoinGroupSender(groupId).post(activity, object : OnHttpListener() {
                    override fun onSuccess(content: Any) {
                        ToastUtils.show("进入群聊成功!")
                        // The join response is cast to GroupInfoEntity, and its roomNo, not the
                        // scanned id, becomes the group conversation target.
                        val groupInfo = content as GroupInfoEntity
                        RongIM.getInstance()
                            .startConversation(
                                activity,
                                Conversation.ConversationType.GROUP,
                                groupInfo.roomNo,
                                groupInfo.name
                            )
                    }

                    override fun onFailure(error: String) {}
                })
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ToastUtils.show("无效的二维码")
        }
    }

        const val CHOOSE_IMAGE_REQUEST_CODE = 0x110

        /**
         * 扫描二维码请求码
         */
        const val SCAN_QR_CODE_REQUEST_CODE = 0x111
        /**
         * Sets the targetId extra that init requires, so opening the page through here avoids the
         * null check failing.
         */
        fun launch(from: Activity, targetId: String) {
            val intent = Intent(from, HomePageActivity::class.java)
            intent.putExtra("targetId", targetId)
            from.startActivity(intent)
        }
    }
}
