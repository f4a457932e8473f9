/*
 * Shows a bottom share sheet and sends the chosen target either to in-app private messaging or to
 * a ShareSDK platform. Callers chain builder(), setContent() and show() in that order: builder()
 * inflates the view that setContent() fills, and setContent() stores the share fields and picks
 * which targets appear. When an item is tapped, onItemClick checks that the platform client is
 * installed and builds Platform.ShareParams with a create* helper. It then registers this instance
 * as the result listener, shares and dismisses the sheet. WeChat mini-program shares first load a
 * cover bitmap with Glide and share from its callbacks.
 */
package com.renlania.jz.user.widget

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.view.Display
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import cn.sharesdk.framework.ShareSDK
import cn.sharesdk.sina.weibo.SinaWeibo
import cn.sharesdk.tencent.qq.QQ
import cn.sharesdk.wechat.friends.Wechat

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.hjq.toast.ToastUtils
import com.renlania.jz.R
import com.renlania.jz.im.ui.SearchAndChooseActivity
import com.renlania.jz.util.UrlImagePath
import com.renlania.jz.v1.ext.onClick

import java.util.HashMap

/**
 * Acts both as the grid's item-click listener and as ShareSDK's PlatformActionListener, so taps
 * and share results come back to the same instance and its stored fields.
 */
class ShareDialog(val context: Context) : com.renlania.jz.v1.base.adapter.OnItemClickListener<ShareDialog.ShareEntity>,
    PlatformActionListener {

    /**
     * Targets the grid can show; onItemClick switches on these values.
     */
    enum class ShareType(type: Int) {
        TYPE_APP(0),
        TYPE_WE_CHAT(1),
        TYPE_QQ(2),
        TYPE_WEI_BO(3)
    }

    /**
     * These content fields are filled by setContent, whose defaults are empty strings, and
     * onItemClick unwraps them with !!, so setContent must run before any tap.
     */
    private var title: String? = null
    private var headerImageUrl: String? = null
    private var id: String? = null
    private var detail: String? = null
    private var url: String? = null
    private var extra: String? = null
    /**
     * Decides which targets setContent offers and which mini-program path createMiniProgramParams
     * builds.
     */
    private var type: SearchAndChooseActivity.Companion.ShareType? = null
    var dialog: Dialog? = null
    private var display: Display =
        (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
    /**
     * Set only by builder(); reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var mView: View
    private var mAdapter: ShareItemAdapter? = null
    // 4: 网页分享，11: 小程序分享
    private var mWeChatShareType = 4
    private var shareData = ArrayList<ShareEntity>()
    private var mShareParams: Platform.ShareParams? = null
    /**
     * Once setIgnoreContent sets this, it stays true for the instance and affects only WeChat
     * web-page shares.
     */
    private var ignoreSettingContent = false
    private var ignoreTitle = ""
    private var ignoreContent = ""

    /**
     * Must run first: it inflates mView and creates the dialog that setContent, show and dismiss
     * rely on.
     */
    fun builder(): ShareDialog {

        // 获取Dialog布局
        mView = LayoutInflater.from(context).inflate(R.layout.dialog_share, null)

        val tvCancel = mView.findViewById<TextView>(R.id.tv_cancel)
        tvCancel.onClick {
            if (null != dialog && dialog!!.isShowing) {
                dialog!!.dismiss()
            }
        }

        // BottomDialogStyle together with the window settings in show() makes the sheet sit at the
        // bottom.
        dialog = AlertDialog.Builder(context, R.style.BottomDialogStyle).setView(mView)
            .setCancelable(true).create()
        return this
    }

    /**
     * isAAOrder matters only when type is TYPE_ORDER; every other argument is stored for the later
     * share.
     */
    fun setContent(
        title: String = "",
        headerImageUrl: String = "",
        detail: String = "",
        id: String = "",
        type: SearchAndChooseActivity.Companion.ShareType? = SearchAndChooseActivity.Companion.ShareType.TYPE_IMAGE_TREND,
        extra: String = "",
        url: String = "",
        isAAOrder: Boolean = false
    ): ShareDialog {
        this.title = title
        this.headerImageUrl = headerImageUrl
        this.detail = detail
        this.id = id
        this.type = type
        this.extra = extra
        this.url = url

        // TYPE_ORDER with isAAOrder gives only private messaging, TYPE_ORDER otherwise gives
        // WeChat plus private messaging, a null type gives WeChat alone, and any other type gives
        // both.
        shareData = when (type) {
            SearchAndChooseActivity.Companion.ShareType.TYPE_ORDER -> {
                if (isAAOrder) {
                    arrayListOf(
                        ShareEntity(
                            ShareType.TYPE_APP,
                            "私信好友",
                            R.drawable.ic_share_app_friends
                        )
                    )
                } else {
                    arrayListOf(
                        ShareEntity(
                            ShareType.TYPE_WE_CHAT,
                            "微信好友",
                            R.drawable.ic_share_wechat
                        ),
                        ShareEntity(
                            ShareType.TYPE_APP,
                            "私信好友",
                            R.drawable.ic_share_app_friends
                        )
                    )
                }
            }
            null -> {
                arrayListOf(
                    ShareEntity(ShareType.TYPE_WE_CHAT, "微信好友", R.drawable.ic_share_wechat)
                )
            }
            else -> {
                arrayListOf(
                    ShareEntity(ShareType.TYPE_WE_CHAT, "微信好友", R.drawable.ic_share_wechat),
                    ShareEntity(ShareType.TYPE_APP, "私信好友", R.drawable.ic_share_app_friends)
                )
            }
        }

        // The span count equals the entry count, so all targets fit on one row; for example, two
        // entries give a two-column grid.
        mView.findViewById<RecyclerView>(R.id.rv_share_item).layoutManager =
            GridLayoutManager(context, shareData.size)
        mAdapter = ShareItemAdapter()
        mAdapter?.setOnItemClickListener(this)
        mView.findViewById<RecyclerView>(R.id.rv_share_item).adapter = mAdapter
        mAdapter?.setData(shareData)

        return this
    }

    /**
     * Does nothing if builder() never ran; the !! on window assumes the shown dialog has a window.
     */
    fun show() {
        // 设置Dialog最小宽度为屏幕宽度
        if (dialog != null) {
            dialog!!.show()
            val dialogWindow = dialog!!.window!!
            // 获取对话框当前的参数值
            val params = dialogWindow.attributes
            // 宽度填充父窗体
            params.width = WindowManager.LayoutParams.MATCH_PARENT
            params.height = WindowManager.LayoutParams.WRAP_CONTENT
            dialogWindow.attributes = params
            // 设置显示位置
            dialogWindow.setGravity(Gravity.BOTTOM)
            // 清除 Dialog 默认样式
            dialogWindow.decorView.setPadding(0, 0, 0, 0)
            // Zero decor padding and a transparent window background let the layout's own
            // background reach the screen edges.
            dialogWindow.setBackgroundDrawableResource(android.R.color.transparent)
        }
    }

    /**
     * Safe to call before builder(), because the null check skips the dismiss.
     */
    fun dismiss() {
        if (dialog != null) {
            dialog!!.dismiss()
        }
    }

    /**
     * Read only when a WeChat item is tapped, so it must be set before that tap; 11 selects the
     * mini-program path.
     */
    fun setWeChatShareType(shareType: Int) {
        mWeChatShareType = shareType
    }

    /**
     * The TYPE_APP branch yields a null platform, which turns the listener and share calls below
     * into no-ops while still dismissing the sheet. Branches that return early, such as a missing
     * client or a mini-program share, skip the dismiss at the end.
     */
    override fun onItemClick(view: View, item: ShareEntity, position: Int) {
        val platform: Platform? = when (item.type) {
            ShareType.TYPE_APP -> {
                // The cast requires the tapped item's context to be an Activity; any other context
                // throws ClassCastException.
                SearchAndChooseActivity.launchForShare(
                    view.context as Activity,
                    title!!,
                    detail!!,
                    headerImageUrl!!,
                    id!!,
                    type!!,
                    extra!!
                )
                null
            }
            ShareType.TYPE_QQ -> {
                val qq = ShareSDK.getPlatform(QQ.NAME)
                if (!qq.isClientValid) {
                    ToastUtils.show("未安装QQ，或版本太低")
                    return
                }
                mShareParams = this.createShareQQWebPage(title!!, detail!!, url!!)
                qq
            }
            ShareType.TYPE_WE_CHAT -> {
                val weChat = ShareSDK.getPlatform(Wechat.NAME)
                if (!weChat.isClientValid) {
                    ToastUtils.show("未安装微信，或版本太低")
                    return
                }
                // The mini-program helper shares and dismisses by itself, possibly after an async
                // image load, so this branch returns instead of falling through.
                if (mWeChatShareType == 11) {
                    createMiniProgramParams(weChat)
                    return
                } else {
                    // For example, after setIgnoreContent("A", "B") the WeChat card shows title A
                    // and text B, while the link still comes from setContent's url.
                    mShareParams = if (ignoreSettingContent) {
                        this.createShareWeChatWebPage(ignoreTitle, ignoreContent, url!!)
                    } else {
                        this.createShareWeChatWebPage(title!!, detail!!, url!!)
                    }
                }
                weChat
            }
            ShareType.TYPE_WEI_BO -> {
                val sina = ShareSDK.getPlatform(SinaWeibo.NAME)
                if (!sina.isClientValid) {
                    ToastUtils.show("未安装新浪微博，或版本太低")
                    return
                }
                mShareParams = this.createSinaWeiBoWebPage(title!!, detail!!, url!!)
                sina
            }
        }
        // The listener is attached before share so that onError can report a failure of this
        // request.
        platform?.platformActionListener = this
        platform?.share(mShareParams)
        dialog?.dismiss()
    }

    /**
     * Overrides only the WeChat web-page title and text; QQ, Weibo and mini-program shares still
     * use the setContent fields.
     */
    fun setIgnoreContent(title: String, content: String) {
        ignoreSettingContent = true
        ignoreTitle = title
        ignoreContent = content
    }

    override fun onComplete(platform: Platform?, action: Int, res: HashMap<String, Any>?) {

    }

    /**
     * Failure is the only outcome shown to the user; onComplete and onCancel do nothing.
     */
    override fun onError(platform: Platform?, errorCode: Int, throwable: Throwable?) {
        ToastUtils.show("分享失败")
    }

    override fun onCancel(platform: Platform?, action: Int) {

    }

    fun setShareParams(shareParams: Platform.ShareParams) {
        mShareParams = shareParams
    }

    /**
     * Binds each ShareEntity's name and drawable into item_share_view; clicks reach
     * ShareDialog.onItemClick through setOnItemClickListener.
     */
    class ShareItemAdapter :
        com.renlania.jz.v1.base.adapter.BaseAdapter<ShareEntity>() {

        override fun getLayoutId() = R.layout.item_share_view

        override fun onBindItemHolder(
            holder: com.renlania.jz.v1.base.adapter.BaseViewHolder,
            item: ShareEntity,
            position: Int
        ) {
            holder.itemView.findViewById<TextView>(R.id.tv_share_name).text = item.shareName
            holder.itemView.findViewById<ImageView>(R.id.iv_share_loge).setImageResource(item.shareLoge)
        }
    }

    /**
     * The mini-program path is chosen by type: the lottery path carries no id, activity and
     * fallback paths pass id, and the order path passes id as orderId and extra as storeId. Only
     * the fallback path replaces the title with a fixed string.
     */
    private fun createMiniProgramParams(weChat: Platform) {
        val sp = Platform.ShareParams()
        // Value 11 matches the mini-program setting checked in onItemClick.
        sp.shareType = 11//设置分享小程序类型
        sp.wxMiniProgramType = 0//正式版:0，测试版:1，体验版:2
        sp.wxUserName = "YOUR_MINI_PROGRAM_ID"//微信小程序原始id
        if (type == SearchAndChooseActivity.Companion.ShareType.TYPE_LOTTERY){
            sp.wxPath = "pages/lucky/lucky"
            sp.title =title
        }else if (type == SearchAndChooseActivity.Companion.ShareType.TYPE_ACTIVITY){
            sp.wxPath = "pages/actives/actInfo?id=$id"
            sp.title =title
        }else if (type == SearchAndChooseActivity.Companion.ShareType.TYPE_ORDER){
            sp.wxPath = "/pages/shareInfo/shareInfo?orderId=$id&&storeId=$extra"
            sp.title =title
        }else {
            sp.wxPath = "pages/details/details?id=$id"
            sp.title ="玖座"
        }
        sp.text = detail
        sp.url = "https://app.share.example/share/"

        weChat.platformActionListener = this
        // With no header image the share runs at once with a bundled drawable. Otherwise sharing
        // and dismissal wait for Glide, which loads the URL prefix from UrlImagePath plus
        // headerImageUrl.
        if (headerImageUrl.isNullOrEmpty()){
            sp.imageData = BitmapFactory.decodeResource(context.resources, R.drawable.ic_lottery)
            weChat.share(sp)
            dialog?.dismiss()
        }else{
            Glide.with(context)
                .asBitmap()
                .load(UrlImagePath.getUrl_image() + headerImageUrl)
                .into(object : SimpleTarget<Bitmap>() {
                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?
                    ) {
                        sp.imageData = resource
                        weChat.share(sp)
                        dialog?.dismiss()
                    }

                    // On a failed load the share still goes ahead, using ic_share_logo rather than
                    // the ic_lottery image used when no URL is given.
                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        super.onLoadFailed(errorDrawable)
                        val drawable =  BitmapFactory.decodeResource(
                            this@ShareDialog.context.resources,
                            R.drawable.ic_share_logo
                        )
                        sp.imageData = drawable
                        weChat.share(sp)
                        dialog?.dismiss()

                    }

                })
        }

    }

    /**
     * 创建分享--微信好友（网页）
     *
     * @param shareText 分享文本
     * @param shareUrl  分享链接
     */
    private fun createShareWeChatWebPage(shareTitle: String, shareText: String, shareUrl: String): Platform.ShareParams {
        // Each web-page helper decodes the bundled logo again on every call and uses share type 4,
        // the web-page value noted for mWeChatShareType.
        val drawable =
            BitmapFactory.decodeResource(context.resources, R.drawable.ic_share_logo)
        val sp = Platform.ShareParams()
        sp.shareType = 4
        sp.title = shareTitle
        sp.text = shareText
        sp.imageData = drawable
        // WeChat takes the link through url, while the QQ and Weibo helpers put it in titleUrl.
        sp.url = shareUrl
        return sp
    }

    /**
     * 创建分享--QQ（网页）
     *
     * @param shareText 分享文本
     * @param shareUrl  分享地址
     */
    private fun createShareQQWebPage(shareTitle: String, shareText: String, shareUrl: String): Platform.ShareParams {
        val drawable =
            BitmapFactory.decodeResource(context.resources, R.drawable.ic_share_logo)
        val sp = Platform.ShareParams()
        sp.shareType = 4
        sp.title = shareTitle
        sp.text = shareText
        sp.imageData = drawable
        // QQ receives the link as titleUrl, not url.
        sp.titleUrl = shareUrl
        return sp
    }

    /**
     * 创建分享--新浪微博（网页）
     *
     * @param shareText 分享文本
     * @param shareUrl  分享地址
     */
    private fun createSinaWeiBoWebPage(shareTitle: String, shareText: String, shareUrl: String): Platform.ShareParams {
        val drawable =
            BitmapFactory.decodeResource(context.resources, R.drawable.ic_share_logo)
        val sp = Platform.ShareParams()
        sp.shareType = 4
        sp.title = shareTitle
        sp.text = shareText
        sp.imageData = drawable
        // Weibo also receives the link as titleUrl.
        sp.titleUrl = shareUrl
        return sp
    }


    /**
     * shareLoge is a drawable resource id that ShareItemAdapter passes to setImageResource; type
     * drives the dispatch in onItemClick.
     */
    data class ShareEntity(val type: ShareType, val shareName: String, val shareLoge: Int)

}
